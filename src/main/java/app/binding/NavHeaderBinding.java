/*
 * Collects the fifteen views of the lock form from an inflated tree into public fields, typed by
 * the role the screen gives them: buttons, text inputs and status texts. bind looks them up in
 * declaration order and stops at the first id it cannot find. It either returns a binding with
 * every field set or throws, and it builds no views, so the same layout tree has to be inflated
 * first.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import app.R;

/**
 * Binds the content of the lock certificate screen: the list of certificate rows, the lock
 * toggle and lock buttons, the certificate number and OTP inputs and the status texts. This
 * class only binds a view tree that already exists.
 */
public final class NavHeaderBinding {
        @NonNull private final LinearLayout rootView;
        /**
         * Uses R.id.recyclerView, the same id name that CoordinatorHeaderContentBinding looks up.
         */
        @NonNull public final RecyclerView recyclerView;
        /**
         * Typed as TextView despite its name, so a Button with this id also binds, because Button
         * extends TextView.
         */
        @NonNull public final TextView lockToggleBtn;
        /**
         * A view with this id that is not a Button, or with resendOtpBtn's id that is not one,
         * makes bind throw ClassCastException.
         */
        @NonNull public final Button lockCertificateBtn;
        @NonNull public final Button resendOtpBtn;
        /**
         * certNumberInput and otpInput must be EditText views; a plain TextView with either id
         * fails the cast in bind.
         */
        @NonNull public final EditText certNumberInput;
        @NonNull public final TextView otpLabel;
        @NonNull public final EditText otpInput;
        /**
         * Filled from R.id.errorTxt, whereas CoordinatorToolbarContentBinding fills its errorTxt
         * from noRecordTxt.
         */
        @NonNull public final TextView errorTxt;
        @NonNull public final TextView lockStatusTxt;
        @NonNull public final TextView noteTxt;
        @NonNull public final TextView certificateStatusTxt;
        @NonNull public final TextView certificateRegNo;
        @NonNull public final TextView lockTypeTxt;
        @NonNull public final TextView lockHintTxt;

        private NavHeaderBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView recyclerView,
                                 @NonNull TextView lockToggleBtn, @NonNull Button lockCertificateBtn,
                                 @NonNull Button resendOtpBtn, @NonNull EditText certNumberInput,
                                 @NonNull TextView otpLabel, @NonNull EditText otpInput,
                                 @NonNull TextView errorTxt, @NonNull TextView lockStatusTxt,
                                 @NonNull TextView noteTxt, @NonNull TextView certificateStatusTxt,
                                 @NonNull TextView certificateRegNo, @NonNull TextView lockTypeTxt,
                                 @NonNull TextView lockHintTxt) {
            this.rootView = rootView;
            this.recyclerView = recyclerView;
            this.lockToggleBtn = lockToggleBtn;
            this.lockCertificateBtn = lockCertificateBtn;
            this.resendOtpBtn = resendOtpBtn;
            this.certNumberInput = certNumberInput;
            this.otpLabel = otpLabel;
            this.otpInput = otpInput;
            this.errorTxt = errorTxt;
            this.lockStatusTxt = lockStatusTxt;
            this.noteTxt = noteTxt;
            this.certificateStatusTxt = certificateStatusTxt;
            this.certificateRegNo = certificateRegNo;
            this.lockTypeTxt = lockTypeTxt;
            this.lockHintTxt = lockHintTxt;
        }

        /**
         * Finds each view below rootView in field order and fails on the first one that is absent.
         * A root that is not a LinearLayout fails with a ClassCastException only after all
         * lookups succeed.
         */
        @NonNull
        public static NavHeaderBinding bind(@NonNull View rootView) {
            // Each lookup breaks out with the id of the first missing view.
            int id;
            missingId: {
                id = R.id.recyclerView;
                // ViewBindings searches each direct child of rootView and its descendants, in
                // child order, and returns the first match. rootView itself is never matched, and
                // a root that is not a ViewGroup matches nothing, so the error then names
                // recyclerView.
                RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
                if (recyclerView == null) {
                    break missingId;
                }

                id = R.id.lockToggleBtn;
                // The generic lookup casts to the declared type at this assignment. A view that
                // exists with the wrong type throws ClassCastException rather than the
                // missing-view error.
                TextView lockToggleBtn = ViewBindings.findChildViewById(rootView, id);
                if (lockToggleBtn == null) {
                    break missingId;
                }

                id = R.id.lockCertificateBtn;
                Button lockCertificateBtn = ViewBindings.findChildViewById(rootView, id);
                if (lockCertificateBtn == null) {
                    break missingId;
                }

                // The two buttons are checked one after the other. If both are absent, only
                // lockCertificateBtn is reported, because the block breaks at the first failure.
                id = R.id.resendOtpBtn;
                Button resendOtpBtn = ViewBindings.findChildViewById(rootView, id);
                if (resendOtpBtn == null) {
                    break missingId;
                }

                id = R.id.certNumberInput;
                EditText certNumberInput = ViewBindings.findChildViewById(rootView, id);
                if (certNumberInput == null) {
                    break missingId;
                }

                id = R.id.otpLabel;
                TextView otpLabel = ViewBindings.findChildViewById(rootView, id);
                if (otpLabel == null) {
                    break missingId;
                }

                // Example: if otpInput and errorTxt are both missing, id holds R.id.otpInput when
                // the block breaks, so only otpInput is named.
                id = R.id.otpInput;
                EditText otpInput = ViewBindings.findChildViewById(rootView, id);
                if (otpInput == null) {
                    break missingId;
                }

                id = R.id.errorTxt;
                TextView errorTxt = ViewBindings.findChildViewById(rootView, id);
                if (errorTxt == null) {
                    break missingId;
                }

                id = R.id.lockStatusTxt;
                TextView lockStatusTxt = ViewBindings.findChildViewById(rootView, id);
                if (lockStatusTxt == null) {
                    break missingId;
                }

                id = R.id.noteTxt;
                TextView noteTxt = ViewBindings.findChildViewById(rootView, id);
                if (noteTxt == null) {
                    break missingId;
                }

                id = R.id.certificateStatusTxt;
                TextView certificateStatusTxt = ViewBindings.findChildViewById(rootView, id);
                if (certificateStatusTxt == null) {
                    break missingId;
                }

                id = R.id.certificateRegNo;
                TextView certificateRegNo = ViewBindings.findChildViewById(rootView, id);
                if (certificateRegNo == null) {
                    break missingId;
                }

                id = R.id.lockTypeTxt;
                TextView lockTypeTxt = ViewBindings.findChildViewById(rootView, id);
                if (lockTypeTxt == null) {
                    break missingId;
                }

                // Last lookup: reaching the return means all fourteen children were found.
                id = R.id.lockHintTxt;
                TextView lockHintTxt = ViewBindings.findChildViewById(rootView, id);
                if (lockHintTxt == null) {
                    break missingId;
                }

                // The root type is checked by this cast only after every child has been found.
                return new NavHeaderBinding((LinearLayout) rootView, recyclerView, lockToggleBtn,
                        lockCertificateBtn, resendOtpBtn, certNumberInput, otpLabel, otpInput, errorTxt,
                        lockStatusTxt, noteTxt, certificateStatusTxt, certificateRegNo, lockTypeTxt,
                        lockHintTxt);
            }
            // Reports the resource name of the first missing id rather than its number.
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
    }
