/*
 * An ImageView used as an on/off switch: its state comes from a text attribute in XML or from
 * setView, and picks one of two background drawables.
 */
package com.drabenia.android.brarinor.uc3.setting.layout;

import Uxpp.UC.R;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;


public class SwitchBtnView extends ImageView {

	private Context context;
	/**
	 * Mirrors the drawn state and is set only by setView; it stays false, with no background set,
	 * when the view is built without attributes.
	 */
	public boolean checked = false;
	
	public SwitchBtnView(Context context) {
        super(context);
        this.context = context;
        this.initAttributes(null);
    }
 
    public SwitchBtnView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.initAttributes(attrs);
    }
 
    public SwitchBtnView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        this.initAttributes(attrs);
    }
    
    private void initAttributes(AttributeSet attrs) {
    	LayoutInflater mInflater = LayoutInflater.from(context);
    	mInflater.inflate(R.layout.setting_btn_switch, null);
    	
    	// view 설정
    	if (attrs != null) {
    		// Index 5 of the SettingCustomLayout styleable holds the switch state; the TypedArray
    		// is recycled right after, since only that text is used afterwards.
    		TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.SettingCustomLayout);
    		a.getText(2);
    		CharSequence config = a.getText(5);
    		a.recycle();
    		
    		this.setView(config);
    	}
    }

    public void setView(CharSequence config) {
    	// Only the exact text "true" turns the switch on; null, "false", "TRUE" or any other text
    	// turns it off.
    	if (config != null && config.equals("true")) {
    		this.checked = true;
    		this.setBackgroundResource(R.drawable.dialoset_search_on);
    	} else {
    		this.checked = false;
    		this.setBackgroundResource(R.drawable.dialoset_search_off);
    	}
    }
    
}
