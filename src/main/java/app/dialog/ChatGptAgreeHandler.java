/*
 * Decides what happens when the user opens a ChatGPT-type buddy: go straight to its chat, or first
 * request settings so the agreement can be handled. gotoMsgList(Buddy) stores the buddy. If a
 * one-to-one ChatGPT room exists or the user has already agreed, it opens the message list.
 * Otherwise it broadcasts a settings request carrying requestActionCommand and marks the agreement
 * as in progress. showChatGptAgreeDialog later shows the dialog for the stored buddy, and that
 * dialog's listener resets the flags on dismiss.
 */
package app.dialog;

import app.message.MsgListLauncher;
import app.message.MsgRoomManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.prefs.ChatGptConfig;
import app.prefs.LoginUtils;
import app.stat.StatHelper;
import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.content.Intent;

import com.drabenia.android.brarinor.lib.data.setting.valdatia.ChatGptInfo;
import com.drabenia.android.brarinor.lib.data.user.Buddy;
import com.drabenia.android.brarinor.uc3.msg.data.MsgRoomData;

import java.util.ArrayList;

public final class ChatGptAgreeHandler {
    public final Context context;
    public Buddy buddy;
    public boolean fromProfile;
    /**
     * Set true once the settings broadcast goes out. While it is set, gotoMsgList(Buddy) only
     * stores the buddy and does nothing else.
     */
    public boolean processingAgree;
    public final String requestActionCommand;
    /**
     * Keeps showChatGptAgreeDialog from stacking a second dialog. The dialog listener clears it on
     * dismiss.
     */
    public boolean showingAgreeDialog;

    public ChatGptAgreeHandler(Context context, String requestActionCommand) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(requestActionCommand, "requestActionCommand");
        this.context = context;
        this.requestActionCommand = requestActionCommand;
    }

    public final Context getContext() {
        return this.context;
    }

    public final String getRequestActionCommand() {
        return this.requestActionCommand;
    }

    /**
     * Returns false only for a non-ChatGPT buddy or while an agreement is in progress. True means
     * the call was handled, even when no ChatGPT settings exist and nothing is opened.
     */
    public final boolean gotoMsgList(Buddy buddy) {
        boolean requested = false;
        Intrinsics.checkNotNullParameter(buddy, "buddy");
        if (!buddy.isChatGptType()) {
            return false;
        }
        this.buddy = buddy;
        if (this.processingAgree) {
            // The pending request wins, and the from-profile mark of this tap is dropped.
            this.fromProfile = false;
            return false;
        }
        Context context = this.context;
        if (ChatGptConfig.getChatGpt(context) != null) {
            if (isExistChatGptRoom()) {
                gotoMsgList();
            } else {
                if (LoginUtils.getBrariNorUser(context).mIsChatGptAgreeYN) {
                    gotoMsgList();
                } else {
                    Intent broadcast = new Intent("com.drabenia.android.brarinor.uc.action.REQUEST_SETTING");
                    broadcast.putExtra("ACTION_COMMAND", this.requestActionCommand);
                    broadcast.putExtra("IS_AUTO_LOGIN", false);
                    LocalBroadcastManager.getInstance(context).sendBroadcast(broadcast);
                    requested = true;
                }
            }
            // processingAgree was false to get here, and it becomes true only when the broadcast
            // was sent. A direct open leaves it false.
            this.processingAgree = requested;
        }
        return true;
    }

    public final boolean isExistChatGptRoom() {
        ChatGptInfo chatGpt = ChatGptConfig.getChatGpt(this.context);
        if (chatGpt != null) {
            for (MsgRoomData roomList : MsgRoomManager.getInstance(this.context).getMsgRoomList(this.context)) {
                // Only one-to-one rooms count. A group that contains the ChatGPT member does not.
                if (!roomList.isGroup && roomList.getRoomBuddyCmnList(this.context).contains(chatGpt.getCmn())) {
                    return true;
                }
            }
        }
        return false;
    }

    public final boolean isFromChatGptProfile() {
        return this.fromProfile;
    }

    public final boolean isProcessChatGptAgree() {
        return this.processingAgree;
    }

    public final boolean isShowingChatGptAgreeDialog() {
        return this.showingAgreeDialog;
    }

    public final void setFromChatGptProfile(boolean fromProfile) {
        this.fromProfile = fromProfile;
    }

    public final void setProcessChatGptAgree(boolean processing) {
        this.processingAgree = processing;
    }

    public final void setShowingChatGptAgreeDialog(boolean showing) {
        this.showingAgreeDialog = showing;
    }

    public final void showChatGptAgreeDialog() {
        // Needs a buddy stored by gotoMsgList(Buddy); with none, nothing is shown.
        if (this.buddy != null && !this.showingAgreeDialog) {
            this.showingAgreeDialog = true;
            ChatGptAgreeDialog chatGptAgreeDialog = new ChatGptAgreeDialog(this.context);
            chatGptAgreeDialog.setDialogButtonClickListener(new AgreeDialogClickListener(this));
            chatGptAgreeDialog.show();
        }
    }

    /**
     * Opens the message list with the stored buddy as its only member, and does nothing if no
     * buddy has been stored.
     */
    public final void gotoMsgList() {
        Buddy bud = this.buddy;
        if (bud != null) {
            ArrayList<Buddy> arrayList = new ArrayList<>();
            arrayList.add(bud);
            MsgListLauncher.gotoMsgList(this.context, null, false, arrayList, null, null, 0, null);
            // fromProfile picks the stat path and the attention animation. It is then reset, so
            // the next open counts as from a buddy unless the flag is set again.
            if (this.fromProfile) {
                ChatGptConfig.getInstance().setAttentionAnimationShow(this.context);
                StatHelper.sendStat(this.context, "/room/from_profile");
            } else {
                StatHelper.sendStat(this.context, "/room/from_buddy");
            }
            this.fromProfile = false;
        }
    }
}
