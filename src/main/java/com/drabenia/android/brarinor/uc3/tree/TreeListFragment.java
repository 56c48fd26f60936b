/*
 * Shows a tree of groups and members in a RecyclerView and lets the user check members to share
 * with or invite, depending on selectMode (0 none, 1 share, 2 invite). onCreateView registers a
 * local receiver for the tree-sync action, and onViewCreated binds the views. The static loadTree
 * then needs those views non-null: it builds a CheckTreeAdapter for a tree key and shows either
 * the list or the empty view. refreshSelectLayout configures the adapter and the selected/footer
 * layouts for the current mode. Selection state is shared through checkedCmnSet, lockBuddies,
 * buddyCache and selectedBuddies, which onCheckedClick, onBuddyButtonClick and setSelectedBuddies
 * keep in step with buddyInnerLayout and the footer count.
 */
package com.drabenia.android.brarinor.uc3.tree;

import app.form.InputTouchListener;
import app.log.AppLogger;
import app.log.LogConfig;
import app.buddy.BuddyButtonListener;
import app.buddy.BuddyContactEditListener;
import app.buddy3.BuddyManager;
import app.fileviewer.DelayedTask;
import app.prefs.LoginUtils;
import roomsearch.SearchEditorActionHandler;
import app.ellavio.CheckTreeAdapter;
import app.ellavio.SearchFocusRestorer;
import app.ellavio.TreeCheckedClickListener;
import app.ellavio.TreeDeptMenuClickListener;
import app.ellavio.TreeListListener;
import app.ellavio.TreeListViewCallback;
import app.ellavio.TreeScrollListener;
import app.ellavio.TreeSearchTextWatcher;
import app.ellavio.TreeSyncReceiver;
import app.tree.TreeManager;
import app.tree.ui.OnItemClickListener;
import app.ui.SendMessageListener;
import app.util3.AndroidUtil;
import app.web.ActivityCallbackAdapter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.buddy.listener.BaseBuddyListActivity;
import app.tree.sort.TreeGroupNode;
import app.tree.sort.TreeMemberNode;

import android.app.Activity;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.lib.data.tree.TreeMemberProfile;
import com.drabenia.android.brarinor.lib.data.user.Buddy;
import com.drabenia.android.brarinor.main.BaseActivity;
import com.drabenia.android.brarinor.uc3.buddy.BuddyListEditActivity;
import com.drabenia.android.brarinor.uc3.buddy.view.BuddyContactEditFooterLayout;
import com.drabenia.android.brarinor.uc3.buddy.view.BuddyInnerLayout;
import com.drabenia.android.brarinor.uc3.common.activity.TreeListView;
import com.drabenia.android.brarinor.uc3.common.view.CustomEditText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * 팀 공유 그룹 방 트리 Fragment Class
 */
public class TreeListFragment extends Fragment implements BuddyButtonListener, TreeCheckedClickListener
        , View.OnClickListener {

    /**
     * The Activity constructors set this; a fragment a layout makes (no-arg constructor) takes its
     * activity when its view is created.
     */
    public Activity activity;
    /**
     * Gets a vertical LinearLayoutManager in onViewCreated; its adapter is replaced by each
     * successful loadTree.
     */
    public RecyclerView recyclerView;
    public View emptyView = null;
    /**
     * Stays null until loadTree finds a non-empty tree, so most methods check it and skip adapter
     * work before then.
     */
    public CheckTreeAdapter treeAdapter = null;
    public View.OnClickListener menuClickListener;
    public OnItemClickListener itemClickListener = null;
    public TreeDeptMenuClickListener deptMenuClickListener = null;
    public View progressView = null;
    /**
     * Key of the tree currently shown; loadTree compares it with the new key to decide whether to
     * clear the search text.
     */
    public String mTreeId = null;
    /**
     * Passed to the CheckTreeAdapter constructor and to the over-selection message, so a change
     * through setCheckViewMode only reaches the list at the next loadTree.
     */
    public int checkMode = -1;
    // 선택 모드: 0 = 선택 없음, 1 = 공유, 2 = 초대
    public int selectMode = 0;
    /**
     * Shown as a toast when a locked buddy is tapped in the selected layout, or when a checkbox
     * click is neither activated nor a limit-reached click.
     */
    public int lockToastResId = R.string.am_already_selected_buddy_toast_message;
    public BuddyInnerLayout buddyInnerLayout;
    public BuddyContactEditFooterLayout footerLayout = null;

    /**
     * Locked buddies keyed by cmn; their keys become the adapter's lock set in mode 1, and
     * createSelectedBuddy looks here first.
     */
    public final LinkedHashMap<String, Buddy> lockBuddies = new LinkedHashMap<>();
    /**
     * Cmns currently checked. In mode 1 this same set object is handed to the adapter, and
     * onBuddyButtonClick removes entries from it directly.
     */
    public final LinkedHashSet<String> checkedCmnSet = new LinkedHashSet<>();
    /**
     * Last list given to setSelectedBuddies; null until then. getSelectedBuddies returns it when
     * no adapter exists, and createSelectedBuddy searches it as a last resort.
     */
    public ArrayList<BuddyListEditActivity.SelectedBuddy> selectedBuddies = null;
    /**
     * Per-cmn cache filled by getSelectedBuddies, so repeated calls return the same SelectedBuddy
     * objects; setSelectedBuddies clears it.
     */
    public final HashMap<String, BuddyListEditActivity.SelectedBuddy> buddyCache = new HashMap<>();
    public CustomEditText searchEditText = null;
    public TreeSearchTextWatcher searchTextWatcher;

    /**
     * Attached to the footer layout in onViewCreated.
     */
    public final BuddyContactEditListener buddyContactEditListener = new ActivityCallbackAdapter(this, 5);

    public SendMessageListener shareListener = null;
    public ActivityCallbackAdapter inviteListener = null;
    public TreeSpinnerTitle treeSpinnerTitle = null;
    /**
     * Handed to the tree spinner title in onViewCreated.
     */
    public final TreeListListener spinnerListener = new TreeListListener(this);
    public boolean singleCheck = false;

    public TreeListView receiveListener = new TreeListViewCallback(this);
    /**
     * Created in onCreateView and unregistered and cleared in onDestroyView.
     */
    public TreeSyncReceiver syncReceiver = null;

    /**
     * Used when the framework re-creates the fragment; activity is then null and onCreateView
     * fills it from getActivity().
     */
    public TreeListFragment() {
    }

    /**
     * 생성자 ( Basic )
     *
     * @param activity activity
     */
    public TreeListFragment(Activity activity) {
        this.activity = activity;
    }

    /**
     * 생성자 ( 선택 모드, 트리 정보 )
     *
     * @param activity   activity
     * @param selectMode 선택 모드
     * @param id         트리 Key
     */
    public TreeListFragment(Activity activity, int selectMode, String id) {
        this.activity = activity;
        this.selectMode = selectMode;
        this.mTreeId = id;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Covers the no-arg constructor, which leaves activity unset.
        if (activity == null) {
            activity = getActivity();
        }

        // A new receiver is registered on every view creation; onDestroyView unregisters it, so
        // the pair must stay balanced.
        IntentFilter intentFilter = new IntentFilter("com.drabenia.android.brarinor.uc.action.TREE_SYNC_COMPLETED");
        syncReceiver = new TreeSyncReceiver(this);
        LocalBroadcastManager.getInstance(activity).registerReceiver(syncReceiver, intentFilter);

        // attachToRoot is false because the fragment manager adds the returned view itself.
        return inflater.inflate(R.layout.tree_list_layout, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The key given to the constructor, or null when the no-arg constructor was used.
        String myKey = this.mTreeId;

        treeSpinnerTitle = view.findViewById(R.id.treeSpinnerTitle);
        if (treeSpinnerTitle != null) {
            treeSpinnerTitle.setListener(spinnerListener);
        }
        if (treeSpinnerTitle != null) {
            // For selectMode 2, showTreeSpinner receives (false, true) and spinner clicks are
            // disabled; for mode 0 it receives (true, false).
            boolean hideCreate = this.selectMode == 0;
            boolean hideKMKRoom = this.selectMode == 2;
            treeSpinnerTitle.showTreeSpinner(hideCreate, hideKMKRoom, myKey);
            if (this.selectMode == 2) {
                treeSpinnerTitle.disableClick();
            }
        }

        buddyInnerLayout = view.findViewById(R.id.buddyInnerLayout);
        // Taps on entries in the selected-buddy layout come back to onBuddyButtonClick.
        buddyInnerLayout.setOnBuddyButtonListener(this);

        searchEditText = view.findViewById(R.id.customSearchBox);

        recyclerView = view.findViewById(R.id.treeRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext(), LinearLayoutManager.VERTICAL, false));

        progressView = view.findViewById(R.id.progressView);
        emptyView = view.findViewById(R.id.emptyTreeView);
        // The refresh button in the empty view routes to onClick, which starts a tree sync.
        emptyView.findViewById(R.id.refreshTreeButton).setOnClickListener(this);

        // footer layout
        footerLayout = view.findViewById(R.id.footerlayout);
        footerLayout.setOnBuddyContactEditListener(buddyContactEditListener);
        // Forces the footer to full width whenever its layout params exist.
        ViewGroup.LayoutParams params = footerLayout.getLayoutParams();
        if (params != null) {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        // No adapter exists yet at this point, so the footer shows a count of 0.
        updateSelectedCount();
    }

    /**
     * Menu Click Listener 설정
     */
    public void setOnMenuClickListener(View.OnClickListener listener) {
        this.menuClickListener = listener;
    }

    /**
     * Department Menu Listener
     *
     * @param listener Department Menu Click Listener
     */
    public void setOnDeptMenuClickListener(TreeDeptMenuClickListener listener) {
        this.deptMenuClickListener = listener;
    }

    /**
     * Set On Item Click listener
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        // Stored so that loadTree can apply it to adapters created later; also applied at once if
        // an adapter already exists.
        this.itemClickListener = listener;
        if (this.treeAdapter != null) {
            treeAdapter.setOnItemClickListener(listener);
        }
    }

    /**
     * 화면 Layout에 보여질 View
     *
     * @param show 보여줄 값: View.VISIBLE 또는 View.GONE
     */
    public void setTreeFragmentLayoutVisibility(int show) {
        // The list always follows show. In mode 1 the case falls through, so both the selected
        // layout and the footer follow it; mode 2 toggles only the footer; mode 0 touches nothing
        // else.
        if (this.recyclerView != null) {
            this.recyclerView.setVisibility(show);
        }

        switch (selectMode) {
            case 1:
                if (this.buddyInnerLayout != null)
                    this.buddyInnerLayout.setVisibility(show);
                // fall through
            case 2:
                if (this.footerLayout != null)
                    this.footerLayout.setVisibility(show);
                break;

            case 0:
            default:
                break;
        }
    }

    /**
     * Tree 데이터를 묶어주는 기능 담당 Method
     *
     * @param fragment 대상 Fragment
     * @param treeKey  Tree Key
     */
    public static void loadTree(TreeListFragment fragment, String treeKey) {
        CheckTreeAdapter adapter = null;
        List<TreeMemberNode> treeExpandItems;

        // The search text is cleared only when switching from one tree to a different one; the
        // first load, with mTreeId null, keeps it.
        if (fragment.mTreeId != null && !fragment.mTreeId.equals(treeKey)) {
            fragment.searchEditText.setText("");
        }
        fragment.mTreeId = treeKey;
        Activity activity = fragment.activity;
        // The root group decides which branch runs: a null root or a root with no children shows
        // the empty view.
        TreeGroupNode selectTree = TreeManager.getInstance(activity).getRootTreeGroup(treeKey);

        if (selectTree != null && selectTree.list().size() > 0) {
            // Nodes found for the logged-in user's CMN; each is expanded below so the user's own
            // position starts open.
            treeExpandItems = TreeManager.getInstance(activity).findTreeItem(treeKey, LoginUtils.getLoginCMN(fragment.getActivity()));

            // A fresh adapter is built on every load, taking checkMode and selectMode at
            // construction.
            adapter = fragment.treeAdapter = new CheckTreeAdapter(fragment.checkMode, fragment.selectMode, selectTree);
            fragment.recyclerView.setAdapter(adapter);

            // adapter listener
            fragment.recyclerView.clearOnScrollListeners();
            fragment.recyclerView.addOnScrollListener(new TreeScrollListener(fragment));

            if (fragment.deptMenuClickListener != null) {
                fragment.treeAdapter.setOnDeptMenuClickListener(fragment.deptMenuClickListener);
            }
            if (fragment.itemClickListener != null) {
                fragment.treeAdapter.setOnItemClickListener(fragment.itemClickListener);
            }

            for (TreeMemberNode treeExpandItem : treeExpandItems) {
                fragment.treeAdapter.expandTreeItem(treeExpandItem);
            }
            // The hint and input listeners are reapplied on each load.
            fragment.searchEditText.setHint(fragment.getString(R.string.name_search_hint));
            fragment.searchEditText.addOnAttachStateChangeListener(new SearchFocusRestorer(fragment));
            fragment.searchEditText.setOnTouchListener(new InputTouchListener(fragment, 5));
            fragment.searchEditText.setOnEditorActionListener(new SearchEditorActionHandler(fragment, 6));

            CustomEditText editText = fragment.searchEditText;
            if (editText != null) {
                if (fragment.searchTextWatcher == null) {
                    fragment.searchTextWatcher = new TreeSearchTextWatcher(fragment);
                }
                // Removing before adding keeps the single watcher attached only once, even though
                // loadTree runs repeatedly.
                editText.removeTextWatcher(fragment.searchTextWatcher);
                editText.addTextWatcher(fragment.searchTextWatcher);
            }

            // Applies the checked, locked and hidden sets for the current mode to the new adapter.
            fragment.refreshSelectLayout(treeKey);

            fragment.searchEditText.setVisibility(View.VISIBLE);
            fragment.setTreeFragmentLayoutVisibility(View.VISIBLE);
            fragment.emptyView.setVisibility(View.GONE);
        } else {
            fragment.searchEditText.setVisibility(View.GONE);
            fragment.setTreeFragmentLayoutVisibility(View.GONE);
            fragment.emptyView.setVisibility(View.VISIBLE);
        }
        // The progress view is hidden in both branches.
        fragment.progressView.setVisibility(View.GONE);
    }

    public void initTreeRequest(String treeKey) {
    }

    /**
     * 현재 공개되고 있는 Spinner Close
     */
    public void closeTreeSpinner() {
        // Closes the spinner only while it is on screen.
        if (treeSpinnerTitle != null) {
            if (treeSpinnerTitle.isShown()) {
                treeSpinnerTitle.closeTreeSpinner();
            }
        }
    }

    public void setBuddyInnerHint(int hintId) {

    }

    /**
     * Check ViewMode 설정
     *
     * @param mode     CheckBox Mode
     * @param isSingle 선택 개수 제어
     */
    public void setCheckViewMode(int mode, boolean isSingle) {
        // The adapter reads checkMode only at construction, so this takes effect at the next
        // loadTree.
        this.checkMode = mode;
        this.singleCheck = isSingle;
    }

    /**
     * Buddy를 선택할 Layout Type
     *
     * @param mode 선택 모드
     */
    public void setSelectMode(int mode) {
        this.selectMode = mode;
        // Re-applies the layout at once; this is a no-op while no adapter exists.
        refreshSelectLayout(mTreeId);
    }

    /**
     * 선택 모드에 맞게 Tree Adapter와 선택 Layout 설정
     *
     * @param treeKey TreeKey
     */
    public final void refreshSelectLayout(String treeKey) {
        // Before the first loadTree there is nothing to configure; loadTree calls this again once
        // the adapter exists.
        if (treeAdapter == null) {
            return;
        }
        treeAdapter.setSelectMode(this.selectMode);

        switch (this.selectMode) {
            case 2:
                // Hides the logged-in user and the members already invited to this tree; for
                // example, login "A" with invites {"B","C"} hides {A, B, C}.
                HashSet<String> currentCMNList = new HashSet<>();
                currentCMNList.add(LoginUtils.getLoginCMN(getActivity()));
                currentCMNList.addAll(TreeManager.getInstance(activity).getTreeMemberInvite(treeKey));
                treeAdapter.setInvisibleCmnSet(currentCMNList);
                treeAdapter.setOnCheckedChangedListener(this);
                // Invite mode shows no selected-buddy layout, only the footer with its count.
                buddyInnerLayout.setVisibility(View.GONE);
                updateSelectedCount();
                footerLayout.setVisibility(View.VISIBLE);
                break;

            case 1:
                currentCMNList = new HashSet<>();
                currentCMNList.add(LoginUtils.getLoginCMN(getActivity()));
                currentCMNList.addAll(TreeManager.getInstance(activity).getTreeMemberInvite(treeKey));

                // Share mode also restores checks and locks, then updateAllGroupChecked recomputes
                // each group box from its members.
                treeAdapter.setCheckedCmnList(checkedCmnSet);
                treeAdapter.setLockCmnSet(new HashSet<>(lockBuddies.keySet()));
                treeAdapter.setInvisibleCmnSet(currentCMNList);
                treeAdapter.setOnCheckedChangedListener(this);
                treeAdapter.updateAllGroupChecked();
                buddyInnerLayout.setVisibility(View.VISIBLE);
                updateSelectedCount();
                footerLayout.setVisibility(View.VISIBLE);
                break;

            case 0:
            default:
                // Mode 0 hides both layouts and sets no check listener.
                buddyInnerLayout.setVisibility(View.GONE);
                footerLayout.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 선택한 Buddy 개수 업데이트
     */
    public final void updateSelectedCount() {
        // Falls back to 0 when no adapter exists yet.
        int checkedCount = 0;
        if (treeAdapter != null) {
            checkedCount = treeAdapter.getCheckedCmnCount();
        }
        if (footerLayout != null) {
            footerLayout.setButtonText(checkedCount);
        }
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        // Makes ViewModels see empty creation extras instead of the default ones.
        return CreationExtras.Empty.INSTANCE;
    }

    /**
     * CMN에 해당하는 Buddy 정보 생성
     *
     * @param cmn CMN
     * @return 선택 Buddy 정보
     */
    @NonNull
    public final BuddyListEditActivity.SelectedBuddy createSelectedBuddy(String cmn) {
        // Lookup order is lockBuddies, then BuddyManager by cmn, then the tree member profile,
        // then selectedBuddies. newObject stays false only when the buddy came from lockBuddies.
        boolean newObject = false;
        Buddy buddy = lockBuddies.get(cmn);
        if (buddy == null) {
            buddy = BuddyManager.getInstance(activity).getBuddyByCMN(cmn);
            newObject = true;
            if (buddy == null) {
                TreeMemberProfile treeMember = TreeManager.getInstance(activity).getTreeMember(mTreeId, cmn);
                if (treeMember == null) {
                    for (BuddyListEditActivity.SelectedBuddy selBuddy : selectedBuddies) {
                        if (cmn.equals(selBuddy.mBuddy.cmn)) {
                            buddy = selBuddy.mBuddy;
                            break;
                        }
                    }
                }
                else {
                    // Builds a type-2 Buddy from the tree member's userId, cmn and name.
                    buddy = new Buddy(2, treeMember.userId, treeMember.cmn, treeMember.name);
                }
            }
        }
        // If every lookup fails, buddy is still null and the SelectedBuddy wraps null.
        return new BuddyListEditActivity.SelectedBuddy(-1, buddy, newObject);
    }

    /**
     * 체크된 Buddy List
     *
     * @return 체크된 Buddy List
     */
    public ArrayList<BuddyListEditActivity.SelectedBuddy> getSelectedBuddies() {
        // With an adapter, the result follows the adapter's checked cmns in its order, reusing
        // cached entries and caching new ones; without one, selectedBuddies is returned unchanged
        // and may be null.
        if (treeAdapter != null) {
            ArrayList<BuddyListEditActivity.SelectedBuddy> buddies = new ArrayList<>();
            for (String cmn : treeAdapter.getCheckedCmnList()) {
                BuddyListEditActivity.SelectedBuddy buddy = buddyCache.get(cmn);
                if (buddy != null) {
                    buddies.add(buddy);
                } else {
                    buddy = createSelectedBuddy(cmn);
                    buddies.add(buddy);
                    buddyCache.put(cmn, buddy);
                }
            }
            return buddies;
        } else {
            return selectedBuddies;
        }
    }

    /**
     * 지금 생성된 Tree Adapter를 조회
     *
     * @return Tree Adapter
     */
    public CheckTreeAdapter getTreeAdapter() {
        return treeAdapter;
    }

    @Override
    public void onBuddyButtonClick(int innerLayoutType, Buddy buddy, int position) {
        // Locked buddies cannot be removed: a toast is shown and nothing changes.
        if (lockBuddies != null && lockBuddies.containsKey(buddy.cmn)) {
            Toast.makeText(getActivity(), getString(lockToastResId), Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            // Each selected entry whose ID compares equal to the tapped buddy's removes that cmn
            // from checkedCmnSet and removes the item at position. Exceptions are swallowed, and
            // the refresh below still runs.
            ArrayList<BuddyListEditActivity.SelectedBuddy> selectedBuddies = getSelectedBuddies();
            for (BuddyListEditActivity.SelectedBuddy info : selectedBuddies) {

                if (info.mBuddy.getID().compareTo(buddy.getID()) == 0) {
                    checkedCmnSet.remove(buddy.cmn);
                    buddyInnerLayout.removeBuddyItem(position);

                }
            }
        } catch (Exception e) {
        }

        // checkedCmnSet has changed, so group checkboxes are recomputed and the rows are redrawn.
        if (treeAdapter != null) {
            treeAdapter.updateAllGroupChecked();
            treeAdapter.notifyDataSetChanged();
        }
        updateSelectedCount();
    }

    @Override
    public void onCheckedClick(CheckBox checkBox, boolean isActivated, boolean isLimitReachedClick) {
        // An activated click is a real change: a group tag adds or removes every cmn from
        // getSelectedGroupCmnList, while a member tag handles just that member's cmn.
        if (isActivated) {
            if (checkBox.isChecked()) {
                if (checkBox.getTag() instanceof TreeGroupNode) {
                    ArrayList<BuddyListEditActivity.SelectedBuddy> buddies = new ArrayList<>();
                    for (String cmn : treeAdapter.getSelectedGroupCmnList()) {
                        BuddyListEditActivity.SelectedBuddy info = createSelectedBuddy(cmn);
                        buddies.add(info);
                    }
                    buddyInnerLayout.addBuddyItems(buddies);
                } else if (checkBox.getTag() instanceof TreeMemberNode) {
                    BuddyListEditActivity.SelectedBuddy info = createSelectedBuddy(((TreeMemberNode) checkBox.getTag()).treeMember.cmn);
                    buddyInnerLayout.addBuddyItem(info);
                }
            } else {
                if (checkBox.getTag() instanceof TreeGroupNode) {
                    for (String cmn : treeAdapter.getSelectedGroupCmnList()) {

                        buddyInnerLayout.removeBuddyItem(cmn);
                    }
                } else if (checkBox.getTag() instanceof TreeMemberNode) {

                    buddyInnerLayout.removeBuddyItem(((TreeMemberNode) checkBox.getTag()).treeMember.cmn);
                }
            }
            updateSelectedCount();
        } else if (isLimitReachedClick) {
            String msg = BaseBuddyListActivity.getOverSelectedStr(getActivity(), checkMode, singleCheck);
            ((BaseActivity) getActivity()).showAlertDialog(getString(R.string.name_setting_calling_limit_title), msg);
            checkBox.setChecked(false);
        } else {
            Toast.makeText(getActivity(), getString(lockToastResId), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Disabled 선택 시 Layout Toast ID
     */
    public void setLockToastText(int id) {
        this.lockToastResId = id;
    }

    /**
     * A null list leaves all state untouched.
     */
    public void setSelectedBuddies(ArrayList<BuddyListEditActivity.SelectedBuddy> buddyList, HashMap<String, BuddyListEditActivity.SelectedBuddy> existingBuddies) {
        if (buddyList == null) {
            return;
        }
        this.selectedBuddies = buddyList;
        // The checked set is rebuilt from the list, and the cache is cleared so SelectedBuddy
        // objects are recreated from it.
        this.checkedCmnSet.clear();
        this.buddyCache.clear();
        for (BuddyListEditActivity.SelectedBuddy info : selectedBuddies) {
            checkedCmnSet.add(info.mBuddy.cmn);
        }
        if (treeAdapter != null) {
            treeAdapter.setCheckedCmnList(checkedCmnSet);
            // Locks from existingBuddies are applied only when an adapter exists and no locks were
            // set yet, so later calls keep the first lock set.
            if (lockBuddies.size() == 0 && existingBuddies != null) {
                treeAdapter.setLockCmnSet(new HashSet<>(existingBuddies.keySet()));
                for (String key : existingBuddies.keySet()) {
                    lockBuddies.put(key, existingBuddies.get(key).mBuddy);
                }
            }
        }
        if (buddyInnerLayout != null) {
            // Called after setCheckedCmnList, so with an adapter the layout is filled from the
            // adapter's checked list.
            buddyInnerLayout.setBuddyInnerLayout(getSelectedBuddies());
        }
        if (treeAdapter != null) {
            treeAdapter.updateAllGroupChecked();
            treeAdapter.notifyDataSetChanged();
        }
        updateSelectedCount();
    }

    /**
     * Disabled 해야하는 Buddy 지정
     */
    public void setLockBuddySet(ArrayList<Buddy> buddyCMNs) {
        // Replaces every lock. The adapter sees the new set only at the next refreshSelectLayout
        // in mode 1.
        this.lockBuddies.clear();
        for (Buddy i : buddyCMNs) {
            this.lockBuddies.put(i.cmn, i);
        }
    }

    public void setShareListener(SendMessageListener shareListener) {
        this.shareListener = shareListener;
    }

    public void setSpinnerInviteButtonVisibility(int visibility) {
        // Runs 500 ms later through the spinner title's handler; the title must already exist.
        treeSpinnerTitle.postDelayed(new DelayedTask(visibility, 2, this), 500);
    }

    public void setTabSelect(ArrayList<BuddyListEditActivity.SelectedBuddy> mBuddys, HashMap<String, BuddyListEditActivity.SelectedBuddy> otherBuddys) {
        try {
            // Failures are logged only when LogConfig.LOG_ENABLE is set.
            setSelectedBuddies(mBuddys, otherBuddys);
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) AppLogger.logException(e);
        }
    }

    /**
     * 네트워크 연결 상태 체크
     *
     * @return boolean 값
     */
    public boolean isNetworkConnected() {
        // Shows a toast and returns false when there is no connection.
        if (!AndroidUtil.isNetworkConnected(getActivity())) {
            Toast.makeText(getActivity(), R.string.noti_error_network_not_connected, Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rebinds the rows so they pick up the new configuration.
        if (treeAdapter != null) {
            treeAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the empty view's refresh button is handled. It shows a progress dialog and starts a
        // sync of the current tree; syncReceiver listens for the sync-completed action.
        if (v.getId() == R.id.refreshTreeButton) {
            ((BaseActivity) getActivity()).showProgressDialog();
            String key = mTreeId;
            TreeManager.getInstance(activity).syncTreeData(key, false);
        }
    }

    @Override
    public void onDestroyView() {
        // Matches the registration in onCreateView; clearing the field makes a second call skip
        // it.
        if (syncReceiver != null) {
            LocalBroadcastManager.getInstance(activity).unregisterReceiver(syncReceiver);
            syncReceiver = null;
        }
        if (searchEditText != null) {
            // Detaches the watcher from the old view; the next loadTree attaches it again.
            searchEditText.removeTextWatcher(searchTextWatcher);
        }
        super.onDestroyView();
    }
}
