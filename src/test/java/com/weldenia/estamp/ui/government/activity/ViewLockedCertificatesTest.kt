package com.weldenia.estamp.ui.government.activity

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.weldenia.estamp.R
import com.weldenia.estamp.eStamp.common.ViewCertificateDetails
import com.weldenia.estamp.model.certificate.response.LockedCertificate
import com.weldenia.estamp.ui.government.Officer
import org.junit.Assert.assertEquals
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
import stubs.Host
import stubs.PortalServer
import java.time.Duration

/** The other-version list of the officer's locked certificates (job 6 of the other-version government issue). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class ViewLockedCertificatesTest {

    @Before
    fun boot() {
        Host.boot()
    }

    @Test
    fun listsTheOfficersLocksAndOpensOne() {
        Officer.logIn()
        val list = open("government")
        // A single idle is not enough because the list arrives asynchronously, so this polls until
        // one known certificate number shows as text.
        Host.idleUntil { Host.texts(list).contains("IN-KA80412635901145T") }
        Officer.assertShows(list, list.getString(R.string.view_locked_estamp_certificate),
            list.getString(R.string.latest_ten_certificates))
        // The loader must be hidden after a successful load, just as it is after the failures
        // tested below.
        assertEquals(View.GONE, list.findViewById<View>(R.id.progressLayout).visibility)

        val rows = list.findViewById<RecyclerView>(R.id.certificate_details_recycler)
        // The h2000dp qualifier on the class gives the recycler enough height to lay out rows, so
        // getChildAt(0) returns a real row to click.
        rows.getChildAt(0).performClick()
        val details = shadowOf(list).nextStartedActivity
        assertEquals(ViewCertificateDetails::class.java.name, details.component!!.className)
        // The details screen is told it came from "government" and gets the full
        // LockedCertificate, whose certNumber must match the clicked row.
        assertEquals("government", details.getStringExtra("from_screen"))
        assertEquals("IN-KA80412635901145T",
            details.getParcelableExtra<LockedCertificate>("lockedCertificate")!!.certNumber)
        val shown = Robolectric.buildActivity(ViewCertificateDetails::class.java, details).setup().get()
        // The details screen fills itself in asynchronously too, so it is polled until the status
        // line appears.
        Host.idleUntil { Host.texts(shown).contains("Status: Locked") }
        Officer.assertShows(shown, "Locked By", "ka.officer", "IN-KA80412635901145T")
    }

    @Test
    fun noLocksOtherSourcesAndNoConnection() {
        // An officer without locks: the server answers 204 and the screen says so.
        Officer.logIn("dl.officer", "Delhi#2024")
        val none = open("government")
        // Wait on the empty-state text. Once it shows, both the list title and the loader must be
        // hidden.
        Host.idleUntil { none.findViewById<View>(R.id.noCertificatesText).isShown }
        assertEquals(View.GONE, none.findViewById<View>(R.id.listTitle).visibility)
        assertEquals(View.GONE, none.findViewById<View>(R.id.progressLayout).visibility)

        // Another source screen sends nothing, and the loader does not stay up.
        val citizens = open("citizens")
        // This is checked straight after open, with no waiting, because this source starts no
        // request and the loader must never stay up.
        assertEquals(View.GONE, citizens.findViewById<View>(R.id.progressLayout).visibility)
        citizens.onBackPressed()
        assertTrue(citizens.isFinishing)

        // Host.online(false) stays in force for the rest of this test.
        Host.online(false)
        val offline = open("government")
        Host.idleUntil {
            // A snackbar still up from an earlier screen goes first.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Host.texts(offline).contains(offline.getString(R.string.no_internet_connection))
        }
        assertEquals(View.GONE, offline.findViewById<View>(R.id.progressLayout).visibility)
        // Offline, the screen only shows its message; it does not go on to start the details
        // screen.
        assertNull(shadowOf(offline).nextStartedActivity)
    }

    @Test
    fun anErrorPageInsteadOfJsonEndsTheLoad() {
        Officer.logIn()
        // With setUnavailable(true), PortalServer answers with an error page instead of JSON. The
        // only requirements are that the loader comes down and that back still finishes the
        // screen.
        PortalServer.start().setUnavailable(true)
        val list = open("government")
        Host.idleUntil { list.findViewById<View>(R.id.progressLayout).visibility == View.GONE }
        list.onBackPressed()
        assertTrue(list.isFinishing)
    }

    /**
     * setup() takes the activity through create, start and resume with the given from_screen
     * value, and the idle lets its first posted work run before callers look at it.
     */
    private fun open(fromScreen: String): ViewLockedCertificates {
        val list = Robolectric.buildActivity(ViewLockedCertificates::class.java,
            Intent(RuntimeEnvironment.getApplication(), ViewLockedCertificates::class.java)
                .putExtra("from_screen", fromScreen)).setup().get()
        Officer.idle()
        return list
    }
}
