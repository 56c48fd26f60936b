package app.shortcut;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.graphics.drawable.IconCompat;

import com.drabenia.android.brarinor.main.MainActivity;
import com.drabenia.android.brarinor.uc3.msg.data.MsgRoomData;

import java.util.ArrayList;

import app.file.share.BrariNorConfig;
import app.log.AppLogger;
import app.log.LogConfig;

/**
 * Puts a chat room on the home screen. The shortcut opens the main screen with Use_Shortcut and
 * the room id, and MainResumeHandler then opens the room. Launchers that pin shortcuts are asked
 * to pin it; others get ShortcutHelper's install broadcast.
 */
public final class ShortcutRequest {

	public static Intent createRoomIntent(Context context, MsgRoomData room) {
		Intent intent = new Intent(context, MainActivity.class);
		intent.setAction(BrariNorConfig.ACTION_MESSAGE_LIST_SHORTCUT);
		intent.putExtra("Use_Shortcut", true);
		intent.putExtra("RoomID", room.mRoomIDText);
		// as the room's row does: the chat screen asks the server for the room's last lines
		intent.putExtra("LineSeq", 0L);
		return intent;
	}

	/** Returns true when the launcher took the request. A blank name is refused. */
	public boolean requestMsgShortcut(Context context, String tag, String name, MsgRoomData room, ArrayList buddies) {
		if (name == null || name.trim().length() == 0 || room == null) {
			return false;
		}
		try {
			ShortcutHelper helper = new ShortcutHelper();
			Bitmap icon = helper.getDefaultIcon(context);
			Intent intent = createRoomIntent(context, room);
			if (ShortcutManagerCompat.isRequestPinShortcutSupported(context)) {
				ShortcutInfoCompat.Builder builder = new ShortcutInfoCompat.Builder(context, room.mRoomIDText)
						.setShortLabel(name)
						.setIntent(intent);
				if (icon != null) {
					builder.setIcon(IconCompat.createWithBitmap(icon));
				}
				return ShortcutManagerCompat.requestPinShortcut(context, builder.build(), null);
			}
			helper.requestMsgShortcut(context, tag, room.mRoomIDText, name, helper.getFramedDefaultIcon(context, icon), intent, room, buddies);
			return true;
		} catch (Exception e) {
			if (LogConfig.LOG_ENABLE) {
				AppLogger.logException(e);
			}
			return false;
		}
	}
}
