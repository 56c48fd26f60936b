/*
 * Callback for a retry button, given the context and the message to retry.
 */
package app.chat.file;

import android.content.Context;

import com.drabenia.android.brarinor.uc3.msg.data.MsgData;

public interface RetryClickListener
{
	void onClickRetryButton(Context context, MsgData data);
}
