/*
 * Collects thirteen child views of a ConstraintLayout form: the same ten texts, input, icon,
 * button and divider ids that DetailPanelBinding reads, plus a RelativeLayout, a Spinner and a
 * footer text. Callers pass an already inflated view to bind. bind looks up every id in
 * declaration order and returns a holder through the private constructor, or throws naming the
 * first absent id. Unlike the classes that alias contentLayout to the root, here it is a separate
 * child found by id.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import app.R;

public final class SettingsFormBinding {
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
        /**
         * A child RelativeLayout found under R.id.contentLayout, distinct from the root.
         */
        @NonNull public final RelativeLayout contentLayout;
        @NonNull public final Spinner optionSpinner;
        @NonNull public final TextView footerText;

        private SettingsFormBinding(@NonNull ConstraintLayout rootView, @NonNull TextView titleText,
                                           @NonNull TextView subtitleText, @NonNull TextView labelText, @NonNull TextView hintText,
                                           @NonNull EditText inputText, @NonNull TextView errorText,
                                           @NonNull TextView helperText, @NonNull ImageView iconImage,
                                           @NonNull Button submitButton, @NonNull View dividerView,
                                           @NonNull RelativeLayout contentLayout, @NonNull Spinner optionSpinner,
                                           @NonNull TextView footerText) {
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
            this.contentLayout = contentLayout;
            this.optionSpinner = optionSpinner;
            this.footerText = footerText;
        }

        /**
         * The given view must already hold all thirteen ids. bind does no inflation, so the caller
         * owns the tree.
         */
        @NonNull
        public static SettingsFormBinding bind(@NonNull View rootView) {
            // Each lookup breaks out with the id of the first missing view.
            int id;
            missingId: {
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
                // Typed as plain View, so any widget under dividerView passes this lookup.
                View dividerView = ViewBindings.findChildViewById(rootView, id);
                if (dividerView == null) {
                    break missingId;
                }

                id = R.id.contentLayout;
                // The generic result is cast on assignment, so a view under contentLayout that is
                // not a RelativeLayout fails here with ClassCastException instead of taking the
                // missing-id path.
                RelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
                if (contentLayout == null) {
                    break missingId;
                }

                id = R.id.optionSpinner;
                // The Spinner lookup comes after the RelativeLayout, so when both are absent the
                // exception names contentLayout.
                Spinner optionSpinner = ViewBindings.findChildViewById(rootView, id);
                if (optionSpinner == null) {
                    break missingId;
                }

                id = R.id.footerText;
                TextView footerText = ViewBindings.findChildViewById(rootView, id);
                if (footerText == null) {
                    break missingId;
                }

                // The root cast runs only after all thirteen lookups, so missing ids are always
                // reported ahead of a wrong root type.
                return new SettingsFormBinding((ConstraintLayout) rootView, titleText, subtitleText,
                        labelText, hintText, inputText, errorText, helperText, iconImage, submitButton,
                        dividerView, contentLayout, optionSpinner, footerText);
            }
            // Example: with every view but footerText present, id holds R.id.footerText and the
            // message carries that resource's full name.
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
    }
