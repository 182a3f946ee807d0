/*
 * Shared test helpers for government screens. logIn runs a login through the app's AuthClient and
 * leaves the same stored session a real login does. The search helpers drive the search screen
 * through its date picker and submit button, and the rest read or tap what dialogs and linked rows
 * show. search chains openSearch, pickDate and the submit click, accepting one confirmation dialog
 * if the screen raises it before returning the intent started. Dialog lookups use ShadowDialog's
 * latest dialog, so they only see the most recent one.
 */
package com.weldenia.estamp.ui.government

import android.app.Activity
import android.app.DatePickerDialog
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.auth.AuthClient
import com.weldenia.estamp.R
import com.weldenia.estamp.model.authenticate.response.BrineVioResponse
import com.weldenia.estamp.model.request.BrineVioRequest
import com.weldenia.estamp.ui.government.certificate.GovernmentSearchCertificate
import com.weldenia.estamp.util.AuthPreferences
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import result.ApiResult
import stubs.Host

/** Test support: an officer's session, the search screen, and what a dialog shows. */
object Officer {

    /** Logs in through the app's AuthClient (admin/login) and stores the session as the login screen does. */
    fun logIn(userName: String = "ka.officer", password: String = "Karnataka@123") {
        // A failed login is not an ApiResult.Success, so the cast throws and the test stops here.
        val response = (runBlocking { AuthClient().login(userName, password) } as ApiResult.Success<*>).data as BrineVioResponse
        // Screens opened afterwards find the session in AuthPreferences; ViewTransactionTest's
        // lock, for one, reads the saved request's user name.
        AuthPreferences.INSTANCE.saveAccessToken(response.accessToken)
        AuthPreferences.INSTANCE.saveStateCode(response.stateCode)
        AuthPreferences.INSTANCE.saveBrineVioRequest(BrineVioRequest(userName, password))
        AuthPreferences.INSTANCE.saveGovLoggedIn(true)
    }

    fun openSearch(): GovernmentSearchCertificate {
        val search = Robolectric.buildActivity(GovernmentSearchCertificate::class.java).setup().get()
        idle()
        return search
    }

    /** Picks the issue date in the search screen's date picker (month from 0). */
    fun pickDate(search: Activity, year: Int, month: Int, day: Int) {
        search.findViewById<TextView>(R.id.subtitleText).performClick()
        // The click shows the picker at once, so it is the latest dialog; the cast fails if
        // another dialog appeared after it.
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        picker.updateDate(year, month, day)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
    }

    /** Searches a certificate as the officer does and returns the screen the search opens (after its dialog, if any). */
    fun search(number: String, year: Int, month: Int, day: Int, search: GovernmentSearchCertificate = openSearch()): Intent {
        // The default search argument opens a fresh screen on each call unless one is passed in.
        search.findViewById<EditText>(R.id.inputText).setText(number)
        pickDate(search, year, month, day)
        search.findViewById<View>(R.id.submitButton).performClick()
        // Waits for whichever comes first, a started screen or a dialog; peekNextStartedActivity
        // leaves the intent queued for the return below.
        Host.idleUntil { shadowOf(search).peekNextStartedActivity() != null || dialog() != null }
        dialog()?.let {
            // Accepting the dialog lets the screen go on to start its next screen.
            it.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            idle()
        }
        // The !! fails the test if nothing was started even after the dialog.
        return shadowOf(search).nextStartedActivity!!
    }

    /** The showing dialog, or null. */
    fun dialog(): androidx.appcompat.app.AlertDialog? =
        (ShadowDialog.getLatestDialog() as? androidx.appcompat.app.AlertDialog)?.takeIf { it.isShowing }

    fun message(dialog: Dialog): String = dialog.findViewById<TextView>(android.R.id.message).text.toString()

    /** Fails, naming what is missing, unless the screen shows every one of these texts. */
    fun assertShows(activity: Activity, vararg expected: String) {
        val shown = Host.texts(activity)
        // Each expected text must equal a whole shown text; a substring does not count.
        val missing = expected.filter { it !in shown }
        org.junit.Assert.assertTrue("missing $missing in $shown", missing.isEmpty())
    }

    /** Taps the link with this text, as a person taps a linked certificate number in a row. */
    fun tapLink(activity: Activity, link: String) {
        fun find(view: View): TextView? = when {
            // Only Spanned text can carry clickable spans, so plain TextViews are skipped; the
            // first match in depth-first order is used.
            view is TextView && view.text is android.text.Spanned && view.text.contains(link) -> view
            view is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
            else -> null
        }
        val row = find(activity.window.decorView)!!
        val text = row.text as android.text.Spanned
        val start = text.indexOf(link)
        // single() requires exactly one ClickableSpan over the link's range and throws otherwise.
        text.getSpans(start, start + link.length, android.text.style.ClickableSpan::class.java).single().onClick(row)
    }

    /**
     * Runs what is already queued on the main looper without moving its clock forward.
     */
    fun idle() = shadowOf(Looper.getMainLooper()).idle()
}
