/*
 * Adds an overload to ProfileImageRoundedView: when thumbnailOnly is true it sets profileCmn and
 * the cached thumbnail itself and starts no large-image download, otherwise it defers to the
 * inherited setProfilePhoto.
 */
package com.drabenia.android.brarinor.uc3.profile;

import android.content.Context;
import android.util.AttributeSet;

import app.image.cache.BuddyImageManager;

/**
 * 목록 행의 프로필 사진. 썸네일만 보일 때는 원본을 받지 않는다.
 */
public class ProfileImageThumbView extends ProfileImageRoundedView {

    public ProfileImageThumbView(Context context) {
        super(context);
    }

    public ProfileImageThumbView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProfilePhoto(String cmn, boolean thumbnailOnly) {
        if (thumbnailOnly) {
            // Set here too, so the inherited setBlurMaskFilter still finds this thumbnail.
            profileCmn = cmn;
            BuddyImageManager.getInstance(getContext()).setThumbnail(getContext(), this, cmn, 2131231954);
        } else {
            setProfilePhoto(cmn);
        }
    }
}
