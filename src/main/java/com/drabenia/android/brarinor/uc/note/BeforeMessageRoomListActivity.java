/*
 * Screen listing a buddy's past message rooms, driven by a broadcast request and response
 * exchange. onCreate takes an initial room list and buddy id from the intent, sorts the list,
 * attaches it to the adapter and broadcasts a request for page 1 in groups of 20;
 * RoomResponseReceiver handles the replies. Scrolling to the end of a full page asks for the next
 * page, and clicking a room asks for that room's messages by Seq. A delete result from request
 * code 2 clears the list and starts again from page 1.
 */
package com.drabenia.android.brarinor.uc.note;

import Uxpp.UC.R;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.drabenia.android.brarinor.lib.data.message.BeforeMessageRoomData;
import com.drabenia.android.brarinor.uc.note.data.BeforeMessageRoomComparator;
import com.drabenia.android.brarinor.main.BaseActivity;
import com.drabenia.android.brarinor.uc3.common.view.TitleLayout;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 지난 메시지함 목록 화면
 *
 */
public class BeforeMessageRoomListActivity extends BaseActivity implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener {

	ArrayList roomList = null;
	String selectedSeq = null;
	private String buddyId = null;

	/**
	 * Page number sent with each list request; it is reset to 1 after a delete result.
	 */
	int page = 1;
	BeforeRoomListAdapter adapter = null;
	/**
	 * Gate for the scroll-triggered request: it is set to false once a request is sent, so further
	 * scroll events at the end do not repeat the request.
	 */
	boolean loading = true;

	private RoomResponseReceiver receiver = null;

	// 진행 다이얼로그 표시 (없으면 생성)
	static void showProgressDialog(BeforeMessageRoomListActivity activity, String message) {
		// Creates the dialog only once and reuses it on later calls, so the message is applied
		// only when the dialog is created. Nothing is shown once the activity is finishing.
		if (!activity.isFinishing()) {
			if (activity.mProgressDialog == null) {
				activity.mProgressDialog = new ProgressDialog(activity.mContext);
				activity.mProgressDialog.setMessage(message);
				activity.mProgressDialog.setOnKeyListener(new ProgressKeyListener(activity));
			}
			activity.mProgressDialog.show();
		}
	}

	// 진행 다이얼로그 닫기
	static void dismissProgressDialog(BeforeMessageRoomListActivity activity) {
		// Clearing the field after dismissing means the next showProgressDialog builds a new
		// dialog with its own message.
		if (activity.mProgressDialog != null) {
			activity.mProgressDialog.dismiss();
			activity.mProgressDialog = null;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
        	roomList = extras.getParcelableArrayList("BeforeChatRoomList");

        	String tempBuddyId = extras.getString("BuddyID");
        	// Keeps the part before the last '@', so "a@b@c" gives "a@b"; the BuddyID extra must
        	// be present and must contain '@'.
        	buddyId = tempBuddyId.substring(0, tempBuddyId.lastIndexOf("@"));
        }

        if (roomList == null) {
        	roomList = new ArrayList();
        }

        if (page == 1) {

			runOnUiThread(new RoomListRunnable(this));

		}

        //Request
		Intent intent = new Intent("com.drabenia.android.brarinor.uc.action.REQUEST_MESSAGE");
		intent.putExtra("ACTION_COMMAND", "BEFORE_CHAT_SEARCH_ROOM_LIST");
		intent.putExtra("BuddyID", buddyId);
		intent.putExtra("Page", page);
		// The page size of 20 matches the modulus in onScroll, which treats a total divisible by
		// 20 as a sign that more rooms may follow.
		intent.putExtra("COUNT", 20);
		androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this.mContext).sendBroadcast(intent);

		// Response
		receiver = new RoomResponseReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.drabenia.android.brarinor.uc.action.RESPONSE_MESSAGE");
		androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this.mContext).registerReceiver(receiver, filter);

		setContentView(R.layout.before_messageroom_list);

        // 타이틀
		TitleLayout customTitle = (TitleLayout) findViewById(R.id.layout_comm_title);
		customTitle.setTitle(this, R.string.title_txt_before_message_box);

		ListView listView = (ListView) findViewById(R.id.before_message_list);
		listView.setOnScrollListener(this);		//Listview의 scroll
		listView.setOnItemClickListener(this);	//Listview의 item click 이벤트 핸들러

		// Sorted before the adapter is built, so the list shows the comparator's order.
		Collections.sort(roomList, new BeforeMessageRoomComparator() );
		adapter = new BeforeRoomListAdapter(this, roomList);
		listView.setAdapter(adapter);

		TextView emptyTextView = (TextView) findViewById(R.id.empty);
		emptyTextView.setVisibility(View.GONE);
	}
    
    @Override
	public void onDestroy() {
		super.onDestroy();

		if (receiver != null) {
			androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this.mContext).unregisterReceiver(receiver);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

		// Only a result from request code 2 with result code 1 is handled, and a RESULT_CODE of
		// 100 marks a deletion.
		if (requestCode == 2 && resultCode == 1) {

			Bundle extras = data.getExtras();
			int rst = extras.getInt("RESULT_CODE", -1);

			//삭제
			if (rst == 100) {

				roomList.clear();

				page = 1;

				Intent intent = new Intent("com.drabenia.android.brarinor.uc.action.REQUEST_MESSAGE");
				intent.putExtra("ACTION_COMMAND", "BEFORE_CHAT_SEARCH_ROOM_LIST");
				intent.putExtra("BuddyID", buddyId);
				intent.putExtra("Page", page);
				intent.putExtra("COUNT", 20);
				androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this.mContext).sendBroadcast(intent);
			}
		}
	}

	@Override
	public void onResume() {

		super.onResume();

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {

		super.onSaveInstanceState(outState);

	}

	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Fires when the last item is visible and the total is a multiple of 20. For example,
		// first item 33 plus 7 visible out of 40 sends a request, while a total of 37 means the
		// last page was partial and nothing is sent.
		if( totalItemCount > 0 && (firstVisibleItem + visibleItemCount) == totalItemCount && (totalItemCount % 20) == 0) {
			//if data list is finished, do not load more items
			if(this.loading) {
				Intent intent = new Intent("com.drabenia.android.brarinor.uc.action.REQUEST_MESSAGE");
				intent.putExtra("ACTION_COMMAND", "BEFORE_CHAT_SEARCH_ROOM_LIST");
				intent.putExtra("BuddyID", buddyId);
				intent.putExtra("Page", page);
				intent.putExtra("COUNT", 20);
				androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this.mContext).sendBroadcast(intent);

				this.loading = false;
			}
		}
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	public void onItemClick(AdapterView parent, View v, int position, long id) {

		// position indexes roomList directly, so the adapter must show roomList in the same order.
		selectedSeq = ((BeforeMessageRoomData)roomList.get(position)).seq;

		Intent intent = new Intent("com.drabenia.android.brarinor.uc.action.REQUEST_MESSAGE");
		intent.putExtra("ACTION_COMMAND", "BEFORE_CHAT_LIST");
		intent.putExtra("Seq", selectedSeq);
		androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this.mContext).sendBroadcast(intent);
	}

}
