/*
 * Keeps the activity's more-menu view in step with its drawer. Opening the drawer hides the soft
 * keyboard and tells the menu it opened; closing tells the menu it closed. Slide and state-change
 * events do nothing beyond a null check.
 */
package app.ellavio;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import com.drabenia.android.brarinor.uc3.tree.MoimWebViewActivity;

import app.util3.AndroidUtil;
import kotlin.jvm.internal.Intrinsics;

public final class MoimDrawerListener implements DrawerLayout.DrawerListener {
    public final MoimWebViewActivity activity;

    @Override
    public void onDrawerSlide(View view, float f) {
        Intrinsics.checkNotNullParameter(view, "drawerView");
    }

    @Override
    @SuppressLint({"NewApi"})
    public void onDrawerStateChanged(int i) {
    }

    @Override
    public void onDrawerClosed(View view) {
        Intrinsics.checkNotNullParameter(view, "drawerView");
        // The menu view may be null, in which case the close is not passed on.
        MoimMenuView moreMenuLayout = this.activity.getMoreMenuLayout();
        if (moreMenuLayout != null) {
            moreMenuLayout.onCloseMenu();
        }
    }

    @Override
    public void onDrawerOpened(View view) {
        Intrinsics.checkNotNullParameter(view, "drawerView");
        // The keyboard is hidden before the menu is notified. mContext is cast to Activity, so it
        // must be one.
        AndroidUtil.hideKeyboard((Activity) this.activity.mContext);
        MoimMenuView moreMenuLayout = this.activity.getMoreMenuLayout();
        if (moreMenuLayout != null) {
            moreMenuLayout.onOpenMenu();
        }
    }

    public MoimDrawerListener(MoimWebViewActivity moimWebViewActivity) {
        this.activity = moimWebViewActivity;
    }
}
