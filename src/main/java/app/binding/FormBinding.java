/*
 * Binds a ConstraintLayout-rooted form with a caption, title, hint and action texts, an EditText,
 * a Button and a nested progress row. bind requires each child in a fixed order and throws a
 * NullPointerException naming the first one it cannot find. The root object is exposed both
 * through getRoot and as the public innerLayout field. The inflate overloads inflate detached,
 * optionally attach to the parent, and then bind.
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

public final class FormBinding {
  @NonNull
  public final TextView caption;

  /**
   * Holds the root itself, not a child. It is the same object getRoot() returns.
   */
  @NonNull
  public final ConstraintLayout innerLayout;

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView otpTitleText;

  @NonNull
  public final Button proceedBtn;

  @NonNull
  public final ProgressRowBinding progressView;

  @NonNull
  public final TextView resendGovOtp;

  @NonNull
  public final EditText otpInput;

  @NonNull
  public final TextView otpHintText;

  /**
   * Private, so bind alone creates instances. Parameters follow lookup order, with the root placed
   * second as innerLayout.
   */
  private FormBinding(@NonNull ConstraintLayout rootView, @NonNull TextView caption,
      @NonNull ConstraintLayout innerLayout, @NonNull TextView otpTitleText,
      @NonNull Button proceedBtn, @NonNull ProgressRowBinding progressView,
      @NonNull TextView resendGovOtp, @NonNull EditText otpInput, @NonNull TextView otpHintText) {
    this.rootView = rootView;
    this.caption = caption;
    this.innerLayout = innerLayout;
    this.otpTitleText = otpTitleText;
    this.proceedBtn = proceedBtn;
    this.progressView = progressView;
    this.resendGovOtp = resendGovOtp;
    this.otpInput = otpInput;
    this.otpHintText = otpHintText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Children are looked up in ascending ID order, with the root cast placed right after the first
   * lookup.
   */
  @NonNull
  public static FormBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so the first missing view can be named in the error.
    int id;
    missingId: {
      id = 2131362053;
      TextView caption = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      // Placed after the caption lookup. A missing caption is reported as a missing view, while a
      // root of the wrong type throws ClassCastException before the other six children are
      // checked.
      ConstraintLayout innerLayout = (ConstraintLayout) rootView;

      id = 2131362329;
      TextView otpTitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (otpTitleText == null) {
        break missingId;
      }

      id = 2131362358;
      Button proceedBtn = (Button) ViewBindings.findChildViewById(rootView, id);
      if (proceedBtn == null) {
        break missingId;
      }

      id = 2131362360;
      View progressView2 = ViewBindings.findChildViewById(rootView, id);
      if (progressView2 == null) {
        break missingId;
      }
      // The progress row's own children are resolved by ProgressRowBinding. Any failure there
      // stops binding before resendGovOtp is looked up.
      ProgressRowBinding progressView = ProgressRowBinding.bind(progressView2);

      id = 2131362373;
      TextView resendGovOtp = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (resendGovOtp == null) {
        break missingId;
      }

      id = 2131362534;
      // The cast fails with ClassCastException if the view under this ID is not an EditText.
      EditText otpInput = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (otpInput == null) {
        break missingId;
      }

      id = 2131362535;
      TextView otpHintText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (otpHintText == null) {
        break missingId;
      }

      // rootView is cast again here, yielding the same object as innerLayout.
      return new FormBinding((ConstraintLayout) rootView, caption, innerLayout, otpTitleText,
          proceedBtn, progressView, resendGovOtp, otpInput, otpHintText);
    }
    // Only failed lookups reach this line, and id then names the child that was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater gets the parent only for layout params. Attaching, when asked, is done by
    // addView below.
    View root = inflater.inflate(2131558439, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
