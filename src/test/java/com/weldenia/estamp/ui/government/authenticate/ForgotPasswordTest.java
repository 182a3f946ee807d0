/*
 * Covers the forgotten-password path of the government login. The user-id form on BrineVioActivity
 * sends an OTP and starts OTPVerification with "userName" and "otp_value" extras. The right OTP
 * starts ResetPassword with both values carried on. A valid new password restarts the login in a
 * fresh task, where only the new password is accepted. sendOtp is the shared entry point.
 * otpScreenProceeds and openReset build the next screens straight from captured intents, so a test
 * can start at any step. The server's per-user OTP limit and its 429 answer are exercised from
 * both the form and the resend link.
 */
package com.weldenia.estamp.ui.government.authenticate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.weldenia.estamp.R;
import com.weldenia.estamp.ui.government.dashboard.GovernmentHome;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import brinevio.GovernmentFragment;
import stubs.Host;
import stubs.PortalServer;

/** Forgot password, OTP and reset (jobs 3 to 5 of the login issue). */
@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordTest {

    /**
     * Built anew before each test. sendOtp and all user-id form checks act on this activity, and
     * its started-activity queue is where the OTP intents appear.
     */
    private BrineVioActivity login;

    @Before
    public void openTheUserIdForm() {
        Host.boot();
        login = Robolectric.buildActivity(BrineVioActivity.class).setup().get();
        // Clicking the form title swaps in the user-id form. The idle lets that fragment change
        // finish before any test types into bioInput; backButton later swaps the username/password
        // form back.
        login.findViewById(R.id.formTitleText).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theUserIdGetsAnOtp() {
        Intent otp = sendOtp("ka.officer");

        assertEquals(OTPVerification.class.getName(), otp.getComponent().getClassName());
        assertEquals("ka.officer", otp.getStringExtra("userName"));
        // The OTP travels to the next screen as exactly six digits, which later tests type back
        // in.
        assertTrue(otp.getStringExtra("otp_value").matches("\\d{6}"));
    }

    @Test
    public void aFailedCaptchaSendsNoUserCheck() {
        GovernmentLoginTest.type(login.findViewById(R.id.bioInput), "ka.officer");
        GovernmentFragment form = (GovernmentFragment) login.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof GovernmentFragment).findFirst().get();
        // onDeclined is the captcha-refusal callback, called directly on the form. It must show
        // the generic error and start nothing, so no user check is sent.
        form.onDeclined();
        assertShows(login, R.string.something_went_wrong);
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void theUserIdFormChecksItsInputAndTheServersRefusals() {
        // An empty user id is rejected before anything is sent.
        login.findViewById(R.id.actionButton).performClick();
        assertShows(login, R.string.empty_userId);

        GovernmentLoginTest.type(login.findViewById(R.id.bioInput), "no.such.user");
        login.findViewById(R.id.actionButton).performClick();
        // An unknown user gets a dialog titled with the unknown_error string, whose body is the
        // server's own text.
        AlertDialog dialog = GovernmentLoginTest.latestDialog();
        assertEquals(login.getString(R.string.unknown_error),
                ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        assertEquals("User not found", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // The dialog is closed so that the dialogs and snackbars checked next are not hidden
        // behind it.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // The server hands out five OTPs a user; then it answers 429, which the form tells.
        for (int i = 0; i < 5; i++) {
            // Each of these succeeds, because sendOtp waits until the OTP screen is started. The
            // click right after the loop is the refused sixth request.
            sendOtp("ka.officer");
        }
        login.findViewById(R.id.actionButton).performClick();
        GovernmentLoginTest.assertShows(login,
                "Password reset instruction has been sent. If not received kindly contact administrator.");

        Host.online(false);
        login.findViewById(R.id.actionButton).performClick();
        assertShows(login, R.string.check_internet);

        // Back returns to the username/password form: bioInput is gone and the save button shows
        // again.
        login.findViewById(R.id.backButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(login.findViewById(R.id.bioInput));
        assertTrue(login.findViewById(R.id.saveButton).isShown());
    }

    @Test
    public void theRightOtpOpensTheResetScreen() {
        Intent sent = sendOtp("ka.officer");
        OTPVerification otp = Robolectric.buildActivity(OTPVerification.class, sent).setup().get();

        GovernmentLoginTest.type(otp.findViewById(R.id.otpInput), sent.getStringExtra("otp_value"));
        otp.findViewById(R.id.proceedBtn).performClick();

        Intent reset = shadowOf(otp).getNextStartedActivity();
        assertEquals(ResetPassword.class.getName(), reset.getComponent().getClassName());
        assertEquals("ka.officer", reset.getStringExtra("userName"));
        // Both values are passed on to ResetPassword. The last test shows that a wrong otp_value
        // in this intent makes the server refuse the reset.
        assertEquals(sent.getStringExtra("otp_value"), reset.getStringExtra("otp_value"));
    }

    @Test
    public void aWrongOtpIsRefusedAndResendSendsAgain() {
        Intent sent = sendOtp("ka.officer");
        OTPVerification otp = Robolectric.buildActivity(OTPVerification.class, sent).setup().get();

        String right = sent.getStringExtra("otp_value");
        // Only the first digit is replaced, so the length stays six and the value always differs
        // from the right one. For example, 123456 becomes 923456, and 923456 becomes 023456.
        GovernmentLoginTest.type(otp.findViewById(R.id.otpInput), (right.charAt(0) == '9' ? "0" : "9") + right.substring(1));
        otp.findViewById(R.id.proceedBtn).performClick();
        assertShows(otp, R.string.invalid_otp_txt);
        assertNull(shadowOf(otp).getNextStartedActivity());

        // This resend is the user's second OTP request, counting the one from sendOtp.
        otp.findViewById(R.id.resend_gov_otp).performClick();
        assertShows(otp, R.string.otp_message_txt);

        // Three more sends reach the server's five; it refuses the next (429), which the screen reports.
        View progress = otp.findViewById(R.id.progressView);
        for (int i = 0; i < 3; i++) {
            otp.findViewById(R.id.resend_gov_otp).performClick();
            // Waiting for the progress view to hide makes each resend request finish before the
            // next click, so exactly five requests have been made when the loop ends.
            Host.idleUntil(() -> progress.getVisibility() == View.GONE);
        }
        otp.findViewById(R.id.resend_gov_otp).performClick();
        // The 429 refusal is shown as the app's general_error_message, not as the server's text.
        AlertDialog refused = GovernmentLoginTest.latestDialog();
        assertEquals(otp.getString(R.string.general_error_message),
                ((TextView) refused.findViewById(android.R.id.message)).getText().toString());
        refused.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        Host.online(false);
        otp.findViewById(R.id.resend_gov_otp).performClick();
        assertShows(otp, R.string.no_internet_connection);
    }

    @Test
    public void afterAResendTheScreenChecksTheOtpItGotBack() {
        Intent sent = sendOtp("ka.officer");
        OTPVerification otp = Robolectric.buildActivity(OTPVerification.class, sent).setup().get();

        // The first OTP runs out (the server forgets it); resend gets a new one, which the screen then accepts.
        PortalServer.start().reset();
        otp.findViewById(R.id.resend_gov_otp).performClick();
        assertShows(otp, R.string.otp_message_txt);
        // A further send from the still-open login form returns the OTP the server now holds for
        // this user. It must differ from the first, so accepting it below shows the screen checks
        // the OTP its own resend got back, not the one in its starting intent.
        String resent = sendOtp("ka.officer").getStringExtra("otp_value");
        assertFalse(resent.equals(sent.getStringExtra("otp_value")));
        GovernmentLoginTest.type(otp.findViewById(R.id.otpInput), resent);
        otp.findViewById(R.id.proceedBtn).performClick();
        // The OTP that was accepted is the one forwarded to the reset screen.
        assertEquals(resent, shadowOf(otp).getNextStartedActivity().getStringExtra("otp_value"));
    }

    @Test
    public void theNewPasswordReplacesTheOld() {
        // Chains every step: send, verify the OTP, then open the reset screen from the intent that
        // verification started.
        ResetPassword reset = openReset(otpScreenProceeds(sendOtp("ka.officer")));

        GovernmentLoginTest.type(reset.findViewById(R.id.newPasswordInput), "Bengaluru#2025");
        GovernmentLoginTest.type(reset.findViewById(R.id.confirmPasswordInput), "Bengaluru#2025");
        reset.findViewById(R.id.proceedPasswordBtn).performClick();

        AlertDialog dialog = GovernmentLoginTest.latestDialog();
        assertEquals(reset.getString(R.string.reset_password_message),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent back = shadowOf(reset).getNextStartedActivity();
        assertEquals(BrineVioActivity.class.getName(), back.getComponent().getClassName());
        // The flags are compared for exact equality, so the restarted login must carry NEW_TASK
        // and CLEAR_TASK and nothing else.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, back.getFlags());

        // The old password now gets the invalid-credentials dialog, and nothing is started.
        BrineVioActivity again = logIn(back, "Karnataka@123");
        assertEquals(login.getString(R.string.credintial_invalid), ((TextView) GovernmentLoginTest.latestDialog()
                .findViewById(android.R.id.message)).getText().toString());
        assertNull(shadowOf(again).getNextStartedActivity());

        BrineVioActivity newLogin = logIn(back, "Bengaluru#2025");
        // A successful login finishes asynchronously, so the test waits with peek until a start is
        // queued and only then takes it.
        Host.idleUntil(() -> shadowOf(newLogin).peekNextStartedActivity() != null);
        assertEquals(GovernmentHome.class.getName(),
                shadowOf(newLogin).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theNewPasswordsMustMatchThePatternAndEachOther() {
        Intent withOtp = otpScreenProceeds(sendOtp("ka.officer"));
        ResetPassword reset = openReset(withOtp);
        EditText newPassword = reset.findViewById(R.id.newPasswordInput);
        EditText confirm = reset.findViewById(R.id.confirmPasswordInput);

        // The new password lacks the symbol, and the pattern error shows even though the two
        // fields also differ, so the pattern check comes before the comparison.
        GovernmentLoginTest.type(newPassword, "Bengaluru2025");
        GovernmentLoginTest.type(confirm, "Bengaluru#2025");
        reset.findViewById(R.id.proceedPasswordBtn).performClick();
        assertShows(reset, R.string.password_length_error_txt);
        // Four seconds lets the snackbar time out, so the next assertShows cannot be satisfied by
        // the message left from this step.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertFalse(Host.texts(reset).contains(reset.getString(R.string.password_length_error_txt)));

        newPassword.setText("");
        GovernmentLoginTest.type(newPassword, "Bengaluru#2025");
        confirm.setText("");
        // The confirm value here is 21 characters long and also gets the pattern error, so the
        // confirm field is checked against the pattern as well.
        GovernmentLoginTest.type(confirm, "Bengaluru#20256789012");
        reset.findViewById(R.id.proceedPasswordBtn).performClick();
        assertShows(reset, R.string.password_length_error_txt);

        confirm.setText("");
        // This value differs only in the case of its first letter. It passes the pattern but
        // counts as a mismatch, so the comparison is case-sensitive.
        GovernmentLoginTest.type(confirm, "bengaluru#2025");
        reset.findViewById(R.id.proceedPasswordBtn).performClick();
        assertShows(reset, R.string.password_confirm_mismatch_txt);

        // An OTP the server did not send: its refusal (status 2) is shown as it says.
        withOtp.putExtra("otp_value", "000000".equals(withOtp.getStringExtra("otp_value")) ? "111111" : "000000");
        // The reused intent now carries an OTP that surely differs from the one sent, because
        // "111111" is used only when the sent OTP is "000000".
        ResetPassword wrongOtp = openReset(withOtp);
        GovernmentLoginTest.type(wrongOtp.findViewById(R.id.newPasswordInput), "Bengaluru#2025");
        GovernmentLoginTest.type(wrongOtp.findViewById(R.id.confirmPasswordInput), "Bengaluru#2025");
        wrongOtp.findViewById(R.id.proceedPasswordBtn).performClick();
        GovernmentLoginTest.assertShows(wrongOtp, "Invalid or expired OTP");

        Host.online(false);
        // Offline, the same button reports the missing connection instead of sending the reset.
        wrongOtp.findViewById(R.id.proceedPasswordBtn).performClick();
        assertShows(wrongOtp, R.string.no_internet_connection);
    }

    /** Types the user id into the open user-id form and sends it; returns the OTP screen's intent. */
    private Intent sendOtp(String userId) {
        EditText field = login.findViewById(R.id.bioInput);
        // The field is cleared first because type only appends, and repeated calls reuse the same
        // field.
        field.setText("");
        GovernmentLoginTest.type(field, userId);
        login.findViewById(R.id.actionButton).performClick();
        // peek leaves the intent queued while waiting; the get that follows removes it, so the
        // next call starts with an empty queue.
        Host.idleUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        return shadowOf(login).getNextStartedActivity();
    }

    private static Intent otpScreenProceeds(Intent sent) {
        // The started intent is read right after the click with no waiting, as in
        // theRightOtpOpensTheResetScreen, because the OTP check on this screen finishes
        // synchronously.
        OTPVerification otp = Robolectric.buildActivity(OTPVerification.class, sent).setup().get();
        GovernmentLoginTest.type(otp.findViewById(R.id.otpInput), sent.getStringExtra("otp_value"));
        otp.findViewById(R.id.proceedBtn).performClick();
        return shadowOf(otp).getNextStartedActivity();
    }

    private static ResetPassword openReset(Intent intent) {
        return Robolectric.buildActivity(ResetPassword.class, intent).setup().get();
    }

    private static BrineVioActivity logIn(Intent intent, String password) {
        // Dropping the dialogs recorded from earlier screens means latestDialog after this login
        // can only return a dialog from this login.
        ShadowDialog.reset();
        BrineVioActivity activity = Robolectric.buildActivity(BrineVioActivity.class, intent).setup().get();
        // notesInput is the user-name field and nameInput the password field, the same pairing
        // GovernmentLoginTest uses.
        GovernmentLoginTest.type(activity.findViewById(R.id.notesInput), "ka.officer");
        GovernmentLoginTest.type(activity.findViewById(R.id.nameInput), password);
        activity.findViewById(R.id.saveButton).performClick();
        return activity;
    }

    /**
     * Resource-id overload: it resolves the string from the activity and waits for it through the
     * shared helper.
     */
    private static void assertShows(Activity activity, int message) {
        GovernmentLoginTest.assertShows(activity, activity.getString(message));
    }
}
