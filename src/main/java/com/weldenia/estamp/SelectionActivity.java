/*
 * Shows a screen built from three image views that share one click listener. A tap on the first
 * image opens EstampDashboard; taps on the second and third images reach the same handler but
 * start nothing.
 */
package com.weldenia.estamp;

import kotlin.jvm.internal.Intrinsics;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.weldenia.estamp.ui.base.BaseActivity;
import com.weldenia.estamp.ui.dashboard.EstampDashboard;

import app.binding.ImageGridItemBinding;


public final class SelectionActivity extends BaseActivity {
   private ImageGridItemBinding selectionActivityBinding;
   private final View.OnClickListener clickListener;

   public SelectionActivity() {
      // Built once per instance and reused for all three views, so the handler must tell them
      // apart by view id.
      this.clickListener = view -> onItemClicked(this, view);
   }

   private static final void onItemClicked(SelectionActivity activity, View view) {
      if (view.getId() == R.id.firstImage) {
         activity.startActivity(new Intent(activity, EstampDashboard.class));
      }

   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Inflation must come first, because both setContentView and the listener wiring read the
      // binding back from selectionActivityBinding. Each null check throws if that field was never
      // assigned.
      ImageGridItemBinding inflated = ImageGridItemBinding.inflate(this.getLayoutInflater());
      Intrinsics.checkNotNullExpressionValue(inflated, "inflate(...)");
      this.selectionActivityBinding = inflated;
      ImageGridItemBinding binding = null;
      if (inflated == null) {
         Intrinsics.throwUninitializedPropertyAccessException("selectionActivityBinding");
         inflated = null;
      }

      this.setContentView(inflated.getRoot());
      ImageGridItemBinding current = this.selectionActivityBinding;
      if (current == null) {
         Intrinsics.throwUninitializedPropertyAccessException("selectionActivityBinding");
      } else {
         binding = current;
      }

      binding.thirdImage.setOnClickListener(this.clickListener);
      binding.secondImage.setOnClickListener(this.clickListener);
      binding.firstImage.setOnClickListener(this.clickListener);
   }
}
