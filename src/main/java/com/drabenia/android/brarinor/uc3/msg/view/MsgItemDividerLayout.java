/*
 * Divider row for the message list that inflates message_chat_divider into itself and starts
 * hidden until setDivide shows it. Each of the three constructors keeps the context and calls
 * initView.
 */
package com.drabenia.android.brarinor.uc3.msg.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.drabenia.android.brarinor.R;

public class MsgItemDividerLayout extends LinearLayout {

	public final Context hostContext;

    public MsgItemDividerLayout(Context context) {
        super(context);
        this.hostContext = context;
        this.initView();
    }

    public MsgItemDividerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.hostContext = context;
        this.initView();
    }

    public MsgItemDividerLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.hostContext = context;
        this.initView();
    }

    public final void initView() {
        LayoutInflater inflater = LayoutInflater.from(this.hostContext);
        inflater.inflate(R.layout.message_chat_divider, this, true);
        // Starts GONE, so the divider appears only after setDivide(true).
        this.setVisibility(View.GONE);
    }

    public void setDivide(boolean isVisible) {
    	// GONE rather than INVISIBLE, so a hidden divider takes no space in the row.
    	this.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }
}
