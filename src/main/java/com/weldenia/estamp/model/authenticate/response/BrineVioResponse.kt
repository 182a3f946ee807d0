package com.weldenia.estamp.model.authenticate.response

// Government login response format
data class BrineVioResponse(
    val status: String,
    val statusCode: Int,
    val description: String,
    val accessToken: String,
    val stateCode: String
)
