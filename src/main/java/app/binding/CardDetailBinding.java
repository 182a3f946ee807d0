/*
 * Exposes the children of a CardView-rooted layout: eight text views and a constraint Barrier. A
 * caller passes a LayoutInflater and an optional parent to inflate, or an existing root to bind.
 * bind fetches the nine children in ID order and either returns a complete binding or throws a
 * NullPointerException naming the first child it could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;

import androidx.viewbinding.ViewBindings;

public final class CardDetailBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Required like the text views: if no Barrier carries this ID, bind fails even though a barrier
   * draws nothing itself.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final TextView countText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView detailText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView noteText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final TextView amountText;

  /**
   * Apart from the root, parameter order matches field order. All eight TextView arguments share a
   * type, so a reordering in the call from bind would compile and attach fields to the wrong
   * views.
   */
  private CardDetailBinding(@NonNull CardView rootView, @NonNull Barrier barrier,
      @NonNull TextView countText, @NonNull TextView dateText, @NonNull TextView detailText,
      @NonNull TextView nameText, @NonNull TextView noteText, @NonNull TextView statusText,
      @NonNull TextView valueText, @NonNull TextView amountText) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.countText = countText;
    this.dateText = dateText;
    this.detailText = detailText;
    this.nameText = nameText;
    this.noteText = noteText;
    this.statusText = statusText;
    this.valueText = valueText;
    this.amountText = amountText;
  }

  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Only the three-argument form is offered, so callers must pass a parent (or null) and an attach
   * flag. With attachToParent true, parent must not be null because addView is called on it.
   */
  @NonNull
  public static CardDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131558598, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardDetailBinding bind(@NonNull View rootView) {
    // Holds the last ID tried. When a lookup returns null, the break skips the constructor call,
    // and the lines after the block use this value.
    int id;
    missingId: {
      id = 2131361890;
      Barrier barrier = (Barrier) ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = 2131361927;
      TextView countText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = 2131361929;
      TextView dateText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = 2131362041;
      TextView detailText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      id = 2131362042;
      TextView nameText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = 2131362369;
      TextView noteText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (noteText == null) {
        break missingId;
      }

      id = 2131362371;
      TextView statusText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = 2131362446;
      TextView valueText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = 2131362447;
      TextView amountText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (amountText == null) {
        break missingId;
      }

      // A root that is not a CardView fails this cast with ClassCastException rather than the
      // missing-view error.
      return new CardDetailBinding((CardView) rootView, barrier, countText, dateText, detailText,
          nameText, noteText, statusText, valueText, amountText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
