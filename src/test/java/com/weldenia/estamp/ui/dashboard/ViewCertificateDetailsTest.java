/*
 * Tests the certificate details screen for its two inputs: scanned text under decrypt_data and a
 * LockedCertificate under lockedCertificate. open puts either extra in an intent and builds the
 * screen. shownWhen then polls until a given text appears, and find walks the view tree for a
 * TextView with an exact text. Host.online switches the network off and on so the offline
 * fallbacks and the retry path can be checked.
 */
package com.weldenia.estamp.ui.dashboard;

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

import androidx.appcompat.app.AlertDialog;

import com.weldenia.estamp.model.certificate.response.LockedCertificate;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stubs.Host;

/** The details screen the scanner opens (decrypt_data) and the locked list opens (lockedCertificate). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h1600dp")
public class ViewCertificateDetailsTest {

    /** The text the scanner hands on for a valid code (see ScanActivityTest). */
    private static final String SCANNED = "CERTID:IN-KA80412635917203V\n03:IN-KA80412635917203V\n"
            + "04:14-Feb-2024\n11:Ravi Kumar\n18:Anitha Rao\n28:500";

    @Before
    public void boot() {
        Host.boot();
    }

    @Test
    public void scannedCertificateIsVerifiedWithThePortal() {
        ViewCertificateDetails details = open("decrypt_data", SCANNED);
        List<String> texts = shownWhen(details, "Status: Active");
        // The issue-age line is expected as the third text on screen; its day count depends on
        // today, so only its form is checked.
        assertTrue(texts.get(2), texts.get(2).matches("Issued \\d+ days ago\\."));
        assertTrue(texts.contains("Account Reference"));
        assertTrue(texts.contains("IN-KA-BLR-0417"));
        // This certificate shows no registration number line, while the second certificate below
        // does show one.
        assertFalse(texts.stream().anyMatch(t -> t.startsWith("Registration number")));

        ViewCertificateDetails punjab = open("decrypt_data", "CERTID:IN-PB63014789250046R\n03:IN-PB63014789250046R\n"
                + "04:02-May-2024\n11:Gurpreet Singh");
        assertTrue(shownWhen(punjab, "Status: Active").contains("Registration number: PB-LDH-2024-00731"));
    }

    @Test
    public void linkedCertificateTapVerifiesThatOne() {
        ViewCertificateDetails details = open("decrypt_data", "CERTID:IN-DL71850264390012K\n03:IN-DL71850264390012K\n"
                + "04:10-Jan-2024\n11:Arjun Mehta");
        shownWhen(details, "Other Linked Certificates");
        // Both linked numbers sit in one TextView, one per line, each with its own ClickableSpan.
        TextView links = (TextView) find(details.getWindow().getDecorView(), "IN-DL71850264390027L\nIN-DL71850264390031M");
        Spanned text = (Spanned) links.getText();
        // The first number is twenty characters long, so index 20 is the line break and the span
        // covering 21 to 22 belongs to the second number.
        ClickableSpan second = text.getSpans(21, 22, ClickableSpan.class)[0];
        second.onClick(links);
        // The tap counts as handled once that number and a value from its portal record both
        // appear.
        Host.idleUntil(() -> Host.texts(details).contains("IN-DL71850264390031M")
                && Host.texts(details).contains("450000"));
    }

    @Test
    public void scannedTextWithoutNumberOrOffline() {
        ViewCertificateDetails noNumber = open("decrypt_data", "04:14-Feb-2024\n11:Ravi Kumar");
        // Without a number line the message is already there after setup, with no waiting.
        assertTrue(Host.texts(noNumber).contains("No certificate number was found."));

        Host.online(false);
        // Offline the scanned fields still show, but no status line, which online only appears
        // once the portal answers.
        List<String> offline = Host.texts(open("decrypt_data", SCANNED));
        assertTrue(offline.get(2), offline.get(2).matches("Issued \\d+ days ago\\."));
        assertFalse(offline.stream().anyMatch(t -> t.startsWith("Status")));
        assertTrue(offline.contains("14-Feb-2024"));
        assertTrue(offline.contains("Anitha Rao"));
    }

    @Test
    public void certificateThePortalDoesNotKnowShowsAnError() {
        // Swaps in a number the portal does not know; the screen answers with a dialog carrying
        // the general error message.
        open("decrypt_data", SCANNED.replace("IN-KA80412635917203V", "IN-KA80412635900000A"));
        Host.idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Something went wrong. Please try again.",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void lockedCertificateOnlineAndOfflineWithRetry() {
        LockedCertificate locked = new LockedCertificate("IN-KA80412635901145T", "2023-11-20 10:05:19", "SR_LOCK",
                "IN-KA-BLR-0398", "SUBIN-KAKA80412635901145T", "Lakshmi Narayan", "Article 30 Lease of Immovable Property",
                "Shop 3, MG Road, Bengaluru", 900000, "Lakshmi Narayan", "Prakash Traders", "Prakash Traders", 9000,
                "INR", "KA-BLR-2023-04417");
        // Online the locked certificate is checked with the portal, and its account reference
        // shows along with the locked status.
        assertTrue(shownWhen(open("lockedCertificate", locked), "Status: Locked").contains("IN-KA-BLR-0398"));

        Host.online(false);
        ViewCertificateDetails offline = open("lockedCertificate", locked);
        // Offline it shows a connection message instead of details; Retry reloads it once the
        // network is back.
        assertTrue(Host.texts(offline).contains("Certificate details need an internet connection."));
        assertFalse(Host.texts(offline).contains("Status: Locked"));
        Host.online(true);
        find(offline.getWindow().getDecorView(), "Retry").performClick();
        shownWhen(offline, "Status: Locked");
    }

    private static ViewCertificateDetails open(String key, Object value) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ViewCertificateDetails.class);
        // A Parcelable goes through the Parcelable putExtra overload; anything else is cast to
        // String, so another type would throw ClassCastException.
        if (value instanceof Parcelable) {
            intent.putExtra(key, (Parcelable) value);
        } else {
            intent.putExtra(key, (String) value);
        }
        return Robolectric.buildActivity(ViewCertificateDetails.class, intent).setup().get();
    }

    /** The screen's texts once the given one shows (the portal answers from another thread). */
    private static List<String> shownWhen(Activity activity, String text) {
        Host.idleUntil(() -> Host.texts(activity).contains(text));
        return Host.texts(activity);
    }

    private static View find(View view, String text) {
        // Depth first, the first TextView whose whole text equals the given one wins; null when
        // none matches.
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
