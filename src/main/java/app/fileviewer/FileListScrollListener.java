/*
 * Runs when the horizontal thumbnail strip scrolls and keeps the pager in step with it. The
 * listener finds the thumbnail nearest the strip's visible center and moves the pager to that
 * file. Near either end it posts a delayed snap back to the nearest allowed thumbnail. It does
 * nothing while the activity's mIsScrolling flag is set.
 */
package app.fileviewer;

import android.os.Handler;
import android.os.Looper;
import android.view.ViewTreeObserver;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.log.AppLogger;
import app.log.LogConfig;
import com.drabenia.android.brarinor.uc3.fileviewer.FileListViewerActivity;
import com.drabenia.android.brarinor.uc3.fileviewer.data.ViewerData;

import java.util.ArrayList;

public final class FileListScrollListener implements ViewTreeObserver.OnScrollChangedListener {

    public final FileListViewerActivity activity;

    public FileListScrollListener(FileListViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onScrollChanged() {
        FileListViewerActivity output = this.activity;

        if (!output.mIsScrolling) {
            int scrollX = output.mThumbnailScroll.getScrollX();
            // Center is in content coordinates; for example, width 1000 and scrollX 300 give 800,
            // so a child spanning 700 to 900 is at distance 0.
            int center = output.mThumbnailScroll.getWidth() / 2 + scrollX;
            // With no children this stays -1, which falls into the snap-to-index-4 case below.
            int closestIndex = -1;
            int closestDistance = Integer.MAX_VALUE;

            // find the thumbnail nearest to the horizontal center
            for (int i = 0; i < output.mThumbnail.getChildCount(); ++i) {
                ConstraintLayout child = (ConstraintLayout) output.mThumbnail.getChildAt(i);
                int left = child.getLeft();
                int right = child.getRight();
                int distance = Math.abs((left + right) / 2 - center);
                if (distance < closestDistance) {
                    closestIndex = i;
                    closestDistance = distance;
                }
            }

            // Only indexes from 4 through count minus 5 are selected; with 20 children that is 4
            // to 15. The mSelectedIndex check skips re-selecting the current thumbnail.
            if (closestIndex >= 4 && closestIndex <= output.mThumbnail.getChildCount() - 5 && output.mSelectedIndex != closestIndex) {
                output.mSelectedIndex = closestIndex;
                try {
                    ViewerData viewerData = (ViewerData) ((ConstraintLayout) output.mThumbnail.getChildAt(closestIndex)).getTag();
                    ViewerDataProvider provider = output.controller;
                    FileViewerAdapter pagerAdapter = output.mFileViewerAdapter;
                    ArrayList fileList = null;
                    if (pagerAdapter != null) {
                        fileList = pagerAdapter.getFileList();
                    }

                    provider.getClass();
                    int index = ViewerDataProvider.findIndexInList(fileList, viewerData);
                    output.mPager.setCurrentItem(index);
                } catch (Exception e) {
                    if (LogConfig.LOG_ENABLE) {
                        AppLogger.logException(e);
                    }
                }
            }

            // After 100 ms the strip snaps back into range. With 20 children, indexes 0 to 3 snap
            // to 4, and 16 to 19 snap to 15. Each scroll event in these zones posts another snap.
            if (closestIndex < 4) {
                new Handler(Looper.getMainLooper()).postDelayed(new FileListScrollRunnable(output, 0), 100L);
            } else if (closestIndex >= output.mThumbnail.getChildCount() - 4) {
                new Handler(Looper.getMainLooper()).postDelayed(new FileListScrollRunnable(output, 1), 100L);
            }

        }
    }
}
