/*
 * Tests the username/password form of BrineVioActivity: required-field messages, input filtering,
 * blocked paste, a server refusal, offline submit, a declined captcha, a successful login that
 * stores the session, and recreation keeping a single form. The static helpers type, assertShows,
 * letSnackbarRunOut and latestDialog are shared with ForgotPasswordTest. They feed text one
 * keystroke at a time and poll the main looper while advancing Robolectric's clock, so snackbars
 * and dialogs posted asynchronously are found before a test moves on.
 */
package com.weldenia.estamp.ui.government.authenticate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.weldenia.estamp.R;
import com.weldenia.estamp.ui.government.dashboard.GovernmentHome;
import com.weldenia.estamp.util.AuthPreferences;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import brinevio.BrineVioFragment;
import stubs.Host;

/** The government login form of BrineVioActivity (jobs 1 and 2 of the login issue). */
@RunWith(RobolectricTestRunner.class)
public class GovernmentLoginTest {

    private BrineVioActivity login;
    private EditText userName;
    private EditText password;

    @Before
    public void openLogin() {
        Host.boot();
        login = Robolectric.buildActivity(BrineVioActivity.class).setup().get();
        // notesInput holds the user name and nameInput the password; every test in both login test
        // classes depends on this pairing.
        userName = login.findViewById(R.id.notesInput);
        password = login.findViewById(R.id.nameInput);
    }

    @Test
    public void eachFieldHasItsMessageAndDoneSubmits() {
        login.findViewById(R.id.saveButton).performClick();
        assertShows(R.string.username_required);

        // The space and the tilde are dropped as they are typed, leaving only ka.officer in the
        // field.
        type(userName, "ka.off icer~");
        assertEquals("ka.officer", userName.getText().toString());
        // IME_ACTION_DONE on the password field submits the form just like the save button, which
        // here reaches the missing-password check.
        password.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertShows(R.string.password_required);

        ClipboardManager clipboard = login.getSystemService(ClipboardManager.class);
        clipboard.setPrimaryClip(ClipData.newPlainText("password", "Karnataka@123"));
        // Paste into the password field is blocked: after pasting a clipboard value, the field
        // stays empty.
        password.onTextContextMenuItem(android.R.id.paste);
        assertEquals("", password.getText().toString());

        type(password, "Karnataka123");
        login.findViewById(R.id.saveButton).performClick();
        // A password without the symbol is refused with the invalid-credentials message, and no
        // login is started.
        assertShows(R.string.credintial_invalid);

        password.setText("");
        type(password, "Karnataka@123");
        Host.online(false);
        password.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // Offline, submitting shows the extended_permission string rather than sending the login.
        assertShows(R.string.extended_permission);
    }

    @Test
    public void rightCredentialsOpenTheHomeAndKeepTheSession() {
        type(userName, "ka.officer");
        type(password, "Karnataka@123");
        login.findViewById(R.id.saveButton).performClick();

        Host.idleUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(GovernmentHome.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // On success the login finishes itself. The access token, state code, user name and the
        // is_gov_logged_in flag must all be stored.
        assertTrue(login.isFinishing());
        assertNotNull(AuthPreferences.INSTANCE.getAccessToken());
        assertEquals("IN-KA", AuthPreferences.INSTANCE.getStateCode());
        assertEquals("ka.officer", AuthPreferences.INSTANCE.getBrineVioRequest().getUserName());
        assertTrue(AuthPreferences.INSTANCE.getBooleanPreference("is_gov_logged_in"));
    }

    @Test
    public void wrongCredentialsShowTheInvalidCredentialsDialog() {
        type(userName, "ka.officer");
        type(password, "Karnataka@124");
        login.findViewById(R.id.saveButton).performClick();

        AlertDialog dialog = latestDialog();
        assertEquals(login.getString(R.string.validation_failed),
                ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        assertEquals(login.getString(R.string.credintial_invalid),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertNull(shadowOf(login).getNextStartedActivity());
        // A refusal must leave no access token stored.
        assertNull(AuthPreferences.INSTANCE.getAccessToken());

        // a refusal with statusCode 2 shows the server's description
        dialog.dismiss();
        // Both fields are cleared because type only appends.
        userName.setText("");
        password.setText("");
        type(userName, "tn.officer");
        type(password, "Chennai@321");
        login.findViewById(R.id.saveButton).performClick();
        assertShows(login, "This account is disabled. Please contact the administrator.");
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void aFailedCaptchaSendsNoLogin() {
        type(userName, "ka.officer");
        type(password, "Karnataka@123");
        // Offline the form keeps what was typed and asks for no captcha; back online, the captcha is declined.
        Host.online(false);
        login.findViewById(R.id.saveButton).performClick();
        Host.online(true);
        // get(0) picks the first fragment as the form; aRecreatedLoginKeepsOneForm checks that
        // only one form exists.
        BrineVioFragment form = (BrineVioFragment) login.getSupportFragmentManager().getFragments().get(0);
        form.onDeclined();
        assertShows(R.string.something_went_wrong);
        assertNull(shadowOf(login).getNextStartedActivity());
        assertNull(AuthPreferences.INSTANCE.getAccessToken());
    }

    @Test
    public void aRecreatedLoginKeepsOneForm() {
        ActivityController<BrineVioActivity> controller = Robolectric.buildActivity(BrineVioActivity.class).setup();
        // recreate restores the activity from saved state. The count would catch a second form
        // added on top of the restored one.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        long forms = controller.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof BrineVioFragment).count();
        assertEquals(1, forms);
    }

    /**
     * Appends one character at a time so input filters and watchers see each keystroke as they
     * would from typing. It never clears the field, so callers clear first when replacing text.
     */
    static void type(EditText field, String text) {
        for (char c : text.toCharArray()) {
            field.append(String.valueOf(c));
        }
    }

    private void assertShows(int message) {
        assertShows(login, login.getString(message));
    }

    /**
     * Runs the main looper until the screen shows the text, moving Robolectric's clock on so that
     * a snackbar waiting for the one before it to leave gets its turn.
     */
    public static void assertShows(Activity activity, String text) {
        try {
            Host.idleUntil(() -> {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                return Host.texts(activity).contains(text);
            });
        } catch (AssertionError e) {
            // The rethrown error lists every text on screen, so a failure shows what was there
            // instead of the wanted message.
            throw new AssertionError(Host.texts(activity) + " lacks " + text);
        }
        // Letting the shown snackbar run out means the next message a test triggers shows at once.
        letSnackbarRunOut();
    }

    /**
     * Moves the clock past a long snackbar and its exit. Material holds a snackbar that waits
     * behind a showing one only weakly, so a garbage collection during that wait loses it; with
     * none showing, the next message shows at once.
     */
    public static void letSnackbarRunOut() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
    }

    public static AlertDialog latestDialog() {
        // Polls until the latest dialog both exists and is showing. The cast below assumes it is
        // an AlertDialog.
        Host.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }
}
