package com.drabenia.android.brarinor.uc3.msg.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.drabenia.android.brarinor.R;

public class MsgItemReadMarkLayout extends RelativeLayout {

    public MsgItemReadMarkLayout(Context context) {
        
        super(context);

        LayoutInflater.from(context).inflate(R.layout.list_item_read_mark_layout, this, true);
    }

    public MsgItemReadMarkLayout(Context context, AttributeSet attrs) {
        
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.list_item_read_mark_layout, this, true);
    }

    
    public MsgItemReadMarkLayout(Context context, AttributeSet attrs, int defStyle) {
        
        super(context, attrs, defStyle);

        LayoutInflater.from(context).inflate(R.layout.list_item_read_mark_layout, this, true);
    }

    
    public void setReadMarkView(boolean isShow) {
        setVisibility(isShow ? View.VISIBLE : View.GONE);
    }
}
