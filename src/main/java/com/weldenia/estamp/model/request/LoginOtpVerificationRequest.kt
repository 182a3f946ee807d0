/*
 * Pairs a mobile number with an OTP, both nullable and mutable.
 */
package com.weldenia.estamp.model.request

data class LoginOtpVerificationRequest(
    var mobile : String? = null,
    var otp : String? = null
)
