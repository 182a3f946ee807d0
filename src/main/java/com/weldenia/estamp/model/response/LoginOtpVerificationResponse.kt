/*
 * Holds the mobile value from a login OTP check and parcels it as a single string.
 */
package com.weldenia.estamp.model.response

import android.os.Parcel
import android.os.Parcelable

data class LoginOtpVerificationResponse(
    val mobile: String? = null
): BaseResponse(), Parcelable {
    /**
     * Reads the one string that writeToParcel writes; CREATOR delegates here, so both ways of
     * building the object read the same data.
     */
    constructor(parcel: Parcel) : this(parcel.readString())

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(mobile)
    }

    companion object CREATOR : Parcelable.Creator<LoginOtpVerificationResponse> {
        override fun createFromParcel(parcel: Parcel): LoginOtpVerificationResponse {
            return LoginOtpVerificationResponse(parcel)
        }

        override fun newArray(size: Int): Array<LoginOtpVerificationResponse?> {
            return arrayOfNulls(size)
        }
    }
}
