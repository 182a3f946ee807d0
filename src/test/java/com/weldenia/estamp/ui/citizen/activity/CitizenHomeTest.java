/*
 * Drives the citizen home screen under Robolectric after a real login through BrineVioActivity. It
 * checks where the home's tiles lead, how back asks before logging out, and how the locked list it
 * opens treats back while it is still loading. Every test starts from what logInAndOpenTheHome
 * leaves: a stored access token and a freshly created home with no queued intents. Intents the
 * screens start are read one at a time in the order they were started, and dialogs are found
 * through ShadowDialog's record of the latest one.
 */
package com.weldenia.estamp.ui.citizen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.weldenia.estamp.R;
import com.weldenia.estamp.ui.government.authenticate.BrineVioActivity;
import com.weldenia.estamp.ui.government.certificate.GovernmentSearchCertificate;
import com.weldenia.estamp.ui.login.LoginActivity;
import com.weldenia.estamp.util.AuthPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stubs.Host;

/** CitizenHome and the locked list it opens (jobs 1 and 2 of the citizen-screens issue). */
@RunWith(RobolectricTestRunner.class)
public class CitizenHomeTest {

    private CitizenHome home;

    @Before
    public void logInAndOpenTheHome() {
        Host.boot();
        BrineVioActivity login = Robolectric.buildActivity(BrineVioActivity.class).setup().get();
        // Each character is appended separately, as typing would enter it, into the fields as the
        // login layout names them.
        type(login.findViewById(R.id.notesInput), "ka.officer");
        type(login.findViewById(R.id.nameInput), "Karnataka@123");
        login.findViewById(R.id.saveButton).performClick();
        // The login answers asynchronously, so the test polls until a token is stored; opening the
        // home earlier would find no session.
        Host.idleUntil(() -> AuthPreferences.INSTANCE.getAccessToken() != null);
        home = Robolectric.buildActivity(CitizenHome.class).setup().get();
        // Drops any intent queued during login or home creation, so each test's first
        // getNextStartedActivity returns the intent its own click caused.
        shadowOf(home).clearNextStartedActivities();
    }

    @Test
    public void theTilesOpenTheirScreensAndBackLogsOut() {
        home.findViewById(R.id.seconId).performClick();
        // getNextStartedActivity removes the intent it returns, so the three tile clicks are
        // checked in the order they happened.
        Intent search = shadowOf(home).getNextStartedActivity();
        assertEquals(GovernmentSearchCertificate.class.getName(), search.getComponent().getClassName());
        assertEquals("citizens", search.getStringExtra("from_screen"));
        home.findViewById(R.id.endItemId).performClick();
        Intent locked = shadowOf(home).getNextStartedActivity();
        assertEquals(ViewTransaction.class.getName(), locked.getComponent().getClassName());
        assertEquals("citizens", locked.getStringExtra("from_screen"));
        home.findViewById(R.id.actionItemId).performClick();
        assertEquals(PayStampDuty.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // Back does not leave at once: it raises a confirmation whose message is msg_logout.
        home.getOnBackPressedDispatcher().onBackPressed();
        AlertDialog dialog = latestDialog();
        assertEquals(home.getString(R.string.msg_logout),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // Declining keeps the session: the dialog closes, the home keeps running and the token
        // stays stored.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(home.isFinishing());
        assertNotNull(AuthPreferences.INSTANCE.getAccessToken());

        // Clears the dialog record so latestDialog waits for the dialog raised by this second back
        // press.
        ShadowDialog.reset();
        home.getOnBackPressedDispatcher().onBackPressed();
        // Confirming logs out: the home opens LoginActivity on its government fragment, finishes,
        // and the stored token is gone.
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent login = shadowOf(home).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("government", login.getStringExtra("fragmentType"));
        assertTrue(home.isFinishing());
        assertNull(AuthPreferences.INSTANCE.getAccessToken());
    }

    @Test
    public void theLockedListShowsTheOfficersLocksAndHoldsBackWhileLoading() {
        home.findViewById(R.id.endItemId).performClick();
        // The list is created, started and resumed but not yet made visible, so it is still
        // loading when back is pressed.
        ActivityController<ViewTransaction> controller =
                Robolectric.buildActivity(ViewTransaction.class, shadowOf(home).getNextStartedActivity()).create().start().resume();
        ViewTransaction list = controller.get();

        assertEquals(View.VISIBLE, list.findViewById(R.id.loader).getVisibility());
        list.getOnBackPressedDispatcher().onBackPressed();
        // While the loader shows, back is held back and the screen stays.
        assertFalse(list.isFinishing());

        // After visible(), the test waits for a certificate number from the officer's locks; only
        // then does back finish the screen.
        controller.visible();
        Host.idleUntil(() -> Host.texts(list).contains("IN-KA80412635901145T"));
        list.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(list.isFinishing());
    }

    private static AlertDialog latestDialog() {
        // Polls until a dialog exists and is showing, so a dismissed one is never returned.
        Host.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void type(EditText field, String text) {
        for (char c : text.toCharArray()) {
            field.append(String.valueOf(c));
        }
    }
}
