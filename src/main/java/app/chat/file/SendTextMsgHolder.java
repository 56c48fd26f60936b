/*
 * Message-list holder for a sent text item with a message body and a title line. The title text is
 * built once and then cached as an emoticon-aware Spannable. createContentView stores the Context,
 * initViews finds the views, applyTextSize sizes and themes them inside a try that only logs
 * failures, and applyData binds the body and then the cached title. Unlike the other send holders,
 * it keeps no MsgData, and setListener only attaches long-click and touch handling to the info
 * layout.
 */
package app.chat.file;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Dimension;

import com.drabenia.android.brarinor.uc3.msg.data.MsgData;
import com.drabenia.android.brarinor.uc3.msg.view.MsgItemSendMsgInfoLayout;
import com.drabenia.android.brarinor.uc3.msg.view.MsgListActivity;
import com.drabenia.android.brarinor.uc3.msg.view.SpannableTextView;
import com.drabenia.android.brarinor.uclib.extchar.emoticon.EmoticonSpanManager;
import com.drabenia.android.brarinor.R;

import app.log.AppLogger;
import app.log.LogConfig;
import app.prefs.SettingsManager;
import app.theme2.ThemeManager;
import app.buddy.db.BuddyStore;
import androidx.core.content.ContextCompat;
import text.StringFormatter;

public final class SendTextMsgHolder extends BaseMsgHolder {
    public BuddyStore balloonHelper;
    public LinearLayout infoLayout;
    /**
     * The title text, built on the first applyData that finds it empty and reused on every later
     * bind of this holder.
     */
    public Spannable cachedText;
    public Context context;
    public TextView titleView;
    public SpannableTextView messageView;
    public View rootView;

    @Override
    public void initViews(View anchorView) {
        balloonHelper = new BuddyStore(anchorView);
        infoLayout = anchorView.findViewById(R.id.send_msg_layout);
        messageView = anchorView.findViewById(R.id.send_text_msg_text);
        titleView = anchorView.findViewById(R.id.send_text_icon_text);
    }

    @Override
    public void applyTextSize() {

        // This lookup is read before the try block, so a failure here is not caught by the handler
        // below.
        int prefMessageFontSize = SettingsManager.getInstance(context).getPrefMessageFontSize(context);
        try {
            messageView.setTextSize(Dimension.SP, prefMessageFontSize);
            messageView.setMovementMethod(LinkMovementMethod.getInstance());
            // The title runs 2sp smaller than the preference; for example, a 16sp preference gives
            // 14sp.
            titleView.setTextSize(Dimension.SP, prefMessageFontSize - 2);

            ThemeManager themeInstance = ThemeManager.getInstance(context);
            themeInstance.setMsgThemeSendWbml(context, infoLayout, messageView);

        } catch (Exception e) {
            if(LogConfig.LOG_ENABLE) AppLogger.logException(e);
        }
    }

    @Override
    public void applyData(MsgData msgData) {
        // Send status and transfer info are updated through the helper first.
        if (balloonHelper != null) {
            balloonHelper.updateSendMsgInfo(msgData);
            balloonHelper.setTransferInfo(msgData);
        }

        infoLayout.setTag(msgData);
        messageView.setTag(msgData);

        Context context = this.context;
        SpannableTextView spannableTextView = this.messageView;
        if (spannableTextView != null) {
            // TextUtils.isEmpty treats null as empty, so a null or blank message hides the body
            // instead of binding it.
            if (TextUtils.isEmpty(msgData.getMessage())) {
                spannableTextView.setVisibility(View.GONE);
            } else {
                // The stored Context is cast to MsgListActivity, so the content view has to be
                // created with that activity.
                MessageViewBinder.buildMessageSpannable((MsgListActivity) context, "", false, true, msgData.getSenderCMN(), msgData.getMessage(), 133, spannableTextView);
                spannableTextView.setVisibility(View.VISIBLE);
            }
        }

        Context context1 = this.context;
        TextView textView = this.titleView;
        if (textView != null) {
            // The title colour is reapplied from a colour resource on every bind.
            textView.setTextColor(ContextCompat.getColor(context1, R.color.msg_chat_sendmsg_icontext_color));
            // The title is built only once. The first bind reads the title's current text, falls
            // back to a string resource when that text is empty, parses it as HTML and adds
            // emoticon spans. Later binds reuse cachedText.
            if (TextUtils.isEmpty(cachedText)) {
                String copyright = textView.getText().toString();

                if (TextUtils.isEmpty(copyright)) {
                    copyright = context1.getResources().getString(R.string.msg_icon_button_text_copyright);
                }
                cachedText =  EmoticonSpanManager.getInstance(this.context).getBrariNorEmoticonSpannable(new SpannableString(Html.fromHtml(copyright)));
            }
            // Once its view exists, the title is always made visible.
            textView.setText(cachedText);
            textView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setListener(Activity activity, MsgEventListener listener) {
        // Only the info layout gets long-click and touch handling; no send-result or retry
        // listener is attached.
        MessageViewBinder.setLongClickAndTouchListeners(activity, infoLayout, listener, listener);
    }

    @Override
    public View createContentView(Context context, ViewGroup parent) {
        this.context = context;
        View anchor_item = LayoutInflater.from(context).inflate(R.layout.msg_activity_item_send_text_popup, parent, false);
        rootView = anchor_item;
        return anchor_item;
    }

    @Override
    public void renderByType(int type, MsgData msgData) {
        // Cases 16 and 256 share one background, and 1 and 257 share the other. Only 256 and 257
        // show the timeout text.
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
        // Animates only when shouldAnimate is true and createContentView has set rootView.
        if (shouldAnimate) {
            if (rootView != null) playAnimationChain(rootView, anim1, anim2, anim3, anim4);
        }
    }

}
