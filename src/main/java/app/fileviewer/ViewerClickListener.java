/*
 * One click listener type serves several buttons of the gallery activity, chosen by the action
 * code given at construction. Code 0 closes the screen without setting a result, code 1 toggles
 * the selection and keeps the screen open, and any other code closes it with RESULT_OK.
 */
package app.fileviewer;

import android.app.Activity;
import android.view.View;

import com.drabenia.android.brarinor.uc3.fileviewer.GalleryViewerListActivity;

public final class ViewerClickListener implements View.OnClickListener {

    public final int mAction;
    public final GalleryViewerListActivity mHost;

    public ViewerClickListener(GalleryViewerListActivity activity, int clickAction) {
        this.mAction = clickAction;
        this.mHost = activity;
    }

    @Override
    public final void onClick(View view) {
        GalleryViewerListActivity activity = this.mHost;
        switch (mAction) {
            case 0:
                activity.finish();
                return;
            case 1:
                GalleryViewerListActivity.toggleSelection(activity);
                return;
            default:
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
        }
    }
}
