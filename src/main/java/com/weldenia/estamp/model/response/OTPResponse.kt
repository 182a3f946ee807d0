/*
 * Carries an OTP string and parcels it alone; only the otp value is written here and read back by
 * CREATOR.
 */
package com.weldenia.estamp.model.response

import android.os.Parcel
import android.os.Parcelable

data class OTPResponse(
    val otp: String? = null
): GovUserVerificationResponse(), Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(otp)
    }

    companion object CREATOR : Parcelable.Creator<OTPResponse> {
        override fun createFromParcel(parcel: Parcel): OTPResponse {
            // Reads the single string written by writeToParcel, including a null value.
            return OTPResponse(parcel.readString())
        }

        override fun newArray(size: Int): Array<OTPResponse?> {
            return arrayOfNulls(size)
        }
    }
}
