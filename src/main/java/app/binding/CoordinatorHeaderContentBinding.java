/*
 * Looks up four children of an inflated root by id and keeps them in public fields for the screen
 * to use. The loader child is wrapped in its own ProgressRowBinding, and getRoot hands back the
 * root that was passed in. If a view is missing, bind throws and builds nothing, so a binding
 * object always holds every view.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import app.R;

/**
 * Binds the content of the locked-certificates screen: its loading row (an include with its own
 * nested binding), the list, the list header and the view shown when the list is empty. This
 * class only binds a view tree that already exists.
 */
public final class CoordinatorHeaderContentBinding {
        @NonNull private final ConstraintLayout rootView;
        /**
         * Comes from ProgressRowBinding.bind on the loader view, not from a plain lookup.
         */
        @NonNull public final ProgressRowBinding loader;
        @NonNull public final RecyclerView recyclerView;
        @NonNull public final View listHeader;
        @NonNull public final View emptyView;

        private CoordinatorHeaderContentBinding(@NonNull ConstraintLayout rootView,
                                                @NonNull ProgressRowBinding loader,
                                                @NonNull RecyclerView recyclerView, @NonNull View listHeader,
                                                @NonNull View emptyView) {
            this.rootView = rootView;
            this.loader = loader;
            this.recyclerView = recyclerView;
            this.listHeader = listHeader;
            this.emptyView = emptyView;
        }

        /**
         * Returns the same view that was given to bind, typed as ConstraintLayout.
         */
        @NonNull
        public ConstraintLayout getRoot() {
            return rootView;
        }

        /**
         * Finds each view below rootView in field order and fails on the first one that is absent.
         * A root that is not a ConstraintLayout fails with a ClassCastException only after all
         * lookups succeed.
         */
        @NonNull
        public static CoordinatorHeaderContentBinding bind(@NonNull View rootView) {
            // Each lookup breaks out with the id of the first missing view.
            int id;
            missingId: {
                id = R.id.loader;
                // ViewBindings looks inside each direct child of rootView in turn and returns the
                // first match. rootView itself never matches, and a root that is not a ViewGroup
                // makes this first lookup fail.
                View loader = ViewBindings.findChildViewById(rootView, id);
                if (loader == null) {
                    break missingId;
                }
                // The nested binding checks its own children and may throw for them.
                ProgressRowBinding binding_loader = ProgressRowBinding.bind(loader);

                id = R.id.recyclerView;
                // If a view with this id is not a RecyclerView, a ClassCastException is thrown
                // here instead of the missing-view error.
                RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
                if (recyclerView == null) {
                    break missingId;
                }

                id = R.id.listHeader;
                View listHeader = ViewBindings.findChildViewById(rootView, id);
                if (listHeader == null) {
                    break missingId;
                }

                id = R.id.emptyView;
                View emptyView = ViewBindings.findChildViewById(rootView, id);
                if (emptyView == null) {
                    break missingId;
                }

                // The root type is checked by this cast only after every child has been found.
                return new CoordinatorHeaderContentBinding((ConstraintLayout) rootView, binding_loader,
                        recyclerView, listHeader, emptyView);
            }
            // Reports the resource name of the first missing id rather than its number.
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
    }
