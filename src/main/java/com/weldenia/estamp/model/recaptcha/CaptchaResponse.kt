/*
 * Holds a reCAPTCHA verification reply for Gson, mapping the challenge_ts and error-codes JSON
 * keys to Kotlin property names.
 */
package com.weldenia.estamp.model.recaptcha

import com.google.gson.annotations.SerializedName

data class CaptchaResponse(
    val success: String,
    @field:SerializedName("challenge_ts") val timeStamp: String,
    val hostname: String,
    @field:SerializedName("error-codes")
    val errorCodes: List<String>,
)
