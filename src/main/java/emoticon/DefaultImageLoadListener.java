/*
 * Restores the placeholder resource on an image view whose load failed and leaves successful loads
 * alone.
 */
package emoticon;

import android.widget.ImageView;

import meldenia.view.MeldeniaUtils;
import app.image.loader.ImageLoadCallback;

public final class DefaultImageLoadListener implements ImageLoadCallback {
    @Override
    public void onPostImageLoad(ImageView imageView, boolean loaded, Object data, Object extra) {
        if (!loaded) {
            imageView.setImageResource(MeldeniaUtils.getExtcharListItemResId());
        }
    }
}
