/*
 * Makes sure the activity holds a loaded GalleryLoader on a background thread, then builds the
 * group list from it. doInBackground reuses the activity's groupManager unless the media
 * permission changed or is the user-selected one. In that case it clears the shared loader and
 * builds it again, and it rebuilds once more when the loader found no groups. onPostExecute wraps
 * the loader in a GalleryGroupAdapter, attaches it to listGallery and passes it to the activity's
 * setView.
 */
package app.gallery;

import android.content.Context;

import app.async.CoroutineAsyncTask;
import kotlin.jvm.internal.Intrinsics;

import com.drabenia.android.brarinor.uclib.image.gallery.NewGalleryGroupListActivity;

public final class GalleryLoadTask extends CoroutineAsyncTask {
    public final NewGalleryGroupListActivity activity;

    public GalleryLoadTask(NewGalleryGroupListActivity newGalleryGroupListActivity) {
        this.activity = newGalleryGroupListActivity;
    }

    @Override
    public Object doInBackground(Object[] params) {
        Intrinsics.checkNotNullParameter(params, "params");
        // The first run builds or reuses the shared loader; getInstance returns any cached
        // instance.
        if (this.activity.groupManager == null) {
            NewGalleryGroupListActivity newGalleryGroupListActivity = this.activity;
            newGalleryGroupListActivity.groupManager = GalleryLoader.getInstance(newGalleryGroupListActivity.mContext, this.activity.galleryType);
        } else if (this.activity.previousPermission != null && (Intrinsics.areEqual(this.activity.permission, "android.permission.READ_MEDIA_VISUAL_USER_SELECTED") || !Intrinsics.areEqual(this.activity.previousPermission, this.activity.permission))) {
            GalleryLoader.clearInstance();
            NewGalleryGroupListActivity newGalleryGroupListActivity = this.activity;
            newGalleryGroupListActivity.groupManager = GalleryLoader.getInstance(newGalleryGroupListActivity.mContext, this.activity.galleryType);
        }
        GalleryLoader galleryLoader = this.activity.groupManager;
        Intrinsics.checkNotNull(galleryLoader);
        // A loader with no groups is rebuilt once, and the new one isn't checked again.
        if (galleryLoader.getGalleryGroupTotalCount() <= 0) {
            GalleryLoader.clearInstance();
            NewGalleryGroupListActivity newGalleryGroupListActivity = this.activity;
            newGalleryGroupListActivity.groupManager = GalleryLoader.getInstance(newGalleryGroupListActivity.mContext, this.activity.galleryType);
            return null;
        }
        return null;
    }

    @Override
    public void onPostExecute(Object unused) {
        NewGalleryGroupListActivity newGalleryGroupListActivity = this.activity;
        Context mContext = newGalleryGroupListActivity.mContext;
        int i = this.activity.galleryType;
        GalleryLoader galleryLoader = this.activity.groupManager;
        Intrinsics.checkNotNull(galleryLoader);
        newGalleryGroupListActivity.groupAdapter = new GalleryGroupAdapter(mContext, i, galleryLoader);
        GalleryGroupAdapter galleryGroupAdapter = this.activity.groupAdapter;
        if (galleryGroupAdapter != null) {
            this.activity.getBinding().listGallery.setAdapter(galleryGroupAdapter);
            galleryGroupAdapter.notifyDataSetChanged();
            if (galleryGroupAdapter.getCount() <= 0) {
                galleryGroupAdapter.setGalleryManager(this.activity.groupManager);
            }
            this.activity.setView(galleryGroupAdapter);
        }
    }
}
