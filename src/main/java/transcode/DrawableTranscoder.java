/*
 * Routes a drawable resource by its runtime type. A BitmapDrawable's bitmap is rewrapped and sent
 * to the bitmap transcoder, a GifDrawable resource goes unchanged to the drawable transcoder, and
 * any other drawable yields null.
 */
package transcode;






import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.Options;

public final class DrawableTranscoder implements Transcoder {
    public final com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool bitmapPool;
    public final Transcoder bitmapTranscoder;
    public final Transcoder drawableTranscoder;

    public DrawableTranscoder(com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool bitmapPool, Transcoder bitmapTranscoder,
                              Transcoder drawableTranscoder) {
        this.bitmapPool = bitmapPool;
        this.bitmapTranscoder = bitmapTranscoder;
        this.drawableTranscoder = drawableTranscoder;
    }

    @Override
    public Resource transcode(Resource toTranscode, Options options) {
        Drawable drawable = (Drawable)toTranscode.get();
        if (drawable instanceof BitmapDrawable) {
            // The bitmap is wrapped in a new BitmapResource tied to the pool, so the bitmap
            // transcoder receives a Resource of Bitmap rather than of Drawable.
            com.bumptech.glide.load.resource.bitmap.BitmapResource bitmapResource = com.bumptech.glide.load.resource.bitmap.BitmapResource.obtain(((BitmapDrawable) drawable).getBitmap(), bitmapPool);
            return bitmapTranscoder.transcode(bitmapResource, options);
        } else if (drawable instanceof com.bumptech.glide.load.resource.gif.GifDrawable) {
            // Passes the original resource, so the target calls get() on it itself and sees the
            // GifDrawable.
            return drawableTranscoder.transcode(toTranscode, options);
        } else {
            // Other drawable types are not supported
            return null;
        }
    }
}
