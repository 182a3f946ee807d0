/*
 * Holds typed references to twelve child views of a ConstraintLayout: five text views, three image
 * views, a button, a guideline and two plain views. The layout is produced by inflate or supplied
 * to bind. bind looks up every child by ID in a fixed order and passes them positionally to the
 * private constructor only once all twelve are found. If any lookup returns null, construction
 * stops and a NullPointerException reports the resource name of that first missing ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import androidx.viewbinding.ViewBindings;

public final class ButtonDetailBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final ImageView badgeIcon;

  @NonNull
  public final TextView badgeText;

  @NonNull
  public final TextView captionText;

  /**
   * The guideline is held like any other child and must be present for bind to succeed, even
   * though it only serves as a reference line for constraints.
   */
  @NonNull
  public final Guideline guideline;

  /**
   * Typed as plain View, so bind stores whatever view carries this ID without a cast; the same
   * holds for footerDivider.
   */
  @NonNull
  public final View dividerView;

  @NonNull
  public final View footerDivider;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final ImageView stripIcon;

  @NonNull
  public final ImageView thumbIcon;

  @NonNull
  public final TextView thumbText;

  @NonNull
  public final TextView titleText;

  /**
   * The constructor takes views in lookup order, not field order, and five of them are TextViews,
   * so the compiler cannot catch a swapped argument. Passing titleText where captionText belongs
   * would compile and silently point each field at the other's view. Any edit here must be
   * mirrored in the call at the end of bind.
   */
  private ButtonDetailBinding(@NonNull ConstraintLayout rootView, @NonNull TextView captionText,
      @NonNull Button actionButton, @NonNull Guideline guideline, @NonNull TextView titleText,
      @NonNull View dividerView, @NonNull ImageView badgeIcon, @NonNull TextView badgeText,
      @NonNull ImageView thumbIcon, @NonNull TextView thumbText, @NonNull ImageView stripIcon,
      @NonNull View footerDivider, @NonNull TextView footerText) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.badgeIcon = badgeIcon;
    this.badgeText = badgeText;
    this.captionText = captionText;
    this.guideline = guideline;
    this.dividerView = dividerView;
    this.footerDivider = footerDivider;
    this.footerText = footerText;
    this.stripIcon = stripIcon;
    this.thumbIcon = thumbIcon;
    this.thumbText = thumbText;
    this.titleText = titleText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ButtonDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Only the layout params come from parent here. Attachment, when requested, happens on the
    // next lines and requires a non-null parent.
    View root = inflater.inflate(2131558429, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ButtonDetailBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so the code after it can still read the ID whose lookup
    // failed.
    int id;
    missingId: {
      id = 2131361878;
      TextView captionText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = 2131362063;
      Button actionButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = 2131362072;
      Guideline guideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = 2131362104;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131362136;
      // No cast is made, so a view of any type at this ID is accepted; only its absence stops the
      // bind.
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = 2131362140;
      ImageView badgeIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (badgeIcon == null) {
        break missingId;
      }

      id = 2131362141;
      TextView badgeText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (badgeText == null) {
        break missingId;
      }

      id = 2131362149;
      ImageView thumbIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (thumbIcon == null) {
        break missingId;
      }

      id = 2131362152;
      TextView thumbText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (thumbText == null) {
        break missingId;
      }

      id = 2131362389;
      ImageView stripIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (stripIcon == null) {
        break missingId;
      }

      id = 2131362533;
      View footerDivider = ViewBindings.findChildViewById(rootView, id);
      if (footerDivider == null) {
        break missingId;
      }

      id = 2131362536;
      TextView footerText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException after all
      // twelve lookups have already succeeded.
      return new ButtonDetailBinding((ConstraintLayout) rootView, captionText, actionButton,
          guideline, titleText, dividerView, badgeIcon, badgeText, thumbIcon, thumbText,
          stripIcon, footerDivider, footerText);
    }
    // getResourceName turns the numeric ID into its package, type and entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
