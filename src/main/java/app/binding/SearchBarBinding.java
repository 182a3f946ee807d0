/*
 * Binds the search_bar layout: a heading, a query input, hint and count texts, and a search
 * button, with the root also exposed as contentLayout. inflate builds the tree and passes its root
 * to bind. bind casts the root first and then resolves each child id in order, returning a holder
 * or throwing on the first missing one.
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

public final class SearchBarBinding {
        @NonNull private final ConstraintLayout rootView;
        /**
         * Same object as the private root, set from the cast in bind rather than by id.
         */
        @NonNull public final ConstraintLayout contentLayout;
        @NonNull public final TextView titleText;
        @NonNull public final EditText queryInput;
        @NonNull public final TextView hintText;
        @NonNull public final TextView countText;
        @NonNull public final Button searchButton;

        private SearchBarBinding(@NonNull ConstraintLayout rootView,
                                        @NonNull ConstraintLayout contentLayout, @NonNull TextView titleText,
                                        @NonNull EditText queryInput, @NonNull TextView hintText,
                                        @NonNull TextView countText, @NonNull Button searchButton) {
            this.rootView = rootView;
            this.contentLayout = contentLayout;
            this.titleText = titleText;
            this.queryInput = queryInput;
            this.hintText = hintText;
            this.countText = countText;
            this.searchButton = searchButton;
        }

        @NonNull
        public ConstraintLayout getRoot() {
            return rootView;
        }

        @NonNull
        public static SearchBarBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent, boolean attachToParent) {
            // parent only supplies layout params. Attaching is done by addView below, which throws
            // if attachToParent is true and parent is null.
            View root = inflater.inflate(R.layout.search_bar, parent, false);
            if (attachToParent) {
                parent.addView(root);
            }
            return bind(root);
        }

        @NonNull
        public static SearchBarBinding bind(@NonNull View rootView) {
            // Each lookup breaks out with the id of the first missing view.
            int id;
            missingId: {
                // The cast is the first step, so a root that is not a ConstraintLayout throws
                // ClassCastException before any id is looked up.
                ConstraintLayout contentLayout = (ConstraintLayout) rootView;

                // The field titleText comes from the headingText id, and hintText below comes from
                // queryHint.
                id = R.id.headingText;
                TextView titleText = ViewBindings.findChildViewById(rootView, id);
                if (titleText == null) {
                    break missingId;
                }

                id = R.id.queryInput;
                EditText queryInput = ViewBindings.findChildViewById(rootView, id);
                if (queryInput == null) {
                    break missingId;
                }

                id = R.id.queryHint;
                TextView hintText = ViewBindings.findChildViewById(rootView, id);
                if (hintText == null) {
                    break missingId;
                }

                id = R.id.countText;
                TextView countText = ViewBindings.findChildViewById(rootView, id);
                if (countText == null) {
                    break missingId;
                }

                id = R.id.searchButton;
                Button searchButton = ViewBindings.findChildViewById(rootView, id);
                if (searchButton == null) {
                    break missingId;
                }

                return new SearchBarBinding((ConstraintLayout) rootView, contentLayout, titleText,
                        queryInput, hintText, countText, searchButton);
            }
            // Example: with headingText and queryInput found but queryHint absent, id is
            // R.id.queryHint at the break and the message names that resource.
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
    }
