/*
 * Runnable that moves the room menu's list selection to its first item.
 */
package app.msgmenu;

import com.drabenia.android.brarinor.uc3.msg.more.MsgMoreMenuLayout;

public final class MsgMoreScrollToTopRunnable implements Runnable {
	public final MsgMoreMenuLayout layout;

	public MsgMoreScrollToTopRunnable(MsgMoreMenuLayout layout) {
		this.layout = layout;
	}

	@Override
	public void run() {
		layout.listView.setSelection(0);
	}
}
