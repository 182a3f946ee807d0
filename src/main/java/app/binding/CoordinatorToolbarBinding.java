/*
 * Binds a CoordinatorLayout-rooted layout with a nested content section, a toolbar and a progress
 * row. The two sections are handed to CoordinatorToolbarContentBinding.bind and
 * ProgressRowBinding.bind. The root is cast before any child lookup. Each child is then required
 * in turn, and the first one missing ends binding with a NullPointerException naming its resource.
 * The inflate overloads inflate detached, optionally attach, and then bind.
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

public final class CoordinatorToolbarBinding {
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final CoordinatorToolbarContentBinding content;

  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Toolbar topBar;

  @NonNull
  public final ProgressRowBinding innerLayout;

  /**
   * Private, so every instance comes from bind with all five fields non-null. The root reaches
   * both rootView and coordinatorLayout.
   */
  private CoordinatorToolbarBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull CoordinatorToolbarContentBinding content, @NonNull Toolbar topBar,
      @NonNull ProgressRowBinding innerLayout) {
    this.rootView = rootView;
    this.coordinatorLayout = coordinatorLayout;
    this.content = content;
    this.topBar = topBar;
    this.innerLayout = innerLayout;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Casting the root first means a root of the wrong type fails with ClassCastException even when
   * children are also missing. After that, children are required in the order content, toolbar,
   * progress row.
   */
  @NonNull
  public static CoordinatorToolbarBinding bind(@NonNull View rootView) {
    // The root itself is exposed as coordinatorLayout, so the two always refer to the same view.
    CoordinatorLayout bottomBarView = (CoordinatorLayout) rootView;

    // Each lookup stores its id first, so the first missing view can be named in the error.
    int id;
    missingId: {
      id = 2131362147;
      View content2 = ViewBindings.findChildViewById(rootView, id);
      if (content2 == null) {
        break missingId;
      }
      // Delegated binding searches only inside the found content view. An exception it raises
      // escapes before the toolbar is looked up.
      CoordinatorToolbarContentBinding content = CoordinatorToolbarContentBinding.bind(content2);

      id = 2131362148;
      Toolbar topBar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      // If the content and toolbar are present but this view is not, the error names this third
      // ID.
      id = 2131362540;
      View innerLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (innerLayout2 == null) {
        break missingId;
      }
      // The progress row is bound last, so its own failures surface only after the first two
      // children succeeded.
      ProgressRowBinding innerLayout = ProgressRowBinding.bind(innerLayout2);

      // The root is passed twice, as rootView and as coordinatorLayout.
      return new CoordinatorToolbarBinding((CoordinatorLayout) rootView, bottomBarView, content,
          topBar, innerLayout);
    }
    // Every break in the block above leads here, so the throw runs only when a lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static CoordinatorToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CoordinatorToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true the parent must be non-null, because addView is called on it
    // without a check.
    View root = inflater.inflate(2131558437, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
