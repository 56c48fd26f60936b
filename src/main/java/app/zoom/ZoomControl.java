package app.zoom;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.Observable;
import java.util.Observer;

/**
 * ズーム状態を操作する。 Zooms about a point, pans within limits that follow the zoom and the
 * image's aspect quotient, and lets a fling run on with spring dynamics that pull the image back
 * inside those limits.
 */
public class ZoomControl implements Observer {
    public static final float MIN_ZOOM = 1.0F;
    public static final float MAX_ZOOM = 16.0F;

    public final TransformState zoomState = new TransformState();
    public final SpringFlingDynamics panDynamicsX = new SpringFlingDynamics();
    public final SpringFlingDynamics panDynamicsY = new SpringFlingDynamics();
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable flingRunnable = new FlingFrameRunnable(this);
    public AspectQuotient aspectQuotient;

    public float panMinX;
    public float panMaxX;
    public float panMinY;
    public float panMaxY;

    public ZoomControl() {
        panDynamicsX.setFriction(2.0F);
        panDynamicsY.setFriction(2.0F);
        panDynamicsX.setSpring(50.0F, 1.0F);
        panDynamicsY.setSpring(50.0F, 1.0F);
    }

    public TransformState getZoomState() {
        return zoomState;
    }

    public void setAspectQuotient(AspectQuotient quotient) {
        if (aspectQuotient != null) {
            aspectQuotient.deleteObserver(this);
        }
        aspectQuotient = quotient;
        aspectQuotient.addObserver(this);
    }

    /** Sets the zoom level, keeping the point (x, y), given as fractions of the view, in place. */
    public void zoom(float zoom, float x, float y) {
        float quotient = aspectQuotient.get();
        float prevZoomX = zoomState.getZoomX(quotient);
        float prevZoomY = zoomState.getZoomY(quotient);
        zoomState.setZoom(Math.max(MIN_ZOOM, Math.min(zoom, MAX_ZOOM)));
        updatePanLimits();
        float newZoomX = zoomState.getZoomX(quotient);
        float newZoomY = zoomState.getZoomY(quotient);
        zoomState.setPanX(zoomState.getPanX() + (x - 0.5F) * (1.0F / prevZoomX - 1.0F / newZoomX));
        zoomState.setPanY(zoomState.getPanY() + (y - 0.5F) * (1.0F / prevZoomY - 1.0F / newZoomY));
        zoomState.notifyObservers();
    }

    /** Moves by a fraction of the view; past a limit the image follows at half speed. */
    public void pan(float dx, float dy) {
        float quotient = aspectQuotient.get();
        dx /= zoomState.getZoomX(quotient);
        dy /= zoomState.getZoomY(quotient);
        float panX = zoomState.getPanX();
        float panY = zoomState.getPanY();
        if ((panX > panMaxX && dx > 0) || (panX < panMinX && dx < 0)) {
            dx *= 0.5F;
        }
        if ((panY > panMaxY && dy > 0) || (panY < panMinY && dy < 0)) {
            dy *= 0.5F;
        }
        zoomState.setPanX(panX + dx);
        zoomState.setPanY(panY + dy);
        zoomState.notifyObservers();
    }

    public void startFling(float vx, float vy) {
        float quotient = aspectQuotient.get();
        long now = SystemClock.uptimeMillis();
        panDynamicsX.setState(zoomState.getPanX(), vx / zoomState.getZoomX(quotient), now);
        panDynamicsY.setState(zoomState.getPanY(), vy / zoomState.getZoomY(quotient), now);
        panDynamicsX.setMinPosition(panMinX);
        panDynamicsX.setMaxPosition(panMaxX);
        panDynamicsY.setMinPosition(panMinY);
        panDynamicsY.setMaxPosition(panMaxY);
        handler.post(flingRunnable);
    }

    public void stopFling() {
        handler.removeCallbacks(flingRunnable);
    }

    /** The pan range that keeps the zoomed image over the view; 0.5 (centred) when it fits. */
    public void updatePanLimits() {
        float quotient = aspectQuotient.get();
        float zoomX = zoomState.getZoomX(quotient);
        float zoomY = zoomState.getZoomY(quotient);
        panMinX = 0.5F - Math.max(0.0F, 0.5F - 0.5F / zoomX);
        panMaxX = 0.5F + Math.max(0.0F, 0.5F - 0.5F / zoomX);
        panMinY = 0.5F - Math.max(0.0F, 0.5F - 0.5F / zoomY);
        panMaxY = 0.5F + Math.max(0.0F, 0.5F - 0.5F / zoomY);
    }

    @Override
    public void update(Observable observable, Object data) {
        updatePanLimits();
    }
}
