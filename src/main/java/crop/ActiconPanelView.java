package crop;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.view.View;

import app.crop.CropMode;

/**
 * The crop frame drawn over the image being cropped. The frame is kept in image coordinates
 * (cropRect, never leaving imageRect) and drawn through the view's image matrix; dragging inside
 * moves it, dragging an edge resizes it, keeping its aspect ratio when asked.
 */
public class ActiconPanelView {
    public static final int GROW_NONE = 1;
    public static final int GROW_LEFT_EDGE = 2;
    public static final int GROW_RIGHT_EDGE = 4;
    public static final int GROW_TOP_EDGE = 8;
    public static final int GROW_BOTTOM_EDGE = 16;
    public static final int MOVE = 32;
    /** How near (in pixels) a touch must come to an edge to grab it. */
    public static final float HIT_SLOP = 24F;
    public static final float MIN_SIZE = 25F;

    public final View view;
    public Matrix matrix;
    public Rect imageRect;
    public RectF cropRect;
    public Rect drawRect;
    public boolean circle;
    public boolean maintainAspect;
    public float aspectRatio;
    public boolean focused;
    public CropMode mode = CropMode.None;

    public final Paint dimPaint = new Paint();
    public final Paint outlinePaint = new Paint();

    public ActiconPanelView(View view) {
        this.view = view;
        dimPaint.setColor(Color.argb(0x88, 0, 0, 0));
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setStrokeWidth(3F);
        outlinePaint.setAntiAlias(true);
    }

    public void setup(Matrix imageMatrix, Rect imageRect, RectF cropRect, boolean circle, boolean maintainAspect) {
        this.matrix = new Matrix(imageMatrix);
        this.imageRect = imageRect;
        this.cropRect = cropRect;
        this.circle = circle;
        this.maintainAspect = maintainAspect;
        this.aspectRatio = cropRect.width() / cropRect.height();
        this.drawRect = computeLayout();
    }

    public void setFocus(boolean focused) {
        this.focused = focused;
        outlinePaint.setColor(focused ? Color.rgb(0xFF, 0x8A, 0x00) : Color.WHITE);
    }

    public void setMode(CropMode mode) {
        this.mode = mode;
        view.invalidate();
    }

    /** The frame in the bitmap's pixels. */
    public Rect getCropRect() {
        return new Rect((int) cropRect.left, (int) cropRect.top, (int) cropRect.right, (int) cropRect.bottom);
    }

    public Rect computeLayout() {
        RectF r = new RectF(cropRect);
        matrix.mapRect(r);
        return new Rect(Math.round(r.left), Math.round(r.top), Math.round(r.right), Math.round(r.bottom));
    }

    /** After the image matrix changed (layout, zoom). */
    public void invalidate() {
        drawRect = computeLayout();
    }

    public void draw(Canvas canvas) {
        canvas.save();
        canvas.clipRect(drawRect, Region.Op.DIFFERENCE);
        canvas.drawPaint(dimPaint);
        canvas.restore();
        canvas.drawRect(drawRect, outlinePaint);
    }

    /** Which part of the frame (x, y) is on: edges as GROW_* bits, MOVE inside, or GROW_NONE. */
    public int getHit(float x, float y) {
        Rect r = drawRect;
        boolean withinY = y >= r.top - HIT_SLOP && y < r.bottom + HIT_SLOP;
        boolean withinX = x >= r.left - HIT_SLOP && x < r.right + HIT_SLOP;
        int hit = GROW_NONE;
        if (withinY && Math.abs(x - r.left) < HIT_SLOP) {
            hit |= GROW_LEFT_EDGE;
        }
        if (withinY && Math.abs(x - r.right) < HIT_SLOP) {
            hit |= GROW_RIGHT_EDGE;
        }
        if (withinX && Math.abs(y - r.top) < HIT_SLOP) {
            hit |= GROW_TOP_EDGE;
        }
        if (withinX && Math.abs(y - r.bottom) < HIT_SLOP) {
            hit |= GROW_BOTTOM_EDGE;
        }
        if (hit == GROW_NONE && r.contains((int) x, (int) y)) {
            hit = MOVE;
        }
        return hit;
    }

    /** A drag of (dx, dy) screen pixels on the part edge of the frame. */
    public void handleMotion(int edge, float dx, float dy) {
        if (edge == GROW_NONE) {
            return;
        }
        // Screen pixels to bitmap pixels.
        float scaleX = cropRect.width() / drawRect.width();
        float scaleY = cropRect.height() / drawRect.height();
        if (edge == MOVE) {
            moveBy(dx * scaleX, dy * scaleY);
            return;
        }
        if ((edge & (GROW_LEFT_EDGE | GROW_RIGHT_EDGE)) == 0) {
            dx = 0;
        }
        if ((edge & (GROW_TOP_EDGE | GROW_BOTTOM_EDGE)) == 0) {
            dy = 0;
        }
        growBy((((edge & GROW_LEFT_EDGE) != 0) ? -1 : 1) * dx * scaleX, (((edge & GROW_TOP_EDGE) != 0) ? -1 : 1) * dy * scaleY);
    }

    public void moveBy(float dx, float dy) {
        cropRect.offset(dx, dy);
        cropRect.offset(Math.max(0, imageRect.left - cropRect.left), Math.max(0, imageRect.top - cropRect.top));
        cropRect.offset(Math.min(0, imageRect.right - cropRect.right), Math.min(0, imageRect.bottom - cropRect.bottom));
        drawRect = computeLayout();
        view.invalidate();
    }

    /** Grows (or shrinks) the frame about its centre, by dx on each side horizontally and dy vertically. */
    public void growBy(float dx, float dy) {
        if (maintainAspect) {
            if (dx != 0) {
                dy = dx / aspectRatio;
            } else if (dy != 0) {
                dx = dy * aspectRatio;
            }
        }
        RectF r = new RectF(cropRect);
        // Not wider or taller than the image.
        if (dx > 0 && r.width() + 2 * dx > imageRect.width()) {
            dx = (imageRect.width() - r.width()) / 2F;
            if (maintainAspect) {
                dy = dx / aspectRatio;
            }
        }
        if (dy > 0 && r.height() + 2 * dy > imageRect.height()) {
            dy = (imageRect.height() - r.height()) / 2F;
            if (maintainAspect) {
                dx = dy * aspectRatio;
            }
        }
        r.inset(-dx, -dy);
        // Not smaller than the minimum.
        if (r.width() < MIN_SIZE) {
            r.inset(-(MIN_SIZE - r.width()) / 2F, 0F);
        }
        float minHeight = maintainAspect ? MIN_SIZE / aspectRatio : MIN_SIZE;
        if (r.height() < minHeight) {
            r.inset(0F, -(minHeight - r.height()) / 2F);
        }
        // Back inside the image.
        r.offset(Math.max(0, imageRect.left - r.left), Math.max(0, imageRect.top - r.top));
        r.offset(Math.min(0, imageRect.right - r.right), Math.min(0, imageRect.bottom - r.bottom));
        cropRect.set(r);
        drawRect = computeLayout();
        view.invalidate();
    }
}
