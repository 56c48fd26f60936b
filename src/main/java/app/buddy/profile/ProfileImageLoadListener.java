/*
 * Handles a finished profile image download by looking up the cached original image for the view's
 * profileCmn. A hit is shown directly, and a miss applies the view's blur mask instead. A null
 * result leaves the view unchanged.
 */
package app.buddy.profile;

import android.graphics.Bitmap;
import android.widget.ImageView;

import app.image.cache.BuddyImageManager;
import image.download.ImageDownloadListener;

import com.drabenia.android.brarinor.uc3.profile.ProfileImageRoundedView;

public final class ProfileImageLoadListener implements ImageDownloadListener {
    public final ProfileImageRoundedView imageView;

    public ProfileImageLoadListener(final ProfileImageRoundedView imageView) {
        this.imageView = imageView;
    }

    @Override
    public void onImageDownloadComplete(final Bitmap result) {
        if (result == null) {
            return;
        }

        // The downloaded bitmap itself is never displayed; it only decides whether the cache
        // lookup happens.
        Bitmap orgImage = BuddyImageManager.getInstance(imageView.getContext())
                .getOrgImageByCmn(imageView.profileCmn);
        if (orgImage != null) {
            imageView.setImageBitmap(orgImage);
        } else {
            imageView.setBlurMaskFilter();
        }
    }

    /**
     * Nothing happens when the image has been set on the view.
     */
    @Override
    public void onImageSettingComplete(final ImageView img) {
    }

}
