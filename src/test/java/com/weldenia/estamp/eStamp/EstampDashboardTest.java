/*
 * Opens EstampDashboard and clicks each of its buttons in turn, checking the screen and extras
 * each click starts and that the version text shows. The spare button must start nothing and leave
 * the dashboard open.
 */
package com.weldenia.estamp.eStamp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.weldenia.estamp.R;
import com.weldenia.estamp.eStamp.common.LoginActivity;
import com.weldenia.estamp.eStamp.common.SearchCertificate;
import com.weldenia.estamp.qrReader.ScanActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.Host;

/** The other-version dashboard (issue 9, job 1). */
@RunWith(RobolectricTestRunner.class)
public class EstampDashboardTest {

    @Before
    public void boot() {
        Host.boot();
    }

    @Test
    public void buttonsOpenThisVersionsScreensAndTheVersionShows() {
        EstampDashboard dashboard = Robolectric.buildActivity(EstampDashboard.class).setup().get();
        assertTrue(Host.texts(dashboard).contains("Version 1.3.6 (27)"));

        dashboard.findViewById(R.id.searchImage).performClick();
        // getNextStartedActivity removes the intent it returns, so each check below sees only the
        // intent of the click just before it.
        Intent search = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(SearchCertificate.class.getName(), search.getComponent().getClassName());
        assertEquals("manual_data", search.getStringExtra("from_screen"));

        dashboard.findViewById(R.id.scanImage).performClick();
        Intent scan = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(ScanActivity.class.getName(), scan.getComponent().getClassName());
        assertNull(scan.getExtras());

        dashboard.findViewById(R.id.brineVioButton).performClick();
        Intent login = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The eStamp LoginActivity picks its form from fragmentType, and government selects the
        // government login form.
        assertEquals("government", login.getStringExtra("fragmentType"));

        // the spare button does nothing
        dashboard.findViewById(R.id.emptyActionButton).performClick();
        // null here covers only this click, since the earlier intents were already taken.
        assertNull(shadowOf(dashboard).getNextStartedActivity());
        assertFalse(dashboard.isFinishing());
    }
}
