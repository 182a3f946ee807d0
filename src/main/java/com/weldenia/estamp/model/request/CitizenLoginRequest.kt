package com.weldenia.estamp.model.request

/**
 * Carries only the mobile number; no password or OTP is sent here.
 */
data class CitizenLoginRequest(
    // Login only by mobile no
    var mobile : String? = null
)
