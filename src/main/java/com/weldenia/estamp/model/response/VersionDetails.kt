/*
 * Wraps a single Version in a response type extending BaseResponse.
 */
package com.weldenia.estamp.model.response

data class VersionDetails(val version: Version) : BaseResponse()
