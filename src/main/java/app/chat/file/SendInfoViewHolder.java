/*
 * Binds a sent message bubble that uses the right-side file layout with a card-style info block.
 * createContentView inflates the row and keeps the context, initViews looks up the views,
 * applyTextSize styles them, applyData binds one MsgData and setListener wires events. The context
 * from createContentView is used by applyTextSize, applyData and renderByType, and only initViews
 * sets the view fields, so both must run before the rest. applyData stores the message in
 * msgData5, which setListener reads, so applyData must come first. Most of the binding is
 * delegated to MessageViewBinder and to a BuddyStore built on the root view.
 */
package app.chat.file;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.uc3.msg.data.MsgData;
import com.drabenia.android.brarinor.uc3.msg.view.MsgBalloonSwiperLayout;
import com.drabenia.android.brarinor.uc3.msg.view.MsgItemSendMsgInfoLayout;
import com.drabenia.android.brarinor.uclib.view.RoundedImageView;

import app.buddy.db.BuddyStore;
import app.log.AppLogger;
import app.log.LogConfig;
import app.prefs.SettingsManager;
import app.theme2.ThemeManager;
import text.StringFormatter;

public final class SendInfoViewHolder extends BaseMsgHolder {

    public View itemView = null;
    public Context context;
    public BuddyStore msgInfoHolder = null;
    public MsgData msgData5 = null;
    public MsgBalloonSwiperLayout balloonLayout;
    public LottieAnimationView lottieView;

    public LinearLayout infoLayout;
    public TextView nameText;
    public LinearLayout contentLayout;
    public RoundedImageView thumbImage;
    public TextView timeText;
    public TextView dateText;
    public TextView unreadText;
    public TextView statusText;

    @Override
    public final void initViews(View rootView) {
        msgInfoHolder = new BuddyStore(rootView);
        balloonLayout = rootView.findViewById(R.id.balloon_parent_layout);
        lottieView = rootView.findViewById(R.id.lottie_view);
        infoLayout = rootView.findViewById(R.id.layout_send_card_info);
        nameText = rootView.findViewById(R.id.tv_card_name);
        contentLayout = rootView.findViewById(2131297853);
        thumbImage = rootView.findViewById(R.id.img_send_img);
        timeText = rootView.findViewById(R.id.tv_send_img_time);
        dateText = rootView.findViewById(R.id.tv_send_img_date);
        unreadText = rootView.findViewById(R.id.tv_send_img_noti);
        statusText = rootView.findViewById(R.id.tv_send_img_failed);
    }

    @Override
    public final View createContentView(Context context, ViewGroup viewGroup) {
        this.context = context;
        this.itemView = LayoutInflater.from(context).inflate(R.layout.include_msg_item_right_file, viewGroup, false);
        return itemView;
    }

    @Override
    public final void applyTextSize() {
        // Sizes are offsets from the user's message font size; with a setting of 16 the name is
        // 16sp, the time 15sp, the date and status 14sp and the unread count 13sp.
        int msgFontSize = SettingsManager.getInstance(context).getPrefMessageFontSize(context);
        try {
            nameText.setTextSize(TypedValue.COMPLEX_UNIT_SP, msgFontSize);
            timeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, msgFontSize - 1);
            dateText.setTextSize(TypedValue.COMPLEX_UNIT_SP, msgFontSize - 2);
            unreadText.setTextSize(TypedValue.COMPLEX_UNIT_SP, msgFontSize - 3);
            statusText.setTextSize(TypedValue.COMPLEX_UNIT_SP, msgFontSize - 2);
            // Theme colors are applied after the sizes; a failure such as a null view stops the
            // remaining steps and is only logged.
            ThemeManager.getInstance(context).setMsgThemeSendInfo(context, infoLayout, nameText, contentLayout, timeText, dateText, unreadText);
        } catch (Exception ignore) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.e(ignore);
            }
        }
    }

    @Override
    public final void applyData(MsgData msgData) {
        this.msgData5 = msgData;
        if (msgInfoHolder != null) {
            msgInfoHolder.updateSendMsgInfo(msgData);
            msgInfoHolder.setTransferInfo(msgData);
        }

        // The message is stored as the tag of the balloon and content views, so it can be read
        // back from whichever of them receives an event.
        balloonLayout.setTag(msgData);
        contentLayout.setTag(msgData);

        MessageViewBinder.bindInfoMessage(
                context,
                msgData,
                infoLayout,
                nameText,

                contentLayout,
                thumbImage,
                timeText,
                dateText,
                unreadText,
                statusText,

                null
        );
        // The swipe listener is bound last, on the balloon, with the Lottie view passed alongside.
        MessageViewBinder.bindSwipeListener(context, msgData, balloonLayout, lottieView);
    }

    @Override
    public void renderByType(int vibrateType, MsgData msgData) {
        // Codes 1 and 257 select the plain balloon and 16 and 256 the buzz balloon; 256 and 257
        // show the timeout text, while 1 and 16 hide it. Any other code changes nothing.
        switch (vibrateType) {
            case 1:
                StringFormatter.setBackgroundRes(context, R.drawable.img_balloon_fox, infoLayout);
                ((MsgItemSendMsgInfoLayout) msgInfoHolder.context).setMessageTimeountText(View.INVISIBLE);
                break;
            case 16:
                StringFormatter.setBackgroundRes(context, R.drawable.img_balloon_fox_buzz, infoLayout);
                ((MsgItemSendMsgInfoLayout) msgInfoHolder.context).setMessageTimeountText(View.INVISIBLE);
                break;
            case 256:
                StringFormatter.setBackgroundRes(context, R.drawable.img_balloon_fox_buzz, infoLayout);
                ((MsgItemSendMsgInfoLayout) msgInfoHolder.context).setMessageTimeountText(View.VISIBLE);
                break;
            case 257:
                StringFormatter.setBackgroundRes(context, R.drawable.img_balloon_fox, infoLayout);
                ((MsgItemSendMsgInfoLayout) msgInfoHolder.context).setMessageTimeountText(View.VISIBLE);
                break;
        }
    }

    @Override
    public void setListener(Activity activity, MsgEventListener l) {
        // msgData5 is set only by applyData, so calling this before applyData throws
        // NullPointerException.
        msgData5.setOnMsgSendResultListener(l);
        msgInfoHolder.setRetryListener(l);
        // Only the content layout receives long-click and touch handling here; the balloon gets no
        // listener in this method.
        MessageViewBinder.setLongClickAndTouchListeners(activity, contentLayout, l, l);
    }

    @Override
    public void setVibrateAnimation(Animation a, Animation b, Animation c, Animation d, boolean isSendMsg) {
        // Plays only for sent messages, and only once createContentView has produced itemView;
        // otherwise the call does nothing.
        if ((isSendMsg) && (itemView != null)) {
            BaseMsgHolder.playAnimationChain(itemView, a, b, c, d);
        }
    }
}
