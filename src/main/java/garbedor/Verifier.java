/*
 * Checks scanned QR text and returns a VerificationResult. verify first screens the text's type
 * and asks whether the key store lists any certificate. It then passes the text to
 * CertificateVerifier.decodeAndVerify and renders the returned map through toText. addKey parses a
 * certificate and saves the key store, which is what later lets verify get past NO_KEYS.
 * getInstance keeps one shared instance.
 */
package garbedor;

import android.content.Context;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.List;
import java.util.Map;

/**
 * Checks signed QR texts against the certificates added with addKey.
 *
 * A signed text is "SC" + two version characters + two step characters ("B" Base64, "G" gzip)
 * + the encoded map that CertificateVerifier.decodeAndVerify reads. On success getData() is the
 * signed payload map as "key:value" lines in the map's order, e.g. "CERTID:...\n03:...\n04:...".
 */
public class Verifier {

	private static final String logTag = "Verifier";

	static final String NO_KEYS = "SCRES_0001 - No keys to verify SecureCODE with";
	static final String BAD_SIGNATURE = "SCRES_0002 - Signature of the QR Code could not be verified";
	static final String NO_SIGNATURE = "SCRES_0003 - QR Code is not signed";
	static final String UNRECOGNIZED = "SCRES_0008 - Unrecognized QR Code";

	private static Verifier instance;

	private final CertificateVerifier certificateVerifier;

	private Verifier(CertificateVerifier certificateVerifier) {
		this.certificateVerifier = certificateVerifier;
	}

	/**
	 * The context is used only on the first call; later calls return the stored verifier.
	 */
	public static synchronized Verifier getInstance(Context context) {
		if (instance == null) {
			instance = new Verifier(CertificateVerifier.getInstance(context));
		}
		return instance;
	}

	// key is a certificate, PEM or DER; it is stored under keyId in the key store file.
	public void addKey(String keyId, String key) {
		// Any failure, in parsing or in saving, is only logged, so the caller learns nothing of
		// it.
		try {
			CertificateFactory factory = CertificateFactory.getInstance("X.509");
			X509Certificate cert = (X509Certificate) factory.generateCertificate(
					new ByteArrayInputStream(key.getBytes(StandardCharsets.US_ASCII)));
			certificateVerifier.addCertificate(keyId, cert);
			certificateVerifier.saveKeyStore();
		} catch (Exception e) {
			Log.e(logTag, "Could not add key " + keyId, e);
		}
	}

	public VerificationResult verify(String data, List<CodeType> types) {
		CodeType type = typeOf(data);
		// Every failure passes true and only a decoded payload passes false. A null list, or one
		// without this text's type, ends as UNRECOGNIZED before the key store is read.
		if (type == CodeType.UNKNOWN || types == null || !types.contains(type)) {
			return new VerificationResult(true, UNRECOGNIZED);
		}
		if (!hasKeys()) {
			return new VerificationResult(true, NO_KEYS);
		}
		try {
			Map payload = certificateVerifier.decodeAndVerify(data);
			return new VerificationResult(false, toText(payload));
		} catch (VerificationException e) {
			Log.e(logTag, "Verification failed", e);
			// A CertificateLookupException cause gives BAD_SIGNATURE, a nested
			// VerificationException gives NO_SIGNATURE, and any other cause gives UNRECOGNIZED.
			if (e.getCause() instanceof CertificateLookupException) {
				return new VerificationResult(true, BAD_SIGNATURE);
			} else if (e.getCause() instanceof VerificationException) {
				return new VerificationResult(true, NO_SIGNATURE);
			}
			return new VerificationResult(true, UNRECOGNIZED);
		} catch (RuntimeException e) {
			Log.e(logTag, "Could not decode", e);
			return new VerificationResult(true, UNRECOGNIZED);
		}
	}

	private CodeType typeOf(String data) {
		if (data == null) {
			return CodeType.UNKNOWN;
		}
		// "SC 01 BG x" strips to "SC01BGx", seven characters, so it is SECURECODE; "SC01BG" has
		// six and is UNKNOWN.
		String s = data.replaceAll("\\s", "");
		if (s.length() > 6 && s.startsWith("SC")) {
			return CodeType.SECURECODE;
		}
		return CodeType.UNKNOWN;
	}

	private boolean hasKeys() {
		try {
			// A store that cannot be listed counts as empty, so verify then answers NO_KEYS.
			return !certificateVerifier.listCertificates().isEmpty();
		} catch (Exception e) {
			return false;
		}
	}

	private String toText(Map payload) {
		StringBuilder sb = new StringBuilder();
		for (Object key : payload.keySet()) {
			Object value = payload.get(key);
			if (sb.length() > 0) {
				sb.append("\n");
			}
			sb.append(key).append(":");
			// Lines keep the map's key order. byte[] values decode as UTF-8 and others go through
			// String.valueOf, so {CERTID: bytes of A1, 03: 5} gives CERTID:A1, a newline, then
			// 03:5.
			sb.append(value instanceof byte[] ? new String((byte[]) value, StandardCharsets.UTF_8) : String.valueOf(value));
		}
		return sb.toString();
	}
}
