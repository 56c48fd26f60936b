/*
 * Builds a sent-message row that shows a profile image and a link-capable text body.
 * createContentView keeps the context and root view, initViews finds the child views, and
 * applyData stores the message in msgData10, fills profile and send info, tags views with the
 * message and hands the text to MessageViewBinder for spannable, preview and swipe setup.
 * renderByType then picks the balloon background and timeout text, setListener wires one
 * MsgEventListener to the send result, retry, long-click and touch roles, and setVibrateAnimation
 * replays the animation chain on the root view.
 */
package app.chat.file;

import android.app.Activity;
import android.content.Context;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import app.buddy.db.BuddyStore;
import app.prefs.SettingsManager;
import app.theme2.ThemeManager;

import com.airbnb.lottie.LottieAnimationView;
import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.uc3.msg.data.MsgData;
import com.drabenia.android.brarinor.uc3.msg.view.MsgBalloonSwiperLayout;
import com.drabenia.android.brarinor.uc3.msg.view.MsgItemSendMsgInfoLayout;
import com.drabenia.android.brarinor.uc3.msg.view.MsgItemSendMsgProfileLayout;
import com.drabenia.android.brarinor.uc3.msg.view.MsgListActivity;
import com.drabenia.android.brarinor.uc3.msg.view.SpannableTextView;
import com.drabenia.android.brarinor.uc3.common.view.PageIndicator;

import text.StringFormatter;

/**
 * Sent message row with a profile image and a link-capable text body. Bind order matches
 * SendVoteMsgHolder: createContentView, initViews, applyData, then setListener.
 */
public final class ProfileMsgHolder extends BaseMsgHolder {

    /**
     * Set by createContentView and read by applyData, applyTextSize and renderByType.
     */
    public Context context;
    public View rootView;

    /**
     * Created per initViews from the row view; renderByType casts its context field to
     * MsgItemSendMsgInfoLayout, so that field must hold one.
     */
    public BuddyStore infoHolder;
    public MsgItemSendMsgProfileLayout profileLayout;// msg_item_send_msg_profile_layout
    public MsgBalloonSwiperLayout swiperLayout;//msg_balloon_swiper_layout
    public LottieAnimationView animationView;
    public LinearLayout contentLayout;// msg_binding_layout
    public SpannableTextView messageText;// msg_bindSpanTv
    public View footerView;// msg_binding_footer_view
    public ViewPager pager;// msg_binding_pager
    public PageIndicator pageIndicator;// msg_binding_pager_indicator

    /**
     * Last message passed to applyData; setListener calls into it, so it is null and unusable
     * before the first applyData.
     */
    public MsgData msgData10;

    @Override
    public final void applyData(MsgData msgData) {
        msgData10 = msgData;

        // value used when no profile layout is bound
        int i = 133;
        if (profileLayout != null) {
            // The int the profile layout returns replaces the default and is passed to
            // buildMessageSpannable.
            i = this.profileLayout.setSnapProfileImageView(context, msgData10);
        }

        if (infoHolder != null) {
            this.infoHolder.updateSendMsgInfo(msgData10);
            this.infoHolder.setTransferInfo(msgData10);
        }

        this.swiperLayout.setTag(msgData10);
        this.contentLayout.setTag(msgData10);
        // The text view is tagged with the parameter, the same object stored in msgData10.
        this.messageText.setTag(msgData);

        Context context = this.context;
        boolean isSend = msgData.isSend();
        String senderCMN = msgData.getSenderCMN();
        long msgSeq = msgData.getMsgSeq();
        String message = msgData.getMessage();
        SpannableTextView messageText = this.messageText;
        View footerView = this.footerView;
        ViewPager pager = this.pager;
        PageIndicator pageIndicator = this.pageIndicator;

        Context searchContext = context;
        String searchWord = "";
        // The search word stays empty unless the row's context is a MsgListActivity, whose current
        // search word then goes to buildMessageSpannable.
        if (searchContext instanceof MsgListActivity) {
            MsgListActivity msgListActivity = (MsgListActivity) searchContext;
            searchWord = msgListActivity.getSearchWord();
        }

        Spannable buildMessageSpannable = MessageViewBinder.buildMessageSpannable(context, searchWord, true, true, senderCMN, message, i, messageText);
        // Runs after the spannable is built because it takes that spannable along with the footer,
        // pager and indicator views.
        MessageViewBinder.applyUrlPreviewWidth(context, isSend, msgSeq, buildMessageSpannable, messageText, footerView, pager, pageIndicator);

        MessageViewBinder.bindSwipeListener(context, msgData10, swiperLayout, animationView);
    }

    @Override
    public final void initViews(View view) {

        infoHolder = new BuddyStore(view);

        // applyData tolerates this lookup returning null; the other views found here are used
        // without checks.
        this.profileLayout = (MsgItemSendMsgProfileLayout) view.findViewById(R.id.msg_item_send_msg_profile_layout);
        this.swiperLayout = view.findViewById(R.id.msg_balloon_swiper_layout);
        this.animationView = view.findViewById(R.id.prefix);
        this.contentLayout = view.findViewById(R.id.msg_binding_layout);
        this.messageText = view.findViewById(R.id.msg_bindSpanTv);
        this.footerView = view.findViewById(R.id.msg_binding_footer_view);
        this.pager = view.findViewById(R.id.msg_binding_pager);
        this.pageIndicator = view.findViewById(R.id.msg_binding_pager_indicator);
    }

    @Override
    public final View createContentView(Context context, ViewGroup parent) {
        this.context = context;
        // The rootView kept here is the view setVibrateAnimation animates.
        rootView = LayoutInflater.from(context).inflate(R.layout.msg_item_send_msg_profile, parent, false);
        return rootView;
    }

    @Override
    public final void applyTextSize() {
        // The preferred font size is applied in sp; the link movement method makes links in the
        // spannable respond to taps, and the theme call styles both the balloon layout and the
        // text.
        int i = SettingsManager.getInstance(this.context).getPrefMessageFontSize(this.context);
        this.messageText.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) i);
        this.messageText.setMovementMethod(LinkMovementMethod.getInstance());
        ThemeManager.getInstance(this.context).setMsgThemeSendWbml(this.context, this.contentLayout, this.messageText);
    }

    @Override// MsgViewHolder
    public void renderByType(int type, MsgData msgData) {

        // Types 1 and 257 use the on background, 16 and 256 the off background; 1 and 16 pass 4 to
        // the timeout text and 256 and 257 pass 0. For example type 256 gives the off background
        // and 0. Any other type leaves the row unchanged.
        switch (type) {
            case 1:
                StringFormatter.applyBackground(this.context, R.drawable.msg_relationspeech_on, this.contentLayout);
                ((MsgItemSendMsgInfoLayout) this.infoHolder.context).setMessageTimeountText(4);
                return;
            case 16:
                StringFormatter.applyBackground(this.context, R.drawable.msg_relationspeech_off, this.contentLayout);
                ((MsgItemSendMsgInfoLayout) this.infoHolder.context).setMessageTimeountText(4);
                return;
            case 256:
                StringFormatter.applyBackground(this.context, R.drawable.msg_relationspeech_off, this.contentLayout);
                ((MsgItemSendMsgInfoLayout) this.infoHolder.context).setMessageTimeountText(0);
                return;
            case 257:
                StringFormatter.applyBackground(this.context, R.drawable.msg_relationspeech_on, this.contentLayout);
                ((MsgItemSendMsgInfoLayout) this.infoHolder.context).setMessageTimeountText(0);
                return;
        }
    }

    @Override// MsgViewHolder
    public void setListener(Activity activity, MsgEventListener listener) {

        // Reads msgData10, so applyData must already have run.
        msgData10.setOnMsgSendResultListener(listener);

        if (this.infoHolder != null) {
            this.infoHolder.setRetryListener(listener);
        }

        // The same listener serves as both long-click and touch handler, once for the balloon
        // layout and once for the text view.
        MessageViewBinder.setLongClickAndTouchListeners(activity, this.contentLayout, listener, listener);

        MessageViewBinder.setLongClickAndTouchListeners(activity, this.messageText, listener, listener);
    }

    @Override// MsgViewHolder
    public void setVibrateAnimation(Animation swipeShake, Animation secondAnimation, Animation thirdAnimation, Animation fourthAnimation, boolean doSwipe) {
        // Plays only when swiping is requested and createContentView has set rootView.
        if (doSwipe && this.rootView != null) {
            BaseMsgHolder.playAnimationChain(this.rootView, swipeShake, secondAnimation, thirdAnimation, fourthAnimation);
        }
    }

}
