/*
 * Binds a received reply bubble that shows the quoted original message above the reply text. After
 * createContentView and initViews, applyTextSize sizes the fonts and records whether
 * MsgUtil.isSelfRoom holds for the current room. applyData uses that flag to build the title of
 * the original, so applyTextSize has to run before applyData. applyData reads the original from
 * the reply data for content type 68, or from the reply-mention data for type 69, and hides the
 * quote views when nothing is found. It then renders the reply text with or without mention pages,
 * plus the alert line and swipe handling. setListener attaches one listener for clicks, long
 * clicks and touches on the quote, the reply text and the bubble.
 */
package app.chat.file;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;
import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.uc3.msg.data.MsgData;
import com.drabenia.android.brarinor.uc3.msg.view.MsgBalloonSwiperLayout;
import com.drabenia.android.brarinor.uc3.msg.view.SpannableTextView;
import com.drabenia.android.brarinor.uc3.common.view.PageIndicator;

import app.log.AppLogger;
import app.log.LogConfig;
import app.message.MsgUtil;
import app.prefs.SettingsManager;
import app.theme2.ThemeManager;

public final class ReplyMsgHolder extends BaseMsgHolder {
    public Context context;
    public View rootView;

    public RecvViewHolder profileHolder;
    public MsgBalloonSwiperLayout balloonLayout;
    public LottieAnimationView lottieView;
    public LinearLayout contentLayout;
    public ConstraintLayout replyContainer;
    public TextView originalTitleText;
    public SpannableTextView originalMessageText;
    public ImageView replyIcon;
    public SpannableTextView replyMessageText;
    public TextView alertText;
    public View mentionView;
    public ViewPager viewPager;
    public PageIndicator pageIndicator;
    /**
     * Defaults to false, and keeps its previous value if reading the room id fails.
     */
    public boolean isSelfRoom;

    @Override
    public final View createContentView(Context context, ViewGroup parent) {
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        rootView = inflater.inflate(2131493162, parent, false);
        return rootView;
    }

    @Override
    public final void initViews(View view) {
        profileHolder = new RecvViewHolder(context, view);
        balloonLayout = view.findViewById(R.id.balloonSwiperLayout);
        lottieView = view.findViewById(R.id.lottie_view);
        contentLayout = view.findViewById(R.id.layout_text);
        replyContainer = view.findViewById(R.id.layout_original_msg);
        originalTitleText = view.findViewById(R.id.text_original_title);
        originalMessageText = view.findViewById(R.id.text_original_message);
        replyIcon = view.findViewById(R.id.img_reply);
        replyMessageText = view.findViewById(R.id.text_reply_message);
        alertText = view.findViewById(R.id.text_alert);
        mentionView = view.findViewById(R.id.layout_mention_keyword);
        viewPager = view.findViewById(R.id.viewPager);
        pageIndicator = view.findViewById(R.id.mentionPageIndicator);
    }

    @Override
    public void renderByType(int selectedType, MsgData data) {
        // Same type mapping as the other received holders. Unlike them, no fixed-profile step
        // follows.
        switch (selectedType) {
            case 257:
                profileHolder.profileLayout.setProfileImageVisibility(View.VISIBLE);
                profileHolder.infoLayout.setMessageTimeountText(View.VISIBLE);
                nameView.setVisibility(View.VISIBLE);
                contentLayout.setBackgroundResource(2131232414);
                break;
            case 256:
                profileHolder.profileLayout.setProfileImageVisibility(View.INVISIBLE);
                profileHolder.infoLayout.setMessageTimeountText(View.VISIBLE);
                nameView.setVisibility(View.GONE);
                contentLayout.setBackgroundResource(2131232415);
                break;
            case 16:
                profileHolder.profileLayout.setProfileImageVisibility(View.INVISIBLE);
                profileHolder.infoLayout.setMessageTimeountText(View.INVISIBLE);
                nameView.setVisibility(View.GONE);
                contentLayout.setBackgroundResource(2131232415);
                break;
            case 1:
                profileHolder.profileLayout.setProfileImageVisibility(View.VISIBLE);
                profileHolder.infoLayout.setMessageTimeountText(View.INVISIBLE);
                nameView.setVisibility(View.VISIBLE);
                contentLayout.setBackgroundResource(2131232414);
                break;
        }
    }

    @Override
    public final void applyTextSize() {
        try {
            // The room id is taken from the context. Any exception is logged when logging is on
            // and leaves isSelfRoom unchanged.
            String room = MessageViewBinder.getRoomId(context);
            isSelfRoom = MsgUtil.isSelfRoom(room);
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
        }
        int msgFontSize = SettingsManager.getInstance(context).getPrefMessageFontSize(context);

        // The quote is drawn smaller than the reply. With a setting of 16, the title is 13 sp, the
        // original 14 sp and the reply 16 sp.
        originalTitleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, (msgFontSize - 3));
        originalMessageText.setTextSize(TypedValue.COMPLEX_UNIT_SP, (msgFontSize - 2));

        replyMessageText.setTextSize(TypedValue.COMPLEX_UNIT_SP, msgFontSize);
        replyMessageText.setMovementMethod(LinkMovementMethod.getInstance());
        // 배경색 적용
        ThemeManager.getInstance(context).setMsgThemeRecvReply(context, contentLayout, originalTitleText, originalMessageText, replyMessageText);
    }

    @Override
    public final void applyData(MsgData data) {
        // This fixed value is used for both the quote and the reply text, because the width
        // returned by the profile holder is not read here.
        int widthMax = 162;
        if (profileHolder != null) {
            profileHolder.setCommonRecvProfileView(data);
            profileHolder.setCommonRecvMsgInfoView(data);
        }

        // The quote container and both texts are tagged as well, so a click on the quoted part can
        // be traced back to this reply.
        balloonLayout.setTag(data);
        replyContainer.setTag(data);
        contentLayout.setTag(data);
        replyMessageText.setTag(data);
        originalMessageText.setTag(data);

        // 원본 메시지 설정
        String senderName = "";
        String original = "";
        // Type 68 reads replyData directly, and type 69 reads it from the reply-mention data only
        // when that is present. Any other type leaves both strings empty.
        if (data.getContentType() == 68) {
            senderName = MessageViewBinder.getOriginalTitle(context, isSelfRoom, data.getReplyData());
            original = MessageViewBinder.getOriginalMessage(context, data.getContentType(), data.getReplyData());
        } else if (data.getContentType() == 69 && data.getReplyMentionData() != null) {
            senderName = MessageViewBinder.getOriginalTitle(context, isSelfRoom, data.getReplyMentionData().replyData);
            original = MessageViewBinder.getOriginalMessage(context, data.getContentType(), data.getReplyMentionData().replyData);
        }
        // If both strings are empty, the whole quote is hidden, including the icon. Otherwise each
        // text is shown only when it is non-empty, and the icon is always shown.
        if (TextUtils.isEmpty(senderName) && TextUtils.isEmpty(original)) {
            originalTitleText.setVisibility(View.GONE);
            originalMessageText.setVisibility(View.GONE);
            replyIcon.setVisibility(View.GONE);
        } else {
            if (TextUtils.isEmpty(senderName)) {
                originalTitleText.setVisibility(View.GONE);
            } else {
                originalTitleText.setVisibility(View.VISIBLE);
            }
            if (TextUtils.isEmpty(original)) {
                originalMessageText.setVisibility(View.GONE);
            } else {
                originalMessageText.setVisibility(View.VISIBLE);
            }
            replyIcon.setVisibility(View.VISIBLE);
        }


        // The text is set even when empty, which replaces any text left from an earlier bind.
        originalTitleText.setText(senderName);
        MessageViewBinder.setTextReplyOriginalMsg(context, data.getSenderCMN(), data.getMsgSeq(), original, widthMax, originalMessageText);

        // 회신 메시지 설정
        String reply = MessageViewBinder.getReplyMessage(context, data);
        // Type 69 uses the mention renderer and passes the mention list, or null when there is no
        // reply-mention data. Every other type uses the plain reply renderer with the same views.
        if (data.getContentType() == 69) {
            MessageViewBinder.setTextReplyMentionReplyMsg(context, data.isSend(), data.getSenderCMN(), data.getMsgSeq(), reply,
                    widthMax, replyMessageText, mentionView, viewPager, pageIndicator, true, data.getReplyMentionData() == null ? null : data.getReplyMentionData().mentionData);
        } else {
            MessageViewBinder.setTextReplyReplyMsg(context, data.isSend(), data.getSenderCMN(), data.getMsgSeq(), reply, widthMax, replyMessageText, mentionView, viewPager, pageIndicator);
        }

        // Alert text 설정
        boolean isAlertView = MessageViewBinder.setAlertMsgView(context, data, alertText);

        // Alert text에 따라서 메시지 크기 설정
        MessageViewBinder.setWidthFromAlert(context, isAlertView, replyMessageText);

        MessageViewBinder.bindSwipeListener(context, data, balloonLayout, lottieView);

        MessageViewBinder.bindSwipeListener(context, data, balloonLayout, lottieView);
    }

    @Override
    public void setListener(Activity activity, MsgEventListener touchListener) {
        // Each view gets a plain click listener as well as the long-click and touch listeners,
        // unlike the mention holder, which sets only the latter two.
        replyContainer.setOnClickListener(touchListener);
        MessageViewBinder.setLongClickAndTouchListeners(activity, replyContainer, touchListener, touchListener);

        replyMessageText.setOnClickListener(touchListener);
        MessageViewBinder.setLongClickAndTouchListeners(activity, replyMessageText, touchListener, touchListener);

        contentLayout.setOnClickListener(touchListener);
        MessageViewBinder.setLongClickAndTouchListeners(activity, contentLayout, touchListener, touchListener);
    }

    @Override
    public void setVibrateAnimation(Animation animStart, Animation animStep1, Animation animStep2, Animation animStep3, boolean isSend) {
        if (!isSend) {
            return;
        }
        // As in the other holders, only sent messages with an inflated root view animate.
        if (rootView != null) {
            BaseMsgHolder.playAnimationChain(rootView, animStart, animStep1, animStep2, animStep3);
        }
    }
}
