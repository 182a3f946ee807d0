/*
 * Rebuilds each outgoing request with device, version and format headers and passes the copy down
 * the OkHttp chain. The header values come from CommonUtils or are fixed strings.
 */
package network;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import com.weldenia.estamp.util.CommonUtils;

import kotlin.jvm.internal.Intrinsics;

/**
 * [HeaderInterceptor] injects standard application-specific headers into every outgoing
 * network request.
 */
public final class HeaderInterceptor implements Interceptor {
    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        Intrinsics.checkNotNullParameter(chain, "chain");

        Request originalRequest = chain.request();
        Request.Builder requestBuilder = originalRequest.newBuilder();

        // addHeader appends instead of replacing, so a header the caller already set, such as
        // Content-Type, appears twice. generateUuid is called once for each request, and
        // Connection close stops the connection being reused.
        Request newRequest = requestBuilder
                .addHeader("Deviceidentifier", CommonUtils.INSTANCE.generateUuid())
                .addHeader("Content-Type", "application/json")
                .addHeader("Accept", "application/json")
                .addHeader("AppVersionNumber", CommonUtils.INSTANCE.getVersion())
                .addHeader("AppVersionCode", CommonUtils.INSTANCE.getFormCode())
                .addHeader("MobileDevicePlatform", "Android")
                .addHeader("Connection", "close")
                .build();

        // Returns the response from the rest of the chain unchanged.
        return chain.proceed(newRequest);
    }
}
