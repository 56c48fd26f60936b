package app.noti.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.drabenia.android.brarinor.uc3.noti.view.NotiPopupActivity;

import app.log.AppLogger;
import app.log.LogConfig;

public final class ScreenOffReceiver
    extends BroadcastReceiver
{
    public final NotiPopupActivity activity ;
    public ScreenOffReceiver( NotiPopupActivity activity )
    {
        super() ;
        this.activity = activity ;
    }
    
    /**
     * A null intent or empty action is ignored. Any other action clears lastIntent, but
     * only screen-off stops the timer and finishes.
     */
    public void onReceive( Context context, Intent intent )
    {
        NotiPopupActivity activity = this.activity ;
        try {
            String action ;
            if ( intent != null ) {
                action = intent.getAction() ;
            } else {
                action = "" ;
            }
            if ( action != null && !"".equals( action ) ) {
                // a launch requested less than a second ago is still carried out
                long elapsed = System.currentTimeMillis() - activity.lastStartTime ;
                boolean launch = activity.lastIntent != null && elapsed < 1000L ;
                if ( Intent.ACTION_SCREEN_OFF.equals( action ) ) {
                    activity.stopTimer() ;
                    activity.finish() ;
                }
                if ( launch ) {
                    activity.startActivity( activity.lastIntent ) ;
                }
                activity.lastIntent = null ;
            }
        } catch ( Exception e ) {
            if ( LogConfig.LOG_ENABLE ) AppLogger.logException( e ) ;
        }
    }
}
