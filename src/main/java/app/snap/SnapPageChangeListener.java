package app.snap;

import androidx.viewpager.widget.ViewPager;

import com.drabenia.android.brarinor.uc3.msg.snapchat.MsgSnapCollectActivity;

/**
 * Only page selection is handled; the scroll callbacks do nothing.
 */
public final class SnapPageChangeListener implements ViewPager.OnPageChangeListener {

    public SnapPageChangeListener(MsgSnapCollectActivity paramMsgSnapCollectActivity) {
        this.activity = paramMsgSnapCollectActivity;
    }

    @Override
    public final void onPageScrollStateChanged(int paramInt) {
    }

    @Override
    public final void onPageScrolled(int paramInt1, float paramFloat, int paramInt2) {
    }

    @Override
    public final void onPageSelected(int paramInt) {
        // With no adapter there is no page count, so the indicator is left unchanged.
        if (this.activity.viewPager.getAdapter() != null) {
            this.activity.updatePageCounter(this.activity.viewPager.getAdapter().getCount(), paramInt);
        }
    }

    public final MsgSnapCollectActivity activity;
}
