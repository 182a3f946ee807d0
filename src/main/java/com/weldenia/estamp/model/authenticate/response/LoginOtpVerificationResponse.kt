/*
 * Wraps the mobile number returned after login OTP verification and writes it as a single string
 * to an Android Parcel.
 */
package com.weldenia.estamp.model.authenticate.response

import android.os.Parcel
import android.os.Parcelable
import com.weldenia.estamp.model.base.BaseResponse

data class LoginOtpVerificationResponse(
    val mobile: String? = null
) : BaseResponse(), Parcelable {

  /**
   * Reads back the one string written by writeToParcel, so a null mobile comes back as null.
   */
  constructor(parcel: Parcel) : this(
      parcel.readString()
  )

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(mobile)
  }

  override fun describeContents(): Int {
    return 0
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
