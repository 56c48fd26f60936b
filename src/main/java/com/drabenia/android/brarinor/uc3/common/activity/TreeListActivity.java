/*
 * Tree list screen that wires a TreeListFragment to the tree receiver and offers the
 * menu_memberlist menu in two ways: as a popup anchored to a view and as the system options menu.
 * onCreate runs initTreeViews, then setTreeListFragment, then registTreeReceiver. A fragment
 * assigned in initTreeViews is therefore already set as the receive listener when the receiver is
 * registered. Both menu paths end in handleMoreMenuItem, and both are held back while the fragment
 * has no tree id. onDestroy unregisters the receiver and clears the TreeManager instance.
 */
package com.drabenia.android.brarinor.uc3.common.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.uc3.tree.TreeListFragment;
import com.drabenia.android.brarinor.uc3.tree.TreeSpinnerTitle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.buddy3.BuddyManager;
import app.log.AppLogger;
import app.log.LogConfig;
import androidx.appcompat.view.ContextThemeWrapper;
import app.tree.TreeManager;
import app.util3.AndroidUtil;

public class TreeListActivity extends TreeBaseActivity {

	public static final int NONE = 0;
	
	/**
	 * Holds the most recently opened popup so that closeMoreMenu can dismiss it.
	 */
	public PopupMenu moreMenu = null;
	public boolean mIsSelectMode = false;
	
	public TreeListFragment treeListFragment = null;
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Any open tree spinner and popup are closed on every configuration change.
		super.onConfigurationChanged(newConfig);
		
		if (treeListFragment != null) {
			TreeSpinnerTitle treeSpinnerTitle = treeListFragment.treeSpinnerTitle;
			if (treeSpinnerTitle != null) {
				treeSpinnerTitle.closeTreeSpinner();
			}
		}
		closeMoreMenu();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initTreeViews is empty here, so setTreeListFragment returns at once unless
		// treeListFragment was assigned before it runs.
		initTreeViews();
		setTreeListFragment();
		registTreeReceiver();

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		if(menu != null) {
			getMenuInflater().inflate(R.menu.menu_memberlist, menu);
		}

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		if (receiver != null) {
			LocalBroadcastManager.getInstance(mContext).unregisterReceiver(receiver);
			receiver = null;
		}
		// Clears the shared TreeManager instance when this screen is destroyed.
		TreeManager.clearInstance();
	}

	@Override 
	public boolean onOptionsItemSelected(MenuItem item) {
		// Every item is reported as consumed, including ids that handleMoreMenuItem ignores.
		handleMoreMenuItem(item);
		return true;
	}

	@Override
	public void onOptionsMenuClosed(Menu menu) {
		super.onOptionsMenuClosed(menu);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Returning false keeps the options menu hidden until the fragment has a non-empty tree
		// id.
		if(treeListFragment == null || treeListFragment.mTreeId == null || "".equals(treeListFragment.mTreeId) || menu == null) return false;
		return super.onPrepareOptionsMenu(menu);
	}

	public void openMoreMenu(View anchor) {
		try {
			
			// The popup is built on a context themed with R.style.popupRoundStyle so that it takes
			// that style.
			ContextThemeWrapper roundPopup = new ContextThemeWrapper(mContext,R.style.popupRoundStyle);
			
			moreMenu = new PopupMenu(roundPopup, anchor);
			moreMenu.getMenuInflater().inflate(R.menu.menu_memberlist, moreMenu.getMenu());
			
			Menu menuCheck = moreMenu.getMenu();
			boolean moreMenuOpen = true;
			// Uses the same tree id condition as onPrepareOptionsMenu; when it fails, the popup is
			// built but not shown.
			if(treeListFragment == null || treeListFragment.mTreeId == null || "".equals(treeListFragment.mTreeId) || menuCheck == null) {
				moreMenuOpen = false;
			} 
			
			if(moreMenuOpen){
				moreMenu.setOnMenuItemClickListener(new MoreMenuItemClickListener(this));
				moreMenu.show();
			}

		} catch (Exception e) {
			if (LogConfig.LOG_ENABLE)
				AppLogger.e(e);
			// If building the popup throws, the system options menu opens instead, and
			// onPrepareOptionsMenu still gates it.
			openOptionsMenu();
		}
	}

	public void closeMoreMenu() {
		try {			
			if (moreMenu != null)
				moreMenu.dismiss();
		} catch (Exception e) {
			// The nested try keeps a failure during logging from leaving this method.
			try {
				if (LogConfig.LOG_ENABLE)
					AppLogger.e(e);
			} catch (Exception exception) {
				if (LogConfig.LOG_ENABLE)
					AppLogger.e(exception);
			}
		}
	}

	@Override
	public void openOptionsMenu() {
		super.openOptionsMenu();
	}

	public final void handleMoreMenuItem(final MenuItem item) {
		// A null item maps to -1, which falls to the default case and does nothing.
		final int id = item != null ? item.getItemId() : -1;

		switch (id) {
		case R.id.action_send_mail:
			// Each case returns early when there is no fragment, since every action needs its tree
			// id or adapter.
			if(treeListFragment == null) return;
			try {
				TreeManager.getInstance(mContext).sendMessage(this, treeListFragment.mTreeId);
			} catch (Exception e) {
				if (LogConfig.LOG_ENABLE)
					AppLogger.e(e);
			}
			break;

		case R.id.action_expand_all:
			if(treeListFragment == null) return;
			try {
				treeListFragment.getTreeAdapter().expandAll();
			} catch (Exception e) {
				if (LogConfig.LOG_ENABLE)
					AppLogger.e(e);
			}
			break;

		case R.id.action_collapse_all:
			if(treeListFragment == null) return;
			try {
				treeListFragment.getTreeAdapter().collapseAll();
			} catch (Exception e) {
				if (LogConfig.LOG_ENABLE)
					AppLogger.e(e);
			}
			break;

		case R.id.action_refresh:
			// The keyboard is hidden even when the fragment check below returns early.
			AndroidUtil.hideKeyboard(this);
			if(treeListFragment == null ) return ;
			try {
				// In the shown code, closeProgressDialog is called only from TreeActionReceiver
				// handlers such as TREE_SYNC_COMPLETED. The steps run in order: buddy info is
				// reloaded, member status is cleared, and then the current tree is synced.
				showProgressDialog();
				BuddyManager.getInstance(mContext).refreshBuddyInfos(mContext, "uc3_tree_list");
				TreeManager.getInstance(mContext).clearTreeMemberStatus();
				TreeManager.getInstance(mContext).syncTreeData(treeListFragment.mTreeId, true);
			} catch (Exception e) {
				if (LogConfig.LOG_ENABLE)
					AppLogger.e(e);
			}
			break;
					
		default:
			
			break;
		}
	}
	
	public void setTreeListFragment(){
		if(treeListFragment == null) return;
		treeListFragment.setOnMenuClickListener(new MoreMenuClickListener(this));
		// INVISIBLE hides the fragment layout while keeping its space in the layout.
		treeListFragment.setTreeFragmentLayoutVisibility(View.INVISIBLE);
		// Passes the fragment's own listener, so receiver events reach the fragment.
		setEllaVioReceiverListener(treeListFragment.receiveListener);
	}
	
	public void initTreeViews() {
	}
}
