/*
 * Adds a buddy by login id. requestAddBuddy decides which group the buddy goes into and starts the
 * request through BuddyUtil, calling onPreExecute first so the listener learns that work has
 * begun. processBroadcastReceiver turns the response extras into a CommandResult, lifting a single
 * return code and id into the keys that CommandResult and callers read.
 */
package com.drabenia.android.brarinor.uc3.command;

import Uxpp.UC.R;

import android.content.DialogInterface;
import android.os.Bundle;

import app.async.StringUtil;
import app.buddy3.BuddyInfo;
import app.buddy3.BuddyManager;
import app.buddy3.BuddyUtil;
import com.drabenia.android.brarinor.main.BaseActivity;
import app.prefs.LoginUtils;

import java.util.ArrayList;
import androidx.appcompat.app.AlertDialog;

public class AddBuddyCommand extends Command {

	public AddBuddyCommand(CommandListener listener) {
		super(listener);
	}

	public CommandType getType() {
		return CommandType.ADD_BUDDY;
	}

	public CommandResult processBroadcastReceiver(Bundle extras) {
		ArrayList<String> loginIds = extras.getStringArrayList("IDList");
		ArrayList<String> returnCodes = extras.getStringArrayList("RETURN_CODE");
		// Only when exactly one return code came back is it copied to RESULT_CODE, parsed as an
		// int so a non-numeric code throws, along with the first id; otherwise RESULT_CODE stays
		// absent and CommandResult falls back to 100.
		if (returnCodes != null && returnCodes.size() == 1 && loginIds != null) {
			extras.putInt("RESULT_CODE", Integer.parseInt(returnCodes.get(0)));
			extras.putString("ID", loginIds.get(0));
		}
		return new CommandResult(extras);
	}

	/**
	 * 1. 그룹이 1개이면 이름을 보여주지 않고 바로 그룹ID를 넘긴다.<br>
	 * 2. 그룹ID가 주어지면 그대로 넘긴다.<br>
	 * 3. 그 외에는 그룹이름 목록을 보여주고 선택된 그룹ID를 넘긴다.
	 */
	public void requestAddBuddy(final BaseActivity activity,
			String buddyGroupId, final String loginId,
			final DialogInterface.OnDismissListener listener) {

		final BuddyManager buddyManager = BuddyManager.getInstance(activity);
		final ArrayList<BuddyInfo> groups = buddyManager.getGroupInfo();
		// Checks run in a fixed order: no groups fails, adding yourself fails, a single group wins
		// over any given buddyGroupId, then a given id is used, and only then is the user asked to
		// pick.
		if (groups.size() == 0) {
			activity.showToast(R.string.request_fail);
			return;
		}

		// 자신을 추가하려는 경우
		if (LoginUtils.getBrariNorUser(activity).mLoginID.equals(loginId)) {
			activity.showToast(R.string.friend_alert_add_id_error);
			return;
		}

		// 그룹이 1개일 때는 그룹명을 보여주지 않고 그룹ID만 넘겨준다.
		if (groups.size() == 1) {
			onPreExecute();
			BuddyUtil.requestAddBuddyId(activity, groups.get(0).mID, loginId, null);
			return;
		}

		// 그룹ID가 주어진 경우 그대로 넘겨준다.
		if (!StringUtil.isEmpty(buddyGroupId)) {
			onPreExecute();
			BuddyUtil.requestAddBuddyId(activity, buddyGroupId, loginId, null);
			return;
		}

		// 그룹 선택 대화 상자를 이용해서 그룹ID 얻어오기
		// 목록
		String[] buddyGroupNames = new String[groups.size()];
		for (int i = 0; i < groups.size(); i++) {
			buddyGroupNames[i] = groups.get(i).mName;
			if (buddyGroupNames[i].length() > 38) {
				buddyGroupNames[i] = buddyGroupNames[i].substring(0, 38) + "...";
			}
		}

		// 대화 상자 표시
		AlertDialog.Builder alert = new AlertDialog.Builder(activity);
		alert.setTitle(R.string.friend_send_requested);
		// The first group is checked initially; OK reads the checked row back from the list view
		// rather than from the click position.
		alert.setSingleChoiceItems(buddyGroupNames, 0, null).setPositiveButton(R.string.ok,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// 선택 위치
						int position = ((AlertDialog) dialog).getListView().getCheckedItemPosition();
						String groupId = groups.get(position).mID;
						if (groupId != null) {
							onPreExecute();
							BuddyUtil.requestAddBuddyId(activity, groupId, loginId, null);
						}
					}
				}).setNegativeButton(R.string.cancel, null);

		// The dismiss listener is attached only to a dialog that was actually shown, so none of
		// the earlier return paths call it.
		if (!activity.isFinishing()) {
			AlertDialog dialog = alert.show();
			dialog.setOnDismissListener(listener);
		}
	}
}
