/*
 * Shows a profile photo in a rounded image view. setProfilePhoto stores the CMN, sets the cached
 * thumbnail through BuddyImageManager at once, then starts an ImageDownloader for the large
 * profile image, whose result goes to a ProfileImageLoadListener that holds this view.
 * setBlurMaskFilter looks the thumbnail up again by the stored profileCmn, so it only finds one
 * after profileCmn has been set.
 */
package com.drabenia.android.brarinor.uc3.profile;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.drabenia.android.brarinor.uclib.view.RoundedImageView;

import app.buddy.profile.ProfileImageLoadListener;
import app.image.cache.BuddyImageManager;
import app.image.cache.CacheType;
import image.download.ImageDownloader;

/**
 * 프로필 팝업의 둥근 프로필 사진. 썸네일을 먼저 보이고, 원본을 받으면 원본으로 바꾼다.
 */
public class ProfileImageRoundedView extends RoundedImageView {

    /** 보이고 있는 프로필의 CMN */
    public String profileCmn = null;

    public ProfileImageRoundedView(Context context) {
        super(context);
    }

    public ProfileImageRoundedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProfilePhoto(String cmn) {
        // Stored before any loading so that a later setBlurMaskFilter looks up the same profile's
        // thumbnail.
        profileCmn = cmn;
        BuddyImageManager imageManager = BuddyImageManager.getInstance(getContext());
        imageManager.setThumbnail(getContext(), this, cmn, 2131231954);

        // The thumbnail is already set by this point, so the view shows something while the large
        // image downloads.
        ImageDownloader downloader = new ImageDownloader(getContext());
        downloader.setOnAsyncImageDownload(new ProfileImageLoadListener(this));
        downloader.download(CacheType.PROFILE_LARGE, imageManager.getBuddyImageUrl(cmn));
    }

    /** 원본이 없으면 썸네일을 흐리게 보인다. */
    public void setBlurMaskFilter() {
        Bitmap thumbnail = BuddyImageManager.getInstance(getContext()).getThumbnailByCmn(profileCmn);
        // With no cached thumbnail, the view keeps whatever image it already shows.
        if (thumbnail == null) {
            return;
        }
        // Blank ARGB_8888 bitmap of the thumbnail's size, so drawing at 0,0 through the paint
        // copies the whole thumbnail with a blur radius of 3.
        Bitmap blurred = Bitmap.createBitmap(thumbnail.getWidth(), thumbnail.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setMaskFilter(new BlurMaskFilter(3, BlurMaskFilter.Blur.NORMAL));
        new Canvas(blurred).drawBitmap(thumbnail, 0, 0, paint);
        setImageBitmap(blurred);
    }
}
