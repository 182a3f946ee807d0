/*
 * Shows a web page inside a screen with its own toolbar. onCreate inflates the layout, installs
 * the toolbar as the action bar with an up button and title, turns on JavaScript and wide-viewport
 * settings, and loads a fixed URL. It then attaches a chrome client that drives a progress bar and
 * a WebViewClient that keeps link navigation in the same WebView. Pressing up finishes the
 * activity.
 */
package com.weldenia.estamp;

import kotlin.jvm.internal.Intrinsics;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.ActionBar;

import com.weldenia.estamp.ui.base.BaseActivity;

import app.binding.LoadingBinding;
import app.binding.WebBinding;


public final class TermsAndCondition extends BaseActivity {
   private WebBinding termsAndConditionBinding;

   /**
    * Sets the title from a string resource; does nothing when getSupportActionBar() gives null.
    */
   private final void setupToolbar() {
      ActionBar actionBar = this.getSupportActionBar();
      if (actionBar != null) {
         actionBar.setTitle(this.getResources().getString(R.string.terms_and_conditions));
      }

   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Every later step reads the binding back from termsAndConditionBinding. Each null check
      // before a read throws if the field was never assigned, which cannot happen once this
      // non-null value is stored.
      WebBinding inflated = WebBinding.inflate(this.getLayoutInflater());
      Intrinsics.checkNotNullExpressionValue(inflated, "inflate(...)");
      this.termsAndConditionBinding = inflated;
      WebBinding binding = null;
      if (inflated == null) {
         Intrinsics.throwUninitializedPropertyAccessException("termsAndConditionBinding");
         inflated = null;
      }

      this.setContentView(inflated.getRoot());
      WebBinding current = this.termsAndConditionBinding;
      if (current == null) {
         Intrinsics.throwUninitializedPropertyAccessException("termsAndConditionBinding");
         current = null;
      }

      // headerBar must be non-null. Its toolbar goes to setSupportActionBar before the
      // getSupportActionBar() calls that follow.
      LoadingBinding headerBar = current.headerBar;
      Intrinsics.checkNotNullExpressionValue(headerBar, "headerBar");
      // Zero start and end insets let the toolbar's content begin at its edges instead of after
      // the default inset.
      headerBar.toolbar.setContentInsetsAbsolute(0, 0);
      this.setSupportActionBar(headerBar.toolbar);
      ActionBar actionBar = this.getSupportActionBar();
      if (actionBar != null) {
         actionBar.setDisplayHomeAsUpEnabled(true);
      }

      actionBar = this.getSupportActionBar();
      if (actionBar != null) {
         actionBar.setDisplayShowHomeEnabled(true);
      }

      // Runs after the toolbar is installed, since setupToolbar reads getSupportActionBar() again.
      this.setupToolbar();
      current = this.termsAndConditionBinding;
      if (current == null) {
         Intrinsics.throwUninitializedPropertyAccessException("termsAndConditionBinding");
         current = null;
      }

      // JavaScript stays enabled for every page this WebView loads, including pages reached
      // through links.
      current.webView.getSettings().setJavaScriptEnabled(true);
      current = this.termsAndConditionBinding;
      if (current == null) {
         Intrinsics.throwUninitializedPropertyAccessException("termsAndConditionBinding");
         current = null;
      }

      // With useWideViewPort on, a page's viewport width is honoured. loadWithOverviewMode then
      // zooms out so that a wide page fits the screen width.
      current.webView.getSettings().setLoadWithOverviewMode(true);
      current = this.termsAndConditionBinding;
      if (current == null) {
         Intrinsics.throwUninitializedPropertyAccessException("termsAndConditionBinding");
         current = null;
      }

      current.webView.getSettings().setUseWideViewPort(true);
      current = this.termsAndConditionBinding;
      if (current == null) {
         Intrinsics.throwUninitializedPropertyAccessException("termsAndConditionBinding");
         current = null;
      }

      current.webView.loadUrl("https://www.google.co.in/");
      current = this.termsAndConditionBinding;
      if (current == null) {
         Intrinsics.throwUninitializedPropertyAccessException("termsAndConditionBinding");
         current = null;
      }

      // Progress runs from 0 to 100. At 40 the bar is shown and set to 40; at 100 it is hidden,
      // and its value is still set to 100.
      current.webView.setWebChromeClient(new WebChromeClient() {
         @Override
         public void onProgressChanged(WebView view, int newProgress) {
            Intrinsics.checkNotNullParameter(view, "view");
            WebBinding progressBinding = termsAndConditionBinding;
            WebBinding target = null;
            if (progressBinding == null) {
               Intrinsics.throwUninitializedPropertyAccessException("termsAndConditionBinding");
               progressBinding = null;
            }

            // hide the progress bar once loading is complete
            progressBinding.progress.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
            WebBinding latest = termsAndConditionBinding;
            if (latest == null) {
               Intrinsics.throwUninitializedPropertyAccessException("termsAndConditionBinding");
            } else {
               target = latest;
            }

            target.progress.setProgress(newProgress);
         }
      });
      current = this.termsAndConditionBinding;
      if (current == null) {
         Intrinsics.throwUninitializedPropertyAccessException("termsAndConditionBinding");
      } else {
         binding = current;
      }

      binding.webView.setWebViewClient(new TermsAndCondition.TermsWebViewClient());
   }

   @Override
   public boolean onOptionsItemSelected(MenuItem item) {
      Intrinsics.checkNotNullParameter(item, "item");
      // android.R.id.home is the up button enabled in onCreate. The activity finishes, and the
      // item is still passed to the superclass, whose result is returned.
      if (item.getItemId() == android.R.id.home) {
         this.finish();
      }

      return super.onOptionsItemSelected(item);
   }

   /**
    * Returning true tells the WebView the request is handled here. The handler itself loads the
    * request URL in the same view, so tapped links stay on this screen. If view is null, nothing
    * loads and true is still returned.
    */
   private static final class TermsWebViewClient extends WebViewClient {
      public TermsWebViewClient() {
      }

      @Override
      public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
         if (view != null) {
            view.loadUrl(String.valueOf(request != null ? request.getUrl() : null));
         }

         return true;
      }
   }
}
