package network;

import kotlin.text.StringsKt;

import okhttp3.OkHttpClient;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;

import kotlin.Lazy;
import kotlin.LazyKt;

import retrofit2.converter.gson.GsonConverterFactory;

import retrofit2.converter.scalars.ScalarsConverterFactory;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.TimeUnit;

/**
 * [ApiClient] is a Singleton class responsible for configuring and providing a Retrofit instance.
 * It handles:
 * 1. Base URL configuration.
 * 2. Network logging via [HttpLoggingInterceptor] (level NONE).
 * 3. Custom header injection (Device info, app version, etc.) via [HeaderInterceptor].
 * 4. Security configuration (SSL Pinning and TLS 1.2 enforcement) via [CertificatePinning].
 *
 * The Retrofit instance is created lazily on first access.
 */
public final class ApiClient {

    /**
     * Eager singleton. The Retrofit it serves is built only when the lazy below is first read.
     */
    public static final ApiClient instance = new ApiClient();

    private static final Lazy retrofit;

    private static Retrofit initRetrofit() {
        return instance.createRetrofit();
    }

    static {
        // Kotlin's default lazy is synchronized, so concurrent first callers still create one
        // Retrofit and one OkHttpClient.
        retrofit = LazyKt.lazy(ApiClient::initRetrofit);
    }

    private ApiClient() {
    }

    private void addLoggingInterceptor(OkHttpClient.Builder builder) {
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        // Level NONE lets traffic pass through without logging anything.
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        builder.addNetworkInterceptor(loggingInterceptor);
    }

    private void addHeaderInterceptor(OkHttpClient.Builder builder) {
        builder.addInterceptor(new HeaderInterceptor());
    }

    private Retrofit createRetrofit() {
        Gson gson = new GsonBuilder().setLenient().create();
        StringsKt.equals("prod", "local", false);
        // Retrofit requires a base URL ending in "/". Relative endpoint paths such as
        // "admin/login" resolve under it. The setting estamp.baseUrl points the app at another server.
        String baseUrl = System.getProperty("estamp.baseUrl", "https://www.portal-service.example/mobileApp/");
        OkHttpClient client = buildClient();
        // Scalars is registered first because Retrofit uses the first converter that accepts a
        // type. String and primitive bodies therefore go out raw instead of as JSON strings.
        Retrofit build = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                // Callbacks of enqueued calls run on the main thread, as Retrofit does on a device.
                .callbackExecutor(command -> new Handler(Looper.getMainLooper()).post(command))
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
        Intrinsics.checkNotNullExpressionValue(build, "build(...)");
        return build;
    }

    private OkHttpClient.Builder createClientBuilder() {
        int timeout = 60;
        TimeUnit timeUnit = TimeUnit.SECONDS;

        // Connect and read each wait up to 60 seconds. The write timeout keeps the OkHttp default.
        OkHttpClient.Builder withInterceptors = new OkHttpClient.Builder()
                .connectTimeout(timeout, timeUnit)
                .readTimeout(timeout, timeUnit)
                .retryOnConnectionFailure(true);
        // Pinning sets the socket factory and the TLS spec. The header interceptor is an
        // application interceptor, so it runs before the network-level logger, and its headers are
        // what that logger sees.
        addLoggingInterceptor(withInterceptors);
        CertificatePinning.instance.applyPinning(withInterceptors);
        addHeaderInterceptor(withInterceptors);
        return withInterceptors;
    }

    private Retrofit getRetrofit() {
        return (Retrofit) retrofit.getValue();
    }

    private OkHttpClient buildClient() {
        return createClientBuilder().build();
    }

    public <T> T createService(Class<T> service) {
        Intrinsics.checkNotNullParameter(service, "service");
        // Each call returns a new service proxy backed by the shared Retrofit.
        return getRetrofit().create(service);
    }

    public final CertificateApiService getAdminApi() {
        CertificateApiService service = getRetrofit().create(CertificateApiService.class);
        Intrinsics.checkNotNullExpressionValue(service, "create(...)");
        return service;
    }
}
