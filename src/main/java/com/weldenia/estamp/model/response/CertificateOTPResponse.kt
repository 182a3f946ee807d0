/*
 * Wraps a type string and a nested LockCertOTP record so both can be written to and rebuilt from
 * an Android Parcel. The writer puts type first and then hands the same parcel to LockCertOTP, and
 * the Parcel constructor reads back in that order, so reader and writer must change together.
 */
package com.weldenia.estamp.model.response

import android.os.Parcel
import android.os.Parcelable

data class CertificateOTPResponse(val type: String?, val lockCertOTP: LockCertOTP)
    : BaseResponse(), Parcelable {
    /**
     * LockCertOTP is read straight after type with no presence flag, matching its non-null
     * declaration.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        LockCertOTP.CREATOR.createFromParcel(parcel)) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        lockCertOTP.writeToParcel(parcel, flags)
    }

    companion object CREATOR : Parcelable.Creator<CertificateOTPResponse> {
        override fun createFromParcel(parcel: Parcel): CertificateOTPResponse {
            return CertificateOTPResponse(parcel)
        }

        override fun newArray(size: Int): Array<CertificateOTPResponse?> {
            return arrayOfNulls(size)
        }
    }

    data class LockCertOTP (val certId: String?, val otp: String?, val stateId: String?,
                            val userId: String?, val message: String?): Parcelable {
        /**
         * Reads the five strings in the exact order writeToParcel writes them, so any reordering
         * breaks round trips.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()) {
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(certId)
            parcel.writeString(otp)
            parcel.writeString(stateId)
            parcel.writeString(userId)
            parcel.writeString(message)
        }

        companion object CREATOR : Parcelable.Creator<LockCertOTP> {
            override fun createFromParcel(parcel: Parcel): LockCertOTP {
                return LockCertOTP(parcel)
            }

            override fun newArray(size: Int): Array<LockCertOTP?> {
                return arrayOfNulls(size)
            }
        }

    }
}
