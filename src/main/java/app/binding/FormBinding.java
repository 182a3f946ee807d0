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
 * Holds the views of one inflated form layout, each checked present at bind time.
 */
public final class FormBinding {
  @NonNull
  public final TextView caption;

  @NonNull
  public final ConstraintLayout innerLayout;

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView root;

  @NonNull
  public final Button scannerView;

  @NonNull
  public final ProgressRowBinding startColor;

  @NonNull
  public final TextView third;

  @NonNull
  public final EditText topBar;

  @NonNull
  public final TextView viewFinder;

  private FormBinding(@NonNull ConstraintLayout rootView, @NonNull TextView caption,
      @NonNull ConstraintLayout innerLayout, @NonNull TextView root, @NonNull Button scannerView,
      @NonNull ProgressRowBinding startColor, @NonNull TextView third, @NonNull EditText topBar,
      @NonNull TextView viewFinder) {
    this.rootView = rootView;
    this.caption = caption;
    this.innerLayout = innerLayout;
    this.root = root;
    this.scannerView = scannerView;
    this.startColor = startColor;
    this.third = third;
    this.topBar = topBar;
    this.viewFinder = viewFinder;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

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

      // The layout root is taken as innerLayout; no lookup is needed, so no id is recorded for it.
      ConstraintLayout innerLayout = (ConstraintLayout) rootView;

      id = 2131362329;
      // This TextView ends up in the field named root, not the layout root.
      TextView root = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (root == null) {
        break missingId;
      }

      id = 2131362358;
      Button scannerView = (Button) ViewBindings.findChildViewById(rootView, id);
      if (scannerView == null) {
        break missingId;
      }

      id = 2131362360;
      View startColor2 = ViewBindings.findChildViewById(rootView, id);
      if (startColor2 == null) {
        break missingId;
      }
      // The nested include is wrapped in its own binding, which checks its own children and may
      // throw for them.
      ProgressRowBinding startColor = ProgressRowBinding.bind(startColor2);

      id = 2131362373;
      TextView third = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (third == null) {
        break missingId;
      }

      id = 2131362534;
      EditText topBar = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = 2131362535;
      TextView viewFinder = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (viewFinder == null) {
        break missingId;
      }

      // The root appears both as rootView and as innerLayout.
      return new FormBinding((ConstraintLayout) rootView, caption, innerLayout, root,
          scannerView, startColor, third, topBar, viewFinder);
    }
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
    // Inflated unattached so bind always receives the layout root itself.
    View root = inflater.inflate(2131558439, parent, false);
    if (attachToParent) {
      // Throws if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }
}
