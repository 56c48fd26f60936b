package ui;

import android.view.View;

import com.drabenia.android.brarinor.uc3.filebox.NewFileBoxActivity;

/**
 * The file box's title buttons and its scroll-to-top button, told apart by type: 0 ends edit mode;
 * 1, 2, 5, 8 and 9 switch grid and list; 3, 6 and 10 start edit mode; 4, 7 and 11 refresh from
 * the server; 12 scrolls back to the top.
 */
public final class FileBoxOptionClickListener implements View.OnClickListener {
    public final NewFileBoxActivity activity;
    public final int type;

    public FileBoxOptionClickListener(NewFileBoxActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onClick(View view) {
        switch (type) {
            case 0:
            case 3:
            case 6:
            case 10:
                activity.toggleEditMode();
                return;
            case 4:
            case 7:
            case 11:
                activity.requestRefresh();
                return;
            case 12:
                activity.listView.setSelection(0);
                activity.gridView.setSelection(0);
                return;
            default:
                activity.toggleGridMode();
        }
    }
}
