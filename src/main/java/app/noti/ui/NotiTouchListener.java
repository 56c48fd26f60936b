/*
 * Touch listener that shows a centred toast for the position it was built with.
 */
package app.noti.ui;

import android.view.MotionEvent;
import android.view.View;

import com.drabenia.android.brarinor.uc3.noti.view.NotiPopupActivity;

public final class NotiTouchListener
    implements View.OnTouchListener
{
    public final  int              pos  ;
    public final  NotiPopupActivity activity ;

    public NotiTouchListener( NotiPopupActivity activity, int pos )
    {
        this.pos = pos ;
        this.activity = activity ;
    }
    @Override
    public boolean onTouch( View view, MotionEvent event )
    {
        activity.showToastCenter( pos ) ;        
        // onTouch runs for each event of a gesture, so the toast call repeats; returning true
        // consumes every event.
        return true ;
    }
}
