/*
 * On a long press of a message, closes the activity's emoticon panel and a second panel, passing
 * true to both hide calls.
 */
package app.msg.ui;

import com.drabenia.android.brarinor.uc3.msg.view.MsgListActivity;

public final class MsgLongClickListener implements LongClickMsgListener {
    public final MsgListActivity activity;

    public MsgLongClickListener(MsgListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLongClickMsg() {
        int type = MsgListActivity.NOTI_TYPE_NON_BUDDY;
        MsgListActivity activityLocalVar = this.activity;
        activityLocalVar.hideEmoticonPanel(true);
        activityLocalVar.hideChatGptPanel(true);
    }
}
