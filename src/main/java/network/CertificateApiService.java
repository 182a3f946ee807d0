/*
 * Declares Retrofit calls for admin and certificate work, each returning a Call that the caller
 * runs with execute or enqueue. Paths resolve against the client's base URL, except where a full
 * URL is passed in. Auth calls take header maps and lock calls take one Access-Token header.
 * Certificate lookups send their parameters as query strings, and Retrofit leaves out any query
 * whose value is null.
 */
package network;

import com.weldenia.estamp.model.certificate.response.CertificateOTPResponse;
import com.weldenia.estamp.model.certificate.response.CertificateSearchResponse;
import com.weldenia.estamp.model.certificate.response.LockCertificateResponse;
import com.weldenia.estamp.model.certificate.response.LockedCertificateList;
import com.weldenia.estamp.model.recaptcha.CaptchaResponse;
import com.weldenia.estamp.model.request.LockCertificateRequest;
import com.weldenia.estamp.model.request.ResetPasswordRequest;
import com.weldenia.estamp.model.response.GovUserVerificationResponse;
import com.weldenia.estamp.model.response.OTPResponse;
import com.weldenia.estamp.model.states.response.StateCodeResponse;

import java.util.Map;

import retrofit2.Call;

import retrofit2.http.Body;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Field;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * [CertificateApiService] defines the contract for the administrative endpoints.
 * It uses a mix of dynamic URLs and queries to target different backend modules.
 */
public interface CertificateApiService {
    /**
     * Posts form-encoded secret and response fields to the given URL; an absolute URL replaces the
     * base URL entirely. The reply is parsed as CaptchaResponse.
     */
    @FormUrlEncoded
    @POST
    Call<CaptchaResponse> verifyCaptcha(@Url String url, @Field("secret") String secret, @Field("response") String response);

    /**
     * Requires the token in the "Access-Token" header.
     */
    @GET("admin/lock/view")
    Call<LockedCertificateList> getLockedCertificates(
            @Header("Access-Token") String token,
            @Query("userId") String userId,
            @Query("stateCode") String stateCode
    );

    /**
     * Posts the body map as JSON to the login OTP path, with per-call headers from the map.
     */
    @POST("admin/login/otp")
    Call<OTPResponse> resendOtp(@Body Map<String, String> body, @HeaderMap Map<String, String> headers);

    @POST("admin/reset")
    Call<GovUserVerificationResponse> resetPassword(@Body ResetPasswordRequest request, @HeaderMap Map<String, String> headers);

    @GET("certificate/states")
    Call<StateCodeResponse> stateCodes(@HeaderMap Map<String, String> headers);

    /**
     * One endpoint serves both verifying and locking; mode and operation are forwarded as query
     * strings without any check on the client.
     */
    @GET("certificate/verifyOrLockCert")
    Call<CertificateSearchResponse> certificateSearch(@HeaderMap Map<String, String> headers, @Query("stateCode") String stateCode, @Query("certId") String certId, @Query("issuedDt") String issuedDt, @Query("mode") String mode, @Query("operation") String operation);

    @GET("certificate/getOTPDetails")
    Call<CertificateOTPResponse> requestLockOtp(@HeaderMap Map<String, String> headers, @Query("stateCode") String stateCode, @Query("userId") String userId, @Query("certId") String certId);

    /**
     * The token travels in one Access-Token header instead of the header map the other certificate
     * calls use.
     */
    @POST("admin/lock")
    Call<LockCertificateResponse> lockCertificate(@Header("Access-Token") String token, @Body LockCertificateRequest request);
}
