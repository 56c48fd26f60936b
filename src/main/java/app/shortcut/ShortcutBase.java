package app.shortcut;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.drabenia.android.brarinor.uc3.msg.data.MsgRoomData;

import java.util.ArrayList;

/**
 * A chat room shortcut maker: the icons it can put on a shortcut and how it asks the launcher for
 * one.
 */
public abstract class ShortcutBase {

	public abstract Bitmap getDefaultIcon(Context context);

	public abstract Bitmap getAltIcon(Context context);

	public abstract Bitmap getFramedDefaultIcon(Context context, Bitmap bmpIcon);

	public abstract Bitmap getSelectedIcon(Context context);

	public abstract Bitmap getFramedSelectedIcon(Context context, Bitmap bmpIcon);

	public abstract void requestMsgShortcut(Context context, String roomType, String roomId, String roomName,
			Bitmap icon, Intent param, MsgRoomData mRoom, ArrayList<String> mList);
}
