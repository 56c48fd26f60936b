/*
 * A title bar widget that shows the joined trees from TreeCache in a spinner and keeps one tree
 * selected. refreshTreeList fills or refreshes the adapter and chooses the position to show. It
 * uses the id passed in, or the last id saved in TreeInfoPreference, and falls back to the first
 * entry. It hides the view when the list is empty. A user pick arrives through setChagnedTreeItem,
 * which updates selectedTreeId, saves it as the last selected tree and tells the EllaVioListener.
 * The touch and select listeners receive this view, so they share its adapter, spinner and
 * selection state.
 */
package com.drabenia.android.brarinor.uc3.tree.view;

import Uxpp.UC.R;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;

import app.util3.AndroidUtil;
import com.drabenia.android.brarinor.lib.data.tree.EllaVioInfo;

import app.ellavio.EllaVioListener;
import app.prefs.TreeInfoPreference;
import app.tree.TreeCache;

import java.util.ArrayList;

public class TreeSpinnerTitle extends LinearLayout{
	Context context;
	Spinner spinner = null;
	private TreeSpinnerAdapter adapter;
	/**
	 * Both widths start at -1 and hold pixel values only after updateDropdownWidths has run.
	 */
	int dropdownWidth=-1;
	int popupWidth=-1;
	float treeNameFontSize = 0;
	public EllaVioListener listener = null;
	public String selectedTreeId="";

	// Recomputes the drop-down and popup widths from the spinner and screen size, each capped at 300dp.
	static void updateDropdownWidths(TreeSpinnerTitle title) {
		try {
			if (title.spinner != null) {
				title.dropdownWidth = title.spinner.getWidth();
				// A spinner that has not been laid out yet reports width 0, so the screen width
				// less 90dp is used in its place.
				if (title.dropdownWidth <= 0) {
					title.dropdownWidth = AndroidUtil.getScreenWidth(title.context) - AndroidUtil.dpToPx(title.context, 90);
				}
			} else {
				title.dropdownWidth = AndroidUtil.getScreenWidth(title.context) - AndroidUtil.dpToPx(title.context, 90);
			}
			if (title.dropdownWidth > AndroidUtil.dpToPx(title.context, 300)) {
				title.dropdownWidth = AndroidUtil.dpToPx(title.context, 300);
			}
			title.popupWidth = AndroidUtil.getScreenWidth(title.context) - AndroidUtil.dpToPx(title.context, 90);
			if (title.popupWidth > AndroidUtil.dpToPx(title.context, 300)) {
				title.popupWidth = AndroidUtil.dpToPx(title.context, 300);
			}
		} catch (Exception e) {
		}
	}

	public TreeSpinnerTitle(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	public TreeSpinnerTitle(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();

	}
	
	/**
	 * Calls onDetachedFromWindow directly and ignores any exception it throws.
	 */
	public final void detachWindow(){
		try {
			onDetachedFromWindow();
		} catch (Exception e) {
		}		
	}
	
	private void initView(){
		LayoutInflater.from(context).inflate(R.layout.tree_spinner, this, true);
		spinner = (Spinner) findViewById(R.id.tree_spinner);	
		spinner.setOnTouchListener(new TreeSpinnerTouchListener(this));
		spinner.setOnItemSelectedListener(new TreeSpinnerSelectListener(this)); 
	}

	public void setTreeNameFontSize(float size) {
		treeNameFontSize = size;
	}	

	private void setSelectTreeInfo(EllaVioInfo treeInfo){
		if(treeInfo != null){
			selectedTreeId = treeInfo.treeId;
		}
	}
	
	public final boolean isSelectedTree(String ellavioId){
		// A null or empty id never matches, even when no tree has been selected and
		// getSelectedTreeId returns "".
		return (ellavioId != null && !"".equals(ellavioId) && ellavioId.equals(getSelectedTreeId())) ? true : false;
	}

	public String getSelectedTreeId(){
		return (selectedTreeId == null) ? "" : selectedTreeId ;
	}
	
	/**
	 * Returns the cache list size, or 0 for a null list, even if a later step throws and the
	 * exception is swallowed.
	 */
	public synchronized final int refreshTreeList(String ellavioId){		
		ArrayList<EllaVioInfo> list = null;

		int result = 0;
		list = TreeCache.getInstance(context).getOrderedJoinEllaVioList();
		if(list != null) result = list.size();
		
		try {
			int listsize = 0;
			if(list != null){
				listsize = list.size();
			}
			
			if(listsize > 0){
				String roomid = ellavioId;
				// With no id passed in, the last saved tree id is used, and an empty id here means
				// the first entry is shown.
				if((roomid == null || "".equals(roomid))){
					roomid = TreeInfoPreference.getInstance(context).lastSelectedTreeId;
				}
				roomid = (roomid == null) ? "" : roomid;
				
				// The adapter is only reused when a target id exists; with an empty id a new
				// adapter is always built and attached.
				if(adapter != null && !"".equals(roomid)){
					adapter.treeList = list;
					adapter.notifyDataSetChanged();
				}else{
					adapter = new TreeSpinnerAdapter(this, context, list, spinner);
					spinner.setAdapter(adapter);
				}

				boolean ListenerRequest = false;
				int findIdx = 0;
				if(!"".equals(roomid)){
					findIdx = -1;
					for(int i=0; i < listsize; i++ ){
						String treeid = (list.get(i)).treeId;
						if(roomid != null && roomid.equals(treeid)) {
							findIdx = i;
							break;
						}
					}
					
					// An id not in the list, for example "X" against trees [A,B,C], selects index
					// 0 and sets ListenerRequest.
					if(findIdx < 0 || findIdx >= listsize){
						findIdx = 0;
						ListenerRequest = true;
					}
				}

				try {
					final int currIdx = spinner.getSelectedItemPosition();
					// When the spinner already shows the fallback index, setSelection to the same
					// position does not fire the item-selected callback, so the fallback tree is
					// saved and reported here directly.
					if(currIdx == findIdx && ListenerRequest && listener != null){
						EllaVioInfo treeinfo = getTreeInfo(findIdx);
						setSelectTreeInfo(treeinfo);
						if(treeinfo != null) TreeInfoPreference.getInstance(context).saveLastSelectedTree(context, (treeinfo.treeId == null) ? "" : treeinfo.treeId);
						listener.onTreeItemSelected(treeinfo);
					}
					spinner.setSelection(findIdx);
				} catch (Exception e) {
				}

				if(this.getVisibility() == View.GONE){
					this.setVisibility(View.VISIBLE);
				}
			}else{
		    	if(this.getVisibility() == View.VISIBLE){
					this.setVisibility(View.GONE);
		    	}
			}
			
			// The count is reported for empty lists too, as 0, so the listener can react to the
			// title being hidden.
			if(listener != null){
				listener.onTreeItemCount(listsize);
			}
		} catch (Exception e) {
		}	
		return result;
	}
	
	public void setChagnedTreeItem(int position) {
		if(adapter != null && this.listener != null){
			try {
				EllaVioInfo treeinfo = getTreeInfo(position);
				String selectedTreeId = getSelectedTreeId();
				if(treeinfo != null){
					// Re-picking the tree that is already selected does nothing, so the listener
					// and the Activity refresh only run on a real change.
					if(treeinfo.treeId != null && !treeinfo.treeId.equals(selectedTreeId)){
						setSelectTreeInfo(treeinfo);
						String domainId = (treeinfo.treeId == null) ? "" : treeinfo.treeId;
				    	TreeInfoPreference.getInstance(context).saveLastSelectedTree(context, domainId);
						listener.onTreeItemSelected(treeinfo);
						// The context must be an Activity; otherwise the cast throws and the catch
						// below swallows it after the listener has already been told.
						AndroidUtil.refreshActivity((Activity)context);
					}
				}
			} catch (Exception e) {
			}
		}	
	}	

	private EllaVioInfo getTreeInfo(int idx){
		EllaVioInfo treeinfo = null;
		try {
			// A negative index, no adapter yet, or an exception from the adapter all yield null.
			if(adapter != null && idx >= 0){
				treeinfo = adapter.getTreeItem(idx);
			}
		} catch (Exception e) {
		}	
		return treeinfo;
	}	
}
