/*
 * Builds profile image URLs from a cmn and reads, removes or loads those images through two
 * ImageCacheManager instances: md for thumbnails (PROFILE) and org for large images
 * (PROFILE_LARGE). The manager is a lazily created singleton, and only the context from the first
 * getInstance call is kept. The thumbnail and large URLs differ, so each cache is keyed by its own
 * URL form. The setThumbnail variants hand loading to a new NetworkImageFetcher of type PROFILE.
 * refreshImageDownload only sends a local broadcast naming the cmn.
 */
package app.image.cache;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.drabenia.android.brarinor.lib.data.user.BaseBuddy;

import app.image.BitmapUtil;
import app.bridge.BrariNorUtil;
import app.config.ApiConfig;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.buddy3.BuddyManager;
import app.buddy3.NonBuddyManager;
import app.image.loader.ImageLoader;
import app.intent.IntentFactory;
import app.log.AppLogger;
import app.log.LogConfig;
import app.message.RoomTitleHelper;
import app.image2.NetworkImageFetcher;

public final class BuddyImageManager {
    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a
     * half-built manager.
     */
    public static volatile BuddyImageManager instance;
    public Context context;
    public ImageCacheManager md;
    public ImageCacheManager org;

    /**
     * Only getInstance sets context, md and org; an instance made with this bare constructor has
     * all three null.
     */
    public BuddyImageManager() {
        md = null;
        org = null;
    }

    public static BuddyImageManager getInstance(Context context) {
        if (instance == null) {
            synchronized (BuddyImageManager.class) {
                if (instance == null) {
                    BuddyImageManager manager = new BuddyImageManager();
                    manager.context = context;
                    manager.md = ImageCacheManager.getInstance(context, CacheType.PROFILE);
                    manager.org = ImageCacheManager.getInstance(context, CacheType.PROFILE_LARGE);
                    // Published only after both caches are set, so a reader that sees a non-null
                    // instance also sees md and org.
                    instance = manager;
                }
            }
        }
        return instance;
    }

    public String getBuddyImageUrl(String cmn) {
        try {
            // For cmn "abc" this yields WEB_ADDRESS_TEST + "/profile/abc.jpg", the key used in
            // org; a null cmn becomes the text "null" by string concatenation.
            return ApiConfig.WEB_ADDRESS_TEST + "/profile/" + cmn + ".jpg";
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
            return "";
        }
    }

    public String getBuddyThumbnailImageUrl(String cmn) {
        try {
            // The full profile path is nested after "/default/", so this key never equals the
            // large-image key, even for the same cmn.
            return ApiConfig.WEB_ADDRESS_TEST + "/default/" + ApiConfig.WEB_ADDRESS_TEST + "/profile/" + cmn + ".jpg";
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
            return "";
        }
    }

    public Bitmap getMasterThumbnail(Context context) {
        // Decodes the bundled master image on every call rather than reading either cache.
        return BitmapUtil.makeThumb(BitmapFactory.decodeResource(context.getResources(), RoomTitleHelper.getMasterProfileImage()), 90);
    }

    public Bitmap getOrgImageByCmn(String cmn) {
        return org.getImageCache(getBuddyImageUrl(cmn));
    }

    public Bitmap getProfileThumnail(Context context, BaseBuddy baseBuddy) {
        Bitmap bm = null;
        if (baseBuddy != null) {
            // The user's own cmn gets the bundled image instead of a cache lookup; a null
            // baseBuddy gives null.
            if (BrariNorUtil.isMasterByCMN(context, baseBuddy.cmn)) {
                bm = getMasterThumbnail(context);
            } else {
                bm = getThumbnailByCmn(baseBuddy.cmn);
            }
        }
        return bm;
    }

    public Bitmap getThumbnailByCmn(String cmn) {
        return md.getImageCache(getBuddyThumbnailImageUrl(cmn));
    }

    public Bitmap getThumbnailWithCheck(String cmn) {
        // A null or empty cmn returns null without building a URL.
        if (!(cmn == null || cmn.length() == 0)) {
            String url = getBuddyThumbnailImageUrl(cmn);
            // When md reports the URL not available, the result is null.
            if (md.isAvailable(url)) {
                Bitmap bm = md.getImageCache(url);
                if (bm != null) {
                    return bm;
                }
            }
        }
        return null;
    }

    public void refreshImageDownload(String cmn) {
        // LocalBroadcastManager delivers only to receivers inside this process; it uses the stored
        // context, so getInstance must have run first.
        Intent intent = IntentFactory.createIntent("com.drabenia.android.brarinor.uc.action.REFRESH_PROFILE_IMAGE", "CMN", cmn);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public void removeImageCacheByCmn(String cmn) {
        md.removeImageCache(getBuddyThumbnailImageUrl(cmn));
        // Both entries must be removed, each under its own URL form, or a stale image stays in the
        // other cache.
        org.removeImageCache(getBuddyImageUrl(cmn));
    }

    public void setThumbnail(ImageView image, String cmn, int defaultImage) {
        String url = getBuddyThumbnailImageUrl(cmn);
        // A fresh fetcher is made on each call, with the same PROFILE type that backs md.
        ImageLoader imageFetcher = new NetworkImageFetcher(context, CacheType.PROFILE);
        imageFetcher.setLoadingImage(defaultImage);
        imageFetcher.loadImage(url, image, null, null);
    }

    public void setThumbnailById(Context context, ImageView image, String id, int defaultImage) {
        String cmn;
        // Buddy lookups use the stored context, but the caller's context goes to the fetcher.
        BaseBuddy buddy = BuddyManager.getInstance(this.context).getBuddy(id);
        if (buddy != null) {
            cmn = buddy.cmn;
        } else {
            // A non-buddy id falls back to NonBuddyManager to resolve the cmn.
            cmn = NonBuddyManager.getInstance(this.context).getCMNByID(id);
        }
        setThumbnail(context, image, cmn, defaultImage);
    }

    public void setThumbnail(Context context, ImageView image, String cmn, int defaultImage) {
        ImageLoader imageFetcher = new NetworkImageFetcher(context, CacheType.PROFILE);
        imageFetcher.setLoadingImage(defaultImage);
        imageFetcher.loadImage(getBuddyThumbnailImageUrl(cmn), image, null, null);
    }
}
