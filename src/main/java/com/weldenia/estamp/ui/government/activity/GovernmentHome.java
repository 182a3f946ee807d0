/*
 * Runs the government user's home screen. onCreate adds a shared header to the toolbar, attaches a
 * click listener to its back arrow, and loads a fragment chosen by the "fragmentType" launch
 * extra. The back arrow and the system back action both lead to the same logout confirmation
 * dialog. Only the dialog's OK button leaves the screen: it clears stored preferences, starts the
 * login screen and finishes this activity.
 */
package com.weldenia.estamp.ui.government.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.weldenia.estamp.app.EstampApplication;
import home.HomeFragment;
import com.weldenia.estamp.eStamp.common.BaseActivity;
import com.weldenia.estamp.eStamp.common.LoginActivity;
import com.weldenia.estamp.util.SharedPrefsHelper;
import com.shcil.estampindia.R;

/**
 * GovernmentHome hosts the dashboard fragment named by the "fragmentType" extra
 * and asks for confirmation before logging out when the user navigates back.
 */
public final class GovernmentHome extends BaseActivity {

  /** Handles clicks on the toolbar's back arrow. */
  private final View.OnClickListener clickListener;
  {
    // This instance initializer runs before onCreate, so the listener already exists when onCreate
    // attaches it to the back arrow; it captures this activity.
    clickListener =  view ->  GovernmentHome.handleBackArrowClick(this, view);
  }

  /**
   * Clicks from any view other than back_arrow are ignored.
   */
  private static void handleBackArrowClick(final GovernmentHome activity, View view) {
    if (view.getId() ==R.id.back_arrow) {
      activity.showLogoutDialog();
    }
  }

  /**
   * Only "government_dashboard" loads a fragment, and any other value leaves the container empty.
   * replace swaps out whatever fragment is already in the container rather than stacking on top of
   * it.
   */
  private void loadDashboardFragment(final String fragmentType) {
    FragmentManager fragmentManager = getSupportFragmentManager();
    FragmentTransaction transaction = fragmentManager.beginTransaction();
    if (TextUtils.equals(fragmentType, "government_dashboard")) {
      transaction.replace(R.id.dashboard_container, new HomeFragment(), "citizens");
      transaction.commit();

    }
  }

  /**
   * super is never called, so the back action cannot close this screen directly; the only way out
   * is confirming logout.
   */
  @Override public void onBackPressed() {
    showLogoutDialog();
  }
  private void showLogoutDialog() {
    final AlertDialog.Builder builder = new AlertDialog.Builder(this);

    builder.setTitle(getString(R.string.logout_title));
    builder.setMessage(getString(R.string.logout_message));

    // A single listener serves both buttons, and onLogoutDialogClick tells them apart by the which
    // value.
    final DialogInterface.OnClickListener listener = (dialog, which) -> GovernmentHome.onLogoutDialogClick(this, dialog, which);

    builder.setPositiveButton(android.R.string.ok, listener);
    builder.setNegativeButton(android.R.string.cancel, listener);
    builder.show();
  }

  /**
   * Any which value other than the positive or negative button does nothing.
   */
  private static void onLogoutDialogClick(final GovernmentHome activity, DialogInterface dialog, int which) {
    switch (which) {
      case DialogInterface.BUTTON_POSITIVE:
        GovernmentHome.logout(activity);
        break;
      case DialogInterface.BUTTON_NEGATIVE:
        if (dialog != null) {
          dialog.dismiss();
        }
        break;
    }
  }

  /**
   * Preferences are cleared before the login screen starts, so it opens with no stored session.
   * With FLAG_ACTIVITY_CLEAR_TOP, an existing login instance in the task is brought forward and
   * the activities above it are closed.
   */
  private static void logout(final GovernmentHome activity) {
    SharedPrefsHelper.INSTANCE.clearPreferences(EstampApplication.Companion.getSharedPreferences());
    final Intent intent = new Intent(activity, LoginActivity.class);
    intent.putExtra("finish", true);
    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    intent.putExtra("fragmentType", "government");
    activity.startActivity(intent);
    activity.finish();
  }
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_government_home);
    final Toolbar toolbar = findViewById(R.id.government_dashboard_header);
    toolbar.setContentInsetsRelative( 0,0);
    setSupportActionBar(toolbar);
    final LayoutInflater layoutInflater = LayoutInflater.from(this);
    String name;

    // The header is inflated with no parent, so the root's XML layout params are not applied, and
    // addView then gives it the toolbar's default params.
    final View layout = layoutInflater.inflate(R.layout.header_toolbar, null);
    toolbar.addView(layout);
    final View toolBarView = layout;
    // The back arrow is looked up inside the inflated header, not the whole activity view.
    final View backArrow = toolBarView.findViewById(R.id.back_arrow);
    ((ImageView)backArrow).setOnClickListener(this.clickListener);
    final Intent launchIntent = getIntent();

    final String extraKey = "fragmentType";
    name = launchIntent.getStringExtra(extraKey);
    // Without the extra, no fragment is loaded.
    if (name != null) {
      loadDashboardFragment(name);
    }
  }
}
