/*
 * Shows the splash layout and then decides where to go next. When AppFlag is set, onStart runs the
 * captcha step and the ActivityCallback hooks react to its outcome; otherwise a dashboard launch
 * is posted three seconds later. A successful callback loads version details through
 * SplashViewModel, and the LiveData result is routed to checkVersion. checkVersion either opens
 * the dashboard or shows a forced or optional update dialog, whose buttons open the store listing,
 * open the dashboard, or store a per-version skip flag in AuthPreferences. The view model must be
 * created in onCreate before any load or observe call.
 */
package com.weldenia.estamp.ui.splash;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.ViewModelProvider;

import app.binding.ImageBinding;

import com.weldenia.estamp.R;
import com.weldenia.estamp.model.response.Version;
import com.weldenia.estamp.model.response.VersionDetails;
import com.weldenia.estamp.ui.base.BaseActivity;
import com.weldenia.estamp.ui.dashboard.EstampDashboard;
import com.weldenia.estamp.util.AppFlag;
import com.weldenia.estamp.util.AuthPreferences;
import com.weldenia.estamp.util.CommonUtils;
import com.weldenia.estamp.util.ViewUtilsKt;

import factory.ViewModelFactory;

import java.util.Arrays;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import repository.SplashRepository;

import result.ApiResult;

import viewmodel.SplashViewModel;

public final class SplashScreen extends BaseActivity implements BaseActivity.ActivityCallback {
    private ImageBinding splashScreenBinding;
    private SplashViewModel splashViewModel;
    public static final SplashScreenCompanion Companion = new SplashScreenCompanion(null);
    /**
     * Bound to the main looper, so the posted launcher runs on the UI thread, where activities are
     * started and isFinishing is checked.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * A single shared instance, so onStop removes exactly the callback that onStart posted.
     */
    private final DashboardLauncher launchRunnable = new DashboardLauncher();
    /**
     * Empty until checkVersion builds the skip key; onSkipThisVersion reads it later, so it must
     * be set before the optional dialog appears.
     */
    private String pendingVersionKey = "";

    public static final class SplashScreenCompanion {
        private SplashScreenCompanion() {
        }

        /**
         * The marker argument is ignored; this only forwards to the private constructor.
         */
        public SplashScreenCompanion(DefaultConstructorMarker marker) {
            this();
        }
    }

    // Opens the store listing; falls back to the web link when no market app handles it
    private final void openPlayStore() {
        try {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(Uri.parse("market://details?id=com.shcil.estampindia"));
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.shcil.estampindia"));
            startActivity(intent);
        }
    }

    private final void loadVersion() {
        SplashViewModel splashViewModel = this.splashViewModel;
        // Throws if initViewModel has not run yet, so loadVersion depends on onCreate having
        // completed; the null assignment after it is never reached.
        if (splashViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("splashViewModel");
            splashViewModel = null;
        }
        splashViewModel.load();
    }

    private final void initViewModel() {
        // The factory lambda is called only when this activity's ViewModelStore holds no
        // SplashViewModel yet, so after a configuration change the existing instance and its state
        // are reused.
        this.splashViewModel = (SplashViewModel) new ViewModelProvider(this,
                new ViewModelFactory(() -> createViewModel())).get(SplashViewModel.class);
    }

    private static final SplashViewModel createViewModel() {
        return new SplashViewModel(new SplashRepository());
    }

    private final void setupObservers() {
        SplashViewModel splashViewModel = this.splashViewModel;
        if (splashViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("splashViewModel");
            splashViewModel = null;
        }
        // With this activity as the lifecycle owner, values arrive only while it is started, and
        // the latest value is delivered again when it becomes active.
        splashViewModel.getVersionState().observe(this,
                new LiveDataObserver(obj -> onVersionResult(this, (ApiResult) obj)));
    }

    /**
     * Loading is ignored while waiting, both error kinds skip the update check and go to the
     * dashboard, and any other ApiResult type throws NoWhenBranchMatchedException. Returns Unit
     * because the observer calls it as a Kotlin function.
     */
    private static final Unit onVersionResult(SplashScreen splashScreen, ApiResult apiResult) {
        if (apiResult instanceof ApiResult.Success) {
            splashScreen.checkVersion((VersionDetails) ((ApiResult.Success) apiResult).getData());
        } else if (apiResult instanceof ApiResult.ApiError) {
            splashScreen.openDashboard();
        } else if (apiResult instanceof ApiResult.Error) {
            splashScreen.openDashboard();
        } else if (!(apiResult instanceof ApiResult.Loading)) {
            throw new NoWhenBranchMatchedException();
        }
        return Unit.INSTANCE;
    }

    private final void checkVersion(VersionDetails versionDetails) {
        if (versionDetails != null) {
            Version version = versionDetails.getVersion();
            // An update is offered only when the installed form code is lower than the server
            // build number, both parsed as integers. Form code "41" with build "42" gives 41 < 42,
            // so the update path runs; an equal or higher code goes to the dashboard. A
            // non-numeric value throws NumberFormatException, which is not caught here.
            if (Integer.parseInt(CommonUtils.INSTANCE.getFormCode()) < Integer.parseInt(version.getBuildNumber())) {
                if (version.getForceUpdate()) {
                    // A forced update never opens the dashboard from here; if the activity is
                    // already finishing, nothing is shown and the flow stops.
                    if (!isFinishing()) {
                        showForceUpdateDialog();
                        return;
                    } else {
                        return;
                    }
                }
                // Per-version key that remembers a "skip this version" choice
                this.pendingVersionKey = version.getVersionNumber() + version.getBuildNumber();
                // The key joins the version number and build number with no separator, so "2.1"
                // and "42" give "2.142". A stored true skips the dialog, while no value or false
                // shows the optional dialog again.
                Boolean skipped = AuthPreferences.INSTANCE.getBooleanPreference(this.pendingVersionKey);
                if (skipped == null) {
                    if (!isFinishing()) {
                        showOptionalUpdateDialog();
                        return;
                    }
                    return;
                }
                if (Intrinsics.areEqual(skipped, false)) {
                    if (!isFinishing()) {
                        showOptionalUpdateDialog();
                        return;
                    }
                    return;
                } else {
                    if (Intrinsics.areEqual(skipped, true)) {
                        openDashboard();
                        return;
                    }
                    // After the null and false checks only true remains, so this throw is not
                    // reached in practice.
                    throw new NoWhenBranchMatchedException();
                }
            }
        }
        // Reached when there are no version details, or when the installed form code is already at
        // or above the build number.
        openDashboard();
    }

    private final void showForceUpdateDialog() {
        String title = getString(R.string.force_update_title);
        String messageFormat = getString(R.string.force_update_message);
        Intrinsics.checkNotNullExpressionValue(messageFormat, "getString(...)");
        String appName = CommonUtils.INSTANCE.getAppName(this);
        // The format string takes the app name as its single argument; Arrays.copyOf only builds
        // the one-element varargs array.
        String message = String.format(messageFormat, Arrays.copyOf(new Object[]{appName}, 1));
        Intrinsics.checkNotNullExpressionValue(message, "format(...)");
        // Only a positive button and its callback are passed, with nulls for the other labels and
        // handlers, so this dialog offers no way into the dashboard.
        ViewUtilsKt.showDialog(this, title, message, getString(R.string.update), null, null,
                obj -> onForceUpdate(this, (androidx.appcompat.app.AlertDialog) obj),
                null, null, true);
    }

    private static final Unit onForceUpdate(SplashScreen splashScreen, androidx.appcompat.app.AlertDialog it) {
        Intrinsics.checkNotNullParameter(it, "it");
        splashScreen.openPlayStore();
        return Unit.INSTANCE;
    }

    private final void showOptionalUpdateDialog() {
        String title = getString(R.string.optional_update_title);
        String messageFormat = getString(R.string.optional_update_message);
        Intrinsics.checkNotNullExpressionValue(messageFormat, "getString(...)");
        String appName = CommonUtils.INSTANCE.getAppName(this);
        String message = String.format(messageFormat, Arrays.copyOf(new Object[]{appName}, 1));
        Intrinsics.checkNotNullExpressionValue(message, "format(...)");
        // Update opens the store, Update later opens the dashboard for this launch only, and Skip
        // this version stores the flag and then opens the dashboard.
        ViewUtilsKt.showDialog(this, title, message, getString(R.string.update), getString(R.string.update_later), getString(R.string.skip_this_version),
                obj -> onUpdate(this, (androidx.appcompat.app.AlertDialog) obj),
                obj -> onUpdateLater(this, (androidx.appcompat.app.AlertDialog) obj),
                obj -> onSkipThisVersion(this, (androidx.appcompat.app.AlertDialog) obj),
                true);
    }

    private static final Unit onUpdate(SplashScreen splashScreen, androidx.appcompat.app.AlertDialog it) {
        Intrinsics.checkNotNullParameter(it, "it");
        splashScreen.openPlayStore();
        return Unit.INSTANCE;
    }

    private static final Unit onUpdateLater(SplashScreen splashScreen, androidx.appcompat.app.AlertDialog it) {
        Intrinsics.checkNotNullParameter(it, "it");
        splashScreen.openDashboard();
        return Unit.INSTANCE;
    }

    private static final Unit onSkipThisVersion(SplashScreen splashScreen, androidx.appcompat.app.AlertDialog it) {
        Intrinsics.checkNotNullParameter(it, "it");
        // Uses the key set in checkVersion; once it is saved as true, a later launch with the same
        // version and build goes straight to the dashboard.
        AuthPreferences.INSTANCE.saveBooleanPreference(splashScreen.pendingVersionKey, true);
        splashScreen.openDashboard();
        return Unit.INSTANCE;
    }

    private final void openDashboard() {
        // Finishing after the start removes the splash from the back stack and makes isFinishing
        // true, so the delayed launcher and checkVersion's dialog guards back off.
        startActivity(new Intent(this, EstampDashboard.class));
        finish();
    }

    private final void openDashboardIfRunning() {
        // Prevents a second dashboard launch when something else, such as a callback, already
        // opened it before the delay ran out.
        if (isFinishing()) {
            return;
        }
        openDashboard();
    }

    @Override
    public void onSuccess() {
        loadVersion();
    }

    @Override
    public void onError() {
        openDashboard();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageBinding imageBindingInflate = ImageBinding.inflate(getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(imageBindingInflate, "inflate(...)");
        this.splashScreenBinding = imageBindingInflate;
        // The binding cannot be null right after assignment, so this throw is not reached.
        if (imageBindingInflate == null) {
            Intrinsics.throwUninitializedPropertyAccessException("splashScreenBinding");
            imageBindingInflate = null;
        }
        setContentView(imageBindingInflate.getRoot());
        // Order matters here: setupObservers reads splashViewModel, which initViewModel must
        // assign first.
        initViewModel();
        setupObservers();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registers this activity as the ActivityCallback on every start, before either branch
        // runs.
        BaseActivity.Companion.setCallback(this);
        if (AppFlag.INSTANCE.getFlag()) {
            startCaptcha();
        } else {
            // The 3000 ms delay is counted from each onStart.
            handler.postDelayed(launchRunnable, 3000L);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // A splash that is no longer seen opens nothing; onStart posts the launch again.
        handler.removeCallbacks(launchRunnable);
    }

    /**
     * As an inner class, run reaches this activity's openDashboardIfRunning, and the activity
     * stays referenced while the runnable is posted.
     */
    private final class DashboardLauncher implements Runnable {
        @Override
        public void run() {
            openDashboardIfRunning();
        }
    }
}
