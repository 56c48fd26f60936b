/*
 * Lets the user pick buddies to invite into a tree, reusing the buddy-selection screen, and sends
 * the invitation as a local broadcast. onCreate reads the tree id, loads the tree's current member
 * ids into memberIds and puts them into the launch intent. Only then does it run the superclass
 * setup, register a receiver for invite responses and start a tree sync. sendInvite drops any
 * selected buddy whose cmn is already in memberIds, then broadcasts the request.
 * handleInviteResult closes the progress dialog that sendInvite opened and reports the outcome.
 */
package com.drabenia.android.brarinor.uc3.tree;

import Uxpp.UC.R;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.drabenia.android.brarinor.lib.data.tree.TreeMember;
import com.drabenia.android.brarinor.lib.data.user.Buddy;
import com.drabenia.android.brarinor.uc3.buddy.BuddySelectActivity;
import app.buddy3.BuddyManager;
import app.tree.TreeManager;
import app.action.ErrorMessages;
import app.ellavio.InviteActivityListener;
import app.ellavio.InviteResponseReceiver;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * 팀룸 초대Activity
 *
 */
public class EllaVioInviteActivity extends com.drabenia.android.brarinor.uc3.buddy.BuddySelectActivity {

	/**
	 * Tree id taken from the launch extra; it is used for the member lookup, the sync call and the
	 * TREE_ID of the invite broadcast.
	 */
	private String treeId = null;
	/**
	 * Shared between loadExistingMemberIds, which fills it, and sendInvite, which filters against
	 * it; it stays null if the lookup throws.
	 */
	private HashSet memberIds = null;
	/**
	 * Registered in onCreate and unregistered in onDestroy; it is nulled there so a second
	 * onDestroy pass cannot unregister it twice.
	 */
	private InviteResponseReceiver responseReceiver = null;

	// 초대 응답 처리
	public static void handleInviteResult(EllaVioInviteActivity activity, int result) {
		// The dialog is closed before the result is checked, so it goes away on success and
		// failure alike.
		activity.closeProgressDialog();
		if (result == 100) {
			activity.showToast(R.string.friend_ellavio_invite_success);
			// On result 100 the activity finishes unless it is already finishing; for 220 and
			// every other code it stays open so the user can retry.
			if (!activity.isFinishing()) {
				activity.finish();
			}
		} else if (result == 220) {
			activity.showToast(R.string.friend_ellavio_invite_fail_220);
		} else {
			// Any code other than 100 or 220 gets its text from ErrorMessages.
			activity.showToast(ErrorMessages.getMessage(activity.mContext, result));
		}
	}

	public static boolean requestInvite(EllaVioInviteActivity activity, ArrayList list) {
		// Returns true only when a request broadcast was actually sent, and false when nothing was
		// left to invite.
		return activity.sendInvite(list);
	}
	
	public EllaVioInviteActivity() {
		shareListener = new InviteActivityListener(this);
	}
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        treeId = getIntent().getStringExtra("INVITE_TREE_ID");
        
        //기존 멤버 목록 로딩
        HashSet existingMemberIds = loadExistingMemberIds();
        
        //BuddySelectActivity변수 초기화
        getIntent().putExtra("EDIT_TYPE", (byte) 4);
        
        //초대 친구 목록 설정
        getIntent().putExtra("Buddy", buildInviteList(treeId, existingMemberIds));
        
        // The two extras above are written into the intent before super.onCreate runs, so they are
        // already present when the superclass setup reads its intent.
        super.onCreate(savedInstanceState);
        
        //초대 응답 리스너 등록
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.drabenia.android.brarinor.uc.action.RESPONSE_TREE_INVT");
        responseReceiver = new InviteResponseReceiver(this);
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(mContext).registerReceiver(responseReceiver, filter);
        
        TreeManager.getInstance(this.mContext).syncTreeData(treeId, false);
    }
    
	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroy() {
		//초대 응답 리스너 해제
        if(responseReceiver != null) {
        	androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this.mContext).unregisterReceiver(responseReceiver);
            responseReceiver = null;
        }
        super.onDestroy();
	}
	
	private HashSet loadExistingMemberIds() {
		try {
            // Any exception, for example a null root group, leaves memberIds as it was (null on
            // first use), and buildInviteList treats null as an empty set.
            memberIds = TreeManager.getInstance(EllaVioInviteActivity.this).getRootTreeGroup(treeId).getTotalCmnSet();
        } catch (Exception ignore) {
        }
		return memberIds;
	}
	
	private ArrayList buildInviteList(String treeId, Set memberIds) {
		ArrayList list = new ArrayList();
        BuddyManager buddyManager = BuddyManager.getInstance(EllaVioInviteActivity.this);
        TreeManager treeManager = TreeManager.getInstance(EllaVioInviteActivity.this);
        // A null set is replaced by an empty one, so the loop simply produces an empty list.
        for (String id : memberIds == null ? new HashSet<String>() : (Set<String>) memberIds) {
        	try {
                Buddy b = buddyManager.getBuddyByCMN(id);
                if (b != null) {
                	list.add(b);
                } else {
                	// Fallback for ids with no buddy record: a Buddy is built from the tree
                	// member's userId, cmn and name. If getTreeMember returns null, the
                	// NullPointerException is caught and that id is skipped.
                	TreeMember m = treeManager.getTreeMember(treeId, id);
                	list.add(new Buddy(2, m.userId, m.cmn, m.name));
                }
        	} catch(Exception ignore) {}
        }
        
        return list;
	}
	
	private boolean sendInvite(ArrayList list) {
		boolean processed = false;
		//기존 멤버 필터링
        if(list != null) {
        	Iterator it = list.iterator();
        	while(it.hasNext()) {
        		try {
		        	Object next = it.next();
		        	// Removes buddies already in the tree. A non-Buddy element throws
		        	// ClassCastException, which is caught, so that element is left in the list.
		        	if(memberIds != null && memberIds.contains(((Buddy)next).cmn))
		        		it.remove();
        		} catch(Exception ignore) {}
        	}
        }
        
        // Example: three buddies are selected and all three cmns are in memberIds. All are
        // removed, the "no member" toast is shown, and false is returned without a broadcast.
        if (list == null || list.size() == 0) {
        	showToast(getString(R.string.friend_ellavio_invite_nomember));
        } else {
            showProgressDialog();
            Intent intent = new Intent("com.drabenia.android.brarinor.uc.action.REQUEST_TREE_INVT");
            intent.putExtra("ACTION_COMMAND", "INVITE_TREE");
            intent.putExtra("TREE_ID", treeId);
            intent.putExtra("InvtBuddyList", list);
            // The response arrives on the RESPONSE_TREE_INVT action that onCreate registered for.
            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
            processed = true;
        }
        
        return processed;
	}
	
}
