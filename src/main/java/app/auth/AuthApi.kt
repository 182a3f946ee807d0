/*
 * Declares the login, OTP, password and certificate server calls as suspend functions. Each
 * returns an ApiResult whose payload type is left open, so a caller must check which result it got
 * before using its data.
 */
package app.auth

import result.ApiResult

/**
 * The server calls of the government screens, as GovernmentViewModel makes them; AuthClient
 * implements them over api.AuthApi and api.CertificateApi.
 */
interface AuthApi {

    suspend fun login(userName: String, password: String): ApiResult<*>

    /** Resets the password (admin/reset) with the OTP the user was sent. */
    suspend fun resetPassword(userName: String, password: String, confirmPassword: String, otp: String): ApiResult<*>

    /**
     * certificateType alone may be null; the other four strings are required.
     */
    suspend fun verifyCertificate(
        stateCode: String,
        certificateNo: String,
        certificateType: String?,
        mode: String,
        operation: String
    ): ApiResult<*>

    suspend fun verifyGovUser(userName: String): ApiResult<*>

    /** Sends the user an OTP (admin/login/otp). */
    suspend fun sendOtp(userName: String): ApiResult<*>

    /**
     * logout and lockCertificate may return null instead of a result, and callers must handle that
     * apart from a failed result.
     */
    suspend fun logout(): ApiResult<*>?

    /** Locks a certificate: certNumber, issuedDate, regNumber, lockedBy and the lock OTP. */
    suspend fun lockCertificate(
        certNumber: String?,
        issuedDate: String?,
        regNumber: String,
        lockedBy: String?,
        lockOtp: String
    ): ApiResult<*>?

    /** Asks for the lock OTP of a certificate: stateCode, userId, certId. */
    suspend fun requestLockOtp(stateCode: String?, userId: String?, certId: String?): ApiResult<*>
}
