/*
 * Adds the states list to DashboardRepository's search, building a CertificateApi service and
 * headers on each call the same way.
 */
package repository

import api.CertificateApi
import com.weldenia.estamp.util.ApiResultMapper
import com.weldenia.estamp.util.CommonUtils
import network.ApiClient
import result.ApiResult

/**
 * Loads the list of states and, as DashboardRepository does, verifies a certificate for the manual
 * search screens.
 */
@Suppress("UNCHECKED_CAST")
class ManualSearchRepository : DashboardRepository() {

    suspend fun getStates(): ApiResult<Any> {
        val certificateApi = ApiClient.instance.createService(CertificateApi::class.java)
        val headers = CommonUtils.INSTANCE.buildHeaders(false) as Map<String, String>

        val response = certificateApi.getStates(headers)
        // The mapper returns ApiResult<*>; this unchecked cast lets ManualSearchViewModel keep
        // ApiResult<Any> LiveData.
        return ApiResultMapper.toResponseResult(response) as ApiResult<Any>
    }
}
