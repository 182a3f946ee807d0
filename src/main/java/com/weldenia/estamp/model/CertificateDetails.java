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

    public static final CREATOR CREATOR = new CREATOR(null);

    public CertificateDetails(String str, String str1, String str2, String str3) {
        certificateNo = str;
        firstParty = str1;
        stampDutyAmount = str2;
        registrationNo = str3;
    }

    public CertificateDetails(Parcel parcel) {
        this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString());
    }

    public CertificateDetails(String str, String str1, String str2, String str3, int i, DefaultConstructorMarker marker) {
        this(((i & 1) != 0 ? null : str), ((i & 2) != 0 ? null : str1), ((i & 4) != 0 ? null : str2), ((i & 8) != 0 ? null : str3));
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

    public final void setCertificateNo(String str) {
        certificateNo = str;
    }

    public final void setFirstParty(String str) {
        firstParty = str;
    }

    public final void setRegistrationNo(String str) {
        registrationNo = str;
    }

    public final void setStampDutyAmount(String str) {
        stampDutyAmount = str;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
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
        public CertificateDetails[] newArray(int i) {
            return new CertificateDetails[i];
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
