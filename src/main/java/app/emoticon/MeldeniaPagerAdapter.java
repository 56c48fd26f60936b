/*
 * Supplies the palette's pages to a ViewPager: getCount comes from the panel, and instantiateItem
 * builds or reuses a view for each position. Positions 0-2 use the favoriteView,
 * customEmoticonView and settingView fields, each created once; positions 3 and up map to
 * groupAdapter entries, whose views come from getGroupView and its productSeq-keyed cache. Each
 * page's content is reloaded every time it is instantiated, and POSITION_NONE makes
 * notifyDataSetChanged instantiate all of them again.
 */
package app.emoticon;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import app.meldenia.ui.MeldeniaGroupView;
import app.meldenia.ui.CustomEmoticonView;
import app.meldenia.ui.BrariNorEmoticonView;
import app.meldenia.ui.PagedScrollView;
import app.log.AppLogger;
import app.log.LogConfig;
import app.file.share.BrariNorUCNavi;
import meldenia.view.MeldeniaManager;
import meldenia.view.MeldeniaUtils;
import emoticon.CustomEmoticonManager;
import androidx.viewpager.widget.PagerAdapter;

import com.drabenia.android.brarinor.lib.data.meldenia.MeldeniaDetailData;
import com.drabenia.android.brarinor.lib.data.meldenia.MeldeniaGroupData;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Pages the palette. Fixed pages come first, then one page per meldenia group. Views are kept in
 * fields and in viewCache, so they are reused after destroyItem.
 */
public final class MeldeniaPagerAdapter extends PagerAdapter {
    public final MeldeniaPanelView presenter;
    public BrariNorEmoticonView settingView = null;
    public CustomEmoticonView customEmoticonView = null;
    public MeldeniaGroupView favoriteView = null;
    /**
     * Maps a group's productSeq to its MeldeniaGroupView; nothing here removes entries, so a group
     * keeps one view for the adapter's life.
     */
    public final HashMap viewCache = new HashMap();

    public MeldeniaPagerAdapter(MeldeniaPanelView presenter) {
        this.presenter = presenter;
    }

    public final MeldeniaGroupView getGroupView(MeldeniaGroupData groupData) {
        HashMap hashMap = this.viewCache;
        // The cache is looked up only for a non-null group; a null group always gets a new view.
        MeldeniaGroupView meldeniaView = (groupData == null || hashMap == null || !hashMap.containsKey(groupData.productSeq)) ? null : (MeldeniaGroupView) hashMap.get(groupData.productSeq);
        if (meldeniaView == null) {
            // BrariNor meldenia groups use their own view dimensions. Every other group, and the null
            // group, uses the Cy dimensions.
            if (groupData == null || !MeldeniaUtils.isBrariNorMeldenia(groupData.productSeq)) {
                meldeniaView = new MeldeniaGroupView(this.presenter.context, KeyboardOverlayManager.mMeldeniaCyViewWidth, KeyboardOverlayManager.mMeldeniaCyViewHeight);
            } else {
                meldeniaView = new MeldeniaGroupView(this.presenter.context, KeyboardOverlayManager.mMeldeniaNateViewWidth, KeyboardOverlayManager.mMeldeniaNateViewHeight);
            }
            // The due date is set only when the view is created, so a cached view keeps the date
            // it was first given.
            if (groupData != null && groupData.dueTo != null && !"".equals(groupData.dueTo)) {
                meldeniaView.setDueDate(groupData.dueTo);
            }
            // The null group's view is not cached, so each error page gets a fresh view.
            if (groupData != null) {
                hashMap.put(groupData.productSeq, meldeniaView);
            }
        }
        return meldeniaView;
    }

    @Override
    public void destroyItem(ViewGroup viewGroup, int index, Object object) {
        // Only detaches the view; the field or the cache still holds it for the next
        // instantiateItem.
        viewGroup.removeView((View) object);
    }

    @Override
    public int getCount() {
        return MeldeniaPanelView.palletGroupCountOf(this.presenter);
    }

    /**
     * Every page is rebuilt after notifyDataSetChanged.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        MeldeniaPanelView presenter = this.presenter;
        PagedScrollView columnView2 = null;
        // pages 0-2 are fixed (favorites, custom emoticons, BrariNor emoticons); meldenia groups follow
        if (position == 0) {
            if (favoriteView == null) {
                favoriteView = new MeldeniaGroupView(presenter.context, KeyboardOverlayManager.mMeldeniaWidth, KeyboardOverlayManager.mMeldeniaHeight);
                favoriteView.setTag(Integer.valueOf(0));
            }
            // The favorite list is fetched again on every instantiation, so a rebuilt page shows
            // the current favorites.
            favoriteView.setMeldeniaList(presenter.activeIconAdapter, MeldeniaManager.getInstance(presenter.context).getMeldeniaFavoriteList());
            columnView2 = favoriteView;
        } else if (position == 1) {
            if (customEmoticonView == null) {
                customEmoticonView = new CustomEmoticonView(presenter.context);
                customEmoticonView.setTag(Integer.valueOf(1));
            }
            // The custom emoticon list is reloaded from CustomEmoticonManager on every
            // instantiation.
            customEmoticonView.setCustomEmoticonList(presenter.customEmoticonAdapter, CustomEmoticonManager.getInstance(presenter.context).reloadCutomEmoticonList());
            columnView2 = customEmoticonView;
        } else if (position == 2) {
            if (settingView == null) {
                settingView = new BrariNorEmoticonView(presenter.context);
                settingView.setTag(Integer.valueOf(2));
                // The listener is set only when the view is first created.
                settingView.setListener(presenter.emoticonAdapter);
            }
            columnView2 = settingView;
        } else if (position > 2) {
            // Group pages are offset by the three fixed pages, so position 5 reads group item 2.
            MeldeniaGroupData meldeniaGroupItem = presenter.groupAdapter.getMeldeniaGroupItem(position - 3);
            if (meldeniaGroupItem != null) {
                MeldeniaGroupView groupView = getGroupView(meldeniaGroupItem);
                groupView.setTag(Integer.valueOf(position));
                Context context = presenter.context;
                ArrayList<MeldeniaDetailData> meldeniaItemList = MeldeniaManager.getInstance(context).getMeldeniaItemList(meldeniaGroupItem.productSeq);
                // With no cached items, the group's list is requested and the view is returned
                // without a list set.
                if (meldeniaItemList == null || meldeniaItemList.size() <= 0) {
                    BrariNorUCNavi.reqGetReceiveMeldeniaList(context, meldeniaGroupItem.listNo, meldeniaGroupItem.storeSeq, meldeniaGroupItem.productSeq);
                } else {
                    groupView.setMeldeniaList(presenter.activeIconAdapter, meldeniaItemList);
                }
                columnView2 = groupView;
            } else {
                // A missing group gets an error view.
                MeldeniaGroupView groupView2 = getGroupView(null);
                groupView2.setTag(Integer.valueOf(position));
                groupView2.setError(true);
                columnView2 = groupView2;
            }
        }
        if (columnView2 != null) {
            View view = (View) columnView2;
            // Removed first because a reused view may still be attached; addView on a view that
            // already has a parent throws IllegalStateException.
            container.removeView(view);
            container.addView(view);
            try {
                // Only the custom emoticons' page offers its add button. A failure here is only
                // logged, and the page is still returned.
                columnView2.showAddButton(position == 1 ? View.VISIBLE : View.GONE);
            } catch (Exception e) {
                if (LogConfig.LOG_ENABLE) {
                    AppLogger.logException(e);
                }
            }
        }
        // Null for a negative position, since no branch matches it.
        return columnView2;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself, so identity is the match.
        return view == object;
    }
}
