/*
 * Reserves a fixed-height strip and, while the preview is visible, paints a translucent background
 * across its full width. setMeldeniaData stores the detail data. showhideMeldeniaPreview flips
 * visibility, drops the data on hide and queues a redraw of the strip only. onMeasure always takes
 * the parent's width and the strip height, so the view keeps its space even while hidden.
 */
package com.drabenia.android.brarinor.uclib.extchar;

import meldenia.view.MeldeniaUtils;

import androidx.core.content.ContextCompat;

import app.image.BitmapUtil;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.lib.data.meldenia.MeldeniaDetailData;

public class MeldeniaPreview extends View {

    /**
     * Strip height in dp, converted once to pixels into mBGHeight by each constructor.
     */
    public static final int DEFAULT_BACKGROUND_HEIGHT = 154;
    public static final int DEFAULT_MARGIN = 10;
    /**
     * Alpha out of 255; 180 leaves the fill about 71% opaque (180 / 255 ≈ 0.706).
     */
    private static final int ALPHA = 180;

    /**
     * Strip height in pixels, shared by onMeasure, onDraw and the redraw region so all three
     * agree.
     */
    public int mBGHeight = 0;
    public final int TEXT_LEFT_RIGHT_MARGIN = 5;
    /**
     * Read by onDraw and changed only through showhideMeldeniaPreview.
     */
    public boolean previewVisible = false;
    public final Context context;
    public MeldeniaDetailData meldeniaData = null;

    public MeldeniaPreview(Context context) {
        super(context);
        this.context = context;
        this.mBGHeight = BitmapUtil.convertDipToPixel(context, DEFAULT_BACKGROUND_HEIGHT);
        BitmapUtil.convertDipToPixel(context, DEFAULT_MARGIN);
    }

    public MeldeniaPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.mBGHeight = BitmapUtil.convertDipToPixel(context, DEFAULT_BACKGROUND_HEIGHT);
        BitmapUtil.convertDipToPixel(context, DEFAULT_MARGIN);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // When hidden, nothing is drawn, but the measured height stays mBGHeight.
        if (this.previewVisible) {
            // The rectangle spans from the top-left to getWidth() by mBGHeight. For example, a
            // 1080 px wide view with mBGHeight 400 fills 1080 by 400.
            Rect rect = new Rect();
            rect.left = 0;
            rect.right = getWidth();
            rect.top = 0;
            rect.bottom = this.mBGHeight;

            Paint paint = new Paint();
            // The color is looked up on every draw; setAlpha after setColor replaces the color's
            // own alpha.
            paint.setColor(ContextCompat.getColor(this.context, R.color.meldenia_preview_bg));
            paint.setAlpha(ALPHA);
            canvas.drawRect(rect, paint);
        }
    }

    public MeldeniaDetailData getMeldeniaData() {
        return this.meldeniaData;
    }

    /**
     * meldeniaData must be non-null, because productSeq is read immediately.
     */
    public void setMeldeniaData(MeldeniaDetailData meldeniaData) {
        this.meldeniaData = meldeniaData;
        MeldeniaUtils.getScale(this.context, MeldeniaUtils.isBrariNorMeldenia(meldeniaData.productSeq));
    }

    public boolean isPreviewVisible() {
        return this.previewVisible;
    }

    /**
     * Hiding also drops the data, so getMeldeniaData returns null until the next set.
     */
    public void showhideMeldeniaPreview(boolean visible) {
        if (visible) {
            // Showing asks for a new layout pass before the visibility flag changes.
            requestLayout();
        }

        if (!visible) {
            this.meldeniaData = null;
        }

        // The flag is set before the redraw is posted, so the queued draw sees the new state.
        // postInvalidate may be called off the UI thread.
        this.previewVisible = visible;
        postInvalidate(0, 0, getWidth(), this.mBGHeight);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // heightMeasureSpec is ignored even under an EXACTLY or AT_MOST limit; the width takes
        // whatever size the width spec carries.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), this.mBGHeight);
    }
}
