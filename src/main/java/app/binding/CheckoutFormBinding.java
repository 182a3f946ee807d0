/*
 * Gives typed access to the checkout_form layout: a pay button, a ConstraintLayout Group, card and
 * expiry inputs, their labels, amount and total texts, and a divider. inflate produces the tree
 * and passes its root to bind. bind checks the ids one by one in a fixed order and builds the
 * holder from everything it found, or throws naming the first absent id. contentLayout and the
 * private root refer to one object, so code that touches either one affects the same view.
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
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBindings;

import app.R;

public final class CheckoutFormBinding {
        @NonNull private final ConstraintLayout rootView;
        @NonNull public final Button payButton;
        @NonNull public final Group itemGroup;
        @NonNull public final TextView totalLabel;
        /**
         * Not resolved by id: bind assigns the root view itself here, so contentLayout and
         * getRoot() are the same object for every holder that bind returns.
         */
        @NonNull public final ConstraintLayout contentLayout;
        @NonNull public final EditText cardInput;
        @NonNull public final TextView cardLabel;
        @NonNull public final TextView expiryLabel;
        @NonNull public final EditText expiryInput;
        @NonNull public final TextView cvvLabel;
        @NonNull public final TextView amountText;
        @NonNull public final View dividerView;

        private CheckoutFormBinding(@NonNull ConstraintLayout rootView, @NonNull Button payButton,
                                           @NonNull Group itemGroup, @NonNull TextView totalLabel,
                                           @NonNull ConstraintLayout contentLayout,
                                           @NonNull EditText cardInput, @NonNull TextView cardLabel,
                                           @NonNull TextView expiryLabel, @NonNull EditText expiryInput,
                                           @NonNull TextView cvvLabel, @NonNull TextView amountText,
                                           @NonNull View dividerView) {
            this.rootView = rootView;
            this.payButton = payButton;
            this.itemGroup = itemGroup;
            this.totalLabel = totalLabel;
            this.contentLayout = contentLayout;
            this.cardInput = cardInput;
            this.cardLabel = cardLabel;
            this.expiryLabel = expiryLabel;
            this.expiryInput = expiryInput;
            this.cvvLabel = cvvLabel;
            this.amountText = amountText;
            this.dividerView = dividerView;
        }

        @NonNull
        public ConstraintLayout getRoot() {
            return rootView;
        }

        @NonNull
        public static CheckoutFormBinding inflate(@NonNull LayoutInflater inflater,
                                                         @Nullable ViewGroup parent, boolean attachToParent) {
            // Passing parent with false lets the inflater build the root's layout params from the
            // parent without attaching it. The later addView does the attaching, and it needs a
            // non-null parent whenever attachToParent is true.
            View root = inflater.inflate(R.layout.checkout_form, parent, false);
            if (attachToParent) {
                parent.addView(root);
            }
            return bind(root);
        }

        @NonNull
        public static CheckoutFormBinding bind(@NonNull View rootView) {
            // Each lookup breaks out with the id of the first missing view.
            int id;
            missingId: {
                id = R.id.payButton;
                Button payButton = ViewBindings.findChildViewById(rootView, id);
                if (payButton == null) {
                    break missingId;
                }

                id = R.id.itemGroup;
                // The Group type comes from this assignment to the generic lookup, so a view of
                // another class under itemGroup fails with ClassCastException here rather than
                // through the missing-id path.
                Group itemGroup = ViewBindings.findChildViewById(rootView, id);
                if (itemGroup == null) {
                    break missingId;
                }

                id = R.id.totalLabel;
                TextView totalLabel = ViewBindings.findChildViewById(rootView, id);
                if (totalLabel == null) {
                    break missingId;
                }

                // This cast runs after only three lookups. A root that is not a ConstraintLayout
                // therefore throws ClassCastException here even if a later id such as cardInput is
                // also absent, while a missing payButton, itemGroup or totalLabel is still
                // reported first.
                ConstraintLayout contentLayout = (ConstraintLayout) rootView;

                id = R.id.cardInput;
                EditText cardInput = ViewBindings.findChildViewById(rootView, id);
                if (cardInput == null) {
                    break missingId;
                }

                id = R.id.cardLabel;
                TextView cardLabel = ViewBindings.findChildViewById(rootView, id);
                if (cardLabel == null) {
                    break missingId;
                }

                id = R.id.expiryLabel;
                TextView expiryLabel = ViewBindings.findChildViewById(rootView, id);
                if (expiryLabel == null) {
                    break missingId;
                }

                id = R.id.expiryInput;
                EditText expiryInput = ViewBindings.findChildViewById(rootView, id);
                if (expiryInput == null) {
                    break missingId;
                }

                id = R.id.cvvLabel;
                TextView cvvLabel = ViewBindings.findChildViewById(rootView, id);
                if (cvvLabel == null) {
                    break missingId;
                }

                id = R.id.amountText;
                TextView amountText = ViewBindings.findChildViewById(rootView, id);
                if (amountText == null) {
                    break missingId;
                }

                // The field is dividerView but the id searched is checkoutDivider, so a rename in
                // the layout has to change this id, not the field.
                id = R.id.checkoutDivider;
                View dividerView = ViewBindings.findChildViewById(rootView, id);
                if (dividerView == null) {
                    break missingId;
                }

                return new CheckoutFormBinding((ConstraintLayout) rootView, payButton, itemGroup,
                        totalLabel, contentLayout, cardInput, cardLabel, expiryLabel, expiryInput,
                        cvvLabel, amountText, dividerView);
            }
            // Example: with payButton through cvvLabel present and amountText absent, id equals
            // R.id.amountText at the break, and the message ends with that resource's full
            // package:type/entry name.
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
    }
