/*
 * Handler on the main looper that takes any message, in practice the delayed message 0 from the
 * timed showProgressDialog, and makes the activity's progress dialog cancelable. If no dialog is
 * showing by then, nothing changes.
 */
package app.lorvotix;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.log.AppLogger;
import app.log.LogConfig;

public final class ProgressHandler extends Handler
{
    public final JoinBaseActivity activity;

    public ProgressHandler(JoinBaseActivity activity, Looper looper)
    {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message)
    {
        try
        {
            if (activity.isShowingProgressDialog())
            {
                activity.progressDialog.setCancelable(true);
            }
            return;
        }
        catch (Exception e)
        {
            // Exceptions are only logged when logging is on; otherwise they are dropped.
            if (LogConfig.LOG_ENABLE)
            {
                AppLogger.logException(e);
            }
        }
    }
}
