/*
 * Runnable that, when run, creates a new IntroManager and has it update the intro info list with
 * the foreground job service's application context.
 */
package app.background;

import com.drabenia.android.brarinor.uclib.service.BrariNorJobInForeground;

import intro.IntroManager;

public final class IntroInfoUpdateTask implements Runnable
{
    public final BrariNorJobInForeground service;

    public IntroInfoUpdateTask(BrariNorJobInForeground service)
    {
        this.service = service;
    }

    @Override
    public void run()
    {
        IntroManager introManager = new IntroManager();
        introManager.updateIntroInfoList(service.mAppContext);
    }
}
