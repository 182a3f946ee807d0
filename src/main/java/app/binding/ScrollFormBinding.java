/*
 * Binds the scroll_form layout, whose root is a ScrollView. It holds the layout's texts, its name
 * and notes inputs, a save button and a nested ProgressRowBinding for one include. inflate creates
 * the tree and passes the root to bind, which looks up a title, binds the include, then checks the
 * rest in order, returning a holder or throwing on the first absent id. Several fields are found
 * under ids with other names, so the field list is not a guide to the layout's ids.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import app.R;

public final class ScrollFormBinding {
        /**
         * Typed ScrollView, not ConstraintLayout. bind casts to ScrollView only after every lookup
         * succeeds, so a wrong root type shows up as ClassCastException after the missing-id
         * checks.
         */
        @NonNull private final ScrollView rootView;
        @NonNull public final TextView titleText;
        @NonNull public final ProgressRowBinding includedHeader;
        @NonNull public final Button saveButton;
        @NonNull public final TextView labelText;
        @NonNull public final EditText nameInput;
        @NonNull public final TextView nameLabel;
        @NonNull public final EditText notesInput;
        @NonNull public final TextView notesLabel;

        private ScrollFormBinding(@NonNull ScrollView rootView, @NonNull TextView titleText,
                                         @NonNull ProgressRowBinding includedHeader, @NonNull Button saveButton,
                                         @NonNull TextView labelText, @NonNull EditText nameInput,
                                         @NonNull TextView nameLabel, @NonNull EditText notesInput,
                                         @NonNull TextView notesLabel) {
            this.rootView = rootView;
            this.titleText = titleText;
            this.includedHeader = includedHeader;
            this.saveButton = saveButton;
            this.labelText = labelText;
            this.nameInput = nameInput;
            this.nameLabel = nameLabel;
            this.notesInput = notesInput;
            this.notesLabel = notesLabel;
        }

        @NonNull
        public ScrollView getRoot() {
            return rootView;
        }

        @NonNull
        public static ScrollFormBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup parent, boolean attachToParent) {
            // parent is used for layout params without attaching. The explicit addView below needs
            // a non-null parent whenever attachToParent is true.
            View root = inflater.inflate(R.layout.scroll_form, parent, false);
            if (attachToParent) {
                parent.addView(root);
            }
            return bind(root);
        }

        @NonNull
        public static ScrollFormBinding bind(@NonNull View rootView) {
            // Each lookup breaks out with the id of the first missing view.
            int id;
            missingId: {
                // titleText is found under formTitleText.
                id = R.id.formTitleText;
                TextView titleText = ViewBindings.findChildViewById(rootView, id);
                if (titleText == null) {
                    break missingId;
                }

                // Only the include root is looked up here. Its inner views are bound by
                // ProgressRowBinding, outside this method's missing-id reporting.
                id = R.id.formHeader;
                View includedHeader = ViewBindings.findChildViewById(rootView, id);
                if (includedHeader == null) {
                    break missingId;
                }
                // The call is not wrapped in any handler, so an exception from the nested bind
                // leaves this method at once, and saveButton and the later ids are never checked.
                ProgressRowBinding binding_includedHeader = ProgressRowBinding.bind(includedHeader);

                id = R.id.saveButton;
                Button saveButton = ViewBindings.findChildViewById(rootView, id);
                if (saveButton == null) {
                    break missingId;
                }

                // labelText is found under headingText, the same id name that SearchBarBinding
                // reads into its titleText field.
                id = R.id.headingText;
                TextView labelText = ViewBindings.findChildViewById(rootView, id);
                if (labelText == null) {
                    break missingId;
                }

                id = R.id.nameInput;
                EditText nameInput = ViewBindings.findChildViewById(rootView, id);
                if (nameInput == null) {
                    break missingId;
                }

                id = R.id.nameLabel;
                TextView nameLabel = ViewBindings.findChildViewById(rootView, id);
                if (nameLabel == null) {
                    break missingId;
                }

                id = R.id.notesInput;
                EditText notesInput = ViewBindings.findChildViewById(rootView, id);
                if (notesInput == null) {
                    break missingId;
                }

                id = R.id.notesLabel;
                TextView notesLabel = ViewBindings.findChildViewById(rootView, id);
                if (notesLabel == null) {
                    break missingId;
                }

                // Example: with every id present the holder is built. If notesInput is absent, id
                // stays R.id.notesInput, the message names it, and notesLabel is never looked up.
                return new ScrollFormBinding((ScrollView) rootView, titleText, binding_includedHeader,
                        saveButton, labelText, nameInput, nameLabel, notesInput, notesLabel);
            }
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
    }
