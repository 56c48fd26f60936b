/*
 * Click listener that requests a one-time web token for a vote, throttled by the shared
 * MessageViewBinder.mLastClickTime to one accepted click per second. Flag "Y" selects code G241
 * and anything else G240. The parameters carry the vote id and the user agent parameter.
 */
package app.chat.file;

import android.content.Context;
import android.os.SystemClock;
import android.view.View;

import app.message.MsgRequestSender;
import app.web.UserAgentUtil;

import com.drabenia.android.brarinor.uc3.msg.view.MsgListActivity;

public final class VoteClickListener
implements View.OnClickListener {
    public final String voteId;
    public final Context context;
    public final String flag;

    public VoteClickListener(Context context, String voteId, String flag) {
        this.voteId = voteId;
        this.context = context;
        this.flag = flag;
    }

    @Override
    public void onClick(View view) {
        if (SystemClock.elapsedRealtime() - MessageViewBinder.mLastClickTime < 1000L) {
            return;
        }
        MessageViewBinder.mLastClickTime = SystemClock.elapsedRealtime();
        // Example: vote id 42 gives "vote_id=42", followed by "&" and the user agent parameter.
        String string = String.format("vote_id=%1$s", this.voteId);
        String params = string + "&" + UserAgentUtil.getUserAgentParam(this.context);
        if ("Y".equals(this.flag)) {
            // The context must be a MsgListActivity, or the cast throws ClassCastException here.
            MsgRequestSender.getInstance().requestWB_GET_ONETIME_TOKEN((MsgListActivity)this.context, "G241", params, "");
            return;
        }
        MsgRequestSender.getInstance().requestWB_GET_ONETIME_TOKEN((MsgListActivity)this.context, "G240", params, "");
    }
}
