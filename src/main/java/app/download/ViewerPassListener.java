/*
 * Handles dialog outcomes when opening one viewer item. Passing the check and confirming the
 * warning both open the item at position through the presenter. Cancel does nothing, so the file
 * stays unopened.
 */
package app.download;

import android.content.Context;

import com.drabenia.android.brarinor.uc3.fileviewer.data.ViewerData;

public final class ViewerPassListener implements DialogResultCallback {
    /**
     * Receives openFile with the stored context, position and ViewerData.
     */
    public final FileViewerPresenter controller;
    public final Context context;
    public final ViewerData viewerData;
    public final int position;

    public ViewerPassListener(FileViewerPresenter controller, Context context, ViewerData viewerData, int position) {
        this.controller = controller;
        this.context = context;
        this.viewerData = viewerData;
        this.position = position;
    }


    @Override
    public void onPass() {
        controller.openFile(context, position, viewerData);
    }

    @Override
    public void onClickPositiveButton() {
        controller.openFile(context, position, viewerData);
    }

    @Override
    public void onClickNegativeButton() {
    }
}
