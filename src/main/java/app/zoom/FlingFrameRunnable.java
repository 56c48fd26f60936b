/*
 * Runs one frame of a fling. It advances both pan dynamics of the ZoomControl to the current time
 * and copies their positions into its TransformState. It then reposts the control's fling runnable
 * about every 16 ms until both axes are at rest.
 */
package app.zoom;

import android.os.SystemClock;

/**
 * 一定の時間間隔でズーム状態を更新して、高速の慣性モーションイベントをシュミレートする。
 */
 public final class FlingFrameRunnable implements Runnable {
   public final ZoomControl state;

   public FlingFrameRunnable (ZoomControl state) {
     this.state = state;
   }

   @Override
   public void run() {
     long now = SystemClock.uptimeMillis();
     state.panDynamicsX.update(now);
     MotionDynamics y = state.panDynamicsY;
     y.update(now);
     boolean atRest = state.panDynamicsX.isAtRest(0.004F, 0.01F) &&
         state.panDynamicsY.isAtRest(0.004F, 0.01F);
     TransformState target = state.zoomState;
     target.setPanX(state.panDynamicsX.getPosition());
     target.setPanY(y.getPosition());
     if (!atRest) {
       long processTime = SystemClock.uptimeMillis() - now;
       // Subtracting the processing time keeps frames close to 16 ms apart.
       state.handler.postDelayed(state.flingRunnable, 16L - processTime);
     }
     target.notifyObservers();
   }
 }
