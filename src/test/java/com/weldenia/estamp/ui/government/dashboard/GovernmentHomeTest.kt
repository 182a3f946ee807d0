/*
 * Follows an officer from the login form into the government home screen and checks what its
 * controls do. One test drives the real login screen and reuses the intent it starts, while the
 * others log in through Officer and build the home directly. The logout test tries both ways of
 * asking to leave, the header button and the back dispatcher, and checks that only the positive
 * answer clears the stored session. The last test recreates the activity and counts its dashboard
 * fragments.
 */
package com.weldenia.estamp.ui.government.dashboard

import android.content.DialogInterface
import android.content.Intent
import android.widget.EditText
import android.widget.ImageView
import android.os.Looper
import com.weldenia.estamp.R
import com.weldenia.estamp.ui.citizen.activity.ViewTransaction
import com.weldenia.estamp.ui.government.Officer
import com.weldenia.estamp.ui.government.authenticate.BrineVioActivity
import com.weldenia.estamp.ui.government.certificate.GovernmentSearchCertificate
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
import org.robolectric.Shadows.shadowOf
import stubs.Host

@RunWith(RobolectricTestRunner::class)
class GovernmentHomeTest {

    @Before
    fun boot() {
        Host.boot()
    }

    @Test
    fun loginOpensTheHomeWhoseActionsOpenTheSearchAndTheLockedList() {
        val login = Robolectric.buildActivity(BrineVioActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // These ids come from the login module's own R class; the user name goes into notesInput
        // and the password into nameInput.
        login.findViewById<EditText>(app.R.id.notesInput).setText("ka.officer")
        val password = login.findViewById<EditText>(app.R.id.nameInput)
        "Karnataka@123".forEach { password.text.append(it) }
        login.findViewById<android.view.View>(app.R.id.saveButton).performClick()
        Host.idleUntil { shadowOf(login).peekNextStartedActivity() != null }

        val homeIntent = shadowOf(login).nextStartedActivity
        assertEquals(GovernmentHome::class.java.name, homeIntent.component!!.className)
        // Building the home from the started intent keeps any extras the login put on it.
        val home = Robolectric.buildActivity(GovernmentHome::class.java, homeIntent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        // seconId opens the search and endItemId opens the locked list, and each is checked
        // through the next started activity.
        home.findViewById<ImageView>(R.id.seconId).performClick()
        assertEquals(GovernmentSearchCertificate::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
        home.findViewById<ImageView>(R.id.endItemId).performClick()
        assertEquals(ViewTransaction::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
    }

    @Test
    fun headerButtonAndBackAskToLogOut_cancelStays_okClearsTheSessionAndOpensLogin() {
        Officer.logIn()
        val home = Robolectric.buildActivity(GovernmentHome::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        home.findViewById<ImageView>(R.id.btn_action_left).performClick()
        var dialog = Officer.dialog()!!
        assertEquals("Do you want to log out?", Officer.message(dialog))
        // Cancelling must close the dialog and keep the officer on the home screen with nothing
        // started.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(Officer.dialog())
        assertFalse(home.isFinishing)
        assertNull(shadowOf(home).nextStartedActivity)

        // The back press goes through the dispatcher, so it must raise the same logout question
        // rather than finish the activity.
        home.onBackPressedDispatcher.onBackPressed()
        dialog = Officer.dialog()!!
        assertEquals("Do you want to log out?", Officer.message(dialog))
        assertFalse(home.isFinishing)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // After confirming, both the access token and the state code must be gone from
        // AuthPreferences.
        assertNull(AuthPreferences.INSTANCE.accessToken)
        assertNull(AuthPreferences.INSTANCE.stateCode)
        val login = shadowOf(home).nextStartedActivity
        assertEquals(BrineVioActivity::class.java.name, login.component!!.className)
        // The bitwise check passes whenever FLAG_ACTIVITY_CLEAR_TOP is among the flags, whatever
        // other flags are set.
        assertTrue(login.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0)
        assertTrue(home.isFinishing)
    }

    @Test
    fun aRecreatedHomeKeepsOneDashboard() {
        Officer.logIn()
        val controller = Robolectric.buildActivity(GovernmentHome::class.java).setup()
        shadowOf(Looper.getMainLooper()).idle()
        controller.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        // Recreation restores fragments that were already added, so exactly one HomeFragment shows
        // the home does not add a second one on top of the restored one.
        assertEquals(1, controller.get().supportFragmentManager.fragments.filterIsInstance<HomeFragment>().size)
    }
}
