/*
 * Checks that a government session ends after 30 minutes in the background and survives 29. The
 * @Before logs in through BrineVioActivity and opens GovernmentHome with the intent the login
 * started. Each test then calls inBackgroundFor and inspects what the application started and what
 * AuthPreferences still holds.
 */
package com.weldenia.estamp.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.startup.AppInitializer;

import com.weldenia.estamp.R;
import com.weldenia.estamp.ui.government.authenticate.BrineVioActivity;
import com.weldenia.estamp.ui.government.dashboard.GovernmentHome;
import com.weldenia.estamp.util.AuthPreferences;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubs.Host;

/** The 30-minute session timeout of EstampApplication (job 6 of the login issue). */
@RunWith(RobolectricTestRunner.class)
public class SessionTimeoutTest {

    private ActivityController<GovernmentHome> home;

    @Before
    public void logIn() throws Exception {
        // This must run before Host.boot(), whose start-up has to find a fresh AppInitializer and
        // ProcessLifecycleOwner.
        freshProcessLifecycle();
        Host.boot();
        ActivityController<BrineVioActivity> controller = Robolectric.buildActivity(BrineVioActivity.class).setup();
        BrineVioActivity login = controller.get();
        type(login.findViewById(R.id.notesInput), "ka.officer");
        type(login.findViewById(R.id.nameInput), "Karnataka@123");
        login.findViewById(R.id.saveButton).performClick();
        // The login answers asynchronously; peek leaves the intent in place for the get on the
        // next line.
        Host.idleUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        home = Robolectric.buildActivity(GovernmentHome.class, shadowOf(login).getNextStartedActivity()).setup();
        // The login finished itself when the home opened.
        controller.pause().stop().destroy();
    }

    @Test
    public void thirtyMinutesInTheBackgroundLogOut() throws Exception {
        // Moved back 30 minutes, the pause is 30 minutes plus the test's few milliseconds old,
        // which is past the limit; 29 minutes plus those milliseconds stays under it.
        inBackgroundFor(30);

        // The logout is started from the application, so the application's shadow, not the home's,
        // records the intent.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BrineVioActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("government", next.getStringExtra("fragmentType"));
        // NEW_TASK is required to start an activity from a non-activity context, and CLEAR_TASK
        // removes the home so back cannot return to it.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
        assertNull(AuthPreferences.INSTANCE.getAccessToken());
        assertFalse(AuthPreferences.INSTANCE.getBooleanPreference("is_gov_logged_in"));
    }

    @Test
    public void underThirtyMinutesTheOfficerStaysIn() throws Exception {
        inBackgroundFor(29);

        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertNotNull(AuthPreferences.INSTANCE.getAccessToken());
        assertTrue(AuthPreferences.INSTANCE.getBooleanPreference("is_gov_logged_in"));
    }

    /**
     * Sends the app to the background and brings it back. The app times the pause with
     * java.util.Date, which reads the JVM's own clock (Robolectric's clock does not reach it), so
     * the time the app recorded at the pause is moved back by the given minutes instead.
     */
    private void inBackgroundFor(int minutes) throws Exception {
        home.pause().stop();
        // ProcessLifecycleOwner sends its process-wide pause and stop only after a short delay.
        // Idling one second on the main looper lets them run before lastPausedTime is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Field field = EstampApplication.class.getDeclaredField("lastPausedTime");
        field.setAccessible(true);
        Date pausedAt = (Date) field.get(RuntimeEnvironment.getApplication());
        assertNotNull("the app did not record going to the background", pausedAt);
        // The field holds the application's own Date object, so setTime changes the very time the
        // application will compare against.
        pausedAt.setTime(pausedAt.getTime() - TimeUnit.MINUTES.toMillis(minutes));
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        home.start().resume();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * On a device each run starts in a new process. Here androidx.startup and ProcessLifecycleOwner
     * live on from the tests before: the start-up would not run again for this test's application
     * (so ProcessLifecycleOwner would not hear of its activities), and the activities those tests
     * left started would still be counted. Give both the state of a new process before Host.boot()
     * runs the start-up.
     */
    private static void freshProcessLifecycle() throws Exception {
        // Clearing the singleton makes the next start-up build a new AppInitializer and run its
        // initializers again.
        Field initializer = AppInitializer.class.getDeclaredField("sInstance");
        initializer.setAccessible(true);
        initializer.set(null, null);
        // Zero counters and both sent flags set to true describe a process with no started
        // activities, as a new process has.
        Object owner = ProcessLifecycleOwner.get();
        set(owner, "startedCounter", 0);
        set(owner, "resumedCounter", 0);
        set(owner, "pauseSent", true);
        set(owner, "stopSent", true);
    }

    private static void set(Object target, String name, Object value) throws Exception {
        // getDeclaredField looks only at the target's exact class, so these names must be fields
        // declared there; otherwise NoSuchFieldException fails the setup.
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }

    private static void type(EditText field, String text) {
        for (char c : text.toCharArray()) {
            field.append(String.valueOf(c));
        }
    }
}
