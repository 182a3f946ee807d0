/*
 * Runs the government home activity under Robolectric and checks that the "government_dashboard"
 * extra puts a HomeFragment into the dashboard container. It then walks the logout confirmation
 * through both buttons. Declining must leave the activity running and start nothing. Confirming
 * must clear the stored access token and state code, finish the activity and start LoginActivity
 * with CLEAR_TOP. A second test shows that without the extra no fragment is attached, though the
 * activity still starts.
 */
package com.weldenia.estamp.ui.government.activity

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import com.weldenia.estamp.R
import com.weldenia.estamp.eStamp.common.LoginActivity
import com.weldenia.estamp.ui.government.Officer
import com.weldenia.estamp.util.AuthPreferences
import home.HomeFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.Host

/** The other-version government home (job 4 of the other-version government issue). */
@RunWith(RobolectricTestRunner::class)
class OldGovernmentHomeTest {

    @Before
    fun boot() {
        Host.boot()
    }

    @Test
    fun showsTheHomeFragment_logoutAsksClearsTheSessionAndOpensTheGovernmentLogin() {
        Officer.logIn()
        // The "fragmentType" extra is what decides the content: this test passes
        // "government_dashboard" and gets HomeFragment, while the second test passes no extras and
        // gets an empty container.
        val home = Robolectric.buildActivity(GovernmentHome::class.java,
            Intent(RuntimeEnvironment.getApplication(), GovernmentHome::class.java)
                .putExtra("fragmentType", "government_dashboard")).setup().get()
        // Idling before the lookup lets the fragment transaction committed during setup finish, so
        // findFragmentById sees it.
        Officer.idle()
        assertTrue(home.supportFragmentManager.findFragmentById(R.id.dashboard_container) is HomeFragment)
        assertTrue(home.findViewById<View>(R.id.seconId).isShown)

        // The toolbar back arrow and the system back (onBackPressed below) open the same
        // confirmation, which is recognised by its logout_message text.
        home.findViewById<View>(R.id.back_arrow).performClick()
        var dialog = Officer.dialog()!!
        assertEquals(home.getString(R.string.logout_message), Officer.message(dialog))
        // The negative button only dismisses the dialog: the activity must neither finish nor
        // start anything.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        Officer.idle()
        assertNull(Officer.dialog())
        assertFalse(home.isFinishing)
        assertNull(shadowOf(home).nextStartedActivity)

        home.onBackPressed()
        dialog = Officer.dialog()!!
        assertEquals(home.getString(R.string.logout_message), Officer.message(dialog))
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        Officer.idle()
        assertNull(AuthPreferences.INSTANCE.accessToken)
        assertNull(AuthPreferences.INSTANCE.stateCode)
        assertTrue(home.isFinishing)
        val login = shadowOf(home).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, login.component!!.className)
        assertEquals("government", login.getStringExtra("fragmentType"))
        // CLEAR_TOP is tested with a bitwise and, so any other flags on the intent do not affect
        // the result.
        assertTrue(login.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0)

        // The captured intent is replayed into a real LoginActivity to prove the government login
        // form appears, shown by its visible save button.
        val form = Robolectric.buildActivity(LoginActivity::class.java, login).setup().get()
        Officer.idle()
        assertTrue(form.findViewById<View>(R.id.saveButton).isShown)
    }

    @Test
    fun withoutTheDashboardTypeOnlyTheToolbarShows() {
        Officer.logIn()
        val home = Robolectric.buildActivity(GovernmentHome::class.java).setup().get()
        Officer.idle()
        assertNull(home.supportFragmentManager.findFragmentById(R.id.dashboard_container))
    }
}
