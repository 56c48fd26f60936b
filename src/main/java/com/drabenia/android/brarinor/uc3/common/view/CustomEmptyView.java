/*
 * A ScrollView that inflates R.layout.custom_empty_view into itself and shows a message in its
 * no_contents TextView. The message can come from XML attributes, a String or a string resource
 * id. Text that is null or empty leaves the current message unchanged.
 */
package com.drabenia.android.brarinor.uc3.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ScrollView;
import android.widget.TextView;

import com.drabenia.android.brarinor.R;

import app.log.AppLogger;
import app.log.LogConfig;


public class CustomEmptyView extends ScrollView {

    public CustomEmptyView(Context context) {
        super(context);
        initView(context, null);
    }

    public CustomEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public CustomEmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    public final void initView(Context context, AttributeSet attr) {
        // The inflated layout is attached to this view, so findViewById can later find no_contents
        // inside it.
        LayoutInflater.from(context).inflate(R.layout.custom_empty_view, this, true);
        if (null != attr) {
            TypedArray a = null;
            try {
                a = getContext().obtainStyledAttributes(attr, R.styleable.EmptyView);
                // The attribute at index 1 wins when it is non-empty; otherwise index 0 is used,
                // so an empty index 1 with index 0 set shows index 0's text.
                final CharSequence sub = a.getText(1);
                final CharSequence text = a.getText(0);
                if (!TextUtils.isEmpty(sub)) {
                    setCharText(sub);
                } else {
                    setCharText(text);
                }
            } catch (Exception e) {
            } finally {
                // The null check handles a failure in obtainStyledAttributes, which leaves nothing
                // to recycle.
                if (null != a) {
                    a.recycle();
                }
            }
        }
    }
    public void setText(String text) {
        setCharText(text);
    }

    public void setText(int id) {
        // An id of zero or less is ignored, so the message stays as it is.
        if (id > 0) {
            try {
                String stringText = getContext().getString(id);
                setText(stringText);
            } catch (Exception e) {
                if (LogConfig.LOG_ENABLE) {
                    AppLogger.logException(e);
                }
            }
        }
    }

    private void setCharText(CharSequence text)  {
        try {
            // Null or empty text returns without touching the view, so the previous message stays.
            if (null != text && text.length() > 0) {
                TextView textView = (TextView)findViewById(R.id.no_contents);
                textView.setText(text);
            }
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
        }
    }

    public void setEmptyVisible(boolean show) {
        // GONE also removes the view from layout, not just from sight.
        setVisibility(show ? VISIBLE : GONE);
    }
}
