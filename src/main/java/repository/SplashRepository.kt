/*
 * Builds a VersionApi service on each call, sends the headers with the fixed platform name
 * Android, and returns the response mapped to an ApiResult.
 */
package repository

import api.VersionApi
import com.weldenia.estamp.util.ApiResultMapper
import com.weldenia.estamp.util.CommonUtils
import network.ApiClient
import result.ApiResult

/**
 * Asks the server for the latest app version of this platform.
 */
class SplashRepository {

    @Suppress("UNCHECKED_CAST")
    suspend fun getVersion(): ApiResult<*> {
        val versionApi = ApiClient.instance.createService(VersionApi::class.java)
        // This is the same unchecked header cast as in the other repositories.
        val headers = CommonUtils.INSTANCE.buildHeaders(false) as Map<String, String>

        val response = versionApi.getVersion(headers, "Android")
        return ApiResultMapper.toResponseResult(response)
    }
}
