/*
 * Editor action handler for the room title field. On the Done key, while the title is being edited
 * and the network is up, it hides the keyboard, shows a progress dialog and sends the trimmed
 * title to the server. MsgMoreMenuReceiver closes the dialog when the reply arrives.
 */
package app.msgmenu;

import app.message.MsgRoomRequests;
import app.util3.AndroidUtil;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.drabenia.android.brarinor.uc3.msg.more.MsgMoreMenuLayout;

public final class MsgMoreMenuClickListener implements TextView.OnEditorActionListener {
	public final MsgMoreMenuLayout layout;

	public MsgMoreMenuClickListener(MsgMoreMenuLayout layout) {
		this.layout = layout;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Every path returns true, so other editor actions are consumed and do nothing.
		if (actionId != EditorInfo.IME_ACTION_DONE)
			return true;

		if (!layout.editingRoomTitle)
			return true;

		if (!AndroidUtil.isNetworkConnected(layout.activity)) {
			layout.activity.showToast(2131953480);
			return true;
		}

		AndroidUtil.hideKeyboard(layout.activity, layout.roomTitleEditIcon);

		layout.activity.showProgressDialog(layout.activity.getString(2131954191), false);

		String newTitle = layout.roomTitleEditText.getText().toString().trim();

		// An empty trimmed title is sent with changed = false and an empty string.
		boolean changed = newTitle.length() > 0;

		// 대화방 이름 변경 서버 요청
		MsgRoomRequests.getInstance().requestWB_ROOM_SUBJECT(layout.activity, "", layout.roomId, changed, newTitle);

		return true;
	}
}
