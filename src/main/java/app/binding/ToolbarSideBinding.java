/*
 * Wraps a CoordinatorLayout screen holding a toolbar and one included panel, which is exposed as a
 * RecyclerPanelBinding. bind finds the toolbar first, then the include root, and binds the panel's
 * own children through RecyclerPanelBinding.bind. A missing view at either level ends in a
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

public final class ToolbarSideBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Holds a nested binding built from the include's root view, not a view itself.
   */
  @NonNull
  public final RecyclerPanelBinding panelInclude;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final Toolbar toolbar;

  private ToolbarSideBinding(@NonNull CoordinatorLayout rootView, @NonNull Toolbar toolbar,
      @NonNull RecyclerPanelBinding panelInclude, @NonNull CoordinatorLayout coordinatorLayout) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.panelInclude = panelInclude;
    this.coordinatorLayout = coordinatorLayout;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarSideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarSideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131558435, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarSideBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = 2131361922;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = 2131362060;
      View panelInclude = ViewBindings.findChildViewById(rootView, id);
      if (panelInclude == null) {
        break missingId;
      }
      // If the panel lacks one of its required children, the exception comes from
      // RecyclerPanelBinding.bind and names that child, not the include ID.
      RecyclerPanelBinding binding_panelInclude = RecyclerPanelBinding.bind(panelInclude);

      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      return new ToolbarSideBinding((CoordinatorLayout) rootView, toolbar, binding_panelInclude,
          coordinatorLayout);
    }
    // Only the toolbar or include lookups in this method lead here, so the name reported is one of
    // those two IDs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
