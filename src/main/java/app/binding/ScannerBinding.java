/*
 * Binds a FrameLayout-rooted layout that holds a DecoratedBarcodeView from the journeyapps barcode
 * scanner library, an ImageView and a TextView. bind requires the three children in order, throws
 * a NullPointerException naming the first one missing, and casts the root last. The inflate
 * overloads inflate detached, attach on request, and then bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import androidx.viewbinding.ViewBindings;

public final class ScannerBinding {
  @NonNull
  public final DecoratedBarcodeView decoratedView;

  @NonNull
  public final ImageView flashToggle;

  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView statusText;

  /**
   * Private, so bind is the only way to create an instance, and it guarantees all four references
   * are non-null.
   */
  private ScannerBinding(@NonNull FrameLayout rootView, @NonNull DecoratedBarcodeView decoratedView,
      @NonNull ImageView flashToggle, @NonNull TextView statusText) {
    this.rootView = rootView;
    this.decoratedView = decoratedView;
    this.flashToggle = flashToggle;
    this.statusText = statusText;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScannerBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so the first missing view can be named in the error.
    int id;
    missingId: {
      id = 2131361889;
      // If the view under this ID is not a DecoratedBarcodeView, ClassCastException is thrown here
      // rather than the missing-view error.
      DecoratedBarcodeView decoratedView = (DecoratedBarcodeView) ViewBindings.findChildViewById(rootView, id);
      if (decoratedView == null) {
        break missingId;
      }

      id = 2131362466;
      // Checked only after the barcode view was found. If both are missing, the barcode view's ID
      // is reported.
      ImageView flashToggle = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (flashToggle == null) {
        break missingId;
      }

      id = 2131362492;
      TextView statusText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      // The FrameLayout cast comes after all lookups, so a wrong root type is noticed only once
      // every child exists.
      return new ScannerBinding((FrameLayout) rootView, decoratedView, flashToggle, statusText);
    }
    // id holds the ID of the lookup that failed, and getResourceName turns it into a readable
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ScannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true the parent must be non-null.
    View root = inflater.inflate(2131558442, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
