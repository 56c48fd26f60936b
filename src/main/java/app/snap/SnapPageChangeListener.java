/*
 * Forwards ViewPager page selections to the activity's page counter, together with the adapter's
 * page count; scroll callbacks are ignored.
 */
package app.snap;

import androidx.viewpager.widget.ViewPager;

import com.drabenia.android.brarinor.uc3.msg.snapchat.MsgSnapCollectActivity;

public final class SnapPageChangeListener implements ViewPager.OnPageChangeListener {

    public SnapPageChangeListener(MsgSnapCollectActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
        // Without an adapter there is no page count, so the counter is left as it is.
        if (this.activity.viewPager.getAdapter() != null) {
            this.activity.updatePageCounter(this.activity.viewPager.getAdapter().getCount(), position);
        }
    }

    public final MsgSnapCollectActivity activity;
}
