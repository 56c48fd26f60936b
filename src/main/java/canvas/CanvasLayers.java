/*
 * Static helpers that forward to Canvas.saveLayerAlpha, with bounds as a RectF or as four edges,
 * and return the canvas's save count.
 */
package canvas;

import android.graphics.Canvas;
import android.graphics.RectF;

public abstract class CanvasLayers {
    public static int saveLayerAlpha(Canvas canvas, RectF bounds, int alpha) {
        return canvas.saveLayerAlpha(bounds, alpha);
    }

    public static int saveLayerAlpha(Canvas canvas, float left, float top, float right, float bottom, int alpha) {
        return canvas.saveLayerAlpha(left, top, right, bottom, alpha);
    }
}
