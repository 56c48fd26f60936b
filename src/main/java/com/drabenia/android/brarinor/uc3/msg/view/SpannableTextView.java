/*
 * A TextView that keeps emoticon spans in step with its window life: spans are attached when the
 * view is attached to the window or ends a temporary detach, and detached in the opposite cases.
 * Detaching also unschedules each span's drawable. invalidateDrawable and verifyDrawable let
 * animated drawables inside spans redraw the view. It also stores a message type and a custom
 * emoticon list.
 */
package com.drabenia.android.brarinor.uc3.msg.view;

import emoticon.EmoticonDrawableSpan;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.facebook.drawee.drawable.ForwardingDrawable;
import com.drabenia.android.brarinor.uclib.extchar.emoticon.EmoticonSpanManager;

import app.log.AppLogger;
import app.log.LogConfig;

import java.util.ArrayList;

import app.util3.DeviceUtils;

public class SpannableTextView extends TextView {

    public final Context context;

    public static final int NORMAL_SEND_ADJUST_VALUE = 133;
    public static final int NORMAL_RECV_ADJUST_VALUE = 162;
    public static final int SNAP_SEND_ADJUST_VALUE = 194;
    public static final int SNAP_RECV_ADJUST_VALUE = 188;


    public static final int NOTI_TOAST_VALUE = 30;
    public static final int BOMB_ADJUST_VALUE = 10;
    public static final int NOTI_POPUP_VALUE = 160;
    public static final int BOARD_ADJUST_VALUE = 50;

    public ArrayList customEmotList;
    /**
     * Used by getViewWidth as a dp amount to subtract; a negative value falls back to
     * NORMAL_SEND_ADJUST_VALUE.
     */
    public int mMsgType;

    public SpannableTextView(Context context) {
        super(context);
        this.context = context;
    }

    public SpannableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public SpannableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SpannableTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
    }

    /**
     * Turns the screen width into dp, subtracts the adjustment and converts back to pixels. With
     * 1080 px at density 3: 360 dp minus 133 gives 227 dp, so 681 px. Any exception gives -1.
     */
    private int getViewWidth() {
        int width = 0;
        Context context = this.context;

        try
        {
            int adjustValue = mMsgType < 0 ? NORMAL_SEND_ADJUST_VALUE : mMsgType;

            float density = context.getResources().getDisplayMetrics().density;
            width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DeviceUtils.INSTANCE.getMetricsWidthSize(context) / density - adjustValue, context.getResources().getDisplayMetrics());
        }
        catch (Exception exception)
        {
            if (LogConfig.LOG_ENABLE)
            {
                AppLogger.logException(exception);
            }

            width = -1;
        }

        return width;
    }

    public final void attachSpans() {
        // The builder copy holds the same span objects as the shown text, so onAttach reaches the
        // spans that are drawn; text without spans yields no spans.
        for( final EmoticonDrawableSpan span :new SpannableStringBuilder(getText())
                .getSpans(0, length(), EmoticonDrawableSpan.class)) {
            span.onAttach(this);
        }
    }


    public final void detachSpans() {
        SpannableStringBuilder builder = new SpannableStringBuilder(getText());
        for( final EmoticonDrawableSpan span :builder.getSpans(0, length(), EmoticonDrawableSpan.class)) {
            Drawable drawable = span.getDrawable();
            if (drawable != null) {
                // Removes callbacks the drawable scheduled on this view before the span is
                // detached, so no frame timer outlives the detach.
                unscheduleDrawable(drawable);
            }
            span.onDetach();
        }
    }
    public ArrayList<EmoticonSpanManager.CustomEmoticonMsg> getCustomEmotList() {
        return this.customEmotList;
    }

    @Override
    public void invalidateDrawable(Drawable drawable) {
        // Redraws the whole view for any drawable, which is what animated emoticon frames need.
        invalidate();
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        attachSpans();
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        detachSpans();
    }

    @Override
    public void onFinishTemporaryDetach() {
        super.onFinishTemporaryDetach();
        attachSpans();
    }

    @Override
    public void onStartTemporaryDetach() {
        super.onStartTemporaryDetach();
        detachSpans();
    }

    public void setCustomEmotList(final ArrayList<EmoticonSpanManager.CustomEmoticonMsg> list) {
        this.customEmotList = list;

    }

    public void setMsgType(int type) {
        mMsgType = type;
    }

    /**
     * With attach false, attaching is left to onAttachedToWindow or onFinishTemporaryDetach.
     */
    public void setSpanText(CharSequence text, boolean attach) {

        super.setText(text);
        if (attach) {
            attachSpans();
        }

    }

    @Override
    public final boolean verifyDrawable(Drawable who) {
        // Also accepts a Fresco ForwardingDrawable whose current drawable is Animatable, so the
        // frames that drawable schedules on this view are accepted and not dropped.
        return super.verifyDrawable(who) || (who instanceof ForwardingDrawable &&
                who.getCurrent() instanceof Animatable);
    }

}
