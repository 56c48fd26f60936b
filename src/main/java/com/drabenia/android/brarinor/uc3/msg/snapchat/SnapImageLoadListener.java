/*
 * Callback for one thumbnail load in SnapGridAdapter: when onPostImageLoad reports success, it has
 * the activity clear that item's image bytes and in-memory snap data, and it does nothing on
 * failure.
 */
package com.drabenia.android.brarinor.uc3.msg.snapchat;

import android.widget.ImageView;

import app.image.loader.ImageLoadCallback;

public final class SnapImageLoadListener implements ImageLoadCallback {
    public final MsgSnapCollectActivity.SnapGridAdapter adapter;
    public final MsgSnapCollectActivity.SnapItem item;

    public SnapImageLoadListener(MsgSnapCollectActivity.SnapGridAdapter arg1, MsgSnapCollectActivity.SnapItem arg2) {
        super();
        this.adapter = arg1;
        this.item = arg2;
    }

    @Override
    public void onPostImageLoad(ImageView arg2, boolean arg3, Object arg4, Object arg5) {
        if(arg3) {
            this.adapter.getActivity().removeSnapItem(this.item.getMsgSeq());
        }
    }
}
