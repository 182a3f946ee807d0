/*
 * Decodes a whitespace-tolerant text code into a map, checks its signature against X.509
 * certificates kept in an app-private BKS key store, and returns the inner payload map.
 * decodeAndVerify strips a six-character prefix whose last two characters choose decoding steps,
 * then parses the rest with MapDecoder. It passes the "d", "s", "t" and "sa" entries to
 * verifySignature, then decodes "d" again as the payload. The single shared instance owns the key
 * store. Certificates added with addCertificate live only in memory until saveKeyStore writes them
 * back to the same file that loadKeyStore reads.
 */
package garbedor;

import android.content.Context;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.Security;
import java.security.Signature;
import java.security.SignatureException;
import java.security.cert.Certificate;
import java.security.cert.CertificateExpiredException;
import java.security.cert.X509Certificate;
import java.util.Date;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import org.spongycastle.jce.provider.BouncyCastleProvider;

class CertificateVerifier {

	private static final String logTag = "N0.n";

	private final Context context;

	/**
	 * Set up once by loadKeyStore. If loading failed it may be null or unloaded, and then every
	 * key store call below fails.
	 */
	private KeyStore keyStore;
	private static CertificateVerifier instance;
	/**
	 * The same password both loads and stores the key store file, so changing it makes an existing
	 * verifier.bks unreadable.
	 */
	private static char[] keyStorePassword = new char[] { 'c', 'h', 'a', 'n', 'g', 'e', 'i', 't' };

	static {
		// Registers the Spongy Castle provider at the highest priority once per class load. The
		// "SC" lookups for BKS and Signature depend on this registration.
		Security.insertProviderAt(new BouncyCastleProvider(), 1);
	}

	private CertificateVerifier(Context context) {
		this.context = context.getApplicationContext();
	}

	/**
	 * Synchronized, so concurrent first calls build only one instance. If init fails before the
	 * constructor runs, null is returned and the next call retries.
	 */
	static synchronized CertificateVerifier getInstance(Context context) {
		if (instance == null) {
			init(context);
		}
		return instance;
	}

	// Characters 2, 9 and 10 give the map keys "d", "s" and "t"
	private String keyChar(int i) {
		return Character.toString("hidden_list".charAt(i));
	}

	@SuppressWarnings("unchecked")
	private Map extractPayload(Map m, MapDecoder decoder) throws IOException {
		// Expects "d" to hold the raw bytes of a nested encoded map. A missing entry makes
		// ByteArrayInputStream throw NullPointerException, which decodeAndVerify wraps.
		byte[] decodedData = (byte[]) m.get(keyChar(2));
		ByteArrayInputStream bais = new ByteArrayInputStream(decodedData);
		return (Map) decoder.decode(bais);
	}

	/**
	 * Tries every stored certificate in listCertificates order and returns on the first one whose
	 * validity period covers the timestamp and whose public key verifies the signature over data.
	 * Failures for one certificate are logged and the next is tried. Only when none succeed, or
	 * the store is empty, is CertificateLookupException thrown.
	 */
	private void verifySignature(String algorithm, byte[] data, byte[] signature, SignedBlob timestamp) throws CertificateLookupException {
		String s = "reached certs";
		Log.e(logTag, "Entered verify with algo: " + algorithm);
		// A null or empty algorithm falls back to SHA1WithRSA, for example when the decoded map
		// has no "sa" entry.
		if (algorithm == null || "".equals(algorithm)) {
			algorithm = "SHA1WithRSA";
		}

		List<X509Certificate> certificates;
		try {
			certificates = listCertificates();
		} catch (KeyStoreException e) {
			throw new CertificateLookupException("Could not find certificate to verify signature", e);
		}

		Log.e(logTag, s);

		for (X509Certificate cert : certificates) {
			try {
				// The validity check runs before any signature work, so a certificate that does
				// not cover the timestamp is skipped even if its key would verify.
				if (!isWithinValidity(timestamp, cert)) {
					throw new CertificateExpiredException("SecureCODE generated outside of certificate validity period");
				}
				Signature sig = Signature.getInstance(algorithm, "SC");

				sig.initVerify(cert.getPublicKey());
				sig.update(data);
				Log.e(logTag, "Signature bytes at verification: " + new String(signature, "ISO8859_1"));
				if (sig.verify(signature)) {
					Log.e(logTag, "Succeeded with: " + getCertificateAlias(cert) + "\n" + describeCertificate(cert));
					return;
				} else {
					Log.e(logTag, "Attempted to verify, but failed with: " + describeCertificate(cert));
				}

			} catch (NoSuchAlgorithmException e) {
				Log.e(logTag, String.format("Could not verify signature with certificate %s",cert.getSubjectDN().toString()), e);
			} catch (NoSuchProviderException e) {
				Log.e(logTag, String.format("Could not verify signature with certificate %s",cert.getSubjectDN().toString()), e);
			} catch (InvalidKeyException e) {
				Log.e(logTag, String.format("Could not verify signature with certificate %s",cert.getSubjectDN().toString()), e);
			} catch (SignatureException e) {
				Log.e(logTag, String.format("Could not verify signature with certificate %s",cert.getSubjectDN().toString()), e);
			} catch (UnsupportedEncodingException e) {
				Log.e(logTag, "Unable to print debug line");
			} catch (CertificateExpiredException e) {
				Log.e(logTag, "SecureCODE generated outside of certificate validity period");
			}
		}

		Log.e(logTag, "Cannot find certs");
		throw new CertificateLookupException("Could not find certificate to verify signature");
	}

	/**
	 * The timestamp comes from toLong and is given to Date as milliseconds, then compared with
	 * both bounds. before and after are strict, so a timestamp equal to notBefore or notAfter
	 * counts as valid. With notAfter at 1000, a timestamp of 1000 gives true and 1001 gives false.
	 */
	private boolean isWithinValidity(SignedBlob timestamp, X509Certificate cert) {
		Date certnot_after = cert.getNotAfter();
		Date certnot_before = cert.getNotBefore();
		long time = timestamp.toLong();

		Date secureCodeTimestamp = new Date(time);

		//if secureCodeTimestamp lies outside the certificate's validity period
		if (secureCodeTimestamp.before(certnot_before) || secureCodeTimestamp.after(certnot_after)) {
			Log.e("Validity", "Cert is invalid.");
			return false;
		} else {
			Log.e("Validity", "Cert is valid.");
			return true;
		}
	}

	/**
	 * Inflates gzip data in 1024-byte reads until end of stream. Any failure, including corrupt
	 * input, is rethrown as an IOException that wraps the cause.
	 */
	private byte[] gunzip(byte[] data) throws IOException {
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			ByteArrayInputStream bais = new ByteArrayInputStream(data);
			InputStream in = new GZIPInputStream(bais);
			byte[] buffer = new byte[1024];
			while (true) {
				int len = in.read(buffer);
				if (len == -1) {
					break;
				}
				baos.write(buffer, 0, len);
			}
			return baos.toByteArray();
		} catch (Exception e) {
			throw new IOException(e);
		}
	}

	/**
	 * instance is assigned before loading, so a load failure is only logged. instance then stays
	 * non-null, and getInstance returns it without retrying.
	 */
	private static void init(Context context) {
		try {
			instance = new CertificateVerifier(context.getApplicationContext());
			instance.loadKeyStore();
		} catch (Exception e) {
			Log.e(logTag, "Could not load Key Store", e);
		}
	}

	/**
	 * Builds a newline-separated summary: version, hex serial number, subject, issuer, validity
	 * bounds, signature algorithm, and the certificate signature in base 16 via SignedBlob. Any
	 * exception yields an empty string rather than a partial one.
	 */
	private String describeCertificate(X509Certificate cert) {
		try {
			String s = "";
			s += cert.getVersion() + "\n";
			s += cert.getSerialNumber().toString(16) + "\n";
			s += cert.getSubjectDN() + "\n";
			s += cert.getIssuerDN() + "\n";
			s += cert.getNotBefore() + "\n";
			s += cert.getNotAfter() + "\n";
			s += cert.getSigAlgName() + "\n";
			byte[] sig = cert.getSignature();
			SignedBlob signatureValue = new SignedBlob(sig);
			s += signatureValue.toString(16) + "\n";
			return s;
		} catch (Exception e) {
			Log.e(logTag, "Could not retrieve certificate information", e);
		}
		return "";
	}

	/**
	 * Creates a BKS store from "SC" and loads verifier.bks from app-private storage when that file
	 * exists. Otherwise it loads null to create an empty store, and verification then finds no
	 * certificates until some are added. The stream is closed in finally whether or not loading
	 * succeeds.
	 */
	private void loadKeyStore() throws CertificateLookupException {
		InputStream in = null;
		try {
			keyStore = KeyStore.getInstance("BKS", "SC");
			if (context.getFileStreamPath("verifier.bks").exists()) {
				in = context.openFileInput("verifier.bks");
				Log.v(logTag, "Key Store Opened");
				keyStore.load(in, keyStorePassword);
			} else {
				keyStore.load(null, keyStorePassword);
			}
			Log.v(logTag, (in == null) ? "Key Store initialized" : "Key Store loaded");
		} catch (Exception e) {
			throw new CertificateLookupException("Could not load Key Store", e);
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					Log.e(logTag, "Could not close Key Store Input Stream", e);
				}
			}
		}
	}

	/**
	 * Overwrites verifier.bks in private mode with the whole in-memory store. Failures are only
	 * logged, so callers cannot tell whether added certificates were kept.
	 */
	void saveKeyStore() {
		OutputStream out = null;
		try {
			out = context.openFileOutput("verifier.bks", Context.MODE_PRIVATE);
			keyStore.store(out, keyStorePassword);
		} catch (Exception e) {
			Log.e(logTag, "Could not save certificates", e);
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					Log.e(logTag, "Could not close output stream", e);
				}
			}
		}
	}

	/**
	 * Adds or replaces the certificate entry under alias in memory only. Call saveKeyStore
	 * afterwards to keep it across restarts.
	 */
	void addCertificate(String alias, X509Certificate cert) throws KeyStoreException {
		keyStore.setCertificateEntry(alias, cert);
	}

	/**
	 * Returns the alias of the first entry matching cert, or null when no entry matches or the
	 * lookup throws.
	 */
	String getCertificateAlias(X509Certificate cert) {
		try {
			return keyStore.getCertificateAlias(cert);
		} catch (KeyStoreException e) {
			Log.e(logTag, String.format("Could not retrieve certificate %s alias from keystore", cert.getSubjectDN().toString()), e);
		}
		return null;
	}

	X509Certificate getCertificate(String alias) throws KeyStoreException {
		// Returns null for aliases that are not certificate entries, such as key entries, and for
		// certificates that are not X.509.
		Certificate cert = keyStore.isCertificateEntry(alias) ? keyStore.getCertificate(alias) : null;
		return (cert != null && (cert instanceof X509Certificate)) ? (X509Certificate) cert : null;
	}

	/**
	 * Keeps the key store's alias order. A value is null for an alias whose entry is not an X.509
	 * certificate entry, and aliases whose lookup throws are logged and left out.
	 */
	Map getAllCertificates() throws KeyStoreException {
		Map<String, X509Certificate> certs = new LinkedHashMap<String, X509Certificate>();
		for (Enumeration<String> en = keyStore.aliases(); en.hasMoreElements(); ) {
			String alias = en.nextElement();
			System.out.println("alias:" + alias);
			try {
				X509Certificate cert = getCertificate(alias);
				if (alias != null)
					certs.put(alias, cert);
			} catch (Exception e) {
				Log.e(logTag, String.format("Could not process certificate %s from keystore", alias), e);
			}
		}
		return certs;
	}
	
	/**
	 * The list order is the order in which verifySignature tries certificates.
	 */
	List<X509Certificate> listCertificates() throws KeyStoreException {
		List<X509Certificate> certificates = new LinkedList<X509Certificate>();
		for (Enumeration<String> en = keyStore.aliases(); en.hasMoreElements(); ) {
			String alias = en.nextElement();
			X509Certificate cert = getCertificate(alias);
			if (alias != null) {
				certificates.add(cert);
			}
		}
		return certificates;
	}

	@SuppressWarnings("unchecked")
	Map decodeAndVerify(String s) throws VerificationException {
		s = s.replaceAll("\\s", ""); //Remove all whitespace characters for scanning
		ByteArrayOutputStream data = new ByteArrayOutputStream();

		// Everything after the first six characters is the encoded body. The input must still hold
		// at least six characters after whitespace removal; otherwise write and substring throw
		// IndexOutOfBoundsException outside the VerificationException handling.
		byte[] d = s.getBytes();
		data.write(d, 6, d.length - 6);
		byte[] decodedData = data.toByteArray();

		String prefix = s.substring(0, 6);
		// Only prefix characters 4 and 5 are read, in that order and case-insensitively. For
		// prefix "xxxxBG" the body goes first through ByteDecoder and is then gunzipped. Any other
		// letter leaves the data unchanged for that step.
		for (int i = 4; i < prefix.length(); i++) {
			String key = prefix.substring(i, i + 1);

			Log.e(logTag, "Prefix: " + key);

			if ("B".equalsIgnoreCase(key)) {
				decodedData = ByteDecoder.decode(decodedData);
			} else if ("G".equalsIgnoreCase(key)) {
				try {
					decodedData = gunzip(decodedData);
				} catch (IOException e) {
					throw new VerificationException("SCV", "failed to decompress data", e);
				}
			}
		}

		InputStream in = new ByteArrayInputStream(decodedData);
		Map<String,Object> decoded;
		Map payload;
		try {
			
			Log.e("tryblock","tryblock");

			Log.e(logTag, "Decode Data: " + new String(decodedData, "ISO8859_1"));

			MapDecoder decoder = new MapDecoder();
			// The outer map is expected to hold byte arrays under "d", "s" and "sa" and a
			// SignedBlob under "t". Any other type makes a cast throw ClassCastException, which is
			// reported as SCV01.
			decoded = (Map<String, Object>) decoder.decode(in);

			Log.e("tryblock","entering verify");

			Log.e(logTag, "Number of items: " + decoded.keySet().size());
			Log.e(logTag, "Signature bytes present: " + decoded.containsKey("s"));

			// Logging only. "d" is shown as UTF-8 text, "s" as ISO-8859-1 so that every byte maps
			// to a character, and other values through String.valueOf.
			for (String itemOrg : decoded.keySet()) {
				String item = null;
				if ("d".equals(itemOrg)) {
					byte[] d1 = (byte[]) decoded.get(itemOrg);
					item = new String(d1, "UTF-8");
				} else if ("s".equals(itemOrg)) {
				    byte[] d1 = (byte[]) decoded.get(itemOrg);
				    item = new String(d1, "ISO8859_1");
				} else {
				    item = String.valueOf(decoded.get(itemOrg));
				}
				Log.e("printing decode data", "item " + itemOrg + " - value: " + item);
			}

			Log.e("tryblock","entering actual verify");
			// A missing or zero-length "s" entry is rejected before any certificate is tried.
			if (decoded.get(keyChar(9)) == null || ((byte[]) decoded.get(keyChar(9))).length == 0) {
				throw new VerificationException("SCV01", "No signature present");
			}
			// verifySignature returns normally only on success. Reaching extractPayload therefore
			// means some certificate verified the "d" bytes.
			verifySignature(decoded.get("sa") == null ? null : new String((byte[]) decoded.get("sa"), "UTF-8"),//sa - SignatureAlgorithm
					(byte[]) decoded.get(keyChar(2)),
					//d - signed data
					(byte[]) decoded.get(keyChar(9)),
					//s - signature
					(SignedBlob) decoded.get(keyChar(10))
					//t - Timestamp
			);
			// The same bytes that were verified are decoded again as the payload, reusing the
			// decoder.
			payload = extractPayload(decoded, decoder);
		} catch (Exception e) {
			throw new VerificationException("SCV01", "Failed to verify the signature", e);
		} finally {
			// A close error is only logged, so it never replaces the returned payload or a
			// VerificationException already thrown.
			try {
				in.close();
			} catch (IOException e) {
				Log.e(logTag, "error closing stream", e);
			}
		}

		return payload;
	}
}
