/*
 * Handles send callbacks on the share screen. It passes ShareActivity's share data and the chosen
 * recipients to MsgListLauncher.gotoShareMsgList, then finishes ShareActivity. Either overload
 * returns false without launching when the activity has no shareDataHelper.
 */
package app.ui;

import app.message.MsgListLauncher;

import android.content.Context;

import com.drabenia.android.brarinor.lib.data.user.Buddy;
import com.drabenia.android.brarinor.uc3.share.ShareActivity;

import app.share.ShareIntentHandler;

import java.util.ArrayList;

public final class ShareSendListener implements SendMessageListener {

	public final ShareActivity activity;

	public ShareSendListener(ShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onSendMessage(Context ctx, ArrayList<Buddy> buddyList, ArrayList<Buddy> groupBuddies, boolean withClear) {
		ShareIntentHandler helper = activity.shareDataHelper;
        if (helper == null) {
            return false;
        }
		// This overload sends no body and no group buddies, and uses a fixed type of 1.
		MsgListLauncher.gotoShareMsgList(ctx, null, withClear, buddyList, null, helper.shareData, 1, null);
		// Skips finish when the activity is already closing.
		if (!activity.isFinishing()) {
			activity.finish();
		}
		return true;
	}

	@Override
	public boolean onSendMessage(Context ctx, String body, ArrayList<Buddy> buddyList, ArrayList<Buddy> groupBuddies, int type, boolean withClear, String officialID) {
		ShareIntentHandler helper = activity.shareDataHelper;
        if (helper == null) {
            return false;
        }
		// Forwards body, groups, type and the clear flag unchanged.
		MsgListLauncher.gotoShareMsgList(ctx, body, withClear, buddyList, groupBuddies, helper.shareData, type, null);
		if (!activity.isFinishing()) {
			activity.finish();
		}
		return true;
	}
}
