/*
 * Binds a ConstraintLayout section with a RecyclerView, several TextViews and a nested progress
 * row, using exactly the IDs and order of RecyclerContentBinding. Any view tree that satisfies one
 * therefore satisfies the other. Only binding an existing view is offered. Each of the eight
 * children is required, and the first missing one ends binding with a NullPointerException naming
 * it. The root cast runs last.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;

public final class RecyclerPanelBinding {
  @NonNull
  public final TextView certificateDetailsNoteTxt;

  @NonNull
  public final TextView certificateDetailsRegNo;

  @NonNull
  public final TextView certificateDetailsStatusTxt;

  @NonNull
  public final ProgressRowBinding progressView;

  /**
   * RecyclerView found under the third ID. The cast requires that exact class or a subclass.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView certificateDetailsTitle;

  @NonNull
  public final TextView noRecordTxt;

  @NonNull
  public final TextView certificateDetailsCaption;

  /**
   * Private constructor. Argument order mirrors the lookup order in bind, which differs from the
   * field order above.
   */
  private RecyclerPanelBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView certificateDetailsNoteTxt, @NonNull TextView certificateDetailsRegNo,
      @NonNull RecyclerView recyclerView, @NonNull TextView certificateDetailsStatusTxt,
      @NonNull TextView certificateDetailsTitle, @NonNull TextView certificateDetailsCaption,
      @NonNull TextView noRecordTxt, @NonNull ProgressRowBinding progressView) {
    this.rootView = rootView;
    this.certificateDetailsNoteTxt = certificateDetailsNoteTxt;
    this.certificateDetailsRegNo = certificateDetailsRegNo;
    this.recyclerView = recyclerView;
    this.certificateDetailsStatusTxt = certificateDetailsStatusTxt;
    this.certificateDetailsTitle = certificateDetailsTitle;
    this.certificateDetailsCaption = certificateDetailsCaption;
    this.noRecordTxt = noRecordTxt;
    this.progressView = progressView;
  }

  /**
   * Lookups go in ascending ID order. With both the note text and the status text missing, only
   * the note text is reported, because it comes first.
   */
  @NonNull
  public static RecyclerPanelBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so the first missing view can be named in the error.
    int id;
    missingId: {
      id = 2131361917;
      TextView certificateDetailsNoteTxt = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (certificateDetailsNoteTxt == null) {
        break missingId;
      }

      id = 2131361918;
      TextView certificateDetailsRegNo = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (certificateDetailsRegNo == null) {
        break missingId;
      }

      id = 2131361919;
      // If the view under this ID is not a RecyclerView, ClassCastException is thrown rather than
      // the missing-view error.
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = 2131361920;
      TextView certificateDetailsStatusTxt =
          (TextView) ViewBindings.findChildViewById(rootView, id);
      if (certificateDetailsStatusTxt == null) {
        break missingId;
      }

      id = 2131361921;
      TextView certificateDetailsTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (certificateDetailsTitle == null) {
        break missingId;
      }

      id = 2131362129;
      // Checked after the title, so a missing caption is reported only when the five earlier
      // lookups succeeded.
      TextView certificateDetailsCaption = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (certificateDetailsCaption == null) {
        break missingId;
      }

      id = 2131362294;
      TextView noRecordTxt = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (noRecordTxt == null) {
        break missingId;
      }

      id = 2131362360;
      View progressView2 = ViewBindings.findChildViewById(rootView, id);
      if (progressView2 == null) {
        break missingId;
      }
      // ProgressRowBinding.bind resolves the row's own children. Its exceptions propagate
      // directly.
      ProgressRowBinding progressView = ProgressRowBinding.bind(progressView2);

      // The cast to ConstraintLayout happens only here, after every child was found.
      return new RecyclerPanelBinding((ConstraintLayout) rootView, certificateDetailsNoteTxt,
          certificateDetailsRegNo, recyclerView, certificateDetailsStatusTxt,
          certificateDetailsTitle, certificateDetailsCaption, noRecordTxt, progressView);
    }
    // Reached only when a lookup returned null. The resource name shown corresponds to id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
