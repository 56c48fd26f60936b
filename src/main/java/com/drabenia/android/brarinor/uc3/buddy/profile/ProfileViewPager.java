/*
 * A ViewPager whose swiping can be switched off: while paging is disabled it neither intercepts
 * nor handles touches, so they stay with its children or go unhandled. Both constructors enable
 * paging, and setPagingEnabled toggles it at runtime.
 */
package com.drabenia.android.brarinor.uc3.buddy.profile;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.drabenia.android.brarinor.lib.log.DebugLog;

public class ProfileViewPager extends androidx.viewpager.widget.ViewPager {

	private boolean pagingEnabled = false;

	public ProfileViewPager(Context context) {
		super(context);
		this.pagingEnabled = true;
	}

	public ProfileViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.pagingEnabled = true;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (this.pagingEnabled) {
			try {
				return super.onInterceptTouchEvent(event);
			} catch (IllegalArgumentException e) {
				// An IllegalArgumentException from the base intercept is logged and treated as not
				// intercepting, instead of propagating.
				DebugLog.logException();
			}
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return this.pagingEnabled && super.onTouchEvent(event);
	}

	/**
	 * androidx.viewpager.widget.ViewPager touch 이벤트 처리여부
	 */
	public void setPagingEnabled(boolean value) {
		this.pagingEnabled = value;
	}
}
