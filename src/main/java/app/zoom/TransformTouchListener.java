/*
 * Turns touch events on a view into pan, pinch-zoom and fling calls on a ZoomControl. A single
 * finger starts undecided and becomes a pan once it moves touchSlop pixels from where it went
 * down. A second finger with more than 10 px between the pointers switches to zoom around their
 * midpoint. Pan deltas and fling velocities are divided by the view's width and height before use.
 * setZoomControl and setOnOrientationListener must be called before events arrive, since both are
 * used without null checks.
 */
package app.zoom;

import android.content.Context;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * タッチによるユーザイベントをデータモデルに変換してズーム状態コントローラに送る。
 */
public class TransformTouchListener implements View.OnTouchListener {
    public float downX = 0.0F;
    public float downY = 0.0F;
    public float startSpan = 1.0F;
    public float startZoom;
    public GestureMode mode = GestureMode.UNDEFINED;
    public final int maxFlingVelocity;
    public float prevX = 0.0F;
    public float prevY = 0.0F;
    public OrientationListener orientationListener = null;
    public final int touchSlop;
    public final PointF tmpPoint = new PointF();
    public VelocityTracker velocityTracker;
    public ZoomControl zoomControl;

    public TransformTouchListener(Context context) {
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    /**
     * Returns the distance between the first two pointers, so the event must hold at least two.
     */
    public static float spanOf(MotionEvent event) {
        float dx = event.getX(0) - event.getX(1);
        float dy = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        int action = motionEvent.getAction();
        float x = motionEvent.getX();
        float y = motionEvent.getY();
        float dx;
        float dy;
        // The tracker is obtained lazily and recycled on up or cancel, so each gesture starts
        // fresh.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(motionEvent);
        // Masking drops the pointer index.
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_MOVE:
                // Deltas are fractions of the view size, so 50 px on a 500 px wide view gives 0.1.
                dx = (x - prevX) / view.getWidth();
                dy = (y - prevY) / view.getHeight();
                if (mode == GestureMode.ZOOM) {
                    if (motionEvent.getPointerCount() > 1) {
                        float span = spanOf(motionEvent);
                        if (span > 10.0F) {
                            float spanGrowth = span / startSpan - 1.0F;
                            // Scales the starting zoom by the span ratio: startSpan 200, span 300
                            // and startZoom 1.5 give 2.25.
                            float zoom = startZoom + spanGrowth * startZoom;
                            zoomControl.zoom(zoom, this.downX / view.getWidth(), this.downY / view.getHeight());
                        }
                    }
                } else if (mode == GestureMode.PAN) {
                    zoomControl.pan(-dx, -dy);
                } else {
                    // Slop is measured from the down point, not from the previous move, so slow
                    // drags still switch to PAN.
                    dx = downX - x;
                    dy = downY - y;
                    float distanceSquared = dx * dx + dy * dy;
                    float distance = (float) Math.sqrt(distanceSquared);
                    if (distance >= touchSlop) {
                        mode = GestureMode.PAN;
                    }
                }
                prevX = x;
                prevY = y;
                break;
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.recycle();
                velocityTracker = null;
                mode = GestureMode.UNDEFINED;
                orientationListener.onSetOrientation(false);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                this.startSpan = spanOf(motionEvent);
                // A span of 10 px or less leaves the mode as it was, so zoom never starts from a
                // near-zero startSpan.
                if (this.startSpan > 10.0F) {
                    this.tmpPoint.set((motionEvent.getX(0) + motionEvent.getX(1)) / 2.0F, (motionEvent.getY(0) + motionEvent.getY(1)) / 2.0F);
                    downX = tmpPoint.x;
                    downY = tmpPoint.y;
                    mode = GestureMode.ZOOM;
                    startZoom = zoomControl.getZoomState().getZoom();
                }
                orientationListener.onSetOrientation(true);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                if (mode == GestureMode.PAN) {
                    // Velocity is in px per second, capped at maxFlingVelocity, then negated and
                    // divided by the view size like the pan deltas.
                    velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                    dx = -velocityTracker.getXVelocity() / view.getWidth();
                    dy = -velocityTracker.getYVelocity() / view.getHeight();
                    zoomControl.startFling(dx, dy);
                } else {
                    zoomControl.startFling(0.0F, 0.0F);
                }
                velocityTracker.recycle();
                velocityTracker = null;
                mode = GestureMode.UNDEFINED;
                // ACTION_POINTER_UP leaves other fingers down, so the listener hears false only
                // when the last finger lifts.
                if (motionEvent.getPointerCount() == 1) {
                    orientationListener.onSetOrientation(false);
                }
                break;
            case MotionEvent.ACTION_DOWN:
                // A new touch halts any fling in progress before the down point is recorded.
                zoomControl.stopFling();
                downX = x;
                downY = y;
                prevX = x;
                prevY = y;
                orientationListener.onSetOrientation(true);
        }
        // Every event is consumed.
        return true;
    }

    public void setOnOrientationListener(OrientationListener listener) {
        orientationListener = listener;
    }

    public void setZoomControl(ZoomControl control) {
        zoomControl = control;
    }
}
