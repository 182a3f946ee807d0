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
 * Holds the views of one inflated edit form, each checked present at bind time.
 */
public final class EditFormBinding {
  @NonNull
  public final TextView box;

  @NonNull
  public final TextView leftLabel;

  @NonNull
  public final EditText leftValue;

  @NonNull
  public final TextView rightLabel;

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final EditText rightValue;

  @NonNull
  public final Button summary;

  @NonNull
  public final ProgressRowBinding share;

  @NonNull
  public final TextView startColor;

  /**
   * Parameter order differs from field order; keep the call in bind matching this signature.
   */
  private EditFormBinding(@NonNull ConstraintLayout rootView, @NonNull EditText leftValue,
      @NonNull TextView leftLabel, @NonNull TextView box, @NonNull ConstraintLayout root,
      @NonNull EditText rightValue, @NonNull TextView rightLabel, @NonNull Button summary,
      @NonNull ProgressRowBinding share, @NonNull TextView startColor) {
    this.rootView = rootView;
    this.leftValue = leftValue;
    this.leftLabel = leftLabel;
    this.box = box;
    this.root = root;
    this.rightValue = rightValue;
    this.rightLabel = rightLabel;
    this.summary = summary;
    this.share = share;
    this.startColor = startColor;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditFormBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so the first missing view can be named in the error.
    int id;
    missingId: {
      id = 2131361954;
      EditText leftValue = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (leftValue == null) {
        break missingId;
      }

      id = 2131361955;
      TextView leftLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (leftLabel == null) {
        break missingId;
      }

      id = 2131362053;
      // This id is also used by FormBinding; ids are resolved only within this root.
      TextView box = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (box == null) {
        break missingId;
      }

      // The layout root is exposed as root without a lookup, so no id is recorded for it.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = 2131362340;
      EditText rightValue = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (rightValue == null) {
        break missingId;
      }

      id = 2131362341;
      TextView rightLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (rightLabel == null) {
        break missingId;
      }

      id = 2131362359;
      Button summary = (Button) ViewBindings.findChildViewById(rootView, id);
      if (summary == null) {
        break missingId;
      }

      id = 2131362360;
      View share2 = ViewBindings.findChildViewById(rootView, id);
      if (share2 == null) {
        break missingId;
      }
      // The nested binding checks its own children and may throw for them.
      ProgressRowBinding share = ProgressRowBinding.bind(share2);

      id = 2131362491;
      TextView startColor = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (startColor == null) {
        break missingId;
      }

      // The root is passed both as rootView and root.
      return new EditFormBinding((ConstraintLayout) rootView, leftValue, leftLabel, box, root,
          rightValue, rightLabel, summary, share, startColor);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static EditFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind always receives the layout root itself.
    View root = inflater.inflate(2131558441, parent, false);
    if (attachToParent) {
      // Throws if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }
}
