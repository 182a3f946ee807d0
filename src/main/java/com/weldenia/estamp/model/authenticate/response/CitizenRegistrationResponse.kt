/*
 * Holds the email, the mobile number and an OTP for each, all possibly null, from citizen
 * registration, and flattens them to and from an Android Parcel.
 */
package com.weldenia.estamp.model.authenticate.response

import android.os.Parcel
import android.os.Parcelable
import com.weldenia.estamp.model.base.BaseResponse

data class CitizenRegistrationResponse(
    val email: String? = null,
    val emailOtp: String? = null,
    val mobile: String? = null,
    val mobileOtp: String? = null
) : BaseResponse(), Parcelable {

  /**
   * Reads fields back in exactly the write order (email, emailOtp, mobile, mobileOtp), so any
   * reordering shifts values into the wrong properties.
   */
  constructor(parcel: Parcel) : this(
      parcel.readString(),
      parcel.readString(),
      parcel.readString(),
      parcel.readString()
  )

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(email)
    dest.writeString(emailOtp)
    dest.writeString(mobile)
    dest.writeString(mobileOtp)
  }

  /**
   * Zero means the parcelled content holds no file descriptors.
   */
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
