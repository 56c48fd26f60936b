/*
 * An ImageView that measures its height from its width spec, which keeps grid cells square.
 */
package com.drabenia.android.brarinor.uclib.image.gallery;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GalleryItemView extends ImageView
{
	public GalleryItemView(Context context)
	{
		super(context);
	}	// GalleryItemView()
	
	public GalleryItemView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}	// GalleryItemView()
	
	public GalleryItemView(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
	}	// GalleryItemView()
	
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
	    // Passing the width spec as the height spec makes the height follow the width, so a cell
	    // given 300px of width is measured 300px tall.
	    super.onMeasure(widthMeasureSpec, widthMeasureSpec);
	}	// onMeasure()
	
}	// class GalleryItemView
