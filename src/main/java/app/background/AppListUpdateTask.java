/*
 * Runnable that, when run, creates a new AppListManager and has it update the app list with the
 * application context held by the given foreground job service.
 */
package app.background;

import app.list.AppListManager;

import com.drabenia.android.brarinor.uclib.service.BrariNorJobInForeground;

public final class AppListUpdateTask implements Runnable
{
    public final BrariNorJobInForeground service;

    public AppListUpdateTask(BrariNorJobInForeground service)
    {
        super();
        this.service = service;
    }

    @Override
    public void run()
    {
        AppListManager appListManager = new AppListManager();
        appListManager.updateAppList(service.mAppContext);
    }

}
