/*
 * Checks that, with an empty key store, a correctly signed code is refused as an error whose data
 * is Verifier.NO_KEYS.
 */
package garbedor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.QrSigner;

/**
 * A process where the app has stored no key yet. Verifier is a singleton that keeps its key store for
 * the life of the process, and the other tests add the issuer's key to it; the distinct config below
 * gives this class a sandbox (class loader) of its own, so the singleton starts as on a fresh install.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "garbedor")
public class NoKeysVerifierTest {

    @Test
    public void signedCodeWithNoKeyStored() {
        Verifier verifier = Verifier.getInstance(RuntimeEnvironment.getApplication());
        // The code is signed through QrSigner.sign, the path VerifierTest accepts once the issuer
        // keys are added, so only the empty store explains the refusal.
        VerificationResult result = verifier.verify(QrSigner.sign(QrSigner.certificate("IN-KA80412635917203V",
                "14-Feb-2024", "Ravi Kumar", "Anitha Rao", "500")), List.of(CodeType.SECURECODE));
        assertTrue(result.hasError());
        // NO_KEYS, not BAD_SIGNATURE: a missing key is reported as its own case.
        assertEquals(Verifier.NO_KEYS, result.getData());
    }
}
