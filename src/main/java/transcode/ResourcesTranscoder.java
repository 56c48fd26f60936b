/*
 * Wraps a decoded resource in a LazyBitmapDrawableResource, using a Resources object fixed at
 * construction; every constructor ends in the one that takes Resources.
 */
package transcode;





import android.content.Context;
import android.content.res.Resources;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.Options;

public class ResourcesTranscoder implements Transcoder {

    public final Resources resources;

    @SuppressWarnings("UnusedParameters")
    @Deprecated
    public ResourcesTranscoder(Resources resources, com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool bitmapPool) {
        // The bitmap pool argument is dropped, so this constructor behaves exactly like the one
        // that takes only Resources.
        this(resources);
    }

    public ResourcesTranscoder(Context context) {
        this(context.getResources());
    }

    public ResourcesTranscoder(Resources resources) {
        // Preconditions.checkNotNull throws on null, so a missing Resources fails at construction
        // rather than at transcode time.
        this.resources = com.bumptech.glide.util.Preconditions.checkNotNull(resources);
    }

    @Override
    public Resource transcode(Resource toTranscode, Options options) {
        // The input is handed to com.bumptech.glide.load.resource.bitmap.LazyBitmapDrawableResource.obtain together with the held
        // Resources.
        return com.bumptech.glide.load.resource.bitmap.LazyBitmapDrawableResource.obtain(resources, toTranscode);
    }
}
