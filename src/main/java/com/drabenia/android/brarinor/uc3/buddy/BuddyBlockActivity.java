/*
 * Shows the user's blocked buddies and lets each one be unblocked. onCreate attaches the activity
 * to BuddyManager as a list listener and, when online, broadcasts a BLOCK_BUDDY_LIST request with
 * the user's CMN behind a loading dialog. updateBuddyList closes that dialog, takes the blocked
 * buddies from BuddyManager and posts message 1 to a main-looper handler. An unblock tap sends an
 * unblock request and sets isUnblockPending, which makes onPause reset the group cache info and
 * request the list again once. onDestroy detaches the listener and dismisses any dialog still
 * open.
 */
package com.drabenia.android.brarinor.uc3.buddy;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.lib.data.user.Buddy;
import com.drabenia.android.brarinor.lib.data.user.BrariNorUser;
import com.drabenia.android.brarinor.uc3.common.activity.PasswordLockActivity;
import com.drabenia.android.brarinor.uc3.common.view.CustomEmptyView;
import com.drabenia.android.brarinor.uc3.common.view.TitleLayout;

import app.intent.IntentFactory;

import app.prefs.LoginUtils;
import app.prefs.PrefManager;

import java.util.ArrayList;

import app.util3.AndroidUtil;

import app.buddy.listener.BlockButtonListener;
import app.buddy.listener.BlockedBuddyAdapter;
import app.buddy.listener.BuddyBlockHandler;

import app.buddy3.BuddyListListener;
import app.buddy3.BuddyManager;
import app.buddy3.BuddyUtil;

public class BuddyBlockActivity extends PasswordLockActivity implements BuddyListListener, BlockButtonListener {
    public ArrayList<Buddy> blockBuddies = null;
    /**
     * Bound to the main looper, so messages posted from updateBuddyList are handled on the UI
     * thread whichever thread makes the call.
     */
    public final BuddyBlockHandler handler = new BuddyBlockHandler(this, Looper.getMainLooper());

    public TextView infoText = null;
    public BlockedBuddyAdapter blockAdapter = null;
    public CustomEmptyView emptyView = null;

    public ProgressDialog progressDialog = null;
    /**
     * Created on first need and then reused by changing its text, so each message goes through one
     * Toast instance.
     */
    public Toast toast3 = null;
    /**
     * Set when an unblock request is sent and consumed by onPause.
     */
    public boolean isUnblockPending = false;

    public final void showLoadingDialog() {
        // Skipped while finishing, so no dialog is attached to a closing window; the dialog can be
        // cancelled with back.
        if (!(isFinishing())) {
        	progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(true);
            progressDialog.setMessage(getString(2131953728));
            progressDialog.show();
        }
    }

    @Override
    public void onBlockButtonClicked(View view, Buddy buddy) {
        // Taps on a buddy with no ID are ignored.
        if (buddy != null && buddy.getID() != null) {
            if (!AndroidUtil.isNetworkConnected(mContext)) {
                if (toast3 == null)
                    toast3 = Toast.makeText(this, 2131953480, Toast.LENGTH_SHORT);
                else
                    toast3.setText(2131953480);
                toast3.show();
            } else {
                showLoadingDialog();
                // Set only after the request is actually sent; the offline branch leaves it
                // unchanged.
                isUnblockPending = true;
                BuddyUtil.requestUnblockBuddy(mContext, buddy, false);
            }
        }
    }

    @Override
    public void updateBuddyList(int result) {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }

        // Starts from a fresh empty list, so a null from getBlockBuddies leaves an empty list
        // rather than the previous one.
        blockBuddies = new ArrayList<Buddy>();

        // 100 marks success; any other result shows a toast and posts no message, so the list on
        // screen is not refreshed.
        if (result != 100) {
            if (toast3 == null)
                toast3 = Toast.makeText(this, 2131954609, Toast.LENGTH_SHORT);
            else
                toast3.setText(2131954609);
            toast3.show();
        } else {
            ArrayList<Buddy> buddies = BuddyManager.getInstance(this).getBlockBuddies();
            if (buddies != null) {
            	blockBuddies = buddies;
            }

            // Message what=1 with both args 0; the handler works from the blockBuddies field set
            // above.
            Message msg = Message.obtain(handler, 1, 0, 0);
            if (msg != null)
                handler.sendMessage(msg);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Attached before the request is sent, so the listener is in place for the reply; detached
        // in onDestroy.
        BuddyManager.getInstance(this).attach(this);

        if (!AndroidUtil.isNetworkConnected(mContext)) {
            if (toast3 == null)
                toast3 = Toast.makeText(this, 2131953480, Toast.LENGTH_SHORT);
            else
                toast3.setText(2131953480);
            toast3.show();
        } else {
            showLoadingDialog();
            BrariNorUser user = LoginUtils.getBrariNorUser(this);
            Intent intent = IntentFactory.create("com.drabenia.android.brarinor.uc.action.REQUEST_FRIENDS", "ACTION_COMMAND", "BLOCK_BUDDY_LIST");
            intent.putExtra("CMN", user.mCMN);
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
        }

        setContentView(2131492929);
        TitleLayout titleLayout = (TitleLayout) findViewById(R.id.title_layout);
        titleLayout.setTitle(0, null, 2131954802);
        titleLayout.setNavigateButton(0, null, null, null);

        infoText = (TextView) findViewById(R.id.buddy_block_info_txt);

        blockAdapter = new BlockedBuddyAdapter(this);
        blockAdapter.setOnBlockButtonListener(this);

        ListView blockList = (ListView) findViewById(R.id.buddy_block_list);
        blockList.setDivider(null);
        blockList.setAdapter(blockAdapter);
        emptyView = (CustomEmptyView) findViewById(R.id.common_empty_msg);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        BuddyManager.getInstance(this).detach(this);
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    public final void onPause() {
        super.onPause();

        // Refresh the buddy list once after an unblock was requested
        if (isUnblockPending) {
            // Cleared first, so a later pause does not send the refresh again.
            isUnblockPending = false;
            PrefManager.getInstance().initGroupCacheInfo(mContext);
            BuddyManager.getInstance(mContext).requestLSTA();
        }
    }
}
