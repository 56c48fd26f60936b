/*
 * Draws a row of page indicator dots, one ImageView per page, and moves the highlight between
 * them. initPageMarker rebuilds every dot and records the current page and the first-page flag.
 * setPageMarker then repaints only the old and new dots and advances currentPage, so it depends on
 * initPageMarker having built the children first. When firstPageHighlight is set, page 0 uses the
 * _sub drawables instead of the plain ones.
 */
package com.drabenia.android.brarinor.uclib.extchar.view.horizontal;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.drabenia.android.brarinor.R;

public class PageMakerLayout extends LinearLayout {

	public int currentPage = 0;
	public boolean firstPageHighlight = false;
	
	public PageMakerLayout(Context context) {
		super(context);
	}
	
	public PageMakerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
	
	/**
	 * Returns the currentPage argument unchanged. A currentPage outside 0..totalPage-1 leaves
	 * every dot off, and a totalPage of zero or less leaves the layout empty.
	 */
	public int initPageMarker(int totalPage, int currentPage, boolean firstPageHighlight) {
		
		this.currentPage = currentPage;
		this.firstPageHighlight = firstPageHighlight;
		
		removeAllViews();
		
		// One LayoutParams object is shared by every dot, giving each a 5 px margin on both sides
		// and a 2 px top margin.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.leftMargin = 5;
		lp.rightMargin = 5;
		lp.topMargin = 2;
		for (int i=0; i < totalPage; i++) {
			ImageView imgView = new ImageView(getContext());
			imgView.setLayoutParams(lp);
			imgView.setScaleType(ImageView.ScaleType.FIT_XY);
			
			if (i == currentPage) {
				if (i == 0 && firstPageHighlight == true) {
					imgView.setBackgroundResource(R.drawable.f_indicator_on_sub);
				} else {
					imgView.setBackgroundResource(R.drawable.f_indicator_on);
				}
			} else {
				if (i == 0 && firstPageHighlight == true) {
					imgView.setBackgroundResource(R.drawable.f_indicator_off_sub);
				} else {
					imgView.setBackgroundResource(R.drawable.f_indicator_off);
				}
			}
				
			addView(imgView);
		}
		
		return currentPage;
	}
	
	public void setPageMarker(int nextPage)
	{
		// getChildAt returns null for an index with no child, and the null checks below absorb
		// that. When nextPage equals currentPage, both variables refer to the same view, and the
		// "on" drawable wins because it is set second.
		ImageView prevImageView = (ImageView) getChildAt(currentPage);
		ImageView postImageView = (ImageView) getChildAt(nextPage);
		
		if (firstPageHighlight)
		{
    		if (currentPage == 0)
    		{
    			if ( prevImageView != null )
    				prevImageView.setBackgroundResource(R.drawable.f_indicator_off_sub);
    			
    			if ( postImageView != null )
    				postImageView.setBackgroundResource(R.drawable.f_indicator_on);
    		}
    		else if (nextPage == 0 )
    		{
    			if ( prevImageView != null )
    				prevImageView.setBackgroundResource(R.drawable.f_indicator_off);
    			
    			if ( postImageView != null )
    				postImageView.setBackgroundResource(R.drawable.f_indicator_on_sub);
    		}
    		else
    		{
    			if ( prevImageView != null )
    				prevImageView.setBackgroundResource(R.drawable.f_indicator_off);
    			
    			if ( postImageView != null )
    				postImageView.setBackgroundResource(R.drawable.f_indicator_on);
    		}
		}
		else
		{
			if ( prevImageView != null )
				prevImageView.setBackgroundResource(R.drawable.f_indicator_off);
			
			if ( postImageView != null )
				postImageView.setBackgroundResource(R.drawable.f_indicator_on);
		}
		
		currentPage = nextPage;
	}
}
