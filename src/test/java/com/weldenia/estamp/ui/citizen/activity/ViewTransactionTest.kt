/*
 * Tests the government's list of locked certificates against the stubbed portal. It covers which
 * locks the list shows, what a tap opens, the empty, error and no-login states, and that a resume
 * reloads the list. Each test boots the host, logs an officer in through Officer, may create locks
 * with lock, then opens the screen with open and polls Host.texts until the portal's answer has
 * been drawn. lock reads the user name saved by Officer.logIn, so it must run after the login.
 */
package com.weldenia.estamp.ui.citizen.activity

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.auth.AuthClient
import com.weldenia.estamp.R
import com.weldenia.estamp.app.EstampApplication
import com.weldenia.estamp.model.certificate.response.LockedCertificate
import com.weldenia.estamp.ui.dashboard.ViewCertificateDetails
import com.weldenia.estamp.ui.government.Officer
import com.weldenia.estamp.util.AuthPreferences
import com.weldenia.estamp.util.SharedPrefsHelper
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.Host
import stubs.PortalServer

/** The government's list of locked certificates (the home's locked-list action opens it). */
@RunWith(RobolectricTestRunner::class)
// A tall screen shows every row without scrolling.
@Config(qualifiers = "h2000dp")
class ViewTransactionTest {

    @Before
    fun boot() {
        Host.boot()
    }

    @Test
    fun showsTheOfficersLocksAndATapOpensTheCertificate() {
        Officer.logIn("dl.officer", "Delhi#2024")
        lock("IN-DL71850264390027L", "10-01-2024", "DL-SD-2024-00417")
        lock("IN-DL71850264390012K", "10-01-2024", "DL-SD-2024-00418")
        val list = open()
        // The portal answers asynchronously, so the test waits for one row's number before
        // checking the rest.
        Host.idleUntil { Host.texts(list).contains("IN-DL71850264390027L") }
        // assertShows only checks that each text is present somewhere on screen, so the order of
        // the rows is not tested here.
        Officer.assertShows(list, "IN-DL71850264390012K", "Arjun Mehta", "DL-SD-2024-00418",
            "IN-DL71850264390027L", "DL-SD-2024-00417")

        // Row 1 holds the first lock made, so the later lock is listed above it; the tap must open
        // details for that first certificate.
        list.findViewById<RecyclerView>(R.id.recyclerView).findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val next = shadowOf(list).nextStartedActivity
        assertEquals(ViewCertificateDetails::class.java.name, next.component!!.className)
        // The typed getParcelableExtra overload reads back the LockedCertificate the row put in
        // the intent.
        assertEquals("IN-DL71850264390027L",
            next.getParcelableExtra("lockedCertificate", LockedCertificate::class.java)!!.certNumber)
    }

    @Test
    fun theCertificateTheListOpensIsVerifiedAndSoIsATappedLinkedOne() {
        Officer.logIn("dl.officer", "Delhi#2024")
        lock("IN-DL71850264390027L", "10-01-2024", "DL-SD-2024-00417")
        val list = open()
        Host.idleUntil { Host.texts(list).contains("IN-DL71850264390027L") }
        list.findViewById<RecyclerView>(R.id.recyclerView).findViewHolderForAdapterPosition(0)!!.itemView.performClick()

        // The details screen is built from the very intent the list started, so it receives the
        // same extras.
        val details = Robolectric.buildActivity(ViewCertificateDetails::class.java, shadowOf(list).nextStartedActivity).setup().get()
        Host.idleUntil { Host.texts(details).contains("Status: Locked") }
        Officer.assertShows(details, "IN-DL71850264390027L", "Other Linked Certificates", "IN-DL71850264390031M")

        // Tapping a linked number loads that certificate in the same screen, which then shows it
        // as active.
        Officer.tapLink(details, "IN-DL71850264390031M")
        Host.idleUntil { Host.texts(details).contains("Status: Active") }
        Officer.assertShows(details, "Certificate No.", "IN-DL71850264390031M")
    }

    @Test
    fun noLocksShowTheEmptyViewAndAnErrorShowsItsDescription() {
        Officer.logIn("mh.officer", "Mumbai@789")
        // This officer has no locks, so the list shows its empty view and hides the recycler.
        val empty = open()
        Host.idleUntil { empty.findViewById<View>(R.id.emptyView).visibility == View.VISIBLE }
        assertEquals(View.GONE, empty.findViewById<View>(R.id.recyclerView).visibility)
        Officer.assertShows(empty, "No locked certificates")

        // With this token stored, the next load is refused; the screen shows the refusal's text
        // and hides its loader.
        AuthPreferences.INSTANCE.saveAccessToken("an-expired-token")
        val refused = open()
        Host.idleUntil { Host.texts(refused).contains("Session expired. Please log in again.") }
        assertEquals(View.GONE, refused.findViewById<View>(R.id.loader).visibility)
    }

    @Test
    fun aLockMadeAfterAnEmptyListShowsOnTheNextResume() {
        Officer.logIn("dl.officer", "Delhi#2024")
        val screen = Robolectric.buildActivity(ViewTransaction::class.java).setup()
        val list = screen.get()
        Host.idleUntil { list.findViewById<View>(R.id.emptyView).visibility == View.VISIBLE }

        lock("IN-DL71850264390027L", "10-01-2024", "DL-SD-2024-00417")
        // Pausing and resuming reloads the list, so a lock made while it was open shows without
        // recreating the screen: the empty view hides and the header shows.
        screen.pause().resume()
        Host.idleUntil { Host.texts(list).contains("IN-DL71850264390027L") }
        assertEquals(View.GONE, list.findViewById<View>(R.id.emptyView).visibility)
        assertEquals(View.VISIBLE, list.findViewById<View>(R.id.listHeader).visibility)
    }

    @Test
    fun withNoStoredLoginTheLoaderHidesAndBackLeaves() {
        // as after a logout: nothing stored
        SharedPrefsHelper.INSTANCE.clearPreferences(EstampApplication.prefs)
        val list = open()
        // No waiting is needed: with nothing stored, the loader is already hidden after setup and
        // back leaves at once.
        assertEquals(View.GONE, list.findViewById<View>(R.id.loader).visibility)
        list.onBackPressedDispatcher.onBackPressed()
        assertTrue(list.isFinishing)
    }

    @Test
    fun aGatewayErrorPageShowsTheGeneralMessage() {
        Officer.logIn("dl.officer", "Delhi#2024")
        // The portal answers with an error page rather than JSON, and the screen reports it with
        // its general message.
        PortalServer.start().setUnavailable(true)
        val list = open()
        Host.idleUntil { Host.texts(list).contains("Something went wrong. Please try again.") }
        assertEquals(View.GONE, list.findViewById<View>(R.id.loader).visibility)
    }

    private fun open(): ViewTransaction {
        val list = Robolectric.buildActivity(ViewTransaction::class.java).setup().get()
        // Runs what setup posted to the main looper before the test looks at the screen.
        Officer.idle()
        return list
    }

    /** A lock the officer made earlier (POST admin/lock through the app's AuthClient). */
    private fun lock(number: String, issued: String, registration: String) {
        // runBlocking waits until the lock call returns, before the list is opened; the user name
        // comes from the request Officer.logIn saved, and the last argument is empty.
        runBlocking { AuthClient().lockCertificate(number, issued, registration, AuthPreferences.INSTANCE.brineVioRequest.userName, "") }
    }
}
