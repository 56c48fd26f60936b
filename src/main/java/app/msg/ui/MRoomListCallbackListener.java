/*
 * Adapts the room list activity to two callbacks. View clicks go to its static title-button
 * handler, and completion switches the empty-list view on or off from the current adapter.
 */
package app.msg.ui;

import android.view.View;

import app.brarinor.home.OnViewClickCallback;
import app.ui.listener.CompletionListener;
import com.drabenia.android.brarinor.uc3.msg.view.MRoomListActivity;

public final class MRoomListCallbackListener implements OnViewClickCallback, CompletionListener {
    public final MRoomListActivity activity;

    public MRoomListCallbackListener(final MRoomListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        MRoomListActivity.onTitleButtonClick(this.activity, v);
    }

    @Override
    public void onCompleted() {
        final MRoomListActivity activity = this.activity;
        // The adapter is created by RoomListLoadTask on its first run. Before then there is
        // nothing to check, and the view state is left as it is.
        if (null != activity.checkedRoomHolder) {
            activity.setViewNoneMsgCase(activity.checkedRoomHolder.isEmpty());
        }
    }

}
