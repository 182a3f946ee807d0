/*
 * Checks that ScanDetailsActivity turns the scanned text in "decrypt_data" into labelled lines,
 * dropping a leading CERTID prefix line in either letter case, and that its scan menu item closes
 * the screen. A field's two-digit code before the colon picks its label, as the expected text
 * shows: 03, 04, 11 and 28 become certificate number, issue date, first party and stamp duty.
 */
package com.weldenia.estamp.qrReader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.weldenia.estamp.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.Host;

/** The other-version screen of a scanned text's fields (issue 9, job 4). */
@RunWith(RobolectricTestRunner.class)
public class ScanDetailsActivityTest {

    @Before
    public void boot() {
        Host.boot();
    }

    @Test
    public void scannedFieldsShowUnderTheirLabelsWhateverTheCaseOfCertid() {
        // The fields start with a newline so that, joined to any first line, each field still sits
        // on its own line.
        String fields = "\n03:IN-KA80412635917203V\n04:14-Feb-2024\n11:Ravi Kumar\n28:500";
        String shown = "Certificate No:IN-KA80412635917203V\nCertificate Issued Date :14-Feb-2024\n"
                + "First Party :Ravi Kumar\nStamp Duty Amount(Rs.) :500";
        assertEquals(shown, textOf(open("CERTID:IN-KA80412635917203V" + fields)));
        // A lower-case prefix gives the same output, so the prefix is matched regardless of case
        // and its line is left out.
        assertEquals(shown, textOf(open("certid:IN-KA80412635917203V" + fields)));
        // without the prefix, every line stays
        assertEquals("IN-KA80412635917203V\n" + shown, textOf(open("IN-KA80412635917203V" + fields)));

        ScanDetailsActivity details = open("CERTID:IN-KA80412635917203V" + fields);
        // The scan_qr menu item finishes this screen.
        shadowOf(details).clickMenuItem(R.id.scan_qr);
        assertTrue(details.isFinishing());
    }

    private static ScanDetailsActivity open(String text) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScanDetailsActivity.class)
                .putExtra("decrypt_data", text);
        return Robolectric.buildActivity(ScanDetailsActivity.class, intent).setup().get();
    }

    private static String textOf(ScanDetailsActivity details) {
        // The whole result is read from the single scanDataText view, with the lines joined by
        // newlines.
        return ((TextView) details.findViewById(R.id.scanDataText)).getText().toString();
    }
}
