/*
 * Maps the login_form layout's labels, its username, password and email inputs, a login button and
 * a footer text onto final typed fields. inflate creates the tree and passes its root to bind.
 * bind looks up each id in declaration order and returns a holder or throws naming the first
 * absent id. The root doubles as contentLayout, so both references point at one ConstraintLayout.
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

public final class LoginFormBinding {
        @NonNull private final ConstraintLayout rootView;
        @NonNull public final TextView usernameLabel;
        @NonNull public final EditText usernameInput;
        /**
         * Same object as the private root: bind fills it with the cast root view rather than with
         * a separate lookup.
         */
        @NonNull public final ConstraintLayout contentLayout;
        @NonNull public final TextView passwordLabel;
        @NonNull public final EditText passwordInput;
        @NonNull public final TextView emailLabel;
        @NonNull public final EditText emailInput;
        @NonNull public final TextView phoneLabel;
        @NonNull public final Button loginButton;
        @NonNull public final TextView footerText;

        private LoginFormBinding(@NonNull ConstraintLayout rootView,
                                        @NonNull TextView usernameLabel, @NonNull EditText usernameInput,
                                        @NonNull ConstraintLayout contentLayout,
                                        @NonNull TextView passwordLabel, @NonNull EditText passwordInput,
                                        @NonNull TextView emailLabel, @NonNull EditText emailInput,
                                        @NonNull TextView phoneLabel, @NonNull Button loginButton,
                                        @NonNull TextView footerText) {
            this.rootView = rootView;
            this.usernameLabel = usernameLabel;
            this.usernameInput = usernameInput;
            this.contentLayout = contentLayout;
            this.passwordLabel = passwordLabel;
            this.passwordInput = passwordInput;
            this.emailLabel = emailLabel;
            this.emailInput = emailInput;
            this.phoneLabel = phoneLabel;
            this.loginButton = loginButton;
            this.footerText = footerText;
        }

        @NonNull
        public ConstraintLayout getRoot() {
            return rootView;
        }

        @NonNull
        public static LoginFormBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent, boolean attachToParent) {
            // parent supplies layout params to the inflated root without attaching it. With
            // attachToParent true, addView then needs a non-null parent.
            View root = inflater.inflate(R.layout.login_form, parent, false);
            if (attachToParent) {
                parent.addView(root);
            }
            // bind runs on the root after any attachment, so the returned holder and the parent
            // share the same view objects.
            return bind(root);
        }

        @NonNull
        public static LoginFormBinding bind(@NonNull View rootView) {
            // Each lookup breaks out with the id of the first missing view.
            int id;
            missingId: {
                id = R.id.usernameLabel;
                TextView usernameLabel = ViewBindings.findChildViewById(rootView, id);
                if (usernameLabel == null) {
                    break missingId;
                }

                id = R.id.usernameInput;
                EditText usernameInput = ViewBindings.findChildViewById(rootView, id);
                if (usernameInput == null) {
                    break missingId;
                }

                // The root is cast here, after usernameLabel and usernameInput. A root that is not
                // a ConstraintLayout therefore throws ClassCastException before the password,
                // email, phone, button and footer ids are checked.
                ConstraintLayout contentLayout = (ConstraintLayout) rootView;

                id = R.id.passwordLabel;
                TextView passwordLabel = ViewBindings.findChildViewById(rootView, id);
                if (passwordLabel == null) {
                    break missingId;
                }

                id = R.id.passwordInput;
                // The EditText type comes from the assignment, so a view of another class under
                // passwordInput throws ClassCastException at this line instead of breaking out.
                EditText passwordInput = ViewBindings.findChildViewById(rootView, id);
                if (passwordInput == null) {
                    break missingId;
                }

                id = R.id.emailLabel;
                TextView emailLabel = ViewBindings.findChildViewById(rootView, id);
                if (emailLabel == null) {
                    break missingId;
                }

                id = R.id.emailInput;
                EditText emailInput = ViewBindings.findChildViewById(rootView, id);
                if (emailInput == null) {
                    break missingId;
                }

                id = R.id.phoneLabel;
                TextView phoneLabel = ViewBindings.findChildViewById(rootView, id);
                if (phoneLabel == null) {
                    break missingId;
                }

                id = R.id.loginButton;
                Button loginButton = ViewBindings.findChildViewById(rootView, id);
                if (loginButton == null) {
                    break missingId;
                }

                // The field is footerText but the id searched is loginFooterText, so a failure
                // here is reported under loginFooterText.
                id = R.id.loginFooterText;
                TextView footerText = ViewBindings.findChildViewById(rootView, id);
                if (footerText == null) {
                    break missingId;
                }

                return new LoginFormBinding((ConstraintLayout) rootView, usernameLabel, usernameInput,
                        contentLayout, passwordLabel, passwordInput, emailLabel, emailInput, phoneLabel,
                        loginButton, footerText);
            }
            // Example: with every view but emailInput present, the break leaves id at
            // R.id.emailInput and the thrown message ends with that resource's full name.
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
    }
