/*
 * Checks Verifier against codes made by QrSigner. A code signed with the issuer key gives its
 * fields back as keyed text lines, while altered or wrongly signed codes, text that is no code and
 * disallowed code types are refused. Before each test, every certificate from
 * CertificateRegistry.odsCertificates() is added to the verifier.
 */
package garbedor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import com.weldenia.estamp.util.CertificateRegistry;

import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.QrSigner;

@RunWith(RobolectricTestRunner.class)
public class VerifierTest {

    /**
     * Both code types are allowed here; refusedCodes shows that a list holding only UNKNOWN
     * rejects the same signed code.
     */
    private static final List<CodeType> TYPES = List.of(CodeType.SECURECODE, CodeType.SECURECODEKEY);
    private final Map<String, String> fields =
            QrSigner.certificate("IN-KA80412635917203V", "14-Feb-2024", "Asha Rao", "Ravi Kumar", "500");
    private Verifier verifier;

    @Before
    public void addIssuerKeys() {
        verifier = Verifier.getInstance(RuntimeEnvironment.getApplication());
        CertificateRegistry.odsCertificates().forEach(verifier::addKey);
    }

    @Test
    public void issuerSignedCodeGivesItsFields() {
        VerificationResult result = verifier.verify(QrSigner.sign(fields), TYPES);
        assertFalse(result.hasError());
        assertEquals("CERTID:IN-KA80412635917203V\n03:IN-KA80412635917203V\n04:14-Feb-2024\n11:Asha Rao"
                + "\n18:Ravi Kumar\n28:500", result.getData());
        String plain = QrSigner.sign(fields, QrSigner.issuerKey(), System.currentTimeMillis(), false);
        // A space before the code and a line break after its 20th character must not stop
        // verification.
        assertFalse(verifier.verify(" " + plain.substring(0, 20) + "\n" + plain.substring(20), TYPES).hasError());
    }

    @Test
    public void refusedCodes() {
        // An altered code and one signed by a fresh key both give BAD_SIGNATURE, not UNRECOGNIZED.
        assertEquals(Verifier.BAD_SIGNATURE, verifier.verify(QrSigner.tampered(fields), TYPES).getData());
        assertEquals(Verifier.BAD_SIGNATURE, verifier.verify(QrSigner.sign(fields,
                QrSigner.newKeyPair().getPrivate(), System.currentTimeMillis(), true), TYPES).getData());
        // signed before the issuer certificate's validity began
        assertEquals(Verifier.BAD_SIGNATURE, verifier.verify(QrSigner.sign(fields, QrSigner.issuerKey(),
                946684800000L, true), TYPES).getData());
        VerificationResult text = verifier.verify("https://example.org/not-a-code", TYPES);
        assertTrue(text.hasError());
        assertEquals(Verifier.UNRECOGNIZED, text.getData());
        // Text that is not Base64 is unrecognized too, and so is a correctly signed code when only
        // CodeType.UNKNOWN is allowed.
        assertEquals(Verifier.UNRECOGNIZED, verifier.verify("SC01BGnot base64!", TYPES).getData());
        assertEquals(Verifier.UNRECOGNIZED, verifier.verify(QrSigner.sign(fields), List.of(CodeType.UNKNOWN)).getData());
    }
}
