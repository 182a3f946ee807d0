/*
 * Holds a registration reply's mobile and email details with their one-time codes, and makes it
 * Parcelable so Android can pass it between components.
 */
package com.weldenia.estamp.model.response

import android.os.Parcel
import android.os.Parcelable

data class CitizenRegistrationResponse(
    val emailOtp: String? = null,
    val mobile: String? = null,
    val email: String? = null,
    val mobileOtp: String? = null
) : BaseResponse(), Parcelable {
    /**
     * Reads the four strings by position, in the order writeToParcel writes them, because nothing
     * in the parcel tags the values. Swapping two lines in either place would silently move one
     * value into another field, for example an email into mobile.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(emailOtp)
        parcel.writeString(mobile)
        parcel.writeString(email)
        parcel.writeString(mobileOtp)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CitizenRegistrationResponse> {
        override fun createFromParcel(parcel: Parcel): CitizenRegistrationResponse {
            return CitizenRegistrationResponse(parcel)
        }

        override fun newArray(size: Int): Array<CitizenRegistrationResponse?> {
            return arrayOfNulls(size)
        }
    }
}
