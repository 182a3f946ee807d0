package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;

/**
 * Same id set and shape as RecyclerContentBinding; a change to one layout's ids must be matched
 * here.
 */
public final class RecyclerPanelBinding {
  @NonNull
  public final TextView behavior;

  @NonNull
  public final TextView bottomBar;

  @NonNull
  public final TextView first;

  @NonNull
  public final ProgressRowBinding first2;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView second;

  @NonNull
  public final TextView top;

  @NonNull
  public final TextView topBar;

  private RecyclerPanelBinding(@NonNull ConstraintLayout rootView, @NonNull TextView behavior,
      @NonNull TextView bottomBar, @NonNull RecyclerView recyclerView, @NonNull TextView first,
      @NonNull TextView second, @NonNull TextView topBar, @NonNull TextView top,
      @NonNull ProgressRowBinding first2) {
    this.rootView = rootView;
    this.behavior = behavior;
    this.bottomBar = bottomBar;
    this.recyclerView = recyclerView;
    this.first = first;
    this.second = second;
    this.topBar = topBar;
    this.top = top;
    this.first2 = first2;
  }

  /**
   * Has no inflate, so it is only built from an existing view through this method.
   */
  @NonNull
  public static RecyclerPanelBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so the first missing view can be named in the error.
    int id;
    missingId: {
      id = 2131361917;
      TextView behavior = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (behavior == null) {
        break missingId;
      }

      id = 2131361918;
      TextView bottomBar = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = 2131361919;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = 2131361920;
      TextView first = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (first == null) {
        break missingId;
      }

      id = 2131361921;
      TextView second = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (second == null) {
        break missingId;
      }

      id = 2131362129;
      TextView topBar = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = 2131362294;
      TextView top = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }

      id = 2131362360;
      View first22 = ViewBindings.findChildViewById(rootView, id);
      if (first22 == null) {
        break missingId;
      }
      // The nested binding checks its own children and may throw for them.
      ProgressRowBinding first2 = ProgressRowBinding.bind(first22);

      // The root must be a ConstraintLayout or this cast throws.
      return new RecyclerPanelBinding((ConstraintLayout) rootView, behavior, bottomBar,
          recyclerView, first, second, topBar, top, first2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
