/*
 * Carries four certificate strings (number, first party, stamp duty amount, registration number)
 * that setters can change and that move between Android components as a Parcelable. writeToParcel
 * writes the four strings in a fixed order, and the Parcel constructor, reached through CREATOR,
 * reads them back in that same order, so adding or reordering a field means changing both
 * together. The no-argument constructor goes through the masked constructor, which leaves every
 * field null.
 */
package com.weldenia.estamp.model;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class CertificateDetails
    implements Parcelable {

    private String certificateNo;

    private String firstParty;

    private String stampDutyAmount;

    private String registrationNo;

    /**
     * Parcel reads of this type go through this instance; it is built with the marker constructor,
     * which only delegates to the private one.
     */
    public static final CREATOR CREATOR = new CREATOR(null);

    public CertificateDetails(String certificateNo, String firstParty, String stampDutyAmount, String registrationNo) {
        this.certificateNo = certificateNo;
        this.firstParty = firstParty;
        this.stampDutyAmount = stampDutyAmount;
        this.registrationNo = registrationNo;
    }

    public CertificateDetails(Parcel parcel) {
        this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString());
    }

    /**
     * Each set bit in mask replaces one argument with null: bit 1 certificateNo, 2 firstParty, 4
     * stampDutyAmount, 8 registrationNo. For example, mask 5 nulls certificateNo and
     * stampDutyAmount and keeps the other two, and mask 15 nulls all four.
     */
    public CertificateDetails(String certificateNo, String firstParty, String stampDutyAmount, String registrationNo, int mask, DefaultConstructorMarker marker) {
        this(((mask & 1) != 0 ? null : certificateNo), ((mask & 2) != 0 ? null : firstParty), ((mask & 4) != 0 ? null : stampDutyAmount), ((mask & 8) != 0 ? null : registrationNo));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public final String getCertificateNo() {
        return certificateNo;
    }

    public final String getFirstParty() {
        return firstParty;
    }

    public final String getRegistrationNo() {
        return registrationNo;
    }

    public final String getStampDutyAmount() {
        return stampDutyAmount;
    }

    public final void setCertificateNo(String certificateNo) {
        this.certificateNo = certificateNo;
    }

    public final void setFirstParty(String firstParty) {
        this.firstParty = firstParty;
    }

    public final void setRegistrationNo(String registrationNo) {
        this.registrationNo = registrationNo;
    }

    public final void setStampDutyAmount(String stampDutyAmount) {
        this.stampDutyAmount = stampDutyAmount;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // This order must match the reads in the Parcel constructor; a mismatch would shift values
        // into the wrong fields.
        parcel.writeString(certificateNo);
        parcel.writeString(firstParty);
        parcel.writeString(stampDutyAmount);
        parcel.writeString(registrationNo);
    }

    public static final class CREATOR
        implements Creator<CertificateDetails> {

        @Override
        public CertificateDetails createFromParcel(Parcel parcel) {
            return new CertificateDetails(parcel);
        }

        @Override
        public CertificateDetails[] newArray(int size) {
            return new CertificateDetails[size];
        }

        private CREATOR() {
        }

        public CREATOR(DefaultConstructorMarker marker) {
            this();
        }
    }

    public CertificateDetails() {
        this(null, null, null, null, 15, null);
    }

}
