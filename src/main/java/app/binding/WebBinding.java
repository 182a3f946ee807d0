/*
 * Binds a ConstraintLayout-rooted layout with a nested header section, handed to
 * LoadingBinding.bind, plus a ProgressBar and a WebView. bind requires the three children in
 * order, throws a NullPointerException naming the first one missing, and casts the root last. The
 * inflate overloads inflate detached, attach on request, and then bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

public final class WebBinding {
  @NonNull
  public final LoadingBinding headerBar;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final WebView webView;

  private WebBinding(@NonNull ConstraintLayout rootView, @NonNull LoadingBinding headerBar,
      @NonNull ProgressBar progress, @NonNull WebView webView) {
    this.rootView = rootView;
    this.headerBar = headerBar;
    this.progress = progress;
    this.webView = webView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so the first missing view can be named in the error.
    int id;
    missingId: {
      id = 2131362073;
      View headerBar2 = ViewBindings.findChildViewById(rootView, id);
      if (headerBar2 == null) {
        break missingId;
      }
      // LoadingBinding.bind works only inside the found header view. An exception from it escapes
      // before the progress bar is looked up.
      LoadingBinding headerBar = LoadingBinding.bind(headerBar2);

      id = 2131362360;
      // Other bindings in this package bind this same ID through ProgressRowBinding. Here, the
      // view found must itself be a ProgressBar, or the cast throws.
      ProgressBar progress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = 2131362558;
      // If the header and progress bar exist but the WebView does not, the error names this ID.
      WebView webView = (WebView) ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The root cast happens only after all three children were found.
      return new WebBinding((ConstraintLayout) rootView, headerBar, progress, webView);
    }
    // Reached only through a break, with id holding the failed lookup's ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static WebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent may be null only while attachToParent is false.
    View root = inflater.inflate(2131558445, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
