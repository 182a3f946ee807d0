package com.weldenia.estamp.ui.citizen.activity;

import android.os.Bundle;

import com.weldenia.estamp.ui.base.BaseActivity;

import app.binding.ConstraintRootBinding;

import kotlin.jvm.internal.Intrinsics;

/**
 * Payment screen for stamp duty that, for now, only inflates its layout binding and shows it as
 * the content view.
 */
public final class PayStampDuty extends BaseActivity {
   private ConstraintRootBinding binding;

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      ConstraintRootBinding inflate = ConstraintRootBinding.inflate(this.getLayoutInflater());
      Intrinsics.checkNotNullExpressionValue(inflate, "inflate(...)");
      this.binding = inflate;
      ConstraintRootBinding current = this.binding;
      ConstraintRootBinding content = current;
      if (current == null) {
         Intrinsics.throwUninitializedPropertyAccessException("payStampDutyBinding");
         content = null;
      }

      // The binding has to be inflated and kept before setContentView so that its root view is
      // available here.
      this.setContentView(content.getRoot());
   }
}
