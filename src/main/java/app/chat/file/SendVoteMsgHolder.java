/*
 * Builds a sent-message balloon row with left and right icons, a name, a footer time and an unread
 * count. applyData fills send and transfer info, tags the swiper and balloon with the message, and
 * passes every balloon view to MessageViewBinder.bindVoteData before attaching the swipe listener.
 * applyTextSize sizes the three texts from the font preference, renderByType only changes the
 * timeout text, and setListener attaches one MsgEventListener to the send result, retry and
 * balloon long-click and touch roles.
 */
package app.chat.file;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.buddy.db.BuddyStore;
import app.log.AppLogger;
import app.log.LogConfig;
import app.prefs.SettingsManager;

import com.airbnb.lottie.LottieAnimationView;
import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.uc3.msg.data.MsgData;
import com.drabenia.android.brarinor.uc3.msg.view.MsgBalloonSwiperLayout;
import com.drabenia.android.brarinor.uc3.msg.view.MsgItemSendMsgInfoLayout;

/**
 * Sent message-info row. createContentView sets the context, initViews binds the views, and
 * applyData must run before setListener, which reads appliedMsgData.
 */
public final class SendVoteMsgHolder extends BaseMsgHolder {

    public Context context;
    public View rootView;

    /**
     * Made per initViews from the row view; setListener uses it without a null check, and
     * renderByType casts its context field to MsgItemSendMsgInfoLayout.
     */
    public BuddyStore infoHolder;
    public MsgBalloonSwiperLayout swiperLayout;//msg_balloon_swiper_layout
    public LottieAnimationView animationView;
    public LinearLayout contentLayout;// msg_balloon_bg_layout
    public ImageView leftIcon;// msg_balloon_icon_left_img
    public TextView nameText;// msg_item_tilte_name_text
    public LinearLayout footerLayout;// msg_balloon_footer_layout
    public TextView timeText;// msg_balloon_footer_time_text
    public ImageView rightIcon;// msg_balloon_icon_right_img
    public TextView unreadText;// msg_balloon_footer_count_text

    public MsgData appliedMsgData;

    @Override
    public final void applyData(MsgData msgData) {
        // appliedMsgData is stored first, because setListener dereferences it later.
        appliedMsgData = msgData;
        if (infoHolder != null) {
            infoHolder.updateSendMsgInfo(appliedMsgData);
            infoHolder.setTransferInfo(appliedMsgData);
        }
        this.swiperLayout.setTag(appliedMsgData);
        this.contentLayout.setTag(appliedMsgData);
        // Every view found in initViews is passed here, so initViews must have run first.
        MessageViewBinder.bindVoteData(context, appliedMsgData, contentLayout, leftIcon, nameText, timeText, rightIcon, unreadText, footerLayout);
        MessageViewBinder.bindSwipeListener(context, appliedMsgData, swiperLayout, animationView);
    }

    @Override
    public final void initViews(View view) {
        infoHolder = new BuddyStore(view);

        this.swiperLayout = view.findViewById(R.id.msg_balloon_swiper_layout);
        this.animationView = view.findViewById(R.id.prefix);
        this.contentLayout = view.findViewById(R.id.msg_balloon_bg_layout);
        this.leftIcon = view.findViewById(R.id.msg_balloon_icon_left_img);
        this.nameText = view.findViewById(R.id.msg_item_tilte_name_text);
        this.footerLayout = view.findViewById(R.id.msg_balloon_footer_layout);
        this.timeText = view.findViewById(R.id.msg_balloon_footer_time_text);
        this.rightIcon = view.findViewById(R.id.msg_balloon_icon_right_img);
        this.unreadText = view.findViewById(R.id.msg_balloon_footer_count_text);
    }

    @Override
    public final View createContentView(Context context, ViewGroup parent) {
        this.context = context;
        // The rootView kept here is the view setVibrateAnimation animates; the stored context is
        // read by applyData and applyTextSize.
        rootView = LayoutInflater.from(context).inflate(R.layout.msg_item_send_msg_info2, parent, false);
        return rootView;
    }

    @Override
    public final void applyTextSize() {
        // Name, time and unread texts are set two sp below the preference, so a preference of 16
        // gives 14 sp. Any exception, such as a null view because initViews has not run, is caught
        // and logged only when logging is enabled.
        int i = SettingsManager.getInstance(context).getPrefMessageFontSize(context);
        try {
            nameText.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) (i - 2));
            timeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) (i - 2));
            unreadText.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) (i - 2));
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) AppLogger.logException(e);
        }
    }

    @Override// MsgViewHolder
    public void renderByType(int type, MsgData msgData) {
        // Unlike ProfileMsgHolder no background changes: types 1 and 16 pass 4 to the timeout
        // text, 256 and 257 pass 0, and other types do nothing.
        switch (type) {
            case 1:
                ((MsgItemSendMsgInfoLayout) this.infoHolder.context).setMessageTimeountText(4);
                return;
            case 16:
                ((MsgItemSendMsgInfoLayout) this.infoHolder.context).setMessageTimeountText(4);
                return;
            case 256:
                ((MsgItemSendMsgInfoLayout) this.infoHolder.context).setMessageTimeountText(0);
                return;
            case 257:
                ((MsgItemSendMsgInfoLayout) this.infoHolder.context).setMessageTimeountText(0);
                return;
        }
    }

    @Override// MsgViewHolder
    public void setListener(Activity activity, MsgEventListener listener) {
        this.appliedMsgData.setOnMsgSendResultListener(listener);

        // infoHolder is used unchecked here, so initViews must have run.
        this.infoHolder.setRetryListener(listener);

        // Only the balloon layout gets long-click and touch handling; the same listener fills both
        // roles.
        MessageViewBinder.setLongClickAndTouchListeners(activity, this.contentLayout, listener, listener);
    }

    @Override// MsgViewHolder
    public void setVibrateAnimation(Animation swipeShake, Animation secondAnimation, Animation msgMoveLeft, Animation fourthAnimation, boolean doSwipe) {
        // Plays only when swiping is requested and createContentView has set rootView.
        if (doSwipe && this.rootView != null) {
            BaseMsgHolder.playAnimationChain(this.rootView, swipeShake, secondAnimation, msgMoveLeft, fourthAnimation);
        }
    }

}
