/*
 * Draws a row of page indicator images, one per page, and moves the highlight as the page changes.
 * createMarkers must run first. It rebuilds the children and records the current page and whether
 * page 0 uses the history icon. setPageMarker then reads that state to reset the old marker and
 * highlight the new one.
 */
package com.drabenia.android.brarinor.uclib.extchar.view;

import Uxpp.UC.R;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class PageMakerLayout extends LinearLayout {
    private boolean historyEnabled = false;
    /**
     * Index of the highlighted child, which setPageMarker resets before moving the highlight.
     */
    private int currentPage = 0;
    
    public PageMakerLayout(final Context context) {
        super(context);
    }
    
    public PageMakerLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }
    
    /**
     * Replaces all children with pageCount markers and returns startIndex unchanged. A pageCount
     * of zero leaves the layout empty, and a startIndex outside 0..pageCount-1 leaves no marker
     * highlighted.
     */
    public final int createMarkers(final int pageCount, final int startIndex, final boolean drawHeadItem) {
        currentPage = startIndex;
        historyEnabled = drawHeadItem;
        removeAllViews();

        // One LayoutParams object is shared by every marker, so editing it affects the spacing of
        // all of them.
        final LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        param.leftMargin = 5;
        param.rightMargin = 5;
        param.topMargin = 2;
        
        for (int i = 0; i < pageCount; i++) {
            final ImageView pageMaker = new ImageView(getContext());
            pageMaker.setLayoutParams(param);
            pageMaker.setScaleType(ImageView.ScaleType.FIT_XY);
            
            if (i == startIndex) {
                // Page 0 gets a history icon instead of a plain marker only when drawHeadItem was
                // true; e.g. pageCount 3, startIndex 0, drawHeadItem true gives history_tap,
                // marker_nor, marker_nor.
                if (i == 0 && historyEnabled) {
                    pageMaker.setBackgroundResource(R.drawable.extchar_pager_history_tap);
                } else {
                    pageMaker.setBackgroundResource(R.drawable.extchar_pager_marker_tap);
                }
                
            } else {
                if (i == 0 && historyEnabled) {
                    pageMaker.setBackgroundResource(R.drawable.extchar_pager_history_nor);
                } else {
                    pageMaker.setBackgroundResource(R.drawable.extchar_pager_marker_nor);
                }
            }
            
            addView(pageMaker);
        }
        
        return startIndex;
    }
    
    /**
     * getChildAt returns null for an index with no child, and the null checks then skip that
     * marker. A bad newIndex therefore only clears the old highlight, yet currentPage still
     * becomes newIndex.
     */
    public void setPageMarker(final int newIndex) {
        
        final ImageView currentMarker = (ImageView) getChildAt(currentPage);
        final ImageView newMarker = (ImageView) getChildAt(newIndex);

        if (historyEnabled) {
            
            // With history on, child 0 always keeps a history icon and other children a marker
            // icon; e.g. moving from 0 to 2 sets child 0 to history_nor and child 2 to marker_tap.
            if (currentPage == 0) {
                
                if (currentMarker != null) {
                    currentMarker.setBackgroundResource(R.drawable.extchar_pager_history_nor);
                }
                
                if (newMarker != null) {
                    // When newIndex is also 0, the same child is reset and then set back to the
                    // tapped history icon.
                    newMarker.setBackgroundResource(newIndex == 0 ? R.drawable.extchar_pager_history_tap : R.drawable.extchar_pager_marker_tap);
                }
                
            } else {
            
                if (newIndex == 0) {
                   
                    if (currentMarker != null) {
                        currentMarker.setBackgroundResource(R.drawable.extchar_pager_marker_nor);
                    }
                    
                    if (newMarker != null) {
                        newMarker.setBackgroundResource(R.drawable.extchar_pager_history_tap);
                    }
                    
                } else {
                    if (currentMarker != null) {
                        currentMarker.setBackgroundResource(R.drawable.extchar_pager_marker_nor);
                    }
                    
                    if (newMarker != null) {
                        newMarker.setBackgroundResource(R.drawable.extchar_pager_marker_tap);
                    }
                    
                }
            }
        } else {
            if (currentMarker != null) {
                currentMarker.setBackgroundResource(R.drawable.extchar_pager_marker_nor);
            }
            
            if (newMarker != null) {
                newMarker.setBackgroundResource(R.drawable.extchar_pager_marker_tap);
            }
        }
        
        currentPage = newIndex;
    }
}
