/*
 * Click listener whose only action is to have the activity send a reply through
 * sendReplyFromMessage.
 */
package app.msg.ui;

import android.view.View;

import com.drabenia.android.brarinor.uc3.msg.view.MsgListActivity;

public final class MsgListActionClickListener implements View.OnClickListener {
    public final MsgListActivity activity;

    public MsgListActionClickListener(MsgListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.sendReplyFromMessage();
    }
}
