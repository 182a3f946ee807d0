package com.weldenia.estamp.model.response

import g.b.c.x.c

data class CaptchaResponse(
    val success : String,
    @c("challenge_ts")
    val timeStamp : String,
    val hostname : String,
    @c("error-codes")
    val errorCodes : List<String>
)
