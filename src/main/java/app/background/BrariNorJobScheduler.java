/*
 * Wraps one BrariNorJobInForeground built from the application context and forwards receiver
 * registration, unregistration and a refresh to it. On refresh, the batch and ping-pong checks run
 * only after checkLogin returns false, and any exception from these calls is logged, not thrown.
 */
package app.background;

import android.content.Context;

import app.log.AppLogger;
import app.log.LogConfig;

import com.drabenia.android.brarinor.uclib.service.BrariNorJobInForeground;

public class BrariNorJobScheduler
{
    public BrariNorJobInForeground jobInForeground;

    public BrariNorJobScheduler(Context context)
    {
        if( LogConfig.LOG_ENABLE )
            AppLogger.logServiceMessage("g", "BrariNorJobScheduler()");

        if (jobInForeground == null)
            jobInForeground = new BrariNorJobInForeground(context.getApplicationContext());
    }

    public void createBrariNorJob()
    {
        jobInForeground.registBrariNorReceiver();
    }


    public void destroyBrariNorJob()
    {
        jobInForeground.unregistBrariNorReceiver();
    }


    public void refreshBrariNorJob(boolean doLogin)

    {
        AppLogger.logErrorValues("g", "refreshBrariNorJob (Foreground) =============>");

        try
        {

            // A true result from checkLogin skips both checks for this refresh; doLogin is passed
            // through unchanged.
            if (!jobInForeground.checkLogin(doLogin))
            {
                jobInForeground.checkBatchProcess();
                jobInForeground.checkPingPong();
            }
        }
        catch (Exception ex)
        {
            if( LogConfig.LOG_ENABLE )
                AppLogger.logException(ex);
        }
    }

}
