/*
 * Maps a verification reply from JSON; SerializedName binds the challenge_ts and error-codes keys.
 */
package com.weldenia.estamp.model.response

import com.google.gson.annotations.SerializedName

data class CaptchaResponse(
    val success : String,
    @SerializedName("challenge_ts")
    val timeStamp : String,
    val hostname : String,
    @SerializedName("error-codes")
    val errorCodes : List<String>
)
