/*
 * Observable holding a bitmap's aspect ratio divided by a view's, so a 2000x1000 bitmap in a
 * 1000x1000 view gives 2.0.
 */
package app.zoom;

import java.util.Observable;

 public class AspectQuotient extends Observable {
   public float aspectQuotient;

     // ビューポートとビットマップのアスペクト比から計算されるアスペクト商を更新する。
   public void updateAspectQuotient(float viewWidth, float viewHeight,
       float bitmapWidth, float bitmapHeight) {
     float newValue = (bitmapWidth / bitmapHeight) / (viewWidth / viewHeight);
     // This only marks a change; observers hear of it when a caller invokes notifyObservers.
     if (newValue != aspectQuotient) {
       aspectQuotient = newValue;
       setChanged();
     }
   }

   public float get () { return aspectQuotient; }
 }
