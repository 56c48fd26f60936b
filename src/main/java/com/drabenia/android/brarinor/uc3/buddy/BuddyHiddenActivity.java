/*
 * Lists hidden buddies with buttons to block or restore each one. onCreate attaches the activity
 * to BuddyManager and, when online, broadcasts a HIDDEN_BUDDY_LIST request for the user's CMN
 * under a progress dialog. updateBuddyList closes the dialog and on success reads the hidden
 * buddies from BuddyManager, then schedules DeferredActionRunnable with code 13 on the UI thread.
 * Both button handlers check the buddy and its ID, then the network, and only then show the
 * progress dialog and send one request. onDestroy detaches the listener.
 */
package com.drabenia.android.brarinor.uc3.buddy;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.lib.data.user.Buddy;
import com.drabenia.android.brarinor.lib.data.user.BrariNorUser;
import com.drabenia.android.brarinor.uc3.common.activity.PasswordLockActivity;
import com.drabenia.android.brarinor.uc3.common.view.CustomEmptyView;
import com.drabenia.android.brarinor.uc3.common.view.TitleLayout;

import app.buddy.profile.DeferredActionRunnable;

import app.intent.IntentFactory;

import app.prefs.LoginUtils;

import java.util.ArrayList;

import app.buddy.listener.BuddyActionListener;
import app.buddy.listener.BuddyRowAdapter;

import app.buddy3.BuddyListListener;
import app.buddy3.BuddyManager;
import app.buddy3.BuddyUtil;

import app.util3.AndroidUtil;

public class BuddyHiddenActivity extends PasswordLockActivity implements BuddyListListener, BuddyActionListener {
    /**
     * Reassigned only on a successful update; a failed one keeps the previous list.
     */
    public ArrayList<Buddy> hiddenBuddies = null;

    public TextView infoText = null;
    public BuddyRowAdapter hiddenAdapter = null;
    public CustomEmptyView emptyView = null;

    @Override
    public void onBlockButtonClick(View v, Buddy buddy) {
        if (buddy != null && buddy.getID() != null) {
            if (!AndroidUtil.isNetworkConnected(mContext)) {
                showToast(2131953480);
            } else {
                showProgressDialog(getString(2131953728), true);
                BuddyUtil.requestBlockBuddy(mContext, buddy.id);
            }
        }
    }

    @Override
    public void updateBuddyList(int result) {
        closeProgressDialog();
        // Any result other than 100 only shows a toast and leaves hiddenBuddies as it was.
        if (result != 100) {
            showToast(2131954609);
        } else {
        	hiddenBuddies = BuddyManager.getInstance(this).getHiddenBuddies();
            // runOnUiThread runs the action at once when already on the UI thread and otherwise
            // posts it there.
            runOnUiThread(new DeferredActionRunnable(this, 13));
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Attached before the request goes out, so the reply can reach updateBuddyList.
        BuddyManager.getInstance(this).attach(this);

        if (!AndroidUtil.isNetworkConnected(mContext)) {
            showToast(2131953480);
        } else {
            showProgressDialog(getString(2131953728), true);
            
            BrariNorUser user = LoginUtils.getBrariNorUser(this);
            Intent intent = IntentFactory.create("com.drabenia.android.brarinor.uc.action.REQUEST_FRIENDS", "ACTION_COMMAND", "HIDDEN_BUDDY_LIST");
            intent.putExtra("CMN", user.mCMN);
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
        }

        setContentView(2131492931);

        TitleLayout titleLayout = (TitleLayout) findViewById(R.id.title_layout);
        titleLayout.setTitle(0, null, 2131954813);
        titleLayout.setNavigateButton(0, null, null, null);

        infoText = (TextView) findViewById(R.id.buddy_block_info_txt);

        hiddenAdapter = new BuddyRowAdapter(this);
        // This activity, as the BuddyActionListener, is handed to the adapter as its row button
        // listener.
        hiddenAdapter.setOnNoneButtonListener(this);

        ListView hiddenList = (ListView) findViewById(R.id.buddy_block_list);
        hiddenList.setDivider(null);
        hiddenList.setAdapter(hiddenAdapter);

        emptyView = (CustomEmptyView) findViewById(R.id.common_empty_msg);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        BuddyManager.getInstance(this).detach(this);
    }

    @Override
    public void onUndeleteButtonClick(View v, Buddy buddy) {
        if (buddy != null && buddy.getID() != null) {
            if (!AndroidUtil.isNetworkConnected(mContext)) {
                showToast(2131953480);
            } else {
                showProgressDialog(getString(2131953728), true);
                
                BuddyUtil.requestAddBuddyId(mContext, "0", buddy.id, null);
            }
        }
    }
}
