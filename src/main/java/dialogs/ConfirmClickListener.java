/*
 * Answers yes to the file box delete question by loading the checked entries into the activity and
 * starting their deletion one after another behind a progress dialog.
 */
package dialogs;

import android.content.DialogInterface;

import app.download.FileBoxDataManager;

import com.drabenia.android.brarinor.uc3.filebox.NewFileBoxActivity;

/**
 * Yes in the file box's delete question: the checked entries are deleted one after another.
 */
public final class ConfirmClickListener implements DialogInterface.OnClickListener {
    public final NewFileBoxActivity activity;
    public final int type;

    public ConfirmClickListener(NewFileBoxActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The group is filled before deleteNextSelected is called, and the progress dialog shows
        // in between.
        activity.group = FileBoxDataManager.getInstance(activity.mContext).getSelectedItems();
        activity.showProgressDialog();
        activity.deleteNextSelected();
    }
}
