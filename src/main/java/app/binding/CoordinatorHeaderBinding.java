/*
 * Binds a layout rooted at a CoordinatorLayout by finding a toolbar and a nested section, and
 * hands the section to CoordinatorHeaderContentBinding.bind. Callers either inflate the layout
 * here, detached and then added to the parent if asked, or pass an existing root to bind. If a
 * required child is not found, binding stops with a NullPointerException that names that child's
 * resource. A root of any other type fails the cast with ClassCastException.
 */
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
 * Holds a toolbar and header content; coordinatorLayout is the layout root itself.
 */
public final class CoordinatorHeaderBinding {
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final CoordinatorHeaderContentBinding innerLayout;

  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Toolbar topBar;

  /**
   * Private, so bind is the only path that builds an instance. The same CoordinatorLayout arrives
   * as both rootView and coordinatorLayout.
   */
  private CoordinatorHeaderBinding(@NonNull CoordinatorLayout rootView, @NonNull Toolbar topBar,
      @NonNull CoordinatorHeaderContentBinding innerLayout,
      @NonNull CoordinatorLayout coordinatorLayout) {
    this.rootView = rootView;
    this.topBar = topBar;
    this.innerLayout = innerLayout;
    this.coordinatorLayout = coordinatorLayout;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CoordinatorHeaderBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so the first missing view can be named in the error.
    int id;
    // A break skips the return and lands on the throw, so reaching the throw always means a lookup
    // returned null. If both views are missing, only the toolbar's ID is reported, because the
    // toolbar is looked up first and the block stops there.
    missingId: {
      id = 2131362131;
      Toolbar topBar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = 2131362132;
      View innerLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (innerLayout2 == null) {
        break missingId;
      }
      // The nested bind runs only after its root view is found. Any exception it throws propagates
      // as is and does not go through the message below.
      CoordinatorHeaderContentBinding innerLayout =
          CoordinatorHeaderContentBinding.bind(innerLayout2);

      // The cast comes after both lookups, so a wrong root type is detected only when both
      // children exist.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      // The root fills both rootView and coordinatorLayout.
      return new CoordinatorHeaderBinding(coordinatorLayout, topBar, innerLayout,
          coordinatorLayout);
    }
    // getResourceName turns the numeric ID into its package:type/entry name, so the message shows
    // a readable name instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static CoordinatorHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CoordinatorHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131558448, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
