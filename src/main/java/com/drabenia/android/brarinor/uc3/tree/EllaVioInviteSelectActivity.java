/*
 * Opens the buddy picker in invite mode for one tree, fills it in advance with the tree's current
 * members, and sends the chosen buddies as an INVITE_TREE local broadcast. onCreate loads the
 * members' CMNs into mExistingCmns, and inviteContact uses that set again to drop anyone already
 * in the tree. Replies on RESPONSE_TREE_INVT arrive through EllaVioInviteReceiver. The public
 * static methods let code in other packages reach inviteContact and handlePhoneSelect.
 */
package com.drabenia.android.brarinor.uc3.tree;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.lib.data.tree.TreeMemberProfile;
import com.drabenia.android.brarinor.lib.data.user.Buddy;
import com.drabenia.android.brarinor.uc3.buddy.BuddySelectActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.buddy3.BuddyManager;
import app.action.ErrorMessages;
import app.log.AppLogger;
import app.log.LogConfig;
import app.ellavio.SelectSendListener;
import app.ellavio.EllaVioInviteReceiver;
import app.tree.TreeManager;
import app.util3.AndroidUtil;

public class EllaVioInviteSelectActivity extends BuddySelectActivity {
    /**
     * CMNs of everyone already in the tree. It stays null when the tree cannot be loaded; then
     * nothing is filled in advance and nothing is filtered.
     */
    public HashSet mExistingCmns = null;
    public String mTreeId2 = null;
    public EllaVioInviteReceiver mInviteResReceiver = null;

    public static boolean inviteBuddies(EllaVioInviteSelectActivity activity, ArrayList list) {
        return activity.inviteContact(list);
    }

    public static void handleInviteResult(EllaVioInviteSelectActivity activity, int resultCode) {
        activity.handlePhoneSelect(resultCode);
    }

    public EllaVioInviteSelectActivity() {
        this.shareListener = new SelectSendListener(this);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The intent's extras are changed before super.onCreate, so they are already on
        // getIntent() when the superclass's onCreate runs.
        this.mTreeId2 = getIntent().getStringExtra("INVITE_TREE_ID");
        try {
            this.mExistingCmns = TreeManager.getInstance(this).getRootTreeGroup(this.mTreeId2).getTotalCmnSet();
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.e(e);
            }
        }
        HashSet invitedSet = this.mExistingCmns;
        getIntent().putExtra("EDIT_TYPE", (byte) 4);
        Intent intent = getIntent();
        String rootTreeId = this.mTreeId2;
        ArrayList<Buddy> buddyList = new ArrayList<>();
        BuddyManager mgr = BuddyManager.getInstance(this);
        TreeManager tmgr = TreeManager.getInstance(this);
        if (invitedSet != null) {
            Iterator it = invitedSet.iterator();
            while (it.hasNext()) {
                String cmn = (String) it.next();
                try {
                    // A member who is a known buddy is reused; others are built from the tree's
                    // member profile. If getTreeMember returns null, reading mp.userId throws, and
                    // that CMN is only logged and left out of the list.
                    Buddy buddy = mgr.getBuddyByCMN(cmn);
                    if (buddy != null) {
                        buddyList.add(buddy);
                    } else {
                        TreeMemberProfile mp = tmgr.getTreeMember(rootTreeId, cmn);
                        Buddy buddy2 = new Buddy(2, mp.userId, mp.cmn, mp.name);
                        buddyList.add(buddy2);
                    }
                } catch (Exception e2) {
                    if (LogConfig.LOG_ENABLE) {
                        AppLogger.e(e2);
                    }
                }
            }
        }
        intent.putExtra("Buddy", buddyList);
        super.onCreate(savedInstanceState);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.drabenia.android.brarinor.uc.action.RESPONSE_TREE_INVT");
        this.mInviteResReceiver = new EllaVioInviteReceiver(this);
        LocalBroadcastManager.getInstance(this.mContext).registerReceiver(this.mInviteResReceiver, filter);
        // The tree sync starts only after the receiver is in place.
        TreeManager.getInstance(this.mContext).syncTreeData(this.mTreeId2, false);
    }

    @Override
    public final void onDestroy() {
        if (this.mInviteResReceiver != null) {
            LocalBroadcastManager.getInstance(this.mContext).unregisterReceiver(this.mInviteResReceiver);
            this.mInviteResReceiver = null;
        }
        super.onDestroy();
    }

    /**
     * Changes the caller's list in place by removing anyone already in the tree. Filtering runs
     * before the empty check, so if connected, a selection of only existing members ends with the
     * empty-selection toast. Example: selecting A and B, with A already in the tree, sends only B;
     * selecting only A returns false.
     */
    private boolean inviteContact(ArrayList<Buddy> buddies) {
        if (buddies != null) {
            // Drop buddies that are already members of the tree
            Iterator<Buddy> iterator = buddies.iterator();
            while (iterator.hasNext()) {
                try {
                    Buddy b = iterator.next();
                    if (this.mExistingCmns != null && this.mExistingCmns.contains(b.cmn)) {
                        iterator.remove();
                    }
                } catch (Exception e) {
                    if (LogConfig.LOG_ENABLE) {
                        AppLogger.e(e);
                    }
                }
            }
        }
        // When offline, it returns false before this method shows any toast.
        if (!isNetworkConnected()) {
            return false;
        }
        if (buddies == null || buddies.size() == 0) {
            showToast(getString(R.string.tree_invite_selected_is_empty));
            return false;
        }
        AndroidUtil.hideKeyboard(this);
        // The progress dialog stays up until handlePhoneSelect closes it.
        showProgressDialog();
        Intent intent = new Intent("com.drabenia.android.brarinor.uc.action.REQUEST_TREE_INVT");
        intent.putExtra("ACTION_COMMAND", "INVITE_TREE");
        intent.putExtra("TREE_ID", this.mTreeId2);
        intent.putExtra("InvtBuddyList", buddies);
        LocalBroadcastManager.getInstance(this.mContext).sendBroadcast(intent);
        return true;
    }

    /**
     * Closes the progress dialog for every code. Code 100 shows the finished toast and closes the
     * picker unless it is already finishing. Codes 352, 301 and 220 each show their own text and
     * keep the picker open. Any other code shows the message ErrorMessages returns for -1.
     */
    void handlePhoneSelect(int resultCode) {
        closeProgressDialog();
        if (resultCode == 100) {
            showToast(R.string.tree_invite_request_finish);
            if (!isFinishing()) {
                finish();
                return;
            }
            return;
        }
        if (resultCode == 352) {
            showToast(R.string.tree_error_cannot_invite_the_buddy);
            return;
        }
        if (resultCode == 301) {
            showToast(R.string.tree_error_cannot_invite_office_member);
        } else if (resultCode == 220) {
            showToast(R.string.tree_error_already_included_buddy);
        } else {
            showToast(ErrorMessages.getMessage(this.mContext, -1));
        }
    }
}
