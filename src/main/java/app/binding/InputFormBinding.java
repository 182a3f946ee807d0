/*
 * Binds a ConstraintLayout-rooted form with title, subtitle and hint texts, an EditText, a Button
 * and a nested progress row. bind casts the root before any lookup, then requires each child in
 * order and throws a NullPointerException naming the first missing one. The same root object is
 * kept as the private rootView and the public root. The inflate overloads inflate detached, attach
 * on request, and then bind.
 */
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

public final class InputFormBinding {
  @NonNull
  public final Button proceedBtn;

  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as getRoot() returns. bind passes one cast root for both.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView verifyOtpTitle;

  @NonNull
  public final TextView verifyOtpSubtitle;

  @NonNull
  public final EditText otpInput;

  @NonNull
  public final ProgressRowBinding progressView;

  @NonNull
  public final TextView verifyOtpHint;

  /**
   * Private constructor, so bind is the only entry point. The root comes first twice, and then the
   * children follow in lookup order.
   */
  private InputFormBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout root,
      @NonNull TextView verifyOtpTitle, @NonNull TextView verifyOtpSubtitle,
      @NonNull Button proceedBtn, @NonNull ProgressRowBinding progressView,
      @NonNull TextView verifyOtpHint, @NonNull EditText otpInput) {
    this.rootView = rootView;
    this.root = root;
    this.verifyOtpTitle = verifyOtpTitle;
    this.verifyOtpSubtitle = verifyOtpSubtitle;
    this.proceedBtn = proceedBtn;
    this.progressView = progressView;
    this.verifyOtpHint = verifyOtpHint;
    this.otpInput = otpInput;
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
      // This cast runs before any lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException even when children are also missing.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = 2131362325;
      TextView verifyOtpTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (verifyOtpTitle == null) {
        break missingId;
      }

      id = 2131362328;
      TextView verifyOtpSubtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (verifyOtpSubtitle == null) {
        break missingId;
      }

      id = 2131362358;
      // This ID is shared with FormBinding's proceed button. Both bindings require a Button under
      // it.
      Button proceedBtn = (Button) ViewBindings.findChildViewById(rootView, id);
      if (proceedBtn == null) {
        break missingId;
      }

      id = 2131362360;
      View progressView2 = ViewBindings.findChildViewById(rootView, id);
      if (progressView2 == null) {
        break missingId;
      }
      // ProgressRowBinding.bind searches only inside the found row view. An exception from it
      // escapes before verifyOtpHint is checked.
      ProgressRowBinding progressView = ProgressRowBinding.bind(progressView2);

      id = 2131362374;
      TextView verifyOtpHint = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (verifyOtpHint == null) {
        break missingId;
      }

      id = 2131362534;
      // The EditText is looked up last, so it is reported only when all five earlier children
      // exist.
      EditText otpInput = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (otpInput == null) {
        break missingId;
      }

      // The root is passed for both rootView and root.
      return new InputFormBinding(root, root, verifyOtpTitle, verifyOtpSubtitle, proceedBtn,
          progressView, verifyOtpHint, otpInput);
    }
    // Reached only through a break. id then holds the ID of the view that was not found.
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
    // The parent may be null only when attachToParent is false.
    View root = inflater.inflate(2131558446, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
