/*
 * Inflates and fills one chat row for a sent message in a deleted state, made of a bubble layout
 * and a text view. createContentView must run before initViews, which finds the two views and
 * wraps the row in a BuddyStore. applyData then hands the message to that store, while
 * applyTextSize, renderByType and setListener style and wire the same two views. The context saved
 * at creation is what applyTextSize later uses for its settings and theme lookups.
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

import androidx.annotation.NonNull;

import com.drabenia.android.brarinor.uc3.msg.data.MsgData;
import com.drabenia.android.brarinor.uc3.msg.view.MsgItemSendMsgInfoLayout;

import app.buddy.db.BuddyStore;
import app.log.AppLogger;
import app.log.LogConfig;
import app.prefs.SettingsManager;
import app.theme2.ThemeManager;

public final class SendDeletedViewHolder extends BaseMsgHolder {
    public View itemView = null;
    public Context context = null;

    public LinearLayout bubbleLayout = null;
    public TextView messageText = null;

    public BuddyStore itemHelper = null;

    // create

    @Override
    public final View createContentView(Context context, ViewGroup parent) {
        this.context = context;

        final LayoutInflater inflater = LayoutInflater.from(context);
        // Passing the parent with attachToRoot false gives the row the parent's layout params
        // without adding it to the parent here.
        itemView = inflater.inflate(2131493173, parent, false);

        return itemView;
    }

    @Override
    public final void initViews(@NonNull View view) {
        this.itemHelper = new BuddyStore(view);

        this.bubbleLayout = view.findViewById(2131297861);
        this.messageText = view.findViewById(2131297860);
    }

    // apply

    @Override
    public final void applyData(MsgData msgData) {
        // Skips silently when initViews has not built the store yet.
        if (null != this.itemHelper) {
            this.itemHelper.updateSendMsgInfo(msgData);
        }
    }

    @Override
    public final void applyTextSize() {
        int fontSize = SettingsManager.getInstance(context).getPrefMessageFontSize(context);
        // The font size is read outside the try, so only the two view calls are guarded; if
        // setTextSize throws, the theme call is skipped and the error is only logged when logging
        // is enabled.
        try {
            messageText.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);

            ThemeManager.getInstance(context).setMsgThemeSendDeleted(context, bubbleLayout, messageText);
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
        }
    }

    // viewHolder

    @Override
    public void renderByType(int viewType, @NonNull MsgData msgData) {
        // 1 and 257 share one background and 16 and 256 the other; 1 and 16 pass 4 to the info
        // layout, 256 and 257 pass 0. For example 257 gives the first background and 0, while any
        // other type changes nothing.
        switch (viewType) {
            case 1:
                this.bubbleLayout.setBackgroundResource(2131232422);
                ((MsgItemSendMsgInfoLayout) this.itemHelper.context).setMessageTimeountText(4);
                break;

            case 16:
                this.bubbleLayout.setBackgroundResource(2131232423);
                ((MsgItemSendMsgInfoLayout) this.itemHelper.context).setMessageTimeountText(4);
                break;

            case 256:
                this.bubbleLayout.setBackgroundResource(2131232423);
                ((MsgItemSendMsgInfoLayout) this.itemHelper.context).setMessageTimeountText(0);
                break;

            case 257:
                this.bubbleLayout.setBackgroundResource(2131232422);
                ((MsgItemSendMsgInfoLayout) this.itemHelper.context).setMessageTimeountText(0);
                break;
        }
    }

    @Override
    public void setVibrateAnimation(Animation anim, Animation anim2, Animation anim3, Animation anim4, boolean isMultiSelect) {
        // Animations play only in multi-select mode and only once the row has been inflated.
        if (isMultiSelect && itemView != null) {
            playAnimationChain(itemView, anim, anim2, anim3, anim4);
        }
    }

    @Override
    public void setListener(Activity activity, MsgEventListener messageListener) {
        // Bubble and text both get the listener as long-click and touch handler, so a press on
        // either one reaches it.
        MessageViewBinder.setLongClickAndTouchListeners(activity, this.bubbleLayout, messageListener, messageListener);
        MessageViewBinder.setLongClickAndTouchListeners(activity, this.messageText, messageListener, messageListener);
    }
}
