/*
 * Checks ViewCertificateDetails fed from each entry point: scanned text under "decrypt_data", a
 * LockedCertificate parcel under "lockedCertificate", and optionally the government mode through
 * "from_screen". Online, the screen asks the server and then shows a status line; offline, it
 * shows only what the scanned text holds, or offers Retry. The open helper builds the intent and
 * the activity, and shownWhen waits for a text to appear because the server answers on another
 * thread. Tests rely on Host.online to switch connectivity and on Officer for the government
 * session.
 */
package com.weldenia.estamp.eStamp.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.weldenia.estamp.R;
import com.weldenia.estamp.model.certificate.response.LockedCertificate;
import com.weldenia.estamp.ui.government.Officer;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.Host;

/** The other-version details screen (issue 9, job 3). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h1600dp")
public class ViewCertificateDetailsTest {

    /** The text the scanner hands on for a valid code. */
    private static final String SCANNED = "CERTID:IN-KA80412635917203V\n03:IN-KA80412635917203V\n"
            + "04:14-Feb-2024\n11:Ravi Kumar\n18:Anitha Rao\n28:500";

    /**
     * A parcelable locked certificate passed whole as an extra; its number and account reference
     * are what the locked-certificate tests look for once the server answers.
     */
    private static final LockedCertificate LOCKED = new LockedCertificate("IN-KA80412635901145T",
            "2023-11-20 10:05:19", "SR_LOCK", "IN-KA-BLR-0398", "SUBIN-KAKA80412635901145T", "Lakshmi Narayan",
            "Article 30 Lease of Immovable Property", "Shop 3, MG Road, Bengaluru", 900000, "Lakshmi Narayan",
            "Prakash Traders", "Prakash Traders", 9000, "INR", "KA-BLR-2023-04417");

    @Before
    public void boot() {
        Host.boot();
    }

    @Test
    public void scannedTextIsVerifiedOnlineAndShownFromTheTextOffline() {
        // "Status: Active" appears only after the server's answer, so waiting for it proves the
        // online path ran before the other texts are checked.
        List<String> online = shownWhen(open("decrypt_data", SCANNED, null), "Status: Active");
        assertTrue(online.toString(), online.containsAll(List.of("Verify certificate", "Account Reference",
                "IN-KA-BLR-0417", "Stamp Duty Amount(Rs.)", "500")));
        // The day count depends on the current clock, so only its shape is matched.
        assertTrue(online.stream().anyMatch(t -> t.matches("Issued \\d+ days ago\\.")));

        Host.online(false);
        List<String> offline = Host.texts(open("decrypt_data", SCANNED, null));
        assertTrue(offline.stream().anyMatch(t -> t.matches("Issued \\d+ days ago\\.")));
        assertTrue(offline.toString(), offline.containsAll(List.of("IN-KA80412635917203V", "14-Feb-2024", "Anitha Rao")));
        // Offline, no "Status" line appears at all, since only the server supplies the status.
        assertFalse(offline.stream().anyMatch(t -> t.startsWith("Status")));
    }

    @Test
    public void tappingALinkedCertificateShowsThatOne() {
        ViewCertificateDetails details = open("decrypt_data", "CERTID:IN-DL71850264390012K\n03:IN-DL71850264390012K\n"
                + "04:10-Jan-2024\n11:Arjun Mehta", null);
        // This scanned text names a different certificate, whose answer lists linked certificates.
        shownWhen(details, "Status: Active");
        assertTrue(Host.texts(details).contains("900000"));
        // The two linked numbers share one TextView, separated by a newline, each with its own
        // clickable span.
        TextView links = (TextView) find(details.getWindow().getDecorView(), "IN-DL71850264390027L\nIN-DL71850264390031M");
        Spanned text = (Spanned) links.getText();
        // Each number is 20 characters and the newline is at index 20, so the range 21 to 22 lies
        // on the first character of the second number and picks its span.
        text.getSpans(21, 22, ClickableSpan.class)[0].onClick(links);
        // Tapping replaces the shown certificate with the linked one, so both its number and its
        // amount must appear.
        Host.idleUntil(() -> Host.texts(details).contains("IN-DL71850264390031M") && Host.texts(details).contains("450000"));
    }

    @Test
    public void lockedCertificateLoadsAndItsRetryWorksOnceOnline() {
        assertTrue(shownWhen(open("lockedCertificate", LOCKED, null), "Status: Locked").contains("IN-KA-BLR-0398"));

        Host.online(false);
        // Offline, the locked certificate does not load: a snackbar shows and the status stays
        // absent until Retry.
        ViewCertificateDetails offline = open("lockedCertificate", LOCKED, null);
        SearchCertificateTest.expectSnackbar(offline, "No internet connection.");
        assertFalse(Host.texts(offline).contains("Status: Locked"));
        Host.online(true);
        // Retry runs the same request again; it succeeds only because connectivity was switched
        // back first.
        find(offline.getWindow().getDecorView(), "Retry").performClick();
        shownWhen(offline, "Status: Locked");

        // the officer's view searches as a lock search, which needs the officer's session
        SearchCertificateTest.expectSnackbar(open("lockedCertificate", LOCKED, "government"),
                "Something went wrong. Please try again.");
        Officer.INSTANCE.logIn("ka.officer", "Karnataka@123");
        assertTrue(shownWhen(open("lockedCertificate", LOCKED, "government"), "Status: Locked").contains("IN-KA-BLR-0398"));
    }

    @Test
    public void aCertificateTheServerDoesNotKnowShowsAMessage() {
        // The scanned text is the valid one with the issue date moved one day on, so the server
        // finds no match.
        ViewCertificateDetails details = open("decrypt_data", SCANNED.replace("14-Feb-2024", "15-Feb-2024"), null);
        SearchCertificateTest.expectSnackbar(details, "Something went wrong. Please try again.");
        // A failed lookup must also hide the loading overlay, not leave it covering the screen.
        assertEquals(View.GONE, details.findViewById(R.id.loadingOverlay).getVisibility());
        assertFalse(Host.texts(details).stream().anyMatch(t -> t.startsWith("Status")));
    }

    private static ViewCertificateDetails open(String key, Object value, String fromScreen) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ViewCertificateDetails.class);
        // The value decides which putExtra overload is used: a parcel for LockedCertificate,
        // otherwise a String, so any other type would fail the cast.
        if (value instanceof Parcelable) {
            intent.putExtra(key, (Parcelable) value);
        } else {
            intent.putExtra(key, (String) value);
        }
        // A null fromScreen leaves the extra out entirely, which is the non-government mode.
        if (fromScreen != null) {
            intent.putExtra("from_screen", fromScreen);
        }
        return Robolectric.buildActivity(ViewCertificateDetails.class, intent).setup().get();
    }

    /** The screen's texts once the given one shows (the server answers from another thread). */
    static List<String> shownWhen(Activity activity, String text) {
        // Returns a fresh snapshot taken after the wait, so callers see the texts as they stand
        // once the given one is shown.
        Host.idleUntil(() -> Host.texts(activity).contains(text));
        return Host.texts(activity);
    }

    private static View find(View view, String text) {
        // Needs an exact match on the whole text, so a TextView holding several lines must be
        // looked up by all of them.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
