/*
 * Looks up buddies with another account's id and password. showInviteBrariNorDialog collects the
 * credentials. On valid input, requestGetBuddysWithId sends them as a local REQUEST_FRIENDS
 * broadcast tagged GET_BUDDYS_WITH_ID. processBroadcastReceiver wraps the reply unchanged, so its
 * success depends only on the RESULT_CODE the responder puts in the extras.
 */
package com.drabenia.android.brarinor.uc3.command;

import Uxpp.UC.R;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.util3.AndroidUtil;
import app.async.StringUtil;
import com.drabenia.android.brarinor.main.BaseActivity;
import com.drabenia.android.brarinor.uclib.BuddyActionHelper;
import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * loginId로 친구를 조회한다.
 */

public class GetBuddysWithIdCommand extends Command {

	public GetBuddysWithIdCommand(CommandListener listener) {
		super(listener);
	}

	public CommandType getType() {
		return CommandType.GET_BUDDYS_WITH_ID;
	}

	public CommandResult processBroadcastReceiver(Bundle extras) {
		return new CommandResult(extras);
	}

	public void requestGetBuddysWithId(Context context, String userId, String userPw) {
		// Only receivers registered with LocalBroadcastManager in this process get this request;
		// the id and password travel as plain string extras.
		Intent intent = new Intent("com.drabenia.android.brarinor.uc.action.REQUEST_FRIENDS");
		intent.putExtra("ACTION_COMMAND", "GET_BUDDYS_WITH_ID");
		intent.putExtra("LOGIN_ID", userId);
		intent.putExtra("LOGIN_PASSWORD", userPw);
		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
	}

	/**
	 * Brarinor ID 다이얼로그를 생성한다.
	 */
	public void showInviteBrariNorDialog(final BaseActivity activity) {
		activity.closeAlertDialog();

		View view = activity.getLayoutInflater().inflate(R.layout.buddy_invite_brarinor_dialog, null);
		
		if (view != null) {
			final TextView idText = (TextView) view.findViewById(R.id.text_id);
			final TextView pwText = (TextView) view.findViewById(R.id.text_password);

			view.findViewById(R.id.text_find_id).setOnClickListener(
					new View.OnClickListener() {
						public void onClick(View view) {
							BuddyActionHelper.findId(activity);
						}
					});

			view.findViewById(R.id.text_find_password).setOnClickListener(
					new View.OnClickListener() {
						public void onClick(View view) {
							BuddyActionHelper.findPassword(activity);
						}
					});

			AlertDialog.Builder alert = new AlertDialog.Builder(activity);
			alert.setView(view);
			alert.setTitle(R.string.friend_by_brarinor_dialog_title);
			// The positive button gets an empty listener here only so that the button exists; its
			// real handler is set after show().
			alert.setPositiveButton(R.string.friend_by_brarinor_dialog_button,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
						}
					});

			activity.mAlertDialog = alert.show();
			// Replacing the button's own click listener after show() stops the dialog from closing
			// on every press. It stays open when a field is empty and is closed explicitly only
			// after a request is sent.
			Button button = activity.mAlertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
			if (button != null) {

				button.setOnClickListener(new View.OnClickListener() {

					public void onClick(View view) {
						String userId = idText.getText().toString();
						String userPw = pwText.getText().toString();

						// The id is checked before the password, so with both empty only the id
						// prompt appears.
						if (StringUtil.isEmpty(userId)) {
							activity.showToast(R.string.login_not_input_id);
						} else if (StringUtil.isEmpty(userPw)) {
							activity.showToast(R.string.login_not_input_password);
						} else {
							onPreExecute();
							requestGetBuddysWithId(activity, userId, userPw);
	
							AndroidUtil.hideKeyboard(activity, idText);
							activity.closeAlertDialog();
						}
					}
				});
			}
		}
	}
}
