/*
 * Broadcast receiver bound to a PasswordLockActivity. When system dialogs close because of the
 * home key or the recent-apps button, it stores "N" under PASSWORD_KEY, unless the activity
 * reports that the lock is already due on the next display.
 */
package com.drabenia.android.brarinor.uc3.common.activity;

import app.log.AppLogger;
import app.log.LogConfig;
import app.prefs.PrefManager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class SystemDialogReceiver extends BroadcastReceiver
{
  public SystemDialogReceiver(final PasswordLockActivity activity)
  {
    this.activity = activity;
  }

  public final PasswordLockActivity activity;

  /**
   * homekey | recentapps
   */
  @Override
  public void onReceive(final Context context, final Intent intent)
  {
    try
    {
      final String action = intent.getAction();
      if( action == null ) return;

      final PasswordLockActivity activity = this.activity;

      if( LogConfig.LOG_ENABLE ) AppLogger.logPasswordLock(activity.mContext.getClass(), "LockPasswordReceiver action=", action);

      if( Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action) )
      {
        final String reason = intent.getStringExtra("reason");
        // A missing reason ends handling, and so does any reason other than homekey or recentapps.
        if(reason == null) return;

        if( LogConfig.LOG_ENABLE ) AppLogger.logPasswordLock(activity.mContext.getClass(), "LockPasswordReceiver reason=", reason);

        if( !"homekey".equals(reason) && !"recentapps".equals(reason) ) return;

        // The preference is written only when isLockDisplayOnNext returns false for this context.
        // Other actions are ignored, and exceptions are logged when enabled.
        if( !activity.isLockDisplayOnNext(context) )
        {
          if( LogConfig.LOG_ENABLE ) AppLogger.logPasswordLock(activity.getClass(), "SharedPreferenece저장 :: 다음 화면 resume 시 잠금화면 필요하다고 저장");
          PrefManager.getInstance().putValue(context, "PASSWORD_KEY", "N");
        }
      }
    }
    catch( final Exception e )
    {
      if( LogConfig.LOG_ENABLE ) AppLogger.e(e);
    }
  }
}
