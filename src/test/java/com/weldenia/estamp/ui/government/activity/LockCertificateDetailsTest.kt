/*
 * Tests LockCertificateDetails, the government lock screen, reached either from this package's
 * SearchCertificate or from scanned QR text. A test logs an officer in, gets the opening intent
 * through search or scanned, and opens the screen with open, which first clears the dialog record
 * so Officer.dialog sees only this screen's dialogs. Locking then runs against the stubbed
 * PortalServer held in server, covering OTP requests, the resend limit, refusals, error pages and
 * a missing token. snackbar and acceptOtpDialog poll the main looper until the expected text or
 * dialog appears, and daysSince recomputes the expected issue age from today's clock.
 */
package com.weldenia.estamp.ui.government.activity

import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.weldenia.estamp.R
import com.weldenia.estamp.eStamp.common.SearchCertificate
import com.weldenia.estamp.eStamp.common.ViewCertificateDetails
import com.weldenia.estamp.model.certificate.response.CertificateOTPResponse
import com.weldenia.estamp.ui.government.Officer
import com.weldenia.estamp.util.AuthPreferences
import com.weldenia.estamp.util.CertificateRegistry
import com.weldenia.estamp.util.CommonUtils
import com.weldenia.estamp.util.SharedPrefsHelper
import garbedor.CodeType
import garbedor.Verifier
import network.ApiClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import stubs.Host
import stubs.PortalServer
import stubs.QrSigner
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

/** The other-version lock screen (job 5 of the other-version government issue). */
@RunWith(RobolectricTestRunner::class)
// A tall screen shows every row of the certificate without scrolling.
@Config(qualifiers = "h2000dp")
class LockCertificateDetailsTest {

    private lateinit var server: PortalServer

    @Before
    fun boot() {
        // Host.boot returns the portal stub, so tests can reset it or make it answer with error
        // pages.
        server = Host.boot()
    }

    @Test
    fun showsTheSearchedCertificateAndLocksIt() {
        Officer.logIn()
        val lock = open(search("IN-KA80412635917203V", 2024, 1, 14))
        Officer.assertShows(lock, "Issued ${daysSince("2024-02-14 11:32:07")} days ago.", "Status: Active",
            "Certificate No.", "IN-KA80412635917203V", "View more")
        // Details start collapsed: the purchaser's name only shows after View more.
        assertFalse(Host.texts(lock).contains("Ravi Kumar"))
        lock.findViewById<View>(R.id.view_more_txt).performClick()
        Officer.idle()
        Officer.assertShows(lock, "View less", "Purchased by", "Ravi Kumar")

        lock.findViewById<View>(R.id.lock_button).performClick()
        // Locking with an empty registration number is refused with the registration_no_empty_txt
        // snackbar.
        snackbar(lock, lock.getString(R.string.registration_no_empty_txt))
        lock.findViewById<EditText>(R.id.registration_no_value).setText("KA-BLR-2024-00912")
        lock.findViewById<View>(R.id.lock_button).performClick()
        Host.idleUntil { Officer.dialog() != null }
        assertEquals("The certificate has been locked.", Officer.message(Officer.dialog()!!))
        Officer.dialog()!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        Officer.idle()
        // Accepting the success dialog returns to the search screen for the government.
        val back = shadowOf(lock).nextStartedActivity
        assertEquals(SearchCertificate::class.java.name, back.component!!.className)
        assertEquals("government", back.getStringExtra("from_screen"))
        // The bitwise and isolates the CLEAR_TOP bit, so other flags may be set as well.
        assertTrue(back.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0)

        // The search now finds it locked and opens the read-only details.
        assertEquals(ViewCertificateDetails::class.java.name,
            search("IN-KA80412635917203V", 2024, 1, 14).component!!.className)
    }

    @Test
    fun aCertificateThatNeedsAnOtpIsLockedWithTheOtpSentAlong() {
        Officer.logIn()
        val lock = open(search("IN-KA80412635917388W", 2024, 2, 5))
        val otpInput = lock.findViewById<EditText>(R.id.otp_value)
        // The OTP field stays hidden until the first lock press asks the portal to send an OTP.
        assertEquals(View.GONE, otpInput.visibility)
        lock.findViewById<EditText>(R.id.registration_no_value).setText("KA-MYS-2024-00233")

        lock.findViewById<View>(R.id.lock_button).performClick()
        Host.idleUntil { Officer.dialog() != null }
        assertEquals("OTP sent to the mobile number registered for this certificate", Officer.message(Officer.dialog()!!))
        Officer.dialog()!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        Officer.idle()
        assertTrue(otpInput.isShown)
        assertTrue(lock.findViewById<View>(R.id.resend_otp_button).isShown)

        lock.findViewById<View>(R.id.lock_button).performClick()
        // With the field shown but empty, the lock press is refused with otp_msg_txt.
        snackbar(lock, lock.getString(R.string.otp_msg_txt))

        val otp = otpOnThePhone("IN-KA80412635917388W")
        // Picks whichever of two codes differs from the real one, so the wrong-code case can never
        // send the valid OTP by chance.
        otpInput.setText(if (otp == "111111") "222222" else "111111")
        lock.findViewById<View>(R.id.lock_button).performClick()
        snackbar(lock, "Invalid or expired OTP")

        otpInput.setText(otp)
        lock.findViewById<View>(R.id.lock_button).performClick()
        Host.idleUntil { Officer.dialog() != null }
        assertEquals("The certificate has been locked.", Officer.message(Officer.dialog()!!))
    }

    @Test
    fun resendWorksThreeTimesThenItsButtonIsDisabled() {
        Officer.logIn("mh.officer", "Mumbai@789")
        val lock = open(search("IN-MH52907316480033E", 2024, 5, 18))
        lock.findViewById<EditText>(R.id.registration_no_value).setText("MH-PUN-2024-01120")
        lock.findViewById<View>(R.id.lock_button).performClick()
        // The first lock press sends the first OTP; the resends below are counted apart from it.
        acceptOtpDialog()

        val resend = lock.findViewById<Button>(R.id.resend_otp_button)
        // Three resends each bring the OTP dialog and leave the button enabled.
        repeat(3) {
            resend.performClick()
            acceptOtpDialog()
            assertTrue(resend.isEnabled)
        }
        // The fourth resend disables the button and shows no dialog.
        resend.performClick()
        Officer.idle()
        assertFalse(resend.isEnabled)
        assertEquals(null, Officer.dialog())
    }

    @Test
    fun fromAScannedCode() {
        Officer.logIn()
        // Online a scanned code is checked with the portal, and an active certificate of the
        // officer's state keeps the lock form.
        val online = open(scanned("IN-KA80412635917203V", "14-Feb-2024"))
        Host.idleUntil { Host.texts(online).contains("Status: Active") }
        Officer.assertShows(online, "Issued ${daysSince("2024-02-14 11:32:07")} days ago.", "IN-KA80412635917203V")
        assertTrue(online.findViewById<View>(R.id.lock_button).isShown)

        val locked = open(scanned("IN-KA80412635901145T", "20-Nov-2023"))
        Host.idleUntil { Host.texts(locked).contains("Status: Locked") }
        // A certificate that is already locked shows its status but no lock button.
        assertFalse(locked.findViewById<View>(R.id.lock_button).isShown)

        val otherState = open(scanned("IN-DL71850264390012K", "10-Jan-2024"))
        // A certificate of another state shows the error text and no lock button.
        assertTrue(otherState.findViewById<View>(R.id.error_message_txt).isShown)
        assertFalse(otherState.findViewById<View>(R.id.lock_button).isShown)

        // The server knows no such certificate: its error is told.
        val unknown = open(scanned("IN-KA80412635999999Z", "14-Feb-2024"))
        snackbar(unknown, unknown.getString(R.string.error_other_message))

        // Offline the certificate read from the code itself is shown, with the lock form.
        Host.online(false)
        val offline = open(scanned("IN-KA80412635917203V", "14-Feb-2024"))
        // Offline the issue time read from the code is midnight, so the expected age is counted
        // from 00:00:00 rather than from the portal's time.
        Officer.assertShows(offline, "Issued ${daysSince("2024-02-14 00:00:00")} days ago.", "This is a base certificate")
        assertTrue(offline.findViewById<View>(R.id.lock_button).isShown)
        assertFalse(offline.findViewById<View>(R.id.error_message_txt).isShown)
    }

    @Test
    fun aCertificateScannedOfflineIsLockedOnceTheNetworkIsBack() {
        Officer.logIn()
        Host.online(false)
        val lock = open(scanned("IN-KA80412635917203V", "14-Feb-2024"))
        // The network returns after the screen opened, so the lock request itself goes online.
        Host.online(true)
        lock.findViewById<EditText>(R.id.registration_no_value).setText("KA-BLR-2024-00912")
        lock.findViewById<View>(R.id.lock_button).performClick()
        Host.idleUntil { Officer.dialog() != null }
        assertEquals("The certificate has been locked.", Officer.message(Officer.dialog()!!))
        // Reads the officer's locks straight from the admin API, to confirm the portal stored the
        // lock rather than the screen only reporting it.
        val locks = ApiClient.instance.adminApi.getLockedCertificates(
            AuthPreferences.INSTANCE.accessToken, "ka.officer", "IN-KA").execute().body()!!
        assertTrue(locks.certificates.any { it.certNumber == "IN-KA80412635917203V" })
    }

    @Test
    fun theServersRefusalsAreTold() {
        Officer.logIn()
        // A certificate that may not be locked: the screen shows the server's reason.
        open(scanned("IN-KA80412635922510P", "22-Apr-2024"))
        // Opening this certificate alone raises a dialog with the portal's reason; no lock press
        // is needed.
        Host.idleUntil { Officer.dialog() != null }
        assertEquals("This certificate was issued for a document that is not registered, so it cannot be locked.",
            Officer.message(Officer.dialog()!!))

        // The session ends on the server: the OTP request and the lock tell its answer.
        val withOtp = open(search("IN-KA80412635917388W", 2024, 2, 5))
        // Both screens load while the session is still valid, so the refusal below comes from the
        // lock press itself.
        val plain = open(search("IN-KA80412635917203V", 2024, 1, 14))
        server.reset()
        for (lock in listOf(withOtp, plain)) {
            lock.findViewById<EditText>(R.id.registration_no_value).setText("KA-BLR-2024-00912")
            // For the OTP certificate this press requests the OTP, and for the plain one it locks;
            // both must show the expiry message and hide the progress layout.
            lock.findViewById<View>(R.id.lock_button).performClick()
            snackbar(lock, "Session expired. Please log in again.")
            assertEquals(View.GONE, lock.findViewById<View>(R.id.progress_layout).visibility)
        }
    }

    @Test
    fun anErrorPageInsteadOfJsonEndsTheOtpRequestAndTheLock() {
        Officer.logIn()
        val withOtp = open(search("IN-KA80412635917388W", 2024, 2, 5))
        val plain = open(search("IN-KA80412635917203V", 2024, 1, 14))
        // From here the portal returns an error page instead of JSON.
        server.setUnavailable(true)
        for (lock in listOf(withOtp, plain)) {
            lock.findViewById<EditText>(R.id.registration_no_value).setText("KA-BLR-2024-00912")
            lock.findViewById<View>(R.id.lock_button).performClick()
            // Whatever message shows, the screen must end with its progress layout hidden, for
            // both the OTP request and the lock.
            Host.idleUntil { lock.findViewById<View>(R.id.progress_layout).visibility == View.GONE }
        }
    }

    @Test
    fun withNoStoredTokenTheLockLeavesTheScreenUsable() {
        Officer.logIn()
        val lock = open(search("IN-KA80412635917203V", 2024, 1, 14))
        // The stored token is gone, as after a logout from another screen.
        SharedPrefsHelper.INSTANCE.getDefaultPreferences(lock).edit().remove("Access-Token").commit()
        lock.findViewById<EditText>(R.id.registration_no_value).setText("KA-BLR-2024-00912")
        lock.findViewById<View>(R.id.lock_button).performClick()
        // Checked at once, without idling: the press leaves the progress layout hidden and the
        // screen usable.
        assertEquals(View.GONE, lock.findViewById<View>(R.id.progress_layout).visibility)
        lock.onBackPressed()
        assertTrue(lock.isFinishing)
    }

    private fun open(intent: Intent): LockCertificateDetails {
        // Without the reset, a dialog still showing from an earlier screen would be taken for this
        // one's.
        ShadowDialog.reset()
        val lock = Robolectric.buildActivity(LockCertificateDetails::class.java, intent).setup().get()
        // Runs what setup posted, so the screen's first load has been handled before the test
        // looks.
        Officer.idle()
        return lock
    }

    /** Searches a certificate on this version's search screen for the government; returns what it opens. */
    private fun search(number: String, year: Int, month: Int, day: Int): Intent {
        // Opened with from_screen set to government, the same extra the lock screen's back intent
        // carries.
        val search = Robolectric.buildActivity(SearchCertificate::class.java,
            Intent(RuntimeEnvironment.getApplication(), SearchCertificate::class.java)
                .putExtra("from_screen", "government")).setup().get()
        Officer.idle()
        search.findViewById<EditText>(R.id.certificateNumber).setText(number)
        search.findViewById<TextView>(R.id.issuedDate).performClick()
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        picker.updateDate(year, month, day)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        Officer.idle()
        search.findViewById<View>(R.id.searchButton).performClick()
        // Waits for either a started screen or a dialog; a dialog is accepted before the intent is
        // read.
        Host.idleUntil { shadowOf(search).peekNextStartedActivity() != null || Officer.dialog() != null }
        Officer.dialog()?.let {
            it.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            Officer.idle()
        }
        return shadowOf(search).nextStartedActivity!!
    }

    /** Waits for a snackbar's text; one still up from an earlier screen goes first. */
    private fun snackbar(activity: Activity, text: String) = Host.idleUntil {
        // idleFor moves the looper clock forward 50 ms on each poll, so a snackbar left from an
        // earlier screen can time out and this one's text can show; plain idle would not advance
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        Host.texts(activity).contains(text)
    }

    private fun acceptOtpDialog() {
        Host.idleUntil { Officer.dialog() != null }
        assertEquals("OTP sent to the mobile number registered for this certificate", Officer.message(Officer.dialog()!!))
        Officer.dialog()!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        Officer.idle()
    }

    /** The lock OTP the server sends to the officer's phone: it repeats the valid one. */
    private fun otpOnThePhone(certNumber: String): String {
        // Asks the portal for the lock OTP directly with the app's headers; take(5) passes the
        // number's first five characters, the same prefix the locks query above uses, and the user
        // name is fixed to the default officer.
        val response = ApiClient.instance.adminApi.requestLockOtp(
            CommonUtils.INSTANCE.buildHeaders(true) as Map<String, String>, certNumber.take(5), "ka.officer", certNumber).execute()
        return (response.body() as CertificateOTPResponse).lockCertOTP.otp!!
    }

    /** The intent the scanner opens for the government with the text the QR verifier gives. */
    private fun scanned(number: String, issued: String): Intent {
        val verifier = Verifier.getInstance(RuntimeEnvironment.getApplication())
        // The verifier needs every key the registry holds before it can check the signed code.
        CertificateRegistry.odsCertificates().forEach { (id, key) -> verifier.addKey(id, key) }
        val result = verifier.verify(QrSigner.sign(QrSigner.certificate(number, issued, "Ravi Kumar", "Anitha Rao", "500")),
            listOf(CodeType.SECURECODE, CodeType.SECURECODEKEY))
        // The signed code must verify cleanly; its decoded data becomes decrypt_data, as the
        // scanner hands it on.
        assertFalse(result.hasError())
        return Intent(RuntimeEnvironment.getApplication(), LockCertificateDetails::class.java)
            .putExtra("decrypt_data", result.data)
    }

    private fun daysSince(time: String): String {
        val issued = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).parse(time)!!
        // The millisecond difference is truncated to whole days, so 36 hours gives 1; the screen
        // must show the same count.
        return TimeUnit.MILLISECONDS.toDays(Date().time - issued.time).toString()
    }
}
