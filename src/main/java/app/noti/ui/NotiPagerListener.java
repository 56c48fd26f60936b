package app.noti.ui;

import androidx.viewpager.widget.ViewPager;

import com.drabenia.android.brarinor.uc3.noti.view.NotiPopupActivity;

import app.log.AppLogger;
import app.log.LogConfig;

public final class NotiPagerListener
    implements ViewPager.OnPageChangeListener
{
    public final  NotiPopupActivity activity ;

    public NotiPagerListener( NotiPopupActivity activity )
    {
        this.activity = activity ;
    }

    /**
     * Each page change counts as user activity: the stat is recorded and the timer restarted
     * before the page's type is applied. A position past the list makes getItem return null, and
     * the resulting exception is caught.
     */
    @Override
    public void onPageSelected( int pos )
    {
        NotiPopupActivity activity = this.activity ;
        try {
            activity.recordLaunchStat() ;
            activity.startTimer() ;
            activity.applyNotiType( activity.adapter.getItem( pos ).notiType ) ;
        } catch ( Exception e ) {
            if ( LogConfig.LOG_ENABLE ) AppLogger.logException( e ) ;
        }
    }

    /**
     * Scroll events are ignored.
     */
    @Override
    public void onPageScrollStateChanged( int state )
    {
    }

    @Override
    public void onPageScrolled( int position, float positionOffset, int positionOffsetPixels )
    {
    }
}
