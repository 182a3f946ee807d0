/*
 * Immutable value record for a status reply that carries an access token and state code.
 */
package com.weldenia.estamp.model.response

data class BrineVioResponse(
    val status: String,
    val statusCode: Int,
    val description: String,
    val accessToken: String,
    val stateCode: String
)
