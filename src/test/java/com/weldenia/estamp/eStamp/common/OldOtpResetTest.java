/*
 * Exercises the eStamp forgot-password path end to end against the PortalServer that Host.boot()
 * returns. The forgot-password form sends a user id, and the OTP travels to OTPVerification in the
 * started intent. A matching entry there opens ResetPassword, which sends the new password with
 * that OTP. Tests cover wrong and resent OTPs, the server's resend limit, password rules, missing
 * extras, a lost connection and an error page in place of JSON. Helpers copy one screen's started
 * intent into the next screen and wait on the main looper or on OkHttp's dispatcher until answers
 * arrive.
 */
package com.weldenia.estamp.eStamp.common;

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
import com.weldenia.estamp.ui.government.authenticate.GovernmentLoginTest;
import com.weldenia.estamp.ui.government.dashboard.GovernmentHome;

import java.time.Duration;

import network.ApiClient;
import okhttp3.OkHttpClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import retrofit2.Retrofit;

import stubs.Host;
import stubs.PortalServer;

/** The other-version OTP check and password reset (jobs 2 and 3 of the other-version government issue). */
@RunWith(RobolectricTestRunner.class)
public class OldOtpResetTest {

    private LoginActivity login;
    private PortalServer server;

    @Before
    public void openTheForgotPasswordForm() {
        // Each test starts on the forgot-password form of the government login, reached through
        // its formTitleText link.
        server = Host.boot();
        login = Robolectric.buildActivity(LoginActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra("fragmentType", "government"))
                .setup().get();
        login.findViewById(R.id.formTitleText).performClick();
        idle();
    }

    @Test
    public void theRightOtpOpensThisVersionsReset_aWrongOneIsRefused() {
        Intent sent = sendOtp();
        OTPVerification otp = open(OTPVerification.class, sent);

        // A code with a letter in it does not match, so the screen shows its invalid-OTP message
        // and starts nothing.
        type(otp.findViewById(R.id.otpInput), "12345a");
        otp.findViewById(R.id.proceedBtn).performClick();
        GovernmentLoginTest.assertShows(otp, otp.getString(R.string.invalid_otp_txt));
        assertNull(shadowOf(otp).getNextStartedActivity());

        EditText input = otp.findViewById(R.id.otpInput);
        // The field is emptied first because type only appends.
        input.setText("");
        type(input, sent.getStringExtra("otp_value"));
        otp.findViewById(R.id.proceedBtn).performClick();
        // The started intent carries the user id and the same OTP on to the reset screen.
        Intent reset = shadowOf(otp).getNextStartedActivity();
        assertEquals(ResetPassword.class.getName(), reset.getComponent().getClassName());
        assertEquals("ka.officer", reset.getStringExtra("userName"));
        assertEquals(sent.getStringExtra("otp_value"), reset.getStringExtra("otp_value"));
    }

    @Test
    public void resendAsksTheServerAgainAndTheScreenChecksTheOtpItGotBack() {
        Intent sent = sendOtp();
        OTPVerification otp = open(OTPVerification.class, sent);

        // The first OTP runs out (the server forgets it); resend gets a new one, which the screen then accepts.
        server.reset();
        otp.findViewById(R.id.resend_gov_otp).performClick();
        GovernmentLoginTest.assertShows(otp, otp.getString(R.string.otp_message_txt));
        // Sending again from the form reads the OTP the server now holds. The test relies on it
        // equalling the one the resend fetched, since the OTP screen must accept it below.
        String resent = sendOtp().getStringExtra("otp_value");
        assertFalse(resent.equals(sent.getStringExtra("otp_value")));

        EditText input = otp.findViewById(R.id.otpInput);
        type(input, sent.getStringExtra("otp_value"));
        otp.findViewById(R.id.proceedBtn).performClick();
        // The first OTP no longer matches what the screen received on resend.
        assertNull(shadowOf(otp).getNextStartedActivity());
        input.setText("");
        type(input, resent);
        otp.findViewById(R.id.proceedBtn).performClick();
        assertEquals(resent, shadowOf(otp).getNextStartedActivity().getStringExtra("otp_value"));
    }

    @Test
    public void resendTellsTheServersRefusalAndNoConnection() {
        OTPVerification otp = open(OTPVerification.class, sendOtp());
        // The server hands out five OTPs a user, then answers 429 with its description.
        View progress = otp.findViewById(R.id.progressView);
        // With the OTP that sendOtp fetched, four resends make five OTPs, so the resend after the
        // loop is the sixth request and gets the 429 answer.
        for (int i = 0; i < 4; i++) {
            otp.findViewById(R.id.resend_gov_otp).performClick();
            // Each resend waits until its success message appears before the looper is moved four
            // seconds on.
            Host.idleUntil(() -> Host.texts(otp).contains(otp.getString(R.string.otp_message_txt)));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        }
        otp.findViewById(R.id.resend_gov_otp).performClick();
        GovernmentLoginTest.assertShows(otp, "OTP already sent. Please try again later.");
        // The refusal also hides the progress view.
        assertEquals(View.GONE, progress.getVisibility());

        // With Host.online(false), the screen's no-internet message is expected instead of a
        // server answer.
        Host.online(false);
        otp.findViewById(R.id.resend_gov_otp).performClick();
        GovernmentLoginTest.assertShows(otp, otp.getString(R.string.no_internet_connection));
    }

    @Test
    public void theNewPasswordIsSetAndTheLoginOpens() {
        ResetPassword reset = open(ResetPassword.class, otpProceeds(sendOtp()));
        type(reset.findViewById(R.id.newPasswordInput), "Bengaluru#2025");
        type(reset.findViewById(R.id.confirmPasswordInput), "Bengaluru#2025");
        reset.findViewById(R.id.proceedPasswordBtn).performClick();

        // open() reset ShadowDialog, so the latest dialog is one that this reset screen showed.
        AlertDialog dialog = GovernmentLoginTest.latestDialog();
        assertEquals(reset.getString(R.string.reset_password_message),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent next = shadowOf(reset).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("government", next.getStringExtra("fragmentType"));
        // NEW_TASK with CLEAR_TASK drops the reset screens from the task, so back cannot return to
        // them.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());

        // Logging in again with the new password proves the server stored it.
        LoginActivity again = open(LoginActivity.class, next);
        type(again.findViewById(R.id.notesInput), "ka.officer");
        type(again.findViewById(R.id.nameInput), "Bengaluru#2025");
        again.findViewById(R.id.saveButton).performClick();
        Host.idleUntil(() -> shadowOf(again).peekNextStartedActivity() != null);
        assertEquals(GovernmentHome.class.getName(),
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void thePasswordsMustMatchThePatternAndEachOtherInCase() {
        Intent withOtp = otpProceeds(sendOtp());
        ResetPassword reset = open(ResetPassword.class, withOtp);
        EditText newPassword = reset.findViewById(R.id.newPasswordInput);
        EditText confirm = reset.findViewById(R.id.confirmPasswordInput);

        // A password without a special character fails the pattern check, which shows
        // password_length_error_txt.
        type(newPassword, "Bengaluru2025");
        type(confirm, "Bengaluru2025");
        reset.findViewById(R.id.proceedPasswordBtn).performClick();
        GovernmentLoginTest.assertShows(reset, reset.getString(R.string.password_length_error_txt));

        newPassword.setText("");
        type(newPassword, "Bengaluru#2025");
        confirm.setText("");
        // The two passwords differ only in the case of one letter, and the comparison refuses that
        // too.
        type(confirm, "bengaluru#2025");
        reset.findViewById(R.id.proceedPasswordBtn).performClick();
        GovernmentLoginTest.assertShows(reset, reset.getString(R.string.password_confirm_mismatch_txt));
        assertEquals(View.GONE, reset.findViewById(R.id.progressView).getVisibility());

        // An OTP the server did not send: its refusal (status 2) is shown as it says.
        withOtp.putExtra("otp_value", "000000".equals(withOtp.getStringExtra("otp_value")) ? "111111" : "000000");
        ResetPassword wrongOtp = open(ResetPassword.class, withOtp);
        type(wrongOtp.findViewById(R.id.newPasswordInput), "Bengaluru#2025");
        type(wrongOtp.findViewById(R.id.confirmPasswordInput), "Bengaluru#2025");
        wrongOtp.findViewById(R.id.proceedPasswordBtn).performClick();
        GovernmentLoginTest.assertShows(wrongOtp, "Invalid or expired OTP");

        Host.online(false);
        wrongOtp.findViewById(R.id.proceedPasswordBtn).performClick();
        GovernmentLoginTest.assertShows(wrongOtp, wrongOtp.getString(R.string.no_internet_connection));
        Host.online(true);

        // Opened without the user and OTP, nothing is sent: the loader goes away and back leaves.
        ResetPassword bare = open(ResetPassword.class,
                new Intent(RuntimeEnvironment.getApplication(), ResetPassword.class));
        type(bare.findViewById(R.id.newPasswordInput), "Bengaluru#2025");
        type(bare.findViewById(R.id.confirmPasswordInput), "Bengaluru#2025");
        bare.findViewById(R.id.proceedPasswordBtn).performClick();
        assertEquals(View.GONE, bare.findViewById(R.id.progressView).getVisibility());
        bare.onBackPressed();
        assertTrue(bare.isFinishing());
    }

    @Test
    public void anErrorPageInsteadOfJsonEndsTheResendAndTheReset() {
        Intent sent = sendOtp();
        OTPVerification otp = open(OTPVerification.class, sent);
        ResetPassword reset = open(ResetPassword.class, otpProceeds(sent));
        // Both screens are opened first, while the server still answers normally; from here on it
        // answers with an error page.
        server.setUnavailable(true);

        otp.findViewById(R.id.resend_gov_otp).performClick();
        // The answer comes on an OkHttp thread, so waiting on the main looper alone could look
        // before it arrives.
        idleUntilAnswered();
        assertEquals(View.GONE, otp.findViewById(R.id.progressView).getVisibility());

        type(reset.findViewById(R.id.newPasswordInput), "Bengaluru#2025");
        type(reset.findViewById(R.id.confirmPasswordInput), "Bengaluru#2025");
        reset.findViewById(R.id.proceedPasswordBtn).performClick();
        idleUntilAnswered();
        // The progress view ending hidden shows that the unreadable answer ended the request
        // rather than leaving the loader up.
        assertEquals(View.GONE, reset.findViewById(R.id.progressView).getVisibility());
    }

    /** Sends ka.officer's user id from the forgot-password form; returns the intent the form starts. */
    private Intent sendOtp() {
        // The form's field is reused across sends, so it is emptied before each one.
        EditText field = login.findViewById(R.id.bioInput);
        field.setText("");
        type(field, "ka.officer");
        login.findViewById(R.id.actionButton).performClick();
        // peek leaves the intent in place for the get that returns it.
        Host.idleUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        return shadowOf(login).getNextStartedActivity();
    }

    /** Enters the sent OTP on this version's OTP screen and returns the reset screen's intent. */
    private static Intent otpProceeds(Intent sent) {
        // Entering the exact OTP that was sent makes the screen start ResetPassword, and that
        // intent is returned.
        OTPVerification otp = open(OTPVerification.class, sent);
        type(otp.findViewById(R.id.otpInput), sent.getStringExtra("otp_value"));
        otp.findViewById(R.id.proceedBtn).performClick();
        return shadowOf(otp).getNextStartedActivity();
    }

    private static <T extends Activity> T open(Class<T> screen, Intent extras) {
        // Resetting the recorded dialogs lets latestDialog see only dialogs from the screen being
        // opened.
        ShadowDialog.reset();
        // The new intent targets the given screen but keeps the source intent's extras and flags,
        // so any started intent can open the next screen.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        if (extras.getExtras() != null) {
            intent.putExtras(extras.getExtras());
        }
        intent.setFlags(extras.getFlags());
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    private static void type(EditText field, String text) {
        // Appending one character at a time fires the field's text watchers once per character, as
        // typing would.
        for (char c : text.toCharArray()) {
            field.append(String.valueOf(c));
        }
    }

    /** Runs the main looper until every request the app sent has had its answer handed to the screen. */
    private static void idleUntilAnswered() {
        // ApiClient keeps its Retrofit behind getRetrofit, reached here by reflection; its call
        // factory is the OkHttpClient whose dispatcher runs the app's calls.
        Retrofit retrofit = ReflectionHelpers.callInstanceMethod(ApiClient.instance, "getRetrofit");
        OkHttpClient client = (OkHttpClient) retrofit.callFactory();
        // At zero, no call is executing on the dispatcher, and the final idle then runs the
        // callbacks those calls posted to the main thread.
        Host.idleUntil(() -> client.dispatcher().runningCallsCount() == 0);
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
