/*
 * Sends one verify-or-lock certificate request through CertificateApi and maps the response to an
 * ApiResult. The class is open so ManualSearchRepository inherits searchCertificate.
 */
package repository

import api.CertificateApi
import com.weldenia.estamp.util.ApiResultMapper
import com.weldenia.estamp.util.CommonUtils
import network.ApiClient
import result.ApiResult

/**
 * Verifies one certificate with the server for the details screens.
 */
open class DashboardRepository {

    @Suppress("UNCHECKED_CAST")
    suspend fun searchCertificate(
        stateCode: String,
        certificateNo: String,
        issuedDate: String?,
        mode: String,
        operation: String
    ): ApiResult<*> {
        val certificateApi = ApiClient.instance.createService(CertificateApi::class.java)
        // The cast is unchecked under erasure, so a map with other entry types would fail only
        // when an entry is read.
        val headers = CommonUtils.INSTANCE.buildHeaders(false) as Map<String, String>

        val response = certificateApi.verifyOrLockCertificate(
            headers, stateCode, certificateNo, issuedDate, mode, operation
        )
        return ApiResultMapper.toResponseResult(response)
    }
}
