package app.download;

import android.graphics.drawable.Drawable;

import M1.a_2;
import P1.W_2;
import app.fileviewer.AnimatedImageCallback;
import app.fileviewer.ImageViewerViewHolder;
import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.uc3.fileviewer.data.ViewerData;
import g2.h_2;
import h2.n_2;

/**
 * Passes an image load outcome to the presenter's view as an animated image result.
 */
public final class ViewerImageLoadListener implements h_2 {
    public final FileViewerPresenter controller;
    public final ImageViewerViewHolder itemView;
    public final ViewerData viewerData;

    public ViewerImageLoadListener(FileViewerPresenter controller, ImageViewerViewHolder imageViewerViewHolder, ViewerData viewerData) {
        this.controller = controller;
        this.itemView = imageViewerViewHolder;
        this.viewerData = viewerData;
    }

    @Override
    public boolean onLoadFailed(W_2 glideException, Object obj, n_2 target, boolean isFirstResource) {
        // Skipped when the presenter has no view. When present, the view must implement
        // AnimatedImageCallback or the cast throws.
        if (controller.view != null) {
            ((AnimatedImageCallback) controller.view).setAnimatedBitmapImageFailView(
                    itemView, viewerData, R.drawable.icn_image_grey_l_106x84, true);
        }
        return false;
    }

    public boolean onResourceReady(Drawable drawable, Object obj, n_2 target, a_2 dataSource, boolean isFirstResource) {
        if (controller.view != null) {
            ((AnimatedImageCallback) controller.view).setAnimatedBitmapImageView(itemView, viewerData);
        }
        return false;
    }
    /**
     * Generic entry point. The cast means a resource that is not a Drawable throws
     * ClassCastException.
     */
    @Override
    public boolean onResourceReady(Object resource, Object model, n_2 target, a_2 dataSource, boolean isFirstResource) {
        return this.onResourceReady((Drawable) resource, model, target, dataSource, isFirstResource);
    }
}
