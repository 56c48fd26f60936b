/*
 * A title view that wraps a Spinner of trees (EllaVioInfo items) and an invite button.
 * showTreeSpinner and refreshTreeSpinner go through reloadTeams, which gets an ordered list from
 * TreeCache. applyTeamList then builds or refreshes the adapter and selects the row for the
 * requested tree id, or the last saved one. It hides the whole view when the list is empty.
 * setChangedTreeItem records a newly chosen tree in treeSelectId and saves it as the last selected
 * tree in TreeInfoPreference. It then refreshes the invite button and notifies the listener, which
 * is cast to TreeListListener and must implement it.
 */
package com.drabenia.android.brarinor.uc3.tree;

import app.form.InputTouchListener;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;

import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.lib.data.tree.EllaVioInfo;
import com.drabenia.android.brarinor.uc3.common.view.SpinnerView;

import app.contact2.ViewClickHandler;
import app.log.AppLogger;
import app.log.LogConfig;
import app.prefs.TreeInfoPreference;
import app.ellavio.EllaVioListener;
import app.ellavio.TreeListListener;
import app.ellavio.TreeSpinnerItemSelectedListener;
import app.tree.TreeCache;
import app.util3.AndroidUtil;

import java.util.ArrayList;

public class TreeSpinnerTitle extends SpinnerView {
    // 상수 -------------------------------------------------------------------------------------------------------------

    public static final int NO_TYPE = 0;

    // Attributes ---------------------------------------------------------------------------------------------------------

    /** 컨텍스트 */
    public final Context context;
    /** 스피너 */
    public Spinner spinner = null;
    /** 초대 버튼 */
    public ImageView inviteButton = null;

    // Booleans -----------------------------------------------------------------------------------------------------------
    public boolean showInvite = false;

    // 멤버변수 -----------------------------------------------------------------------------------------------------------
    public int selectedPosition = -1;
    /** 이벤트 핸들러 */
    public EllaVioListener listener = null;
    /** Adapter */
    public SpinnerView.SpinnerAdapter adapter;
    /** 지정된 트리 아이디 */
    public String treeSelectId = "";

    // 코드 시작 -----------------------------------------------------------------------------------------------------------

    public TreeSpinnerTitle(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        final LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with attachToRoot true, so the findViewById calls below find the spinner and
        // button inside this view.
        inflater.inflate(2131493356, this, true);

        spinner = (Spinner) findViewById(R.id.spinner);
        spinner.setOnTouchListener(new InputTouchListener(this, 6));
        spinner.setOnItemSelectedListener(new TreeSpinnerItemSelectedListener(this));
        inviteButton = (ImageView) findViewById(R.id.btn_invite);
        // Starts hidden; setShowInviteBtn shows it only for a selected tree with invite
        // permission.
        inviteButton.setVisibility(GONE);
        inviteButton.setOnClickListener(new ViewClickHandler(this, 14));
    }

    /**
     * A null info keeps the previously selected id.
     */
    private void setSelectTreeInfo(EllaVioInfo info) {
        if (info == null) {
            return;
        }
        treeSelectId = info.treeId;
    }

    /**
     * Returns null for a negative position or a missing adapter, and when getItem throws (the
     * exception is logged).
     */
    public final EllaVioInfo getEllaVioInfoAt(final int position) {
        EllaVioInfo treeInfo = null;
        try {
            if (adapter != null && position > -1) {
                treeInfo = (EllaVioInfo) adapter.getItem(position);
            }
        }
        catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
        }
        return treeInfo;
    }

    /**
     * For a moim the cache is asked for the list for treeId; otherwise it returns the full joined
     * list. The count returned is 0 for a null list, and the caller's treeId (possibly empty) is
     * passed on unchanged.
     */
    public final synchronized int reloadTeams(final String treeId, final boolean isMoim) {
        ArrayList<EllaVioInfo> ellaVioList = null;
        if (isMoim) {
            ellaVioList = TreeCache.getInstance(context).getOrderedJoinEllaVioList(treeId);
        }
        else {
            ellaVioList = TreeCache.getInstance(context).getOrderedJoinEllaVioList();
        }

        int count = 0;
        if (ellaVioList != null) {
            count = ellaVioList.size();
        }

        applyTeamList(treeId, isMoim, ellaVioList);

        return count;
    }

    public final void applyTeamList(String treeId, boolean isMoim, ArrayList<EllaVioInfo> ellaVioList) {
        Spinner spinner = this.spinner;

        int itemCount = 0;
        if (ellaVioList != null) {
            itemCount = ellaVioList.size();
        }

        if (LogConfig.LOG_ENABLE) {
            AppLogger.logDebug("TreeSpinnerTitle", "setTreeAdapter size=", itemCount, ", visibleTreeId=", treeId, ", selectedTreeId=", getSelectedTreeId());
        }

        try {
            if (itemCount > 0) {
                final Context context = this.context;

                // An empty or null treeId falls back to the last saved tree id. If that is also
                // null, treeId becomes "".
                if (treeId == null || "".equals(treeId)) {
                    String treeIdUsePref = TreeInfoPreference.getInstance(context).lastSelectedTreeId;
                    if (treeIdUsePref != null) {
                        treeId = treeIdUsePref;
                    }
                }
                if (treeId == null) {
                    treeId = "";
                }

                if (LogConfig.LOG_ENABLE) {
                    AppLogger.logDebug("TreeSpinnerTitle", "viewTreeId=", treeId);
                }

                // A new adapter is made when none exists or no tree id could be resolved;
                // otherwise the existing adapter just gets the new items.
                if (adapter == null || "".equals(treeId)) {
                    adapter = new SpinnerView.SpinnerAdapter(context, ellaVioList, isMoim);
                    spinner.setAdapter(adapter);

                }
                else {
                    adapter.setItems(ellaVioList);
                    adapter.notifyDataSetChanged();
                }

                // Example with ids [A, B, C]: "B" gives index 1 and notFound false. "Z" falls back
                // to index 0 with notFound true. An empty id gives index 0 with notFound false.
                int selectedIndex = 0;
                // 지정된 트리를 목록에서 찾지 못한 경우
                boolean notFound = true;
                if (!"".equals(treeId)) {
                    selectedIndex = -1;
                    for (int index = 0; index < itemCount; index++) {
                        EllaVioInfo treeInfo = ellaVioList.get(index);
                        if (treeId.equals(treeInfo.treeId)) {
                            selectedIndex = index;
                            break;
                        }
                    }
                    if (selectedIndex < 0 || selectedIndex >= itemCount) {
                        selectedIndex = 0;
                    }
                    else {
                        notFound = false;
                    }
                }
                else {
                    notFound = false;
                }

                try {
                    // When the spinner already sits on the target row, setSelection below changes
                    // nothing. If that row is only a fallback, the listener is told here, and the
                    // row's id is saved. onTreeItemSelected is called even when the lookup
                    // returned null.
                    if (spinner.getSelectedItemPosition() == selectedIndex) {
                        if (listener != null && notFound) {
                            EllaVioInfo treeInfo = getEllaVioInfoAt(selectedIndex);
                            if (treeInfo != null) {
                                setSelectTreeInfo(treeInfo);
                                TreeInfoPreference.getInstance(context).saveLastSelectedTree(context, treeInfo.treeId == null ? "" : treeInfo.treeId);
                                setShowInviteBtn(showInvite);
                            }
                            ((TreeListListener) listener).onTreeItemSelected(treeInfo);
                        }
                    }
                    spinner.setSelection(selectedIndex);
                }
                catch (Exception e) {
                    if (LogConfig.LOG_ENABLE) {
                        AppLogger.logException(e);
                    }
                }

                // The view is shown while there are items and hidden when there are none. Either
                // way the listener then gets the count, including 0.
                if (getVisibility() == View.GONE) {
                    setVisibility(View.VISIBLE);
                }
            }
            else {
                if (getVisibility() == View.VISIBLE) {
                    setVisibility(View.GONE);
                }
            }
            if (listener != null) {
                ((TreeListListener) listener).onTreeItemCount(itemCount);
            }
        }
        catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
        }
    }

    /**
     * 스피너를 창에서 분리된 상태로 만들어 닫는다.
     */
    public void closeTreeSpinner() {
        try {
            // Exceptions from the detach call are only logged.
            onDetachedFromWindow();
        }
        catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
        }
    }

    /**
     * 트리 스피너의 클릭을 중지 시키도록 한다.
     */
    public void disableClick() {
        spinner.setEnabled(false);
    }

    /**
     * 어댑터 항목에서 아이디에 해당하는 트리 정보를 가져온다.
     * 
     * @param treeId 트리 아이디
     * @return 트리 정보(트리를 찾을 수 없을 경우 null)
     */
    public EllaVioInfo getSelectTreeInfo(String treeId) {
        if (treeId == null) {
            return null;
        }
        EllaVioInfo treeInfo = null;

        // adapter is used without a null check. getTreeName and isSelectedOwnerTree check it
        // before calling here. The search is linear and the first item whose treeId matches wins.
        ArrayList<EllaVioInfo> treeList = (ArrayList<EllaVioInfo>) adapter.getItems();
        if (treeList != null) {
            try {
                int size = treeList.size();
                for (int i = 0; i < size; i++) {
                    if (treeId.equals(treeList.get(i).treeId)) {
                        treeInfo = treeList.get(i);
                        break;
                    }
                }
            }
            catch (Exception e) {
                if (LogConfig.LOG_ENABLE) {
                    AppLogger.logException(e);
                }
            }
        }
        return treeInfo;
    }

    /**
     * 선택된 트리의 treeId 반환
     * 
     * @return treeId
     */
    public String getSelectedTreeId() {
        // Never returns null, so callers can compare the result directly.
        if (treeSelectId == null) {
            return "";
        }
        return treeSelectId;
    }

    /**
     * spinner에서 트리 이름을 가져온다.
     * 
     * @param treeId 트리 아이디
     * @return 트리 이름(없을 경우 빈 문자열)
     */
    public String getTreeName(String treeId) {
        if (treeId == null) {
            return "";
        }
        if (adapter == null) {
            return "";
        }

        EllaVioInfo tree = getSelectTreeInfo(treeId);
        if (tree == null) {
            return "";
        }

        return tree.treeName;
    }

    /**
     * 선택된 트리의 소유자 여부를 판단한다.
     * 
     * @return 소유자 여부
     */
    public boolean isSelectedOwnerTree() {
        // False when no tree is selected, when there is no adapter, or when the selected id is not
        // in the adapter's items.
        if (treeSelectId == null || "".equals(treeSelectId)) {
            return false;
        }

        if (adapter == null) {
            return false;
        }

        EllaVioInfo info = getSelectTreeInfo(treeSelectId);
        if (info == null) {
            return false;
        }

        return info.isOwner;
    }

    /**
     * 지정된 트리가 현재 선택된 트리와 같은 지 여부를 반환한다.
     * 
     * @param treeId 선택된 트리 여부를 알고 싶은 트리 아이디
     * @return 현재 선택된 트리와 같은 지 여부
     */
    public boolean isSelectedTree(String treeId) {
        // An empty id never counts as selected. For example, isSelectedTree("") is false even
        // while getSelectedTreeId() returns "".
        if (treeId == null || "".equals(treeId)) {
            return false;
        }
        return treeId.equals(getSelectedTreeId());
    }

    /**
     * 트리 목록을 리프레시 한다.
     * 
     * @param treeId 선택될 트리 아이디
     * @param isMoim 모임 여부
     * @return 트리 개수
     */
    public int refreshTreeSpinner(final boolean isMoim, final String treeId) {
        // The parameter order is swapped for reloadTeams, which takes treeId first.
        return reloadTeams(treeId, isMoim);
    }

    /**
     * 트리 항목 변경에 대해 처리한다.
     * 
     * @param position 항목 위치
     */
    public void setChangedTreeItem(final int position) {
        final Context context = this.context;
        // Does nothing until both an adapter and a listener exist.
        if (adapter == null || listener == null) {
            return;
        }

        try {
            EllaVioInfo treeInfo = getEllaVioInfoAt(position);

            String selectedTreeId = getSelectedTreeId();
            if (treeInfo != null) {
                // Acts only when the chosen tree has a non-null id that differs from the current
                // one, so choosing the same tree again does nothing. setSelectTreeInfo must run
                // before setShowInviteBtn, which looks the tree up by treeSelectId.
                if (treeInfo.treeId != null && !treeInfo.treeId.equals(selectedTreeId)) {
                    setSelectTreeInfo(treeInfo);
                    String lastTreeId = treeInfo.treeId == null ? "" : treeInfo.treeId;
                    TreeInfoPreference.getInstance(context).saveLastSelectedTree(context, lastTreeId);
                    setShowInviteBtn(showInvite);
                    ((TreeListListener) listener).onTreeItemSelected(treeInfo);

                    try {
                        // context is cast to Activity; any failure to hide the keyboard is logged
                        // and does not undo the selection.
                        AndroidUtil.hideKeyboard((Activity) context);
                    }
                    catch (Exception e) {
                        if (LogConfig.LOG_ENABLE) {
                            AppLogger.logException(e);
                        }
                    }
                }
            }

        }
        catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
        }
    }

    /**
     * 팀룸 이벤트 핸들러를 등록한다.
     * 
     * @param listener 트리 이벤트 핸들러
     */
    public void setListener(EllaVioListener listener) {
        // Null is ignored, so a listener once set cannot be cleared here.
        if (listener != null) {
            this.listener = listener;
        }
    }

    /**
     * 트리 초대 버튼을 표시한다.
     */
    public void setShowInviteBtn(final boolean showInviteBtnParam) {
        // Thanks to the short-circuit, the lookup runs only when showing is requested. The
        // selected tree must then be among the adapter's items, because the lookup result is used
        // directly.
        if (showInviteBtnParam && getSelectTreeInfo(treeSelectId).isInviteAuth()) {
            inviteButton.setVisibility(View.VISIBLE);
        }
        else {
            inviteButton.setVisibility(View.GONE);
        }
    }

    /**
     * 트리 스피너를 표시한다.
     * 
     * @param showInviteBtn 초대 버튼 표시 여부
     * @param isMoim 모임 여부
     * @param treeId 선택될 트리 아이디
     */
    public void showTreeSpinner(final boolean showInviteBtn, final boolean isMoim, final String treeId) {
        // Stored before reloading so the selection handling in applyTeamList uses the new flag.
        showInvite = showInviteBtn;
        reloadTeams(treeId, isMoim);
    }

    /*
     * setter & getter ------------------------------------------------------------------------
     */
    public void setTreeNameFontSize(float size) {
    }
}
