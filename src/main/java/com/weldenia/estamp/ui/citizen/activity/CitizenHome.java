package com.weldenia.estamp.ui.citizen.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.activity.OnBackPressedCallback;

import com.weldenia.estamp.R;
import com.weldenia.estamp.app.EstampApplication;
import com.weldenia.estamp.ui.base.BaseActivity;
import com.weldenia.estamp.ui.government.certificate.GovernmentSearchCertificate;
import com.weldenia.estamp.ui.login.LoginActivity;
import com.weldenia.estamp.util.SharedPrefsHelper;
import com.weldenia.estamp.util.ViewUtilsKt;

import app.binding.ImageTextListBinding;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

/**
 * Home screen for citizens that shows three icons leading to certificate search, transaction
 * viewing and stamp duty payment. One shared click listener sends each icon to handleClick, which
 * picks the target screen by view id. Pressing back does not leave the screen directly; it asks
 * for logout confirmation. Logging out clears the stored preferences, opens the login screen and
 * finishes this one.
 */
public final class CitizenHome extends BaseActivity {
   private ImageTextListBinding binding;
   private final View.OnClickListener clickListener;
   private final OnBackPressedCallback backPressCallback;

   private static final void handleClick(CitizenHome activity, View view) {
      int id = view.getId();
      Intent intent;
      // Both search and transactions pass from_screen as "citizens" so those screens know where
      // they were opened from. The payment screen gets no extras, and any other id does nothing.
      if (id == R.id.seconId) {
         intent = new Intent(activity, GovernmentSearchCertificate.class);
         intent.putExtra("from_screen", "citizens");
         activity.startActivity(intent);
      } else if (id == R.id.endItemId) {
         intent = new Intent(activity, ViewTransaction.class);
         intent.putExtra("from_screen", "citizens");
         activity.startActivity(intent);
      } else if (id == R.id.actionItemId) {
         activity.startActivity(new Intent(activity, PayStampDuty.class));
      }

   }

   private static final boolean confirmLogout(CitizenHome activity) {
      // Back presses always lead to the logout question instead of going straight back.
      activity.showLogoutDialog();
      return true;
   }

   private final void showLogoutDialog() {
      // The first handler logs out and the second only dismisses, which leaves the user on this
      // screen.
      ViewUtilsKt.showDialog(this,
              this.getString(R.string.title_logout),
              this.getString(R.string.msg_logout),
              this.getString(android.R.string.ok),
              this.getString(android.R.string.cancel),
              null,
              it -> {
                 Intrinsics.checkNotNullParameter(it, "it");
                 logout();
                 return Unit.INSTANCE;
              },
              dlg -> {
                 Intrinsics.checkNotNullParameter(dlg, "dlg");
                 dlg.dismiss();
                 return Unit.INSTANCE;
              },
              null,
              true);
   }

   private final void logout() {
      // Preferences are cleared before the login screen starts, so nothing from the old session is
      // carried into it.
      SharedPrefsHelper.INSTANCE.clearPreferences(EstampApplication.Companion.getSharedPreferences());
      Intent intent = new Intent(this, LoginActivity.class);
      intent.putExtra("finish", true);
      // CLEAR_TOP drops any activities above an existing login screen in the task, and finish()
      // then removes this home screen as well.
      intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      intent.putExtra("fragmentType", "government");
      this.startActivity(intent);
      this.finish();
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      ImageTextListBinding inflate = ImageTextListBinding.inflate(this.getLayoutInflater());
      Intrinsics.checkNotNullExpressionValue(inflate, "inflate(...)");
      this.binding = inflate;
      ImageTextListBinding current;
      if (inflate == null) {
         Intrinsics.throwUninitializedPropertyAccessException("citizenHomeBinding");
         current = null;
      } else {
         current = inflate;
      }

      this.setContentView(current.getRoot());
      current = this.binding;
      ImageTextListBinding views;
      if (current == null) {
         Intrinsics.throwUninitializedPropertyAccessException("citizenHomeBinding");
         views = null;
      } else {
         views = current;
      }

      // All three icons share one listener, which relies on the view ids checked in handleClick.
      views.secondIcon.setOnClickListener(this.clickListener);
      views.actionIcon.setOnClickListener(this.clickListener);
      views.endIcon.setOnClickListener(this.clickListener);
      // Back presses are routed to confirmLogout, which opens the logout dialog.
      ViewUtilsKt.addBackPressCallback(this, () -> confirmLogout(this));
   }

   public CitizenHome() {
      this.clickListener = view -> handleClick(this, view);
      this.backPressCallback = new OnBackPressedCallback(true) {
         @Override
         public void handleOnBackPressed() {
            showLogoutDialog();
            getOnBackPressedDispatcher().onBackPressed();
         }
      };
   }
}
