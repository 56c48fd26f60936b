package factory;

import app.chat.file.FileRecvViewHolder;
import app.chat.file.MediaMsgItem;
import app.chat.file.MeldeniaMsgItem;
import app.chat.file.MeldeniaMsgViewHolder;
import app.chat.file.MentionMsgHolder;
import app.chat.file.MsgViewHolder;
import app.chat.file.PagedMsgItem;
import app.chat.file.PlainMsgHolder;
import app.chat.file.ProfileMsgHolder;
import app.chat.file.RecvDeletedViewHolder;
import app.chat.file.RecvFileViewHolder;
import app.chat.file.RecvTextViewHolder;
import app.chat.file.ReplyMsgHolder;
import app.chat.file.ReplyRecvViewHolder;
import app.chat.file.SendDeletedViewHolder;
import app.chat.file.SendFileMsgHolder;
import app.chat.file.SendFileViewHolder;
import app.chat.file.SendSingleFileViewHolder;
import app.chat.file.SendInfoMsgHolder;
import app.chat.file.SendVoteMsgHolder;
import app.chat.file.SendInfoViewHolder;
import app.chat.file.SendReplyMsgHolder;
import app.chat.file.SendSwiperMsgHolder;
import app.chat.file.SendTextMsgHolder;
import app.chat.file.TextMsgItem;
import app.chat.file.TextMsgViewHolder;

/**
 * Makes the row holder of a message for its content type, on the sending side (kind 1: my
 * messages, on the right) or the receiving side (kind 0: the others', with their profile).
 */
public class MsgHolderFactory {

    /** 1 for the messages I sent, 0 for the ones I received. */
    public final int kind;

    public MsgHolderFactory(int kind) {
        this.kind = kind;
    }

    public final boolean isSend() {
        return kind != 0;
    }

    /** A secret message this device can't read. */
    public MsgViewHolder createSecretHolder() {
        return isSend() ? new SendInfoMsgHolder() : new PlainMsgHolder();
    }

    /** A deleted message. */
    public MsgViewHolder createType49Holder() {
        return isSend() ? new SendDeletedViewHolder() : new RecvDeletedViewHolder();
    }

    /** Text, snap text and questions to the AI: the text, its snap image and its link cards. */
    public MsgViewHolder createType65Holder() {
        return isSend() ? new ProfileMsgHolder() : new PagedMsgItem();
    }

    /** A text that mentions joiners. */
    public MsgViewHolder createType67Holder() {
        return isSend() ? new SendSwiperMsgHolder() : new MentionMsgHolder();
    }

    /** A reply, with or without mentions. */
    public MsgViewHolder createType68Holder() {
        return isSend() ? new SendReplyMsgHolder() : new ReplyRecvViewHolder();
    }

    /** The AI's answer to a question. */
    public MsgViewHolder createType70Holder() {
        return isSend() ? new SendReplyMsgHolder() : new ReplyMsgHolder();
    }

    /** An info card. */
    public MsgViewHolder createType80Holder() {
        return isSend() ? new SendInfoViewHolder() : new RecvTextViewHolder();
    }

    /** A vote: its card opens the vote page. */
    public MsgViewHolder createType81Holder() {
        return isSend() ? new SendVoteMsgHolder() : new MediaMsgItem();
    }

    /** An emoticon (meldenia). */
    public MsgViewHolder createType82Holder() {
        return isSend() ? new MeldeniaMsgItem() : new MeldeniaMsgViewHolder();
    }

    /** One file. */
    public MsgViewHolder createType83Holder() {
        return isSend() ? new SendSingleFileViewHolder() : new RecvFileViewHolder();
    }

    /** Several files (a bundle of images). */
    public MsgViewHolder createType84Holder() {
        return isSend() ? new SendFileViewHolder() : new FileRecvViewHolder();
    }

    /** A message that disappears once read: its bubble opens the bomb viewer. */
    public MsgViewHolder createType96Holder() {
        return isSend() ? new SendFileMsgHolder() : new TextMsgViewHolder();
    }

    /** A content type this version can't show. */
    public MsgViewHolder createDefaultHolder() {
        return isSend() ? new SendTextMsgHolder() : new TextMsgItem();
    }
}
