/*
 * The start: runs the app under Robolectric, its host here. It starts the portal server stand-in,
 * launches the manifest's launcher activity through the real application, runs the main looper
 * through the splash screen and prints the screen the app reaches (activity and visible texts).
 * Run it with the README's start command.
 */
package stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Host.boot();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0);
        Class<? extends Activity> launcher = Class.forName(launchers.get(0).activityInfo.name).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher).setup().get();
        print(activity);
        Intent[] next = new Intent[1];
        Host.idleUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        Class<? extends Activity> reached = Class.forName(next[0].getComponent().getClassName()).asSubclass(Activity.class);
        print(Robolectric.buildActivity(reached, next[0]).setup().get());
    }

    private static void print(Activity activity) {
        System.out.println("screen: " + activity.getClass().getName() + " " + Host.texts(activity));
    }
}
