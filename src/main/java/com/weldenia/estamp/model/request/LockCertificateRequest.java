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

    public final void setCertNumber(String str) {
        certNumber = str;
    }

    public final void setIssuedDate(String str) {
        issuedDate = str;
    }

    public final void setLockedBy(String str) {
        lockedBy = str;
    }

    public final void setOtpForLockCert(String str) {
        otpForLockCert = str;
    }

    public final void setRegNumber(String str) {
        regNumber = str;
    }

}
