/*
 * Acts as a Glide request listener for one viewer page. It tells the presenter's view whether an
 * animated image loaded, passing the page's holder and ViewerData. Both handlers return false, so
 * Glide still carries out its normal handling of the target after the view is notified.
 */
package app.download;

import android.graphics.drawable.Drawable;

import app.fileviewer.AnimatedImageCallback;
import app.fileviewer.ImageViewerViewHolder;
import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.uc3.fileviewer.data.ViewerData;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.load.DataSource;

public final class ViewerImageLoadListener implements RequestListener {
    public final FileViewerPresenter controller;
    public final ImageViewerViewHolder itemView;
    public final ViewerData viewerData;

    public ViewerImageLoadListener(FileViewerPresenter controller, ImageViewerViewHolder imageViewerViewHolder, ViewerData viewerData) {
        this.controller = controller;
        this.itemView = imageViewerViewHolder;
        this.viewerData = viewerData;
    }

    @Override
    public boolean onLoadFailed(GlideException glideException, Object model, Target target, boolean isFirstResource) {
        // The view is cast to AnimatedImageCallback, so a view that does not implement it throws,
        // while a null view is skipped. Failure passes the grey image drawable with fail set to
        // true.
        if (controller.view != null) {
            ((AnimatedImageCallback) controller.view).setAnimatedBitmapImageFailView(
                    itemView, viewerData, R.drawable.icn_image_grey_l_106x84, true);
        }
        return false;
    }

    public boolean onResourceReady(Drawable drawable, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        if (controller.view != null) {
            ((AnimatedImageCallback) controller.view).setAnimatedBitmapImageView(itemView, viewerData);
        }
        return false;
    }
    @Override
    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        return this.onResourceReady((Drawable) resource, model, target, dataSource, isFirstResource);
    }
}
