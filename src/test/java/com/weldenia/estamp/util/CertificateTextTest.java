/*
 * Checks how scanned certificate text becomes a Certificate, and how numeric field codes are
 * replaced by names or labels. The expected output shows that a code is replaced only where it
 * follows a line break.
 */
package com.weldenia.estamp.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.weldenia.estamp.model.certificate.response.Certificate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CertificateTextTest {

    @Test
    public void scannedTextBecomesCertificate() {
        // The input mixes a CERTID line, numeric codes, a value holding a colon and an unknown
        // key. The unknown key must not stop the other fields from being read.
        Certificate certificate = CommonUtils.INSTANCE.parseCertificate(
                "CERTID:IN-KA80412635917203V\n03:IN-KA80412635917203V\n04:14-Feb-2024\n11:Asha Rao"
                        + "\n18:Ravi Kumar\n28:500\naccountRef:REF:77\nunknownKey:x", "IN-KA");

        assertEquals("IN-KA80412635917203V", certificate.getCertId());
        assertEquals("IN-KA80412635917203V", certificate.getCertNumber());
        assertEquals("14-Feb-2024", certificate.getIssuedDate());
        assertEquals("Asha Rao", certificate.getFirstParty());
        assertEquals("Ravi Kumar", certificate.getSecondParty());
        assertEquals("500", certificate.getStampDutyAmount());
        // only the first ":" separates the key
        assertEquals("REF:77", certificate.getAccountRef());
    }

    @Test
    public void fieldCodesAreReplacedOnlyAtLineStarts() {
        // Worked case: the first line keeps "03:" because no line break precedes it. The second
        // becomes "certNumber:", and "128:" becomes the amount label.
        assertEquals("03:A\ncertNumber:B\nTotal Amount (Rs.) :9",
                CertificateFieldMapper.replaceFieldLabels("03:A\n03:B\n128:9"));
        // For the same reason, a lone first line gives no certNumber.
        assertNull(CommonUtils.INSTANCE.parseCertificate("03:A", null).getCertNumber());
    }
}
