/*
 * Lists the message rooms from MsgRoomManager on a password-locked screen where they can be
 * closed, and reloads the list after each close. onCreate builds the title, list and empty-text
 * views, then registers a local receiver for the two message-response actions. onResume and
 * onMsgRoomClose both call loadRoomList, which builds the adapter once and afterwards only
 * replaces its items. The adapter reports closes back through the MsgRoomCloseListener interface,
 * and the activity finishes once no rooms are left. onDestroy unregisters the receiver that
 * onCreate registered.
 */
package com.drabenia.android.brarinor.uc3.msg.view;

import app.message.MsgRoomManager;

import app.msg.ui.MsgRoomCloseListener;
import app.msg.ui.MsgRoomCloseRefreshTask;
import app.msg.ui.MsgRoomCloseResponseReceiver;
import app.msg.ui.MsgRoomCloseListAdapter;

import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.uc3.common.activity.PasswordLockActivity;
import com.drabenia.android.brarinor.uc3.common.view.TitleLayout;
import com.drabenia.android.brarinor.uc3.msg.data.MsgRoomData;

import java.util.ArrayList;

import app.stat.StatHelper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
*
* 닫기 대화 룸 목록 액티비티
*
*/
public class MRoomCloseListActivity extends PasswordLockActivity implements MsgRoomCloseListener {

    /**
     * Handed to the adapter built in loadRoomList; it is a different MsgRoomManager class from the
     * singleton that supplies the room list.
     */
    public app.msg.ui.MsgRoomManager loader = null;
    public ListView roomListView = null;
    public TextView emptyText = null;
    public MsgRoomCloseListAdapter roomAdapter = null;

    /**
     * Registered in onCreate and unregistered in onDestroy, and only when it is non-null.
     */
    public MsgRoomCloseResponseReceiver closeReceiver = null;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here so it already exists when the first onResume runs loadRoomList and passes
        // it to the adapter.
        loader = new app.msg.ui.MsgRoomManager(mContext);
        setContentView(R.layout.message_room_list_close);
        TitleLayout topLayout = (TitleLayout)findViewById(R.id.topLayout);
        topLayout.setTitle(0, null, R.string.close_msg_title);
        topLayout.setNavigateButton(0, null, null, null);
        roomListView = (ListView)findViewById(R.id.messageListView1);
        roomListView.setDivider(null);
        emptyText = (TextView)findViewById(R.id.textview_empty_view);
        // Stays hidden until loadRoomList finds the adapter empty.
        emptyText.setVisibility(View.GONE);

        // 닫기 대화방 선택에 대한 처리.
        IntentFilter closeFilter = new IntentFilter();
        closeFilter.addAction("com.drabenia.android.brarinor.uc.action.RESPONSE_MSG");
        closeFilter.addAction("com.drabenia.android.brarinor.uc.action.RESPONSE_MESSAGE");
        closeReceiver = new MsgRoomCloseResponseReceiver(this);
        // The receiver holds this activity, and LocalBroadcastManager keeps the receiver until
        // onDestroy unregisters it.
        LocalBroadcastManager.getInstance(mContext).registerReceiver(closeReceiver, closeFilter);
        StatHelper.sendStat(mContext,"/msgbox/m/delete");
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if(closeReceiver != null) LocalBroadcastManager.getInstance(mContext).unregisterReceiver(closeReceiver);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onMsgRoomClose(int resultCode) {
        // Reloads first so the count checked next includes the room just closed; with no rooms
        // left the screen finishes instead of showing the empty text.
        loadRoomList();
        if(roomAdapter == null || roomAdapter.getCount() == 0) finish();
    }

    @Override
    public final void onResume() {
        super.onResume();
        loadRoomList();
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Dismisses any loading dialog the adapter opened so that it does not stay up after the
        // screen stops.
        if(roomAdapter != null) roomAdapter.hideLoadingDialog();
    }

    public final void loadRoomList() {
        ArrayList<MsgRoomData> closeRoomList = MsgRoomManager.getInstance(mContext).getMsgRoomList(mContext);
        // A null result is treated as an empty list, so the adapter always gets a list and the
        // empty text is shown.
        if(closeRoomList == null) closeRoomList = new ArrayList<MsgRoomData>(0);
        // The adapter is created and attached only on the first call; later calls replace its
        // items and post a refresh task to the UI thread instead of setting a new adapter.
        if(roomAdapter == null) {
            roomAdapter = new MsgRoomCloseListAdapter(MRoomCloseListActivity.this,loader);
            roomAdapter.setItemList(closeRoomList,"");
            roomAdapter.setOnMsgRoomCloseListener(this);
            roomListView.setAdapter(roomAdapter);
        } else {
            roomAdapter.setItemList(closeRoomList,"");
            if(roomAdapter != null) {
                try {
                    // Any exception from posting the refresh is ignored, because the items were
                    // already replaced above.
                    runOnUiThread(new MsgRoomCloseRefreshTask(this));
                } catch(Exception ex) {}
            }
        }
        // Runs after the items are set, so an empty list swaps the ListView for the empty text and
        // a non-empty list swaps them back.
        if(roomAdapter.isEmpty()) {
            emptyText.setVisibility(View.VISIBLE);
            roomListView.setVisibility(View.GONE);
        } else {
            emptyText.setVisibility(View.GONE);
            roomListView.setVisibility(View.VISIBLE);
        }
    }

}
