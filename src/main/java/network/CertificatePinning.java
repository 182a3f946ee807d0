/*
 * Prepares an OkHttp client builder for transport security. It picks a certificate pin set by
 * comparing a fixed environment name with known names, and it installs a custom TLS socket factory
 * with its default trust manager. It also limits connections to a modern TLS spec narrowed to TLS
 * 1.2. The names compared are constants, so only the prod branch takes effect. Call applyPinning
 * on a builder before build().
 */
package network;

import kotlin.text.StringsKt;

import okhttp3.CertificatePinner;
import okhttp3.ConnectionSpec;
import okhttp3.OkHttpClient;
import okhttp3.TlsVersion;

import android.util.Log;

import com.weldenia.estamp.util.TlsSocketFactory;

import kotlin.jvm.internal.Intrinsics;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;
import java.util.List;

public final class CertificatePinning {

    public static final CertificatePinning instance;

    private CertificatePinning() {
    }

    static {
        instance = new CertificatePinning();
    }

    public final void applyPinning(OkHttpClient.Builder builder) {
        Intrinsics.checkNotNullParameter(builder, "builder");
        // Stays null if no environment name matches, and then no pinner is installed below.
        CertificatePinner certificatePinner = null;
        if (StringsKt.equals("prod", "uat", true)) {
            CertificatePinner.Builder pinnerBuilder = new CertificatePinner.Builder()
                    .add("dr.portal-service.example", "sha256/" + "rkdEQPzT1nRN59T6wo2gZ/0eaNTEEnPcdVgyAPjXJuk=");
            certificatePinner = pinnerBuilder.build();
        } else if (StringsKt.equals("prod", "preprod", true)) {
            CertificatePinner.Builder pinnerBuilder = new CertificatePinner.Builder()
                    .add("preprod.portal-staging.example", "sha256/" + "Xuz0ndr0KQgruvwimyv7PSPqLTzsDL/qxWu61WsGb4g=");
            certificatePinner = pinnerBuilder.build();
        } else if (StringsKt.equals("prod", "prod", true)) {
            CertificatePinner.Builder pinnerBuilder = new CertificatePinner.Builder()
                    .add("www.portal-service.example", "sha256/" + "rzAZbN1EH2HdC05lfM70CUgUtDLDAWo4NF0qh2Di6mw=")
                    .add("www.portal-service.example", "sha256/" + "bLyipjif7EqkFXe0Tbc+rQXCOt6xgMcGpZjPEzaYUjs=");
            certificatePinner = pinnerBuilder.build();
        }

        // Starts from OkHttp's modern TLS spec, and the next call narrows this builder's versions
        // to TLS 1.2 only.
        ConnectionSpec.Builder builderOnlymodern = new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS);
        builderOnlymodern.tlsVersions(TlsVersion.TLS_1_2).build();
        // Using Tls
        try {
            TlsSocketFactory sslSocketFactory = new TlsSocketFactory();
            // The factory and its own trust manager are paired, so both come from the same
            // TlsSocketFactory instance.
            builder.sslSocketFactory(sslSocketFactory, sslSocketFactory.defaultTrustManager());
        } catch (KeyManagementException e) {
            Log.d("CertificatePinning", "Failed to create Socket connection ");
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            Log.d("CertificatePinning", "Failed to create Socket connection ");
            e.printStackTrace();
        }

        if (certificatePinner != null) {
            builder.certificatePinner(certificatePinner);
        }
        // Replaces OkHttp's default spec list, so servers without TLS 1.2 and a modern cipher
        // suite are refused. Plain-text connections are also refused, because no cleartext spec is
        // listed.
        List<ConnectionSpec> connectionSpecs = Collections.singletonList(builderOnlymodern.build());
        Intrinsics.checkNotNullExpressionValue(connectionSpecs, "singletonList(...)");
        builder.connectionSpecs(connectionSpecs);
    }
}
