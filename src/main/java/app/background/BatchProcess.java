/*
 * Runs public no-argument methods of a foreground job service on a fixed period, found by name
 * through reflection. setExecutor must come first, because addModule refuses to register without a
 * service and looks each method up on that service's class. Each checkExecute call walks the
 * shared module list and invokes every method that is due. It then stores the run time in
 * preferences under a per-method key, which addModule reads back on the next registration.
 */
package app.background;

import app.async.NumberUtils;
import app.log.AppLogger;
import app.log.LogConfig;
import app.net.LoginManager;

import com.drabenia.android.brarinor.lib.data.Preferences;
import com.drabenia.android.brarinor.uclib.service.BrariNorJobInForeground;

import java.util.ArrayList;
import java.util.Iterator;

public class BatchProcess
{
    public final static BatchProcess m_instance = new BatchProcess();

    public static BatchProcess getInstance()
    {
        return m_instance;
    }

    public final ArrayList modules;

    public BrariNorJobInForeground jobService;

    public BatchProcess()
    {
        this.modules = new ArrayList();
        this.jobService = null;
    }

    public void setExecutor(BrariNorJobInForeground jobService)
    {
        this.jobService = jobService;
    }

    public boolean addModule(long periodExecuteTime, String methodName)
    {
        return addModule(periodExecuteTime, methodName, -1);
    }

    public boolean addModule(long periodExecuteTime, String methodName, int firstTimeDelay)
    {
        // Without a service there is no class to look methods up on, so registration fails with
        // false.
        if (methodName == null || methodName.length() <= 0 || this.jobService == null)
        {
            return false;
        }

        ArrayList modules = this.modules;
        try
        {
            boolean isDup = false;
            for (Iterator i = modules.iterator(); i.hasNext();)
            {
                BatchModule dupChk = ((BatchModule) i.next());
                if (dupChk.method.getName().equals(methodName))
                {
                    isDup = true;
                    break;
                }
            }
            // A duplicate name counts as success and keeps the existing entry's period and times.
            if (isDup)
                return true;

            BatchModule module = new BatchModule();
            module.method = null;
            module.firstStartTimeMillis = -1;
            module.lastExecuteTime = -1;
            module.periodExecuteTime = periodExecuteTime;

            // getMethod finds only public methods. A missing name throws NoSuchMethodException,
            // which is caught below, so nothing is added and false is returned.
            module.method = jobService.getClass().getMethod(methodName, new Class[] {});

            module.lastExecuteTime = getPreferenceExecuteTime(methodName);

            // A stored time of zero or less means no recorded run, so the first run is held back
            // by firstTimeDelay. A delay of 60000 allows no run before one minute from now, and
            // the default -1 puts the start one millisecond in the past. With a stored time,
            // firstStartTimeMillis stays -1 and only the period applies.
            if (module.lastExecuteTime <= 0)
                module.firstStartTimeMillis = System.currentTimeMillis() + firstTimeDelay;

            modules.add(module);
            return true;
        }
        catch (Exception ex)
        {
            if( LogConfig.LOG_ENABLE )
                AppLogger.logErrorCause("BatchProcess", ex);

            return false;
        }
    }

    public void removeAllModule()
    {
        this.modules.clear();
    }

    public void checkExecute()
    {
        long currentTimeMillis = System.currentTimeMillis();

        ArrayList modules = this.modules;
        for (Iterator i = modules.iterator(); i.hasNext();)
        {
            BatchModule module = ((BatchModule) i.next());

            // The module is due once its first start has passed and the period has elapsed. For
            // example, last 10000 and period 5000 run at now 15001 but wait at 15000.
            if (module.firstStartTimeMillis < currentTimeMillis &&
                    (module.lastExecuteTime + module.periodExecuteTime) < currentTimeMillis)
            {
                try
                {
                    if (LoginManager.getInstance().isTryingToLogin())
                    {
                        if( LogConfig.LOG_ENABLE )
                            AppLogger.logErrorValues("BatchProcess","checkExecute fail...trying to login");

                        // This is break, not continue, so every remaining module is also skipped
                        // until a later call; the same holds for the null service check.
                        break;
                    }
                }
                catch (Exception ex)
                {
                    if( LogConfig.LOG_ENABLE )
                        AppLogger.logException(ex);
                }

                try
                {
                    if (jobService == null)
                    {
                        if( LogConfig.LOG_ENABLE )
                            AppLogger.logErrorValues("BatchProcess","checkExecute fail...service is null");

                        break;
                    }

                    module.method.invoke(jobService, new Object[] { });
                    // The time is recorded only after invoke returns. If the method throws, the
                    // old time stays and the module is retried on the next call.
                    module.lastExecuteTime = currentTimeMillis;

                    savePreferenceExecuteTime(module.method.getName(), currentTimeMillis);

                }
                catch (Exception ex)
                {
                    if( LogConfig.LOG_ENABLE )
                        AppLogger.logErrorCause("BatchProcess", ex);
                }
            }
            else
            {
                // A last run later than now, as when the system clock moves back, would delay the
                // module until that time plus the period. Resetting it restarts the period from
                // the present.
                if (module.lastExecuteTime > currentTimeMillis)
                {
                    try
                    {
                        module.lastExecuteTime = currentTimeMillis;

                        savePreferenceExecuteTime(module.method.getName(), currentTimeMillis);

                    }
                    catch (Exception ex)
                    {
                        if( LogConfig.LOG_ENABLE )
                            AppLogger.logErrorCause("BatchProcess", ex);
                    }
                }
            }
        }
    }


    public long getPreferenceExecuteTime(String methodName)
    {
        //Preference
        if (this.jobService != null)
        {
            // The key is the fixed prefix plus the method name, matching
            // savePreferenceExecuteTime. "-1" is the default string when nothing was saved.
            String value = Preferences.getInstance().getValue(jobService.mAppContext, "BATCH_PROCESS_LAST_TIME_" + methodName, "-1");
            return NumberUtils.toLong(value, -1);
        }
        // Without a service nothing can be read, and -1 sends addModule into its first-run path.
        return -1;
    }

    public void savePreferenceExecuteTime(String methodName, long lastTime)
    {
        //Preference
        if (this.jobService != null)
        {
            Preferences.getInstance().putValue(jobService.mAppContext, "BATCH_PROCESS_LAST_TIME_" + methodName, String.valueOf(lastTime));
        }
    }
}
