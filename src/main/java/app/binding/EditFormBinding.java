/*
 * Binds a ConstraintLayout-rooted form with two EditText inputs, their labels, a caption, a hint,
 * a Button and a nested progress row, each exposed as a final public field. bind requires every
 * child, checking them in a fixed order and stopping at the first missing one with a
 * NullPointerException that names it. The root object is stored twice, as the private rootView
 * returned by getRoot and as the public root field. The inflate overloads inflate detached, attach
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

public final class EditFormBinding {
  @NonNull
  public final TextView formCaption;

  @NonNull
  public final TextView confirmPasswordLabel;

  @NonNull
  public final EditText confirmPasswordInput;

  @NonNull
  public final TextView newPasswordLabel;

  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as getRoot() returns. bind passes the single cast root for both.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final EditText newPasswordInput;

  @NonNull
  public final Button proceedPasswordBtn;

  /**
   * Wraps the nested progress row view, bound through ProgressRowBinding.bind.
   */
  @NonNull
  public final ProgressRowBinding progressView;

  @NonNull
  public final TextView resetPasswordHint;

  /**
   * Parameters follow the order of the lookups in bind, not the order of the field declarations. A
   * view added to the layout must be placed consistently in both the signature and the call.
   */
  private EditFormBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText confirmPasswordInput, @NonNull TextView confirmPasswordLabel,
      @NonNull TextView formCaption, @NonNull ConstraintLayout root,
      @NonNull EditText newPasswordInput, @NonNull TextView newPasswordLabel,
      @NonNull Button proceedPasswordBtn, @NonNull ProgressRowBinding progressView,
      @NonNull TextView resetPasswordHint) {
    this.rootView = rootView;
    this.confirmPasswordInput = confirmPasswordInput;
    this.confirmPasswordLabel = confirmPasswordLabel;
    this.formCaption = formCaption;
    this.root = root;
    this.newPasswordInput = newPasswordInput;
    this.newPasswordLabel = newPasswordLabel;
    this.proceedPasswordBtn = proceedPasswordBtn;
    this.progressView = progressView;
    this.resetPasswordHint = resetPasswordHint;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Eight child lookups plus the root cast run in sequence. Binding succeeds only when every child
   * exists with the expected class.
   */
  @NonNull
  public static EditFormBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so the first missing view can be named in the error.
    int id;
    missingId: {
      id = 2131361954;
      // A view found under this ID but of a class other than EditText fails the cast with
      // ClassCastException, not with the missing-view error.
      EditText confirmPasswordInput = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (confirmPasswordInput == null) {
        break missingId;
      }

      id = 2131361955;
      TextView confirmPasswordLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (confirmPasswordLabel == null) {
        break missingId;
      }

      id = 2131362053;
      TextView formCaption = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (formCaption == null) {
        break missingId;
      }

      // The root cast sits between lookups. A missing confirm input, confirm label or caption is
      // reported first, but a root that is not a ConstraintLayout then throws ClassCastException
      // before the remaining five children are checked.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = 2131362340;
      EditText newPasswordInput = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (newPasswordInput == null) {
        break missingId;
      }

      id = 2131362341;
      TextView newPasswordLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (newPasswordLabel == null) {
        break missingId;
      }

      id = 2131362359;
      Button proceedPasswordBtn = (Button) ViewBindings.findChildViewById(rootView, id);
      if (proceedPasswordBtn == null) {
        break missingId;
      }

      id = 2131362360;
      View progressView2 = ViewBindings.findChildViewById(rootView, id);
      if (progressView2 == null) {
        break missingId;
      }
      // Delegated binding runs only after the row view was found. Its own failures propagate
      // unchanged.
      ProgressRowBinding progressView = ProgressRowBinding.bind(progressView2);

      id = 2131362491;
      TextView resetPasswordHint = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (resetPasswordHint == null) {
        break missingId;
      }

      // The first argument re-casts the same root object already held in root.
      return new EditFormBinding((ConstraintLayout) rootView, confirmPasswordInput,
          confirmPasswordLabel, formCaption, root, newPasswordInput, newPasswordLabel,
          proceedPasswordBtn, progressView, resetPasswordHint);
    }
    // id holds the last assigned ID, which is always the one whose lookup returned null.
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
    // A null parent is fine here unless attachToParent is true, in which case addView would be
    // called on null.
    View root = inflater.inflate(2131558441, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
