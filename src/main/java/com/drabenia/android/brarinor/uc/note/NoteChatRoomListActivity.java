/*
 * Shows the user's message rooms in a list and opens the chosen room in a chat screen or a note
 * screen, depending on the room's type string. onCreate builds the title, list, divider and
 * empty-message layout, and registers a local broadcast receiver for the two message response
 * actions. The first onResume loads the rooms through RefreshTask. Rooms are read through
 * roomAdapter, which may still be null. A long click shows a type-specific menu through a
 * RoomActionHandler. onStop closes that menu, and onDestroy unregisters the receiver and closes
 * RoomDataStore.
 */
package com.drabenia.android.brarinor.uc.note;

import Uxpp.UC.R;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.drabenia.android.util.NetworkUtil;
import com.drabenia.android.brarinor.lib.data.user.Buddy;
import com.drabenia.android.brarinor.uc.note.data.MessageRoom;
import com.drabenia.android.brarinor.uc.note.data.RoomDataStore;
import app.buddy3.BuddyManager;
import com.drabenia.android.brarinor.main.BaseActivity;
import com.drabenia.android.brarinor.uc3.common.view.TitleLayout;
import com.drabenia.android.brarinor.uclib.BuddyStatusHelper;

import java.util.ArrayList;

public class NoteChatRoomListActivity extends BaseActivity implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
	/**
	 * Set before the first load, so only the first onResume calls loadRooms; later resumes leave
	 * the list as it is.
	 */
	boolean loaded = false;
	ListView roomList = null;
	LinearLayout noneMsgLayout = null;
	/**
	 * getRoom reads rooms through this adapter and returns null while it is unset.
	 */
	RoomListAdapter roomAdapter = null;
	private ResponseReceiver responseReceiver = null;
	/**
	 * Created on the first long click on a non-null room and reused afterwards; onStop reads its
	 * menu state.
	 */
	private RoomActionHandler roomActionHandler;

	/**
	 *
	 * 닫힌 방 목록 열기
	 */
	static boolean openCloseList(Context context) {
		// Starts the closed-room list screen and always reports true.
		context.startActivity(new Intent(context, NoteChatRoomCloseListActivity.class));
		return true;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.notechatroom_list);

		// 타이틀
		TitleLayout title = (TitleLayout) findViewById(R.id.layout_comm_title);
		title.initTitle(this, R.string.title_txt_notechat);
		// The close-list listener is attached only if setRightButton actually produced a right
		// button.
		title.setRightButton(mContext, R.drawable.dialoset_del_btn, R.string.msg_room_del);
		if (title.rightButton != null) {
			title.rightButton.setOnClickListener(new CloseListClickListener(this));
		}

		// 리스트
		roomList = (ListView) findViewById(R.id.message_room_list);
		roomList.setOnItemClickListener(this);
		roomList.setOnItemLongClickListener(this);
		// The default is no divider; a divider is added only on low-density screens below.
		roomList.setDivider(null);

		// If getDensity returns -1.0f, the list keeps no divider. For example, density 1.0 gets a
		// 1-pixel divider in the list_divider colour, while density 2.0 keeps none.
		if (NetworkUtil.getDensity(this) != -1.0f) {
			if (NetworkUtil.getDensity(this) <= 1.0) {
				roomList.setDivider(new ColorDrawable(getResources().getColor(R.color.list_divider)));
			    roomList.setDividerHeight(1); // 리스트의 divider 설정.
			}
		}
		// 메시지 없음 표시 레이아웃
		noneMsgLayout = (LinearLayout) findViewById(R.id.none_msg_layout);
		// Hidden when the screen is created.
		noneMsgLayout.setVisibility(View.GONE);

		// 메시지 없음 텍스트
		TextView tv = (TextView) findViewById(R.id.none_msg);
		tv.setText(getString(R.string.msg_none_notechat));
		NetworkUtil.applyTextStyle(tv);

		// 이벤트 리시버 등록
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.drabenia.android.brarinor.uc.action.RESPONSE_MESSAGE_DELETE");
        filter.addAction("com.drabenia.android.brarinor.uc.action.RESPONSE_MESSAGE");
		responseReceiver = new ResponseReceiver(this);
		// Registered on LocalBroadcastManager, so it must be unregistered on the same manager,
		// which onDestroy does.
		androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(mContext).registerReceiver(responseReceiver, filter);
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
		
		// Clears the menu flag and dismisses any open dialog, so a room menu does not stay on
		// screen after the activity stops.
		if (roomActionHandler != null) {
			if (roomActionHandler.menuShown) {
				roomActionHandler.menuShown = false;
			}
			if (roomActionHandler.menuDialog != null) {
				roomActionHandler.menuDialog.dismiss();
			}
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		
		if (responseReceiver != null) {
			androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(mContext).unregisterReceiver(responseReceiver);
		}
		
		// Called after the receiver is removed, so no response handled here arrives once the store
		// is closed.
		RoomDataStore.close();
	}

	/**
	 *
	 * 목록 클릭 핸들러
	 */
	@Override
	public void onItemClick(AdapterView arg0, View arg1, int position, long id) {
		// For a position with no room, getRoom gives null, and openRoom then returns false without
		// starting anything.
		openRoom(this.mContext, getRoom(position));
	}
	
	  /**
     * 
     * 목록 길게 클릭 핸들러
     */
    @Override
    public boolean onItemLongClick(AdapterView arg0, View arg1, int position, long id) {
        MessageRoom room = getRoom(position);
        if (room != null) {
            if (roomActionHandler == null) {
            	RoomActionCallback timelineActionCallback = new RoomActionCallback(this);
            	roomActionHandler = new RoomActionHandler(this, timelineActionCallback);
            }
            // Only "CHAT" and "NOTE" rooms get a menu; any other type shows nothing. Returning
            // true consumes the long click in either case.
            if (room.type.equals("CHAT")) {
            	roomActionHandler.showChatMenu(mContext, room);
            } else if (room.type.equals("NOTE")) {
            	roomActionHandler.showNoteMenu(mContext, room);
            }
        }
        return true;
    }

	/**
	 *
	 * 쪽지 방 열기
	 */

	private static boolean openRoom(Context context, MessageRoom r) {
		// Becomes true only after startActivity has been called; every early return and any
		// exception leave it false.
		boolean openRoom = false;
		try {
			if(r == null) return openRoom;
			if (r.type.equals("CHAT")) {
				if(r == null) return openRoom;
				// The room's buddies are turned into Buddy objects; a null result stops the open.
				ArrayList<Buddy> buddys = BuddyStatusHelper.getBuddyList(context, r.getBuddies());
				if(buddys == null) return openRoom;

				r.getBuddies();
				// A chat room with no buddies still gets one entry: the sender as found by
				// BuddyManager, or else a new Buddy built from senderId.
				if(r.getBuddies().size() <= 0) {
					Buddy b = BuddyManager.getInstance(context).findBuddy(r.senderId);
					if(b != null){
						buddys.add(b);
					}else{
						b = new Buddy(r.senderId);
						buddys.add(b);
					}
				}

				Intent it = new Intent(context, ChatListActivity.class);
				// CLEAR_TOP reuses an existing ChatListActivity in the task and removes the
				// activities above it.
				it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

				it.putExtra("Buddy", buddys);
				it.putExtra("RoomID", r.roomId);
				it.putExtra("RoomIDNo", r.roomIdNo);
				it.putExtra("RoomTitle", r.title);
				it.putExtra("IsGroup", r.isGroup);
				it.putExtra("IsOpen", r.isOpen);
				// Opening from this list always starts with an empty search word.
				it.putExtra("SearchWord", "");
				context.startActivity(it);
				openRoom = true;
			} else if (r.type.equals("NOTE")) {
				if(r == null) return openRoom;

				ArrayList<Buddy> buddys = BuddyStatusHelper.getBuddyList(context, r.getBuddies());

				if(buddys == null) return openRoom;

				// Note rooms go to NoteListActivity. They send RoomType and OneIDList instead of
				// the chat screen's IsGroup and IsOpen flags.
				Intent it = new Intent(context, NoteListActivity.class);
				it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				it.putExtra("Buddy", buddys);
				it.putExtra("RoomID", r.roomId);
				it.putExtra("RoomIDNo", r.roomIdNo);
				it.putExtra("RoomTitle", r.title);
				it.putExtra("RoomType", r.type);
				it.putExtra("SearchWord", "");
				it.putExtra("OneIDList", r.getOneIdList());
				context.startActivity(it);
				openRoom = true;
			}
		} catch (Exception e) {
		}
		return openRoom;
	}

	 /**
     * 
     * 목록 로드
     */
    final synchronized void loadRooms() {
    	// runOnUiThread runs RefreshTask at once when called on the UI thread, and otherwise posts
    	// it there.
    	runOnUiThread(new RefreshTask(this));
    }
    
    /**
     * 
     * 목록 가져오기
     */
    private MessageRoom getRoom(int pos) {
        return (roomAdapter == null) ? null : roomAdapter.getRoom(pos);
    }
}
