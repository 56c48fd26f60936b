/*
 * Edits the comment shown for one buddy and saves it through a local broadcast to the friends
 * request action. onCreate finds the buddy named by the "BuddyCMN" extra, finishes at once if
 * there is none, fills the field with the current comment and posts an EmoticonInsertTask after
 * 200 ms. saveComment cleans and checks the text, then broadcasts a SETTING_BUDDY_ALIAS request
 * with the buddy id. onAliasResult handles the reply, which arrives through the receiver
 * registered in onResume. On success it stores the comment locally and returns it to the caller.
 */
package com.drabenia.android.brarinor.uc3.profile;

import app.buddy.ViewClickHandler;

import app.emoticon.EmoticonInsertTask;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.EditText;


import app.action.ErrorMessages;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.buddy.profile.AliasResponseReceiver;
import app.buddy3.BuddyManager;
import app.log.AppLogger;
import app.log.LogConfig;
import app.util3.AndroidUtil;

import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.lib.data.user.Buddy;
import com.drabenia.android.brarinor.uc3.common.activity.PasswordLockActivity;
import com.drabenia.android.brarinor.uc3.common.view.CustomButton;
import com.drabenia.android.brarinor.uc3.common.view.CustomEditText;
import com.drabenia.android.brarinor.uc3.common.view.TitleLayout;

public class ProfileChangeCommentActivity extends PasswordLockActivity {

	public static final int DEFAULT_RESULT = 0;

	/**
	 * Stays null if the intent or lookup fails; onCreate then finishes and the other methods
	 * expect it to be set.
	 */
	public Buddy buddy = null;
	public CustomEditText commentEditText = null;
	public CustomButton saveButton = null;

	public final Handler uiHandler = new Handler(Looper.getMainLooper());

	// Receivers
	public AliasResponseReceiver friendsResponseReceiver = null;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		if (intent != null) {
			String buddyCMN = intent.getStringExtra("BuddyCMN");
			buddy = BuddyManager.getInstance(this).getBuddyByCMN(buddyCMN);
		}

		// Returning before setContentView means no views are looked up for a missing buddy.
		if (buddy == null) {
			finish();
			return;
		}

		setContentView(R.layout.act_profile_change_comment);
	
		TitleLayout titleLayout = (TitleLayout)findViewById(R.id.act_get_bank_account_titleLayout);
		// The title shows the buddy's name instead of a string resource.
		titleLayout.setTitle(0, buddy.name, null);
		titleLayout.setNavigateButton(0, null, null, null);
	
		commentEditText = (CustomEditText)findViewById(R.id.act_profile_change_comment_edittext);
		// The field starts with the buddy's current comment.
		commentEditText.setText(buddy.comment);
		
		saveButton = (CustomButton)findViewById(R.id.act_profile_nick_edit_savebtn);
		saveButton.setOnClickListener(new ViewClickHandler(this, 28));

		CustomEditText editText = commentEditText;
		// The field is passed to a task that runs 200 ms later on the main looper.
		uiHandler.postDelayed(new EmoticonInsertTask(this, editText, 20), 200);
	}
	
	@Override
	public final void onPause() {
		super.onPause();
		if (friendsResponseReceiver != null) {
			LocalBroadcastManager.getInstance(mContext).unregisterReceiver(friendsResponseReceiver);
			friendsResponseReceiver = null;
		}
	}

	@Override
	public final void onResume() {
		super.onResume();

		IntentFilter filter = new IntentFilter("com.drabenia.android.brarinor.uc.action.RESPONSE_FRIENDS");
		// A new receiver is made on each resume; onPause unregisters and nulls it so it is not
		// removed twice.
		friendsResponseReceiver = new AliasResponseReceiver(this);
		LocalBroadcastManager.getInstance(mContext).registerReceiver(friendsResponseReceiver, filter);
	}

	public static void showCommentKeyboard(ProfileChangeCommentActivity targetActivity, EditText inputEditText) {

		try {
			// The cursor is put at the end of the text before the keyboard is shown; a failure
			// there is logged and the keyboard still opens.
			inputEditText.setSelection(inputEditText.length());
		}
		catch (Exception ex) {
			if (LogConfig.LOG_ENABLE) AppLogger.e(ex);
		}

		AndroidUtil.showKeyboard(targetActivity.mContext, inputEditText);
	}

	public static void saveComment(final ProfileChangeCommentActivity targetActivity) {
		// mIsSending blocks a second request while one is pending.
		if (targetActivity.mIsSending) {
			return;
		}
		String newAlias = targetActivity.commentEditText.getText().toString().trim();
		if (newAlias != null) {
			// Newlines are removed after trimming, e.g. "  hi\nthere " becomes "hithere", which is
			// 7 characters.
			newAlias = newAlias.replaceAll("\\n", "");
		}
		int maxLength = 20;
		// Length counts UTF-16 chars, so 20 passes and 21 is rejected with an alert naming the
		// limit. An empty comment is allowed.
		if (newAlias == null || newAlias.length() > maxLength) {
			String errorMessage = targetActivity.getString(R.string.error_buddy_alias_length, String.valueOf(maxLength));
			targetActivity.showAlertDialog(targetActivity.getString(R.string.alert), errorMessage);
		}
		else if(!AndroidUtil.isNetworkConnected(targetActivity.mContext)){
			targetActivity.showToast(R.string.popup_message5);
		}
		else {
			targetActivity.showProgressDialog();
			Intent intent = new Intent("com.drabenia.android.brarinor.uc.action.REQUEST_FRIENDS");
			intent.putExtra("ACTION_COMMAND", "SETTING_BUDDY_ALIAS");
			// The server request carries the buddy id from the lookup and the cleaned text as the
			// alias.
			intent.putExtra("ID", targetActivity.buddy.id);
			intent.putExtra("Alias", newAlias);
			LocalBroadcastManager.getInstance(targetActivity.mContext).sendBroadcast(intent);
		}
	}
	
	public final void onAliasResult(Context context, Intent intent) {
		
		try {
			closeProgressDialog();
			
			// A reply without a "Result" extra defaults to 100 and counts as success.
			int resultCode = intent.getIntExtra("Result", 100);
			if (resultCode == 100) {
				// The stored comment is re-read from the field, with the same trim and newline
				// removal applied before sending.
				String alias = commentEditText.getText().toString().trim().replaceAll("\\n", "");
				// The buddy object is updated first and then saved through BuddyManager, so local
				// data matches what was sent.
				buddy.comment = alias;
				BuddyManager.getInstance(context).updateCommentByBuddy(buddy);
				AndroidUtil.hideKeyboard(mContext, saveButton);

				Intent resultIntent = new Intent();
				resultIntent.putExtra("comment", alias);
				setResult(RESULT_OK, resultIntent);
				finish();
			} else {
				// Other codes are shown as a failure dialog, and the screen stays open for another
				// try.
				String errorMessage = ErrorMessages.getMessage(this, resultCode);
				showAlertDialog(getString(R.string.update_failed), errorMessage);
			}
		} catch (Exception ex) {
			if (LogConfig.LOG_ENABLE) AppLogger.e(ex);
		}
	}
	
}
