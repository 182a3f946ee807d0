/*
 * Binds an existing LinearLayoutCompat that contains a title text view and a progress bar. Only
 * bind is offered, so this binding wraps a view already in a hierarchy, as ToolbarDetailBinding,
 * ToolbarPanelBinding and ToolbarSplitBinding do with their included rows. A missing child yields
 * a NullPointerException naming its ID.
 */
package app.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;

import androidx.viewbinding.ViewBindings;

public final class ProgressRowBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView titleText;

  /**
   * Takes titleText before progressBar, matching the lookup order in bind.
   */
  private ProgressRowBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull TextView titleText, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.titleText = titleText;
  }

  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = 2131362347;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131362360;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayoutCompat; when this binding is nested, that
      // root is the include's view found by the outer binding.
      return new ProgressRowBinding((LinearLayoutCompat) rootView, titleText, progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
