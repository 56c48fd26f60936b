/*
 * Runnable that clears FLAG_KEEP_SCREEN_ON from the activity's window when run.
 */
package app.noti.ui;

import android.view.WindowManager;

import com.drabenia.android.brarinor.uc3.noti.view.NotiPopupActivity;

public final class ScreenFlagClearer
    implements Runnable
{
    public final NotiPopupActivity activity ;
    
    public ScreenFlagClearer( NotiPopupActivity activity )
    {
        this.activity = activity ;
    }
    
    public void run()
    {
        activity.getWindow().clearFlags( WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON ) ;        
    }
}
