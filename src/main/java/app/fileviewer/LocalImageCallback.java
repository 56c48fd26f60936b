/*
 * Moves local image load results onto the UI thread by posting a BitmapLoadRunnable through the
 * adapter's context, which must be an Activity.
 */
package app.fileviewer;

import android.app.Activity;
import android.graphics.Bitmap;

import app.fileviewer2.LocalLoadCallback;

public final class LocalImageCallback implements LocalLoadCallback {
    public final FileViewerAdapter viewer;

    public LocalImageCallback(FileViewerAdapter viewer) {
        this.viewer = viewer;
    }

    @Override
    public void onLocalLoaded(Bitmap source, int callIndex, boolean isLoadingFile, boolean isCancel) {
        FileViewerAdapter adapter = this.viewer;
        ((Activity) adapter.context).runOnUiThread(new BitmapLoadRunnable(this, callIndex, source, isCancel));
    }
}
