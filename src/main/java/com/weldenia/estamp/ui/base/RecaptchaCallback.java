package com.weldenia.estamp.ui.base;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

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
         callback.onSuccess();
      }
   }

   @Override
   public void onFailure(Call call, Throwable t) {
      Intrinsics.checkNotNullParameter(call, "call");
      Intrinsics.checkNotNullParameter(t, "t");

      BaseActivity.ActivityCallback callback = BaseActivity.Companion.getCallback();
      if (callback != null) {
         callback.onError();
      }
   }
}
