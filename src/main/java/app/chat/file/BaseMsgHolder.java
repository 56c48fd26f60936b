/*
 * Base for chat message row holders. A row is built by asking the subclass for its content view,
 * then finding the shared date split, read mark, divider and sender name views in it. A message is
 * bound by setting those shared views before handing the message to the subclass. createView must
 * run before bindData, since bindData reads the fields it fills. Subclasses supply the layout,
 * their own view lookup, text sizing and data display through the abstract hooks.
 */
package app.chat.file;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.TextView;

import app.log.AppLogger;
import app.log.LogConfig;

import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.uc3.msg.data.MsgData;
import com.drabenia.android.brarinor.uc3.msg.view.MsgItemDateSplitLayout;
import com.drabenia.android.brarinor.uc3.msg.view.MsgItemDividerLayout;
import com.drabenia.android.brarinor.uc3.msg.view.MsgItemReadMarkLayout;

public abstract class BaseMsgHolder implements MsgViewHolder
{
    public TextView                 nameView;
    public MsgItemDateSplitLayout   dateSplitView;
    public MsgItemReadMarkLayout    readMarkView;
    public MsgItemDividerLayout     dividerView;
    /**
     * Message from the last bindData call; it is null until the first bind, which makes
     * getContentType return -1.
     */
    public MsgData                  msgData;

    public BaseMsgHolder()
    {
        this.msgData = null;
    }

    public abstract void initViews(View parent);

    public abstract View createContentView(Context context, ViewGroup parent);

    public abstract void applyData(MsgData data);

    public abstract void applyTextSize();

    @Override
    public abstract void setListener(Activity activity, MsgEventListener listener);

    @Override
    public abstract void setVibrateAnimation(Animation vibAnim1, Animation vibAnim2, Animation vibAnim3, Animation vibAnim4, boolean showTime);

    @Override
    public abstract void renderByType(int render_type, MsgData msgData);

    @Override
    public final void bindData(MsgData msgData, boolean showDate, boolean showUnreadMarked)
    {
        if (dateSplitView != null) {
            dateSplitView.setSplitView(showDate, msgData.getUTCTime(), msgData.getSubDate());
        }
        if (readMarkView != null) {
            readMarkView.setReadMarkView(showUnreadMarked);
        }
        if (dividerView != null) {
            // An unread mark takes the divider's place: with showUnreadMarked true the divider is
            // hidden whatever msgData.getDivide() says.
            if (showUnreadMarked) {
                dividerView.setDivide(false);
            } else {
                dividerView.setDivide(msgData.getDivide());
            }
        }
        // Stored before applyData runs, so getContentType already reports the new message inside
        // the subclass hook.
        this.msgData = msgData;
        applyData(msgData);
    }

    @Override
    public final View createView(Context context, ViewGroup parent)
    {
        View contentView = createContentView(context, parent);
        if (contentView == null) {
            // A null content view is passed back as is, and no lookups or hooks run.
            return null;
        }

        // Each lookup is guarded on its own. A view of another type throws ClassCastException,
        // which is logged and leaves only that field at its earlier value (null on a fresh
        // holder). An id absent from the layout simply yields null. Either way the null checks in
        // bindData and setName skip it.
        try {
            dateSplitView = (MsgItemDateSplitLayout) contentView.findViewById(R.id.msgDateSplitView);
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
        }

        try {
            readMarkView = (MsgItemReadMarkLayout) contentView.findViewById(R.id.msgReadMarkView);
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
        }

        try {
            dividerView = (MsgItemDividerLayout) contentView.findViewById(R.id.msgDivider);
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
        }

        try {
            nameView = (TextView) contentView.findViewById(R.id.msgSenderInfo);
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
        }

        // Subclass lookups come before applyTextSize because text sizing works on the views
        // initViews finds.
        initViews(contentView);
        applyTextSize();
        return contentView;
    }

    @Override
    public int getContentType()
    {
        return this.msgData != null ? this.msgData.getContentType() : -1;
    }

    @Override
    public void setName(String name)
    {
        if (this.nameView != null) {
            this.nameView.setText(name);
        }
    }

    public void sendEventListener(View vibrateView, View onPressListenerView)
    {
        vibrateView.setOnTouchListener(new PressFeedbackListener(onPressListenerView));
    }

    // Plays the four animations one after another on the same view
    public static void playAnimationChain(View view, Animation anim1, Animation anim2, Animation anim3, Animation anim4)
    {
        anim1.setAnimationListener(new AnimationChainListener(view, anim2));
        anim2.setAnimationListener(new AnimationChainListener(view, anim3));
        anim3.setAnimationListener(new AnimationChainListener(view, anim4));
        anim4.setAnimationListener(new AnimationChainListener(view, null));
        view.startAnimation(anim1);
    }
}
