/*
 * A mutable holder for a certificate lock request: certificate and registration numbers, issue
 * date, who locks it and the one-time code for the lock. It has only the default constructor, so
 * every field stays null until its setter is called, and callers fill it field by field.
 */
package com.weldenia.estamp.model.request;

public final class LockCertificateRequest {

    private String certNumber;

    private String issuedDate;

    private String lockedBy;

    private String otpForLockCert;

    private String regNumber;

    public final String getCertNumber() {
        return certNumber;
    }

    public final String getIssuedDate() {
        return issuedDate;
    }

    public final String getLockedBy() {
        return lockedBy;
    }

    public final String getOtpForLockCert() {
        return otpForLockCert;
    }

    public final String getRegNumber() {
        return regNumber;
    }

    public final void setCertNumber(String certNumber) {
        this.certNumber = certNumber;
    }

    public final void setIssuedDate(String issuedDate) {
        this.issuedDate = issuedDate;
    }

    public final void setLockedBy(String lockedBy) {
        this.lockedBy = lockedBy;
    }

    public final void setOtpForLockCert(String otpForLockCert) {
        this.otpForLockCert = otpForLockCert;
    }

    public final void setRegNumber(String regNumber) {
        this.regNumber = regNumber;
    }

}
