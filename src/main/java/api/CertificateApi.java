/*
 * Declares suspend-style Retrofit endpoints for certificate work: listing states, OTP details,
 * locking, viewing locked certificates, and a combined verify-or-lock search. The two admin paths
 * take one Access-Token header string, while the certificate paths take a whole header map. Query
 * arguments become URL parameters, and Retrofit leaves out a query parameter whose value is null.
 */
package api;

import com.weldenia.estamp.model.request.LockCertificateRequest;
import com.weldenia.estamp.model.certificate.response.CertificateOTPResponse;
import com.weldenia.estamp.model.certificate.response.CertificateSearchResponse;
import com.weldenia.estamp.model.certificate.response.LockCertificateResponse;
import com.weldenia.estamp.model.certificate.response.LockedCertificateList;
import com.weldenia.estamp.model.states.response.StateCodeResponse;

import retrofit2.Response;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Query;

import kotlin.coroutines.Continuation;

public interface CertificateApi {

    @GET("certificate/states")
    Object getStates(@HeaderMap Map<String, String> headers, Continuation<? super Response<StateCodeResponse>> continuation);

    @GET("certificate/getOTPDetails")
    Object getOtpDetails(@HeaderMap Map<String, String> headers, @Query("stateCode") String stateCode, @Query("userId") String userId, @Query("certId") String certId, Continuation<? super Response<CertificateOTPResponse>> continuation);

    @POST("admin/lock")
    Object lockCertificate(@Header("Access-Token") String token, @Body LockCertificateRequest body, Continuation<? super Response<LockCertificateResponse>> continuation);

    /**
     * The token goes in a single named header, while the user and state go in the query string.
     */
    @GET("admin/lock/view")
    Object getLockedCertificates(@Header("Access-Token") String token, @Query("userId") String userId, @Query("stateCode") String stateCode, Continuation<? super Response<LockedCertificateList>> continuation);

    /**
     * One endpoint serves both verifying and locking; mode and operation are forwarded as query
     * strings without any check on the client.
     */
    @GET("certificate/verifyOrLockCert")
    Object verifyOrLockCertificate(@HeaderMap Map<String, String> headers, @Query("stateCode") String stateCode, @Query("certId") String certId, @Query("issuedDt") String issuedDt, @Query("mode") String mode, @Query("operation") String operation, Continuation<? super Response<CertificateSearchResponse>> continuation);
}
