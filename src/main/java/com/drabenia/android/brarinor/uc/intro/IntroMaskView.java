/*
 * Overlay view that draws the intro_mask drawable into an offscreen bitmap the size of the view
 * and paints that bitmap on each draw. init prepares the drawable and the two paints once.
 * onSizeChanged rebuilds the bitmap whenever the size changes, and onDraw only reads it, so
 * nothing is drawn until a size change has succeeded.
 */
package com.drabenia.android.brarinor.uc.intro;

import Uxpp.UC.R;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import app.log.AppLogger;

public class IntroMaskView extends View {

    private Drawable maskDrawable;
    private Bitmap maskBitmap = null;
    private Paint bitmapPaint;
    private Paint clearPaint;

    public IntroMaskView(Context context) {
        super(context);
        init(context);
    }

    public IntroMaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public IntroMaskView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {

        Resources resource = context.getResources();
        maskDrawable = resource.getDrawable(R.drawable.intro_mask);

        // Zero-alpha white paint with the SRC_OUT transfer mode; it is used only in onSizeChanged,
        // to composite a full-size rectangle over the drawn mask.
        clearPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
        clearPaint.setARGB(0, 255, 255, 255);

        bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        try {
            if (maskDrawable != null) {
                maskDrawable.setBounds(0, 0, w, h);

                // A new ARGB_8888 bitmap is allocated on every resize; the drawable's bounds are
                // set first so that it covers the whole w by h area.
                maskBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(maskBitmap);

                maskDrawable.draw(canvas);
                canvas.drawRect(0, 0, w, h, clearPaint);
            }
        } catch (OutOfMemoryError error) {
            // If allocation fails, the error is logged and maskBitmap keeps its previous value, so
            // onDraw shows the old bitmap or nothing.
            Object[] params = new Object[] { "OutOfMemoryError" };
            AppLogger.e("IntroMaskView", params);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (maskBitmap != null) {
            canvas.drawBitmap(maskBitmap, 0, 0, bitmapPaint);
        }
    }

}
