package com.weldenia.estamp.ui.government.dashboard;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import app.binding.ToolbarFrameBinding;

import com.weldenia.estamp.R;
import com.weldenia.estamp.app.EstampApplication;
import com.weldenia.estamp.ui.base.BaseActivity;
import com.weldenia.estamp.ui.government.authenticate.BrineVioActivity;
import com.weldenia.estamp.util.SharedPrefsHelper;
import com.weldenia.estamp.util.ViewUtilsKt;

import home.HomeFragment;

import kotlin.Unit;

/**
 * Represents the Government dashboard screen in EStamp application.
 * <p>
 * This activity inflates the Government-specific layout and loads the
 * corresponding dashboard fragment. Back press does not navigate back;
 * it shows the logout confirmation instead, so the session is cleared
 * via logout.
 *
 * @see BaseActivity
 * @see HomeFragment
 * @see BrineVioActivity
 */
public final class GovernmentHome extends BaseActivity
{
    /**
     * ViewBinding reference for this activity's root layout.
     */
    private ToolbarFrameBinding binding;

    /**
     * Called when the activity is starting.
     * <p>
     * Initializes the view binding, sets the content view, loads the
     * dashboard fragment, configures the header, and registers a back press
     * callback that shows the logout dialog.
     *
     * @param savedInstanceState Bundle containing the activity's previously saved state,
     *                           or {@code null} if there is no saved state
     *
     * @see ToolbarFrameBinding
     * @see HomeFragment
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        binding = ToolbarFrameBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The binding must exist before setupNavigation and setupHeader run, since both read its
        // views. A re-created screen gets its dashboard fragment back from the saved state.
        if (savedInstanceState == null) {
            setupNavigation();
        }
        setupHeader();

        // This is registered last, so any back press routes to the logout dialog and the screen
        // can only be left by confirming logout.
        ViewUtilsKt.addBackPressCallback(this, () -> handleBackPress(this));
    }

    /**
     * Loads the dashboard fragment into the container.
     * <p>
     * Called during {@link #onCreate(Bundle)}, when there is no saved state, to populate the
     * content frame with the default dashboard fragment.
     *
     * @see HomeFragment
     */
    private void setupNavigation()
    {
        HomeFragment dashboardFragment= new HomeFragment();

        ViewUtilsKt.addFragment(this,dashboardFragment, binding.contentFrame.getId());
    }

    /**
     * Handles back press by showing the logout dialog.
     * <p>
     * The Government dashboard must be exited via logout to properly
     * clear the session and return to {@link BrineVioActivity}.
     * Back press is consumed to prevent navigation to previous screens.
     *
     * @return {@code true} Always returns true to prevent default back navigation
     */
    private static boolean handleBackPress(GovernmentHome activity)
    {
        activity.showLogoutDialog();
        // Returning true marks the back press as consumed, so the default back navigation never
        // runs.
        return true;
    }

    /**
     * Configures the header toolbar with a logout button.
     * <p>
     * Inflates the header layout containing a logout icon and attaches
     * a {@link View.OnClickListener} that triggers {@link #showLogoutDialog()}
     * for user confirmation.
     *
     * @see Toolbar
     * @see ImageView
     */
    private void setupHeader() {
        Toolbar toolbar = binding.toolbar;
        // Zero insets let the custom header span the toolbar from edge to edge.
        toolbar.setContentInsetsRelative(0, 0);
        setSupportActionBar(toolbar);

        // With attachToRoot set to true, inflate returns the toolbar itself, so the lookup below
        // searches the whole toolbar.
        View view = LayoutInflater.from(this)
                .inflate(R.layout.layout_estamp_header, toolbar, true);

        ImageView btnLeft = view.findViewById(R.id.btn_action_left);
        btnLeft.setOnClickListener(v -> showLogoutDialog());
    }

    /**
     * Displays a confirmation dialog before logging out.
     * <p>
     * If the user confirms, {@link #logout()} is called.
     * If cancelled, the dialog is dismissed with no further action.
     */
    private void showLogoutDialog()
    {
        ViewUtilsKt.showDialog(this,
                getString(R.string.dialog_logout_title),
                getString(R.string.dialog_logout_message),
                getString(android.R.string.ok),
                getString(android.R.string.cancel),
                null,
                (AlertDialog it) -> {confirmLogout(this,it); return Unit.INSTANCE; },
                (AlertDialog dlg) -> {dismissDialog(dlg); return Unit.INSTANCE; },
                null, false);
    }

    /**
     * Performs the logout operation and redirects to the login screen.
     * <p>
     * Clears saved session preferences using
     * {@link SharedPrefsHelper#clearPreferences(android.content.SharedPreferences)},
     * creates an Intent to navigate to {@link BrineVioActivity},
     * and clears the back stack.
     * Finally, calls {@link #finish()} to close the current activity.
     *
     */
    private void logout()
    {
        // Preferences are cleared before the login screen starts, so it never sees the old session
        // values.
        SharedPrefsHelper.INSTANCE.clearPreferences(EstampApplication.Companion.getSharedPreferences());
        Intent intent = new Intent(this, BrineVioActivity.class);
        intent.putExtra("finish",true);
        // CLEAR_TOP removes any activities above an existing login instance in the task. The
        // finish() below also removes this screen, so back from login cannot return here.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("fragmentType", "government");
        startActivity(intent);
        finish();
    }

    /**
     * Dismisses the given dialog.
     * <p>
     * Called when the user cancels the logout operation.
     *
     * @param dlg The dialog to dismiss
     */
    private static Unit dismissDialog(AlertDialog dlg)
    {
        dlg.dismiss();
        return Unit.INSTANCE;
    }

    /**
     * Called when the user confirms the logout dialog.
     *
     * @param activity The {@link GovernmentHome} instance to log out from.
     * @param it       The confirmed dialog.
     */

    private static Unit confirmLogout(GovernmentHome activity, AlertDialog it)
    {
        activity.logout();
        return Unit.INSTANCE;
    }
}
