/*
 * Background task that waits briefly and then checks whether the PasswordLockActivity reports zero
 * active screens. If it does, the task stores "N" under PASSWORD_KEY through PrefManager.
 */
package com.drabenia.android.brarinor.uc3.common.activity;

import app.async.CoroutineAsyncTask;
import app.log.AppLogger;
import app.log.LogConfig;
import app.prefs.PrefManager;

import com.drabenia.android.brarinor.main.BaseActivity;

import android.content.Context;

public final class PasswordLockTask extends CoroutineAsyncTask<Void, Void, Void>
{
  public PasswordLockTask(final PasswordLockActivity activity)
  {
    this.activity = activity;
  }

  public final PasswordLockActivity activity;

  @Override
  public final Void doInBackground(final Void... early)
  {
    // The 300 ms wait comes before the count is read. An interrupted sleep is logged when enabled,
    // and the check still runs.
    try { Thread.sleep(300); } catch (final InterruptedException e) { if( LogConfig.LOG_ENABLE ) AppLogger.e(e); }

    if( LogConfig.LOG_ENABLE )
      AppLogger.logPasswordLock(activity.mContext.getClass(), "onPauseNextLock ActivityCount=", activity.getActiveActivityCount(), ", mIsExting=", BaseActivity.mIsExiting);

    // 실행 중인 화면이 없으면 다음 resume 시 잠금화면이 필요하다고 저장
    if( activity.getActiveActivityCount() == 0 )
    {
      final PasswordLockActivity activity = this.activity;
      final Context context = activity.mContext;

      if( LogConfig.LOG_ENABLE ) AppLogger.logPasswordLock(activity.getClass(), "SharedPreferenece저장 :: 다음 화면 resume 시 잠금화면 필요하다고 저장");
      // Nothing is written while any screen is active.
      PrefManager.getInstance().putValue(context, "PASSWORD_KEY", "N");
    }
    return null;
  }
}
