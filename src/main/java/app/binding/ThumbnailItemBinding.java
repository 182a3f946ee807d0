/*
 * Binds the thumbnail_item layout's image, caption, badge image and badge text to final typed
 * fields. inflate builds the tree, optionally attaches it, and hands the root to bind. bind
 * resolves the four ids in order and returns a holder or throws naming the first missing id.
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

public final class ThumbnailItemBinding {
        @NonNull private final ConstraintLayout rootView;
        @NonNull public final ImageView thumbnailImage;
        @NonNull public final TextView thumbnailCaption;
        @NonNull public final ImageView badgeImage;
        @NonNull public final TextView badgeText;

        private ThumbnailItemBinding(@NonNull ConstraintLayout rootView,
                                            @NonNull ImageView thumbnailImage,
                                            @NonNull TextView thumbnailCaption,
                                            @NonNull ImageView badgeImage, @NonNull TextView badgeText) {
            this.rootView = rootView;
            this.thumbnailImage = thumbnailImage;
            this.thumbnailCaption = thumbnailCaption;
            this.badgeImage = badgeImage;
            this.badgeText = badgeText;
        }

        @NonNull
        public ConstraintLayout getRoot() {
            return rootView;
        }

        @NonNull
        public static ThumbnailItemBinding inflate(@NonNull LayoutInflater inflater,
                                                          @Nullable ViewGroup parent, boolean attachToParent) {
            // parent gives the root its layout params without attaching it. With attachToParent
            // true and a null parent, the addView below throws.
            View root = inflater.inflate(R.layout.thumbnail_item, parent, false);
            if (attachToParent) {
                parent.addView(root);
            }
            // bind runs after any attachment, so the holder refers to the attached views.
            return bind(root);
        }

        @NonNull
        public static ThumbnailItemBinding bind(@NonNull View rootView) {
            // Each lookup breaks out with the id of the first missing view.
            int id;
            missingId: {
                id = R.id.thumbnailImage;
                // The type is taken from the assignment, so a view under thumbnailImage that is
                // not an ImageView throws ClassCastException here rather than breaking out.
                ImageView thumbnailImage = ViewBindings.findChildViewById(rootView, id);
                if (thumbnailImage == null) {
                    break missingId;
                }

                id = R.id.thumbnailCaption;
                TextView thumbnailCaption = ViewBindings.findChildViewById(rootView, id);
                if (thumbnailCaption == null) {
                    break missingId;
                }

                id = R.id.badgeImage;
                ImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
                if (badgeImage == null) {
                    break missingId;
                }

                id = R.id.badgeText;
                TextView badgeText = ViewBindings.findChildViewById(rootView, id);
                if (badgeText == null) {
                    break missingId;
                }

                // The cast follows all four lookups, so a missing badge is reported before a wrong
                // root type could throw.
                return new ThumbnailItemBinding((ConstraintLayout) rootView, thumbnailImage,
                        thumbnailCaption, badgeImage, badgeText);
            }
            // Example: with the image and caption found but badgeImage absent, id is
            // R.id.badgeImage and badgeText is never looked up.
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
    }
