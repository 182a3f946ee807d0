/*
 * Declares one suspend-style GET for version details, with the platform sent as a query parameter
 * and the headers supplied by the caller.
 */
package api;

import com.weldenia.estamp.model.response.VersionDetails;

import retrofit2.Response;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Query;

import kotlin.coroutines.Continuation;

public interface VersionApi {
    @GET("version")
    Object getVersion(@HeaderMap Map<String, String> headers, @Query("platform") String platform, Continuation<? super Response<VersionDetails>> continuation);
}
