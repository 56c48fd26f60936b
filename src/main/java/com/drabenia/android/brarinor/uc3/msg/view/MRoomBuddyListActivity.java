/*
 * Lists the buddies passed in the launching intent and offers to add, in one tap, every listed
 * user who is not the current user, not already a buddy and not blocked. onCreate builds both
 * lists before the views exist, so the button label can show how many users are addable. Tapping a
 * row opens that buddy, and the add-all button sends the whole filtered list to BuddyActionHelper.
 */
package com.drabenia.android.brarinor.uc3.msg.view;

import Uxpp.UC.R;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.drabenia.android.brarinor.lib.data.user.Buddy;
import com.drabenia.android.brarinor.lib.data.user.RecommendBuddy;
import com.drabenia.android.brarinor.main.BaseActivity;
import com.drabenia.android.brarinor.uc3.common.view.TitleLayout;
import com.drabenia.android.brarinor.uclib.BuddyActionHelper;
import com.drabenia.android.brarinor.uclib.BuddyStatusHelper;

import java.util.ArrayList;
import java.util.Iterator;

public class MRoomBuddyListActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, BuddySelectionListener {

	/**
	 * Replaced by the "BuddyList" extra when one is present, otherwise it stays an empty list.
	 */
	private ArrayList buddyList = new ArrayList();
	/**
	 * Subset of buddyList filled once in onCreate; onClick reads it but never changes it.
	 */
	private ArrayList addableBuddies = new ArrayList();

	private BuddyListAdapter adapter;

	private Button addAllButton;
	private ListView listView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// Without extras both lists stay empty, so the list is blank and the add-all button is
		// hidden.
		if (intent != null && bundle != null) {
			buddyList = bundle.getParcelableArrayList("BuddyList");
			if (buddyList != null && buddyList.size() > 0) {
				for (Iterator iterator = buddyList.iterator();
						iterator.hasNext(); ) {
					Buddy buddy = (Buddy) iterator.next();
					// Skips the current user, existing buddies and blocked users, so only new
					// contacts count.
					if (!buddy.isMe()) {
						boolean b1 = BuddyStatusHelper.isBuddy(mContext, buddy.userId);
						if (!b1 && !BuddyStatusHelper.isBlocked(mContext, buddy.userId)) {
							addableBuddies.add(buddy);
						}
					}
				}
			}
		}

		setContentView(R.layout.msgroom_buddy_list);

		TitleLayout layout_title = (TitleLayout) findViewById(R.id.layout_comm_title);
		layout_title.setTitle(this, R.string.message_buddy_list);

		// The adapter shows the full list, including the user and existing buddies, and gets this
		// activity as its BuddySelectionListener.
		adapter = new BuddyListAdapter(this, buddyList, this);

		listView = ((ListView) findViewById(R.id.list_buddy));
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		addAllButton = ((Button) findViewById(R.id.button_addbuddy_all));
		if (addableBuddies.size() > 0) {
			addAllButton.setText(String.format(getString(R.string.message_buddy_list_addbuddy),
					new Object[]{Integer.valueOf(addableBuddies.size())}));
			addAllButton.setOnClickListener(this);
		} else {
			// 8 is View.GONE, so with zero addable users the button is removed from the layout.
			addAllButton.setVisibility(8);
		}
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onClick(View v) {
		Iterator iterator;
		// Acts only when the add-all button is tapped and at least one addable user exists.
		if ((v.equals(addAllButton)) && (addableBuddies.size() > 0)) {
			Context context = mContext;
			ArrayList buddies = addableBuddies;
			if (buddies != null) {
				ArrayList recommendList = new ArrayList();
				for (iterator = buddies.iterator();
						iterator.hasNext(); ) {
					Buddy buddy = (Buddy) iterator.next();
					// Each Buddy is wrapped in a RecommendBuddy, the element type that addBuddies
					// receives.
					recommendList.add(new RecommendBuddy(buddy));
				}
				BuddyActionHelper.addBuddies(context, recommendList);
			}
		}
	}

	@Override
	public final void openBuddyProfile(Buddy buddy) {
		BuddyActionHelper.openProfile(mContext, buddy);
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		if (parent.equals(listView)) {
			// The row's Buddy comes from the adapter; -1 is passed as
			// BuddyActionHelper.openBuddy's second argument.
			Buddy buddy = (Buddy) parent.getAdapter().getItem(position);
			if (buddy != null) {
				BuddyActionHelper.openBuddy(this, -1, buddy);
			}
		}
	}
}
