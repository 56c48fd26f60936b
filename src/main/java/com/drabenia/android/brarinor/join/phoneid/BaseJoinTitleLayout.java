/*
 * A title bar view that inflates a shared title layout into itself and keeps a handle on its text
 * view. A plain string sets the text and shows the bar, and a null or empty string hides it. A
 * string resource sets the text without changing visibility. Both setters catch any exception and
 * log it only when logging is enabled.
 */
package com.drabenia.android.brarinor.join.phoneid;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabenia.android.brarinor.R;

import app.log.AppLogger;
import app.log.LogConfig;

@Deprecated
public class BaseJoinTitleLayout extends LinearLayout {

    public TextView titleText = null;

    public BaseJoinTitleLayout(Context context) {
        super(context);

        // Attaching the inflated layout to this view is what lets the next line find the title
        // text view; the second constructor repeats the same two steps.
        LayoutInflater.from(context).inflate(R.layout.join_base_title_layout, this, true);

        titleText = (TextView) findViewById(R.id.baseJoinTitleText);
    }

    public void setTitleTxt(String titleStr) {
        try {
            if (titleStr != null && !"".equals(titleStr)) {
                titleText.setText(titleStr);
                setVisibility(View.VISIBLE);
            } else {
                setVisibility(View.GONE);
            }
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logErrorMessage(e.getMessage());
            }
        }
    }

    public BaseJoinTitleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.join_base_title_layout, this, true);

        titleText = (TextView) findViewById(R.id.baseJoinTitleText);
    }

    public void setTitleTxt(Context context, int res) {
        try {
            titleText.setText(context.getResources().getString(res));
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logErrorMessage(e.getMessage());
            }
        }
    }
}
