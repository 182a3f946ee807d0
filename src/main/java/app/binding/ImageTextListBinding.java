/*
 * Binds a ConstraintLayout row of four image views and three text views for direct access by
 * callers. inflate builds the tree and forwards its root to bind. bind searches for the seven
 * children one at a time and throws a NullPointerException with the resource name of the first
 * that is absent, instead of returning a partial binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

public final class ImageTextListBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView actionIcon;

  @NonNull
  public final TextView actionText;

  @NonNull
  public final ImageView endIcon;

  @NonNull
  public final ImageView secondIcon;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final ImageView startIcon;

  @NonNull
  public final TextView titleText;

  /**
   * Parameters follow lookup order with endIcon first, while fields are declared in a different
   * order. The four ImageView parameters share a type, so swapping endIcon and actionIcon in the
   * call from bind would compile and cross the two fields.
   */
  private ImageTextListBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView endIcon,
      @NonNull ImageView actionIcon, @NonNull TextView actionText, @NonNull ImageView secondIcon,
      @NonNull TextView subtitleText, @NonNull ImageView startIcon, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.actionIcon = actionIcon;
    this.actionText = actionText;
    this.endIcon = endIcon;
    this.secondIcon = secondIcon;
    this.subtitleText = subtitleText;
    this.startIcon = startIcon;
    this.titleText = titleText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageTextListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageTextListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is kept out of the inflater call. The root joins parent below only when
    // attachToParent is true, and parent must then be non-null.
    View root = inflater.inflate(2131558428, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageTextListBinding bind(@NonNull View rootView) {
    // Updated before every lookup so that, after a break, it names the view that was not found.
    // For instance, if only startIcon is absent, five lookups succeed and the message reports
    // startIcon's ID.
    int id;
    missingId: {
      id = 2131362140;
      ImageView endIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (endIcon == null) {
        break missingId;
      }

      id = 2131362345;
      ImageView actionIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (actionIcon == null) {
        break missingId;
      }

      id = 2131362346;
      TextView actionText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      id = 2131362538;
      ImageView secondIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (secondIcon == null) {
        break missingId;
      }

      id = 2131362539;
      TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = 2131362547;
      ImageView startIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (startIcon == null) {
        break missingId;
      }

      id = 2131362548;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Every ID has been resolved before this point, so the only failure left is a
      // ClassCastException if the root is not a ConstraintLayout.
      return new ImageTextListBinding((ConstraintLayout) rootView, endIcon, actionIcon, actionText,
          secondIcon, subtitleText, startIcon, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
