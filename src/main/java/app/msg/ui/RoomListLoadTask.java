/*
 * Loads the message rooms from MsgRoomManager, filters them and gives a copy to the activity's
 * list adapter. The first run creates the adapter and attaches it to roomListView when that view
 * exists. Later runs replace the adapter's data and post a RoomListRefreshTask to the UI thread. A
 * null list from the manager becomes an empty list, so the adapter is still created or cleared.
 */
package app.msg.ui;

import app.message.MsgRoomManager;

import android.content.Context;
import android.widget.ListView;

import app.message.MsgUtil;
import com.drabenia.android.brarinor.uc3.msg.data.MsgRoomData;
import com.drabenia.android.brarinor.uc3.msg.view.MRoomListActivity;

import java.util.ArrayList;
import java.util.Iterator;

public final class RoomListLoadTask implements Runnable {
    public final MRoomListActivity activity;
    public final boolean removeSystemNoti;

    public RoomListLoadTask(final MRoomListActivity a, final boolean removeSystemNoti) {
        this.activity = a;
        this.removeSystemNoti = removeSystemNoti;
    }

    @Override
    public void run() {
        final MRoomListActivity activity = this.activity;
        final MsgRoomManager msgRoomMgr = MsgRoomManager.getInstance(MRoomListActivity.contextOf(activity));
        ArrayList<MsgRoomData> chatList =
                msgRoomMgr.getMsgRoomList(MRoomListActivity.contextOf(activity));
        final boolean removeSystemNoti = this.removeSystemNoti;
        if (null == chatList) {
            chatList = new ArrayList<MsgRoomData>(0);
        } else {
            // The do-while(false) makes a block that break can leave early, which skips the
            // secret-room filter when isBundleImage is false.
            do {
                if (removeSystemNoti) {
                    final Iterator<MsgRoomData> iter = chatList.iterator();
                    MsgRoomData room = null;
                    // Only the first system-notification room is removed. The loop breaks right
                    // after chatList.remove, so the iterator is never advanced over a list it did
                    // not change itself.
                    while (iter.hasNext()) {
                        room = iter.next();
                        if (MsgUtil.isSystemNotiRoom(room.mRoomIDText)) {
                            // System noti 제거 => 일단 사용하지 않도록 remove함
                            chatList.remove(room);
                            break;
                        }
                    }
                }

                // 보안대화방 사용
                if (!activity.isBundleImage) {
                    break;
                }
                final Iterator<MsgRoomData> iter = chatList.iterator();
                MsgRoomData room = null;
                final Context ctx = MRoomListActivity.contextOf(activity);
                // When isBundleImage is set, every secret room is dropped in one pass through
                // iter.remove.
                while (iter.hasNext()) {
                    room = iter.next();
                    if (room.isSecretRoom(ctx)) {
                        // 보안대화방 노출 => 일단 list에서 제거함!
                        iter.remove();
                    }
                }
            } while (false);
        }

        MsgRoomListAdapter adapter = activity.checkedRoomHolder;
        if (null == adapter) {
            final Context ctx = MRoomListActivity.getRoomReceiverContext(activity);
            // The adapter gets a shallow clone, so its list length does not follow later changes
            // to chatList.
            final ArrayList<MsgRoomData> copyList = (ArrayList<MsgRoomData>) chatList.clone();
            activity.checkedRoomHolder = adapter = new MsgRoomListAdapter(ctx,
                    copyList, removeSystemNoti);
            final ListView list = activity.roomListView;
            if (null != list) {
                list.setAdapter(adapter);
            }
        } else {
            final ArrayList<MsgRoomData> copyList = (ArrayList<MsgRoomData>) chatList.clone();
            // Only the data is swapped here; notifyDataSetChanged runs on the UI thread through
            // the posted task.
            adapter.setMsgRoomListData(copyList);
            activity.runOnUiThread(new RoomListRefreshTask(this));
        }
    }
}
