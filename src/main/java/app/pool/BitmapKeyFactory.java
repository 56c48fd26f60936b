/*
 * Reuses a key polled from the inherited keys queue, or makes one tied to this factory, then sets
 * its size and config.
 */
package app.pool;

import android.graphics.Bitmap;

public final class BitmapKeyFactory extends MoimActivityHolder {
   public CloseSocialLoginAction.Key get(int size, Bitmap.Config config) {
      FileBoxEventReceiver pooled = (FileBoxEventReceiver)this.keys.poll();
      CloseSocialLoginAction.Key key = (CloseSocialLoginAction.Key)(pooled == null
         ? new CloseSocialLoginAction.Key(this)
         : pooled);
      key.init(size, config);
      return key;
   }
}
