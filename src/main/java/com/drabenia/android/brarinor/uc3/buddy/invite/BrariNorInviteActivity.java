/*
 * Lists the buddies passed in the intent that the user does not have locally yet, so they can be
 * added one at a time. The extras are read before super.onCreate, which means loginId and
 * buddyList are already set when the base class starts. onInvite sends an add command for one
 * buddy. onCommandResult drops a successfully added buddy from buddyList and refreshes the list.
 */
package com.drabenia.android.brarinor.uc3.buddy.invite;

import Uxpp.UC.R;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.drabenia.android.brarinor.lib.data.user.BaseBuddy;
import com.drabenia.android.brarinor.lib.data.user.RecommendBuddy;
import app.buddy3.BuddyManager;
import com.drabenia.android.brarinor.uc3.buddy.view.InviteBuddyActionListener;
import com.drabenia.android.brarinor.uc3.command.AddBuddyCommand;
import com.drabenia.android.brarinor.uc3.command.CommandResult;
import com.drabenia.android.brarinor.uc3.command.CommandType;

import java.util.ArrayList;
import java.util.Iterator;

public class BrariNorInviteActivity extends BaseInviteActivity implements InviteBuddyActionListener {
	private String loginId;
	private ArrayList buddyList;
	
	private AddBuddyCommand addBuddyCommand = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Intent intent = getIntent();
		if (intent != null) {
			loginId = intent.getStringExtra("LOGIN_ID");
			buddyList = intent.getParcelableArrayListExtra("BuddyList");
		}
		
		super.onCreate(savedInstanceState);
		
		String descString = getString(R.string.friend_by_brarinor_desc);
		TextView desc = (TextView) findViewById(R.id.text_desc);
		desc.setText(descString);
		desc.setVisibility(View.VISIBLE);
		
		// Turns off selection in the shared adapter and redraws the rows.
		adapter.selectable = false;
		adapter.notifyDataSetChanged();
	}
	
	@Override
	protected final void initCommand() {
		addBuddyCommand = (AddBuddyCommand) getCommand(CommandType.ADD_BUDDY);
	}
	
	@Override
	protected final CharSequence getTitleText() {
		String title = "<b><u>" + loginId + "</u></b> " + getString(R.string.friend_by_brarinor_title);
		return Html.fromHtml(title);
	}
	
	@Override
	protected final ArrayList getPreselected() {
		return null;
	}
	
	@Override
	protected final ArrayList getCandidates() {
		BuddyManager buddyManager = BuddyManager.getInstance(mContext);
		ArrayList candidates = new ArrayList();
		if (buddyList != null) {
			for (Iterator it = buddyList.iterator(); it.hasNext();) {
				BaseBuddy buddyInfo = (BaseBuddy) it.next();
				
				if (buddyManager.findByKey(buddyInfo.userKey) == null) {
					candidates.add(new RecommendBuddy(buddyInfo));
				}
			}
		}
		
		return candidates;
	}
	
	@Override
	protected final boolean onCommandResult(CommandType type, CommandResult result) {
		// On success, every entry whose id equals the returned ID is removed before the refresh,
		// so the added buddy disappears from the list. Codes 323 and 324 show a toast with the ID,
		// which is null when there are no extras, and count as handled. Other failures fall
		// through to the base class.
		if (result.isSuccess()) {
			String nateId = result.getResultExtras().getString("ID");
			showToast(R.string.friend_add_success);
			for (Iterator it = buddyList.iterator(); it.hasNext();) {
				BaseBuddy b = (BaseBuddy) it.next();
				if (b.id.equals(nateId)) {
					it.remove();
				}
			}
			refreshList(false);
		} else if (result.getResultCode() == 324 || result.getResultCode() == 323) {
			String nateId = null;
			if (result.getResultExtras() != null) {
				nateId = result.getResultExtras().getString("ID");
			}
			showToast(R.string.friend_requested_error5, new String[] { nateId });
			return true;
		}
		
		return super.onCommandResult(type, result);
	}
	
	@Override
	public final void onInvite(RecommendBuddy buddy) {
		// Only the buddy's id is passed to the add request; the other two arguments are null.
		addBuddyCommand.requestAddBuddy(this, null, buddy.id, null);
	}
}
