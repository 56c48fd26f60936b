/*
 * Holder for a received text message row. createContentView stores the context and inflates the
 * layout, initViews finds the balloon and body text, and applyData fills profile and time details
 * and tags the balloon with the message. renderByType chooses profile, name and time visibility
 * per layout code and picks the balloon background from the message's read-secret state and side;
 * applyTextSize sets the body text from the stored font size preference.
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

import app.log.AppLogger;
import app.log.LogConfig;
import app.prefs.SettingsManager;
import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.uc3.msg.data.MsgData;
import app.msg.ui.MsgListAdapter;

/**
 * 텍스트 메시지를 표시하는 ViewHolder.
 * <p>
 * 메시지 상태에 따라 말풍선 배경을 변경한다.
 */
public final class TextMsgViewHolder extends BaseMsgHolder
{
    /**
     * Assigned in createContentView and read by initViews and applyTextSize, so both need that
     * call first.
     */
    public Context context;
    public RecvViewHolder commonViewHolder;
    public LinearLayout bubbleLayout;
    public TextView bodyText;

    @Override
    public void initViews(final View view)
    {
        commonViewHolder = new RecvViewHolder(context, view);
        bubbleLayout = view.findViewById(R.id.ll_msg_balloon);
        bodyText = view.findViewById(R.id.msg_list_item_body);
    }

    @Override
    public void applyData(final MsgData msgData)
    {
        // 받는 메시지는 프로필과 시간을 표시한다.
        if (commonViewHolder != null)
        {
            commonViewHolder.setCommonRecvProfileView(msgData);
            commonViewHolder.setCommonRecvMsgInfoView(msgData);
        }

        bubbleLayout.setTag(msgData);
    }

    @Override
    public void applyTextSize()
    {
        final int fontSize = SettingsManager.getInstance(context).getPrefMessageFontSize(context);

        try
        {
            // The preference value is taken as scaled pixels, so the shown size also follows the
            // system font scale.
            bodyText.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
        } catch (Exception e)
        {
            if (LogConfig.LOG_ENABLE) AppLogger.logException(e);
        }
    }

    /**
     * 비밀 메시지 읽음 여부에 따라 다른 배경이미지를 적용한다.
     */
    public static int getBubbleBackground(boolean isSecretMsgRead, boolean isLeft)
    {
        // Four cases: a read secret message gets a bomb balloon, otherwise the plain one; isLeft
        // picks the received variant, else the sent one. For example, false and true give
        // bg_balloon_recv.
        if (isSecretMsgRead)
        {
            return isLeft
                    ? R.drawable.bg_balloon_bomb_recv
                    : R.drawable.bg_balloon_bomb;

        } else
        {
            return isLeft
                    ? R.drawable.bg_balloon_recv
                    : R.drawable.bg_balloon_send;
        }
    }

    @Override
    public void renderByType(int type, MsgData msgData)
    {
        // Codes 1 and 257 use the left-side background with profile image and name shown, while 16
        // and 256 use the other side with the image hidden and the name removed; only 256 and 257
        // show the time. Other codes change nothing, background included.
        switch (type)
        {
            case 1:
                commonViewHolder.profileLayout.setProfileImageVisibility(View.VISIBLE);
                commonViewHolder.infoLayout.setMessageTimeountText(View.INVISIBLE);
                nameView.setVisibility(View.VISIBLE);
                bubbleLayout.setBackgroundResource(getBubbleBackground(msgData.isBombMsgRead(), true));

                break;
            case 16:
                commonViewHolder.profileLayout.setProfileImageVisibility(View.INVISIBLE);
                commonViewHolder.infoLayout.setMessageTimeountText(View.INVISIBLE);
                nameView.setVisibility(View.GONE);
                bubbleLayout.setBackgroundResource(getBubbleBackground(msgData.isBombMsgRead(), false));

                break;
            case 256:
                commonViewHolder.profileLayout.setProfileImageVisibility(View.INVISIBLE);
                commonViewHolder.infoLayout.setMessageTimeountText(View.VISIBLE);
                nameView.setVisibility(View.GONE);
                bubbleLayout.setBackgroundResource(getBubbleBackground(msgData.isBombMsgRead(), false));

                break;
            case 257:
                commonViewHolder.profileLayout.setProfileImageVisibility(View.VISIBLE);
                commonViewHolder.infoLayout.setMessageTimeountText(View.VISIBLE);
                nameView.setVisibility(View.VISIBLE);
                bubbleLayout.setBackgroundResource(getBubbleBackground(msgData.isBombMsgRead(), true));

                break;
        }

        // Applied last, so showProfileViews overrides what the switch set.
        if (msgData.getShowFixProfile()) commonViewHolder.showProfileViews();
    }

    @Override
    public View createContentView(final Context context, final ViewGroup parent)
    {
        this.context = context;

        return LayoutInflater.from(context).inflate(R.layout.msg_list_item, parent, false);
    }

    @Override
    public void setListener(final Activity activity, final MsgEventListener listener)
    {
        // The balloon receives long click, touch and plain click from the same listener.
        MessageViewBinder.setLongClickAndTouchListeners(activity, bubbleLayout, listener, listener);

        bubbleLayout.setOnClickListener(listener);
    }

    @Override
    public void setVibrateAnimation(final Animation pre,
                                    final Animation enterOne,
                                    final Animation enterTwo,
                                    final Animation finish,
                                    final boolean isNeedAnimation)
    {
        // Do nothing
    }
}
