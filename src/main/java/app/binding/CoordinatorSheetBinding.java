/*
 * Binds a CoordinatorLayout-rooted layout that holds a recycler section and a toolbar, and
 * delegates the section to RecyclerContentBinding.bind. Both inflate overloads inflate detached,
 * optionally add the root to the parent, and then call bind. Lookups stop at the first missing
 * child and throw a NullPointerException naming it. The root cast runs only after every child has
 * been found.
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
 * Holds a toolbar and a recycler section; coordinatorLayout is the layout root itself.
 */
public final class CoordinatorSheetBinding {
  @NonNull
  public final RecyclerContentBinding certificateContent;

  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Toolbar topBar;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  /**
   * Private constructor that only stores its arguments. bind passes the same root object for
   * rootView and coordinatorLayout.
   */
  private CoordinatorSheetBinding(@NonNull CoordinatorLayout rootView,
      @NonNull RecyclerContentBinding certificateContent, @NonNull Toolbar topBar,
      @NonNull CoordinatorLayout coordinatorLayout) {
    this.rootView = rootView;
    this.certificateContent = certificateContent;
    this.topBar = topBar;
    this.coordinatorLayout = coordinatorLayout;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CoordinatorSheetBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so the first missing view can be named in the error.
    int id;
    // The section is looked up and bound before the toolbar. So if the section is present but one
    // of its own children is missing, the exception comes from RecyclerContentBinding, and the
    // toolbar is never checked.
    missingId: {
      id = 2131361916;
      View certificateContent2 = ViewBindings.findChildViewById(rootView, id);
      if (certificateContent2 == null) {
        break missingId;
      }
      // RecyclerContentBinding.bind searches inside the found section, not the whole layout, for
      // its eight required views.
      RecyclerContentBinding certificateContent = RecyclerContentBinding.bind(certificateContent2);

      id = 2131361922;
      Toolbar topBar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      // Because this cast follows the lookups, a root that is not a CoordinatorLayout throws
      // ClassCastException only after both children were found.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      // The root fills both rootView and coordinatorLayout.
      return new CoordinatorSheetBinding(coordinatorLayout, certificateContent, topBar,
          coordinatorLayout);
    }
    // The id variable still holds the ID of the lookup that returned null, so the name reported
    // matches the view that was missing.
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
    // The parent may be null when attachToParent is false. In that case the root gets no layout
    // params from a parent.
    View root = inflater.inflate(2131558447, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
