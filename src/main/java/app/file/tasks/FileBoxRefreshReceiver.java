package app.file.tasks;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.drabenia.android.brarinor.uc3.filebox.NewFileBoxInMsgActivity;

/**
 * On a file box refresh the room's file grid is read again and the empty text follows it.
 */
public final class FileBoxRefreshReceiver extends BroadcastReceiver {
    public final NewFileBoxInMsgActivity activity;

    public FileBoxRefreshReceiver(NewFileBoxInMsgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.drabenia.android.brarinor.uc.action.FILEBOX_REFRESH".equals(intent.getAction())) {
            activity.adapter.loadItems();
            activity.adapter.notifyDataSetChanged();
            activity.updateEmptyState();
        }
    }
}
