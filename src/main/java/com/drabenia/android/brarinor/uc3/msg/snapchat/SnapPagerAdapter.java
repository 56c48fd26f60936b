/*
 * Pages the activity's snapItems for its ViewPager: each page is a GridView with the activity's
 * column count, backed by a SnapGridAdapter over that page's slice. It reads snapItems,
 * itemsPerPage and columns from the activity on every call, so setupPager builds a new adapter
 * after they change.
 */
package com.drabenia.android.brarinor.uc3.msg.snapchat;

import android.view.View;
import android.widget.GridView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.log.AppLogger;
import app.log.LogConfig;

import java.util.ArrayList;

public final class SnapPagerAdapter extends PagerAdapter {
    public final MsgSnapCollectActivity activity;

    public SnapPagerAdapter(MsgSnapCollectActivity arg1) {
        super();
        this.activity = arg1;
    }

    @Override
    public void destroyItem(View arg1, int arg2, Object arg3) {
        ((ViewPager)arg1).removeView(((View)arg3));
    }

    @Override
    public int getCount() {
        int v1 = MsgSnapCollectActivity.DEFAULT_INDEX;
        MsgSnapCollectActivity v0 = this.activity;
        int v2 = 0;
        try {
            if(v0.snapItems != null && !v0.snapItems.isEmpty()) {
                // Rounds up: 17 items at 16 per page give 1.06 with remainder 1, so 2 pages; 16
                // items give exactly 1; an empty or null list gives 0.
                float v1_1 = ((float)v0.snapItems.size()) / v0.itemsPerPage;
                // a partly filled last page counts as a page
                v2 = ((float)v0.snapItems.size()) % v0.itemsPerPage > 0f ? (int)v1_1 + 1 : (int)v1_1;
            }
        }
        catch(Exception v0_1) {
            if(LogConfig.LOG_ENABLE) {
                AppLogger.e(v0_1);
            }
        }

        return v2;
    }

    @Override
    public Object instantiateItem(View arg1, int arg7) {
        // Page arg7 copies items from index arg7*itemsPerPage, stopping at itemsPerPage items or
        // at the list end: 20 items at 16 per page give page 1 the four items 16 to 19.
        int v0 = this.activity.itemsPerPage * arg7;
        ArrayList v1 = new ArrayList();
        int v2 = 0;
        while(v2 < this.activity.itemsPerPage) {
            if(this.activity.snapItems.size() <= v2 + v0) {
                break;
            }

            v1.add(this.activity.snapItems.get(v2 + v0));
            ++v2;
        }

        MsgSnapCollectActivity.SnapGridAdapter v0_1 = this.activity.new SnapGridAdapter(v1);
        View v7 = this.activity.inflater.inflate(2131493205, null);
        GridView v2_1 = v7.findViewById(2131296874);
        v2_1.setNumColumns(this.activity.columns);
        v2_1.setAdapter(v0_1);
        ((ViewPager)arg1).addView(v7, 0);
        return v7;
    }

    @Override
    public boolean isViewFromObject(View arg1, Object arg2) {
        // instantiateItem returns the inflated page view as its key, so identity is the match.
        return arg1 == arg2;
    }
}
