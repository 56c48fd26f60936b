package app.background;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import app.log.AppLogger;
import app.log.LogConfig;

/**
 * Made once by the Application. Counts the started activities to tell whether the app is in the
 * foreground, and runs the foreground jobs (BrariNorJobScheduler) while it is: they are set up and
 * refreshed when the first activity starts and taken down when the last one stops.
 */
public final class JobManager implements Application.ActivityLifecycleCallbacks {
    public static JobManager instance = null;

    public final BrariNorJobScheduler scheduler;
    public int startedActivities = 0;

    public JobManager(Application application) {
        this.scheduler = new BrariNorJobScheduler(application);
        application.registerActivityLifecycleCallbacks(this);
        instance = this;
    }

    public static JobManager getInstance() {
        return instance;
    }

    public boolean isAppBackground() {
        return startedActivities <= 0;
    }

    public void destroyJob() {
        if (startedActivities > 0) {
            startedActivities = 0;
            scheduler.destroyBrariNorJob();
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (startedActivities++ == 0) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logDebug("JobManager", "foreground");
            }
            scheduler.createBrariNorJob();
            scheduler.refreshBrariNorJob(true);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (startedActivities > 0 && --startedActivities == 0) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logDebug("JobManager", "background");
            }
            scheduler.destroyBrariNorJob();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
