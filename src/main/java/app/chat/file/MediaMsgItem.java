/*
 * Holds the views of one message row that has the receive-side profile views and fills them from a
 * MsgData. createContentView inflates the row and keeps the context. initViews must follow it to
 * look up the child views, and only then can applyData, applyTextSize, setListener and
 * renderByType use those fields. applyData hands the bubble's child views to MessageViewBinder and
 * wires the swipe gesture. renderByType switches profile, name and timeout visibility by the row's
 * view type, and setVibrateAnimation shakes the whole row.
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

import app.log.AppLogger;
import app.log.LogConfig;
import app.prefs.SettingsManager;
import com.airbnb.lottie.LottieAnimationView;
import com.drabenia.android.brarinor.uc3.msg.data.MsgData;
import com.drabenia.android.brarinor.uc3.msg.view.MsgBalloonSwiperLayout;

/**
 * 미디어 메시지 아이템 홀더.
 */
public final class MediaMsgItem extends BaseMsgHolder {

    public View rootView;
    public Context context;
    public RecvViewHolder commonRecvView;
    public MsgBalloonSwiperLayout swiperLayout;
    public LottieAnimationView lottieView;
    public LinearLayout bubbleLayout;
    public ImageView thumbView;
    public TextView primaryText;
    public TextView secondaryText;
    public ImageView avatarView;
    public TextView tertiaryText;
    public LinearLayout infoLayout;

    @Override
    public final View createContentView(Context mContext, ViewGroup parent) {
        // The context kept here is reused by initViews, applyData and applyTextSize, so this
        // method has to run first.
        this.context = mContext;
        rootView = LayoutInflater.from(mContext).inflate(2131493167, parent, false);
        return rootView;
    }

    @Override
    public final void initViews(View v) {
        // RecvViewHolder is built with the context saved in createContentView, so skipping that
        // step hands it a null context.
        commonRecvView = new RecvViewHolder(context, v);
        swiperLayout = v.findViewById(2131296404);
        lottieView = v.findViewById(2131297990);
        bubbleLayout = v.findViewById(2131298260);
        thumbView = v.findViewById(2131298254);
        primaryText = v.findViewById(2131298259);
        infoLayout = v.findViewById(2131298258);
        secondaryText = v.findViewById(2131298256);
        avatarView = v.findViewById(2131298257);
        tertiaryText = v.findViewById(2131298255);
    }

    @Override
    public final void applyData(MsgData d) {
        // Profile and info views are skipped when commonRecvView is null, while the bubble binding
        // below still runs.
        if (commonRecvView != null) {
            commonRecvView.setCommonRecvProfileView(d);
            commonRecvView.setCommonRecvMsgInfoView(d);
        }
        // Both views carry the current MsgData as their tag, so the message can be read back from
        // the view that was touched.
        swiperLayout.setTag(d);
        bubbleLayout.setTag(d);
        MessageViewBinder.bindVoteData(context, d, bubbleLayout, thumbView, primaryText, secondaryText, avatarView, tertiaryText, infoLayout);
        MessageViewBinder.bindSwipeListener(context, d, swiperLayout, lottieView);
    }

    @Override
    public final void applyTextSize() {
        // The three texts are drawn 2sp smaller than the preference, so a stored size of 16 gives
        // 14sp.
        int fontSize = SettingsManager.getInstance(context).getPrefMessageFontSize(context);
        try {
            primaryText.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize - 2);
            secondaryText.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize - 2);
            tertiaryText.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize - 2);
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) AppLogger.e(e);
        }
    }

    @Override
    public void setListener(Activity activity, MsgEventListener listener) {
        // Only the bubble gets long-click and touch handling, and the same listener fills both
        // listener roles.
        MessageViewBinder.setLongClickAndTouchListeners(activity, bubbleLayout, listener, listener);
    }

    @Override
    public void renderByType(int msgViewType, MsgData d) {
        // Types 1 and 257 show the profile image and name, while 16 and 256 hide them. 256 and 257
        // also show the timeout text, and 1 and 16 make it invisible. Any other value leaves the
        // views as they are.
        switch (msgViewType) {
            case 1: {
                commonRecvView.profileLayout.setProfileImageVisibility(View.VISIBLE);
                commonRecvView.infoLayout.setMessageTimeountText(View.INVISIBLE);
                nameView.setVisibility(View.VISIBLE);
                break;
            }
            case 16: {
                commonRecvView.profileLayout.setProfileImageVisibility(View.INVISIBLE);
                commonRecvView.infoLayout.setMessageTimeountText(View.INVISIBLE);
                nameView.setVisibility(View.GONE);
                break;
            }
            case 256: {
                commonRecvView.profileLayout.setProfileImageVisibility(View.INVISIBLE);
                commonRecvView.infoLayout.setMessageTimeountText(View.VISIBLE);
                nameView.setVisibility(View.GONE);
                break;
            }
            case 257: {
                commonRecvView.profileLayout.setProfileImageVisibility(View.VISIBLE);
                commonRecvView.infoLayout.setMessageTimeountText(View.VISIBLE);
                nameView.setVisibility(View.VISIBLE);
                break;
            }
            default:
                break;
        }
        // Runs after the switch, so whatever showProfileViews changes is not undone by the
        // type-based visibility above.
        if (d.getShowFixProfile()) {
            commonRecvView.showProfileViews();
        }
    }

    @Override
    public void setVibrateAnimation(Animation ac, Animation ac2, Animation ac3, Animation ac4, boolean toVibrate) {
        // The chain plays only when asked and only after createContentView has set rootView.
        if (toVibrate && rootView != null) {
            playAnimationChain(rootView, ac, ac2, ac3, ac4);
        }
    }
}
