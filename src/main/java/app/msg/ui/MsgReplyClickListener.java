/*
 * Jumps the activity to the message a reply points to, reading the original's line sequence from a
 * place chosen by content type.
 */
package app.msg.ui;

import com.drabenia.android.brarinor.uc3.msg.data.MsgChatGptReplyData;
import com.drabenia.android.brarinor.uc3.msg.data.MsgData;
import com.drabenia.android.brarinor.uc3.msg.view.MsgListActivity;

public final class MsgReplyClickListener implements ReplyMsgListener
{
	public final MsgListActivity activity;

	public MsgReplyClickListener(MsgListActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClickReplyMsg(MsgData rtData)
	{
		// Type 69 reads it from the mention's reply data, type 70 from element 1 of the reply
		// list, and any other type from the plain reply data.
		if (rtData.getContentType() == 69)
		{
			// 멘션내 답장메세지
			activity.gotoOriginalMessage(rtData.getReplyMentionData().replyData.getOriginLineSeq());
		}
		else if (rtData.getContentType() == 70)
		{
			// ChatGPT 답장 메세지
			activity.gotoOriginalMessage(rtData.getChatGptReplyData().get(1).getOriginLineSeq());
		}
		else
		{
			activity.gotoOriginalMessage(rtData.getReplyData().getOriginLineSeq());
		}
	}
}
