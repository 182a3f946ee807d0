/*
 * Pairs a nullable user name with a nullable, mutable password.
 */
package com.weldenia.estamp.model.request

data class BrineVioRequest(
    val userName : String? = null,
    var password : String? = null
)
