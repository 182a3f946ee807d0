/*
 * Looks up five fixed children of an inflated certificate panel and exposes them as public fields.
 * bind either returns a binding with every view present or throws, so callers never see a partly
 * filled binding. The fields are only references: setting their text or adapters changes the views
 * in the original tree.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import app.R;

/**
 * Binds the content of the manual certificate details screen: the list of certificate rows, the
 * error text and the note, status and registration number texts. It is the certificate content
 * panel that RecyclerContentBinding also binds, under the names this screen reads. This class
 * only binds a view tree that already exists.
 */
public final class CoordinatorToolbarContentBinding {
        @NonNull private final ConstraintLayout rootView;
        /**
         * Filled from R.id.certificate_details_recycler; the field name does not match the id.
         */
        @NonNull public final RecyclerView recycler;
        /**
         * Filled from R.id.noRecordTxt, so errorTxt is that view under another name.
         */
        @NonNull public final TextView errorTxt;
        @NonNull public final TextView certificateDetailsNoteTxt;
        @NonNull public final TextView certificateDetailsStatusTxt;
        @NonNull public final TextView certificateDetailsRegNo;

        private CoordinatorToolbarContentBinding(@NonNull ConstraintLayout rootView,
                                                 @NonNull RecyclerView recycler, @NonNull TextView errorTxt,
                                                 @NonNull TextView certificateDetailsNoteTxt,
                                                 @NonNull TextView certificateDetailsStatusTxt,
                                                 @NonNull TextView certificateDetailsRegNo) {
            this.rootView = rootView;
            this.recycler = recycler;
            this.errorTxt = errorTxt;
            this.certificateDetailsNoteTxt = certificateDetailsNoteTxt;
            this.certificateDetailsStatusTxt = certificateDetailsStatusTxt;
            this.certificateDetailsRegNo = certificateDetailsRegNo;
        }

        /**
         * Finds each view below rootView in field order and fails on the first one that is absent.
         * A root that is not a ConstraintLayout fails with a ClassCastException only after all
         * lookups succeed.
         */
        @NonNull
        public static CoordinatorToolbarContentBinding bind(@NonNull View rootView) {
            // Each lookup breaks out with the id of the first missing view.
            int id;
            missingId: {
                id = R.id.certificate_details_recycler;
                // Each lookup searches the subtree of each direct child of rootView in child order
                // and takes the first match. A root that is not a ViewGroup finds nothing, so the
                // error names certificate_details_recycler.
                RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
                if (recycler == null) {
                    break missingId;
                }

                id = R.id.noRecordTxt;
                // If a view with this id exists but is not a TextView, this assignment throws
                // ClassCastException, not the missing-view error.
                TextView errorTxt = ViewBindings.findChildViewById(rootView, id);
                if (errorTxt == null) {
                    break missingId;
                }

                id = R.id.certificateDetailsNoteTxt;
                TextView certificateDetailsNoteTxt = ViewBindings.findChildViewById(rootView, id);
                if (certificateDetailsNoteTxt == null) {
                    break missingId;
                }

                id = R.id.certificateDetailsStatusTxt;
                TextView certificateDetailsStatusTxt = ViewBindings.findChildViewById(rootView, id);
                if (certificateDetailsStatusTxt == null) {
                    break missingId;
                }

                // Checked last, so it is reported only when every earlier view is present.
                id = R.id.certificateDetailsRegNo;
                TextView certificateDetailsRegNo = ViewBindings.findChildViewById(rootView, id);
                if (certificateDetailsRegNo == null) {
                    break missingId;
                }

                // The root type is checked by this cast only after every child has been found.
                return new CoordinatorToolbarContentBinding((ConstraintLayout) rootView, recycler,
                        errorTxt, certificateDetailsNoteTxt, certificateDetailsStatusTxt,
                        certificateDetailsRegNo);
            }
            // Reports the resource name of the first missing id rather than its number.
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
    }
