/*
 * Message-list holder for a sent reply. It shows a quoted original (title, text and icon) above
 * the reply text, whose mentions can page through a ViewPager with an indicator. createContentView
 * stores the Context, initViews looks up every view, and applyTextSize fills isSelfRoom through
 * MsgUtil.isSelfRoom and sizes and themes the three texts. applyData then binds MsgData to the
 * views, passing isSelfRoom into the original-title lookup, so applyTextSize should run before
 * applyData. setListener wires click, long-click and touch handling onto the reply, reply-text and
 * info views, and it reads msgData set by applyData.
 */
package app.chat.file;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Dimension;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;
import com.drabenia.android.brarinor.uc3.msg.data.MsgData;
import com.drabenia.android.brarinor.uc3.msg.view.MsgBalloonSwiperLayout;
import com.drabenia.android.brarinor.uc3.msg.view.MsgItemSendMsgInfoLayout;
import com.drabenia.android.brarinor.uc3.msg.view.SpannableTextView;
import com.drabenia.android.brarinor.uc3.common.view.PageIndicator;
import com.drabenia.android.brarinor.R;

import app.buddy.db.BuddyStore;
import app.log.AppLogger;
import app.log.LogConfig;
import app.message.MsgUtil;
import app.prefs.SettingsManager;
import app.theme2.ThemeManager;
import text.StringFormatter;

public final class SendReplyMsgHolder extends BaseMsgHolder {
    public BuddyStore balloonHelper;
    public MsgData msgData;
    public MsgBalloonSwiperLayout balloonLayout;
    public LottieAnimationView lottieView;
    public Context context;
    public LinearLayout infoLayout;
    public ConstraintLayout replyLayout;
    public TextView originalTitleView;
    public SpannableTextView originalMessageView;
    public ImageView originalIcon;
    public SpannableTextView replyMessageView;
    public View replyMentionLayout;
    public ViewPager replyPager;
    public PageIndicator replyPageIndicator;
    public View rootView;

    /**
     * Set by applyTextSize and read in applyData when building the original title. It stays false
     * until a lookup succeeds.
     */
    public boolean isSelfRoom;

    @Override
    public void initViews(View anchorView) {
        balloonHelper = new BuddyStore(anchorView);
        balloonLayout = anchorView.findViewById(R.id.balloon_swiper_layout);
        lottieView = anchorView.findViewById(R.id.swipe_lottie_view);
        infoLayout = anchorView.findViewById(R.id.send_msg_layout);
        replyLayout = anchorView.findViewById(R.id.send_reply_activity_message_layout);
        originalTitleView = anchorView.findViewById(R.id.send_reply_activity_original_title_text);
        originalMessageView = anchorView.findViewById(R.id.send_reply_activity_original_msg_text);
        originalIcon = anchorView.findViewById(R.id.send_reply_activity_original_icon);
        replyMessageView = anchorView.findViewById(R.id.send_reply_activity_reply_msg_text);

        replyMentionLayout = anchorView.findViewById(R.id.mention_layout_root);
        replyPager = anchorView.findViewById(R.id.mentionVpMentionLayout);
        replyPageIndicator = anchorView.findViewById(R.id.mention_oval_page_indicator);
    }

    @Override
    public void applyTextSize() {

        // A failed room lookup is only logged, so isSelfRoom keeps its previous value.
        try {
            isSelfRoom = MsgUtil.isSelfRoom(MessageViewBinder.getRoomId(context));
        }catch (Exception e){
            if(LogConfig.LOG_ENABLE) AppLogger.logException(e);
        }

        // Sizes step down from the preference. With a 16sp preference, the original title is 13sp,
        // the original text 14sp and the reply 16sp.
        int prefMessageFontSize = SettingsManager.getInstance(context).getPrefMessageFontSize(context);
        originalTitleView.setTextSize(Dimension.SP, prefMessageFontSize - 3);
        originalMessageView.setTextSize(Dimension.SP, prefMessageFontSize - 2);
        replyMessageView.setTextSize(Dimension.SP, prefMessageFontSize);
        // Lets links inside the reply text receive taps.
        replyMessageView.setMovementMethod(LinkMovementMethod.getInstance());

        ThemeManager themeInstance = ThemeManager.getInstance(context);
        themeInstance.setMsgThemeSendReply(context, infoLayout, originalTitleView, originalMessageView, null, replyMessageView);
    }

    @Override
    public void applyData(MsgData msgData) {
        this.msgData = msgData;

        if (balloonHelper != null) {
            balloonHelper.updateSendMsgInfo(msgData);
            balloonHelper.setTransferInfo(msgData);
        }

        // The same MsgData is stored as the tag on the balloon, reply, info and both message
        // views, so code holding only one of these views can reach the message.
        balloonLayout.setTag(msgData);
        replyLayout.setTag(msgData);
        infoLayout.setTag(msgData);
        replyMessageView.setTag(msgData);
        originalMessageView.setTag(msgData);

        // These locals hold the same references as the fields they copy.
        Context context = this.context;
        TextView originalTitleView = this.originalTitleView;
        SpannableTextView originalMessageView = this.originalMessageView;

        String originalTitle = "";
        String originalMessage = "";
        // Only content types 68 and 69 carry an original, and 69 keeps it inside the reply-mention
        // data, which is read only when present. Any other type leaves both strings empty,
        // which hides the quote.
        if (msgData.getContentType() == 68) {
            originalTitle = MessageViewBinder.getOriginalTitle(context, isSelfRoom, msgData.getReplyData());
            originalMessage = MessageViewBinder.getOriginalMessage(context, msgData.getContentType(), msgData.getReplyData());
        } else if (msgData.getContentType() == 69 && msgData.getReplyMentionData() != null) {
            originalTitle = MessageViewBinder.getOriginalTitle(context, isSelfRoom, msgData.getReplyMentionData().replyData);
            originalMessage = MessageViewBinder.getOriginalMessage(context, msgData.getContentType(), msgData.getReplyMentionData().replyData);
        }

        // If both strings are empty, the whole quote, icon included, is hidden. Otherwise each
        // text is shown only when it is non-empty and the icon stays visible; for example, an
        // empty title with a message shows the icon and the message only.
        if (TextUtils.isEmpty(originalTitle) && TextUtils.isEmpty(originalMessage)) {
            originalTitleView.setVisibility(View.GONE);
            originalMessageView.setVisibility(View.GONE);
            originalIcon.setVisibility(View.GONE);
        } else {
            if (TextUtils.isEmpty(originalTitle)) {
                originalTitleView.setVisibility(View.GONE);
            } else {
                originalTitleView.setVisibility(View.VISIBLE);
            }

            if (TextUtils.isEmpty(originalMessage)) {
                originalMessageView.setVisibility(View.GONE);
            } else {
                originalMessageView.setVisibility(View.VISIBLE);
            }

            originalIcon.setVisibility(View.VISIBLE);
        }
        // The texts are set even when hidden, so a reused holder never keeps an earlier message's
        // quote text.
        originalTitleView.setText(originalTitle);
        MessageViewBinder.setTextReplyOriginalMsg(context, msgData.getSenderCMN(), msgData.getMsgSeq(), originalMessage, 133, originalMessageView);

        Context context1 = this.context;
        SpannableTextView spannableTextView = this.replyMessageView;

        // The reply text comes from MessageViewBinder.getReplyMessage, not directly from
        // MsgData.getMessage.
        String originalMessage2 = MessageViewBinder.getReplyMessage(context1, msgData);

        // Type 69 also passes the mention data, or null when the reply-mention data is absent.
        // Other types go through the plain reply binder, which still receives the mention views.
        if (msgData.getContentType() == 69) {
            MessageViewBinder.setTextReplyMentionReplyMsg(context1, msgData.isSend(), msgData.getSenderCMN(), msgData.getMsgSeq(), originalMessage2, 133, spannableTextView, replyMentionLayout, replyPager, replyPageIndicator, true, msgData.getReplyMentionData() != null ? msgData.getReplyMentionData().mentionData :null);
        } else {
            MessageViewBinder.setTextReplyReplyMsg(context1, msgData.isSend(), msgData.getSenderCMN(), msgData.getMsgSeq(), originalMessage2, 133, spannableTextView, replyMentionLayout, replyPager, replyPageIndicator);
        }

        // The info layout is made visible on every bind, whatever the content type.
        infoLayout.setVisibility(View.VISIBLE);
        // Connects the swipe gesture on the balloon layout to the Lottie view for this message.
        MessageViewBinder.bindSwipeListener(context, msgData, balloonLayout, lottieView);
    }

    @Override
    public void setListener(Activity activity, MsgEventListener listener) {
        // Needs applyData to have set msgData first, or this call throws.
        msgData.setOnMsgSendResultListener(listener);

        if (balloonHelper != null) {
            balloonHelper.setRetryListener(listener);
        }

        // One listener serves the click, long-click and touch events of the reply layout, the
        // reply text and the info layout.
        replyLayout.setOnClickListener(listener);
        MessageViewBinder.setLongClickAndTouchListeners(activity, replyLayout, listener, listener);
        replyMessageView.setOnClickListener(listener);
        MessageViewBinder.setLongClickAndTouchListeners(activity, replyMessageView, listener, listener);
        infoLayout.setOnClickListener(listener);
        MessageViewBinder.setLongClickAndTouchListeners(activity, infoLayout, listener, listener);
    }

    @Override
    public View createContentView(Context context, ViewGroup parent) {
        this.context = context;
        View anchor_item = LayoutInflater.from(context).inflate(R.layout.msg_activity_item_send_reply_popup, parent, false);

        rootView = anchor_item;
        return anchor_item;
    }

    @Override
    public void renderByType(int type, MsgData msgData) {
        // Cases 16 and 256 share one background, and 1 and 257 share the other. Only 256 and 257
        // show the timeout text. Unlisted types change nothing.
        switch(type) {
            case 16:
                StringFormatter.applyBackground(context, 2131232423, infoLayout);
                ((MsgItemSendMsgInfoLayout) balloonHelper.context).setMessageTimeountText(View.INVISIBLE);
                break;
            case 1:
                StringFormatter.applyBackground(context, 2131232422, infoLayout);
                ((MsgItemSendMsgInfoLayout) balloonHelper.context).setMessageTimeountText(View.INVISIBLE);
                break;
            case 256:
                StringFormatter.applyBackground(context, 2131232423, infoLayout);
                ((MsgItemSendMsgInfoLayout) balloonHelper.context).setMessageTimeountText(View.VISIBLE);
                break;
            case 257:
                StringFormatter.applyBackground(context, 2131232422, infoLayout);
                ((MsgItemSendMsgInfoLayout) balloonHelper.context).setMessageTimeountText(View.VISIBLE);
                break;
        }
    }

    @Override
    public void setVibrateAnimation(Animation anim1, Animation anim2, Animation anim3, Animation anim4, boolean shouldAnimate) {
        // Animates the whole item only when shouldAnimate is true and the content view has been
        // created.
        if (shouldAnimate) {
            if (rootView != null) playAnimationChain(rootView, anim1, anim2, anim3, anim4);
        }
    }

}
