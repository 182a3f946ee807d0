/*
 * Carries the result of locking a certificate together with its OTP details and makes it
 * Parcelable so it can travel inside an Android Parcel. The outer object writes its type string
 * and then hands the same parcel to the nested LockCertOTP, which writes its five strings in a
 * fixed order. Reading mirrors that order exactly, so both sides must change together.
 */
package com.weldenia.estamp.model.certificate.response

import android.os.Parcel
import android.os.Parcelable
import com.weldenia.estamp.model.base.BaseResponse

/**
 * The response object after successfully locking a certificate which includes certificate OTP
 */
data class CertificateOTPResponse(
    /**
     * Type of certificate
     */
    val type: String?,

    /**
     * The lock certificate OTP object
     */
    val lockCertOTP: LockCertOTP,
) : BaseResponse(), Parcelable {

    data class LockCertOTP(
        /**
         * Cert number
         */
        val certId: String?,
        /**
         * OTP for the cert number
         */
        val otp: String?,
        /**
         * State ID
         */
        val stateId: String?,
        /**
         * User ID
         */
        val userId: String?,
        /**
         * Message received once the OTP is sent
         */
        val message: String?
    ) : Parcelable {
        /**
         * Reads the five strings in the same order that writeToParcel writes them; reordering
         * either side would shift every field into the wrong property.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
        ) {
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(certId)
            parcel.writeString(otp)
            parcel.writeString(stateId)
            parcel.writeString(userId)
            parcel.writeString(message)
        }

        override fun describeContents(): Int {
            return 0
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

    /**
     * Reads type first, then lets LockCertOTP.createFromParcel consume the next five strings from
     * the same parcel, matching the write order below.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        LockCertOTP.createFromParcel(parcel)
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        // The nested object is written inline with no presence flag, because lockCertOTP is
        // non-null and the reader always expects its five strings here.
        lockCertOTP.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CertificateOTPResponse> {
        override fun createFromParcel(parcel: Parcel): CertificateOTPResponse {
            return CertificateOTPResponse(parcel)
        }

        override fun newArray(size: Int): Array<CertificateOTPResponse?> {
            return arrayOfNulls(size)
        }
    }
}
