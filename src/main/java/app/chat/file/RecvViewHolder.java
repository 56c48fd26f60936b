/*
 * Finds a received message row's profile block, info block and extra tag text once, then binds the
 * sender name, date, unread count and profile thumbnail from a MsgData. Each lookup is wrapped
 * separately, so a missing view or one of another type leaves only that field null and the others
 * are still set. Every later method checks its field for null first. setCommonRecvProfileView also
 * attaches RecvClickListener instances, which read this holder's context back when tapped.
 */
package app.chat.file;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.uc3.msg.data.MsgData;
import com.drabenia.android.brarinor.uc3.msg.view.MsgItemRecvMsgInfoLayout;
import com.drabenia.android.brarinor.uc3.msg.view.MsgItemRecvMsgProfileLayout;

import app.log.AppLogger;
import app.log.LogConfig;
import app.message.MsgUtil;

public class RecvViewHolder {
	public final Context context;
	public MsgItemRecvMsgProfileLayout profileLayout;
	public MsgItemRecvMsgInfoLayout infoLayout;
	public TextView extraText = null;

	public RecvViewHolder(Context context, View containerView) {
		this.context = context;
		try {
			this.profileLayout = (MsgItemRecvMsgProfileLayout) containerView.findViewById(R.id.layout_msg_profile);
		} catch (Exception e) {
			if (LogConfig.LOG_ENABLE) {
				AppLogger.e(e);
			}
		}
		try {
			this.infoLayout = (MsgItemRecvMsgInfoLayout) containerView.findViewById(R.id.layout_send_msg_info_other);
		} catch (Exception e0) {
			if (LogConfig.LOG_ENABLE) {
				AppLogger.e(e0);
			}
		}
		try {
			this.extraText = (TextView) containerView.findViewById(R.id.layout_send_msg_info_other_tag_v1);
		} catch (Exception e2) {
			if (LogConfig.LOG_ENABLE) {
				AppLogger.e(e2);
			}
		}
	}

	public final void showProfileViews() {
		if (this.extraText != null) {
			this.extraText.setVisibility(View.VISIBLE);
		}
		if (this.profileLayout != null) {
			this.profileLayout.setProfileImageVisibility(View.VISIBLE);
		}
	}

	public void setCommonRecvMsgInfoView(MsgData msgData) {
		if (this.infoLayout != null) {
			this.infoLayout.setMsgInfoView(MsgUtil.getSenderName(this.context, msgData), msgData.getDate());
			this.infoLayout.setUnreadCount(msgData);
		}
	}

	/**
	 * Falls back to the room id that the binder derives from the context; use the two-argument
	 * form to pass a specific room.
	 */
	public int setCommonRecvProfileView(MsgData msgData) {
		return setCommonRecvProfileView(MessageViewBinder.getRoomId(this.context), msgData);
	}

	public int setCommonRecvProfileView(String roomId, MsgData msgData) {
		MsgItemRecvMsgProfileLayout msgItemRecvMsgProfileLayout = this.profileLayout;
		if (msgItemRecvMsgProfileLayout != null) {
			try {
				// Type 0 makes a tap on the profile image open the sender profile; type 1 reaches
				// the listener's default branch, so a tap on the snap layout opens the snap
				// collection.
				msgItemRecvMsgProfileLayout.profileImage.setOnClickListener(new RecvClickListener(this, roomId, msgData, 0));
				this.profileLayout.mSnapMsgLayout.setOnClickListener(new RecvClickListener(this, roomId, msgData, 1));
			} catch (Exception e) {
				if (LogConfig.LOG_ENABLE) {
					AppLogger.e(e);
				}
			}
			// Runs even if attaching the listeners failed, because the catch covers only the two
			// setOnClickListener calls.
			return this.profileLayout.setProfileThumbView(this.context, msgData);
		}
		// Returned when the profile layout was not found; the caller gets 162 instead of
		// setProfileThumbView's result.
		return 162;
	}
}
