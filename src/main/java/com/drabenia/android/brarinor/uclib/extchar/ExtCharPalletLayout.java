/*
 * A pallet view that pairs a horizontal RecyclerView of meldenia groups with a
 * NonSwipeableViewPager of pages. Group data comes from MeldeniaManager and sits in
 * MeldeniaGroupAdapter, which also holds the selected group position. Group pages are found
 * through a tag equal to the group position plus 3. Emoticon and meldenia picks, tab clicks and
 * group changes are passed on to the ExtCharLayoutListener.
 */
package com.drabenia.android.brarinor.uclib.extchar;

import Uxpp.UC.R;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import app.util3.AndroidUtil;
import com.drabenia.android.brarinor.lib.log.DebugLog;
import com.drabenia.android.brarinor.lib.util.CalendarUtil;
import com.drabenia.android.brarinor.lib.data.meldenia.MeldeniaDetailData;
import com.drabenia.android.brarinor.lib.data.meldenia.MeldeniaGroupData;
import com.drabenia.android.brarinor.lib.data.meldenia.CustomEmoticonData;
import com.drabenia.android.brarinor.uclib.BuddyActionHelper;
import com.drabenia.android.brarinor.uclib.extchar.meldenia.MeldeniaErrorListener;
import app.meldenia.ui.MeldeniaGroupAdapter;
import com.drabenia.android.brarinor.uclib.extchar.meldenia.MeldeniaLayout;
import meldenia.view.MeldeniaManager;
import com.drabenia.android.brarinor.uclib.extchar.meldenia.MeldeniaSelectListener;
import com.drabenia.android.brarinor.uclib.extchar.emoticon.CustomEmoticonListener;
import com.drabenia.android.brarinor.uclib.extchar.emoticon.EmoticonSelectListener;
import com.drabenia.android.brarinor.uclib.extchar.emoticon.BrariNorEmoticonData;
import com.drabenia.android.brarinor.uclib.extchar.view.NonSwipeableViewPager;

import java.util.ArrayList;

/**
 * Pages 0 to 2 of the pager are fixed. Each page from 3 onward belongs to one meldenia group and is
 * tagged with its page index.
 */
public class ExtCharPalletLayout extends RelativeLayout implements MeldeniaSelectListener, MeldeniaErrorListener, EmoticonSelectListener, CustomEmoticonListener {
    public Context context = null;
    private ExtCharLayoutListener listener = null;
    private androidx.recyclerview.widget.RecyclerView meldeniaGroupList = null;
    public MeldeniaGroupAdapter meldeniaGroupAdapter = null;
    public NonSwipeableViewPager pager = null;
    public PalletPagerAdapter pagerAdapter = null;
    /**
     * Each page position passed to setPalletGroupPosition is recorded here with the value 1.
     */
    SparseIntArray pagePositions = new SparseIntArray();

    public ExtCharPalletLayout(Context context) {
        super(context);
        this.context = context;
        initLayout(context);
    }

    public ExtCharPalletLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initLayout(context);
    }

    public ExtCharPalletLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initLayout(context);
    }

    /**
     * Must be called before any selection, tab click or group switch, because those callbacks use
     * the listener without a null check.
     */
    public void setOnExtCharLayoutListener(ExtCharLayoutListener listener) {
        this.listener = listener;
    }

    @Override
    public void setBrariNorEmoticon(BrariNorEmoticonData emoticonData) {
        this.listener.onBrariNorEmoticonSelected(emoticonData);
    }

    @Override
    public void setCustomEmoticon(CustomEmoticonData emoticon) {
        this.listener.onCustomEmoticonSelected(emoticon);
    }

    @Override
    public void setMeldenia(MeldeniaDetailData meldeniaData) {
        this.listener.onMeldeniaSelected(meldeniaData);
    }

    @Override
    public final void openMeldeniaShop() {
        // When groups exist, the selected group opens, or the first one when nothing is selected.
        // With no groups, or when no group data is found, the general shop opens instead.
        if (!isMeldeniaGroupEmpty()) {
            MeldeniaGroupData group = getSelectActionGroupData();
            if (group != null) {
                BuddyActionHelper.showMeldeniaGroup(getContext(), group.groupNum, group.groupName, group.groupId);
                return;
            }
        }
        BuddyActionHelper.showMeldeniaShop(getContext());
    }

    @Override
    public final void onTabClicked() {
        this.listener.onPalletTabClicked();
    }

    /**
     * The adapter must exist before loadMeldeniaGroups, which does nothing without it. The pager
     * must exist before initSelection and refreshCurrentMeldenia, which look up its pages by tag.
     */
    private void initLayout(Context context) {
        LayoutInflater.from(context).inflate(R.layout.extchar_pallet_all, this);
        meldeniaGroupList = (androidx.recyclerview.widget.RecyclerView) this.findViewById(R.id.btn_action_group_list);
        findViewById(R.id.layout_btn_gift_shop);
        findViewById(R.id.btn_gift_shop);
        CalendarUtil.getDayNightMode();
        meldeniaGroupAdapter = new MeldeniaGroupAdapter(context.getApplicationContext(), this, this);
        loadMeldeniaGroups();
        initPager();
        meldeniaGroupAdapter.initSelection();
        refreshCurrentMeldenia();
    }

    @Override
    public final void setMeldeniaGroupMode(int newPosition) {
        // Positions 0 to 2 are the fixed pages. Any other position is an meldenia tab position.
        switch (newPosition) {
            case 0: {
                setPalletGroupPosition(0);
                break;
            }
            case 1: {
                setPalletGroupPosition(1);
                break;
            }
            case 2: {
                setPalletGroupPosition(2);
                break;
            }
            default: {
                // For example, tab position 5 maps to group index 2, which is shown as page 5 and
                // then loaded as group 2.
                int index = toGroupPosition(newPosition);
                setPalletGroupPosition(index + 3);
                listener.onMeldeniaGroupShown();
                int position = index;
                Object[] logObjects = new Object[]{"refreshMeldeniaGroupMode newPosition=", position};
                DebugLog.e();
                // With no groups there is nothing to load, so the current group page is put into
                // its error state instead.
                if (isMeldeniaGroupEmpty()) {
                    meldeniaGroupAdapter.notifyDataSetChanged();
                    MeldeniaLayout currentMeldeniaLayout = getCurrentMeldeniaLayout();
                    if (currentMeldeniaLayout != null) {
                        currentMeldeniaLayout.setError(true);
                    }
                    break;
                }
                setMeldeniaGroupItemsView(position);
            }
        }

    }

    private void setPalletGroupPosition(int position) {
        pagePositions.put(position, 1);
        pager.setCurrentItem(position);
    }

    private boolean isMeldeniaGroupEmpty() {
        return meldeniaGroupAdapter != null ? meldeniaGroupAdapter.empty : true;
    }

    public MeldeniaGroupData getSelectActionGroupData() {
        try {
            if (this.meldeniaGroupAdapter != null) {
                int selectedPosition = this.meldeniaGroupAdapter.getSelectedPosition();
                // With no selection yet, the first group is used.
                if (selectedPosition == androidx.recyclerview.widget.RecyclerView.NO_POSITION) {
                    selectedPosition = 0;
                }
                return meldeniaGroupAdapter.getGroupData(selectedPosition);
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }

    public final void loadMeldeniaGroups() {
        ArrayList<MeldeniaGroupData> groupsData = MeldeniaManager.getInstance(this.context).getGroupList();
        if (groupsData != null) {
            // An outdated list is cleared and fetched again from the manager, which may return
            // null; null is then treated as an empty group list.
            if (MeldeniaManager.getInstance(this.context).isGroupListOutdated(groupsData)) {
                groupsData.clear();
                groupsData = MeldeniaManager.getInstance(this.context).getGroupList();
            }
        }
        setMeldeniaGroupView(groupsData);
    }

    private void setMeldeniaGroupView(ArrayList<MeldeniaGroupData> meldeniaGroupDatas) {
        if (this.meldeniaGroupAdapter != null) {
            // This flag is what isMeldeniaGroupEmpty reads, so a null or empty list makes the
            // group-dependent paths take their empty branch.
            if (meldeniaGroupDatas == null || meldeniaGroupDatas.size() <= 0) {
                meldeniaGroupAdapter.empty = true;
            } else {
                meldeniaGroupAdapter.empty = false;
            }
            MeldeniaGroupAdapter meldeniaGroupAdapter = this.meldeniaGroupAdapter;
            // The adapter gets a shallow copy, so later changes to the manager's list do not
            // change the rows shown.
            meldeniaGroupAdapter.groupDataList = meldeniaGroupDatas != null ? (ArrayList<MeldeniaGroupData>) meldeniaGroupDatas.clone() : new ArrayList<MeldeniaGroupData>();
            meldeniaGroupAdapter.notifyDataSetChanged();
            androidx.recyclerview.widget.LinearLayoutManager layoutManager = new androidx.recyclerview.widget.LinearLayoutManager(this.context);
            // 0 is LinearLayoutManager's horizontal orientation, so the groups scroll sideways.
            layoutManager.setOrientation(0);
            this.meldeniaGroupList.setLayoutManager(layoutManager);
            this.meldeniaGroupList.setAdapter(this.meldeniaGroupAdapter);
        }
    }

    private void setMeldeniaGroupItemsView(int position) {
        if (meldeniaGroupAdapter != null) {
            meldeniaGroupAdapter.setSelectedPosition(position);
            MeldeniaGroupData actiGroupData = meldeniaGroupAdapter.getGroupData(position);
            if (actiGroupData != null) {
                loadMeldeniaItems(actiGroupData.groupNum, actiGroupData.groupName, actiGroupData.groupId);
            }
        }
    }

    public void setMeldeniaErrorView(String groupId) {
        // Maps the group id to its adapter position and from there to the tagged pager page. If no
        // such page exists, nothing changes.
        int meldeniaByPagePosition = this.meldeniaGroupAdapter.getPosition(groupId);
        MeldeniaLayout buddyActiconlayout = getMeldeniaLayout(meldeniaByPagePosition);
        if (buddyActiconlayout != null) {
            buddyActiconlayout.setError(true);
            return;
        }
    }

    public final void loadMeldeniaItems(int groupNum, String groupName, String groupId) {
        ArrayList meldeniaList = MeldeniaManager.getInstance(context).getMeldeniaList(groupId);
        // When the manager has no items for the group, the group's own screen opens instead of
        // filling the page.
        if (meldeniaList != null && meldeniaList.size() > 0) {
            MeldeniaLayout meldeniaLayout = getMeldeniaLayout(meldeniaGroupAdapter.getPosition(groupId));
            if (meldeniaLayout != null) {
                if (meldeniaList == null || meldeniaList.size() <= 0) {
                    meldeniaLayout.setError(true);
                } else {
                    meldeniaLayout.setError(false);
                }
                // Passes this view as the receiver of the items' selection callbacks.
                meldeniaLayout.setItems(this, meldeniaList);
            }
        } else {
            BuddyActionHelper.showMeldeniaGroup(context, groupNum, groupName, groupId);
            return;
        }
    }

    public final void refreshCurrentMeldenia() {
        int pagePosition;
        try {
            // Items are reloaded in the manager before the visible page's item list is refreshed,
            // so the refresh picks up the new data.
            MeldeniaManager.getInstance(this.context).reloadActicons();
            pagePosition = meldeniaGroupAdapter.getSelectedPosition();
            // Uses the same +3 page tag offset as getMeldeniaLayout. Any failure during reload or
            // refresh is ignored.
            View meldeniaPagerView = this.pager.findViewWithTag(pagePosition + 3);
            if (meldeniaPagerView != null && meldeniaPagerView instanceof MeldeniaLayout) {
                ((MeldeniaLayout) meldeniaPagerView).meldeniaItems.refreshItems();
            }
        } catch (Exception e1) {
        }
    }

    private MeldeniaLayout getCurrentMeldeniaLayout() {
        return getMeldeniaLayout(meldeniaGroupAdapter.getSelectedPosition());
    }

    // The first three pager pages precede the meldenia group pages, so group pages are tagged with an offset of 3.
    private MeldeniaLayout getMeldeniaLayout(int position) {
        MeldeniaLayout buddyMeldeniaScrollView;
        // For example, group 0 is the page tagged 3. A missing page, or a view that is not a
        // MeldeniaLayout, gives null.
        View meldeniaPagerView = this.pager.findViewWithTag(position + 3);
        if (meldeniaPagerView == null || !(meldeniaPagerView instanceof MeldeniaLayout)) {
            buddyMeldeniaScrollView = null;
        } else {
            buddyMeldeniaScrollView = (MeldeniaLayout) meldeniaPagerView;
        }
        return buddyMeldeniaScrollView;
    }

    public final void initPager() {
        this.pagerAdapter = new PalletPagerAdapter(ExtCharPalletLayout.this);
        pager = (NonSwipeableViewPager) findViewById(R.id.pager);
        pager.setAdapter(this.pagerAdapter);
        // Where swiping is not supported, paging only happens in code, and the offscreen page
        // limit is set to 0.
        if (!AndroidUtil.isSwipeSupported()) {
            pager.setOffscreenPageLimit(0);
            pager.setSwipeable(false);
        }

        pager.a(new PalletPageChangeListener(this));
    }

    public static int toGroupPosition(int position) {
        // Subtracts 3, the number of fixed pages, so tab position 3 becomes group 0 and 4 becomes
        // group 1.
        return position - (0 + 2) - 1;
    }

}
