package app.auth

import api.CertificateApi
import api.UserApi
import com.weldenia.estamp.model.request.BrineVioRequest
import com.weldenia.estamp.model.request.ResetPasswordRequest
import com.weldenia.estamp.model.certificate.request.LockCertificateRequest
import com.weldenia.estamp.util.ApiResultMapper
import com.weldenia.estamp.util.AuthPreferences
import com.weldenia.estamp.util.CommonUtils
import network.ApiClient

class AuthClient : AuthApi {

    override suspend fun signInWithCertificate(
        serialNumber: String,
        subjectName: String,
        issuer: String,
        intermediateCA: String,
        providerType: String
    ): ApiResult<CertificateAuthResponse> {
        // A new service instance is requested from ApiClient on every call; none is kept on this
        // class.
        val certificateApi = ApiClient.createService(CertificateApi::class.java)
        // buildHeaders is called with true for the certificate endpoints and with false for the
        // user-name and password endpoints.
        val headers = CommonUtils.buildHeaders(true)

        val response = certificateApi.signInWithCertificate(
            headers, serialNumber, subjectName, issuer, intermediateCA, providerType
        )
        // Every method returns the result of ApiResultMapper.toApiResult for its response.
        return ApiResultMapper.toApiResult(response)
    }

    override suspend fun loginByUserName(userName: String): ApiResult<Boolean> {
        // The user name is sent as a one-entry map under the key "userName".
        val body = HashMap<String, String>()
        body["userName"] = userName

        val userApi = ApiClient.createService(UserApi::class.java)
        val headers = CommonUtils.buildHeaders(false)

        val response = userApi.loginByUserName(body, headers)
        return ApiResultMapper.toApiResult(response)
    }

    override suspend fun verifyUserName(userName: String): ApiResult<Boolean> {
        val body = HashMap<String, String>()
        body["userName"] = userName

        val userApi = ApiClient.createService(UserApi::class.java)
        val headers = CommonUtils.buildHeaders(false)

        val response = userApi.verifyUserName(body, headers)
        return ApiResultMapper.toApiResult(response)
    }

    override suspend fun signInWithTokens(
        accessToken: String,
        userName: String,
        jwtToken: String
    ): ApiResult<GenerateTokenResponse> {
        val certificateApi = ApiClient.createService(CertificateApi::class.java)
        val headers = CommonUtils.buildHeaders(true)

        val response = certificateApi.signInWithTokens(headers, accessToken, userName, jwtToken)
        return ApiResultMapper.toApiResult(response)
    }

    // returns null when no complete session is stored
    override suspend fun loginWithStoredSession(): ApiResult<GenerateTokenResponse>? {
        val accessToken = AuthPreferences.getAccessToken()
        val jwtToken = AuthPreferences.getJwtToken()
        // The user name comes from the stored BrineVioRequest, not from a separate
        // preference.
        val userName = AuthPreferences.getBrineVioRequest().userName

        // All three stored values must be present; if any one is missing no request is made and
        // null is returned instead of an ApiResult.
        if (accessToken == null || userName == null || jwtToken == null) {
            return null
        }

        val certificateApi = ApiClient.createService(CertificateApi::class.java)
        // Unlike the other certificate calls, no header map from CommonUtils.buildHeaders is
        // passed here; the stored tokens and user name are the only inputs.
        val response = certificateApi.refreshSession(accessToken, userName, jwtToken)
        return ApiResultMapper.toApiResult(response)
    }

    override suspend fun resetPassword(
        userName: String, currentPassword: String, newPassword: String, confirmNewPassword: String
    ): ApiResult<LoginStatus> {
        val resetPasswordRequest = ResetPasswordRequest(
            userName, currentPassword, newPassword, confirmNewPassword
        )

        val userApi = ApiClient.createService(UserApi::class.java)
        val headers = CommonUtils.buildHeaders(false)

        val response = userApi.resetPassword(resetPasswordRequest, headers)
        return ApiResultMapper.toApiResult(response)
    }

    //using username and password to log in
    override suspend fun brineVio(
        userName: String, password: String
    ): ApiResult<GenerateTokenResponse> {
        val loginRequest = BrineVioRequest(userName, password)

        val userApi = ApiClient.createService(UserApi::class.java)
        val headers = CommonUtils.buildHeaders(false)

        val response = userApi.brineVio(headers, loginRequest)
        return ApiResultMapper.toApiResult(response)
    }

    // lockedBy is not sent; returns null when no access token is stored
    override suspend fun lockCertificate(
        serialNumber: String,
        subjectName: String,
        issuer: String,
        reasonForLock: String,
        lockedBy: String
    ): ApiResult<LockCertificateResponse>? {
        val accessToken = AuthPreferences.getAccessToken()

        // The request is built before the token check, so it is discarded unused when no access
        // token is stored.
        val request = LockCertificateRequest(serialNumber, subjectName, issuer, reasonForLock)

        if (accessToken == null) {
            return null
        }

        val certificateApi = ApiClient.createService(CertificateApi::class.java)
        // The stored access token is passed directly instead of a header map built by
        // buildHeaders.
        val response = certificateApi.lockCertificate(accessToken, request)
        return ApiResultMapper.toApiResult(response)
    }

}
