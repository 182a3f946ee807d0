/*
 * Drives the certificate search screen through both of its modes. With from_screen "manual_data"
 * it waits for the state list, checks the form in a fixed order and opens ViewCertificateDetails.
 * With "government" the state comes from the logged-in Officer, and the search opens
 * LockCertificateDetails or the details screen according to the certificate's status and any
 * dialog from the server. Every test starts from Host.boot, then fills the form through helpers
 * that click the real views and wait with Host.idleUntil, since answers arrive from another
 * thread. expectSnackbar and snackbar are package-visible so ViewCertificateDetailsTest can reuse
 * them.
 */
package com.weldenia.estamp.eStamp.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.weldenia.estamp.R;
import com.weldenia.estamp.model.certificate.response.CertificateSearchResponse;
import com.weldenia.estamp.model.states.response.States;
import com.weldenia.estamp.qrReader.ScanActivity;
import com.weldenia.estamp.ui.government.Officer;
import com.weldenia.estamp.ui.government.activity.LockCertificateDetails;
import com.weldenia.estamp.ui.government.authenticate.GovernmentLoginTest;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubs.Host;

/** The other-version search screen in both its modes (issue 9, job 2). */
@RunWith(RobolectricTestRunner.class)
public class SearchCertificateTest {

    /**
     * Runs before every test so each one starts from Host's booted state, with no officer session
     * or offline switch left over from an earlier test.
     */
    @Before
    public void boot() {
        Host.boot();
    }

    @Test
    public void manualSearchLoadsStatesAndVerifiesACertificate() {
        SearchCertificate search = openVerify();
        List<String> names = stateNames(search);
        // Position 0 of the adapter is a placeholder entry, so a real state is always at index 1
        // or later; pick relies on this when it looks a name up by position.
        assertEquals("Select state", names.get(0));
        assertTrue(names.contains("KARNATAKA"));
        assertTrue(Host.texts(search).containsAll(List.of("Verify a certificate", "Verify")));

        pick(search, "KARNATAKA");
        EditText number = search.findViewById(R.id.certificateNumber);
        // Typing one character at a time, rather than calling setText, exercises the field's
        // formatting as it is typed: the 19 typed characters come back as 20, with a hyphen after
        // the two-letter prefix.
        for (char c : "INKA80412635917203V".toCharArray()) {
            number.append(String.valueOf(c));
        }
        assertEquals("IN-KA80412635917203V", number.getText().toString());
        pickDate(search, 2024, 2, 14);
        // submitForNext consumes the started intent, so it must be read here, once, before the
        // extras are checked.
        Intent details = submitForNext(search);

        assertEquals(ViewCertificateDetails.class.getName(), details.getComponent().getClassName());
        assertEquals("manual_data", details.getStringExtra("from_screen"));
        CertificateSearchResponse found = details.getParcelableExtra("certificateSearch");
        assertEquals("IN-KA80412635917203V", found.getCertificate().getCertNumber());

        // The intent the search produced is fed straight into a new ViewCertificateDetails,
        // proving that its extras alone are enough for that screen to load and show the status.
        ViewCertificateDetails shown = Robolectric.buildActivity(ViewCertificateDetails.class, details).setup().get();
        List<String> texts = Host.texts(shown);
        assertTrue(texts.toString(), texts.containsAll(List.of("Status: Active", "IN-KA80412635917203V", "IN-KA-BLR-0417")));
    }

    @Test
    public void manualFormIsCheckedInOrderAndFailuresShowAMessage() {
        // Each submit fixes only the field the previous message named, so the order of the
        // messages asserted below is the order in which the screen checks its fields.
        SearchCertificate search = openVerify();
        submit(search);
        expectSnackbar(search, "Select a state.");
        pick(search, "DELHI");
        submit(search);
        expectSnackbar(search, "Enter the certificate number.");
        setNumber(search, "IN-KA80412635917203V");
        submit(search);
        expectSnackbar(search, "Select the issue date.");
        pickDate(search, 2024, 2, 14);
        submit(search);
        // The number carries the KA prefix while DELHI is selected, so the state check fails only
        // after all three fields are filled.
        expectSnackbar(search, "The certificate number does not match the selected state.");
        pick(search, "KARNATAKA");
        // This number is one character shorter than the valid one, so it fails the format check
        // even though its prefix matches the state.
        setNumber(search, "IN-KA8041263591720V");
        submit(search);
        expectSnackbar(search, "Enter a valid certificate number.");

        setNumber(search, "IN-KA80412635917203V");
        // Offline is checked last among the client-side rules, with a form that would otherwise
        // pass, so the connection message is the only one that can show.
        Host.online(false);
        submit(search);
        expectSnackbar(search, "No internet connection.");
        // Switching back online matters: later steps and tests expect the server to answer.
        Host.online(true);

        // the server knows no certificate of that number issued on that day
        pickDate(search, 2024, 2, 15);
        submit(search);
        expectSnackbar(search, "Something went wrong. Please try again.");
        // A failed search must not start any screen and must leave the loading overlay hidden, not
        // stuck on top of the form.
        assertNull(shadowOf(search).getNextStartedActivity());
        assertEquals(View.GONE, search.findViewById(R.id.loadingOverlay).getVisibility());
    }

    @Test
    public void governmentSearchOpensTheLockScreenOrTheDetails() {
        // The government mode reads the officer's session, so logging in must come before the
        // screen is built.
        Officer.INSTANCE.logIn("ka.officer", "Karnataka@123");
        SearchCertificate search = open("government");
        assertTrue(Host.texts(search).containsAll(List.of("Lock a certificate", "Search")));
        // In this mode no state is chosen; the state check compares the number with the logged-in
        // officer's state instead, as the next test shows.
        assertFalse(search.findViewById(R.id.stateSpinner).isShown());
        search.findViewById(R.id.scanButton).performClick();
        Intent scan = shadowOf(search).getNextStartedActivity();
        assertEquals(ScanActivity.class.getName(), scan.getComponent().getClassName());
        // The scanner is told which mode it came from, so a scanned code can lead to the lock
        // screen as well.
        assertEquals("government", scan.getStringExtra("from_screen"));

        Intent lock = search(search, "IN-KA80412635917203V", 2024, 2, 14);
        assertEquals(LockCertificateDetails.class.getName(), lock.getComponent().getClassName());
        assertEquals("government", lock.getStringExtra("from_screen"));
        CertificateSearchResponse lockable = lock.getParcelableExtra("certificateSearch");
        assertEquals("IN-KA80412635917203V", lockable.getCertificate().getCertNumber());

        // A certificate whose status is already SR_LOCK goes to the read-only details screen, not
        // to the lock screen.
        Intent locked = search(search, "IN-KA80412635901145T", 2023, 11, 20);
        assertEquals(ViewCertificateDetails.class.getName(), locked.getComponent().getClassName());
        CertificateSearchResponse lockedResult = locked.getParcelableExtra("certificateSearch");
        assertEquals("SR_LOCK", lockedResult.getCertificate().getCertStatus());
    }

    @Test
    public void governmentSearchShowsTheServersMessagesAndChecksTheState() {
        Officer.INSTANCE.logIn("ka.officer", "Karnataka@123");
        SearchCertificate search = open("government");

        // The DL number searched by the KA officer fails before the server is asked for a lock.
        setNumber(search, "IN-DL71850264390012K");
        pickDate(search, 2024, 1, 10);
        submit(search);
        expectSnackbar(search, "This certificate belongs to another state.");

        // not lockable: the server's reason, and OK only closes it
        setNumber(search, "IN-KA80412635922510P");
        pickDate(search, 2024, 4, 22);
        submit(search);
        // The refusal comes as an Officer dialog rather than a snackbar, so the test waits for
        // that dialog to appear.
        Host.idleUntil(() -> Officer.INSTANCE.dialog() != null);
        AlertDialog refused = Officer.INSTANCE.dialog();
        assertEquals("This certificate was issued for a document that is not registered, so it cannot be locked.",
                Officer.INSTANCE.message(refused));
        refused.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idleUntil(() -> Officer.INSTANCE.dialog() == null);
        // Closing the refusal leaves the officer on the search screen with nothing started.
        assertNull(shadowOf(search).getNextStartedActivity());

        // lockable after a word from the server: its message first, OK opens the lock screen
        Officer.INSTANCE.logIn("pb.officer", "Punjab$456");
        SearchCertificate punjab = open("government");
        setNumber(punjab, "IN-PB63014789250046R");
        pickDate(punjab, 2024, 5, 2);
        submit(punjab);
        Host.idleUntil(() -> Officer.INSTANCE.dialog() != null);
        AlertDialog word = Officer.INSTANCE.dialog();
        assertEquals("Check the registration number against the document before locking.", Officer.INSTANCE.message(word));
        // Until OK is pressed, the lock screen has not started; it depends on the click, not only
        // on the answer.
        assertNull(shadowOf(punjab).getNextStartedActivity());
        word.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A condition that is already true returns after one pass, which lets the work queued by
        // the click run.
        Host.idleUntil(() -> true);
        assertEquals(LockCertificateDetails.class.getName(),
                shadowOf(punjab).getNextStartedActivity().getComponent().getClassName());
    }

    // ------------------------------------------------------------------ helpers

    private static SearchCertificate open(String fromScreen) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchCertificate.class)
                .putExtra("from_screen", fromScreen);
        // setup() takes the activity through create, start and resume, so its views exist when
        // this returns.
        return Robolectric.buildActivity(SearchCertificate.class, intent).setup().get();
    }

    /** Opens the verify mode and waits for the states, which load after the captcha. */
    private static SearchCertificate openVerify() {
        SearchCertificate search = open("manual_data");
        // A non-null adapter means the states have arrived; before that, stateNames and pick would
        // have nothing to read.
        Host.idleUntil(() -> spinner(search).getAdapter() != null);
        return search;
    }

    /** Searches as the officer does and returns the screen the search opens, after its dialog if any. */
    private static Intent search(SearchCertificate search, String number, int year, int month, int day) {
        setNumber(search, number);
        pickDate(search, year, month, day);
        search.findViewById(R.id.searchButton).performClick();
        // peekNextStartedActivity leaves the intent queued, so the final getNextStartedActivity
        // below still returns it, whether the screen started at once or after a dialog.
        Host.idleUntil(() -> shadowOf(search).peekNextStartedActivity() != null || Officer.INSTANCE.dialog() != null);
        AlertDialog dialog = Officer.INSTANCE.dialog();
        // Pressing OK on an optional dialog lets this helper serve both direct and confirmed
        // routes.
        if (dialog != null) {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            Host.idleUntil(() -> true);
        }
        return shadowOf(search).getNextStartedActivity();
    }

    private static Intent submitForNext(Activity activity) {
        activity.findViewById(R.id.searchButton).performClick();
        // The lambda may only capture effectively final variables, so a one-slot array carries the
        // intent out, taken on the first poll that finds one.
        Intent[] next = new Intent[1];
        Host.idleUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    private static void submit(Activity activity) {
        // Waiting out any earlier snackbar first means the expectSnackbar that follows reads the
        // message this click produces, not one still showing from the previous click.
        GovernmentLoginTest.letSnackbarRunOut();
        activity.findViewById(R.id.searchButton).performClick();
        Host.idleUntil(() -> true);
    }

    private static Spinner spinner(Activity activity) {
        return activity.findViewById(R.id.stateSpinner);
    }

    private static List<String> stateNames(Activity activity) {
        SpinnerAdapter adapter = spinner(activity).getAdapter();
        List<String> names = new ArrayList<>();
        // Each adapter item is a States object; only its name is kept, in adapter order, so
        // indexOf gives the spinner position.
        for (int i = 0; i < adapter.getCount(); i++) {
            names.add(((States) adapter.getItem(i)).getStateName());
        }
        return names;
    }

    private static void pick(Activity activity, String stateName) {
        // Selecting by position means the name must be spelled exactly as the adapter holds it,
        // for example "KARNATAKA".
        spinner(activity).setSelection(stateNames(activity).indexOf(stateName));
        Host.idleUntil(() -> true);
    }

    /**
     * Plain setText, unlike the typing in the first test, is enough when the number is already in
     * its formatted shape.
     */
    private static void setNumber(Activity activity, String number) {
        ((EditText) activity.findViewById(R.id.certificateNumber)).setText(number);
    }

    /** Picks the issue date in the screen's date picker (month from 1). */
    private static void pickDate(Activity activity, int year, int month, int day) {
        // A click on the date field opens a DatePickerDialog; ShadowDialog.getLatestDialog returns
        // it, so nothing else may open a dialog in between.
        activity.findViewById(R.id.issuedDate).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker counts months from 0, so a month of 2 is passed as 1.
        picker.updateDate(year, month - 1, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idleUntil(() -> true);
    }

    /**
     * Waits, moving the screen's clock on (a snackbar already showing slides out before the next
     * one shows), until the newest snackbar says this.
     */
    static void expectSnackbar(Activity activity, String text) {
        try {
            // Each poll moves the main looper's clock by 50 ms so snackbar animations progress;
            // without that, a message queued behind a showing snackbar would never appear.
            Host.idleUntil(() -> {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                return text.equals(snackbar(activity));
            });
        } catch (AssertionError e) {
            assertEquals(text, snackbar(activity));
        }
    }

    /** The text of the newest snackbar on the screen, or null. */
    static String snackbar(Activity activity) {
        List<TextView> found = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), found);
        // The views are collected depth-first and the last one found is taken as the newest; with
        // no snackbar on screen the result is null, not an empty string.
        return found.isEmpty() ? null : found.get(found.size() - 1).getText().toString();
    }

    private static void collect(View view, List<TextView> found) {
        // Matching on the Material snackbar_text id finds a snackbar's text wherever it sits in
        // the window's view tree.
        if (view.getId() == com.google.android.material.R.id.snackbar_text) {
            found.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }
}
