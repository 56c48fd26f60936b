/*
 * Routes a dialog button click to one of many screen actions, chosen by an integer code fixed at
 * construction. The owner and data objects are untyped, and each case casts them to the types it
 * expects, so a listener built with a code whose owner or data does not match throws
 * ClassCastException on click. Most cases hand off to a handler on the owning screen. The clicked
 * index is read only in the domain, info-link and recommendation cases. Any code outside 0 to 17
 * falls to the buddy search invite branch.
 */
package app.login;

import app.bridge.BridgeUrls;
import app.chat.attach.FileUploadHelper;
import app.message.MsgListLauncher;
import app.message.MsgRequestSender;
import app.util3.AndroidUtil;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import androidx.appcompat.app.AlertDialog;

import emoticon.CustomEmoticonAdapter;

import com.drabenia.android.brarinor.uclib.extchar.SpannableMentionEditText;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.drabenia.android.brarinor.lib.data.tree.EllaVioInfo;
import com.drabenia.android.brarinor.lib.data.user.Buddy;
import com.drabenia.android.brarinor.lib.data.user.RecommendBuddy;
import com.drabenia.android.brarinor.uc3.buddy.BuddyListActivity;
import com.drabenia.android.brarinor.uc3.buddy.invite.BuddyInviteData;
import com.drabenia.android.brarinor.uc3.buddy.invite.BuddyRecommendActivity;
import com.drabenia.android.brarinor.uc3.buddy.invite.BuddySearchActivity;
import com.drabenia.android.brarinor.uc3.common.activity.ActivityAsyncTask;
import com.drabenia.android.brarinor.uc3.common.activity.SecretMessageSync;
import com.drabenia.android.brarinor.uc3.msg.data.MsgInfoData;
import com.drabenia.android.brarinor.uc3.msg.more.MsgMoreMenuLayout;
import com.drabenia.android.brarinor.uc3.setting.LoginManagerActivity;
import com.drabenia.android.brarinor.uc3.tree.EllaVioCreateActivity;
import com.drabenia.android.brarinor.uc3.tree.EllaVioMainActivity;
import com.drabenia.android.brarinor.uc3.tree.EllaVioModifyAdminActivity;
import com.drabenia.android.brarinor.uc3.web.VoteWebViewActivity;

import java.util.ArrayList;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    /**
     * Selects the switch branch in onClick; being final, one listener instance always performs the
     * same action.
     */
    public final int action;
    /**
     * Branch-specific payload, such as an id string, a list or a data object; its expected type
     * depends on action.
     */
    public final Object data;
    public final Object owner;

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        int action = this.action;
        Object data = this.data;
        Object owner = this.owner;
        switch (action) {
            case 0: {
                // Looks up the tapped domain by its index in the adapter passed as data; an index
                // beyond the adapter's list throws before the dismiss runs.
                DomainAdapter.DomainItem domainItem = ((DomainAdapter) data).getDomainList().get(which);
                dialog.dismiss();
                return;
            }
            case 1: {
                CustomEmoticonAdapter emoticonAdapter = (CustomEmoticonAdapter) owner;
                // The delete request goes out as an in-process local broadcast; the receiver reads
                // ACTION_COMMAND to choose the operation and emoticonId for the target.
                Intent intent = new Intent("com.drabenia.android.brarinor.uc.action.REQUEST_CUSTOM_EMOTICON");
                intent.putExtra("ACTION_COMMAND", "EMOTICON_IMG_DELETE");
                intent.putExtra("emoticonId", (String) data);
                LocalBroadcastManager.getInstance(emoticonAdapter.context).sendBroadcast(intent);
                return;
            }
            case 2: {
                SpannableMentionEditText mentionEditText = (SpannableMentionEditText) owner;
                ((AlertDialog) data).dismiss();
                mentionEditText.requestInitMention(0);
                return;
            }
            case 3:
                ((FileUploadHelper) owner).sendForwardFiles((ArrayList) data);
                dialog.dismiss();
                return;
            case 4:
                ((MsgMoreMenuLayout) owner).joinerActionListener.onJoinerAction((Buddy) data, 1);
                return;
            case 5: {
                Context context = (Context) owner;
                MsgInfoData msgInfoData = (MsgInfoData) data;
                // The button index picks the link handling: 0 requests a one-time token for the
                // message's original URL, 1 opens the app install URL, and any other index does
                // nothing.
                if (which != 0) {
                    if (which == 1) {
                        AndroidUtil.executeUrl(context, msgInfoData.appInstallUrl);
                    }
                } else {
                    MsgRequestSender.getInstance().requestWB_GET_ONETIME_TOKEN(context, "", msgInfoData.infoOriginalUrl, BridgeUrls.BR_TYPE_INFO_MSG_LINK);
                }
                return;
            }
            case 6:
                // Starts the sync task on the owner with the string payload and mode 0, then
                // closes the dialog without waiting for the task.
                new ActivityAsyncTask((SecretMessageSync) owner, (String) data, 0).execute(new Void[0]);
                dialog.dismiss();
                return;
            case 7:
                LoginManagerActivity.killLocations((LoginManagerActivity) owner, (ArrayList) data);
                return;
            case 8: {
                EllaVioCreateActivity ellaVioCreateActivity = (EllaVioCreateActivity) owner;
                // The dialog is dismissed before navigating, and the creating activity is finished
                // afterwards, so it does not stay on the back stack under the invite screen.
                dialog.dismiss();
                MsgListLauncher.gotoBuddyAddDelByInvt(ellaVioCreateActivity.activity, (String) data);
                ellaVioCreateActivity.finish();
                return;
            }
            case 9:
                EllaVioMainActivity.Companion.renameEllaVio((EllaVioMainActivity) owner, (EllaVioInfo) data);
                return;
            case 10:
                EllaVioMainActivity.Companion.quitEllaVio((EllaVioMainActivity) owner, (String) data);
                return;
            case 11:
                EllaVioModifyAdminActivity.requestModifyAdmin((EllaVioModifyAdminActivity) owner, (String) data);
                return;
            case 12:
                VoteWebViewActivity.finishAfterRoomDeleted((VoteWebViewActivity) owner, (String) data);
                return;
            case 13:
                BuddyListActivity.inviteBuddy((BuddyListActivity) owner, (BuddyInviteData) data);
                return;
            case 14:
                BuddyRecommendActivity.inviteNumber((BuddyRecommendActivity) owner, (String) data);
                return;
            case 15:
                BuddyRecommendActivity.blockRecommendBuddies((BuddyRecommendActivity) owner, (ArrayList) data);
                return;
            case 16:
                BuddyRecommendActivity.sendSmsInvite((BuddyRecommendActivity) owner, (BuddyInviteData) data);
                return;
            case 17:
                // The only recommendation branch that passes the clicked index on to its handler.
                BuddyRecommendActivity.onRecommendItemSelected((BuddyRecommendActivity) owner, (RecommendBuddy) data, which);
                return;
            default:
                BuddySearchActivity.requestInvite((BuddySearchActivity) owner, (String) data);
                return;
        }
    }

    /**
     * The argument order is owner, data, action, unlike the field order; callers must follow the
     * constructor's order.
     */
    public DialogClickListener(Object owner, Object data, int action) {
        this.action = action;
        this.owner = owner;
        this.data = data;
    }
}
