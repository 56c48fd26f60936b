/*
 * Routes a dialog button press to one of two actions, chosen by which constructor built the
 * listener. The file-attach form passes the pressed item index to the upload helper. Index 0 opens
 * the file browser with the first launcher, and index 1 opens the image browser with the crop
 * launcher. The room form may save a do-not-ask-again choice, then closes the room manager's
 * dialog and deletes or quits the room.
 */
package app.chat.attach;

import app.msg.ui.MsgRoomManager;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;


import app.prefs.PrefFilesManager;
import app.stat.StatHelper;

import com.drabenia.android.brarinor.uc3.common.activity.PasswordLockActivity;
import androidx.activity.result.ActivityResultLauncher;

public final class DialogChoiceListener implements DialogInterface.OnClickListener
{
	/**
	 * onClick casts target, context and extra according to this value, so each constructor must
	 * store the types that its mode expects.
	 */
	public final int mode; // 0: FileUploadHelper, 1: MsgRoomManager
	public final Object target;
	public final boolean flag;
	public final Object context;
	public final Object extra;

	public DialogChoiceListener(FileUploadHelper target, boolean flag, ActivityResultLauncher context, ActivityResultLauncher cropImageLauncher)
	{
		this.mode = 0;
		this.target = target;
		this.flag = flag;
		this.context = context;
		this.extra = cropImageLauncher;
	}

	public DialogChoiceListener(MsgRoomManager target, Context context, boolean flag, String roomIdByteString)
	{
		this.mode = 1;
		this.target = target;
		this.context = context;
		this.flag = flag;
		this.extra = roomIdByteString;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		switch (this.mode)
		{
		case 1: {
			final MsgRoomManager owner = (MsgRoomManager)this.target;
			final Context context = (Context)this.context;
			final boolean removeFlag = this.flag;
			// The remembered choice is written only while the owner's pendingFlag is set, and it
			// is written before the dialog closes.
			if (owner.pendingFlag)
			{
				if (removeFlag)
					PrefFilesManager.getInstance().setRoomDelDialogCheck(context);
				else
					PrefFilesManager.getInstance().setRoomQuitDialogCheck(context);
			}
			owner.alertDialog.dismiss();
			final String roomIdByteString = (String)this.extra;
			// quitRoom is reached only when removeFlag is false, so it always receives false as
			// its last argument.
			if (removeFlag)
				owner.deleteRoom(context, roomIdByteString);
			else
				owner.quitRoom(context, roomIdByteString, removeFlag);
			break; }
		case 0: {
			final FileUploadHelper owner = (FileUploadHelper)this.target;
			Activity activity = owner.activity;
			switch (which)
			{
			case 0:
				StatHelper.sendStat(activity, "/filebox/from_input");
				owner.gotoFileBrowser(this.flag, (ActivityResultLauncher)this.context);
				break;
			case 1:
				((PasswordLockActivity)activity).setLockTempPass();
				owner.popBrowser(null, (ActivityResultLauncher)this.extra);
				break;
			}
			// Runs for every index, so an index other than 0 or 1 only closes the dialog.
			dialog.dismiss();
			break;
		}
		}
	}
}
