package com.weldenia.estamp.ui.base;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.WindowCompat;

import com.weldenia.estamp.R;
import com.weldenia.estamp.util.ViewUtilsKt;
import com.google.android.gms.safetynet.SafetyNet;
import com.google.android.gms.safetynet.SafetyNetApi;
import com.google.android.gms.tasks.Task;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import network.ApiClient;
import network.CertificateApiService;

/**
 * Base screen that gives subclasses a reCAPTCHA check, simple alert dialogs and activity launching
 * with extras. The check runs in two steps. The SafetyNet client first gets a token for the site
 * key, and that token is then sent with the secret key to the admin API's captcha endpoint.
 * RecaptchaCallback handles that reply. The outcome is reported through a single static
 * ActivityCallback that is shared by every activity, so whichever screen set it last receives the
 * result.
 */
public class BaseActivity extends AppCompatActivity {
   public static final BaseActivity.Companion Companion = new BaseActivity.Companion(null);
   /**
    * Static and shared across all instances, so it keeps whatever listener was set last until it
    * is replaced or cleared.
    */
   private static BaseActivity.ActivityCallback callback;

   private final void verifyRecaptchaToken(String token) {
      CertificateApiService api = ApiClient.instance.getAdminApi();
      String secretKey = this.getString(R.string.recaptcha_secret_key);
      Intrinsics.checkNotNullExpressionValue(secretKey, "getString(...)");
      // The verification address comes from a system property, with a built-in default when the
      // property is not set.
      api.verifyCaptcha(System.getProperty("estamp.siteverifyUrl", "https://www.google.com/recaptcha/api/siteverify"),
                      secretKey,
                      token)
              .enqueue(new RecaptchaCallback());
   }

   private final void requestRecaptcha() {
      Task<SafetyNetApi.RecaptchaTokenResponse> task = SafetyNet.getClient(this).verifyWithRecaptcha(this.getString(R.string.recaptcha_site_key));
      final Function1<SafetyNetApi.RecaptchaTokenResponse, Unit> handleRecaptchaResult = result -> {
         String token = result.getTokenResult();
         // A null or empty token stops the flow here, so the callback gets neither onSuccess nor
         // onError.
         if (token != null && token.length() > 0) {
            verifyRecaptchaToken(result.getTokenResult());
         }
         return Unit.INSTANCE;
      };
      task.addOnSuccessListener(result -> handleRecaptchaResult.invoke(result))
              .addOnFailureListener(it -> {
                 Intrinsics.checkNotNullParameter(it, "it");
                 BaseActivity.ActivityCallback activityCallback = BaseActivity.callback;
                 if (activityCallback != null) {
                    activityCallback.onError();
                 }
              });
   }

   public static final BaseActivity.ActivityCallback getCallback() {
      return callback;
   }

   public static final void setCallback(BaseActivity.ActivityCallback activityCallback) {
      callback = activityCallback;
   }

   public void showErrorDialog() {
      // Shows the generic server error title and message in the single-button alert.
      this.showAlert(this.getString(R.string.server_error), this.getString(R.string.server_error_msg));
   }

   public final void startCaptcha() {
      requestRecaptcha();
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // With true, the window content is laid out inside the system bars instead of behind them.
      WindowCompat.setDecorFitsSystemWindows(this.getWindow(), true);
   }

   public final void activityLaunch(Class activityClass, Bundle bundle) {
      Intrinsics.checkNotNullParameter(activityClass, "activityClass");
      Intent intent = new Intent(this, activityClass);
      // The bundle is optional, and a null bundle starts the activity with no extras.
      if (bundle != null) {
         intent.putExtras(bundle);
      }

      this.startActivity(intent);
   }

   public void showAlert(String title, String message) {
      // Shows the dialog with one OK button, whose handler only dismisses the dialog.
      ViewUtilsKt.showDialog(this,
              title,
              message,
              this.getString(android.R.string.ok),
              null,
              null,
              it -> {
                 Intrinsics.checkNotNullParameter(it, "it");
                 it.dismiss();
                 return Unit.INSTANCE;
              },
              null,
              null,
              false);
   }

   /**
    * Reads and writes the same static callback field as the outer class's static methods.
    */
   public static final class Companion {
      private Companion() {
      }

      public final BaseActivity.ActivityCallback getCallback() {
         return BaseActivity.callback;
      }

      public final void setCallback(BaseActivity.ActivityCallback activityCallback) {
         BaseActivity.callback = activityCallback;
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }
   }

   public interface ActivityCallback {
      void onError();

      void onSuccess();
   }
}
