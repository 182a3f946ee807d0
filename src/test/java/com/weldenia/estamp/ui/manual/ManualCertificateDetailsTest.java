/*
 * Opens ManualCertificateDetails with the text a verified QR code yields, then checks what it
 * shows online, offline, for linked and locked certificates, and on failure. The scanned helper
 * turns the fields from stubs.QrSigner into that text, and open places it in the decrypt_data
 * extra. The tests then read the visible texts or the latest dialog. tapLink follows a link inside
 * a row by finding the row with find and clicking the span over the link. The issued-days note is
 * recomputed with daysSince at run time, so the expected text matches the current clock.
 */
package com.weldenia.estamp.ui.manual;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.weldenia.estamp.R;

import java.time.LocalDate;
import java.time.Duration;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stubs.Host;
import stubs.QrSigner;

/** The details screen as the scanner opens it, with the text of a verified QR code. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class ManualCertificateDetailsTest {

    @Before
    public void boot() {
        Host.boot();
    }

    /** Job 7, online: the scanned certificate is verified with the server and shown as it answers. */
    @Test
    public void scannedCertificateIsVerifiedOnline() {
        Activity details = open(scanned("IN-KA80412635917203V", "14-Feb-2024"));
        // The screen shows its answer only once the server replies, so the test waits for the
        // status text before reading the rest.
        Host.idleUntil(() -> Host.texts(details).contains("Status: Active"));
        // The expected day count is computed at run time, because a hard-coded number would go
        // stale every day.
        long days = daysSince(LocalDate.of(2024, 2, 14));
        // the account reference is not in the code: it comes from the server
        assertTrue(Host.texts(details).containsAll(List.of("Issued " + days + " days ago.",
                "This is a base certificate", "Account Reference", "IN-KA-BLR-0417")));
    }

    /** Job 7, offline: the scanned fields and the note are shown; the back arrow leaves. */
    @Test
    public void scannedCertificateIsShownOffline() {
        // Offline, no verification reply arrives, so every expected field must come from the
        // scanned text itself.
        Host.online(false);
        Activity details = open(scanned("IN-KA80412635917203V", "14-Feb-2024"));
        List<String> texts = Host.texts(details);
        long days = daysSince(LocalDate.of(2024, 2, 14));
        assertTrue(texts.toString(), texts.containsAll(List.of("Issued " + days + " days ago.",
                "Certificate No.", "IN-KA80412635917203V", "Certificate Issued Date", "14-Feb-2024",
                "First Party", "Asha Rao", "Second Party", "Ravi Kumar", "Stamp Duty Amount (Rs.)", "500")));
        // With no reply, the server-only row must not appear at all, not even as a label.
        assertFalse(texts.contains("Account Reference"));

        details.findViewById(R.id.img_back).performClick();
        assertTrue(details.isFinishing());
    }

    /** Job 5: tapping a linked certificate in its row verifies that certificate and shows it. */
    @Test
    public void linkedCertificateLinkShowsThatCertificate() {
        Activity details = open(scanned("IN-DL71850264390012K", "10-Jan-2024"));
        // Both linked numbers sit in one TextView separated by a newline, and that is the row
        // tapLink searches.
        Host.idleUntil(() -> Host.texts(details).contains("IN-DL71850264390027L\nIN-DL71850264390031M"));

        tapLink(details, "IN-DL71850264390031M");
        // The tapped certificate is a split one, so after its own verification the screen also
        // shows its base certificate number.
        Host.idleUntil(() -> Host.texts(details).contains("This is a split certificate"));
        assertTrue(Host.texts(details).containsAll(List.of("Base Certificate No.", "IN-DL71850264390012K",
                "Other Linked Certificates", "IN-DL71850264390027L", "Certificate No.", "IN-DL71850264390031M")));
    }

    /** The status rows follow the certificate; the registration line is only for IN-PB. */
    @Test
    public void lockedCertificateShowsItsLockAndNoRegistrationLine() {
        Activity details = open(scanned("IN-KA80412635901145T", "20-Nov-2023"));
        Host.idleUntil(() -> Host.texts(details).contains("Status: Locked"));
        List<String> texts = Host.texts(details);
        assertTrue(texts.toString(), texts.containsAll(List.of("Locked By", "ka.officer", "Locked Date",
                "01-Dec-2023 12:45 PM")));
        // A locked certificate with the KA prefix must not show the registration line.
        assertFalse(texts.contains("Registration number: KA-BLR-2023-04417"));
    }

    /** Job 7 failures: a code with no certificate number, and one the server does not know. */
    @Test
    public void scannedFailuresShowTheirMessages() {
        // This text has no certificate number field, so the message is checked right after
        // opening, with no wait.
        Activity notACertificate = open("11:Asha Rao\n18:Ravi Kumar");
        assertTrue(Host.texts(notACertificate).contains("This code is not a stamp certificate."));

        // An unknown number does reach the server, and its failure shows as an AlertDialog with
        // the generic error text.
        open(scanned("IN-KA80412635917999Z", "14-Feb-2024"));
        Host.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Error", ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString());
        assertEquals("Something went wrong. Please try again.",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }

    // ------------------------------------------------------------------ helpers

    /** Whole days from the start of that day to now, as the note counts them. */
    private static long daysSince(LocalDate day) {
        // toDays drops any part of a day, so 36 hours after the start of that day counts as 1.
        return Duration.between(day.atStartOfDay(ZoneId.systemDefault()), ZonedDateTime.now()).toDays();
    }

    /** The text garbedor.Verifier gives for a code stubs.QrSigner signs: one "key:value" line a field. */
    private static String scanned(String certNumber, String issuedDate) {
        // The last three arguments are the two party names and the stamp duty amount that the
        // offline test expects to see.
        Map<String, String> fields = QrSigner.certificate(certNumber, issuedDate, "Asha Rao", "Ravi Kumar", "500");
        // Each entry becomes one key:value line, in the map's own iteration order, and the lines
        // are joined with newlines.
        return fields.entrySet().stream().map(e -> e.getKey() + ":" + e.getValue()).collect(Collectors.joining("\n"));
    }

    /** Opens the screen as the scanner does (from_screen manual_data). */
    private static Activity open(String decryptData) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ManualCertificateDetails.class)
                .putExtra("decrypt_data", decryptData);
        Activity activity = Robolectric.buildActivity(ManualCertificateDetails.class, intent).setup().get();
        Host.idleUntil(() -> true);
        return activity;
    }

    private static void tapLink(Activity activity, String link) {
        // The row is the first TextView, in depth-first order, whose text contains the link.
        TextView row = find(activity.getWindow().getDecorView(), link);
        // The row's text must be a Spanned for this cast to succeed, because the links are
        // ClickableSpans laid over that text.
        Spanned text = (Spanned) row.getText();
        int at = text.toString().indexOf(link);
        // The first span covering the first occurrence of the link is clicked directly, with the
        // row as the view, as a tap on it would.
        text.getSpans(at, at + link.length(), ClickableSpan.class)[0].onClick(row);
    }

    private static TextView find(android.view.View view, String part) {
        // A TextView matches when its text contains the part anywhere, so a row that holds several
        // links matches each of them.
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(part)) {
            return (TextView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = find(group.getChildAt(i), part);
                if (found != null) {
                    return found;
                }
            }
        }
        // A null result means no TextView in this subtree contains the part.
        return null;
    }
}
