/*
 * Date separator row for the message list: it inflates message_chat_date into itself and shows a
 * formatted date only when asked to. All three constructors keep the context and call initView, so
 * mDateText is set before setSplitView can run.
 */
package com.drabenia.android.brarinor.uc3.msg.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabenia.android.brarinor.R;

import app.log.AppLogger;
import app.log.LogConfig;

import app.async.DateUtil;

public class MsgItemDateSplitLayout extends RelativeLayout {
	
	public TextView mDateText = null;
	
	public final Context hostContext;	

    public MsgItemDateSplitLayout(Context context) {
        super(context);
        this.hostContext = context;
        this.initView();
    }

    public MsgItemDateSplitLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.hostContext = context;
        this.initView();
    }

    public MsgItemDateSplitLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.hostContext = context;
        this.initView();
    }

    public final void initView() {
        LayoutInflater inflater = LayoutInflater.from(this.hostContext);
        inflater.inflate(R.layout.message_chat_date, this, true);
        mDateText = (TextView) findViewById(R.id.tv_msg_date);
    }

    /**
     * Hidden whenever dateText is empty, whatever isVisible says; dateText is only tested and
     * never displayed, since the shown string is built from dateTime.
     */
    public void setSplitView(boolean isVisible, long dateTime, String dateText) {
    	try {
			// 날짜표시가 필요하면, 날짜표시
			if(TextUtils.isEmpty(dateText)) {
				this.setVisibility(View.GONE);
			}else{
				if(isVisible) {
					// dateTime is taken as seconds and multiplied by 1000 into milliseconds, so 90
					// becomes 90000; because dateTime is a long, the product is a long too.
					mDateText.setText(DateUtil.getMsgSplitDateTime(hostContext, dateTime * 1000));
					this.setVisibility(View.VISIBLE);
				} else {
					this.setVisibility(View.GONE);
				}
			}
		} catch (Exception e) {
			if(LogConfig.LOG_ENABLE) AppLogger.e(e);
			// Any failure while formatting hides the row instead of leaving it in its previous
			// state.
			this.setVisibility(View.GONE);
		}
    }
}
