/*
 * Passes a file item's retry-button tap to the adapter, which shows its file retry dialog for the
 * given context and message.
 */
package app.msg.ui;

import android.content.Context;

import app.chat.file.RetryClickListener;

import com.drabenia.android.brarinor.uc3.msg.data.MsgData;

public final class RetryButtonClickListener implements RetryClickListener {
    public final MsgListAdapter holder;

    public RetryButtonClickListener(MsgListAdapter holder) {
        this.holder = holder;
    }

    @Override
    public void onClickRetryButton(Context context, MsgData msgData) {
        this.holder.showFileRetryDialog(context, msgData);
    }
}
