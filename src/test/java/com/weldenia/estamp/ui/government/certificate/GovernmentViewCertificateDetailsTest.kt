/*
 * Checks how the government details screen shows a certificate, whether it arrives from a search,
 * from the locked-certificates list or from a tapped link. The open helper takes the activity
 * through its full setup and then lets Officer drain pending work. lockedCertificate supplies a
 * list entry by calling the admin API directly. The tests read the screen only through its visible
 * texts.
 */
package com.weldenia.estamp.ui.government.certificate

import android.content.Intent
import android.view.View
import app.auth.AuthClient
import com.weldenia.estamp.R
import com.weldenia.estamp.model.certificate.response.LockedCertificate
import com.weldenia.estamp.ui.government.Officer
import com.weldenia.estamp.util.AuthPreferences
import kotlinx.coroutines.runBlocking
import network.ApiClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubs.Host

@RunWith(RobolectricTestRunner::class)
// A tall screen shows every row of the certificate without scrolling.
@Config(qualifiers = "h2000dp")
class GovernmentViewCertificateDetailsTest {

    @Before
    fun boot() {
        Host.boot()
    }

    @Test
    fun aLockedCertificateFromTheSearchIsShown() {
        Officer.logIn()
        // Officer.search returns the intent that the search screen started, so that same intent
        // drives this screen exactly as a real search would.
        val intent = Officer.search("IN-KA80412635901145T", 2023, 10, 20)
        assertEquals(GovernmentViewCertificateDetails::class.java.name, intent.component!!.className)
        val view = open(intent)
        Officer.assertShows(view, "Certificate details", "Status: Locked", "Locked By", "ka.officer",
            "Certificate No.", "IN-KA80412635901145T", "Stamp Duty Amount(Rs.)", "9000")
        // the registration line is for IN-PB certificates only
        assertFalse(Host.texts(view).contains("Registration number: KA-BLR-2023-04417"))
    }

    @Test
    fun aTappedLinkedCertificateIsVerifiedAndShown() {
        Officer.logIn("dl.officer", "Delhi#2024")
        // Locking the certificate first through AuthClient makes the search below lead to this
        // screen; the string 10-01-2024 is the same day the search picks with its zero-based month
        // 0.
        runBlocking { AuthClient().lockCertificate("IN-DL71850264390027L", "10-01-2024", "DL-SD-2024-00417", "dl.officer", "") }
        val view = open(Officer.search("IN-DL71850264390027L", 2024, 0, 10))
        Officer.assertShows(view, "Status: Locked", "Other Linked Certificates", "IN-DL71850264390031M")

        // Tapping a link verifies the other certificate and replaces the shown one within the same
        // screen, after which its status reads Active.
        Officer.tapLink(view, "IN-DL71850264390031M")
        Host.idleUntil { Host.texts(view).contains("Status: Active") }
        Officer.assertShows(view, "Certificate No.", "IN-DL71850264390031M")
    }

    @Test
    fun aLockedCertificateIsVerifiedUnderItsStateCode() {
        val locked = lockedCertificate()
        // The lockedCertificate extra is how the list screen opens this one, and the screen must
        // verify the certificate before it shows the locked status.
        val view = open(Intent(RuntimeEnvironment.getApplication(), GovernmentViewCertificateDetails::class.java)
            .putExtra("lockedCertificate", locked))
        Host.idleUntil { Host.texts(view).contains("Status: Locked") }
        Officer.assertShows(view, "Certificate No.", "IN-KA80412635901145T", "Locked By", "ka.officer")
    }

    @Test
    fun aLockedCertificateOpenedOfflineIsVerifiedOnRetry() {
        val locked = lockedCertificate()
        // Going offline before the screen opens makes the first verification fail, so the screen
        // can only recover through the snackbar retry.
        Host.online(false)
        val view = open(Intent(RuntimeEnvironment.getApplication(), GovernmentViewCertificateDetails::class.java)
            .putExtra("lockedCertificate", locked))
        Host.online(true)
        // snackbar_action is the action button of a Material snackbar, and waiting until it is
        // shown makes sure the retry is on offer before it is clicked.
        Host.idleUntil { view.findViewById<View>(R.id.snackbar_action)?.isShown == true }
        view.findViewById<View>(R.id.snackbar_action).performClick()
        Host.idleUntil { Host.texts(view).contains("Status: Locked") }
        Officer.assertShows(view, "Certificate No.", "IN-KA80412635901145T")
    }

    /** Logs the officer in and reads the one certificate the officer has locked, as the list screen gets it. */
    private fun lockedCertificate(): LockedCertificate {
        Officer.logIn()
        val prefs = AuthPreferences.INSTANCE
        // The call runs synchronously through execute, and single fails the test unless the
        // officer has exactly one locked certificate.
        return ApiClient.instance.adminApi.getLockedCertificates(prefs.accessToken, "ka.officer", prefs.stateCode)
            .execute().body()!!.certificates.single()
    }

    private fun open(intent: Intent): GovernmentViewCertificateDetails {
        // setup takes the activity through create, start and resume, so its views are in place
        // before the test reads them.
        val view = Robolectric.buildActivity(GovernmentViewCertificateDetails::class.java, intent).setup().get()
        Officer.idle()
        return view
    }
}
