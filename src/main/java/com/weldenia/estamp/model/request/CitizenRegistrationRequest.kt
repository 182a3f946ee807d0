/*
 * Carries nullable name, mobile and email, each defaulting to null.
 */
package com.weldenia.estamp.model.request

data class CitizenRegistrationRequest(
    var name : String? = null,
    var mobile : String? = null,
    var email : String? = null
)
