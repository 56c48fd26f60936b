package app.msg.ui;

import app.chat.attach.ExtraClickListener;
import com.drabenia.android.brarinor.uc3.msg.view.MsgListActivity;

/**
 * Opens the plus-menu item named by the key after hiding the meldenia preview and the ChatGPT
 * panel.
 */
public final class MsgExtraClickHandler implements ExtraClickListener {
    public final MsgListActivity activity;

    public MsgExtraClickHandler(MsgListActivity msgListActivity) {
        this.activity = msgListActivity;
    }

    @Override // app.chat.attach.ExtraClickListener
    public void onMsgExtraClick(String menuName) {
        MsgListActivity msgListActivity = this.activity;
        msgListActivity.showhideMeldeniaPreview(false, 0L);
        msgListActivity.hideChatGptPanel(true);
        msgListActivity.selectPlusMenu(msgListActivity.isFlagOn(), menuName);
    }
}
