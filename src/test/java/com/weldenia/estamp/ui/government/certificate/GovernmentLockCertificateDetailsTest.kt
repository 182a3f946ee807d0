/*
 * Drives the certificate lock screen from two kinds of intent: a search result carrying a
 * certificate, and a scanner intent whose "decrypt_data" is the text the QR verifier returns.
 * Tests cover showing and toggling details, locking with a registration number, the OTP variant
 * and its resend limit, certificates already locked or from another state, an unreadable payload,
 * offline display and an error page. The helpers build scanner payloads by signing and verifying
 * fields, read the OTP the server holds, and compute the day count the screen prints.
 */
package com.weldenia.estamp.ui.government.certificate

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import app.auth.AuthClient
import com.weldenia.estamp.R
import com.weldenia.estamp.model.certificate.response.Certificate
import com.weldenia.estamp.model.certificate.response.CertificateOTPResponse
import com.weldenia.estamp.model.certificate.response.LabelValue
import com.weldenia.estamp.ui.government.Officer
import com.weldenia.estamp.util.CertificateRegistry
import garbedor.CodeType
import garbedor.Verifier
import kotlinx.coroutines.runBlocking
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
import org.robolectric.annotation.Config
import result.ApiResult
import stubs.Host
import stubs.PortalServer
import stubs.QrSigner
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
// A tall screen shows every row of the certificate without scrolling.
@Config(qualifiers = "h2000dp")
class GovernmentLockCertificateDetailsTest {

    @Before
    fun boot() {
        Host.boot()
    }

    @Test
    fun showsTheCertificateAndLocksItWithTheRegistrationNumber() {
        Officer.logIn()
        // Officer.search takes a zero-based month: 2024, 1, 14 pairs with the issue date
        // 2024-02-14 used for the day count, just as 2024, 4, 2 pairs with 2024-05-02 below.
        val lock = open(Officer.search("IN-KA80412635917203V", 2024, 1, 14))
        Officer.assertShows(lock, "This certificate is not locked.", "Issued ${daysSince("2024-02-14")} days ago.",
            "Status: Active", "Certificate No.", "IN-KA80412635917203V", "Account Reference", "Lock this certificate")
        // The collapsed view leaves out the purchaser rows.
        assertFalse(Host.texts(lock).contains("Purchased by"))

        // The toggle shows the purchaser rows, and a second press hides them again.
        lock.findViewById<View>(R.id.lockToggleBtn).performClick()
        Officer.idle()
        Officer.assertShows(lock, "Show all details", "Purchased by", "Ravi Kumar")
        lock.findViewById<View>(R.id.lockToggleBtn).performClick()
        Officer.idle()
        Officer.assertShows(lock, "Lock this certificate")
        assertFalse(Host.texts(lock).contains("Purchased by"))

        lock.findViewById<View>(R.id.lockCertificateBtn).performClick()
        // With the registration number empty, pressing lock only asks for it and sends nothing.
        Host.idleUntil { Host.texts(lock).contains("Enter the registration number.") }

        lock.findViewById<EditText>(R.id.certNumberInput).setText("KA-BLR-2024-00912")
        lock.findViewById<View>(R.id.lockCertificateBtn).performClick()
        Host.idleUntil { Officer.dialog() != null }
        assertEquals("The certificate has been locked.", Officer.message(Officer.dialog()!!))
        // Confirming the success dialog returns to the search screen with CLEAR_TOP set.
        Officer.dialog()!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        Officer.idle()
        val back = shadowOf(lock).nextStartedActivity
        assertEquals(GovernmentSearchCertificate::class.java.name, back.component!!.className)
        assertTrue(back.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0)

        // Searching for the same certificate now leads to the view-details screen instead of the
        // lock screen.
        val again = Officer.search("IN-KA80412635917203V", 2024, 1, 14)
        assertEquals(GovernmentViewCertificateDetails::class.java.name, again.component!!.className)
    }

    @Test
    fun registrationLineForPunjabAndACertificateWithFewLabelValues() {
        Officer.logIn("pb.officer", "Punjab$456")
        val punjab = open(Officer.search("IN-PB63014789250046R", 2024, 4, 2))
        // For this certificate the screen shows a registration-number line taken from the search
        // result.
        Officer.assertShows(punjab, "Registration number: PB-LDH-2024-00731")

        // A Certificate built directly with only one label-value row and passed under
        // "certificateSearch" shows that the screen copes with few rows.
        val few = Certificate(certNumber = "IN-PB63014789250046R", issuedDate = "2024-05-02 14:22:10",
            stateId = "IN-PB", certStatus = "ACTIVE", statusLabel = "Active",
            labelValue = arrayListOf(LabelValue(1, "Certificate No.", "IN-PB63014789250046R")))
        val lock = open(Intent(RuntimeEnvironment.getApplication(), GovernmentLockCertificateDetails::class.java)
            .putExtra("certificateSearch", few))
        Officer.assertShows(lock, "Status: Active", "Certificate No.", "IN-PB63014789250046R")
    }

    @Test
    fun aCertificateThatAsksForAnOtpIsLockedWithTheRightOne() {
        Officer.logIn()
        val lock = open(Officer.search("IN-KA80412635917388W", 2024, 2, 5))
        val otpInput = lock.findViewById<EditText>(R.id.otpInput)
        // The OTP field stays hidden until a lock request is answered with an OTP.
        assertEquals(View.GONE, otpInput.visibility)
        lock.findViewById<EditText>(R.id.certNumberInput).setText("KA-MYS-2024-00233")

        lock.findViewById<View>(R.id.lockCertificateBtn).performClick()
        Host.idleUntil { Officer.dialog() != null }
        assertEquals("OTP sent to the mobile number registered for this certificate", Officer.message(Officer.dialog()!!))
        Officer.dialog()!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        Officer.idle()
        // The first lock press sends an OTP instead of locking; after its dialog is confirmed, the
        // OTP field and the resend button appear.
        assertEquals(View.VISIBLE, otpInput.visibility)
        assertEquals(View.VISIBLE, lock.findViewById<View>(R.id.resendOtpBtn).visibility)

        lock.findViewById<View>(R.id.lockCertificateBtn).performClick()
        // With the OTP field now shown and empty, lock only asks for the OTP.
        Host.idleUntil { Host.texts(lock).contains("Enter the OTP.") }

        val otp = otpOnThePhone("IN-KA80412635917388W")
        // "222222" is used only when the real OTP is "111111", so the value entered is always
        // wrong. The refusal appears as screen text, with no dialog.
        otpInput.setText(if (otp == "111111") "222222" else "111111")
        lock.findViewById<View>(R.id.lockCertificateBtn).performClick()
        Host.idleUntil { Host.texts(lock).contains("Invalid or expired OTP") }
        assertNull(Officer.dialog())

        otpInput.setText(otp)
        lock.findViewById<View>(R.id.lockCertificateBtn).performClick()
        Host.idleUntil { Officer.dialog() != null }
        assertEquals("The certificate has been locked.", Officer.message(Officer.dialog()!!))
    }

    @Test
    fun resendWorksThreeTimesThenItsButtonIsDisabled() {
        Officer.logIn("mh.officer", "Mumbai@789")
        val lock = open(Officer.search("IN-MH52907316480033E", 2024, 5, 18))
        lock.findViewById<EditText>(R.id.certNumberInput).setText("MH-PUN-2024-01120")
        lock.findViewById<View>(R.id.lockCertificateBtn).performClick()
        acceptOtpDialog()

        val resend = lock.findViewById<Button>(R.id.resendOtpBtn)
        // After the first send, three resends each bring the OTP dialog and leave the button
        // enabled. The fourth disables the button and shows no dialog.
        repeat(3) {
            resend.performClick()
            acceptOtpDialog()
            assertTrue(resend.isEnabled)
        }
        resend.performClick()
        Officer.idle()
        assertFalse(resend.isEnabled)
        assertNull(Officer.dialog())
    }

    @Test
    fun fromTheScanner() {
        Officer.logIn()
        // The payload from scanned stands for an active certificate of the officer's own state, so
        // locking is offered.
        val own = open(scanned("IN-KA80412635917203V", "14-Feb-2024"))
        Host.idleUntil { Host.texts(own).contains("Status: Active") }
        Officer.assertShows(own, "This certificate is not locked.", "Lock this certificate", "Account Reference")

        val locked = open(scanned("IN-KA80412635901145T", "20-Nov-2023"))
        // An already locked certificate hides the lock button.
        Host.idleUntil { Host.texts(locked).contains("Status: Locked") }
        Officer.assertShows(locked, "This certificate is locked.")
        assertEquals(View.GONE, locked.findViewById<View>(R.id.lockCertificateBtn).visibility)

        val other = open(scanned("IN-DL71850264390012K", "10-Jan-2024"))
        // A certificate from another state is explained on screen and also hides the lock button.
        Officer.assertShows(other, "This certificate belongs to another state and cannot be locked here.")
        assertEquals(View.GONE, other.findViewById<View>(R.id.lockCertificateBtn).visibility)

        val noNumber = open(Intent(RuntimeEnvironment.getApplication(), GovernmentLockCertificateDetails::class.java)
            .putExtra("decrypt_data", verified(linkedMapOf("11" to "Ravi Kumar", "18" to "Anitha Rao"))))
        Officer.assertShows(noNumber, "Invalid certificate.")

        // Offline, the scanned data alone is enough to show status, age and the base-certificate
        // line.
        Host.online(false)
        val offline = open(scanned("IN-KA80412635917203V", "14-Feb-2024"))
        Officer.assertShows(offline, "This certificate is not locked.", "Issued ${daysSince("2024-02-14")} days ago.",
            "This is a base certificate", "Lock this certificate")
    }

    @Test
    fun anErrorPageInsteadOfJsonIsToldAsAGeneralError() {
        Officer.logIn()
        val lock = open(Officer.search("IN-KA80412635917203V", 2024, 1, 14))
        // The server is made unavailable only after the screen has loaded, so only the lock
        // request meets the error page.
        PortalServer.start().setUnavailable(true)
        lock.findViewById<EditText>(R.id.certNumberInput).setText("KA-BLR-2024-00912")
        lock.findViewById<View>(R.id.lockCertificateBtn).performClick()
        Host.idleUntil { Officer.dialog() != null }
        assertEquals(lock.getString(R.string.generalErrorMsg), Officer.message(Officer.dialog()!!))
    }

    private fun open(intent: Intent): GovernmentLockCertificateDetails {
        // setup() runs the full lifecycle, and the idle lets the first posted work finish before
        // the test reads the screen.
        val lock = Robolectric.buildActivity(GovernmentLockCertificateDetails::class.java, intent).setup().get()
        Officer.idle()
        return lock
    }

    private fun acceptOtpDialog() {
        Host.idleUntil { Officer.dialog() != null }
        assertEquals("OTP sent to the mobile number registered for this certificate", Officer.message(Officer.dialog()!!))
        Officer.dialog()!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        Officer.idle()
    }

    /** The lock OTP the server sends to the officer's phone: it repeats the valid one. */
    private fun otpOnThePhone(certNumber: String): String {
        // take(5) passes the first five characters of the number, "IN-KA" for the number used
        // here. A failed request makes the cast below throw and fail the test.
        val response = runBlocking { AuthClient().requestLockOtp(certNumber.take(5), "ka.officer", certNumber) }
        return ((response as ApiResult.Success<*>).data as CertificateOTPResponse).lockCertOTP.otp!!
    }

    /** The intent the scanner opens for the government with the text the QR verifier gives. */
    private fun scanned(number: String, issued: String): Intent =
        Intent(RuntimeEnvironment.getApplication(), GovernmentLockCertificateDetails::class.java)
            .putExtra("decrypt_data", verified(QrSigner.certificate(number, issued, "Ravi Kumar", "Anitha Rao", "500")))

    private fun verified(fields: Map<String, String>): String {
        val verifier = Verifier.getInstance(RuntimeEnvironment.getApplication())
        // Every key from CertificateRegistry is added before verify, so the signature QrSigner
        // produced can be checked.
        CertificateRegistry.odsCertificates().forEach { (id, key) -> verifier.addKey(id, key) }
        val result = verifier.verify(QrSigner.sign(fields), listOf(CodeType.SECURECODE, CodeType.SECURECODEKEY))
        // Verification must succeed; result.data is exactly the text the screen receives as
        // "decrypt_data".
        assertFalse(result.hasError())
        return result.data
    }

    private fun daysSince(day: String): String {
        // The date is parsed at local midnight, and toDays truncates the difference. For example,
        // from midnight on the 14th to noon on the 16th is 2.5 days, which gives "2", matching the
        // whole days the screen prints.
        val issued = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse(day)!!
        return TimeUnit.MILLISECONDS.toDays(Date().time - issued.time).toString()
    }
}
