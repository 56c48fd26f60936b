/*
 * Emoticon and meldenia pallet panel that pairs a horizontal group-button list with a
 * non-swipeable pager of pallet pages. Pages 0 to 2 are fixed, and each meldenia group adds one
 * more page, so pager position p maps to group p - 3. Group buttons and page changes come back
 * through the static entry points into setButtonClicked and setPageSelected, which keep the group
 * selection, the delete button and per-page scroll state in step. Group data comes from
 * MeldeniaManager; a group with no cached items is requested through BrariNorUCNavi, and the
 * result is later pushed in through setMeldeniaItemView or setMeldeniaErrorView.
 */
package app.emoticon;

import app.msg.ui.MeldeniaEmoticonListener;
import app.buddy.ViewClickHandler;
import app.meldenia.ui.MeldeniaGroupAdapter;
import app.meldenia.ui.MeldeniaItemHolder;
import app.meldenia.ui.MeldeniaGroupView;
import app.meldenia.ui.CustomEmoticonView;
import app.meldenia.ui.PagedScrollView;
import meldenia.view.MeldeniaManager;
import emoticon.CustomEmoticonManager;
import app.file.share.BrariNorUCNavi;
import app.log.AppLogger;
import app.log.LogConfig;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.lib.data.meldenia.MeldeniaDetailData;
import com.drabenia.android.brarinor.lib.data.meldenia.MeldeniaGroupData;
import com.drabenia.android.brarinor.uclib.extchar.view.NonSwipeableViewPager;

import java.util.ArrayList;

/**
 * Pager pages: 0 = favorite acticons, 1 = custom emoticons, 2 = emoticons,
 * 3 and up = meldenia groups.
 */
public class MeldeniaPanelView extends RelativeLayout {

	public static final int CUSTOM_EMOTICON_SIZE_THUMB_PALLET = 50;
	public static final int CUSTOM_EMOTICON_SIZE_THUMB_EDIT = 30;
	
	public static final int SCROLL_HORIZONTAL = 0;
	public static final int SCROLL_VERTICAL = 1;

	/**
	 * Fixed to vertical, so isHorizontalScroll returns false and deselection takes the
	 * setMeldeniaItemDeselect path.
	 */
	public static final int PALLET_SCROLL_DIRECTION = SCROLL_VERTICAL;
	
	public Context context = null;
	public EmoticonEventListener listener = null;
	
	/**
	 * Each bridge holds this panel and forwards the events of one page kind back to it.
	 */
	public final CustomEmoticonEventBridge customEmoticonAdapter = new CustomEmoticonEventBridge(this);
	public final EmoticonEventBridge emoticonAdapter = new EmoticonEventBridge(this);
	public final MeldeniaEventBridge activeIconAdapter = new MeldeniaEventBridge(this);
	
	public ImageView deleteEmoticonButton = null;
	
	public final MeldeniaGroupEventBridge groupCallback = new MeldeniaGroupEventBridge(this);
	public RecyclerView groupRecyclerView = null;
	public MeldeniaGroupAdapter groupAdapter = null;

	public ImageView deselectImage;

	public MeldeniaPagerAdapter mPagerAdapter = null;
	public NonSwipeableViewPager mPager = null;
	
	// page state: 1 = scroll to first position, 2 = scroll to last position, 0 = nothing pending
	public final SparseIntArray pageStates = new SparseIntArray();

	//layout
	public MeldeniaPanelView(Context context) {
		super(context);
		this.context = context;
		initView(context);
	}

	public MeldeniaPanelView(Context paramContext, AttributeSet attrs) {
		super(paramContext, attrs);
		context = paramContext;
		initView(paramContext);
	}

	public MeldeniaPanelView(Context paramContext, AttributeSet attrs, int defStyleAttr) {
		super(paramContext, attrs, defStyleAttr);
		context = paramContext;
		initView(paramContext);
	}

	// Entry points for the pager adapter, group list and page change helpers.
	public static int palletGroupCountOf(MeldeniaPanelView view) {
		return view.getPalletGroupCount();
	}

	public static void performButtonClick(MeldeniaPanelView view, int position) {
		view.setButtonClicked(position);
	}

	public static void performPageSelected(MeldeniaPanelView view, int position) {
		view.setPageSelected(position);
	}

	/**
	 * Order matters: the group adapter is created before the pager and the group load, since
	 * loadMeldeniaGroupList returns 0 without it.
	 */
	public final void initView(Context paramContext) {
		LayoutInflater.from(paramContext).inflate(R.layout.chat_meldenia_view, this);
		deleteEmoticonButton = (ImageView) findViewById(R.id.button_delete_emoticon);
		deleteEmoticonButton.setOnClickListener(new ViewClickHandler(this, 13));
		groupRecyclerView = (RecyclerView) findViewById(R.id.meldenia_group_list_view);
		groupAdapter = new MeldeniaGroupAdapter(context, this, groupCallback);
		initPalletGroupViewPager();
		loadMeldeniaGroupList();
		// Clears any group selection, then opens the emoticon page, page 2, by default.
		groupAdapter.clearAllSelectedMeldeniaGroup();
		setDeselectMeldeniaView();
		setPalletGroupPosition(2);
	}

	public void initPalletGroupViewPager() {
		mPagerAdapter = new MeldeniaPagerAdapter(this);
		mPager = (NonSwipeableViewPager) findViewById(R.id.meldenia_pager);
		mPager.setAdapter(mPagerAdapter);
		mPager.addOnPageChangeListener(new PageChangeListener(this));
	}

	public void setOnExtCharLayoutListener(EmoticonEventListener cb){
		listener = cb;
	}
	
	//meldenia
	private void setButtonClicked(int position) {
		// Positions 0 to 2 are fixed pages. Higher positions are meldenia groups at index position
		// - 3, so position 5 is group 2.
		switch (position) {
		case 0:
			setPalletGroupPosition(0);
			break;

		case 1:
			setPalletGroupPosition(1);
			break;

		case 2:
			setPalletGroupPosition(2);
			break;
		default:
			setPalletGroupPosition(position);
			
			// The callback set through setOnExtCharLayoutListener must also implement
			// MeldeniaEmoticonListener, or this cast throws.
			if (listener != null) ((MeldeniaEmoticonListener) listener).onSetGroupMeldenia();
			
			// When group data failed to load, the list is redrawn and the selected group's page is
			// marked in error instead of loading items.
			if(isGroupDataError()) {
				groupAdapter.notifyDataSetChanged();
				MeldeniaGroupView groupView = getGroupView(groupAdapter.getSelectMeldeniaGroupItemPosition());
				if (groupView != null) groupView.setError(true);
			}
			else {
				position -= 3;
				groupAdapter.setSelectedMeldeniaGroupItem(position);
				MeldeniaGroupData meldeniaGroup = groupAdapter.getMeldeniaGroupItem(position);
				// A missing group leaves the page unchanged; otherwise its items are shown or
				// requested.
				if(meldeniaGroup != null)
					setMeldeniaItemView(meldeniaGroup.listNo, meldeniaGroup.storeSeq, meldeniaGroup.productSeq);
			}
		}
	}

	private void setDeleteEmoticonButton(boolean visible) {
		if (deleteEmoticonButton != null) {
			deleteEmoticonButton.setVisibility( visible ? VISIBLE : GONE );
		}
	}
	
	private void setPageSelected( int position) {

		// Every group button is reset before the one matching this page is highlighted.
		groupAdapter.initGroupBtnSelect();

		switch (position) {
        case 0:
    		setDeleteEmoticonButton(false);
    		groupAdapter.setFavoriteBtnSelect(true);
			break;

		case 1:
    		setDeleteEmoticonButton(true);
    		groupAdapter.setUserEmoticonBtnSelect(true);
			break;
			
		case 2:
    		setDeleteEmoticonButton(true);
    		groupAdapter.setEmoticonBtnSelect(true);
			break;

		default:
    		setDeleteEmoticonButton(false);
        }

		// For fixed pages 0 to 2 this passes a negative index.
		groupAdapter.setSelectedMeldeniaGroupItem(position - 3);
		groupRecyclerView.smoothScrollToPosition(position);
		
		try {
			// Positions never recorded read as 0, meaning no pending scroll.
			final int state = pageStates.get(position);

			// After page p is selected, p + 1 is marked 1 and p - 1 is marked 2. Example: on page
			// 4, moving to 5 finds state 1 and scrolls to the top; moving back to 4 then finds
			// state 2 and scrolls to the bottom.
			if (state == 2) {
				final View page = mPager.findViewWithTag(position);
				if (page instanceof PagedScrollView) {
					((PagedScrollView) page).moveLastPosition();
				}
				// Each pending scroll is consumed once, so returning to a page later does not move
				// it again.
				pageStates.put(position, 0);
			}
			else if (state == 1) {
				final View page = mPager.findViewWithTag(position);
				if (page instanceof PagedScrollView) {
					((PagedScrollView) page).moveFirstPosition();
				}
				pageStates.put(position, 0);
			}
			pageStates.put(position + 1, 1);
			pageStates.put(position - 1, 2);
		}
		catch (Exception e) {if (LogConfig.LOG_ENABLE) AppLogger.logException(e);}
	}

	
	private void setPalletGroupPosition(int position) {
		// The state must be set before setCurrentItem, because the page-change listener reads it
		// and opens a directly chosen page at its first position.
		pageStates.put(position, 1);
		mPager.setCurrentItem(position);
	}
	
	private int getPalletGroupCount() {
		final int actionGroup = (groupAdapter != null) ? groupAdapter.getMeldeniaGroupCount() : 0;
		// Three fixed pages plus one per group; with no adapter or no groups the pager has 3
		// pages.
		return 3 + actionGroup;
	}
	
	public boolean isGroupDataError() {
		if (groupAdapter != null) return groupAdapter.isError();
		// Without an adapter the data is treated as in error.
		return true;
	}
	
	public final MeldeniaGroupView getGroupView(int groupPosition) {
		// Pages are looked up by tag, and group p is tagged p + 3. The result is null when that
		// page is not created or is not an MeldeniaGroupView.
		View page = mPager.findViewWithTag((groupPosition  + 3));
		if (page instanceof MeldeniaGroupView) return (MeldeniaGroupView) page;
		return null;
	}
	
	public boolean isHorizontalScroll() {
		if(PALLET_SCROLL_DIRECTION == SCROLL_HORIZONTAL) return true;
		return false;
	}
	
	//data
	public int loadMeldeniaGroupList() {
		
		// Returns 0 without touching the list view when the adapter is not built yet.
		if(groupAdapter == null) return 0;
		
		final LinearLayoutManager horizontal_layout_manager = new LinearLayoutManager(context);
		horizontal_layout_manager.setOrientation(LinearLayoutManager.HORIZONTAL);
		groupRecyclerView.setLayoutManager(horizontal_layout_manager);
		
		groupRecyclerView.setAdapter(groupAdapter);

		final ArrayList<MeldeniaGroupData> groupList = MeldeniaManager.getInstance(context).getFilterdMeldeniaGroupList();
		
		// An empty or null list sets the error flag, which setButtonClicked checks before loading
		// a group.
		groupAdapter.setError((groupList == null || groupList.size() <= 0));
		groupAdapter.setData(groupList);
		
		// Refreshing the pager lets its page count follow the new group count.
		if(mPagerAdapter != null) mPagerAdapter.notifyDataSetChanged();
	
		int group_count = 0;
		if(groupList != null) group_count = groupList.size();
		
		return group_count;
	}

	public MeldeniaGroupData getSelectActionGroupData() {
		try {
		
			if(groupAdapter != null)  {
				int position = groupAdapter.getSelectMeldeniaGroupItemPosition();
				// With no group selected, the first group is returned.
				if(position == -1) position = 0;
				
				return groupAdapter.getMeldeniaGroupItem(position);
			}
		}
		catch (Exception e) {if (LogConfig.LOG_ENABLE) AppLogger.logException(e);}

		return null;
	}
	
	
	/**
	 * Refills page 0 with the favorite list only when that page exists and is an
	 * MeldeniaGroupView.
	 */
	public void refreshMeldeniaFavorite() {
		try {
			//set favorite meldenia
			final View page = mPager.findViewWithTag(0);
			if (page instanceof MeldeniaGroupView) {
				((MeldeniaGroupView) page).setMeldeniaList(activeIconAdapter, MeldeniaManager.getInstance(context).getMeldeniaFavoriteList());
			}
		}
		catch (Exception e) {if (LogConfig.LOG_ENABLE) AppLogger.logException(e);}
	}
	
	/**
	 * Reloads the custom emoticon list into page 1 when that page exists.
	 */
	public void refreshCustomEmoticon() {
		try {
			//set custom emoticon
			final View page = mPager.findViewWithTag(1);
			if (page instanceof CustomEmoticonView) {
				((CustomEmoticonView) page).setCustomEmoticonList(customEmoticonAdapter,
						CustomEmoticonManager.getInstance(context).reloadCutomEmoticonList());
			}
		}
		catch (Exception e) {if (LogConfig.LOG_ENABLE) AppLogger.logException(e);}
	}

	public void refreshPalletView() {
		loadMeldeniaGroupList();
	}
	
	//ui
	public void setMeldenia(MeldeniaItemHolder holder) {
		activeIconAdapter.setMeldenia(holder);
	}
	
	public boolean isMeldeniaExist() {
		// True for any group page, position 3 or higher.
		final int position = mPager.getCurrentItem() - 3;
		if (position >= 0) return true;
		return false;
	}
	
	public void setMeldeniaItemView(int listNo, String storeSeq, String productSeq) {
		ArrayList<MeldeniaDetailData> list = MeldeniaManager.getInstance(context).getMeldeniaItemList(productSeq);
		// No cached items for the product triggers a request; the page is filled when the result
		// arrives through this method or setMeldeniaErrorView.
		if(list == null || list.size() <= 0) {
			BrariNorUCNavi.reqGetReceiveMeldeniaList(context, listNo, storeSeq, productSeq);
		}
		else {
			// The page is located through the group's position for productSeq, which getGroupView
			// turns into tag position + 3.
			MeldeniaGroupView groupView = getGroupView(groupAdapter.getMeldeniaGroupItemPosition(productSeq));
			if (groupView != null) {
				groupView.setError(false);
				groupView.setMeldeniaList(activeIconAdapter, list);
			}
		}
	}
	
	public void setMeldeniaErrorView(String productSeq) {
		MeldeniaGroupView groupView = getGroupView(groupAdapter.getMeldeniaGroupItemPosition(productSeq));
		if(groupView != null) groupView.setError(true);
	}
	
	public void setDeselectMeldeniaView() {
		try {

			MeldeniaManager.getInstance(context).initSelectedMeldeniaPosition();

			
			// With no selection (-1) this gives tag 2. Only an MeldeniaGroupView page is updated below.
			int position = groupAdapter.getSelectMeldeniaGroupItemPosition() + 3;
			
			View page = mPager.findViewWithTag(position);
			
			if(page == null) {
				// Falls back to page 0 only when the pager shows the favorites page.
				if(mPager.getCurrentItem() == 0) {
					page = mPager.findViewWithTag(0);
				}
			}
			
			if (page instanceof MeldeniaGroupView) {
				if(isHorizontalScroll()) (((MeldeniaGroupView) page)).notifyDataSetChanged();
				else ((MeldeniaGroupView) page).setMeldeniaItemDeselect(deselectImage);
			}
		}
		catch (Exception e) {if (LogConfig.LOG_ENABLE) AppLogger.logException(e);}
	}
	
	public void setPalletViewAfterSetting(){
		loadMeldeniaGroupList();
		groupAdapter.clearAllSelectedMeldeniaGroup();
		setDeselectMeldeniaView();
		
		// Resets to the emoticon page and highlights its button.
		setPalletGroupPosition( 2 );
		groupAdapter.initGroupBtnSelect();
		groupAdapter.setEmoticonBtnSelect(true);
	}
}
