package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of one inflated input form, each checked present at bind time.
 */
public final class InputFormBinding {
  @NonNull
  public final Button left;

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView root2;

  @NonNull
  public final TextView second;

  @NonNull
  public final EditText share;

  @NonNull
  public final ProgressRowBinding third;

  @NonNull
  public final TextView topBar;

  /**
   * Parameter order differs from field order; keep the call in bind matching this signature.
   */
  private InputFormBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout root,
      @NonNull TextView root2, @NonNull TextView second, @NonNull Button left,
      @NonNull ProgressRowBinding third, @NonNull TextView topBar, @NonNull EditText share) {
    this.rootView = rootView;
    this.root = root;
    this.root2 = root2;
    this.second = second;
    this.left = left;
    this.third = third;
    this.topBar = topBar;
    this.share = share;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InputFormBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so the first missing view can be named in the error.
    int id;
    missingId: {
      // The root cast happens before any id is set; it throws ClassCastException rather than the
      // missing-view error.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = 2131362325;
      TextView root2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (root2 == null) {
        break missingId;
      }

      id = 2131362328;
      TextView second = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (second == null) {
        break missingId;
      }

      id = 2131362358;
      Button left = (Button) ViewBindings.findChildViewById(rootView, id);
      if (left == null) {
        break missingId;
      }

      id = 2131362360;
      View third2 = ViewBindings.findChildViewById(rootView, id);
      if (third2 == null) {
        break missingId;
      }
      // The nested binding checks its own children and may throw for them.
      ProgressRowBinding third = ProgressRowBinding.bind(third2);

      id = 2131362374;
      TextView topBar = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = 2131362534;
      EditText share = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      // The root is passed both as rootView and root.
      return new InputFormBinding(root, root, root2, second,
          left, third, topBar, share);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static InputFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InputFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind always receives the layout root itself.
    View root = inflater.inflate(2131558446, parent, false);
    if (attachToParent) {
      // Throws if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }
}
