/*
 * One click listener class serves several ImageViewerActivity buttons, and the action code given
 * at construction picks the behavior. Action 0 calls returnResult, 1 calls the other static launch
 * helper, and any other value finishes the activity.
 */
package app.fileviewer;

import android.view.View;

import com.drabenia.android.brarinor.uc3.fileviewer.ImageViewerActivity;

public final class ImageViewerClickListener implements View.OnClickListener {
    /**
     * The action is fixed per instance, so each button that needs a different behavior gets its
     * own listener.
     */
    public final int action;
    public final ImageViewerActivity activity;

    public ImageViewerClickListener(ImageViewerActivity imageViewerActivity, int i) {
        this.action = i;
        this.activity = imageViewerActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (action) {
            case 0:
                ImageViewerActivity.returnResult(activity);
                return;
            case 1:
                ImageViewerActivity.launchCymera(activity);
                return;
            default:
                int i = ImageViewerActivity.DEFAULT_ZERO;
                activity.finish();
                return;
        }
    }
}
