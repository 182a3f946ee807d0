/*
 * Binds a CoordinatorLayout layout with a toolbar, a SearchBarBinding footer include and a
 * ProgressRowBinding body include. bind resolves them in that order and turns each include root
 * into its nested binding immediately. Missing views at the outer level are reported from this
 * method, while those inside an include are reported by that include's bind.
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

public final class ToolbarSplitBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ProgressRowBinding bodyInclude;

  @NonNull
  public final SearchBarBinding footerInclude;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Constructor order is toolbar, footer, body, coordinatorLayout. The two nested bindings differ
   * in type, so swapping them fails to compile, unlike swapped views of one type.
   */
  private ToolbarSplitBinding(@NonNull CoordinatorLayout rootView, @NonNull Toolbar toolbar,
      @NonNull SearchBarBinding footerInclude, @NonNull ProgressRowBinding bodyInclude,
      @NonNull CoordinatorLayout coordinatorLayout) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.footerInclude = footerInclude;
    this.bodyInclude = bodyInclude;
    this.coordinatorLayout = coordinatorLayout;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarSplitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarSplitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131558432, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarSplitBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Shares its toolbar ID with ToolbarSideBinding, so the toolbars of both layouts resolve
      // under the same resource name.
      id = 2131361922;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = 2131362130;
      View footerInclude = ViewBindings.findChildViewById(rootView, id);
      if (footerInclude == null) {
        break missingId;
      }
      // The footer include is bound before the body include is even searched, so errors in the
      // footer's children surface first.
      SearchBarBinding binding_footerInclude = SearchBarBinding.bind(footerInclude);

      id = 2131362135;
      View bodyInclude = ViewBindings.findChildViewById(rootView, id);
      if (bodyInclude == null) {
        break missingId;
      }
      ProgressRowBinding binding_bodyInclude = ProgressRowBinding.bind(bodyInclude);

      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      return new ToolbarSplitBinding((CoordinatorLayout) rootView, toolbar, binding_footerInclude,
          binding_bodyInclude, coordinatorLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
