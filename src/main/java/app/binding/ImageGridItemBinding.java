/*
 * Binds the image_grid_item layout: four images and three captions, held as final typed fields
 * beside the private ConstraintLayout root. Both inflate overloads end in bind; the one-argument
 * form gets there by forwarding a null parent with no attachment. bind resolves the seven ids in a
 * fixed order and returns a holder, or throws naming the first id it could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import app.R;

public final class ImageGridItemBinding {
        @NonNull private final ConstraintLayout rootView;
        @NonNull public final ImageView firstImage;
        @NonNull public final TextView firstCaption;
        @NonNull public final ImageView secondImage;
        @NonNull public final TextView secondCaption;
        @NonNull public final ImageView thirdImage;
        @NonNull public final TextView thirdCaption;
        /**
         * Unlike the first three images, the fourth has no caption field next to it in this
         * holder.
         */
        @NonNull public final ImageView fourthImage;

        private ImageGridItemBinding(@NonNull ConstraintLayout rootView,
                                            @NonNull ImageView firstImage, @NonNull TextView firstCaption,
                                            @NonNull ImageView secondImage, @NonNull TextView secondCaption,
                                            @NonNull ImageView thirdImage, @NonNull TextView thirdCaption,
                                            @NonNull ImageView fourthImage) {
            this.rootView = rootView;
            this.firstImage = firstImage;
            this.firstCaption = firstCaption;
            this.secondImage = secondImage;
            this.secondCaption = secondCaption;
            this.thirdImage = thirdImage;
            this.thirdCaption = thirdCaption;
            this.fourthImage = fourthImage;
        }

        @NonNull
        public ConstraintLayout getRoot() {
            return rootView;
        }

        @NonNull
        public static ImageGridItemBinding inflate(@NonNull LayoutInflater inflater) {
            // With a null parent, the root's layout params are not derived from any parent. The
            // false flag keeps the addView branch from being reached with a null parent.
            return inflate(inflater, null, false);
        }

        @NonNull
        public static ImageGridItemBinding inflate(@NonNull LayoutInflater inflater,
                                                          @Nullable ViewGroup parent, boolean attachToParent) {
            // parent only informs the layout params here. The root is attached, if at all, by the
            // explicit addView below, and attachToParent true with a null parent makes that call
            // throw.
            View root = inflater.inflate(R.layout.image_grid_item, parent, false);
            if (attachToParent) {
                parent.addView(root);
            }
            // bind gets the same root whether or not it was attached, because each id is searched
            // for under that root.
            return bind(root);
        }

        @NonNull
        public static ImageGridItemBinding bind(@NonNull View rootView) {
            // Each lookup breaks out with the id of the first missing view.
            int id;
            missingId: {
                id = R.id.firstImage;
                // Image and caption ids alternate in this order, so when both secondImage and
                // thirdCaption are absent the exception names secondImage.
                ImageView firstImage = ViewBindings.findChildViewById(rootView, id);
                if (firstImage == null) {
                    break missingId;
                }

                id = R.id.firstCaption;
                TextView firstCaption = ViewBindings.findChildViewById(rootView, id);
                if (firstCaption == null) {
                    break missingId;
                }

                id = R.id.secondImage;
                ImageView secondImage = ViewBindings.findChildViewById(rootView, id);
                if (secondImage == null) {
                    break missingId;
                }

                id = R.id.secondCaption;
                TextView secondCaption = ViewBindings.findChildViewById(rootView, id);
                if (secondCaption == null) {
                    break missingId;
                }

                id = R.id.thirdImage;
                ImageView thirdImage = ViewBindings.findChildViewById(rootView, id);
                if (thirdImage == null) {
                    break missingId;
                }

                id = R.id.thirdCaption;
                TextView thirdCaption = ViewBindings.findChildViewById(rootView, id);
                if (thirdCaption == null) {
                    break missingId;
                }

                id = R.id.fourthImage;
                ImageView fourthImage = ViewBindings.findChildViewById(rootView, id);
                if (fourthImage == null) {
                    break missingId;
                }

                // The cast to ConstraintLayout is reached only after all seven lookups, so a
                // missing id is reported ahead of a wrong root type.
                return new ImageGridItemBinding((ConstraintLayout) rootView, firstImage, firstCaption,
                        secondImage, secondCaption, thirdImage, thirdCaption, fourthImage);
            }
            // id is left at the lookup that broke out, so the message names exactly one missing
            // view even when several are absent.
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
    }
