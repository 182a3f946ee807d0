/*
 * Declares Retrofit endpoints for admin sign-in: password reset, login, user verification and OTP
 * check, each a POST to a path relative to the client's base URL. Each method ends in a Kotlin
 * Continuation, so callers use them as suspend functions returning a Retrofit Response.
 */
package api;

import com.weldenia.estamp.model.request.BrineVioRequest;
import com.weldenia.estamp.model.request.ResetPasswordRequest;
import com.weldenia.estamp.model.authenticate.response.GovUserVerificationResponse;
import com.weldenia.estamp.model.authenticate.response.BrineVioResponse;
import com.weldenia.estamp.model.authenticate.response.OTPResponse;

import retrofit2.Response;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

import kotlin.coroutines.Continuation;

public interface AuthApi {

    @POST("admin/reset")
    Object resetPassword(
            @Body ResetPasswordRequest request,
            @HeaderMap Map<String, String> headers,
            Continuation<? super Response<GovUserVerificationResponse>> continuation
    );

    /**
     * Headers come before the body here, unlike resetPassword; Retrofit binds by annotation, not
     * position.
     */
    @POST("admin/login")
    Object login(
            @HeaderMap Map<String, String> headers,
            @Body BrineVioRequest body,
            Continuation<? super Response<BrineVioResponse>> continuation
    );

    /**
     * The map named headers is sent as the JSON body and the map named token as request headers.
     */
    @POST("admin/verification")
    Object verifyUser(
            @Body Map<String, String> headers,
            @HeaderMap Map<String, String> token,
            Continuation<? super Response<GovUserVerificationResponse>> continuation
    );

    @POST("admin/login/otp")
    Object verifyOtp(
            @Body Map<String, String> body,
            @HeaderMap Map<String, String> headers,
            Continuation<? super Response<OTPResponse>> continuation
    );
}
