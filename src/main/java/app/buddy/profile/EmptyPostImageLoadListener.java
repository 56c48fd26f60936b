/*
 * Implements the post-load image callback with an empty body, ignoring the view, the success flag
 * and both data arguments.
 */
package app.buddy.profile;

import android.widget.ImageView;

import app.image.loader.ImageLoadCallback;

public final class EmptyPostImageLoadListener implements ImageLoadCallback {

    @Override
    public void onPostImageLoad(ImageView view, boolean success, Object
            data, Object obj) {
    }
}
