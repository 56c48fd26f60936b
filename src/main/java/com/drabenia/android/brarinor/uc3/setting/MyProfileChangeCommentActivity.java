/*
 * Lets the user edit a buddy's status comment and send it as a local broadcast request; the buddy
 * comes from the "BuddyCMN" intent extra. onCreate looks up the buddy and binds the views.
 * onResume fills the title and edit box from the buddy and registers a receiver for
 * RESPONSE_FRIENDS, and onPause unregisters it, so replies are only handled while the screen is in
 * front. The OK button sends a SETTING_BUDDY_ALIAS request, and onAliasResponse copies the
 * accepted text into the buddy, returns it as the "comment" result extra and closes the screen.
 */
package com.drabenia.android.brarinor.uc3.setting;

import Uxpp.UC.R;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;

import com.drabenia.android.util.NetworkUtil;
import com.drabenia.android.brarinor.lib.data.user.Buddy;
import app.buddy3.BuddyManager;
import com.drabenia.android.brarinor.main.BaseActivity;
import com.drabenia.android.brarinor.uc3.common.view.TitleLayout;
import com.drabenia.android.brarinor.uclib.service.error.ErrorMessageHelper;

public class MyProfileChangeCommentActivity extends BaseActivity implements OnClickListener {

	// 상태메세지 글자수 제한
	private final static int COMMENT_LIMIT = 20;
	
	Buddy buddy = null;
	
	private TitleLayout titleLayout;
	EditText commentEdit = null;
	Button okButton = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		Intent receivedIntent = getIntent();
		if (receivedIntent != null) {
			String id = receivedIntent.getStringExtra("BuddyCMN");
			buddy = BuddyManager.getInstance(this).getBuddy(id);
		}
		
		// Finishing before setContentView means onResume never runs for this instance, so later
		// code can rely on buddy and the views being set.
		if (buddy == null) {
			finish();
			return;
		}
		
		setContentView(R.layout.setting_myprofile_change_comment);
		
		// layout
		titleLayout = (TitleLayout)findViewById(R.id.layout_comm_title);
		commentEdit = (EditText)findViewById(R.id.comment_edit);
		findViewById(R.id.text_clear_btn).setOnClickListener(this);
		okButton = (Button)findViewById(R.id.ok_btn);
		okButton.setOnClickListener(this);
	}

	@Override
	public void onResume() {
		
		super.onResume();
		
		// update header
		titleLayout.setTitleTxt(buddy.name);
		
		// 현재 상태메세지 표시
		commentEdit.setText(buddy.comment);
		
		// set buddy receiver
		IntentFilter myFilter = new IntentFilter();
		myFilter.addAction("com.drabenia.android.brarinor.uc.action.RESPONSE_FRIENDS");
		receiver = new BuddyAliasReceiver(this);
		androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(mContext).registerReceiver(receiver, myFilter);
		
		NetworkUtil.showKeyboard(mContext, commentEdit);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		
		if (receiver != null) {
			androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(mContext).unregisterReceiver(receiver);
			receiver = null;
		}
	}

	
	// buddy broadcast receiver
	private BuddyAliasReceiver receiver = null;

	// 상태메세지 변경 응답 처리
	static void onAliasResponse(MyProfileChangeCommentActivity activity, Intent intent) {
		// Any exception while handling the reply is swallowed and the screen is left as it is.
		try {
			String action = intent.getAction();
			String actionCommand = intent.getStringExtra("ACTION_COMMAND");
			// Only replies with both this action and this command are handled; other
			// RESPONSE_FRIENDS broadcasts are ignored.
			if (action != null && actionCommand != null
					&& action.compareTo("com.drabenia.android.brarinor.uc.action.RESPONSE_FRIENDS") == 0
					&& actionCommand.compareTo("SETTING_BUDDY_ALIAS") == 0) {
				// A missing Result extra defaults to 100 and so counts as success.
				int result = intent.getIntExtra("Result", 100);
				if (result == 100) {
					// Reads the edit box again and trims it and removes its newlines, as was done
					// for the value that was sent.
					String comment = activity.commentEdit.getText().toString().trim().replaceAll("\\n", "");
					activity.buddy.comment = comment;
					activity.closeProgressDialog();
					NetworkUtil.hideKeyboard(activity.mContext, activity.okButton);
					Intent data = new Intent();
					data.putExtra("comment", comment);
					activity.setResult(RESULT_OK, data);
					activity.finish();
				} else {
					String message = ErrorMessageHelper.getMessage(activity, result);
					// On failure the screen stays open with the edited text, so the user can try
					// again.
					activity.showAlertDialog(activity.getString(R.string.error), message);
				}
			}
		} catch (Exception e) {
			
		}
	}
	

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
			
			case R.id.text_clear_btn: {
				
				commentEdit.setText("");
				
				break;
			}
			
			case R.id.ok_btn: {
				
				// mIsSending, inherited from BaseActivity, blocks a second request while one is
				// pending.
				if (!mIsSending) {

					String comment = commentEdit.getText().toString().trim();
					if (!NetworkUtil.isNetworkAvailable(mContext)) {
						showToast(R.string.error_network); //인터넷에 연결할 수 없습니다.
						break;
					}
					
					if (comment != null) {
						// Newlines are removed after trimming, so "ab\ncd" becomes "abcd"; inner
						// spaces stay.
						comment = comment.replaceAll("\\n", "");
					}
					
					// 상태메세지 글자수 제한
					if ((comment == null) || (comment.length() > 20)) {
						// Reached when the cleaned text is over 20 characters, e.g. 21; exactly 20
						// is accepted.
						String msg = getString(R.string.setting_etc_comment_max_length, COMMENT_LIMIT);
						showAlertDialog(getString(R.string.alert), msg);
						break;
					}
					
					Intent intent = new Intent("com.drabenia.android.brarinor.uc.action.REQUEST_FRIENDS");
					intent.putExtra("ACTION_COMMAND", "SETTING_BUDDY_ALIAS");
					// ID says which buddy to change; the cleaned comment goes under the Alias key.
					intent.putExtra("ID", buddy.id);
					
					intent.putExtra("Alias", comment);
					
					androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
					
					// The progress dialog is closed in onAliasResponse when the reply reports
					// success.
					showProgressDialog();
				}
				break;
			}
		}

	}
	
}
