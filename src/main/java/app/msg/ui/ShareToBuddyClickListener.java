/*
 * Dialog handler that sends shared content to a new message list with the given buddies and then
 * closes the current activity. It reads the ShareData parcel and file type from the activity's
 * extras when they exist, drops the user's own entry from the buddy list, and reuses the current
 * room's secret flag.
 */
package app.msg.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import app.message.MsgListLauncher;
import app.message.MsgUtil;
import app.util3.CompatUtils;
import com.drabenia.android.brarinor.lib.data.user.Buddy;
import com.drabenia.android.brarinor.uc3.msg.view.MsgListActivity;
import com.drabenia.android.brarinor.uc3.share.data.ShareData;

import java.util.ArrayList;

public final class ShareToBuddyClickListener implements DialogInterface.OnClickListener {
    public final MsgListActivity activity;
    public final ArrayList buddies;

    public ShareToBuddyClickListener(final MsgListActivity activity, final ArrayList buddies) {
        this.activity = activity;
        this.buddies = buddies;
    }

    @Override
    public void onClick(final DialogInterface di, final int which) {
        final MsgListActivity activity = this.activity;
        final Bundle extras = activity.extras;
        ShareData shareData = null;
        // Without extras, shareData stays null and fileType stays 0, and the launch still happens
        // with no shared item.
        int fileType = 0;
        if (null != extras) {
            final CompatUtils compatUtils = CompatUtils.INSTANCE;
            shareData = compatUtils.getParcelableCompat(extras, "ShareMsgData", ShareData.class);
            // FileType defaults to 0 when the extras lack it.
            fileType = activity.extras.getInt("FileType", 0);
        }

        final ArrayList<Buddy> list = MsgUtil.getBuddyListExceptMyInfo(MsgListActivity.contextOf(activity), this.buddies);
        final Context sendContext = MsgListActivity.contextOf(activity);
        MsgListLauncher.gotoMsgList(sendContext, null, activity.mRoomInfo.isSecretRoom, list, null,
                shareData, fileType, null);

        // The activity closes only after the launch call returns.
        activity.closeActivity();
    }
}
