/*
 * Builds a settings row by inflating a fixed layout that holds a main text, a sub text and a
 * switch button. XML attributes can set the two texts and the switch label, and can choose the
 * enabled state. setEnabled changes the row's enabled flag, the text appearances and the switch
 * state together, so callers should use it rather than styling the child views directly.
 */
package com.drabenia.android.brarinor.uc3.setting.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.uc3.common.view.SwitchBtnView;

import app.async.StringUtil;


public class SettingButtonLayout extends RelativeLayout {

	/**
	 * This is kept for the setTextAppearance calls in setEnabled.
	 */
	public final Context context;

	public TextView mainTextView = null;

	public TextView subTextView = null;

	public SwitchBtnView switchView = null;

	public SettingButtonLayout(Context context) {
		super(context);
		this.context = context;
		initView(context, null);
	}

	public SettingButtonLayout(Context context, AttributeSet attrs){
		super(context, attrs);
		this.context = context;
		initView(context, attrs);
	}

	public SettingButtonLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initView(context, attrs);
	}

	/**
	 * View 초기화
	 */
	public final void initView(Context context, AttributeSet attrs) {
		// The layout is inflated into this view, so the three findViewById lookups depend on these
		// ids being inside it.
		LayoutInflater.from(context).inflate(2131493272, this);

		mainTextView = (TextView) findViewById(R.id.setting_common_default_main);
		subTextView = (TextView) findViewById(R.id.setting_common_default_sub);
		switchView = (SwitchBtnView) findViewById(R.id.setting_common_default_btn);

		// Without attributes, the children keep their layout defaults and setEnabled is not called
		// here.
		if (attrs != null) {
			TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.SettingCustomLayout);
			// main
			CharSequence mainText = a.getText(4);
			if (mainText != null && mainText.length() > 0) {
				mainTextView.setText(mainText);
			}

			// sub
			CharSequence subText = a.getText(3);
			if (subText != null && subText.length() > 0) {
				subTextView.setText(subText);
			} else {
				// A missing sub text hides the view and removes its space.
				subTextView.setVisibility(View.GONE);
			}

			// btn
			CharSequence btnText = a.getText(1);
			if (btnText != null && btnText.length() > 0) {
				switchView.setVisibility(View.VISIBLE);
				switchView.setText(btnText);
				switchView.setContentDescription(btnText);
			}else{
				// Without a label, the switch is hidden entirely.
				switchView.setVisibility(View.GONE);
			}

			// enable
			CharSequence enable = a.getText(2);
			if (enable != null && enable.length() > 0) {
				// Only the exact text "true" enables the row, so "True" disables it; if the
				// attribute is missing, setEnabled is skipped.
				if ("true".equals(enable)) {
					setEnabled(true);
				} else {
					setEnabled(false);
				}
			}
			a.recycle();
		}
	}

	/***
	 * 모메뉴 버튼 Setter
	 */
	public void setTitle(String text) {
		mainTextView.setText(text);
	}

	public void setMainText(String mainStatusText) {
		// Blank text makes the view INVISIBLE, which keeps its space; a disabled row leaves the
		// visibility unchanged, and the text is set in every case.
		if (StringUtil.isNullOrBlank(mainStatusText)) {
			mainTextView.setVisibility(View.INVISIBLE);
		} else if (isEnabled()) {
			mainTextView.setVisibility(View.VISIBLE);
		}

		mainTextView.setText(mainStatusText);
	}

	public boolean isButtonEnabled() {
		// This reports the switch's own state, which setEnabled keeps in step with the row.
		return switchView.isEnabled();
	}

	public void setOnButtonListener(OnClickListener listener) {
		switchView.setOnClickListener(listener);
	}

	@Override
	public void setEnabled(boolean enabled) {
		// The superclass call runs first so that isEnabled already reports the new value.
		super.setEnabled(enabled);
		if (enabled) {
			mainTextView.setTextAppearance(context, 2131952432);
			subTextView.setTextAppearance(context, 2131952433);
			// The switch's enabled state is passed as the string "true" or "false".
			switchView.setEnabled("true");
		} else {
			mainTextView.setTextAppearance(context, 2131952437);
			subTextView.setTextAppearance(context, 2131952434);
			switchView.setEnabled("false");
		}
	}
}
