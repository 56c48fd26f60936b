/*
 * Screen listing closed message rooms. onCreate builds the list view and the empty-state layout
 * and registers one receiver for three response actions. The first onResume loads rooms through
 * loadRooms, onStop halts the room loader, and onDestroy unregisters the receiver. updateRoomList
 * posts a refresh to the UI thread whenever a loader exists.
 */
package com.drabenia.android.brarinor.uc.note;

import Uxpp.UC.R;

import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.drabenia.android.brarinor.main.BaseActivity;
import com.drabenia.android.brarinor.uc3.common.view.TitleLayout;
import com.drabenia.android.util.DisplayUtil;

/**
 * 닫힌 메시지 목록 화면
 *
 */
public class NoteChatRoomCloseListActivity extends BaseActivity {

	/**
	 * Makes sure rooms load only once per visit; onStop clears it only when a load was still
	 * running.
	 */
	boolean loaded = false;
	ListView listView = null;
	LinearLayout emptyLayout = null;
	CloseRoomLoader roomLoader = null;

	private CloseRoomReceiver receiver = null;

	// 목록 갱신을 UI 스레드에서 실행
	static void updateRoomList(NoteChatRoomCloseListActivity activity) {
		// Does nothing when no loader exists, and any exception from posting the runnable is
		// ignored.
		if (activity.roomLoader != null) {
			try {
				activity.runOnUiThread(new CloseRoomRefreshRunnable(activity));
			} catch (Exception e) {
			}
		}
	}

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

		setContentView(R.layout.notechatroom_list);

		// 타이틀
		TitleLayout customTitle = (TitleLayout) findViewById(R.id.layout_comm_title);
		customTitle.setTitle(this, R.string.title_txt_message_close);

		// ChatRoomList 생성
		listView = (ListView) findViewById(R.id.message_room_list);
		listView.setDivider(null);

		// Only a density of at most 1.0, excluding the -1 value, gets a 1-pixel divider in the
		// list_divider colour; every other density keeps no divider.
		if (DisplayUtil.getDensity(this) != -1
				&& DisplayUtil.getDensity(this) <= 1.0) {
			listView.setDivider(new ColorDrawable(getResources()
					.getColor(R.color.list_divider)));
			listView.setDividerHeight(1);
		}

		emptyLayout = (LinearLayout) findViewById(R.id.none_msg_layout);
		// The empty-state layout starts hidden.
		emptyLayout.setVisibility(View.GONE);
		
		TextView emptyTextView = (TextView) findViewById(R.id.none_msg);
		emptyTextView.setText(getString(R.string.empty_close_message));
		DisplayUtil.applyTextStyle(emptyTextView);

		// Response
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.drabenia.android.brarinor.uc.action.RESPONSE_MESSAGE_DELETE");
		filter.addAction("com.drabenia.android.brarinor.uc.action.RESPONSE_MESSAGE");
		filter.addAction("com.drabenia.android.brarinor.uc.action.RESPONSE_MSG");

		receiver = new CloseRoomReceiver(this);
		androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this.mContext).registerReceiver(receiver, filter);

	}

    @Override
	public void onResume() {
		super.onResume();

		if (!loaded) {
			loaded = true;
			loadRooms();
		}

	}

    @Override
	protected void onStop() {
		super.onStop();

		if (roomLoader != null) {
			// Stops the loader and its worker. If it was still loading, loaded is cleared so that
			// returning to the screen reloads.
			if (roomLoader.running) {
				loaded = false;
			}
			roomLoader.running = false;
			if (roomLoader.worker != null) {
				roomLoader.worker.stop();
			}
		}
	}

    @Override
	public void onDestroy() {
		super.onDestroy();

		if (receiver != null) {
			androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this.mContext).unregisterReceiver(receiver);
		}
	}

	/**
	 * 대화방 목록(사용자 대화방함)을 요청한다.
	 */
	final void loadRooms() {

		// Loading always starts on the UI thread through CloseRoomListRunnable, whichever thread
		// calls this.
		runOnUiThread(new CloseRoomListRunnable(this));
	}
}
