/*
 * Handler that shows plain text toasts for BrariNorNotiManager. A message with code 0 and a String
 * obj sets that text on a single Toast and shows it. The Toast is created on first use and reused
 * after that.
 */
package app.notification;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import app.log.AppLogger;
import app.log.LogConfig;

public class ToastHandler extends Handler
{

  public final BrariNorNotiManager toastManager;

  public ToastHandler(BrariNorNotiManager toastManager, Looper looper)
  {
    super(looper);
    this.toastManager = toastManager;
  }

  @Override
  public void handleMessage(Message message)
  {
    if (message.what == 0)
    {
      try
      {
        Object obj = message.obj;
        String text;
        if (obj != null)
          text = (String) obj;
        else
          text = null;
        if (text != null)
        {
          if (toastManager.toast == null)
            toastManager.toast = Toast.makeText(toastManager.context, "", Toast.LENGTH_SHORT);
          toastManager.toast.setText(text);
          toastManager.toast.show();
        }
      }
      catch (Exception exception)
      {
        if (LogConfig.LOG_ENABLE)
          AppLogger.logException(exception);
      }
    }
    // Every message, code 0 included, is also passed to Handler.handleMessage, which does nothing
    // by default.
    super.handleMessage(message);
  }
}
