/*
 * Forwards the image loader's completion to the requester's callback as a cache-thumbnail result.
 */
package app.download;

import android.widget.ImageView;

import app.file.tasks.FileBoxViewHolder;
import app.image.loader.ImageLoadCallback;

public final class ThumbnailLoadListener implements ImageLoadCallback {
    public final ThumbnailRequester requester;

    public ThumbnailLoadListener(ThumbnailRequester requester) {
        this.requester = requester;
    }

    @Override
    public void onPostImageLoad(ImageView imageView, boolean result, Object browserCallback, Object extra) {
        // The holder arrives as the loader's untyped argument. Anything other than a
        // FileBoxViewHolder, including null, is reported as a null holder. Nothing is sent when
        // the callback is null.
        if (requester.callback != null) {
            FileBoxViewHolder holder = null;
            if (browserCallback instanceof FileBoxViewHolder) {
                holder = (FileBoxViewHolder) browserCallback;
            }
            requester.callback.responseCacheThumb(result, holder);
        }
    }
}
