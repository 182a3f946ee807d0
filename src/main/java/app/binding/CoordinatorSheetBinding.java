package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import androidx.viewbinding.ViewBindings;

/**
 * Holds a toolbar and a recycler section; webView is the layout root itself.
 */
public final class CoordinatorSheetBinding {
  @NonNull
  public final RecyclerContentBinding bottomBar;

  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Toolbar topBar;

  @NonNull
  public final CoordinatorLayout webView;

  private CoordinatorSheetBinding(@NonNull CoordinatorLayout rootView,
      @NonNull RecyclerContentBinding bottomBar, @NonNull Toolbar topBar,
      @NonNull CoordinatorLayout webView) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.topBar = topBar;
    this.webView = webView;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CoordinatorSheetBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so the first missing view can be named in the error.
    int id;
    missingId: {
      id = 2131361916;
      View bottomBar2 = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar2 == null) {
        break missingId;
      }
      // The nested include is wrapped in its own binding, which checks its own children and may
      // throw for them.
      RecyclerContentBinding bottomBar = RecyclerContentBinding.bind(bottomBar2);

      id = 2131361922;
      Toolbar topBar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      // Cast only after both lookups succeed, so a missing view is reported before a wrong root
      // type.
      CoordinatorLayout webView = (CoordinatorLayout) rootView;

      // The root fills both rootView and webView.
      return new CoordinatorSheetBinding(webView, bottomBar, topBar,
          webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static CoordinatorSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CoordinatorSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind always receives the layout root itself.
    View root = inflater.inflate(2131558447, parent, false);
    if (attachToParent) {
      // Throws if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }
}
