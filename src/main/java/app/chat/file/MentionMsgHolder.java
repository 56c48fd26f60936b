/*
 * Binds a received mention bubble. createContentView inflates the layout and keeps the context,
 * and initViews looks up the child views. renderByType sets the profile, time and background for
 * the position type, while applyTextSize and applyData fill in the font, theme, text, mention
 * pages, alert line and swipe handling. initViews depends on the context saved by
 * createContentView, and applyData depends on the views found by initViews, so the calls must come
 * in that order. Views are tagged with the message so that the listeners attached in setListener
 * can read it back.
 */
package app.chat.file;

import android.app.Activity;
import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;
import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.uc3.msg.data.MsgData;
import com.drabenia.android.brarinor.uc3.msg.view.MsgBalloonSwiperLayout;
import com.drabenia.android.brarinor.uc3.msg.view.SpannableTextView;
import com.drabenia.android.brarinor.uc3.common.view.PageIndicator;

import app.prefs.SettingsManager;
import app.theme2.ThemeManager;

public final class MentionMsgHolder extends BaseMsgHolder {
    public Context context;
    public View rootView;

    public RecvViewHolder profileHolder;
    public MsgBalloonSwiperLayout balloonLayout;
    public LottieAnimationView lottieView;
    public LinearLayout contentLayout;
    public SpannableTextView messageText;
    public TextView alertText;
    public View mentionView;
    public ViewPager viewPager;
    public PageIndicator pageIndicator;

    @Override
    public final View createContentView(Context context, ViewGroup parent) {
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        // The inflated view is kept in rootView, which setVibrateAnimation animates later.
        rootView = inflater.inflate(2131493161, parent, false);
        return rootView;
    }

    @Override
    public final void initViews(View view) {
        // Uses the context stored by createContentView; calling initViews first would pass a null
        // context.
        profileHolder = new RecvViewHolder(context, view);
        balloonLayout = view.findViewById(R.id.balloonSwiperLayout);
        lottieView = view.findViewById(R.id.lottie_view);
        contentLayout = view.findViewById(R.id.layout_text);
        messageText = view.findViewById(R.id.text_message);
        alertText = view.findViewById(R.id.text_alert);
        mentionView = view.findViewById(R.id.layout_mention_keyword);
        viewPager = view.findViewById(R.id.viewPager);
        pageIndicator = view.findViewById(R.id.mentionPageIndicator);
    }

    @Override
    public void renderByType(int selectedType, MsgData data) {
        // The four handled types combine two choices. 257 and 1 show the profile image and name
        // with one background, while 256 and 16 hide them and use the other. 257 and 256 show the
        // timeout text, while 16 and 1 hide it. INVISIBLE keeps the image's space in the layout,
        // and any other type value changes nothing.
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

        // 고정O 수신 메시지
        if (data.getShowFixProfile()) {
            // This runs after the switch, so a fixed-profile message calls showProfileViews
            // whatever the type set above.
            profileHolder.showProfileViews();
        }

    }

    @Override
    public final void applyTextSize() {
        // The font size comes from the user's setting and is applied in sp. The movement method
        // lets links in the text respond to taps.
        int textSize = SettingsManager.getInstance(context).getPrefMessageFontSize(context);
        messageText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        messageText.setMovementMethod(LinkMovementMethod.getInstance());
        // 배경색 적용
        ThemeManager.getInstance(context).setMsgThemeRecvMention(context, contentLayout, messageText);
    }

    @Override
    public final void applyData(MsgData data) {
        // Fallback width, used when profileHolder is null. Otherwise the value returned by
        // setCommonRecvProfileView replaces it and limits the mention text layout.
        int widthMax = 162;
        if (profileHolder != null) {
            widthMax = profileHolder.setCommonRecvProfileView(data);
            profileHolder.setCommonRecvMsgInfoView(data);
        }
        // Each interactive view is tagged with the message, so a listener can recover which
        // message was touched.
        balloonLayout.setTag(data);
        contentLayout.setTag(data);
        messageText.setTag(data);
        String senderCMN = data.getSenderCMN();
        long msgxNo = data.getMsgSeq();

        // 멘션 메시지 설정
        MessageViewBinder.setTextMentionMsg(context, data.isSend(), senderCMN, msgxNo, data.getMessage(), widthMax, messageText, mentionView, viewPager, pageIndicator, true, data.getMentionData());

        // Alert text 설정
        boolean isAlertView = MessageViewBinder.setAlertMsgView(context, data, alertText);

        // Alert text에 따라서 메시지 크기 설정
        MessageViewBinder.setWidthFromAlert(context, isAlertView, messageText);

        MessageViewBinder.bindSwipeListener(context, data, balloonLayout, lottieView);
    }

    @Override
    public void setListener(Activity activity, MsgEventListener touchListener) {
        // The same listener handles both long clicks and touches, on the bubble and on the text
        // itself.
        MessageViewBinder.setLongClickAndTouchListeners(activity, contentLayout, touchListener, touchListener);
        MessageViewBinder.setLongClickAndTouchListeners(activity, messageText, touchListener, touchListener);
    }

    @Override
    public void setVibrateAnimation(Animation animStart, Animation animStep1, Animation animStep2, Animation animStep3, boolean isSend) {
        // Only sent messages animate. Received messages, and calls made before createContentView
        // while rootView is null, do nothing.
        if (!isSend) {
            return;
        }
        if (rootView != null) {
            BaseMsgHolder.playAnimationChain(rootView, animStart, animStep1, animStep2, animStep3);
        }
    }

}
