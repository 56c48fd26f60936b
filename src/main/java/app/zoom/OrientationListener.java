/*
 * TransformTouchListener calls this with true when touches begin and false when they end.
 */
package app.zoom;

 public interface OrientationListener {
   // スクリーンのオリエンテーションをセットする。
   void onSetOrientation (boolean isMultiTouch);
 }
