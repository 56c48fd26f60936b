/*
 * Message-list holder for a sent message shown in a swipeable balloon. Its text may contain
 * mentions shown as pages in a ViewPager with a page indicator. createContentView stores the
 * Context used by every later step, initViews looks up the views, applyTextSize sizes and themes
 * the text, and applyData binds the message, its mentions and the swipe gesture. setListener reads
 * msgData, so applyData has to run first. renderByType picks the background and the timeout-text
 * visibility from the type code.
 */
package app.chat.file;

import android.app.Activity;
import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.LinearLayout;

import androidx.annotation.Dimension;
import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;
import com.drabenia.android.brarinor.uc3.msg.data.MsgData;
import com.drabenia.android.brarinor.uc3.msg.view.MsgBalloonSwiperLayout;
import com.drabenia.android.brarinor.uc3.msg.view.MsgItemSendMsgInfoLayout;
import com.drabenia.android.brarinor.uc3.msg.view.SpannableTextView;
import com.drabenia.android.brarinor.uc3.common.view.PageIndicator;
import com.drabenia.android.brarinor.R;

import app.buddy.db.BuddyStore;
import app.prefs.SettingsManager;
import app.theme2.ThemeManager;
import text.StringFormatter;

public final class SendSwiperMsgHolder extends BaseMsgHolder {
    public BuddyStore balloonHelper;
    public Context context;
    public LottieAnimationView lottieView;
    public MsgBalloonSwiperLayout swiperLayout;
    public LinearLayout infoLayout;
    public SpannableTextView messageText;
    public View rootView;
    public View mentionLayout;
    public ViewPager mentionPager;
    public PageIndicator pageIndicator;
    /**
     * Kept from the last applyData so that setListener can attach the send-result listener to it.
     */
    public MsgData msgData;

    @Override
    public void initViews(View anchorView) {
        balloonHelper = new BuddyStore(anchorView);
        swiperLayout = anchorView.findViewById(R.id.balloon_swiper_layout);
        lottieView = anchorView.findViewById(R.id.swipe_lottie_view);
        infoLayout = anchorView.findViewById(R.id.send_msg_layout);
        messageText = anchorView.findViewById(R.id.send_swiper_activity_msg_text);

        mentionLayout = anchorView.findViewById(R.id.mention_layout_root);
        mentionPager = anchorView.findViewById(R.id.mentionVpMentionLayout);
        pageIndicator = anchorView.findViewById(R.id.mention_oval_page_indicator);
    }

    @Override
    public void applyTextSize() {
        // The message text uses the font preference directly, with no offset.
        int prefMessageFontSize = SettingsManager.getInstance(context).getPrefMessageFontSize(context);

        messageText.setTextSize(Dimension.SP, prefMessageFontSize);
        // Makes links in the message text tappable.
        messageText.setMovementMethod(LinkMovementMethod.getInstance());

        ThemeManager themeInstance = ThemeManager.getInstance(context);
        themeInstance.setMsgThemeSendWbml(context, infoLayout, messageText);
    }

    @Override
    public void applyData(MsgData msgData) {
        this.msgData = msgData;

        // Send status and transfer info are updated through the helper before the text is bound.
        if (balloonHelper != null) {
            balloonHelper.updateSendMsgInfo(msgData);
            balloonHelper.setTransferInfo(msgData);
        }

        // The MsgData tag lets code that holds only one of these views find the message.
        swiperLayout.setTag(msgData);
        infoLayout.setTag(msgData);
        messageText.setTag(msgData);

        // Binds the message text and its mention pages together. The mention data comes from
        // MsgData.getMentionData, whereas the reply holder uses the reply-mention data.
        MessageViewBinder.setTextMentionMsg(context, msgData.isSend(), msgData.getSenderCMN(), msgData.getMsgSeq(), msgData.getMessage(), 133, messageText, mentionLayout, mentionPager, pageIndicator, true, msgData.getMentionData());
        // Connects the swipe gesture on the balloon layout to the Lottie view.
        MessageViewBinder.bindSwipeListener(context, msgData, swiperLayout, lottieView);
    }

    @Override
    public void setListener(Activity activity, MsgEventListener listener) {
        // msgData must already have been set by applyData.
        msgData.setOnMsgSendResultListener(listener);

        if (balloonHelper != null) {
            balloonHelper.setRetryListener(listener);
        }

        // Only long-click and touch handling are attached; no plain click listener is set on these
        // views.
        MessageViewBinder.setLongClickAndTouchListeners(activity, infoLayout, listener, listener);
        MessageViewBinder.setLongClickAndTouchListeners(activity, messageText, listener, listener);
    }

    @Override
    public View createContentView(Context context, ViewGroup parent) {
        this.context = context;
        View anchor_item = LayoutInflater.from(context).inflate(R.layout.msg_activity_item_send_swiper_popup, parent, false);
        rootView = anchor_item;
        return anchor_item;
    }

    @Override
    public void renderByType(int type, MsgData msgData) {
        // Cases 16 and 256 share one background, and 1 and 257 share the other. Only 256 and 257
        // show the timeout text. Any other type leaves the views unchanged.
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
        // Plays the animation chain only when asked to and after the root view exists.
        if (shouldAnimate) {
            if (rootView != null)playAnimationChain(rootView, anim1, anim2, anim3, anim4);
        }
    }

}
