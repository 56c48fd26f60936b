/*
 * Callback that receives a built notification and the id it belongs to.
 */
package app.notification;

import android.app.Notification;

public interface NotifyResultListener
{
  public abstract void onResult(Notification notification, int id);
}
