/*
 * Binds a CoordinatorLayout layout with a toolbar, a NavHeaderBinding include and a
 * ProgressRowBinding include. bind looks up the header include, the toolbar and the body include
 * in that order, and wraps each include root in its own binding as soon as it is found. Because
 * the header is bound before the toolbar is searched, a broken header stops the bind even when the
 * toolbar is also missing.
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

public final class ToolbarPanelBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ProgressRowBinding bodyInclude;

  @NonNull
  public final NavHeaderBinding headerInclude;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final Toolbar toolbar;

  private ToolbarPanelBinding(@NonNull CoordinatorLayout rootView,
      @NonNull NavHeaderBinding headerInclude, @NonNull Toolbar toolbar,
      @NonNull ProgressRowBinding bodyInclude, @NonNull CoordinatorLayout coordinatorLayout) {
    this.rootView = rootView;
    this.headerInclude = headerInclude;
    this.toolbar = toolbar;
    this.bodyInclude = bodyInclude;
    this.coordinatorLayout = coordinatorLayout;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131558431, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarPanelBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = 2131362122;
      View headerInclude = ViewBindings.findChildViewById(rootView, id);
      if (headerInclude == null) {
        break missingId;
      }
      // Binds the header's children at once; an exception from NavHeaderBinding.bind propagates
      // before the toolbar lookup below runs.
      NavHeaderBinding binding_headerInclude = NavHeaderBinding.bind(headerInclude);

      id = 2131362123;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Uses the same body include ID as ToolbarDetailBinding and wraps the found view with the
      // same ProgressRowBinding.
      id = 2131362128;
      View bodyInclude = ViewBindings.findChildViewById(rootView, id);
      if (bodyInclude == null) {
        break missingId;
      }
      ProgressRowBinding binding_bodyInclude = ProgressRowBinding.bind(bodyInclude);

      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      return new ToolbarPanelBinding((CoordinatorLayout) rootView, binding_headerInclude, toolbar,
          binding_bodyInclude, coordinatorLayout);
    }
    // Here id is the last include or toolbar ID tried in this method; failures inside the nested
    // binds never reach this line.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
