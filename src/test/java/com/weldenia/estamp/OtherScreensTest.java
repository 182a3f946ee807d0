/*
 * Robolectric tests for four screens. They cover the terms page with its progress bar and up
 * button, the selection tiles, and whether PayStampDuty and VerifyOTP inflate their layouts. Each
 * test boots the shared Host first and builds its activity through setup(), which runs create,
 * start and resume.
 */
package com.weldenia.estamp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.weldenia.estamp.ui.citizen.activity.PayStampDuty;
import com.weldenia.estamp.ui.dashboard.EstampDashboard;
import com.weldenia.estamp.ui.government.activity.VerifyOTP;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.Host;

/** Terms, selection, pay stamp duty and VerifyOTP (jobs 4 and 5 of the citizen-screens issue). */
@RunWith(RobolectricTestRunner.class)
public class OtherScreensTest {

    @Before
    public void boot() {
        Host.boot();
    }

    @Test
    public void termsShowTheirPageUnderTheTitleAndUpCloses() {
        TermsAndCondition terms = Robolectric.buildActivity(TermsAndCondition.class).setup().get();
        assertTrue(Host.texts(terms).contains(terms.getString(R.string.terms_and_conditions)));

        WebView web = terms.findViewById(R.id.webView);
        ProgressBar progress = terms.findViewById(R.id.progressView);
        // The page is requested during setup, so the last loaded URL is already set here.
        assertEquals("https://www.google.co.in/", shadowOf(web).getLastLoadedUrl());
        // The page engine reports its progress; Robolectric's WebView loads nothing by itself.
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 40);
        // Below 100 the bar is shown with the reported value; at 100 it is hidden.
        assertEquals(View.VISIBLE, progress.getVisibility());
        assertEquals(40, progress.getProgress());
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        assertEquals(View.GONE, progress.getVisibility());

        // The home menu item is the up arrow, and clicking it must finish the screen.
        shadowOf(terms).clickMenuItem(android.R.id.home);
        assertTrue(terms.isFinishing());
    }

    @Test
    public void onlyTheFirstSelectionTileOpensTheDashboard() {
        SelectionActivity selection = Robolectric.buildActivity(SelectionActivity.class).setup().get();

        selection.findViewById(R.id.secondImage).performClick();
        selection.findViewById(R.id.thirdImage).performClick();
        // getNextStartedActivity pops the recorded intent, so null here proves neither of the
        // first two clicks started anything.
        assertNull(shadowOf(selection).getNextStartedActivity());
        selection.findViewById(R.id.firstImage).performClick();
        assertEquals(EstampDashboard.class.getName(),
                shadowOf(selection).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void payStampDutyAndVerifyOtpOpenWithTheirLayouts() {
        PayStampDuty pay = Robolectric.buildActivity(PayStampDuty.class).setup().get();
        ViewGroup content = pay.findViewById(android.R.id.content);
        // The first child of android.R.id.content is the root of the inflated layout, so a
        // ConstraintLayout there shows the screen's own layout was set.
        assertTrue(content.getChildAt(0) instanceof ConstraintLayout);

        VerifyOTP verify = Robolectric.buildActivity(VerifyOTP.class).setup().get();
        assertTrue(Host.texts(verify).contains(verify.getString(R.string.label_verify_otp)));
        // isShown is true only when the field and every one of its parents are visible.
        assertTrue(verify.findViewById(R.id.otpInput).isShown());
    }
}
