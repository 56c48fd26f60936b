/*
 * Draws its image normally and then, when a hardware layer was enabled at construction, rounds the
 * corners by drawing a white rounded rectangle into a MULTIPLY layer over the clip bounds.
 */
package com.drabenia.android.brarinor.uclib.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import app.util3.AndroidUtil;

public class RoundedImageView extends AppCompatImageView
{
    private Context context;
    /**
     * Set to 3dp converted to pixels in initPaints; for example, at a density of 2.0 it is 6
     * pixels.
     */
    public float cornerRadius = 0f;
    /**
     * Initialised while cornerRadius is still 0, so it stays 0 until resetRadius is called; onDraw
     * uses cornerRadius, not this field.
     */
    public float currentRadius = cornerRadius;

    private final Paint clipPaint = new Paint();
    private final Paint multiplyPaint = new Paint();
    private final Paint fillPaint = new Paint();

    private final Rect clipBounds = new Rect();
    private final RectF clipRectF = new RectF();

    private boolean layerEnabled = false;

    public RoundedImageView(Context context)
    {
        super(context);
        this.context = context;
        initPaints();
    }

    public RoundedImageView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.context = context;
        initPaints();
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        this.context = context;
        initPaints();
    }

    public final void resetRadius()
    {
        currentRadius = cornerRadius;
    }

    private void initPaints()
    {
        cornerRadius = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 3, this.context.getResources().getDisplayMetrics());

        fillPaint.setAntiAlias(true);
        fillPaint.setColor(Color.argb(0xFF, 0xFF, 0xFF, 0xFF));

        clipPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
        multiplyPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));

        // Without the hardware layer, layerEnabled stays false and onDraw leaves the corners
        // square.
        if (AndroidUtil.isHoneycombOrLater())
        {
            super.setLayerType(ImageView.LAYER_TYPE_HARDWARE, clipPaint);

            layerEnabled = true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);

        if (layerEnabled)
        {
            canvas.getClipBounds(clipBounds);
            clipRectF.set(clipBounds);
            // Multiply gives alpha Sa×Da. Where the layer stays clear, the image becomes
            // transparent; inside the white rectangle, its colors are kept.
            canvas.saveLayer(clipRectF, multiplyPaint, Canvas.ALL_SAVE_FLAG);
            // Clears the new layer to fully transparent, so only the rounded rectangle keeps the
            // image visible.
            canvas.drawARGB(0, 0, 0, 0);
            canvas.drawRoundRect(clipRectF, cornerRadius, cornerRadius, fillPaint);
            canvas.restore();
        }
    }
}
