/*
 * Acts as both the file box activity's result callback and its item click listener. Any activity
 * result redraws the file box list without reading the result. An item click opens the file viewer
 * for that view and its data.
 */
package app.fileviewer;

import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.drabenia.android.brarinor.uc3.fileviewer.MsgFileBoxActivity;
import com.drabenia.android.brarinor.uc3.fileviewer.data.ViewerData;

public final class MsgFileBoxCallback implements ActivityResultCallback, OnItemClickListener {

    public final MsgFileBoxActivity activity;

    public MsgFileBoxCallback(MsgFileBoxActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onActivityResult(Object resultObject) {
        ActivityResult result = (ActivityResult) resultObject;
        this.activity.fileBoxAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(View view, ViewerData viewerData) {
        MsgFileBoxActivity.openFileViewer(this.activity, view, viewerData);
    }
}
