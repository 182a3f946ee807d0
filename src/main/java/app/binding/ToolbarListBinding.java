/*
 * Binds a CoordinatorLayout-rooted layout with a toolbar, a content section handed to
 * SettingsFormBinding.bind, and a progress row handed to ProgressRowBinding.bind. The root is cast
 * before any lookup, and the same object is kept as the private rootView and the public root.
 * Children are required in order, and the first one missing causes a NullPointerException naming
 * it. The inflate overloads inflate detached, attach on request, and then bind.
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

public final class ToolbarListBinding {
  @NonNull
  public final SettingsFormBinding content;

  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Same object as getRoot() returns.
   */
  @NonNull
  public final CoordinatorLayout root;

  @NonNull
  public final Toolbar topBar;

  @NonNull
  public final ProgressRowBinding innerLayout;

  /**
   * Private constructor. The root arrives twice, followed by the toolbar and the two nested
   * bindings.
   */
  private ToolbarListBinding(@NonNull CoordinatorLayout rootView, @NonNull CoordinatorLayout root,
      @NonNull Toolbar topBar, @NonNull SettingsFormBinding content,
      @NonNull ProgressRowBinding innerLayout) {
    this.rootView = rootView;
    this.root = root;
    this.topBar = topBar;
    this.content = content;
    this.innerLayout = innerLayout;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarListBinding bind(@NonNull View rootView) {
    // Cast before the lookups, so a root that is not a CoordinatorLayout throws ClassCastException
    // even if children are also missing.
    CoordinatorLayout root = (CoordinatorLayout) rootView;

    // Each lookup stores its id first, so the first missing view can be named in the error.
    int id;
    missingId: {
      id = 2131362150;
      Toolbar topBar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = 2131362151;
      View content2 = ViewBindings.findChildViewById(rootView, id);
      if (content2 == null) {
        break missingId;
      }
      // SettingsFormBinding.bind searches only inside the found content view. Its exceptions
      // escape before the progress row is checked.
      SettingsFormBinding content = SettingsFormBinding.bind(content2);

      id = 2131362540;
      View innerLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (innerLayout2 == null) {
        break missingId;
      }
      // Bound last, so errors inside the row appear only once the toolbar and content were both
      // found.
      ProgressRowBinding innerLayout = ProgressRowBinding.bind(innerLayout2);

      return new ToolbarListBinding(root, root, topBar, content, innerLayout);
    }
    // Only a failed lookup leads here. id names that lookup's view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ToolbarListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. attachToParent true requires it to be non-null.
    View root = inflater.inflate(2131558438, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
