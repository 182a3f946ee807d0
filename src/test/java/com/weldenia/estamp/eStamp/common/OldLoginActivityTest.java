/*
 * Drives the eStamp LoginActivity, which puts one form fragment into login_container according to
 * the fragmentType extra. It stacks the sub-screens handed to it through
 * FragmentSelectionListener. The first test follows the government form into forgot-password and
 * an OTP step, then back out with the back arrow. The second checks the citizens form, which names
 * go on the back stack, and that a type without a form, or no type, shows no fragment.
 */
package com.weldenia.estamp.eStamp.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import brinevio.BrineVioFragment;
import citizenlogin.CitizenLoginFragment;

import com.weldenia.estamp.R;
import com.weldenia.estamp.util.FragmentSelectionListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.Host;

/** The other-version login host (job 1 of the other-version government issue). */
@RunWith(RobolectricTestRunner.class)
public class OldLoginActivityTest {

    @Before
    public void boot() {
        Host.boot();
    }

    @Test
    public void theGovernmentFormItsSubScreensAndTheBackArrow() {
        LoginActivity login = open("government");
        FragmentManager fragments = login.getSupportFragmentManager();
        // setup() plus the idle in open() have committed the first fragment, so findFragmentById
        // sees it.
        assertTrue(fragments.findFragmentById(R.id.login_container) instanceof BrineVioFragment);
        assertTrue(login.findViewById(R.id.saveButton).isShown());

        // The form's "forgot password" link opens that sub-screen under its back-stack name.
        login.findViewById(R.id.formTitleText).performClick();
        // Fragment transactions commit on the main looper, so the test idles before looking at
        // views or the back stack.
        idle();
        assertTrue(login.findViewById(R.id.bioInput).isShown());
        assertEquals("forgot_password_fragment", fragments.getBackStackEntryAt(0).getName());

        // The OTP step, as a sub-screen hands it to its host.
        ((FragmentSelectionListener) login).onFragmentSelected(new Fragment(), "otp_fragment");
        idle();
        assertEquals(2, fragments.getBackStackEntryCount());
        assertEquals("otp_fragment", fragments.getBackStackEntryAt(1).getName());
        // A plain Fragment has no view, so once it replaces the forgot-password form, bioInput is
        // gone from the hierarchy.
        assertNull(login.findViewById(R.id.bioInput));

        // The back arrow pops the OTP step, then goes back step by step, then leaves.
        login.findViewById(R.id.back_arrow).performClick();
        idle();
        // Each press of the back arrow with a non-empty back stack pops one entry: going from 2 to
        // 1 brings back the forgot-password form, and from 1 to 0 the government form.
        assertEquals(1, fragments.getBackStackEntryCount());
        assertTrue(login.findViewById(R.id.bioInput).isShown());
        login.findViewById(R.id.back_arrow).performClick();
        idle();
        assertEquals(0, fragments.getBackStackEntryCount());
        assertTrue(login.findViewById(R.id.saveButton).isShown());
        assertFalse(login.isFinishing());
        login.findViewById(R.id.back_arrow).performClick();
        // With the back stack empty, the same arrow finishes the activity.
        assertTrue(login.isFinishing());
    }

    @Test
    public void eachTypeItsForm_andOnlyTheNamedSubScreensGoOnTheBackStack() {
        LoginActivity citizens = open("citizens");
        FragmentManager fragments = citizens.getSupportFragmentManager();
        assertTrue(fragments.findFragmentById(R.id.login_container) instanceof CitizenLoginFragment);

        ((FragmentSelectionListener) citizens).onFragmentSelected(new Fragment(), "citizen_registration_fragment");
        idle();
        assertEquals("citizen_registration_fragment", fragments.getBackStackEntryAt(0).getName());
        Fragment other = new Fragment();
        ((FragmentSelectionListener) citizens).onFragmentSelected(other, "citizens");
        idle();
        // The name citizens replaces the shown fragment without adding a back-stack entry, so the
        // count stays at 1 while other becomes the container's fragment.
        assertEquals(1, fragments.getBackStackEntryCount());
        assertEquals(other, fragments.findFragmentById(R.id.login_container));

        // A fragmentType with no form, and no extra at all, both leave the container empty.
        assertNull(open("dashboard").getSupportFragmentManager().findFragmentById(R.id.login_container));
        LoginActivity none = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertNull(none.getSupportFragmentManager().findFragmentById(R.id.login_container));
    }

    private static LoginActivity open(String fragmentType) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)
                .putExtra("fragmentType", fragmentType);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        // open idles after setup so the first fragment transaction is applied before the caller
        // inspects it.
        idle();
        return login;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
