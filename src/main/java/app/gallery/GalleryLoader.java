/*
 * Queries MediaStore for images or videos and groups the rows by bucket into GalleryGroup objects.
 * The groups are sorted by GalleryGroupComparator, and each group's items by
 * GalleryItemComparator. All the work runs in the constructor. One instance is cached in a static
 * field through getInstance, and clearInstance drops it so that the next getInstance queries
 * again. The index-based getters return null, 0, -1 or "unknown" for an index out of range or when
 * no groups were loaded.
 */
package app.gallery;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import app.log.AppLogger;
import app.log.LogConfig;

import com.drabenia.android.brarinor.uclib.image.gallery.GalleryItemData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class GalleryLoader {
    public static final int GALLERY_IMAGE = 0;
    public static final int GALLERY_VIDEO = 1;
    /**
     * Stays null when the query fails or yields no rows; each getter reads null as no groups.
     */
    public ArrayList groups;
    public static GalleryLoader instance;

    public GalleryLoader(Context context, int galleryType) {
        String[] strArr;
        Uri uri;
        Cursor cursor = null;
        this.groups = null;
        if (galleryType == 0) {
            uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            // Rows are read by index, so this column order matters: 0 id, 1 path, 2 size, 3 bucket
            // id, 4 bucket name.
            strArr = new String[]{"_id", "_data", "_size", "bucket_id", "bucket_display_name"};
        } else if (galleryType == 1) {
            uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            strArr = new String[]{"_id", "_data", "_size", "bucket_id", "bucket_display_name"};
        } else {
            // For any other type the uri is null, and groups ends up null whether the query throws
            // or returns nothing.
            uri = null;
            strArr = null;
        }
        try {
            cursor = context.getContentResolver().query(uri, strArr, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                HashMap map = new HashMap();
                do {
                    // A failing row is logged and skipped, and the loop goes on with the next row.
                    try {
                        GalleryItemData galleryItemData = new GalleryItemData(cursor.getLong(0), cursor.getString(1), cursor.getLong(2));
                        // Rows without a file path are left out.
                        if (cursor.getString(1) != null) {
                            addToGroup(map, cursor.getLong(3), cursor.getString(4), galleryItemData);
                        }
                    } catch (Exception e) {
                        if (LogConfig.LOG_ENABLE) {
                            AppLogger.e(e);
                        }
                    }
                } while (cursor.moveToNext());
                this.groups = new ArrayList(map.values());
                Collections.sort(this.groups, new GalleryGroupComparator());
                int size = this.groups.size();
                for (int i = 0; i < size; i++) {
                    Collections.sort(((GalleryGroup) this.groups.get(i)).getGalleryDataList(), new GalleryItemComparator());
                }
            }
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.e(e);
            }
        } finally {
            // Closing in finally frees the cursor on every path; a failing close is ignored.
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception unused) {
                }
            }
        }
    }

    /**
     * Items of size 0 are dropped. Others join the group for their bucket id, created on first
     * use, with an empty or null bucket name stored as "0". Any error is logged and rethrown
     * wrapped, and the constructor's per-row catch logs it again and skips the row.
     */
    public static void addToGroup(HashMap hashMap, long bucketId, String bucketName, GalleryItemData galleryItemData) throws Exception {
        GalleryGroup galleryGroup;
        try {
            if (galleryItemData.size == 0) {
                return;
            }
            GalleryGroup existingGroup = (GalleryGroup) hashMap.get(Long.valueOf(bucketId));
            if (existingGroup == null) {
                GalleryGroup newGroup = new GalleryGroup(bucketId, TextUtils.isEmpty(bucketName) ? "0" : bucketName);
                hashMap.put(Long.valueOf(bucketId), newGroup);
                galleryGroup = newGroup;
            } else {
                galleryGroup = existingGroup;
            }
            galleryGroup.addGalleryData(galleryItemData);
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.e(e);
            }
            throw new Exception(e);
        }
    }

    public static void clearInstance() {
        instance = null;
    }

    /**
     * Returns the cached loader whatever context and type are passed, so loading another type
     * needs clearInstance first. Creation runs under the class lock.
     */
    public static GalleryLoader getInstance(Context context, int galleryType) {
        if (instance == null) {
            synchronized (GalleryLoader.class) {
                if (instance == null) {
                    instance = new GalleryLoader(context, galleryType);
                }
            }
        }
        return instance;
    }

    public GalleryGroup getGalleryGroupItem(int groupIndex) {
        if (this.groups == null || groupIndex < 0 || groupIndex >= this.groups.size()) {
            return null;
        }
        return (GalleryGroup) this.groups.get(groupIndex);
    }

    public int getGalleryGroupItemCount(int groupIndex) {
        if (this.groups == null || groupIndex < 0 || groupIndex >= this.groups.size()) {
            return 0;
        }
        return ((GalleryGroup) this.groups.get(groupIndex)).getGalleryDataCount();
    }

    public int getGalleryGroupTotalCount() {
        if (this.groups != null) {
            return this.groups.size();
        }
        return 0;
    }

    /**
     * An index out of range, or no groups, gives -1.
     */
    public Long getGroupId(int groupIndex) {
        if (this.groups != null && groupIndex >= 0 && groupIndex < this.groups.size()) {
            return Long.valueOf(((GalleryGroup) this.groups.get(groupIndex)).getGroupId());
        }
        return -1L;
    }

    public String getGroupName(int groupIndex) {
        return (this.groups == null || groupIndex < 0 || groupIndex >= this.groups.size()) ? "unknown" : ((GalleryGroup) this.groups.get(groupIndex)).getGroupName();
    }

    public GalleryItemData getGroupRepGalleryData(int groupIndex) {
        if (this.groups == null || groupIndex < 0 || groupIndex >= this.groups.size()) {
            return null;
        }
        return ((GalleryGroup) this.groups.get(groupIndex)).getRepGalleryData();
    }
}
