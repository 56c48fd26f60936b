/*
 * Screen that shows one past message: its date, its text with emoticons converted, and a header
 * naming the conversation partners. onCreate reads the BeforeChatList data and the Seq from the
 * intent. It then resolves the semicolon-separated member list to buddies, which decides between a
 * 1:1 and a group header, and registers a receiver for message responses that onDestroy
 * unregisters. The delete menu item broadcasts a CHAT_DELETE request carrying the same Seq.
 */
package com.drabenia.android.brarinor.uc.note;

import Uxpp.UC.R;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabenia.android.brarinor.lib.data.message.BeforeMessageListData;
import com.drabenia.android.brarinor.lib.data.user.Buddy;
import com.drabenia.android.brarinor.uclib.BuddyStatusHelper;
import com.drabenia.android.brarinor.uclib.extchar.emoticon.EmoticonManager;
import com.drabenia.android.brarinor.main.BaseActivity;
import com.drabenia.android.util.DateConverter;

import java.util.ArrayList;

/**
 * 지난메시지 내용 화면
 *
 */
public class BeforeMessageListActivity extends BaseActivity {

	private MessageHeaderLayout headerLayout = null;
	private RelativeLayout splitLine = null;
	private TextView dateView = null;
	private TextView messageView = null;

	/**
	 * Parcelable past-message data from the intent; when the extras are absent it stays null, and
	 * the header, date and text stay unset.
	 */
	private BeforeMessageListData listData = null;
	private ArrayList buddies = null;
	/**
	 * Sequence key of the message; it is sent with the delete request and is null if no extras
	 * were passed.
	 */
	private String seq = null;

	private Context context = this;

	Bundle extras = null;
	Intent intent = null;

	private ResponseReceiver2 receiver = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

		intent = getIntent();
		extras = intent.getExtras();

		if (extras != null) {
			listData = extras.getParcelable("BeforeChatList");
			seq = extras.getString("Seq");
		}

		setContentView(R.layout.before_message_list);

		//타이틀
		headerLayout = (MessageHeaderLayout) findViewById(R.id.layout_header);
		headerLayout.hideEditLayout();
		splitLine = (RelativeLayout) findViewById(R.id.split_line);
		dateView = (TextView) findViewById(R.id.split_date);
		messageView = (TextView) findViewById(R.id.textview_before_message);

		receiver = new ResponseReceiver2(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.drabenia.android.brarinor.uc.action.RESPONSE_MESSAGE");
		// Registered on mContext's androidx.localbroadcastmanager.content.LocalBroadcastManager. onDestroy unregisters it from the same
		// instance.
		androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this.mContext).registerReceiver(receiver, filter);

		//멤버 셋팅
		if(listData != null) {
			ArrayList memberIdList = new ArrayList();
			// Empty tokens are skipped, and ids without '@' get the default domain appended. For
			// example, "a;;b@x" yields "a" with the suffix added and "b@x" unchanged.
			String[] members = listData.members.split(";");
			for(int i=0,length=members.length; i<length; i++) {
         		if(members[i] != null && !"".equals(members[i])) {
         			if(members[i].contains("@")) {
         				memberIdList.add(members[i]);
         			} else {
        				memberIdList.add(members[i]+ "@messenger.example");
        			}
         		}
         	}

			buddies = BuddyStatusHelper.getBuddies(context, memberIdList);
		}

		// With zero buddies the header stays as findViews left it, with the name and icon hidden.
		int buddiesSize = (buddies != null) ? buddies.size() : 0;
		//1:1
		if(buddiesSize == 1) {
			Buddy buddy = (Buddy)buddies.get(0);
			headerLayout.setBuddy(buddy);
			// The nickname is preferred; a null or empty nickname falls back to the buddy id.
			String buddyNate = buddy.nickname;
			if(buddyNate != null && !"".equals(buddyNate)) {
				headerLayout.setViewTalkToMe(buddyNate);
			} else {
				headerLayout.setViewTalkToMe(buddy.getId(false));
			}
			headerLayout.setViewImageByRoomoType("CHAT");
		}
		//2:N
		else if(buddiesSize > 1) {
			String buddyNate = ((Buddy)buddies.get(0)).nickname;
			if(buddyNate != null && !"".equals(buddyNate)) {
				// The group title shows the first buddy and the number of others, so 4 buddies
				// give the first name and 3.
				headerLayout.setViewGroupTalk(buddyNate, buddiesSize - 1);
			} else {
				headerLayout.setViewGroupTalk(((Buddy)buddies.get(0)).getId(false), buddiesSize - 1);
			}
		}

		if(listData != null) {
			// The raw date is first normalised by formatDate, then converted by toDisplayText for
			// the date label.
			String dateString = DateConverter.formatDate(listData.date);
			dateView.setText(DateConverter.toDisplayText(mContext, dateString));
			messageView.setText(EmoticonManager.getInstance(mContext).convert(listData.message));
		}
    }

    @Override
	public void onDestroy() {
		super.onDestroy();

		if (receiver != null) {
			androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this.mContext).unregisterReceiver(receiver);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		if (menu != null) {
			MenuInflater inflater = getMenuInflater();
			inflater.inflate(R.menu.menu_before_message_list, menu);
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		if (item != null) {
			switch (item.getItemId()) {

				case R.id.menu_delete_message:
				{
					Intent intent = new Intent("com.drabenia.android.brarinor.uc.action.REQUEST_MESSAGE");
					intent.putExtra("ACTION_COMMAND", "CHAT_DELETE");
					intent.putExtra("Seq", seq);
					androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
				}
				break;

				default:
				break;
			}
		}

		// Returns true for every item, including ones the switch does not handle.
		return true;

	}

}
