/*
 * Fits the bitmap into the view, adds the user's own scale and shift, and keeps every crop frame's
 * copy of that matrix and its drawn rectangle in step. The fit is recomputed on each layout and
 * each new bitmap, because the view has no size before its first layout. A press picks the frame
 * under the finger, and each later move hands that frame the distance moved since the previous
 * event, until the finger lifts. Touches are refused while no activity is set or while it is
 * saving.
 */
package com.drabenia.android.brarinor.uclib.image.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import app.crop.CropMode;
import crop.ActiconPanelView;

import java.util.ArrayList;

/**
 * Shows the image being cropped fitted into the view (base matrix) with the user's own scale and
 * shift on top (supplementary matrix), draws the crop frames and hands touches to them.
 */
public class CropImageView extends AppCompatImageView {
    /**
     * While this is null, or while its saving flag is set, onTouchEvent consumes nothing.
     */
    public CropImageActivity cropActivity;
    public final ArrayList<ActiconPanelView> highlightViews = new ArrayList<ActiconPanelView>();

    public Bitmap bitmap;
    public final Matrix baseMatrix = new Matrix();
    public final Matrix suppMatrix = new Matrix();
    /**
     * This is a reused buffer that getImageViewMatrix overwrites and returns, so callers share
     * this one instance.
     */
    public final Matrix displayMatrix = new Matrix();

    public ActiconPanelView motionHighlight;
    public int motionEdge = ActiconPanelView.GROW_NONE;
    public float lastX;
    /**
     * These hold the drag state between the press and the lift; lastX and lastY are the previous
     * event's position, not the press point.
     */
    public float lastY;

    public CropImageView(Context context) {
        super(context);
        setScaleType(ScaleType.MATRIX);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    /**
     * Passing false keeps the user's zoom and shift when the bitmap changes; the base is always
     * refitted to the new bitmap's size.
     */
    public void setImageBitmapResetBase(Bitmap bitmap, boolean resetSupp) {
        this.bitmap = bitmap;
        setImageBitmap(bitmap);
        if (resetSupp) {
            suppMatrix.reset();
        }
        updateBaseMatrix();
    }

    /** The base matrix fits the whole bitmap into the view, centred. */
    public void updateBaseMatrix() {
        baseMatrix.reset();
        // With a null bitmap or before layout (width or height 0), the base stays the identity
        // until onLayout calls this again.
        if (bitmap != null && getWidth() > 0 && getHeight() > 0) {
            // For example, a 1000x500 bitmap in a 500x500 view gives min(0.5, 1.0) = 0.5; the
            // image is drawn 500x250 and moved (0, 125) down to centre it.
            float scale = Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
            baseMatrix.postScale(scale, scale);
            baseMatrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2F, (getHeight() - bitmap.getHeight() * scale) / 2F);
        }
        setImageMatrix(getImageViewMatrix());
        for (ActiconPanelView highlight : highlightViews) {
            // Each frame copies the matrix and recomputes its screen rectangle, so frames keep
            // following the image after a layout.
            highlight.matrix.set(getImageMatrix());
            highlight.invalidate();
        }
    }

    public Matrix getImageViewMatrix() {
        displayMatrix.set(baseMatrix);
        // The supplementary matrix is applied after the base, so its translation is in view
        // pixels.
        displayMatrix.postConcat(suppMatrix);
        return displayMatrix;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        updateBaseMatrix();
    }

    /** The user's zoom on top of the fitted image. */
    public float getScale() {
        float[] values = new float[9];
        suppMatrix.getValues(values);
        // This is the zoom only while the supplementary matrix holds just a scale and a
        // translation.
        return values[Matrix.MSCALE_X];
    }

    /** Centres the image in the view on the axes where it is smaller than the view. */
    public void center() {
        if (bitmap == null) {
            return;
        }
        RectF rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        getImageViewMatrix().mapRect(rect);
        // For example, an image drawn 300 wide with its left edge at 50 in a 500-wide view gives
        // dx = (500 - 300) / 2 - 50 = 50.
        float dx = rect.width() < getWidth() ? (getWidth() - rect.width()) / 2F - rect.left : 0F;
        float dy = rect.height() < getHeight() ? (getHeight() - rect.height()) / 2F - rect.top : 0F;
        suppMatrix.postTranslate(dx, dy);
        setImageMatrix(getImageViewMatrix());
    }

    public void clear() {
        setImageBitmapResetBase(null, true);
    }

    public void resetState() {
        // Only the user's zoom and shift are dropped; the fitted base is kept.
        suppMatrix.reset();
        setImageMatrix(getImageViewMatrix());
    }

    public void add(ActiconPanelView highlight) {
        highlightViews.add(highlight);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (ActiconPanelView highlight : highlightViews) {
            highlight.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (cropActivity == null || cropActivity.saving) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // When frames overlap, the first frame in list order wins; the inner break leaves
                // only the loop.
                for (ActiconPanelView highlight : highlightViews) {
                    int edge = highlight.getHit(event.getX(), event.getY());
                    if (edge != ActiconPanelView.GROW_NONE) {
                        motionEdge = edge;
                        motionHighlight = highlight;
                        lastX = event.getX();
                        lastY = event.getY();
                        // Edge hits are GROW_* bits that can combine (a corner is LEFT|TOP, for
                        // example), so anything other than MOVE counts as a grow.
                        highlight.setMode(edge == ActiconPanelView.MOVE ? CropMode.Move : CropMode.Grow);
                        break;
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (motionHighlight != null) {
                    // The deltas run from the previous event, which is why lastX and lastY are
                    // updated after each move.
                    motionHighlight.handleMotion(motionEdge, event.getX() - lastX, event.getY() - lastY);
                    lastX = event.getX();
                    lastY = event.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (motionHighlight != null) {
                    motionHighlight.setMode(CropMode.None);
                }
                // This is cleared even when the press hit no frame.
                motionHighlight = null;
                break;
        }
        // True for every action, even a press that missed, so the view keeps receiving the rest of
        // the gesture.
        return true;
    }
}
