/*
 * Opens LoginActivity with each fragmentType extra and checks which form it shows and where it
 * leads. The government form is filled through the type helper and then submitted. The
 * forgot-password link and the header back button move between the login form and the user id
 * form. For the citizens type, the fragment in the container is checked.
 */
package com.weldenia.estamp.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.weldenia.estamp.R;
import com.weldenia.estamp.ui.government.dashboard.GovernmentHome;

import citizenlogin.CitizenLoginFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.Host;

/** ui.login.LoginActivity with its two fragment types (job 3 of the citizen-screens issue). */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Before
    public void boot() {
        Host.boot();
    }

    @Test
    public void theGovernmentFormLogsIn() {
        LoginActivity login = open("government");
        // findViewById is generic, so its result passes straight into type as an EditText.
        type(login.findViewById(R.id.notesInput), "ka.officer");
        type(login.findViewById(R.id.nameInput), "Karnataka@123");
        login.findViewById(R.id.saveButton).performClick();

        Host.idleUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(GovernmentHome.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // The login screen finishes once the home has started, so pressing back does not return to
        // it.
        assertTrue(login.isFinishing());
    }

    @Test
    public void theForgotPasswordLinkOpensTheUserIdFormAndTheHeaderBackLeavesIt() {
        LoginActivity login = open("government");

        // formTitleText also acts as the forgot-password link.
        login.findViewById(R.id.formTitleText).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(login.findViewById(R.id.bioInput).isShown());
        // A null saveButton shows that the login form was replaced, not just hidden.
        assertNull(login.findViewById(R.id.saveButton));

        login.findViewById(R.id.btn_action_left).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(login.findViewById(R.id.bioInput));
        assertTrue(login.findViewById(R.id.saveButton).isShown());

        // With the login form showing, the same header button leaves the activity instead of
        // switching forms.
        login.findViewById(R.id.btn_action_left).performClick();
        assertTrue(login.isFinishing());
    }

    @Test
    public void theCitizensTypeShowsTheCitizenFragment() {
        LoginActivity login = open("citizens");

        assertTrue(login.getSupportFragmentManager().findFragmentById(R.id.fragment_container_view)
                instanceof CitizenLoginFragment);
        // notesInput belongs to the government form, so its absence shows that form was never
        // added.
        assertNull(login.findViewById(R.id.notesInput));
    }

    private static LoginActivity open(String fragmentType) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)
                .putExtra("fragmentType", fragmentType);
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    private static void type(EditText field, String text) {
        for (char c : text.toCharArray()) {
            // Appending one character at a time fires any text watchers once per keystroke, as
            // real typing would.
            field.append(String.valueOf(c));
        }
    }
}
