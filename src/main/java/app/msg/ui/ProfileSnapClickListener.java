/*
 * Click handler on a sent message's profile area. It navigates with gotoMsgSnapCollect, passing
 * the room ID and number, the message sequence, and the sender's CMN and display name.
 */
package app.msg.ui;

import app.message.MsgRoomManager;

import android.view.View;

import app.chat.file.MessageViewBinder;
import app.file.share.BrariNorUCNavi;
import app.message.MsgUtil;
import com.drabenia.android.brarinor.uc3.msg.data.MsgData;
import com.drabenia.android.brarinor.uc3.msg.view.MsgItemSendMsgProfileLayout;

public final class ProfileSnapClickListener implements View.OnClickListener {
    public final MsgItemSendMsgProfileLayout itemLayout;

    public ProfileSnapClickListener(MsgItemSendMsgProfileLayout itemLayout) {
        this.itemLayout = itemLayout;
    }

    @Override
    public void onClick(View v) {
        MsgItemSendMsgProfileLayout layout = this.itemLayout;
        String roomID = MessageViewBinder.getRoomId(layout.mContext);
        // The room ID comes from the layout's context, and the room number is then looked up from
        // that ID through MsgRoomManager.
        int roomIDNo = MsgRoomManager.getInstance(layout.mContext).getRoomIDNo(roomID);
        MsgData msgData = MsgItemSendMsgProfileLayout.getMsgData(layout);
        BrariNorUCNavi.gotoMsgSnapCollect(layout.mContext, roomID, roomIDNo, msgData.getMsgSeq(), msgData.getSenderCMN(),
                MsgUtil.getSenderName(layout.mContext, msgData));
    }
}
