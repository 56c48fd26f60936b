package app.chat.file;

import android.content.Context;

import app.bridge.BrariNorUtil;
import app.buddy3.BuddyManager;
import app.log.LogConfig;
import app.msg.ui.MsgRoomManager;
import com.drabenia.android.brarinor.uc3.msg.data.MsgData;
import com.drabenia.android.brarinor.uc3.msg.data.MsgFileData;
import com.drabenia.android.brarinor.uc3.msg.view.MsgListActivity;

public final class MsgHelper {

	/**
	 * Returns true only for a non-group room opened from MsgListActivity that has a blocked member
	 * other than the user. Any failure returns false, and a member whose lookup fails is skipped.
	 */
	public static boolean hasBlockedMember(Context context) {
		try {
			if (context instanceof MsgListActivity) {
				String roomID = MessageViewBinder.getRoomId(context);
				if (!MsgRoomManager.getInstance(context).getRoomInfo(roomID).isGroup) {
					// Joiner CMNs are separated by ';'.
					String[] membersCmn = MsgRoomManager.getInstance(context).getRoomInfo(roomID)
							.getRoomJoinerCmns(context).split(";");
					for (String memberCmn : membersCmn) {
						try {
							if (!BrariNorUtil.isMySelfByCMN(context, memberCmn) && BuddyManager
									.getInstance(context).getBuddyByCMN(memberCmn).isBlocked()) {
								return true;
							}
						} catch (Exception e) {
						}
					}
				}
			}
		} catch (Exception e) {
		}
		return false;
	}

	public static boolean isPlayableFile(Context context, MsgFileData fd) {
		// 음성, 이미지, 동영상 첨부파일만 재생가능
		return fd.isVoiceFile() || fd.isImageData() || fd.hasVideoThumbData(MessageViewBinder.getRoomId(context));
	}

	public static void loggingTransfer(String logType, MsgData d, int step) {
		LogConfig.LogConfigCompanion companion = LogConfig.Companion;
	}
}
