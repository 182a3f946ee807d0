/*
 * Holds a login reply's mobile number and one-time code, and makes it Parcelable so Android can
 * pass it between components.
 */
package com.weldenia.estamp.model.response

import android.os.Parcel
import android.os.Parcelable

data class CitizenLoginResponse(
    val mobile: String? = null,
    val otp: String? = null
) : BaseResponse(), Parcelable {
    /**
     * Reads the two strings back in the order writeToParcel wrote them, mobile then otp, and a
     * null that was written reads back as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(mobile)
        parcel.writeString(otp)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CitizenLoginResponse> {
        override fun createFromParcel(parcel: Parcel): CitizenLoginResponse {
            return CitizenLoginResponse(parcel)
        }

        override fun newArray(size: Int): Array<CitizenLoginResponse?> {
            return arrayOfNulls(size)
        }
    }
}
