/*
 * Bundles user name, password, confirm_password and OTP; none may be null.
 */
package com.weldenia.estamp.model.request

data class ResetPasswordRequest(
    var userName : String,
    var password: String,
    var confirm_password: String,
    var otp : String
)
