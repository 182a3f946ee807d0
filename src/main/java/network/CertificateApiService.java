package network;

import com.weldenia.estamp.model.certificate.response.LockedCertificateList;
import com.weldenia.estamp.model.recaptcha.CaptchaResponse;

import retrofit2.Call;

import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Field;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * [CertificateApiService] defines the contract for the administrative endpoints.
 * It uses a mix of dynamic URLs and queries to target different backend modules.
 */
public interface CertificateApiService {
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
}
