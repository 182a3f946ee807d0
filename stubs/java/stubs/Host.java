/*
 * The host the app runs in here: Robolectric stands in for the device. This class gives the start
 * program and the tests the few things a device would do by itself: start the portal server
 * stand-in, let androidx.startup run (Robolectric installs no manifest content providers), tell the
 * app's network callbacks that the network is there or gone, hand a decoded QR text to a scanner
 * screen as its camera would, run the main looper until the app's background calls have answered,
 * and read what a screen shows.
 */
package stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.startup.InitializationProvider;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.weldenia.estamp.R;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

public final class Host {

    private Host() {
    }

    /** The portal server with its seed data, and the lifecycle start-up a device would run. */
    public static PortalServer boot() {
        PortalServer server = PortalServer.start();
        server.reset();
        Robolectric.setupContentProvider(InitializationProvider.class, "com.weldenia.estamp.androidx-startup");
        online(true);
        // Robolectric keeps the latest dialog from one test to the next, and Material the snackbar
        // that was showing: a new process starts with neither
        ShadowDialog.reset();
        Object snackbars = ReflectionHelpers.callStaticMethod(
                ReflectionHelpers.loadClass(Host.class.getClassLoader(), "com.google.android.material.snackbar.SnackbarManager"),
                "getInstance");
        ReflectionHelpers.setField(snackbars, "currentSnackbar", null);
        ReflectionHelpers.setField(snackbars, "nextSnackbar", null);
        return server;
    }

    /**
     * A device calls a default-network callback as soon as it is registered while a network is up,
     * and again when the network comes or goes; Robolectric calls none of them.
     */
    public static void online(boolean up) {
        ConnectivityManager manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // Only callbacks registered before this call are reached; a callback registered later
        // hears nothing until online is called again.
        for (ConnectivityManager.NetworkCallback callback : shadowOf(manager).getNetworkCallbacks()) {
            if (up) {
                callback.onAvailable(manager.getActiveNetwork());
            } else {
                callback.onLost(manager.getActiveNetwork());
            }
        }
    }

    /** Runs the main looper until the condition holds; network answers arrive from other threads. */
    public static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("the app did not get there in time");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The camera decodes a QR code: its text goes to the callback the screen armed on its scanner view. */
    public static void scan(Activity screen, String text) {
        DecoratedBarcodeView view = screen.findViewById(R.id.barcode_scanner);
        BarcodeCallback callback = ReflectionHelpers.getField(view.getBarcodeView(), "callback");
        // The result carries no source image, raw bytes or result points, all of which a camera
        // decode supplies.
        callback.barcodeResult(new BarcodeResult(new Result(text, null, null, BarcodeFormat.QR_CODE), null));
    }

    /** The texts a person sees on the screen, in layout order. */
    public static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // Only visibility flags are checked, so text scrolled out of view or covered by another
        // view is still listed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                out.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
