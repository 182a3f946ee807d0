package com.weldenia.estamp.model.certificate.response

import com.weldenia.estamp.model.base.BaseResponse

/**
 * Response object after locking a certificate
 */
data class LockCertificateResponse(
    /**
     * The certificate number
     */
    val certNumber: String? = null,
) : BaseResponse()
