/*
 * Holds one pager page's container and zoomable image view, and tags both with the same boxed
 * position so either view can identify its page.
 */
package app.fileviewer;

import android.widget.FrameLayout;

import com.drabenia.android.brarinor.uclib.image.pinchzoom.PinchZoomImageView;

public final class ImageViewHolder {
    public FrameLayout frameLayout;
    public PinchZoomImageView imageView;

    public void setPosition(int position) {
        this.frameLayout.setTag(Integer.valueOf(position));
        this.imageView.setTag(Integer.valueOf(position));
    }
}
