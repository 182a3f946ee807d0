package com.weldenia.estamp.ui.base;

import kotlin.jvm.internal.Intrinsics;

import com.weldenia.estamp.model.recaptcha.CaptchaResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles the captcha verification reply and turns it into onSuccess or onError on the shared
 * BaseActivity callback. The callback is read when the reply arrives, and if none is set at that
 * moment the result is dropped.
 */
public final class RecaptchaCallback implements Callback {

   RecaptchaCallback() {
      super();
   }

   @Override
   public void onResponse(Call call, Response response) {
      Intrinsics.checkNotNullParameter(call, "call");
      Intrinsics.checkNotNullParameter(response, "response");

      BaseActivity.ActivityCallback callback = BaseActivity.Companion.getCallback();
      if (callback != null) {
         // An error status, or a token the check refuses (success false), is a failed check.
         CaptchaResponse body = (CaptchaResponse) response.body();
         // Boolean.parseBoolean accepts only "true", ignoring case. So a null, missing or other
         // success value counts as a failed check, just like a non-2xx reply or an empty body.
         if (response.isSuccessful() && body != null && Boolean.parseBoolean(body.getSuccess())) {
            callback.onSuccess();
         } else {
            callback.onError();
         }
      }
   }

   @Override
   public void onFailure(Call call, Throwable t) {
      Intrinsics.checkNotNullParameter(call, "call");
      Intrinsics.checkNotNullParameter(t, "t");

      BaseActivity.ActivityCallback callback = BaseActivity.Companion.getCallback();
      // Network and conversion failures never reach onResponse, so they come here and are reported
      // as onError.
      if (callback != null) {
         callback.onError();
      }
   }
}
