package app.common;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

import app.fileviewer.FileViewerAdapter;
import app.fileviewer.ImageViewerViewHolder;

/**
 * Work posted to the main thread after a delay; kind picks it. Kind 2: the file viewer page's
 * animated image has been set, and its animation starts.
 */
public final class EmoticonInsertTask implements Runnable {
    public final Object target;
    public final Object data;
    public final int kind;

    public EmoticonInsertTask(Object target, Object data, int kind) {
        this.target = target;
        this.data = data;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 2) {
            ImageViewerViewHolder holder = (ImageViewerViewHolder) data;
            Drawable drawable = holder.mViewerAnimatedImageView.getDrawable();
            if (drawable instanceof Animatable) {
                ((Animatable) drawable).start();
            }
        }
    }
}
