/*
 * Singleton that reads and removes group thumbnails in the GROUP_PROFILE ImageCacheManager. Each
 * is keyed by a URL built from the logged-in user's cmn and the group id. A null or empty group
 * id, or a failure while building the URL, gives an empty key, and then the cache is skipped.
 */
package app.image.cache;

import android.content.Context;

import app.config.ApiConfig;
import android.graphics.Bitmap;

import app.log.AppLogger;
import app.log.LogConfig;
import app.prefs.LoginUtils;

public final class GroupImageManager {
    public static volatile GroupImageManager instance;
    public Context context;
    public ImageCacheManager imageCache;

    public GroupImageManager() {
        imageCache = null;
    }

    public static GroupImageManager getInstance(Context context) {
        if (instance == null) {
            // Locks on BuddyImageManager.class, so this creation and BuddyImageManager's run under
            // the same lock.
            synchronized (BuddyImageManager.class) {
                if (instance == null) {
                    GroupImageManager manager = new GroupImageManager();
                    manager.context = context;
                    manager.imageCache = ImageCacheManager.getInstance(context, CacheType.GROUP_PROFILE);
                    instance = manager;
                }
            }
        }
        return instance;
    }

    public Bitmap getGroupImage(String groupId) {
        Bitmap bm = null;
        String album_key = getGroupThumbnailImageUrl(groupId);
        // An empty key means the URL could not be built, so no lookup happens and null is
        // returned.
        if (!(album_key == null || "".equals(album_key))) {
            bm = imageCache.getImageCache(album_key);
        }
        return bm;
    }

    public String getGroupThumbnailImageUrl(String groupId) {
        try {
            if (groupId == null || "".equals(groupId)) {
                return "";
            }
            // For user cmn "u1" and group "g7" this yields base/default/base/groups/u1/g7.jpg; it
            // needs the stored context, so getInstance must have run first.
            return String.format(ApiConfig.WEB_ADDRESS_TEST + "/default/" + ApiConfig.WEB_ADDRESS_TEST + "/groups/%1$s/%2$s.jpg", new Object[]{LoginUtils.getBrariNorUser(context).mCMN, groupId});
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
            return "";
        }
    }

    public void removeGroupImage(String groupId) {
        String album_key = getGroupThumbnailImageUrl(groupId);
        if (!(album_key == null || "".equals(album_key))) {
            imageCache.removeImageCache(album_key);
        }
    }
}
