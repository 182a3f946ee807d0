/*
 * Collects ten child views of a ConstraintLayout panel (texts, one input, an icon, a button and a
 * divider) into final typed fields. Callers hand an already inflated view to bind. bind checks
 * each id in declaration order and either returns a holder built through the private constructor
 * or throws naming the first missing id. The holder keeps the root in a private field next to the
 * public children.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import app.R;

public final class DetailPanelBinding {
        @NonNull private final ConstraintLayout rootView;
        @NonNull public final TextView titleText;
        @NonNull public final TextView subtitleText;
        @NonNull public final TextView labelText;
        @NonNull public final TextView hintText;
        @NonNull public final EditText inputText;
        @NonNull public final TextView errorText;
        @NonNull public final TextView helperText;
        @NonNull public final ImageView iconImage;
        @NonNull public final Button submitButton;
        @NonNull public final View dividerView;

        private DetailPanelBinding(@NonNull ConstraintLayout rootView, @NonNull TextView titleText,
                                          @NonNull TextView subtitleText, @NonNull TextView labelText, @NonNull TextView hintText,
                                          @NonNull EditText inputText, @NonNull TextView errorText,
                                          @NonNull TextView helperText, @NonNull ImageView iconImage,
                                          @NonNull Button submitButton, @NonNull View dividerView) {
            this.rootView = rootView;
            this.titleText = titleText;
            this.subtitleText = subtitleText;
            this.labelText = labelText;
            this.hintText = hintText;
            this.inputText = inputText;
            this.errorText = errorText;
            this.helperText = helperText;
            this.iconImage = iconImage;
            this.submitButton = submitButton;
            this.dividerView = dividerView;
        }

        /**
         * The view passed in must already contain every id below. Nothing in this method inflates,
         * so the caller owns the tree and how long it lives.
         */
        @NonNull
        public static DetailPanelBinding bind(@NonNull View rootView) {
            // Each lookup breaks out with the id of the first missing view.
            int id;
            missingId: {
                // Lookup order decides the report when several ids are absent: with both titleText
                // and hintText missing, the exception names titleText, because the first break
                // leaves the block.
                id = R.id.titleText;
                TextView titleText = ViewBindings.findChildViewById(rootView, id);
                if (titleText == null) {
                    break missingId;
                }

                id = R.id.subtitleText;
                TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
                if (subtitleText == null) {
                    break missingId;
                }

                id = R.id.labelText;
                TextView labelText = ViewBindings.findChildViewById(rootView, id);
                if (labelText == null) {
                    break missingId;
                }

                id = R.id.hintText;
                TextView hintText = ViewBindings.findChildViewById(rootView, id);
                if (hintText == null) {
                    break missingId;
                }

                id = R.id.inputText;
                // The generic lookup takes EditText from the assignment, so a plain TextView under
                // inputText would throw ClassCastException here instead of taking the missing-id
                // path.
                EditText inputText = ViewBindings.findChildViewById(rootView, id);
                if (inputText == null) {
                    break missingId;
                }

                id = R.id.errorText;
                TextView errorText = ViewBindings.findChildViewById(rootView, id);
                if (errorText == null) {
                    break missingId;
                }

                id = R.id.helperText;
                TextView helperText = ViewBindings.findChildViewById(rootView, id);
                if (helperText == null) {
                    break missingId;
                }

                id = R.id.iconImage;
                ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
                if (iconImage == null) {
                    break missingId;
                }

                id = R.id.submitButton;
                Button submitButton = ViewBindings.findChildViewById(rootView, id);
                if (submitButton == null) {
                    break missingId;
                }

                id = R.id.dividerView;
                // Typed as plain View, so any widget under dividerView satisfies this lookup.
                View dividerView = ViewBindings.findChildViewById(rootView, id);
                if (dividerView == null) {
                    break missingId;
                }

                // The root cast waits until all ten lookups succeed, so a missing child is
                // reported before a wrong root type raises ClassCastException.
                return new DetailPanelBinding((ConstraintLayout) rootView, titleText, subtitleText,
                        labelText, hintText, inputText, errorText, helperText, iconImage, submitButton,
                        dividerView);
            }
            // getResourceName turns the stored int back into its full resource name for the
            // message.
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
    }
