/*
 * Binds the profile_header layout, including one nested layout that is bound as its own
 * ProgressRowBinding and stored as a field. inflate builds the tree and hands the root to bind.
 * bind checks nameText, casts the root, binds the include, then checks the remaining ids,
 * returning a holder or throwing on the first absent id. contentLayout and the private root are
 * the same ConstraintLayout.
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

import app.R;

public final class ProfileHeaderBinding {
        @NonNull private final ConstraintLayout rootView;
        @NonNull public final TextView nameText;
        @NonNull public final ConstraintLayout contentLayout;
        /**
         * Holds the nested binding object rather than the include's root View.
         */
        @NonNull public final ProgressRowBinding includedHeader;
        @NonNull public final Button actionButton;
        @NonNull public final EditText bioInput;
        @NonNull public final TextView statusText;

        private ProfileHeaderBinding(@NonNull ConstraintLayout rootView, @NonNull TextView nameText,
                                            @NonNull ConstraintLayout contentLayout,
                                            @NonNull ProgressRowBinding includedHeader, @NonNull Button actionButton,
                                            @NonNull EditText bioInput, @NonNull TextView statusText) {
            this.rootView = rootView;
            this.nameText = nameText;
            this.contentLayout = contentLayout;
            this.includedHeader = includedHeader;
            this.actionButton = actionButton;
            this.bioInput = bioInput;
            this.statusText = statusText;
        }

        @NonNull
        public ConstraintLayout getRoot() {
            return rootView;
        }

        @NonNull
        public static ProfileHeaderBinding inflate(@NonNull LayoutInflater inflater,
                                                          @Nullable ViewGroup parent, boolean attachToParent) {
            // parent informs the layout params only. Attaching happens through addView below,
            // which needs a non-null parent when attachToParent is true.
            View root = inflater.inflate(R.layout.profile_header, parent, false);
            if (attachToParent) {
                parent.addView(root);
            }
            return bind(root);
        }

        @NonNull
        public static ProfileHeaderBinding bind(@NonNull View rootView) {
            // Each lookup breaks out with the id of the first missing view.
            int id;
            missingId: {
                id = R.id.nameText;
                TextView nameText = ViewBindings.findChildViewById(rootView, id);
                if (nameText == null) {
                    break missingId;
                }

                // The cast comes before the include and the later lookups: a root of another type
                // throws ClassCastException here, after nameText has already been checked.
                ConstraintLayout contentLayout = (ConstraintLayout) rootView;

                // Only the include's own root is checked here. The views inside it are bound by
                // ProgressRowBinding, not by this method's missing-id path.
                id = R.id.includedHeader;
                View includedHeader = ViewBindings.findChildViewById(rootView, id);
                if (includedHeader == null) {
                    break missingId;
                }
                // This is bound as soon as the include is found. Any failure in it comes from
                // ProgressRowBinding before the later views here are checked.
                ProgressRowBinding binding_includedHeader = ProgressRowBinding.bind(includedHeader);

                // Reached only when the nested bind returned normally, so this lookup and the next
                // two come after the whole included tree.
                id = R.id.actionButton;
                Button actionButton = ViewBindings.findChildViewById(rootView, id);
                if (actionButton == null) {
                    break missingId;
                }

                id = R.id.bioInput;
                EditText bioInput = ViewBindings.findChildViewById(rootView, id);
                if (bioInput == null) {
                    break missingId;
                }

                id = R.id.statusText;
                TextView statusText = ViewBindings.findChildViewById(rootView, id);
                if (statusText == null) {
                    break missingId;
                }

                // The nested binding goes into includedHeader. The root cast repeats the earlier
                // one on the same unchanged parameter, so it cannot fail at this point.
                return new ProfileHeaderBinding((ConstraintLayout) rootView, nameText, contentLayout,
                        binding_includedHeader, actionButton, bioInput, statusText);
            }
            // Example: with nameText and the include present but bioInput absent, id is
            // R.id.bioInput when the block exits.
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
    }
