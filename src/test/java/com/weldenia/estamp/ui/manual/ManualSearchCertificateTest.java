/*
 * Robolectric tests that drive the manual certificate search screen the way a person would. Each
 * test opens the screen from the dashboard through openSearch, which returns only once the state
 * spinner has an adapter. The helpers then click views, type text and pick dates, and call
 * Host.idleUntil after each action so queued work runs. Results are read back in two ways:
 * snackbar text is found by walking the view tree, and dialogs are reached through ShadowDialog.
 * Host.boot runs before every test, and each later step relies on the form state left by the steps
 * before it.
 */
package com.weldenia.estamp.ui.manual;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SpinnerAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;

import com.weldenia.estamp.R;
import com.weldenia.estamp.model.states.response.States;
import com.weldenia.estamp.ui.dashboard.EstampDashboard;
import com.weldenia.estamp.ui.scan.ScanActivity;

import java.time.LocalDate;
import java.time.Duration;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import result.ApiResult;
import stubs.Host;
import viewmodel.ManualSearchViewModel;

@RunWith(RobolectricTestRunner.class)
public class ManualSearchCertificateTest {

    /**
     * Runs before each test, so every test starts from whatever state Host.boot sets up;
     * openSearch and the other helpers assume it has run.
     */
    @Before
    public void boot() {
        Host.boot();
    }

    /** Job 1: the states come from the server, sorted and title-cased, IN-DD left out, once. */
    @Test
    public void stateListLoadsFromTheServer() {
        ActivityController<ManualSearchCertificate> controller = openSearch();
        List<String> names = stateNames(controller.get());
        // Entry 0 is the spinner's prompt, not a state, and the states after it are in
        // alphabetical order; a form still on entry 0 is what submit reports as having no state.
        assertEquals(List.of("Select State / UT", "Bihar", "Dadra And Nagar Haveli And Daman And Diu", "Delhi",
                "Gujarat", "Karnataka", "Maharashtra", "Punjab", "Rajasthan", "Tamil Nadu", "Uttar Pradesh"), names);

        // picking a state sets its code: the next check is the number's
        pick(controller.get(), "Karnataka");
        // With a state picked and the number empty, submit fails on the number instead, which
        // shows that picking Karnataka passed the state check.
        submit(controller.get());
        assertEquals("Enter the certificate number.", snackbar(controller.get()));

        // a second load (after a rotation the captcha runs again) does not add the states twice
        int[] loads = {0};
        // observeForever delivers the value the LiveData already holds, so the first successful
        // load counts at once; the view model is scoped to the activity and survives recreate, so
        // reaching 2 means exactly one more load.
        new ViewModelProvider(controller.get()).get(ManualSearchViewModel.class).getStateCodes()
                .observeForever(result -> loads[0] += result instanceof ApiResult.Success ? 1 : 0);
        controller.recreate();
        Host.idleUntil(() -> loads[0] == 2);
        // The list matches the one read before recreate, so the second load replaced the entries
        // rather than appending to them.
        assertEquals(names, stateNames(controller.get()));
    }

    /** Job 2: the number gets its hyphen, the date comes from the picker, the scan icon opens the scanner. */
    @Test
    public void formFillsNumberAndDateAndOpensTheScanner() {
        ManualSearchCertificate activity = openSearch().get();
        EditText number = activity.findViewById(R.id.inputText);
        // The text goes in one character at a time, so the screen's watcher sees the second
        // character arrive and inserts the hyphen after it.
        type(number, "IN");
        assertEquals("IN-", number.getText().toString());
        // deleting the hyphen does not bring it back
        number.getText().delete(2, 3);
        assertEquals("IN", number.getText().toString());
        type(number, "KA");
        // Once the hyphen has been deleted the watcher does not add it again, so appending "KA"
        // gives "INKA".
        assertEquals("INKA", number.getText().toString());

        // pickDate takes a 1-based month, so 2 means February.
        DatePickerDialog picker = pickDate(activity, 2024, 2, 14);
        long maxDate = picker.getDatePicker().getMaxDate();
        // The picker's maximum is the moment it was built: not in the future and less than a
        // minute old. Today is therefore the latest issue date that can be chosen.
        assertTrue(maxDate <= System.currentTimeMillis() && maxDate > System.currentTimeMillis() - 60_000);
        TextView date = activity.findViewById(R.id.subtitleText);
        // The chosen date is shown as day-month-year with zero padding, so 14 February 2024 reads
        // "14-02-2024".
        assertEquals("14-02-2024", date.getText().toString());
        // the picker opens on the date already chosen
        activity.findViewById(R.id.subtitleText).performClick();
        DatePickerDialog again = (DatePickerDialog) ShadowDialog.getLatestDialog();
        assertNotSame(picker, again);
        assertEquals(2024, again.getDatePicker().getYear());
        // DatePicker months are 0-based, so February reads back as 1.
        assertEquals(1, again.getDatePicker().getMonth());
        assertEquals(14, again.getDatePicker().getDayOfMonth());
        again.dismiss();

        // The scanner is started with from_screen set to "manual_data"; ScanActivityTest shows
        // that this value makes a scan open ManualCertificateDetails.
        activity.findViewById(R.id.iconImage).performClick();
        Intent scan = shadowOf(activity).getNextStartedActivity();
        assertEquals(ScanActivity.class.getName(), scan.getComponent().getClassName());
        assertEquals("manual_data", scan.getStringExtra("from_screen"));
    }

    /** Job 3: submit checks state, number, date, the number's state code (IN-DN takes IN-DD), the network. */
    @Test
    public void submitChecksEachFieldInOrder() {
        ManualSearchCertificate activity = openSearch().get();
        // Each submit reports only the first failing check, so the fields are filled one at a time
        // to reach each message in turn.
        submit(activity);
        assertEquals("Select a state or union territory.", snackbar(activity));
        pick(activity, "Delhi");
        submit(activity);
        assertEquals("Enter the certificate number.", snackbar(activity));
        // The watcher turns this into "IN-KA…". Its KA code does not match Delhi, so once the date
        // is set the state-code check is the one that fails.
        type(activity.findViewById(R.id.inputText), "INKA80412635917203V");
        submit(activity);
        assertEquals("Select the issue date.", snackbar(activity));
        pickDate(activity, 2023, 9, 7);
        submit(activity);
        assertEquals("The certificate number does not match the selected state.", snackbar(activity));

        pick(activity, "Dadra And Nagar Haveli And Daman And Diu");
        // setText puts the whole number in at once, hyphen included, so the watcher adds nothing.
        setNumber(activity, "IN-DD40218673150009A");
        // With the network off, every field check passes and the connection message is the only
        // one left. Turning the network back on lets the same form go through.
        Host.online(false);
        submit(activity);
        assertEquals("Unable to get the certificate. Check your internet connection.", snackbar(activity));
        Host.online(true);
        submit(activity);
        Intent details = waitForDetails(activity);
        assertEquals("IN-DD40218673150009A", certNumberOf(details));
    }

    /** Job 4: a valid search opens the details screen with the certificate the server sent. */
    @Test
    @Config(qualifiers = "h2000dp")
    public void validSearchOpensTheDetails() {
        ManualSearchCertificate activity = openSearch().get();
        pick(activity, "Punjab");
        type(activity.findViewById(R.id.inputText), "INPB63014789250046R");
        pickDate(activity, 2024, 5, 2);
        submit(activity);
        Intent intent = waitForDetails(activity);

        // The details screen is built from the intent the search produced, so it shows the
        // certificate parcelled from the server's answer.
        Activity details = Robolectric.buildActivity(ManualCertificateDetails.class, intent).setup().get();
        Host.idleUntil(() -> true);
        List<String> texts = Host.texts(details);
        // Computed the same way the screen counts, so the expected text keeps up with the day the
        // test runs.
        long days = daysSince(LocalDate.of(2024, 5, 2));
        assertTrue(texts.toString(), texts.containsAll(List.of("Issued " + days + " days ago.", "Status: Active",
                "Registration number: PB-LDH-2024-00731", "This is a base certificate",
                "Certificate No.", "IN-PB63014789250046R", "Stamp Duty Amount(Rs.)", "434000")));
    }

    /** Job 6: an unknown certificate and the server's "Invalid Certificate Id" get their own messages. */
    @Test
    public void failedSearchesShowTheirMessages() {
        ManualSearchCertificate activity = openSearch().get();
        pick(activity, "Karnataka");
        type(activity.findViewById(R.id.inputText), "INKA80412635917203V");
        pickDate(activity, 2024, 2, 15);
        submit(activity);
        // The server has no match for this number and date, so the wait lasts until that snackbar
        // appears.
        Host.idleUntil(() -> "No certificate matches these details.".equals(snackbar(activity)));

        // A truncated number leads to the server's "Invalid Certificate Id" answer, which the
        // screen shows as an alert dialog rather than a snackbar.
        setNumber(activity, "IN-KA804126359");
        submit(activity);
        Host.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertEquals("Attention\nInvalid certificate number.", dialogText());
    }

    // ------------------------------------------------------------------ helpers

    /** Whole days from the start of that day to now, as the note counts them. */
    private static long daysSince(LocalDate day) {
        // Counts from local midnight of that day, and toDays drops the remainder. For example, 2
        // May 2024 to 5 May 2024 at 10:00 is 3 days and 10 hours, which gives 3.
        return Duration.between(day.atStartOfDay(ZoneId.systemDefault()), ZonedDateTime.now()).toDays();
    }

    private static ActivityController<ManualSearchCertificate> openSearch() {
        // The search screen is opened from the dashboard's own button, so the intent is exactly
        // the one the app sends.
        EstampDashboard dashboard = Robolectric.buildActivity(EstampDashboard.class).setup().get();
        dashboard.findViewById(R.id.endItemId).performClick();
        Intent intent = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(ManualSearchCertificate.class.getName(), intent.getComponent().getClassName());
        ActivityController<ManualSearchCertificate> controller =
                Robolectric.buildActivity(ManualSearchCertificate.class, intent).setup();
        // The spinner has no adapter until the first state list arrives, so this waits for that
        // load.
        Host.idleUntil(() -> spinner(controller.get()).getAdapter() != null);
        return controller;
    }

    private static Spinner spinner(Activity activity) {
        return activity.findViewById(R.id.optionSpinner);
    }

    private static List<String> stateNames(Activity activity) {
        SpinnerAdapter adapter = spinner(activity).getAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // The adapter holds States objects; the cast fails if it holds anything else.
            names.add(((States) adapter.getItem(i)).getStateName());
        }
        return names;
    }

    private static void pick(Activity activity, String stateName) {
        // indexOf returns -1 for a name that is not listed, so callers must pass the name exactly
        // as the spinner shows it.
        spinner(activity).setSelection(stateNames(activity).indexOf(stateName));
        Host.idleUntil(() -> true);
    }

    /** Types one character at a time, as the keyboard does. */
    private static void type(EditText field, String text) {
        // Appending one character at a time fires the screen's text watcher once per character,
        // which the hyphen logic depends on; a single setText would deliver the whole string in
        // one change.
        for (char c : text.toCharArray()) {
            field.append(String.valueOf(c));
        }
    }

    private static void setNumber(Activity activity, String number) {
        ((EditText) activity.findViewById(R.id.inputText)).setText(number);
    }

    private static DatePickerDialog pickDate(Activity activity, int year, int month, int day) {
        activity.findViewById(R.id.subtitleText).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Converts the 1-based month to the 0-based month DatePickerDialog expects.
        picker.updateDate(year, month - 1, day);
        // The date reaches the screen's listener only when the positive button is pressed;
        // updateDate on its own just moves the picker.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idleUntil(() -> true);
        return picker;
    }

    private static void submit(Activity activity) {
        activity.findViewById(R.id.submitButton).performClick();
        Host.idleUntil(() -> true);
    }

    private static Intent waitForDetails(Activity activity) {
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so the assignment inside the
        // condition keeps the first non-null one for the caller.
        Host.idleUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(ManualCertificateDetails.class.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    private static String certNumberOf(Intent details) {
        // The details screen receives the certificate as a parcelable under the
        // "certificateSearch" key.
        com.weldenia.estamp.model.certificate.response.Certificate certificate =
                details.getParcelableExtra("certificateSearch");
        return certificate.getCertNumber();
    }

    /** The text of the newest snackbar on the screen, or null. */
    private static String snackbar(Activity activity) {
        List<TextView> found = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), found);
        // Matches are collected depth-first, and the last one found is taken as the newest. The
        // result is null when no snackbar is showing.
        return found.isEmpty() ? null : found.get(found.size() - 1).getText().toString();
    }

    private static void collect(View view, List<TextView> found) {
        // Snackbar text views carry the Material library's snackbar_text ID, which is what
        // identifies them here.
        if (view.getId() == com.google.android.material.R.id.snackbar_text) {
            found.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    private static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView title = dialog.findViewById(R.id.alertTitle);
        TextView message = dialog.findViewById(android.R.id.message);
        // Title and message are joined with a newline, so the expected strings take the form
        // "title\nmessage".
        return title.getText() + "\n" + message.getText();
    }
}
