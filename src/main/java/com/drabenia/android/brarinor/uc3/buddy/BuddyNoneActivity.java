/*
 * Lists the buddies BuddyManager keeps in hiddenBuddyList and lets the user restore or delete
 * them. onCreate registers as a BuddyManager response listener and, when online, shows a progress
 * dialog and broadcasts HIDDEN_BUDDY_LIST with the user's cmn. Restore and delete, reached from
 * the adapter, send BuddyAddRequest calls behind the same progress dialog. onResponse closes the
 * dialog and on success copies the manager's list into buddyList for UpdateListRunnable.
 */
package com.drabenia.android.brarinor.uc3.buddy;

import Uxpp.UC.R;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.drabenia.android.util.CommonUtil;
import com.drabenia.android.brarinor.lib.data.user.Buddy;
import com.drabenia.android.brarinor.lib.data.user.UserInfo;
import com.drabenia.android.brarinor.uc3.buddy.manager.BuddyAddRequest;
import app.buddy3.BuddyManager;
import com.drabenia.android.brarinor.uc3.buddy.manager.RecommendBuddyListener;
import com.drabenia.android.brarinor.main.BaseActivity;
import com.drabenia.android.brarinor.uc3.common.view.TitleLayout;
import com.drabenia.android.brarinor.uclib.service.account.AccountInfo;

import java.util.ArrayList;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class BuddyNoneActivity extends BaseActivity
		implements RecommendBuddyListener, BuddyActionListener {
	/**
	 * Hidden buddies from the last successful response; an empty list is stored as null.
	 */
	ArrayList buddyList = null;
	TextView emptyView = null;
	TextView blockedMessageView = null;
	BuddyListAdapter adapter = null;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The listener is added before any request is sent so the response reaches onResponse;
		// onDestroy removes it.
		BuddyManager.getInstance(this).addResponseListener(this);

		// Offline, only a toast appears and nothing is requested, so the list stays empty.
		if(!CommonUtil.isNetworkConnected(mContext)) {
            showToast(R.string.error_network);
		} else {
			showProgressDialog(getString(R.string.friend_refreshing_data), true);

			UserInfo userInfo = AccountInfo.getUserInfo(this);
			final Intent intent = new Intent("com.drabenia.android.brarinor.uc.action.REQUEST_FRIENDS");
			intent.putExtra("ACTION_COMMAND", "HIDDEN_BUDDY_LIST");
			intent.putExtra("CMN", userInfo.cmn);
			LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
		}

		setContentView(R.layout.buddy_none_list);
		TitleLayout titleLayout = (TitleLayout)findViewById(R.id.layout_comm_title);
		titleLayout.setTitleTxt(getString(R.string.setting_manager_friend_none_title));

		adapter = new BuddyListAdapter(this);
		// Row actions in the adapter call back into onRestoreBuddy and onDeleteBuddy.
		adapter.listener = this;
		ListView listView = (ListView)findViewById(R.id.list_block_buddy);
		listView.setDivider(null);
		listView.setAdapter(adapter);

		emptyView = (TextView)findViewById(R.id.empty);
		blockedMessageView = (TextView)findViewById(R.id.blocked_message);
	}

	public void onDestroy() {
		super.onDestroy();
		BuddyManager.getInstance(this).removeResponseListener(this);
	}

	@Override
	public final void onRestoreBuddy(Buddy buddy) {
		if(buddy == null || buddy == null || buddy.getId(false) == null)
			return;
		if(!CommonUtil.isNetworkConnected(mContext)) {
            showToast(R.string.error_network);
		} else {
			showProgressDialog(getString(R.string.friend_refreshing_data), true);
			// Restoring moves the buddy to group "0"; the completion arrives through onResponse.
			String groupId = "0";
			BuddyAddRequest.moveToGroup(mContext, groupId, buddy.id, null);
		}
	}

	@Override
	public final void onDeleteBuddy(Buddy buddy) {
		if(buddy == null || buddy == null || buddy.getId(false) == null)
			return;
		if(!CommonUtil.isNetworkConnected(mContext)) {
            showToast(R.string.error_network);
		} else {
			showProgressDialog(getString(R.string.friend_refreshing_data), true);
			BuddyAddRequest.deleteBuddy(mContext, buddy.id);
		}
	}

	@Override
	public final void onResponse(int responseType) {
		closeProgressDialog();
		// Only response type 100 counts as success; every other value shows the failure toast and
		// leaves buddyList as it was.
		if(responseType != 100){
			showToast(R.string.request_fail);
		}
		else {
			BuddyManager manager = BuddyManager.getInstance(this);
			buddyList = manager.hiddenBuddyList == null || manager.hiddenBuddyList.size() == 0 ? null : manager.hiddenBuddyList;
			// The list refresh is handed to the UI thread because this callback may come from
			// elsewhere.
			runOnUiThread(new UpdateListRunnable(this));
		}
	}
}
