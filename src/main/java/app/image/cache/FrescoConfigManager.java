/*
 * Lazily created singleton that keeps the first context it is given. It clears Fresco's pipeline
 * caches, and it builds a pipeline config whose main disk cache is a FrescoDiskCache folder under
 * the app's image cache path.
 */
package app.image.cache;

import android.content.Context;

import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;

import java.io.File;

import app.storage.BrariNorPaths;

public class FrescoConfigManager {
    public static FrescoConfigManager instance;
    public final Context context;

    public FrescoConfigManager(Context context) {
        this.context = context;
    }

    public static FrescoConfigManager getInstance(Context context) {
        if (instance == null) {
            synchronized (FrescoConfigManager.class) {
                if (instance == null) {
                    instance = new FrescoConfigManager(context);
                }
            }
        }
        return instance;
    }

    public void clearFrescoCache() {
        // Fresco.getImagePipeline needs Fresco to be initialized before this is called.
        Fresco.getImagePipeline().clearCaches();
    }

    /**
     * Only builds the config; it takes effect once a caller passes it to Fresco's initialization.
     */
    public ImagePipelineConfig getMeldeniaWebPCacheConfig() {
        Context context = this.context;
        DiskCacheConfig diskCacheConfig = DiskCacheConfig.newBuilder(context)
                .setBaseDirectoryName("FrescoDiskCache")
                .setBaseDirectoryPath(new File(BrariNorPaths.BRARINOR_IMAGECACHE_PATH))
                .build();

        return ImagePipelineConfig.newBuilder(context)
                .setMainDiskCacheConfig(diskCacheConfig).build();
    }
}
