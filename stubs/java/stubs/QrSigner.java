/*
 * Builds signed QR texts: certificate() gives an ordered field map, and sign() and tampered() pass
 * it to encode(), which bencodes the fields (skipping null values), signs them, and for tampered()
 * flips the lowest bit of the middle signed byte after signing so the signature no longer matches,
 * then wraps everything; issuerKey() reads and caches the PEM key once under the class lock, and
 * the cached key is shared by every later call.
 */
package stubs;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

/**
 * Stand-in for the QR codes' issuer: makes the signed QR texts that garbedor.Verifier accepts.
 *
 * The fields (in their order) are bencoded as a map and signed (SHA256withRSA); the outer map
 * {d: fields, s: signature, sa: algorithm, t: time in ms} is bencoded, gzipped if asked, Base64
 * encoded and prefixed with "SC01" + "B" + ("G" gzip or "N" none). The issuer key is
 * stubs/data/qr-issuer-key.pem; its certificate is in util.CertificateRegistry.odsCertificates().
 * The app shows the fields as "key:value" lines: "CERTID", then the numeric codes of
 * util.CertificateFieldMapper ("03" number, "04" issue date dd-MMM-yyyy, ...) or Certificate field names.
 */
public final class QrSigner {

    private static final String ALGORITHM = "SHA256withRSA";

    private static PrivateKey issuerKey;

    private QrSigner() {
    }

    /** The usual fields of a certificate, CERTID first. */
    public static Map<String, String> certificate(String certNumber, String issuedDate, String firstParty,
                                                  String secondParty, String stampDutyAmount) {
        Map<String, String> fields = new LinkedHashMap<>();
        fields.put("CERTID", certNumber);
        fields.put("03", certNumber);
        fields.put("04", issuedDate);
        fields.put("11", firstParty);
        fields.put("18", secondParty);
        fields.put("28", stampDutyAmount);
        return fields;
    }

    /** A code signed now by the issuer key, gzipped. */
    public static String sign(Map<String, String> fields) {
        return sign(fields, issuerKey(), System.currentTimeMillis(), true);
    }

    /** A code signed with any key (e.g. one from newKeyPair()) at the given time. */
    public static String sign(Map<String, String> fields, PrivateKey key, long time, boolean gzip) {
        return encode(fields, key, time, gzip, false);
    }

    /** A code signed by the issuer whose signed data has one byte changed afterwards. */
    public static String tampered(Map<String, String> fields) {
        return encode(fields, issuerKey(), System.currentTimeMillis(), true, true);
    }

    /** A fresh RSA key pair that the app does not know. */
    public static KeyPair newKeyPair() {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048);
            return generator.generateKeyPair();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public static synchronized PrivateKey issuerKey() {
        if (issuerKey == null) {
            try (InputStream in = QrSigner.class.getResourceAsStream("/qr-issuer-key.pem")) {
                String pem = new String(in.readAllBytes(), StandardCharsets.US_ASCII)
                        .replaceAll("-----[A-Z ]+-----", "").replaceAll("\\s", "");
                issuerKey = KeyFactory.getInstance("RSA")
                        .generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(pem)));
            } catch (IOException | GeneralSecurityException e) {
                throw new IllegalStateException("Cannot read the issuer key", e);
            }
        }
        return issuerKey;
    }

    private static String encode(Map<String, String> fields, PrivateKey key, long time, boolean gzip,
                                 boolean tamper) {
        try {
            ByteArrayOutputStream data = new ByteArrayOutputStream();
            data.write('d');
            for (Map.Entry<String, String> field : fields.entrySet()) {
                if (field.getValue() == null) {
                    continue;
                }
                bytes(data, field.getKey().getBytes(StandardCharsets.UTF_8));
                bytes(data, field.getValue().getBytes(StandardCharsets.UTF_8));
            }
            data.write('e');
            byte[] signed = data.toByteArray();

            Signature signature = Signature.getInstance(ALGORITHM);
            signature.initSign(key);
            signature.update(signed);
            byte[] sig = signature.sign();
            if (tamper) {
                signed[signed.length / 2] ^= 1;
            }

            ByteArrayOutputStream map = new ByteArrayOutputStream();
            map.write('d');
            bytes(map, "d".getBytes(StandardCharsets.US_ASCII));
            bytes(map, signed);
            bytes(map, "s".getBytes(StandardCharsets.US_ASCII));
            bytes(map, sig);
            bytes(map, "sa".getBytes(StandardCharsets.US_ASCII));
            bytes(map, ALGORITHM.getBytes(StandardCharsets.US_ASCII));
            bytes(map, "t".getBytes(StandardCharsets.US_ASCII));
            map.write(("i" + time + "e").getBytes(StandardCharsets.US_ASCII));
            map.write('e');
            byte[] out = map.toByteArray();

            if (gzip) {
                ByteArrayOutputStream zipped = new ByteArrayOutputStream();
                try (GZIPOutputStream zip = new GZIPOutputStream(zipped)) {
                    zip.write(out);
                }
                out = zipped.toByteArray();
            }
            return "SC01B" + (gzip ? "G" : "N") + Base64.getEncoder().encodeToString(out);
        } catch (IOException | GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void bytes(ByteArrayOutputStream out, byte[] value) throws IOException {
        out.write((value.length + ":").getBytes(StandardCharsets.US_ASCII));
        out.write(value);
    }
}
