/*
 * Holds an optional OTP, and @Parcelize generates its Parcel read and write code.
 */
package com.weldenia.estamp.model.authenticate.response

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class OTPResponse(
    val otp: String? = null
) : GovUserVerificationResponse(), Parcelable
