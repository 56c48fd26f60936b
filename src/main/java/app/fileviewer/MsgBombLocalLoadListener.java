/*
 * Moves a local image-load result onto the UI thread by wrapping the bitmap and visible flag in a
 * MsgBombImageRunnable; the size and success arguments are not used.
 */
package app.fileviewer;

import android.graphics.Bitmap;

import app.fileviewer2.LocalLoadCallback;
import com.drabenia.android.brarinor.uc3.fileviewer.MsgBombActivity;

public final class MsgBombLocalLoadListener implements LocalLoadCallback {

    public final MsgBombActivity activity;

    public MsgBombLocalLoadListener(MsgBombActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLocalLoaded(Bitmap bitmap, int size, boolean success, boolean visible) {
        activity.bombActivity.runOnUiThread(new MsgBombImageRunnable(this, bitmap, visible));
    }
}
