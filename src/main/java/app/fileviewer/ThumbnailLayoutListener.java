package app.fileviewer;

import android.view.ViewTreeObserver;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.drabenia.android.brarinor.uc3.fileviewer.FileListViewerActivity;

/**
 * Once a tapped thumbnail of the viewer's strip is laid out, scrolls the strip to centre it; runs
 * once.
 */
public final class ThumbnailLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final FileListViewerActivity activity;
    public final ConstraintLayout thumbnail;

    public ThumbnailLayoutListener(FileListViewerActivity activity, ConstraintLayout thumbnail) {
        this.activity = activity;
        this.thumbnail = thumbnail;
    }

    @Override
    public void onGlobalLayout() {
        thumbnail.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        activity.scrollToThumbnail(thumbnail);
    }
}
