/*
 * Handler on the given looper that does work for MsgNotiManager by message code: 1 sends a
 * PendingIntent, 2 shows a custom top-aligned toast built from a NotiInfo, and 3 prepares a
 * message or tree notification. For code 3 it checks whether the notification's room is the active
 * one, derives the notification type from that, takes and then releases a screen wake lock, and
 * posts a DelayedNotifyTask to the service's notiHandler 800 ms later. Exceptions in each branch
 * are caught and only logged.
 */
package app.notification;

import app.message.MsgRoomManager;

import android.app.PendingIntent;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.widget.Toast;

import app.filetransfer.MsgNotification;
import app.filetransfer.TreeNotification;
import app.log.AppLogger;
import app.log.LogConfig;
import app.noti.ui.NotiInfo;
import app.noti.ui.NotiItemView;

public class NotifyHandler extends Handler
{
  public final MsgNotiManager service;

  public NotifyHandler(MsgNotiManager service, Looper looper)
  {
    super(looper);
    this.service = service;
  }

  @Override
  public void handleMessage(Message message)
  {
    int what = message.what;
    if (what == 1)
    {
      PendingIntent intent = (PendingIntent) message.obj;
      if (intent != null)
      {
        try
        {
          // A failed send, such as on a cancelled intent, is logged and otherwise ignored.
          intent.send();
        }
        catch (Exception exception)
        {
          if (LogConfig.LOG_ENABLE)
            AppLogger.logException(exception);
        }
      }
    }
    else if (what == 2)
    {
      Context context = service.context;
      try
      {
        NotiInfo info = null;
        Object obj = message.obj;
        // Any other object leaves info null, so no toast is shown.
        if (obj instanceof NotiInfo)
          info = (NotiInfo) obj;
        if (info != null)
        {
          NotiItemView itemView = new NotiItemView(context);
          itemView.setView(info);
          // A new Toast replaces service.toast on each message; its empty text does not show
          // because setView replaces the content.
          service.toast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
          service.toast.setGravity(Gravity.TOP, 0, 0);
          service.toast.setView(itemView);
          service.toast.show();
        }
      }
      catch (Exception exception)
      {
        if (LogConfig.LOG_ENABLE)
          AppLogger.logException("토스트", exception);
      }
    }
    else if (what == 3)
    {
      try
      {
        Object obj = message.obj;
        if (obj == null)
          return;
        Context context = service.context;
        // Stays false for a payload of neither type, which still gets a notification type and a
        // delayed task that DelayedNotifyTask then ignores.
        boolean isActiveRoom = false;
        MsgNotification msgNotification = null;
        TreeNotification treeNotification = null;
        if (obj instanceof MsgNotification)
        {
          msgNotification = (MsgNotification) obj;
          isActiveRoom = MsgRoomManager.getInstance(context).isActiveMsgRoom(msgNotification.getRoomId());
        }
        else if (obj instanceof TreeNotification)
        {
          treeNotification = (TreeNotification) obj;
          isActiveRoom = MsgRoomManager.getInstance(context).isActiveMsgRoom(treeNotification.getRoomId());
        }
        int notiType = NotificationHelper.getMsgNotiType(context, isActiveRoom);
        NotificationHelper.acquireScreenWakeLock(context);
        NotificationHelper.releaseScreenWakeLock();
        // The task keeps the original obj so that DelayedNotifyTask can choose its branch from the
        // runtime type.
        service.notiHandler.postDelayed(new DelayedNotifyTask(service, obj, msgNotification, notiType, treeNotification), 800L);
      }
      catch (Exception exception)
      {
        if (LogConfig.LOG_ENABLE)
          AppLogger.logException(exception);
      }
    }
  }
}
