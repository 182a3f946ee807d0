/*
 * Tests what the splash screen does after start-up: go straight to the dashboard, or first show an
 * update dialog when the server reports a newer build. It also covers the offline delay, a failed
 * captcha check, and a screen sent to the background. The PortalServer returned by Host.boot is
 * told which build is newest and whether the update is forced. The helpers wait for the next
 * started activity or the latest dialog, then press dialog buttons and drain the main looper.
 */
package com.weldenia.estamp.ui.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.binding.ButtonDetailBinding;

import com.weldenia.estamp.ui.dashboard.EstampDashboard;
import com.weldenia.estamp.ui.government.authenticate.BrineVioActivity;
import com.weldenia.estamp.ui.manual.ManualSearchCertificate;
import com.weldenia.estamp.ui.scan.ScanActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stubs.Host;
import stubs.PortalServer;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

    private static Activity splash() {
        // Clears dialogs left by an earlier splash in the same test, so waitForDialog and the null
        // checks see only this screen's dialog.
        ShadowDialog.reset();
        return Robolectric.buildActivity(SplashScreen.class).setup().get();
    }

    private static Intent waitForNext(Activity activity) {
        Intent[] next = new Intent[1];
        Host.idleUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    private static AlertDialog waitForDialog() {
        Host.idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void press(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        // Drains the main looper so the click handler, and any activity start it posts, finish
        // before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String message(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void currentBuildOpensDashboardWhoseButtonsOpenTheThreeJobs() {
        Host.boot();
        Activity splash = splash();
        Intent next = waitForNext(splash);
        assertEquals(EstampDashboard.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        Activity dashboard = Robolectric.buildActivity(EstampDashboard.class, next).setup().get();
        // The binding is attached to the first child of the content view, so its fields reach the
        // dashboard's views.
        ButtonDetailBinding binding = ButtonDetailBinding.bind(((ViewGroup) dashboard.findViewById(android.R.id.content)).getChildAt(0));
        // The label shows build 27; the other tests report 28 from the server, one above it, so
        // the update path is taken.
        assertEquals("Version 1.3.6 (27)", binding.titleText.getText().toString());
        assertOpens(dashboard, binding.badgeIcon, ManualSearchCertificate.class);
        assertOpens(dashboard, binding.stripIcon, ScanActivity.class);
        assertOpens(dashboard, binding.actionButton, BrineVioActivity.class);
    }

    private static void assertOpens(Activity activity, View button, Class<?> screen) {
        button.performClick();
        assertEquals(screen.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void forcedUpdateOnlyLeadsToTheStore() {
        PortalServer server = Host.boot();
        // The third argument marks the update as forced, as the test name says; the optional test
        // passes false.
        server.setVersion("Android", "28", true);
        Activity splash = splash();
        AlertDialog dialog = waitForDialog();
        // The expected message is the app's own string resource formatted with the app name, so
        // the comparison follows the resource text.
        assertEquals(splash.getString(2131951746, "Stamp Check"), message(dialog));
        // A forced update hides the negative button, so the store is the only way forward.
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());

        press(dialog, DialogInterface.BUTTON_POSITIVE);
        // The store intent is started through the application, so it is read from the
        // application's shadow rather than the splash activity's.
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getData().toString().startsWith("market://details?id="));
    }

    @Test
    public void optionalUpdateChoices() {
        PortalServer server = Host.boot();
        server.setVersion("Android", "28", false);

        // Each call builds a new splash against the same server, so the three buttons are tried
        // one screen at a time.
        splash();
        press(waitForDialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(Intent.ACTION_VIEW, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());

        splash();
        press(waitForDialog(), DialogInterface.BUTTON_NEGATIVE);
        assertEquals(EstampDashboard.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        splash();
        press(waitForDialog(), DialogInterface.BUTTON_NEUTRAL);
        assertEquals(EstampDashboard.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        // the skipped build is not offered again
        Activity fourth = splash();
        assertEquals(EstampDashboard.class.getName(), waitForNext(fourth).getComponent().getClassName());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void withNoStoreAppTheUpdateOpensTheStorePageInABrowser() {
        PortalServer server = Host.boot();
        server.setVersion("Android", "28", true);
        splash();
        AlertDialog dialog = waitForDialog();
        // the device has a browser and no store app
        Application app = RuntimeEnvironment.getApplication();
        Intent page = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.shcil.estampindia"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "org.example.browser";
        browser.activityInfo.name = "org.example.browser.Browser";
        // A browser is registered only for the web page intent. With activity checks on,
        // Robolectric throws for any intent that nothing resolves, so the market intent fails and
        // the screen falls back to the web page.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(page, browser);
        shadowOf(app).checkActivities(true);

        press(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals(page.getData(), shadowOf(app).getNextStartedActivity().getData());
    }

    @Test
    public void offlineSplashInTheBackgroundOpensTheDashboardOnlyOnceBack() {
        Host.boot();
        Host.online(false);
        ShadowDialog.reset();
        ActivityController<SplashScreen> screen = Robolectric.buildActivity(SplashScreen.class).setup();
        // One second passes in the foreground, then five more while stopped; nothing may start
        // while the screen is in the background.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        screen.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        assertNull(shadowOf(screen.get()).getNextStartedActivity());

        screen.restart().start().resume();
        // On return, 3.1 seconds is enough to cover a full three-second delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        assertEquals(EstampDashboard.class.getName(), shadowOf(screen.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aFailedCaptchaCheckSkipsTheVersionCheck() {
        PortalServer server = Host.boot();
        server.setVersion("Android", "28", true);
        // the captcha check answers with an HTTP error
        String siteverify = System.getProperty("estamp.siteverifyUrl");
        // Appending "-moved" points the check at an address that answers with an error; the
        // finally block restores the property so later tests in the same JVM see the original
        // value.
        System.setProperty("estamp.siteverifyUrl", siteverify + "-moved");
        try {
            Activity splash = splash();
            assertEquals(EstampDashboard.class.getName(), waitForNext(splash).getComponent().getClassName());
            // A forced update is pending, so the missing dialog shows that the version check never
            // ran.
            assertNull(ShadowDialog.getLatestDialog());
        } finally {
            System.setProperty("estamp.siteverifyUrl", siteverify);
        }
    }

    @Test
    public void offlineOpensDashboardAfterThreeSeconds() {
        Host.boot();
        Host.online(false);
        Activity splash = splash();
        // Offline, the dashboard opens after three seconds: nothing has started at 2.9 seconds,
        // and another 0.2 seconds crosses the mark.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(EstampDashboard.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
