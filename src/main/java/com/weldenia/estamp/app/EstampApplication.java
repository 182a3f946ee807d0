/*
 * Application class that sets up process-wide state and enforces an inactivity logout. onCreate
 * stores this instance and publishes Resources and the default SharedPreferences through static
 * fields read via the companion. It also writes a device identifier, registers itself on the
 * process lifecycle and starts network monitoring. ON_STOP records when the app went to the
 * background; ON_START measures the elapsed time. After 30 minutes or more, preferences are
 * cleared and BrineVioActivity opens, but only while the stored government login flag is true.
 */
package com.weldenia.estamp.app;

import kotlin.jvm.internal.Reflection;

import kotlin.jvm.internal.Intrinsics;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.weldenia.estamp.ui.government.authenticate.BrineVioActivity;
import com.weldenia.estamp.util.CommonUtils;
import com.weldenia.estamp.util.NetworkMonitor;
import com.weldenia.estamp.util.SharedPrefsHelper;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.DefaultConstructorMarker;

import kotlin.reflect.KClass;

public final class EstampApplication extends Application implements LifecycleEventObserver {
   public static final EstampApplication.Companion Companion = new EstampApplication.Companion(null);
   private static EstampApplication instance;
   /**
    * Set in onCreate; the companion getters throw an uninitialized-property exception if these are
    * read before that.
    */
   public static SharedPreferences prefs;
   public static Resources res;
   /**
    * Holds the background timestamp between ON_STOP and the next ON_START, and is null otherwise.
    */
   private Date lastPausedTime;

   // Logs the government user out when the app returns after 30 minutes or more in the background.
   private final void checkSessionTimeout(boolean resumed) {
      SharedPreferences preferences = Companion.getSharedPreferences();
      // The reader is chosen by comparing the requested class with each supported type. With
      // Boolean requested, the flag is read through getBoolean with a default of false, so a
      // missing key means logged out.
      KClass type = Reflection.getOrCreateKotlinClass(Boolean.class);
      Boolean stored;
      if (Intrinsics.areEqual(type, Reflection.getOrCreateKotlinClass(String.class))) {
         stored = (Boolean)(Object)preferences.getString("is_gov_logged_in", null);
      } else if (Intrinsics.areEqual(type, Reflection.getOrCreateKotlinClass(Integer.TYPE))) {
         stored = (Boolean)(Object)Integer.valueOf(preferences.getInt("is_gov_logged_in", -1));
      } else if (Intrinsics.areEqual(type, Reflection.getOrCreateKotlinClass(Boolean.TYPE))) {
         stored = preferences.getBoolean("is_gov_logged_in", false);
      } else if (Intrinsics.areEqual(type, Reflection.getOrCreateKotlinClass(Float.TYPE))) {
         stored = (Boolean)(Object)Float.valueOf(preferences.getFloat("is_gov_logged_in", -1.0F));
      } else {
         if (!Intrinsics.areEqual(type, Reflection.getOrCreateKotlinClass(Long.TYPE))) {
            throw new UnsupportedOperationException("Not yet implemented");
         }

         stored = (Boolean)(Object)Long.valueOf(preferences.getLong("is_gov_logged_in", -1L));
      }

      boolean loggedIn;
      if (stored == null) {
         loggedIn = false;
      } else {
         loggedIn = stored;
      }

      if (loggedIn) {
         if (resumed) {
            Date pausedAt = this.lastPausedTime;
            if (pausedAt != null) {
               Date now = new Date();
               // toMinutes truncates: a 31-minute gap logs out, while 29 minutes 59 seconds gives
               // 29 and does not. The timestamp is cleared either way, so each background period
               // is checked only once.
               if (TimeUnit.MILLISECONDS.toMinutes(now.getTime() - pausedAt.getTime()) >= 30L) {
                  this.logout();
               }

               this.lastPausedTime = null;
            }
         } else {
            // Only a logged-in user gets a timestamp; a stop while logged out leaves
            // lastPausedTime unchanged.
            this.lastPausedTime = new Date();
         }

      }
   }

   private final void logout() {
      // Preferences are cleared before BrineVioActivity is started.
      SharedPrefsHelper.INSTANCE.clearPreferences(Companion.getSharedPreferences());
      Intent intent = new Intent(this, BrineVioActivity.class);
      intent.putExtra("finish", true);
      // NEW_TASK is needed to start an activity from the Application context. CLEAR_TASK removes
      // the existing activities, so back navigation cannot return to them.
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
      intent.putExtra("fragmentType", "government");
      this.startActivity(intent);
   }

   @Override
   public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
      Intrinsics.checkNotNullParameter(source, "source");
      Intrinsics.checkNotNullParameter(event, "event");
      // Events come from ProcessLifecycleOwner, so ON_START and ON_STOP mark the whole app
      // entering and leaving the foreground, not a single activity.
      if (event == Lifecycle.Event.ON_START) {
         this.checkSessionTimeout(true);
      } else if (event == Lifecycle.Event.ON_STOP) {
         this.checkSessionTimeout(false);
      }

   }

   @Override
   public void onCreate() {
      super.onCreate();
      instance = this;
      EstampApplication.Companion companion = Companion;
      Resources resources = this.getResources();
      Intrinsics.checkNotNullExpressionValue(resources, "getResources(...)");
      // Resources and preferences must be set before putValue, which reads the preferences back
      // through a getter that throws when they are unset.
      companion.setResources(resources);
      SharedPrefsHelper helper = SharedPrefsHelper.INSTANCE;
      Context applicationContext = this.getApplicationContext();
      Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
      companion.setSharedPreferences(helper.getDefaultPreferences(applicationContext));
      helper.putValue(companion.getSharedPreferences(), "Deviceidentifier", CommonUtils.INSTANCE.generateUuid());
      // Registering after the preferences are set means checkSessionTimeout can rely on prefs
      // being present.
      ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
      NetworkMonitor.INSTANCE.register(this);
   }

   public static final class Companion {
      private Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }

      public final SharedPreferences getSharedPreferences() {
         SharedPreferences preferences = EstampApplication.prefs;
         if (preferences != null) {
            return preferences;
         } else {
            Intrinsics.throwUninitializedPropertyAccessException("prefs");
            return null;
         }
      }

      public final Resources getResources() {
         Resources resources = EstampApplication.res;
         if (resources != null) {
            return resources;
         } else {
            Intrinsics.throwUninitializedPropertyAccessException("res");
            return null;
         }
      }

      public final void setSharedPreferences(SharedPreferences preferences) {
         Intrinsics.checkNotNullParameter(preferences, "<set-?>");
         EstampApplication.prefs = preferences;
      }

      public final void setResources(Resources resources) {
         Intrinsics.checkNotNullParameter(resources, "<set-?>");
         EstampApplication.res = resources;
      }
   }
}
