/*
 * Drives the government certificate search screen under Robolectric, from the officer's typed
 * number and picked date to whichever screen or dialog the search leads to. Each test logs in
 * through Officer, opens the search screen, fills inputText and the date picker, and clicks
 * submitButton. The private helpers type, submit and submitExpectingMessage wrap those steps.
 * Results are read from the shadow activity's started-activity queue and from dialogs, so a test
 * that expects nothing to open asserts that this queue is empty. Host must be booted before every
 * test, which boot does.
 */
package com.weldenia.estamp.ui.government.certificate

import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import com.weldenia.estamp.R
import com.weldenia.estamp.model.certificate.response.Certificate
import com.weldenia.estamp.ui.base.BaseActivity
import com.weldenia.estamp.ui.government.Officer
import com.weldenia.estamp.ui.scan.ScanActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.Host

@RunWith(RobolectricTestRunner::class)
class GovernmentSearchCertificateTest {

    @Before
    fun boot() {
        Host.boot()
    }

    @Test
    fun aLockableCertificateOpensTheLockScreen() {
        Officer.logIn()
        val search = Officer.openSearch()
        // Typing without the hyphen checks that the field inserts one after the first two
        // characters as they arrive, so INKA... becomes IN-KA....
        type(search, "INKA80412635917203V")
        assertEquals("IN-KA80412635917203V", search.findViewById<EditText>(R.id.inputText).text.toString())
        // The month argument counts from zero: month 1 with day 14 shows as 14-02 in subtitleText.
        Officer.pickDate(search, 2024, 1, 14)
        assertEquals("14-02-2024", search.findViewById<TextView>(R.id.subtitleText).text.toString())

        val next = submit(search)
        // A certificate that is neither locked nor refused goes straight to the lock screen and
        // carries the certificate under the certificateSearch extra.
        assertEquals(GovernmentLockCertificateDetails::class.java.name, next.component!!.className)
        assertEquals("IN-KA80412635917203V", certificateOf(next).certNumber)
    }

    @Test
    fun eachBadInputGivesItsMessageBeforeAnyRequest() {
        Officer.logIn()
        val search = Officer.openSearch()
        // The checks run in a fixed order, so each input below fixes only the previous fault: an
        // empty number first, then a missing date, then the format, then the state.
        submitExpectingMessage(search, "Enter the certificate number.")
        type(search, "INKA80412635917203V")
        submitExpectingMessage(search, "Select the issue date.")
        Officer.pickDate(search, 2024, 1, 14)
        // setText replaces the whole value in one step, and this number has one digit fewer than
        // the accepted ones.
        search.findViewById<EditText>(R.id.inputText).setText("IN-KA8041263591720V")
        submitExpectingMessage(search, "Enter a valid certificate number.")
        // A well-formed number with the DL prefix is rejected for the default officer, whose
        // accepted numbers here carry the KA prefix.
        search.findViewById<EditText>(R.id.inputText).setText("IN-DL71850264390012K")
        submitExpectingMessage(search, "This certificate belongs to another state.")
    }

    @Test
    fun lockedNotLockableAndUnknownCertificates() {
        Officer.logIn()
        val search = Officer.openSearch()
        search.findViewById<EditText>(R.id.inputText).setText("IN-KA80412635901145T")
        Officer.pickDate(search, 2023, 10, 20)
        // An already locked certificate opens the read-only details screen rather than the lock
        // screen, and its status arrives as SR_LOCK.
        val locked = submit(search)
        assertEquals(GovernmentViewCertificateDetails::class.java.name, locked.component!!.className)
        assertEquals("SR_LOCK", certificateOf(locked).certStatus)

        search.findViewById<EditText>(R.id.inputText).setText("IN-KA80412635922510P")
        Officer.pickDate(search, 2024, 3, 22)
        // The submit helper is not used here because this case opens a dialog instead of an
        // activity, so the started-activity queue would stay empty.
        search.findViewById<android.view.View>(R.id.submitButton).performClick()
        Host.idleUntil { Officer.dialog() != null }
        val refused = Officer.dialog()!!
        assertEquals("This certificate was issued for a document that is not registered, so it cannot be locked.",
            Officer.message(refused))
        refused.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(Officer.dialog())
        // Dismissing the refusal must leave the officer on the search screen with nothing started.
        assertNull(shadowOf(search).nextStartedActivity)

        // right number, wrong issue date: the server does not know it
        Officer.pickDate(search, 2024, 3, 23)
        search.findViewById<android.view.View>(R.id.submitButton).performClick()
        Host.idleUntil { Officer.dialog() != null }
        assertEquals("The certificate could not be found.", Officer.message(Officer.dialog()!!))
    }

    @Test
    fun aLockableStatusMessageIsAcknowledgedBeforeTheLockScreen() {
        // A different officer logs in here because this certificate carries the PB prefix.
        Officer.logIn("pb.officer", "Punjab$456")
        val search = Officer.openSearch()
        search.findViewById<EditText>(R.id.inputText).setText("IN-PB63014789250046R")
        Officer.pickDate(search, 2024, 4, 2)
        search.findViewById<android.view.View>(R.id.submitButton).performClick()
        Host.idleUntil { Officer.dialog() != null }
        val dialog = Officer.dialog()!!
        assertEquals("Check the registration number against the document before locking.", Officer.message(dialog))
        // The lock screen must not start while the status message is still showing; only the
        // positive button lets it start.
        assertNull(shadowOf(search).nextStartedActivity)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val next = shadowOf(search).nextStartedActivity
        assertEquals(GovernmentLockCertificateDetails::class.java.name, next.component!!.className)
        assertEquals("IN-PB63014789250046R", certificateOf(next).certNumber)
    }

    @Test
    fun theScanIconOpensTheScannerForTheGovernment() {
        Officer.logIn()
        val search = Officer.openSearch()
        search.findViewById<android.view.View>(R.id.iconImage).performClick()
        val next = shadowOf(search).nextStartedActivity
        assertEquals(ScanActivity::class.java.name, next.component!!.className)
        // The from_screen extra tells the scanner which screen opened it, and here it must be
        // government.
        assertEquals("government", next.getStringExtra("from_screen"))
    }

    @Test
    fun aFailedCaptchaSendsNoSearch() {
        Officer.logIn()
        val search = Officer.openSearch()
        search.findViewById<EditText>(R.id.inputText).setText("IN-KA80412635917203V")
        Officer.pickDate(search, 2024, 1, 14)
        // The callback the screen registered is invoked directly with onError, as if the captcha
        // step failed, so the search never runs.
        BaseActivity.getCallback()!!.onError()
        // The shared something_went_wrong string is the only feedback, and no activity may start.
        Host.idleUntil { Host.texts(search).contains(search.getString(R.string.something_went_wrong)) }
        assertNull(shadowOf(search).nextStartedActivity)
    }

    /** Types as a person does, a character at a time. */
    private fun type(search: GovernmentSearchCertificate, text: String) {
        // Appending one character at a time lets any text watcher on the field see each keystroke,
        // as it would from a keyboard.
        val input = search.findViewById<EditText>(R.id.inputText)
        text.forEach { input.text.append(it) }
    }

    private fun submit(search: GovernmentSearchCertificate): Intent {
        search.findViewById<android.view.View>(R.id.submitButton).performClick()
        // peekNextStartedActivity only looks, so the intent stays queued until nextStartedActivity
        // takes and removes it on the next line.
        Host.idleUntil { shadowOf(search).peekNextStartedActivity() != null }
        return shadowOf(search).nextStartedActivity
    }

    private fun submitExpectingMessage(search: GovernmentSearchCertificate, message: String) {
        search.findViewById<android.view.View>(R.id.submitButton).performClick()
        Host.idleUntil { Host.texts(search).contains(message) }
        // A validation message must come with no started activity, which shows the check ran
        // before the search could lead anywhere.
        assertNull(shadowOf(search).nextStartedActivity)
    }

    /**
     * The non-null assertion fails the test if the started intent carries no certificate under
     * that key.
     */
    private fun certificateOf(intent: Intent): Certificate =
        intent.getParcelableExtra("certificateSearch", Certificate::class.java)!!
}
