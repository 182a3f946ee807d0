package com.weldenia.estamp.model

/**
 * The body the server sends with an HTTP error code; the screens show its description.
 */
data class ErrorMessage(val description: String? = null)
