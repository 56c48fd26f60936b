package com.drabenia.android.brarinor.uclib.view;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image view that draws its bitmap blurred by the given radius (a background behind a moim's or
 * tree's details).
 */
public class BlurImageView extends AppCompatImageView {

    public BlurImageView(Context context) {
        super(context);
    }

    public BlurImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBlurMaskFilter(int radius) {
        Drawable drawable = getDrawable();
        if (drawable instanceof BitmapDrawable && radius > 0) {
            // Mask filters are drawn in software only.
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            ((BitmapDrawable) drawable).getPaint().setMaskFilter(new BlurMaskFilter(radius, BlurMaskFilter.Blur.NORMAL));
            invalidate();
        }
    }
}
