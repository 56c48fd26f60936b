package com.drabenia.android.brarinor.join;

import Uxpp.UC.R;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util3.AndroidUtil;

/**
 * BaseJoinTitleLayout.<br>
 * 가입 관련 화면의 타이틀을 그려주는 레이아웃 클래스<br>
 *
 */
public class BaseJoinTitleLayout extends LinearLayout {
	
	private TextView titleTxt = null;
	
	/** constructor */
	public BaseJoinTitleLayout(Context context) {
		super(context);
		initView(context);
	}
	
    /** constructor */
	public BaseJoinTitleLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	
    private void initView(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		// The layout is attached to this view, so the title TextView can be found through this
		// view's own findViewById right after inflation.
		inflater.inflate(R.layout.join_layout_title, this, true);
		
		// 타이틀 텍스트
		titleTxt = (TextView)findViewById(R.id.comm_title_txt);
		AndroidUtil.applyFont(this.titleTxt); // 폰트변경
	}
    
    /** 화면 제목 설정 */
    public void setTitleTxt(String title) {
    	try {
    		// A null or empty title hides the whole title bar, not just the text. A later title
    		// shows it again.
    		if(title != null && !"".equals(title)) {
    			titleTxt.setText(title);
    			this.setVisibility(View.VISIBLE);
    		} else {
    			this.setVisibility(View.GONE); // not show
    		}
    	} catch (Exception e) {
    	}
    }
    
    /** 화면 제목 설정 (문자열 리소스) */
    public final void setTitleTxtRes(Context context, int titleTxtRes) {
    	// An unknown resource id throws inside getString. It is swallowed, and the previous title
    	// stays.
    	try {
    		String titleString = context.getResources().getString(titleTxtRes);
    		this.titleTxt.setText(titleString);
    	} catch (Exception e) {
    	}
    }
}
