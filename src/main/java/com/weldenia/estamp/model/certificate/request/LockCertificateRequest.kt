package com.weldenia.estamp.model.certificate.request

/**
 * The request object when a user want to lock a certificate
 */
data class LockCertificateRequest(
    /**
     * The certificate number
     */
    var certNumber: String? = null,

    /**
     * The issued date of the certificate
     */
    var issuedDate: String? = null,

    /**
     * Reg number of the certificate
     */
    var regNumber: String? = null,

    /**
     * lockedByUser
     */
    var lockedBy: String? = null,
)
