/*
 * Pager adapter that shows recommended buddies as pages and handles taps on them. With more than
 * one buddy it reports Integer.MAX_VALUE pages and maps each position onto the list by modulo, so
 * paging from the middle position appears endless. With one buddy there is a single page. A
 * java.util.Timer drives auto-rolling: a RecommendRollingTask fires every five seconds and posts a
 * PageAdvanceRunnable that moves the pager forward. A tap on the add button stops rolling and
 * requests adding the buddy, and a tap on the profile area opens the recommend profile; both look
 * the buddy up through BuddyManager.
 */
package app.buddy.listener;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.buddy3.BuddyManager;
import app.buddy3.BuddyUtil;
import app.file.share.BrariNorUCNavi;
import app.image.cache.BuddyImageManager;
import androidx.viewpager.widget.PagerAdapter;

import com.drabenia.android.brarinor.lib.data.user.BaseBuddy;
import com.drabenia.android.brarinor.lib.data.user.RecommendBuddy;
import com.drabenia.android.brarinor.main.BaseActivity;

import java.util.ArrayList;
import java.util.Timer;

public class RecommendPagerAdapter extends PagerAdapter implements View.OnClickListener {
    public final Context context;
    public final ViewPager pager;
    /**
     * Raw list of BaseBuddy elements, replaced by reference in setData.
     */
    public ArrayList buddies;
    /**
     * Null whenever rolling is stopped.
     */
    public Timer rollingTimer = null;

    public RecommendPagerAdapter(Context context, ArrayList<? extends BaseBuddy> buddies, ViewPager viewPager) {
        this.context = context;
        this.buddies = buddies;
        this.pager = viewPager;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object view) {
        container.removeView((View) view);
    }

    @Override
    public int getCount() {
        if (buddies != null) {
            // Examples: no buddies gives 0 pages, one buddy gives 1, and three buddies give
            // Integer.MAX_VALUE.
            return buddies.size() > 1 ? Integer.MAX_VALUE : buddies.size();
        }
        return 0;
    }

    // Starts in the middle of the virtual page range so the pager can scroll either way.
    public int getInitPosition() {
        // 1073741823 equals Integer.MAX_VALUE / 2. With 3 buddies it gives index 1073741823 % 3 =
        // 0, so the pager starts on the first buddy; with 2 buddies it starts on index 1.
        return buddies != null && buddies.size() > 0 ? 1073741823 : 0;
    }

    @Override
    public int getItemPosition(Object object) {
        // -2 is PagerAdapter.POSITION_NONE, so every page is rebuilt on notify. setData relies on
        // this to show new data.
        return -2;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Example: position 1073741824 with 3 buddies maps to index 1.
        int index = position % this.buddies.size();
        BaseBuddy buddy = (BaseBuddy) this.buddies.get(index);
        Context context = this.context;
        View itemView = LayoutInflater.from(context).inflate(2131492925, (ViewGroup) null);
        if (itemView != null) {
            View profileView = itemView.findViewById(2131297054);
            // With a single buddy, the profile area's padding is cleared.
            if (this.buddies.size() == 1) {
                profileView.setPadding(0, 0, 0, 0);
            }

            // Both tags store the list index rather than the pager position, so onClick can index
            // the buddy list directly.
            profileView.setTag(index);
            profileView.setOnClickListener(this);
            TextView nameView = itemView.findViewById(2131298089);
            nameView.setText(buddy.name);
            ImageView thumbnailView = itemView.findViewById(2131296915);
            BuddyImageManager imageManager = BuddyImageManager.getInstance(context);
            imageManager.setThumbnail(context, thumbnailView, buddy.cmn, 2131231954);
            ImageView addButton = itemView.findViewById(2131296351);
            addButton.setTag(index);
            addButton.setOnClickListener(this);
        }

        container.addView(itemView);
        return itemView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void onClick(View view) {
        Integer tag = (Integer) view.getTag();
        // The bounds check covers a tag that was set before setData shrank the list.
        if (this.buddies != null && tag < this.buddies.size()) {
            BaseBuddy buddy = (BaseBuddy) this.buddies.get(tag);
            Context context = this.context;
            BuddyManager instance = BuddyManager.getInstance(context);
            RecommendBuddy recommendBuddy = instance.getRecommendBuddy(buddy.cmn);
            // Taps do nothing unless BuddyManager still holds a recommendation for this buddy.
            if (recommendBuddy != null) {
                int viewId = view.getId();
                // The add button and the profile area are told apart by view id. Any other clicked
                // view is ignored.
                if (viewId != 2131296351) {
                    if (viewId == 2131297054) {
                        ArrayList list = new ArrayList();
                        list.add(recommendBuddy);
                        BrariNorUCNavi.showRecommendProfile((Activity) context, (BaseBuddy) list.get(0), recommendBuddy.condition);
                    }
                } else if (context instanceof BaseActivity) {
                    // Rolling stops before the add request, so the pager stays on the tapped
                    // buddy.
                    this.stopRecommendRolling();
                    BuddyUtil.requestAddRecommendBuddy((BaseActivity) context, buddy.cmn, recommendBuddy, null);
                }

            }
        }
    }

    public void setData(ArrayList<? extends BaseBuddy> buddies) {
        this.buddies = buddies;
        // Because getItemPosition returns POSITION_NONE, this notify rebuilds every page from the
        // new list.
        super.notifyDataSetChanged();
    }

    public void startRecommendRolling() {
        // Cancelling any previous timer keeps at most one task rolling.
        if (this.rollingTimer != null) {
            this.rollingTimer.cancel();
        }

        this.rollingTimer = new Timer();
        // The first advance comes after 5000 ms and repeats every 5000 ms on the timer's
        // background thread, which is why the task posts to the pager.
        this.rollingTimer.schedule(new RecommendRollingTask(this), 5000L, 5000L);
    }

    public void stopRecommendRolling() {
        if (this.rollingTimer != null) {
            this.rollingTimer.cancel();
            // A cancelled Timer cannot schedule again, so it is dropped and startRecommendRolling
            // always creates a new one.
            this.rollingTimer = null;
        }
    }
}
