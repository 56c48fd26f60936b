/*
 * Lets the user pick buddies from an expandable, searchable group list. The picks are kept in
 * selectedBuddies, shown as chips in innerLayout and counted on the confirm button. onCreate reads
 * the launch extras, preloads picks from a passed buddy list or the caller's group, registers the
 * receiver and the BuddyManager listener, and then builds the list. Taps go through OnBuddyClicked
 * and OnBuddyGroupClicked, which edit selectedBuddies and then push copies to the adapter and the
 * chip strip before updateButton. On confirm, the group edit mode broadcasts copy, move and erase
 * requests in batches; the other modes hand the selection back as a result or through
 * shareListener.
 */
package com.drabenia.android.brarinor.uc3.buddy;

import app.buddy.BuddyButtonListener;
import app.buddy.BuddyItemView;

import app.dialog2.DialogHelper;

import app.message.MsgUtil;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.common.util.CollectionUtils;
import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.lib.data.tree.TreeMemberProfile;
import com.drabenia.android.brarinor.lib.data.user.Buddy;
import com.drabenia.android.brarinor.lib.data.user.BuddyGroup;
import com.drabenia.android.brarinor.lib.data.user.BrariNorUser;
import com.drabenia.android.brarinor.uc3.buddy.view.BuddyInnerLayout;
import com.drabenia.android.brarinor.uc3.common.view.CustomEditTextSearch;
import com.drabenia.android.brarinor.uc3.common.view.TitleLayout;

import app.log.AppLogger;
import app.log.LogConfig;

import app.intent.IntentFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import app.ui.SendMessageListener;

import app.async.NumberUtils;

import app.ellavio.DialogButtonClickListener;

import app.util3.AndroidUtil;
import app.util3.CompatUtils;

import app.tree.TreeManager;

import app.buddy.listener.BaseBuddyListActivity;
import app.buddy.listener.BuddyClickListener;
import app.buddy.listener.BuddyListEditReceiver;
import app.buddy.listener.BuddyListRefresher;
import app.buddy.listener.GroupExpandListener;
import app.buddy.listener.SearchTextWatcher;

import app.file.share.BrariNorUCNavi;

import app.buddy3.BuddyListListener;
import app.buddy3.BuddyManager;

import app.compat.DispatchingClickListener;

import app.prefs.LoginUtils;
import app.prefs.SettingsManager;

import app.stat.StatHelper;

import app.bridge.BrariNorUtil;

public class BuddyListEditActivity extends BaseBuddyListActivity implements View.OnClickListener, View.OnTouchListener, AbsListView.OnScrollListener, ExpandableListView.OnGroupClickListener, BuddyClickListener, BuddyButtonListener, GroupExpandListener, BuddyListListener {
    /**
     * Extra key for the caller group; onCreate reads the same literal into callerGroupId.
     */
    public static final String SET_CALLER = "SET_CALLER";
    
    /**
     * Taken from the "by" extra. It is passed on to shareListener when a room is known, and the
     * value "moreMenu" switches the title from chat to invite.
     */
    public String sourceTag = null;
    /**
     * callerGroupId starts at 0, but onCreate sets it to -1 whenever extras exist without
     * SET_CALLER. A value of -1 is what skips the caller-group preload. fileType defaults to 1 and
     * is forwarded unchanged to shareListener.
     */
    public int callerGroupId = 0, fileType = 1;
    /**
     * Filled by setBuddyItems only in edit lock mode. Entries here cannot be deselected singly or
     * by group, and in onClick their buddies are taken out of the invite list sent with a room.
     */
    public ArrayList lockedBuddies = null;
    /**
     * Maps each locked buddy's cmn to its SelectedBuddy. It stays null until setBuddyItems runs,
     * and loadTreeBuddies treats null as "tree members not loaded yet".
     */
    public HashMap lockBuddyMap = null;
    /**
     * The working selection. OnBuddyGroupClicked and setSelectedBuddies replace the reference, so
     * other code should read it through getSelectedBuddies, which returns a copy.
     */
    public ArrayList selectedBuddies = new ArrayList();
    /**
     * isShare forces edit state 3 and adds the my-profile header. isSecondActivity makes
     * sendSelectionResult return an activity result instead of calling shareListener.
     */
    public boolean isShare = false, isSecondActivity = false, showTitle = false;
    /**
     * Only replaced when the RoomID extra is present; MsgUtil.isValidRoomId decides on confirm
     * whether a room-bound result is sent.
     */
    public String roomId = null;
    public TextView confirmButton = null, emptyTextView = null;
    public ExpandableListView listView = null;
    public BuddyListAdapter buddyAdapter = null;
    public BuddyInnerLayout innerLayout = null;
    public FrameLayout searchHeaderView = null;
    public CustomEditTextSearch searchEditText = null;
    public BuddyItemView headerView = null;
    public SearchTextWatcher textWatcher = null;
    public SendMessageListener shareListener = null;
    public BuddyListEditReceiver receiver = null;
    /**
     * Request code matched in onActivityResult to forward a secret-chat pick back through
     * sendSelectionResult.
     */
    public static final int REQUEST_CODE_ACTIVITY_SECRET = 0;

    /** 공유 모드에서 내 프로필 헤더를 보이거나 숨긴다. */
    public static void updateHeaderVisibility(BuddyListEditActivity activity, boolean visible) {
        // Acts only in share mode, only once the list holds a header, and only when the requested
        // state differs from the current one, so repeated calls with the same value do nothing.
        if (activity.isShare && (activity.listView.getHeaderViewsCount() >= 1 && visible != (activity.getHeaderView().getVisibility() == View.VISIBLE))) {
            if (visible) {
                activity.getHeaderView().setVisibility(View.VISIBLE);
                activity.getHeaderView().setPadding(0, 0, 0, 0);
            } else {
                activity.getHeaderView().setVisibility(View.GONE);
                // GONE alone may leave the header row's slot in the list, so the top padding is
                // set to minus its height (a 120 px header gets -120). Showing the header resets
                // the padding to 0.
                activity.getHeaderView().setPadding(0, activity.getHeaderView().getHeight() * -1, 0, 0);
            }
        }
    }

    /** 조직도 멤버를 선택 목록으로 불러오고 화면을 갱신한다. */
    public static void loadTreeBuddies(BuddyListEditActivity activity, String treeId) {
        // Works only in edit state 4. The member list is built only while lockBuddyMap is still
        // null, so the first successful call fills it and later calls only refresh the adapter,
        // chips and button.
        byte editState = activity.editState;
        if (editState == 4) {
            if (editState == 4 && activity.lockBuddyMap == null) {
                // The root group's total cmn set covers every tree member to be preselected.
                Set totalCmnSet = TreeManager.getInstance(activity).getRootTreeGroup(treeId).getTotalCmnSet();
                ArrayList memberList = new ArrayList();
                BuddyManager buddyManager = BuddyManager.getInstance(activity);
                TreeManager treeManager = TreeManager.getInstance(activity);
                for (String cmn : (Set<String>) totalCmnSet) {
                    try {
                        // A known buddy is reused as is; otherwise a Buddy is built from the tree
                        // profile. An exception for one cmn is logged and that member is skipped
                        // without stopping the loop.
                        Buddy buddy = buddyManager.getBuddyByCMN(cmn);
                        if (buddy != null) {
                            memberList.add(buddy);
                            continue;
                        }

                        TreeMemberProfile treeMember = treeManager.getTreeMember(treeId, cmn);
                        memberList.add(new Buddy(2, treeMember.userId, treeMember.cmn, treeMember.name));
                    } catch (Exception e) {
                        if (LogConfig.LOG_ENABLE) {
                            AppLogger.logException(e);
                        }
                    }
                }

                // With no members, setBuddyItems is not called and lockBuddyMap stays null, so the
                // next call tries the load again.
                if (memberList.size() > 0) {
                    // In edit lock mode the entries are created with showDelete false and also go
                    // into lockedBuddies.
                    activity.setBuddyItems(memberList, !BaseBuddyListActivity.isEditLockMode(editState));
                }
            }

            BuddyListAdapter adapter = activity.buddyAdapter;
            if (adapter != null) {
                adapter.setBuddies(activity.lockBuddyMap, activity.getVisibleGroups(), activity.getSelectedBuddies());
            }

            activity.innerLayout.setBuddyInnerLayout(activity.getSelectedBuddies());
            activity.updateButton();
        }
    }

    /** 친구 명령 처리 결과에 따라 처리된 친구를 선택 목록에서 제거한다. */
    public static void handleBuddyRemoved(BuddyListEditActivity activity, String command, Bundle bundle) {
        ArrayList idList = bundle.getStringArrayList("IDList");
        ArrayList<String> failedIdList = bundle.getStringArrayList("FailedIDList");
        int fromGroupId = NumberUtils.toInteger(bundle.getString("FromGroupID"), -1);
        int groupId = NumberUtils.toInteger(bundle.getString("GroupID"), -1);
        ArrayList succeededIdList = new ArrayList();
        // Drops failed IDs only when a failure list is present. For example, IDList [a, b, c] with
        // FailedIDList [b] becomes [a, c]. If every ID failed, the list ends up empty and the
        // error dialog branch runs.
        if (idList != null && failedIdList != null && failedIdList.size() > 0) {
            for (String id : (ArrayList<String>) idList) {
                if (!failedIdList.contains(id)) {
                    succeededIdList.add(id);
                }
            }

            idList = succeededIdList;
        }

        if (idList != null && idList.size() != 0) {
            Iterator iterator = activity.selectedBuddies.iterator();
            while (iterator.hasNext()) {
                SelectedBuddy selectedBuddy = (SelectedBuddy) iterator.next();
                // GROUP_BUDDY_ERASE matches entries whose group is GroupID. DELETE_BUDDY matches
                // in any group. Every other command matches entries from FromGroupID. In all three
                // cases the buddy ID must also be in the surviving list. Removal goes through the
                // iterator so the loop does not fail on a changed list.
                if ((command.compareTo("GROUP_BUDDY_ERASE") == 0 ? selectedBuddy.mGroupID == groupId
                        : command.compareTo("DELETE_BUDDY") == 0 || selectedBuddy.mGroupID == fromGroupId)
                        && idList.contains(selectedBuddy.mBuddy.getID())) {
                    iterator.remove();
                }
            }

            activity.innerLayout.setBuddyInnerLayout(activity.getSelectedBuddies());
            activity.updateButton();
        } else {
            // Reached when the bundle has no IDList or nothing succeeded. The selection is left as
            // it was and an error message is shown.
            AlertDialog.Builder builder = DialogHelper.getAlertDialogBuilder(activity.mContext, 2131951665);
            builder.setMessage(R.string.text2_048);
            builder.setPositiveButton(R.string.buddy_func_ok, new DialogButtonClickListener(4));
            (activity.mAlertDialog = builder.create()).show();
        }
    }

    /**
     * Builds the my-profile row once and reuses it. It takes the view mode from editState at the
     * first call, so editState must already be set by then. It is filled from the logged-in user
     * and shown without a status icon.
     */
    public final BuddyItemView getHeaderView() {
        if (headerView == null) {
            BrariNorUser user = LoginUtils.getBrariNorUser(this);
            Buddy myInfo = new Buddy(user);
            headerView = new BuddyItemView(this);
            headerView.setViewMode(editState);

            BuddyGroup buddyGroup = new BuddyGroup(-8, "My");
            headerView.setBuddy(buddyGroup, myInfo);
            headerView.updateView(1, true);
            headerView.setStatusIconVisible(false);
            headerView.setOrientation(LinearLayout.VERTICAL);

            CheckBox chkFavoritesPerson = (CheckBox) headerView.findViewById(R.id.chkFavoritesPerson);
            chkFavoritesPerson.findViewById(R.id.chkFavoritesPerson).setOnClickListener(new DispatchingClickListener(this, chkFavoritesPerson, 0x10));
            // The header selects me by this box: it stands in for the row's own check box.
            chkFavoritesPerson.setVisibility(View.VISIBLE);
            headerView.checkBox.setVisibility(View.GONE);
        }

        return headerView;
    }

    /**
     * In edit state 1, a buddy counts as selected only under the same group, so one buddy may be
     * picked under two groups. Other states match by ID alone. An entry that throws (for example
     * on a null ID) is logged and skipped; the method returns false when nothing matches.
     */
    public final boolean containsBuddy(Buddy buddy, int groupId) {
        Iterator iterator = this.selectedBuddies.iterator();
        while (true) {
            if (iterator.hasNext()) {
                SelectedBuddy selectedBuddy = (SelectedBuddy) iterator.next();
                try {
                    if (this.editState == 1) {
                        if (selectedBuddy.mGroupID == groupId && selectedBuddy.mBuddy.getID().compareTo(buddy.getID()) == 0) {
                            return true;
                        }
                        continue;
                    }
                    if (selectedBuddy.mBuddy.getID().compareTo(buddy.getID()) == 0) {
                        return true;
                    }
                    continue;

                } catch (Exception e) {
                    if (LogConfig.LOG_ENABLE) {
                        AppLogger.logException(e);
                    }
                }
            } else {
                break;
            }
        }

        return false;
    }

    /**
     * @param idList: 선택된 친구 리스트
     * @brief 선택된 친구 리스트을 검증하여 선택된 친구 리스트 제한을 넘었는지를 판단하는 함수
     */
    public final boolean checkSelectionLimit(ArrayList idList) {
        try {
            if (BaseBuddyListActivity.isOverSelectedBuddy(this.editState, idList.size(), isSecretOnlyMode())) {
                String message = BaseBuddyListActivity.getOverSelectedStr(this.mContext, this.editState, isSecretOnlyMode());

                showAlertDialog(this.mContext.getString(R.string.uc_text_msg_room_max_person_notice_title), message);
                return true;
            } else {
                return false;
            }

        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
        }

        return false;
    }

    /**
     * A position of -1 removes the chip by cmn. The group-deselect path always passes -1 because
     * it has no chip position.
     */
    public final void removeInnerItem(int position, String cmn) {
        if (position == -1) {
            this.innerLayout.removeBuddyItem(cmn);
        } else {
            this.innerLayout.removeBuddyItem(position);
        }
    }

    /**
     * Picks one of three outlets. A second activity gets an OK result with the same extra keys
     * that onActivityResult reads, then closes. Otherwise shareListener receives either the room
     * variant or, with no room, the invitees plus the locked buddies' Buddy objects. With neither
     * outlet, only the keyboard is hidden.
     */
    public final void sendSelectionResult(String roomId, ArrayList inviteBuddies, ArrayList invtBuddies, boolean isSendEach, boolean isSecretMsg) {
        if (this.isSecondActivity) {
            Intent broadcastIntent = new Intent();
            broadcastIntent.putExtra("RoomID", roomId);
            broadcastIntent.putExtra("BuddyList", inviteBuddies);
            broadcastIntent.putExtra("InvtBuddyList", invtBuddies);
            broadcastIntent.putExtra("IS_SEND_EACH", isSendEach);
            broadcastIntent.putExtra("IsSecretRoom", isSecretMsg);
            setResult(Activity.RESULT_OK, broadcastIntent);
            gotoBackActivity();
            return;
        } else if (this.shareListener != null) {
            if (roomId != null) {
                this.shareListener.onSendMessage(this, roomId, inviteBuddies, invtBuddies, fileType, isSecretMsg, sourceTag);
            } else {
                // Unwraps the locked SelectedBuddy entries into plain Buddy objects for the
                // no-room callback; an empty or null lockedBuddies gives an empty list.
                ArrayList lockList = new ArrayList();
                if (!CollectionUtils.isEmpty(this.lockedBuddies)) {
                    for (SelectedBuddy lockBuddy : (ArrayList<SelectedBuddy>) this.lockedBuddies) {
                        lockList.add(lockBuddy.mBuddy);
                    }
                }

                this.shareListener.onSendMessage(this, inviteBuddies, lockList, isSecretMsg);
            }

        }

        AndroidUtil.hideKeyboard(this.mContext, this.searchEditText);
    }

    /**
     * Resets the locked list and map on each call, then wraps every buddy except the logged-in
     * user (matched by cmn) with group -1. In lock mode each wrapper is also recorded as locked.
     */
    public final void setBuddyItems(ArrayList buddies, boolean deleteFlag) {
        this.lockedBuddies = new ArrayList();
        this.lockBuddyMap = new HashMap();

        ArrayList selectedList = new ArrayList();
        for (Buddy buddy : (ArrayList<Buddy>) buddies) {
            if (!LoginUtils.getBrariNorUser(this).mCMN.equals(buddy.cmn)) {
                SelectedBuddy selectedBuddy = new SelectedBuddy(-1, buddy, deleteFlag);
                selectedList.add(selectedBuddy);
                if (BaseBuddyListActivity.isEditLockMode(this.editState)) {
                    this.lockedBuddies.add(selectedBuddy);
                    try {
                        this.lockBuddyMap.put(selectedBuddy.mBuddy.cmn, selectedBuddy);
                    } catch (Exception e) {
                        if (LogConfig.LOG_ENABLE) {
                            AppLogger.logException(e);
                        }
                    }
                }
            }
        }

        // The selection is cleared and refilled in place rather than reassigned, so the current
        // list object is kept.
        this.selectedBuddies.clear();
        this.selectedBuddies.addAll(selectedList);
    }

    /**
     * An empty list with search text shows "no search result"; without search text it shows "no
     * selectable buddy".
     */
    public final void updateEmptyView(boolean isEmpty) {
        if(isEmpty) {
            if(this.searchEditText.length() > 0) {
                this.emptyTextView.setText(R.string.uc3_04_010_no_search_result);
            } else {
                this.emptyTextView.setText(R.string.dlg_no_selectable_buddy);
            }

            this.emptyTextView.setVisibility(View.VISIBLE);
        } else {
            this.emptyTextView.setVisibility(View.GONE);
        }
    }

    /**
     * The count on the button comes from the raw selection size, locked entries included.
     */
    public final void updateButton() {
        int inviteCount = this.selectedBuddies.size();
        this.confirmButton.setVisibility(View.VISIBLE);

        setButtonText(inviteCount);
    }

    @Override
    public void OnBuddyClicked(boolean viewState, int groupId, Buddy buddy, int position) {
        /** 내부 멤버변수 selectedBuddies가 없으면 동작을 하지 않도록 한다. */
        if(this.selectedBuddies == null) {
            return;
        }

        /** buddy ID가 없으면 동작을 하지 않도록 했다. */
        if (buddy.getID() == null || buddy.getID().length() == 0) {
            return;
        }

        /** max 선택된 친구 리스트가 넘는지 확인한다. */
        if (viewState) {
            // Builds the would-be selection as the current IDs plus the candidate, for example 9
            // chosen plus 1 new gives 10 checked against the limit. The selection limit is checked
            // only in modes flagged for member counting.
            if (BaseBuddyListActivity.isMaxMemberCheckMode(this.editState)) {
                ArrayList<String> buddyIdList = new ArrayList<String>();
                for (SelectedBuddy selectedBuddy : (ArrayList<SelectedBuddy>) this.selectedBuddies) {
                    buddyIdList.add(selectedBuddy.mBuddy.getID());
                }

                /** 제한된 친구 수를 넘으면 동작을 하지 못하도록 한다. */
                buddyIdList.add(buddy.getID());
                if (checkSelectionLimit(buddyIdList)) {
                    return;
                }
            }
        }

        /** 친구를 추가하거나 삭제하게 된다. */
        if (viewState) {
            // Re-selecting an entry already present (by the containsBuddy rule) returns before the
            // adapter and button updates.
            if (containsBuddy(buddy, groupId)) {
                return;
            }

            // The tapped group's ID is stored so that edit state 1 can later tell the same buddy
            // apart across groups; the chip shows a delete button.
            SelectedBuddy selectedBuddy = new SelectedBuddy(groupId, buddy, true);
            this.selectedBuddies.add(selectedBuddy);
            this.innerLayout.addBuddyItem(selectedBuddy);
        } else {
            // Locked buddies are compared by getID(false). A match shows the blocked toast and
            // returns, so a locked pick cannot be removed by a tap or a chip press.
            if (this.lockedBuddies != null && !this.lockedBuddies.isEmpty() && this.lockedBuddies != null) {
                for (SelectedBuddy buddyInfo : (ArrayList<SelectedBuddy>) this.lockedBuddies) {
                    if (buddyInfo.mBuddy.getID(false).compareTo(buddy.getID(false)) == 0) {
                        Toast.makeText(this.mContext, getBlockedBuddyStr(this.editState), Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
            }

            // Deselecting the logged-in user also unticks the header's check box, which keeps the
            // header in step with the list.
            if (BrariNorUtil.isMySelfByCMN(this.mContext, buddy.cmn) && this.headerView != null) {
                CheckBox chkFavoritesPerson = ((CheckBox) headerView.findViewById(R.id.chkFavoritesPerson));
                if (chkFavoritesPerson != null) {
                    chkFavoritesPerson.setChecked(false);
                }
            }

            // In edit state 1, only the entry under the tapped group goes. Elsewhere every entry
            // with that ID goes, and a chip is removed for each match.
            Iterator iterator = this.selectedBuddies.iterator();
            while (iterator.hasNext()) {
                SelectedBuddy selectedBuddy = (SelectedBuddy) iterator.next();

                /** 친구를 제거 */
                if (this.editState == 1) {
                    if (selectedBuddy.mGroupID == groupId && selectedBuddy.mBuddy.getID().compareTo(buddy.getID()) == 0) {
                        iterator.remove();
                        removeInnerItem(position, buddy.cmn);
                    }
                } else if (selectedBuddy.mBuddy.getID().compareTo(buddy.getID()) == 0) {
                    iterator.remove();
                    removeInnerItem(position, buddy.cmn);
                }
            }
        }

        /** 변경된 친구 리스트를 갱신한다. */
        if (this.buddyAdapter != null) {
            // The adapter receives a copy of the selection, so its later changes cannot alter
            // selectedBuddies.
            this.buddyAdapter.setBuddies(this.lockBuddyMap, getSelectedBuddies());
        }

        /** 하단 확인 버튼을 갱신한다. */
        updateButton();
    }

    @Override
    public void OnBuddyGroupClicked(boolean buttonState, BuddyGroup group) {
        /** 내부 처리 멤버 변수가 없는 경우와, 선택된 친구 리스트 그룹이 없는 경우는 처리를 중단한다. */
        if(this.selectedBuddies == null || group == null) {
            return;
        }

        if (buttonState) {
            if (BaseBuddyListActivity.isMaxMemberCheckMode(this.editState)) {
                // Counts selected IDs outside the group plus all group members, so members already
                // picked are not counted twice. For example, 5 picked, 2 of them in a 4-member
                // group, gives 3 + 4 = 7 checked against the limit.
                ArrayList<String> buddyIdList = new ArrayList<String>();
                for (SelectedBuddy selectedBuddy : (ArrayList<SelectedBuddy>) this.selectedBuddies) {
                    String id = selectedBuddy.mBuddy.getID();
                    if (!group.containsBuddyByID(id)) {
                        buddyIdList.add(id);
                    }
                }

                for (Buddy buddy : group.getAllBuddy()) {
                    buddyIdList.add(buddy.getID());
                }

                if (checkSelectionLimit(buddyIdList)) {
                    return;
                }
            }
        }

        if (buttonState) {
            // Adds each group member not yet selected (by the containsBuddy rule), tagged with
            // this group's ID, and adds a chip for it.
            for (Buddy buddy : group.getAllBuddy()) {
                if (!containsBuddy(buddy, group.id)) {
                    SelectedBuddy selectedBuddy = new SelectedBuddy(group.id, buddy, true);
                    this.selectedBuddies.add(selectedBuddy);
                    this.innerLayout.addBuddyItem(selectedBuddy);
                }
            }
        } else {
            // Removals go to a copy while the loops walk selectedBuddies, which avoids changing a
            // list during its own iteration; the copy becomes the selection at the end.
            ArrayList afterSelectedBuddy = getSelectedBuddies();
            Iterator iterator = group.getAllBuddy().iterator();

            while (iterator.hasNext()) {
                Buddy buddy = (Buddy) iterator.next();

                try {
                    if (this.editState == 1) {
                        for (SelectedBuddy selectedBuddy : (ArrayList<SelectedBuddy>) this.selectedBuddies) {
                            if (selectedBuddy.mGroupID == group.id && selectedBuddy.mBuddy.getID().compareTo(buddy.getID()) == 0) {
                                afterSelectedBuddy.remove(selectedBuddy);
                                removeInnerItem(-1, selectedBuddy.mBuddy.cmn);
                            }
                        }
                    } else {
                        // Outside edit state 1, locked members are kept when their group is
                        // deselected; only unlocked members are taken out.
                        boolean isLockedBuddy = false;
                        if (this.lockedBuddies != null) {
                            for (SelectedBuddy lockedBuddy : (ArrayList<SelectedBuddy>) this.lockedBuddies) {
                                if (lockedBuddy.mBuddy.getID(false).equals(buddy.getID(false))) {
                                    isLockedBuddy = true;
                                    break;
                                }
                            }
                        }

                        if (!isLockedBuddy) {
                            for (SelectedBuddy selectedBuddy : (ArrayList<SelectedBuddy>) this.selectedBuddies) {
                                if (selectedBuddy.mBuddy.getID().compareTo(buddy.getID()) == 0) {
                                    afterSelectedBuddy.remove(selectedBuddy);
                                    removeInnerItem(-1, selectedBuddy.mBuddy.cmn);
                                }
                            }
                        }
                    }

                } catch (Exception e) {
                    if (LogConfig.LOG_ENABLE) {
                        AppLogger.logException(e);
                    }
                }
            }

            // If nothing was removed (for example, every member is locked), the blocked toast is
            // shown and the adapter and button are left untouched.
            if (this.selectedBuddies.size() == afterSelectedBuddy.size()) {
                Toast.makeText(this.mContext, getBlockedBuddyStr(this.editState), Toast.LENGTH_SHORT).show();
                return;
            }

            this.selectedBuddies = afterSelectedBuddy;
        }

        if (this.buddyAdapter != null) {
            this.buddyAdapter.setBuddies(this.lockBuddyMap, getSelectedBuddies());
        }

        updateButton();
    }

    public void collapseGroup(int groupPosition) {
        // A negative position is ignored, so a group that is not found cannot reach the list view.
        if (groupPosition < 0) {
            return;
        }

        this.listView.collapseGroup(groupPosition);
    }

    public void expandGroup(int groupPosition) {
        if (groupPosition < 0) {
            return;
        }

        this.listView.expandGroup(groupPosition);
    }

    public HashMap<String, BuddyListEditActivity.SelectedBuddy> getLockBuddies() {
        return this.lockBuddyMap;
    }

    /**
     * Creates an empty selection if none exists, then returns a shallow clone. Callers may add or
     * remove items freely, but the SelectedBuddy objects themselves are shared.
     */
    public ArrayList<BuddyListEditActivity.SelectedBuddy> getSelectedBuddies() {
        if (this.selectedBuddies == null) {
            this.selectedBuddies = new ArrayList();
        }

        return (ArrayList) this.selectedBuddies.clone();
    }

    public void gotoBackActivity() {
        AndroidUtil.hideKeyboard(this.mContext, this.searchEditText);
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_ACTIVITY_SECRET) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logWarning("onActivityResult", "gotoSecretMsgList");
            }

            if (resultCode == RESULT_OK && data != null) {
                String roomId = data.getStringExtra("RoomID");
                ArrayList inviteBuddies = data.getParcelableArrayListExtra("BuddyList");
                ArrayList invtBuddies = data.getParcelableArrayListExtra("InvtBuddyList");
                boolean isSendEach = data.getBooleanExtra("IS_SEND_EACH", false);
                boolean secretRoom = data.getBooleanExtra("IsSecretRoom", false);

                sendSelectionResult(roomId, inviteBuddies, invtBuddies, isSendEach, secretRoom);
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /** 선택된 친구 버튼을 눌렀을 때 해당 친구를 선택 해제한다. buddy가 없으면 동작하지 않는다. */
    @Override
    public void onBuddyButtonClick(int groupId, Buddy buddy, int position) {
        if (buddy == null) {
            return;
        }

        OnBuddyClicked(false, groupId, buddy, position);
    }

    @Override
    public void onClick(View view) {
        /** view에 id가 R.id.btnOkBtn가 확인이 되었을 때는 버튼이라는 것을 확인해주고 밑에 로직을 실행한다. */
        if (view.getId() == R.id.btnOkBtn) {
            /** 그룹 멤버 편집 모드일 경우 */
            if (this.editState == 2) {
                // Group member edit: works out which selected buddies must be copied into the
                // caller group and which members have been deselected. If the caller group can no
                // longer be found, nothing happens.
                AndroidUtil.hideKeyboard((Activity)this.mContext);

                BuddyGroup buddyGroup = BuddyManager.getInstance(this).getGroup(String.valueOf(this.callerGroupId));
                if(buddyGroup == null) {
                    return;
                }

                ArrayList<Buddy> buddies = buddyGroup.getAllBuddy();
                ArrayList<GroupBuddyIds> groupBuddyList = new ArrayList<GroupBuddyIds>();
                // Each selected buddy not already in the caller group is filed under its source
                // group ID. For example, a and b from group 3 and c from group 5, with c already
                // in the group, give [3: a, b]. If the group is empty, every selected buddy is
                // filed.
                for (SelectedBuddy selectedBuddy : (ArrayList<SelectedBuddy>) this.selectedBuddies) {
                    if (buddies != null && buddies.size() != 0) {
                        String id = selectedBuddy.mBuddy.getID();

                        boolean buddyFlag = true;
                        for (Buddy buddy : buddies) {
                            if (id.compareTo(buddy.getID()) == 0) {
                                buddyFlag = false;
                                break;
                            }
                        }

                        if(!buddyFlag) {
                            continue;
                        }

                        ArrayList<GroupBuddyIds> tempBuddyList = groupBuddyList;
                        boolean isFoundGroup = false;
                        for (GroupBuddyIds groupBuddyIds : tempBuddyList) {
                            // Groups are matched by parsing the stored string ID back to an int,
                            // with -1 if it does not parse.
                            if (NumberUtils.toInteger(groupBuddyIds.mGroupID, -1) == selectedBuddy.mGroupID) {
                                groupBuddyIds.mBuddyIDs.add(selectedBuddy.mBuddy.getID());
                                isFoundGroup = true;
                                break;
                            }
                        }
                        if (!isFoundGroup) {
                            groupBuddyList.add(new GroupBuddyIds(Integer.toString(selectedBuddy.mGroupID), selectedBuddy.mBuddy.getID()));
                        }
                    } else {
                        ArrayList<GroupBuddyIds> groupBuddyIdList = groupBuddyList;
                        boolean isFoundGroup = false;
                        for (GroupBuddyIds groupBuddyIds : groupBuddyIdList) {
                            if (NumberUtils.toInteger(groupBuddyIds.mGroupID, -1) == selectedBuddy.mGroupID) {
                                groupBuddyIds.mBuddyIDs.add(selectedBuddy.mBuddy.getID());
                                isFoundGroup = true;
                                break;
                            }
                        }

                        if (!isFoundGroup) {
                            groupBuddyList.add(new GroupBuddyIds(Integer.toString(selectedBuddy.mGroupID), selectedBuddy.mBuddy.getID()));
                        }
                    }
                }

                /** 그룹에 있었지만 선택이 해제된 친구를 모은다. */
                GroupBuddyIds copyGroupBudIds = null;
                // Collects the caller group's members that no longer appear in the selection,
                // matched by ID in any group.
                if (buddies != null && buddies.size() != 0) {
                    for (Buddy buddy : buddies) {
                        boolean buddyFlag = true;
                        for (SelectedBuddy selectedBuddy : (ArrayList<SelectedBuddy>) this.selectedBuddies) {
                            if (selectedBuddy.mBuddy.getID().compareTo(buddy.getID()) == 0) {
                                buddyFlag = false;
                                break;
                            }
                        }

                        if(!buddyFlag) {
                            continue;
                        }

                        if (copyGroupBudIds == null) {
                            copyGroupBudIds = new GroupBuddyIds(Integer.toString(this.callerGroupId), buddy.getID());
                        } else {
                            copyGroupBudIds.mBuddyIDs.add(buddy.getID());
                        }
                    }
                }
                // No additions and no removals: the activity closes with RESULT_CANCELED and
                // nothing is broadcast.
                if (groupBuddyList.size() == 0 && copyGroupBudIds == null) {
                    setResult(Activity.RESULT_CANCELED);
                    gotoBackActivity();
                    return;
                }

                // Without a network the activity stays open and nothing is sent, so the user can
                // retry.
                if (!isNetworkConnected()) {
                    return;
                }

                for (GroupBuddyIds groupBuddyIds : groupBuddyList) {
                    // IDs are sent in slices of 0x30 (48). For 100 IDs the slices are 0–47, 48–95
                    // and 96–99: subList(96, 144) throws, and the catch takes the tail up to the
                    // list size.
                    for (int index = 0; index < groupBuddyIds.mBuddyIDs.size(); index += 0x30) {
                        ArrayList<String> groupBuddyIdList;
                        try {
                            groupBuddyIdList = new ArrayList<String>(groupBuddyIds.mBuddyIDs.subList(index, index + 0x30));
                        } catch (IndexOutOfBoundsException exception) {
                            groupBuddyIdList = new ArrayList<String>(groupBuddyIds.mBuddyIDs.subList(index, groupBuddyIds.mBuddyIDs.size()));
                        }

                        // One copy request per slice names the caller group as the target and the
                        // buddy's source group as FromGroupID.
                        Intent intent = IntentFactory.createWithExtra("com.drabenia.android.brarinor.uc.action.REQUEST_FRIENDS", "ACTION_COMMAND", "GROUP_BUDDY_COPY");
                        intent.putExtra("GroupID", Integer.toString(this.callerGroupId));
                        intent.putExtra("FromGroupID", groupBuddyIds.mGroupID);
                        intent.putExtra("IDList", groupBuddyIdList);

                        LocalBroadcastManager.getInstance(this.mContext).sendBroadcast(intent);
                    }

                    // The progress dialog is shown once per source group, after all of that
                    // group's slices are sent.
                    showProgressDialog();
                }

                if (copyGroupBudIds != null) {
                    GroupBuddyIds moveBuddyGroups = null;
                    GroupBuddyIds eraseBuddyGroups = null;
                    
                    for (String id : copyGroupBudIds.mBuddyIDs) {
                        // A removed buddy with a group count of 1 or less gets a move request with
                        // GroupID "0". Any other removed buddy gets an erase request that only
                        // drops it from the caller group.
                        if (BuddyManager.getInstance(this.mContext).getGroupCount(id) <= 1) {
                            if (moveBuddyGroups == null) {
                                moveBuddyGroups = new GroupBuddyIds(Integer.toString(this.callerGroupId), id);
                            } else {
                                moveBuddyGroups.mBuddyIDs.add(id);
                            }
                        } else if (eraseBuddyGroups == null) {
                            eraseBuddyGroups = new GroupBuddyIds(Integer.toString(this.callerGroupId), id);
                        } else {
                            eraseBuddyGroups.mBuddyIDs.add(id);
                        }
                    }

                    if (moveBuddyGroups != null) {
                        for (int index = 0; index < moveBuddyGroups.mBuddyIDs.size(); index += 0x30) {
                            ArrayList<String> moveBuddyList;
                            try {
                                moveBuddyList = new ArrayList<String>(moveBuddyGroups.mBuddyIDs.subList(index, index + 0x30));
                            } catch (IndexOutOfBoundsException exception) {
                                moveBuddyList = new ArrayList<String>(moveBuddyGroups.mBuddyIDs.subList(index, moveBuddyGroups.mBuddyIDs.size()));
                            }

                            Intent intent = IntentFactory.createWithTwoExtras("com.drabenia.android.brarinor.uc.action.REQUEST_FRIENDS", "ACTION_COMMAND", "GROUP_BUDDY_MOVE", "GroupID", "0");
                            intent.putExtra("FromGroupID", Integer.toString(this.callerGroupId));
                            intent.putExtra("IDList", moveBuddyList);

                            LocalBroadcastManager.getInstance(this.mContext).sendBroadcast(intent);
                        }

                        showProgressDialog();
                    }

                    if (eraseBuddyGroups != null) {
                        for (int index = 0; index < eraseBuddyGroups.mBuddyIDs.size(); index += 0x30) {
                            ArrayList<String> eraseBuddyList;
                            try {
                                eraseBuddyList = new ArrayList<String>(eraseBuddyGroups.mBuddyIDs.subList(index, index + 0x30));
                            } catch (IndexOutOfBoundsException exception) {
                                eraseBuddyList = new ArrayList<String>(eraseBuddyGroups.mBuddyIDs.subList(index, eraseBuddyGroups.mBuddyIDs.size()));
                            }

                            Intent intent = IntentFactory.createWithExtra("com.drabenia.android.brarinor.uc.action.REQUEST_FRIENDS", "ACTION_COMMAND", "GROUP_BUDDY_ERASE");
                            intent.putExtra("GroupID", Integer.toString(this.callerGroupId));
                            intent.putExtra("IDList", eraseBuddyList);

                            LocalBroadcastManager.getInstance(this.mContext).sendBroadcast(intent);
                        }

                        showProgressDialog();
                    }
                }
            } else if (this.buddyAdapter != null) {
                // Every other mode with an adapter: the selected Buddy objects are gathered. With
                // an empty selection nothing is sent and the screen stays.
                AndroidUtil.hideKeyboard((Activity) this.mContext);

                if (isNetworkConnected()) {
                    ArrayList selectedList = null;
                    if (this.selectedBuddies.size() != 0) {
                        selectedList = new ArrayList();
                        for (SelectedBuddy selectedBuddy : (ArrayList<SelectedBuddy>) this.selectedBuddies) {
                            selectedList.add(selectedBuddy.mBuddy);
                        }
                    }

                    if (selectedList != null) {
                        // Edit state 3 records two usage stats before the result goes out.
                        if (this.editState == 3) {
                            StatHelper.sendStat(this.mContext, "/msg_s/more_buddy");
                            StatHelper.sendStat(this.mContext, "/room/from_message_tab_new");
                        }

                        // Without a valid room, the selection is sent with a null room. With one,
                        // the second list is the selection minus the locked buddies' Buddy
                        // objects.
                        if (!MsgUtil.isValidRoomId(this.roomId)) {
                            sendSelectionResult(null, selectedList, null, false, isSecretOnlyMode());
                        } else {
                            ArrayList invtList = new ArrayList();
                            invtList.addAll(selectedList);

                            if (this.lockedBuddies != null) {
                                for (SelectedBuddy selectedBuddy : (ArrayList<SelectedBuddy>) this.lockedBuddies) {
                                    invtList.remove(selectedBuddy.mBuddy);
                                }
                            }

                            sendSelectionResult(this.roomId, selectedList, invtList, false, isSecretOnlyMode());
                        }
                    }
                }
            } else {
                // With no adapter, the confirm tap just closes the screen.
                gotoBackActivity();
            }
        }

    }

    /** @brief 친구 선택 리스트 클래스 */
    public static class SelectedBuddy {
        public int mGroupID;
        public Buddy mBuddy;
        public boolean mShowDelete;

        public SelectedBuddy(int groupId, Buddy buddy, boolean showDelete) {
            this.mGroupID = groupId;
            this.mBuddy = buddy;
            this.mShowDelete = showDelete;
        }
    }

    /** @brief 그룹 ID별 친구 ID 목록 */
    public class GroupBuddyIds {
        public String mGroupID;
        public ArrayList<String> mBuddyIDs = new ArrayList();

        public GroupBuddyIds(String groupId, String buddyId) {
            this.mGroupID = groupId;
            this.mBuddyIDs.add(buddyId);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Until the first login step is complete, the intro screen is opened and the rest of setup
        // is skipped.
        if (!LoginUtils.isFirstLIN2Completed(this.mContext)) {
            BrariNorUCNavi.gotoIntroActivity(this.mContext);
            return;
        }

        int getCallerVal = -1;
        Intent intent = getIntent();
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                this.isShare = extras.getBoolean("IS_SHARE");
                this.isSecondActivity = extras.getBoolean("IS_SECOND_ACTIVITY");
                this.sourceTag = extras.getString("by");
                // -1 when the extra is missing, which turns off the caller-group preload below.
                this.callerGroupId = extras.getInt("SET_CALLER", getCallerVal);

                /** 타이틀 표시 여부 */
                this.showTitle = extras.getBoolean("IS_SHOW_TITLE", !this.isShare);

                this.fileType = extras.getInt("FileType", 1);

                String roomId = extras.getString("RoomID");
                if (roomId != null) {
                    this.roomId = roomId;
                }

                ArrayList buddyList = CompatUtils.INSTANCE.getParcelableArrayListCompat(extras, "Buddy", Buddy.class);
                byte byteEditType = extras.getByte("EDIT_TYPE");
                byte byteUserMode = extras.getByte("FORCE_USER_MODE", (byte) 1);
                byte userMode = extras.getByte("USER_MODE");
                byte byteHiddenMode = extras.getByte("NOSHOW");

                /** 공유인지 아닌지 확인하는 플래그 */
                if (this.isShare) {
                    this.editState = 3;
                } else if (byteEditType != 0) {
                    this.editState = byteEditType;
                }

                // The preference maps 1 to 0x02 and 2 to 0x04, and anything else to 0x01. Because
                // FORCE_USER_MODE defaults to 1, the preference value remains only when that extra
                // is present and zero or negative.
                int getUserModeVal = SettingsManager.getInstance(this.mContext).getPrefFriendListView2TextMode(this.mContext);
                if(getUserModeVal == 1) {
                    this.userMode = 0x02;
                } else if(getUserModeVal == 2) {
                    this.userMode = 0x04;
                } else {
                    this.userMode = 0x01;
                }

                if (byteUserMode > 0) {
                    this.userMode = byteUserMode;
                }

                // Only the 0x08 bit of USER_MODE is merged in, for example 0x0A adds 0x08.
                if (userMode != 0) {
                    this.userMode |= (userMode & 0x08);
                }

                // The 0x33 bits are set in every case, and NOSHOW can only add bits to them.
                this.hiddenViews = (byte) (0x33 | byteHiddenMode);

                int getCallerGroupVal = this.callerGroupId;
                byte editState = this.editState;
                // With no Buddy extra, the caller group's members become the preselection; a
                // missing group leaves buddyList null.
                if (getCallerGroupVal != -1 && buddyList == null) {
                    BuddyGroup buddyGroup = BuddyManager.getInstance(this).getGroup(String.valueOf(getCallerGroupVal));
                    if (buddyGroup != null) {
                        buddyList = buddyGroup.getAllBuddy();
                    }
                }

                // A null or empty list leaves the selection as it was.
                if (buddyList != null) {
                    if (buddyList.size() > 0) {
                        setBuddyItems(buddyList, !BaseBuddyListActivity.isEditLockMode(editState));
                    }
                }
            }
        }

        BuddyManager dataModel = BuddyManager.getInstance(this);
        // Registers this screen for BuddyManager updates; onDestroy detaches it.
        dataModel.attach(this);

        if (this.receiver == null) {
            this.receiver = new BuddyListEditReceiver(this);
        }

        // The local receiver and the secret receiver are registered here and both unregistered in
        // onDestroy.
        LocalBroadcastManager.getInstance(this.mContext).registerReceiver(this.receiver, this.receiver.getIntentFilter());
        registSecretBroadcastReceiver();
        // Any previous group list is cleared before fresh groups are loaded, including empty ones.
        ArrayList oldGroups = this.groups;
        if(oldGroups != null) {
            this.groups.clear();
            this.groups = null;
        }
        this.groups = dataModel.getGroups(true, false);

        setContentView(R.layout.activity_contacts_buddy_list_edit);
        ((ConstraintLayout) findViewById(R.id.buddy_list_root)).setOnTouchListener(this);

        TitleLayout titleLayout = (TitleLayout) findViewById(R.id.title);
        if (!this.showTitle) {
            titleLayout.setVisibility(View.GONE);
        } else {
            // Edit states 1 and 2 get fixed titles. Other states show a chat title when nothing is
            // preselected and the screen did not come from "moreMenu", and an invite title
            // otherwise, each in a secret variant.
            if (this.editState == 1) {
                int itemResourceId = 0;
                int textResourceId = R.string.dlg_favorites_change;
                titleLayout.setTitle(itemResourceId, null, textResourceId);
            } else if (this.editState == 2) {
                int itemResourceId = 0;
                int textResourceId = R.string.dlg_sub_personal_favorite_manager;
                titleLayout.setTitle(itemResourceId, null, textResourceId);
            } else {
                if (this.selectedBuddies.size() <= 0 && !"moreMenu".equals(this.sourceTag)) {
                    if (isSecretOnlyMode()) {
                        titleLayout.setTitle(0, null, R.string.secret_chat);
                    } else {
                        titleLayout.setTitle(0, null, R.string.title_uc3_04_004_04_chat);
                    }
                } else if (isSecretOnlyMode()) {
                    titleLayout.setTitle(0, null, R.string.secretchat_invite);
                } else {
                    titleLayout.setTitle(0, null, R.string.invite);
                }
            }

            titleLayout.setNavigateButton(0, null, null, null);
        }
        this.innerLayout = (BuddyInnerLayout) findViewById(R.id.inner_layout);
        this.innerLayout.setOnBuddyButtonListener(this);

        this.confirmButton = (TextView) findViewById(R.id.btnOkBtn);
        // In edit state 1 the confirm button is neither forced visible nor wired here, although
        // updateButton makes it visible later.
        if (this.editState != 1) {
            this.confirmButton.setVisibility(View.VISIBLE);
            this.confirmButton.setOnClickListener(this);
        }

        // The adapter reports taps back through this activity as its click listener.
        this.buddyAdapter = new BuddyListAdapter(this.mContext, this.groups, this.editState, this.userMode, this);
        this.buddyAdapter.setOnBuddyClickListener(this);

        this.listView = (ExpandableListView) findViewById(R.id.buddy_list_edit_list);
        this.listView.setDivider(null);
        this.listView.setGroupIndicator(null);
        this.listView.setOnGroupClickListener(this);
        this.listView.setOnScrollListener(this);
        this.listView.setAdapter(this.buddyAdapter);
        ListView listView = this.listView;

        // The search header is inflated once, and the watcher is created once and attached to the
        // search box.
        if (this.searchHeaderView == null) {
            this.searchHeaderView = (FrameLayout) LayoutInflater.from(this).inflate(R.layout.search_header, null);
            this.searchEditText = (CustomEditTextSearch) this.searchHeaderView.findViewById(R.id.edtTextSearch);
            this.searchEditText.setHint(getString(R.string.main_menu_04_001_17));
            TextView searchTextView = this.searchEditText;

            if (searchTextView != null) {
                if (this.textWatcher == null) {
                    this.textWatcher = new SearchTextWatcher(this);
                }

                searchTextView.addTextChangedListener(this.textWatcher);
            }
        }

        // The search header is added first, so in share mode the my-profile header sits below it.
        listView.addHeaderView(this.searchHeaderView);
        if (this.isShare) {
            this.listView.addHeaderView(getHeaderView());
        }

        this.emptyTextView = (TextView) findViewById(R.id.emptyText);
        // The empty view is set from the first adapter state and then the list is refreshed.
        updateEmptyView(this.buddyAdapter.isEmpty());
        refreshList();
    }

    @Override
    public final void onDestroy() {
        // Unhooks the search watcher, both receivers and the BuddyManager listener that onCreate
        // added.
        super.onDestroy();
        if (this.searchEditText != null) {
            this.searchEditText.removeTextChangedListener(this.textWatcher);
        }

        unregistSecretBroadcastReceiver();
        if (this.receiver != null) {
            LocalBroadcastManager.getInstance(this.mContext).unregisterReceiver(this.receiver);
            this.receiver = null;
        }

        BuddyManager.getInstance(this).detach(this);
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View view, int groupPosition, long id) {
        // Returns false so the list still handles the expand or collapse itself; the tap only
        // hides the keyboard.
        AndroidUtil.hideKeyboard(this.mContext, this.searchEditText);
        return false;
    }

    @Override
    public void onGroupExpandChanged(int groupPosition, boolean isExpanded) {
        if(isExpanded) {
            collapseGroup(groupPosition);
        } else {
            expandGroup(groupPosition);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        BuddyManager.getInstance(this.mContext).refreshBuddyInfos(this, "uc3_buddy_list_edit");
        this.innerLayout.setBuddyInnerLayout(getSelectedBuddies());
        updateButton();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {}

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // State 1 is AbsListView's touch-scroll state, so the keyboard hides as soon as the user
        // drags the list.
        if (scrollState == 1) {
            AndroidUtil.hideKeyboard(this.mContext, view);
        }
    }

    @Override
    public final void onStop() {
        // Asks the adapter to clean up when the screen is no longer visible.
        super.onStop();

        if(this.buddyAdapter != null) {
            this.buddyAdapter.clean();
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Returns false so the touched view still gets its event after the keyboard is hidden.
        AndroidUtil.hideKeyboard(this, view);
        return false;
    }

    @SuppressLint({"StringFormatMatches"})
    public void setButtonText(int count) {
        // A positive count uses the numbered label, for example 3 picks show the count 3. Zero
        // uses the plain OK label.
        if(count > 0) {
            this.confirmButton.setText(String.format(this.mContext.getString(R.string.buddy_func_ok_num), new Object[]{Integer.valueOf(count)}));
        } else {
            this.confirmButton.setText(this.mContext.getString(R.string.buddy_func_ok));
        }
    }

    public void setFragment(Fragment fragment) {}

    public void setSelectedBuddies(ArrayList<BuddyListEditActivity.SelectedBuddy> buddies) {
        // Stores the given list itself as the selection, then re-syncs the chips, button and list.
        this.selectedBuddies = buddies;
        this.innerLayout.setBuddyInnerLayout(getSelectedBuddies());
        updateButton();
        refreshList();
        // In share mode, the header's check box is ticked exactly when the logged-in user is among
        // the picks.
        if (this.isShare) {
            boolean isMyFavorite = false;
            Iterator iterator = this.selectedBuddies.iterator();
            while (true) {
                if (iterator.hasNext()) {
                    SelectedBuddy selectedBuddy = (SelectedBuddy) iterator.next();
                    if (BrariNorUtil.isMySelfByCMN(this.mContext, selectedBuddy.mBuddy.cmn)) {
                        isMyFavorite = true;
                        break;
                    }
                } else {
                    break;
                }
            }

            if (this.headerView != null) {
                CheckBox checkBox = ((CheckBox) this.headerView.findViewById(R.id.chkFavoritesPerson));
                if (checkBox != null) {
                    checkBox.setChecked(isMyFavorite);
                }
            }
        }
    }

    public void setShareListener(SendMessageListener shareListener) {
        this.shareListener = shareListener;
    }

    @Override
    public final boolean isNonEmptyGroupsOnly() {
        return !TextUtils.isEmpty(this.searchKeyword);
    }

    /** 친구리스트 갱신 함수 */
    @Override
    public void updateBuddyList(int updateCode) {
        // Code 100 posts message 1 to the handler; any other code shows the error dialog instead.
        if (updateCode != 100) {
            AlertDialog.Builder builder = DialogHelper.getAlertDialogBuilder(mContext);
            builder.setMessage(R.string.text2_048);
            builder.setPositiveButton("OK", new DialogButtonClickListener(4));
            this.mAlertDialog = builder.create();
            this.mAlertDialog.show();
        } else {
            Handler handler = this.handler;
            Message message = Message.obtain(handler, 1, 0, 0);
            if (message != null) {
                handler.sendMessage(message);
            }
        }
    }

    @Override
    public final void refreshList() {
        BuddyManager dataModel = BuddyManager.getInstance(this);
        if(dataModel == null) {
            return;
        }

        this.groups = dataModel.getGroups(true, this.isNonEmptyGroupsOnly());
        if (this.buddyAdapter != null) {
            this.buddyAdapter.setBuddies(this.lockBuddyMap, getVisibleGroups(), getSelectedBuddies());
        }

        int groupPosition = this.buddyAdapter.getGroupCount();
        for(int num = 0; num < groupPosition; num++) {
            expandGroup(num);
        }

        runOnUiThread(new BuddyListRefresher(this));
    }

}
