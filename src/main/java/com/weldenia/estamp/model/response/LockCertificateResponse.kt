/*
 * Response that carries an optional certificate number, which defaults to null.
 */
package com.weldenia.estamp.model.response

data class LockCertificateResponse(val certNumber:String?=null):BaseResponse()
