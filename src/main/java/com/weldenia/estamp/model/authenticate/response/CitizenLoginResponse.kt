/*
 * Carries the mobile number and OTP returned by citizen login, on top of the shared response base,
 * and flattens them to and from an Android Parcel.
 */
package com.weldenia.estamp.model.authenticate.response

import android.os.Parcel
import android.os.Parcelable
import com.weldenia.estamp.model.base.BaseResponse

/**
 * API response for citizen login.
 *
 * @property mobile The mobile number
 * @property otp The OTP
 */
data class CitizenLoginResponse(
    val mobile: String? = null,
    val otp: String? = null
) : BaseResponse(), Parcelable {

  /**
   * Reads the two strings in the same order writeToParcel writes them, so swapping either side
   * would put the OTP into mobile.
   */
  constructor(parcel: Parcel) : this(
      parcel.readString(),
      parcel.readString()
  )

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(mobile)
    dest.writeString(otp)
  }

  override fun describeContents(): Int {
    return 0
  }

  /**
   * Android uses this CREATOR to rebuild instances from a Parcel.
   */
  companion object CREATOR : Parcelable.Creator<CitizenLoginResponse> {
    override fun createFromParcel(parcel: Parcel): CitizenLoginResponse {
      return CitizenLoginResponse(parcel)
    }

    override fun newArray(size: Int): Array<CitizenLoginResponse?> {
      return arrayOfNulls(size)
    }
  }
}
