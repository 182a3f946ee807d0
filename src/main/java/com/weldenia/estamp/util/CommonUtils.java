/*
 * Groups app helpers used around network calls and certificate scans: turning a Throwable into a
 * message for the user, building request headers with encrypted client credentials and the stored
 * access token, and parsing scanned certificate text. parseCertificate relabels field codes
 * through CertificateFieldMapper, builds a key-value map from the lines and turns it into a
 * Certificate with a Gson JSON round trip. findLinkedCertDate and joinLinkedCertValues both walk
 * linked-certificate entries held as LinkedHashMaps keyed by "linkedCertNumber".
 */
package com.weldenia.estamp.util;

import kotlin.text.StringsKt;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

import com.weldenia.estamp.R;
import com.weldenia.estamp.app.EstampApplication;
import com.weldenia.estamp.model.certificate.response.Certificate;
import com.google.gson.Gson;

import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.UUID;

import javax.net.ssl.SSLPeerUnverifiedException;


public final class CommonUtils {

    public static final CommonUtils INSTANCE = new CommonUtils();

    private CommonUtils() {
    }

    public final String getErrorMessage(Throwable t) {
        Intrinsics.checkNotNullParameter(t, "t");
        boolean isTimeout = t instanceof SocketTimeoutException;
        EstampApplication.Companion companion = EstampApplication.Companion;
        if (isTimeout) {
            // A SocketTimeoutException and an SSLPeerUnverifiedException each get a string
            // resource; any other Throwable gives its own message, which can be null.
            return companion.getResources().getString(R.string.error_socket_time_out);
        }
        return t instanceof SSLPeerUnverifiedException ? companion.getResources().getString(R.string.error_ssl_timeout) : t.getMessage();
    }

    public final String getAppName(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        int labelRes = applicationInfo.labelRes;
        // A labelRes of 0 means no string resource holds the label, so the literal
        // nonLocalizedLabel is used.
        if (labelRes == 0) {
            return applicationInfo.nonLocalizedLabel.toString();
        }
        String string = context.getString(labelRes);
        Intrinsics.checkNotNull(string);
        return string;
    }

    public final String getFormCode() {
        return "27";
    }

    public final String getVersion() {
        return "1.3.6";
    }

    /**
     * Returns the "linkedCertDate" of the first entry whose "linkedCertNumber" equals certNumber,
     * or null when the list is null or nothing matches.
     */
    public final String findLinkedCertDate(List list, String certNumber) {
        if (list != null) {
            Iterator it = list.iterator();
            while (it.hasNext()) {
                // Each element is cast to LinkedHashMap, so an element of any other type throws
                // ClassCastException.
                LinkedHashMap linkedHashMap = (LinkedHashMap) it.next();
                if (Intrinsics.areEqual(certNumber, linkedHashMap.get("linkedCertNumber"))) {
                    return (String) linkedHashMap.get("linkedCertDate");
                }
            }
        }
        return null;
    }

    public final HashMap buildHeaders(boolean withToken) {
        HashMap map = new HashMap();
        CryptoUtils.CryptoCompanion cryptoCompanion = CryptoUtils.companion;
        // Client id and secret are each encrypted with encryptAes under the same key string; a
        // header is added only when encryption returns a non-null result.
        String clientId = cryptoCompanion.encryptAes("YOUR_AES_KEY_16B", "YOUR_CLIENT_ID");
        if (clientId != null) {
            map.put("Client-Id", clientId);
        }
        String clientSecret = cryptoCompanion.encryptAes("YOUR_AES_KEY_16B", "YOUR_CLIENT_SECRET");
        if (clientSecret != null) {
            map.put("Client-Secret", clientSecret);
        }
        // The Access-Token header is added only when asked for and when AuthPreferences holds a
        // token.
        if (withToken) {
            String accessToken = AuthPreferences.INSTANCE.getAccessToken();
            if (accessToken != null) {
                map.put("Access-Token", accessToken);
            }
        }
        return map;
    }

    public final String generateUuid() {
        // UUID.randomUUID gives a random version-4 UUID in its 36-character text form.
        String string = UUID.randomUUID().toString();
        Intrinsics.checkNotNullExpressionValue(string, "toString(...)");
        return string;
    }

    // Splits the scanned text into "key:value" lines and maps them onto a Certificate.
    public final Certificate parseCertificate(String scannedString, String stateCode) {
        Intrinsics.checkNotNullParameter(scannedString, "scannedString");
        String manipulated = CertificateFieldMapper.replaceFieldLabels(scannedString);
        Log.d("Manipulated String", manipulated);
        // An empty line still yields one empty part, which the loop below turns into an empty key.
        List lines = CollectionsKt.toMutableList(StringsKt.split(manipulated, new String[]{"\n"}, false, 0));
        HashMap hashMap = new HashMap();
        Iterator it = lines.iterator();
        while (it.hasNext()) {
            List parts = CollectionsKt.toMutableList(StringsKt.split((String) it.next(), new String[]{":"}, false, 0));
            // With more than two parts the value is rejoined with ":", so "issuedDate:12:30" maps
            // issuedDate to "12:30"; a line with no colon gives one part and an empty value, and a
            // repeated key keeps the value of its last line.
            if (parts.size() == 2) {
                hashMap.put(parts.get(0), parts.get(1));
            } else {
                hashMap.put(parts.get(0), CollectionsKt.joinToString(parts.subList(1, parts.size()), ":", "", "", -1, "...", null));
            }
        }
        Gson gson = new Gson();
        String json = gson.toJson(hashMap);
        // Turning the map into JSON and back fills Certificate from keys that match its fields;
        // Gson skips keys with no matching field.
        Object certificate = gson.fromJson(json, Certificate.class);
        Intrinsics.checkNotNullExpressionValue(certificate, "fromJson(...)");
        return (Certificate) certificate;
    }

    public final String joinLinkedCertValues(Certificate certificate, String key) {
        Intrinsics.checkNotNullParameter(certificate, "certificate");
        Intrinsics.checkNotNullParameter(key, "key");
        StringBuilder sb = new StringBuilder();
        List<LinkedHashMap<String, String>> linkedCerts = certificate.getLinkedCerts();
        if (linkedCerts != null) {
            for (LinkedHashMap<String, String> linkedHashMap : linkedCerts) {
                // Entries whose "linkedCertNumber" equals the base certificate ID are skipped, so
                // only the other linked certificates are joined.
                if (!Intrinsics.areEqual(certificate.getBaseCertID(), linkedHashMap.get("linkedCertNumber"))) {
                    if (sb.length() == 0) {
                        // The values are joined with newlines: for three entries where the first
                        // is the base certificate and the others hold "y" and "z", the result is
                        // "y\nz"; a missing key appends the text "null".
                        sb.append(linkedHashMap.get(key));
                    } else {
                        sb.append("\n");
                        sb.append(linkedHashMap.get(key));
                    }
                    Intrinsics.checkNotNull(sb);
                }
            }
        }
        // A null or empty linked list, or one holding only the base certificate, gives an empty
        // string.
        String string = sb.toString();
        Intrinsics.checkNotNullExpressionValue(string, "toString(...)");
        return string;
    }
}
