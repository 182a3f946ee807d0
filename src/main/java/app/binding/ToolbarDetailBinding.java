/*
 * Binds a CoordinatorLayout screen that holds a toolbar plus two included sub-layouts, each
 * wrapped in its own binding. bind first finds the toolbar, then finds each include's root by ID
 * and hands it to ProgressRowBinding.bind or DetailPanelBinding.bind. The result is a tree of
 * bindings over one view hierarchy, and a failure at any level stops the whole bind with a
 * NullPointerException.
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

public final class ToolbarDetailBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Holds a nested binding built from the include's root view, rather than a view itself.
   */
  @NonNull
  public final ProgressRowBinding bodyInclude;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final DetailPanelBinding footerInclude;

  @NonNull
  public final Toolbar toolbar;

  private ToolbarDetailBinding(@NonNull CoordinatorLayout rootView, @NonNull Toolbar toolbar,
      @NonNull ProgressRowBinding bodyInclude, @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull DetailPanelBinding footerInclude) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.bodyInclude = bodyInclude;
    this.coordinatorLayout = coordinatorLayout;
    this.footerInclude = footerInclude;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131558434, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = 2131362125;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = 2131362128;
      View bodyInclude = ViewBindings.findChildViewById(rootView, id);
      if (bodyInclude == null) {
        break missingId;
      }
      // Runs only after the include root is found. If a child inside the row is absent, the
      // exception comes from ProgressRowBinding.bind and names that inner ID, not the include ID
      // held in id here.
      ProgressRowBinding binding_bodyInclude = ProgressRowBinding.bind(bodyInclude);

      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = 2131362402;
      View footerInclude = ViewBindings.findChildViewById(rootView, id);
      if (footerInclude == null) {
        break missingId;
      }
      // Follows the same pattern as the body include: the nested bind throws on its own missing
      // children, and that exception propagates straight out of this method.
      DetailPanelBinding binding_footerInclude = DetailPanelBinding.bind(footerInclude);

      return new ToolbarDetailBinding((CoordinatorLayout) rootView, toolbar, binding_bodyInclude,
          coordinatorLayout, binding_footerInclude);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
