/*
 * Implements the app.auth.AuthApi contract by turning each call into one request on a service made
 * by ApiClient.instance.createService. Certificate calls go through CertificateApi with headers
 * from buildHeaders(true), and account calls (login, OTP, user check, password reset) go through
 * api.AuthApi with buildHeaders(false). The service and headers are rebuilt on every call, and no
 * state is kept between calls. Responses become ApiResult through
 * ApiResultMapper.toResponseResult, but logout makes no request and returns null, and
 * lockCertificate returns null when no access token is stored.
 */
package app.auth

import api.AuthApi
import api.CertificateApi
import com.weldenia.estamp.model.request.BrineVioRequest
import com.weldenia.estamp.model.request.ResetPasswordRequest
import com.weldenia.estamp.model.request.LockCertificateRequest
import com.weldenia.estamp.util.ApiResultMapper
import com.weldenia.estamp.util.AuthPreferences
import com.weldenia.estamp.util.CommonUtils
import network.ApiClient
import result.ApiResult

/**
 * The contract is written fully qualified because the unqualified name AuthApi means the imported
 * api.AuthApi service, since an explicit import takes precedence over a same-package type.
 */
class AuthClient : app.auth.AuthApi {

    override suspend fun verifyCertificate(
        stateCode: String,
        certificateNo: String,
        certificateType: String?,
        mode: String,
        operation: String
    ): ApiResult<*> {
        val certificateApi = ApiClient.instance.createService(CertificateApi::class.java)
        val headers = CommonUtils.INSTANCE.buildHeaders(true) as Map<String, String>

        // Arguments are passed by position, so their order must match verifyOrLockCertificate, and
        // a null certificateType is forwarded unchanged.
        val response = certificateApi.verifyOrLockCertificate(
            headers, stateCode, certificateNo, certificateType, mode, operation
        )
        // Every method returns the result of ApiResultMapper.toResponseResult for its response.
        return ApiResultMapper.toResponseResult(response)
    }

    override suspend fun sendOtp(userName: String): ApiResult<*> {
        // The body is a one-entry map keyed "userName", and verifyGovUser builds the same body but
        // posts it to verifyUser instead.
        val body = HashMap<String, String>()
        body["userName"] = userName

        val userApi = ApiClient.instance.createService(AuthApi::class.java)
        val headers = CommonUtils.INSTANCE.buildHeaders(false) as Map<String, String>

        // The username goes through the service's verifyOtp endpoint, with headers built with
        // false.
        val response = userApi.verifyOtp(body, headers)
        return ApiResultMapper.toResponseResult(response)
    }

    override suspend fun verifyGovUser(userName: String): ApiResult<*> {
        val body = HashMap<String, String>()
        body["userName"] = userName

        val userApi = ApiClient.instance.createService(AuthApi::class.java)
        val headers = CommonUtils.INSTANCE.buildHeaders(false) as Map<String, String>

        val response = userApi.verifyUser(body, headers)
        return ApiResultMapper.toResponseResult(response)
    }

    override suspend fun requestLockOtp(
        stateCode: String?,
        userId: String?,
        certId: String?
    ): ApiResult<*> {
        val certificateApi = ApiClient.instance.createService(CertificateApi::class.java)
        val headers = CommonUtils.INSTANCE.buildHeaders(true) as Map<String, String>

        // All three ids are nullable and are forwarded as they are, with no check here.
        val response = certificateApi.getOtpDetails(headers, stateCode, userId, certId)
        return ApiResultMapper.toResponseResult(response)
    }

    // No logout endpoint exists (the session is cleared on the device), so no request is made and
    // null is returned instead of an ApiResult.
    override suspend fun logout(): ApiResult<*>? {
        return null
    }

    override suspend fun resetPassword(
        userName: String, password: String, confirmPassword: String, otp: String
    ): ApiResult<*> {
        // The constructor takes its values by position, so swapping password and confirmPassword
        // here would go unnoticed by the compiler.
        val resetPasswordRequest = ResetPasswordRequest(
            userName, password, confirmPassword, otp
        )

        val userApi = ApiClient.instance.createService(AuthApi::class.java)
        val headers = CommonUtils.INSTANCE.buildHeaders(false) as Map<String, String>

        val response = userApi.resetPassword(resetPasswordRequest, headers)
        return ApiResultMapper.toResponseResult(response)
    }

    //using username and password to log in
    override suspend fun login(
        userName: String, password: String
    ): ApiResult<*> {
        val loginRequest = BrineVioRequest(userName, password)

        val userApi = ApiClient.instance.createService(AuthApi::class.java)
        val headers = CommonUtils.INSTANCE.buildHeaders(false) as Map<String, String>

        // Unlike resetPassword and the OTP calls, login takes the headers before the request body.
        val response = userApi.login(headers, loginRequest)
        return ApiResultMapper.toResponseResult(response)
    }

    // returns null when no access token is stored
    override suspend fun lockCertificate(
        certNumber: String?,
        issuedDate: String?,
        regNumber: String,
        lockedBy: String?,
        lockOtp: String
    ): ApiResult<*>? {
        // The token is read once per call, and a null value ends the method before any request is
        // made.
        val accessToken = AuthPreferences.INSTANCE.accessToken

        // The request is built before the token check, so it is created even when the method then
        // returns null; lockOtp is stored as otpForLockCert.
        val request = LockCertificateRequest().apply {
            this.certNumber = certNumber
            this.issuedDate = issuedDate
            this.regNumber = regNumber
            this.lockedBy = lockedBy
            otpForLockCert = lockOtp
        }

        if (accessToken == null) {
            return null
        }

        val certificateApi = ApiClient.instance.createService(CertificateApi::class.java)
        // The access token itself is passed where other certificate calls pass a header map, and
        // buildHeaders is not used here.
        val response = certificateApi.lockCertificate(accessToken, request)
        return ApiResultMapper.toResponseResult(response)
    }

}
