/*
 * Click listener that opens an info message's link through MessageViewBinder.openInfoLink. It
 * ignores clicks within one second of the last accepted click recorded in the shared
 * MessageViewBinder.mLastClickTime. The kind value selects a switch branch, and both branches run
 * the same steps.
 */
package app.chat.file;

import android.content.Context;
import android.os.SystemClock;
import android.view.View;

import com.drabenia.android.brarinor.uc3.msg.data.MsgInfoData;

public final class MsgInfoClickListener
implements View.OnClickListener {
    public final int kind;
    public final Context context;
    public final MsgInfoData msgInfo;

    public MsgInfoClickListener(Context context, MsgInfoData msgInfoData, int kind) {
        this.kind = kind;
        this.context = context;
        this.msgInfo = msgInfoData;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            default: {
                // The throttle is shared with other listeners that read and write mLastClickTime,
                // so a click here soon after a vote click is dropped too. Example: last click at
                // 5000 ms and now 5800 ms gives a difference of 800, below 1000, so nothing
                // happens; at 6000 ms the click passes.
                if (SystemClock.elapsedRealtime() - MessageViewBinder.mLastClickTime < 1000L) {
                    break;
                }
                // The time is stored before the link opens, so the next tap is measured from this
                // accepted one and not from dropped taps.
                MessageViewBinder.mLastClickTime = SystemClock.elapsedRealtime();
                MessageViewBinder.openInfoLink(this.context, this.msgInfo);
                break;
            }
            case 0: {
                if (SystemClock.elapsedRealtime() - MessageViewBinder.mLastClickTime < 1000L) {
                    break;
                }
                MessageViewBinder.mLastClickTime = SystemClock.elapsedRealtime();
                MessageViewBinder.openInfoLink(this.context, this.msgInfo);
            }
        }
    }
}
