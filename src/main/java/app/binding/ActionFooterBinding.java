/*
 * Wraps the action_footer layout's two text views and button in typed fields so callers reach them
 * without their own lookups. inflate builds the layout, optionally adds it to a parent, and hands
 * the root to bind. bind resolves each required child by id in a fixed order and either returns a
 * holder or throws naming the first id it could not find. The fields are final and set once by the
 * private constructor, so a holder stays tied to the one tree it was built from.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import app.R;

public final class ActionFooterBinding {
        @NonNull private final ConstraintLayout rootView;
        @NonNull public final TextView primaryText;
        @NonNull public final TextView secondaryText;
        @NonNull public final Button actionButton;

        private ActionFooterBinding(@NonNull ConstraintLayout rootView,
                                           @NonNull TextView primaryText, @NonNull TextView secondaryText,
                                           @NonNull Button actionButton) {
            this.rootView = rootView;
            this.primaryText = primaryText;
            this.secondaryText = secondaryText;
            this.actionButton = actionButton;
        }

        @NonNull
        public ConstraintLayout getRoot() {
            return rootView;
        }

        @NonNull
        public static ActionFooterBinding inflate(@NonNull LayoutInflater inflater,
                                                         @Nullable ViewGroup parent, boolean attachToParent) {
            // The parent is passed so the inflater can build layout params for the root, while
            // false keeps the root detached; attaching is left to the flag below. When
            // attachToParent is true, parent must be non-null or addView throws.
            View root = inflater.inflate(R.layout.action_footer, parent, false);
            if (attachToParent) {
                parent.addView(root);
            }
            return bind(root);
        }

        @NonNull
        public static ActionFooterBinding bind(@NonNull View rootView) {
            // Each lookup breaks out with the id of the first missing view.
            int id;
            missingId: {
                id = R.id.primaryText;
                TextView primaryText = ViewBindings.findChildViewById(rootView, id);
                if (primaryText == null) {
                    break missingId;
                }

                id = R.id.secondaryText;
                TextView secondaryText = ViewBindings.findChildViewById(rootView, id);
                if (secondaryText == null) {
                    break missingId;
                }

                id = R.id.footerActionButton;
                Button actionButton = ViewBindings.findChildViewById(rootView, id);
                if (actionButton == null) {
                    break missingId;
                }

                // The root is cast only after all three lookups succeed, so a missing child is
                // reported before a root that is not a ConstraintLayout would throw
                // ClassCastException.
                return new ActionFooterBinding((ConstraintLayout) rootView, primaryText, secondaryText,
                        actionButton);
            }
            // id still holds the failed lookup: if primaryText is found but secondaryText is not,
            // the message carries the full resource name for secondaryText.
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
    }
