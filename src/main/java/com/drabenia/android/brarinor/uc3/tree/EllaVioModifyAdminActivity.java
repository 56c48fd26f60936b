/*
 * Shows a tree's member list in a selection mode and sends a MODIFY_TREE_ADMIN request for the
 * member the user confirms. confirmAdminChange builds a confirmation dialog naming the member when
 * possible. requestModifyAdmin then broadcasts TREE_ID and CMN on REQUEST_TREE_MYTREE. MYTREE
 * replies and sync completions arrive through ModifyAdminReceiver, registered in onCreate and
 * removed in onDestroy. treeId, read once in onCreate, keys every request and sync, and the
 * overflow menu offers expand, collapse and refresh.
 */
package com.drabenia.android.brarinor.uc3.tree;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.lib.data.tree.TreeMemberProfile;
import com.drabenia.android.brarinor.uc3.common.activity.PasswordLockActivity;
import com.drabenia.android.brarinor.uc3.common.view.TitleLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.buddy3.BuddyManager;
import app.contact2.ViewClickHandler;
import app.dialog2.DialogHelper;
import app.log.AppLogger;
import app.log.LogConfig;
import app.login.DialogClickListener;
import app.ui.nate.ActivityMenuItemListener;
import app.ellavio.ModifyAdminReceiver;
import app.async.StringUtil;
import androidx.appcompat.view.ContextThemeWrapper;
import app.tree.TreeManager;
import app.util3.AndroidUtil;
import app.web.ActivityCallbackAdapter;

public class EllaVioModifyAdminActivity extends PasswordLockActivity {
    /**
     * Null before onCreate registers it and after onDestroy unregisters it, so onDestroy never
     * unregisters twice.
     */
    public ModifyAdminReceiver adminReceiver = null;
    public String treeId;
    public TreeListFragment treeListFragment;

    /**
     * Gives code outside this class static access to the inherited mContext.
     */
    public static Context getContext(EllaVioModifyAdminActivity activity) {
        return activity.mContext;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        this.treeId = intent.getStringExtra("TREE_ID");
        setContentView(R.layout.ellavio_modify_admin);
        TitleLayout titleLayout = (TitleLayout) findViewById(R.id.title_layout);
        titleLayout.setTitle(0, (String) null, R.string.tree_select_admin_to_request);
        titleLayout.setNavigateButton(1, (Integer) null, (Intent) null, (View.OnClickListener) null);
        // The fragment is created and a sync started for the tree before the fragment is attached
        // below. onCreate passes false to syncTreeData, while the refresh menu passes true.
        this.treeListFragment = new TreeListFragment(this, 2, this.treeId);
        TreeManager.getInstance(this.treeListFragment.activity).syncTreeData(this.treeId, false);
        this.treeListFragment.setSelectMode(2);
        TreeListFragment fragment = this.treeListFragment;
        fragment.inviteListener = new ActivityCallbackAdapter(this, 4);
        fragment.setOnMenuClickListener(new ViewClickHandler(this, 12));
        getSupportFragmentManager().beginTransaction().add(R.id.tree_container, this.treeListFragment).commit();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.drabenia.android.brarinor.uc.action.RESPONSE_TREE_MYTREE");
        filter.addAction("com.drabenia.android.brarinor.uc.action.TREE_SYNC_COMPLETED");
        this.adminReceiver = new ModifyAdminReceiver(this);
        // Both actions go to one receiver, which onDestroy unregisters.
        LocalBroadcastManager.getInstance(this.mContext).registerReceiver(this.adminReceiver, filter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the same tree_list_menu used by openMoreMenu, so the fallback there offers the
        // same items.
        if (menu != null) {
            getMenuInflater().inflate(R.menu.tree_list_menu, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final void onDestroy() {
        if (this.adminReceiver != null) {
            LocalBroadcastManager.getInstance(this.mContext).unregisterReceiver(this.adminReceiver);
            this.adminReceiver = null;
        }
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Hides the soft keyboard whenever the screen leaves the foreground; failures are only
        // logged.
        try {
            AndroidUtil.hideKeyboard(this);
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.e(e);
            }
        }
    }

    /**
     * Any exception while building or showing the themed popup falls back to the system options
     * menu.
     */
    public void openMoreMenu(View btnView) {
        try {
            ContextThemeWrapper wrapper = new ContextThemeWrapper(this.mContext, R.style.PopupMenu);
            PopupMenu menu = new PopupMenu(wrapper, btnView);
            menu.getMenuInflater().inflate(R.menu.tree_list_menu, menu.getMenu());
            menu.setOnMenuItemClickListener(new ActivityMenuItemListener(this, 1));
            menu.show();
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.e(e);
            }
            openOptionsMenu();
        }
    }

    @Override
    public void openOptionsMenu() {
        super.openOptionsMenu();
    }

    /**
     * Does nothing when offline. The progress dialog is shown before sending, and nothing in this
     * class closes it.
     */
    public static void requestModifyAdmin(EllaVioModifyAdminActivity activity, String cmn) {
        if (!activity.isNetworkConnected()) {
            return;
        }
        activity.showProgressDialog();
        Intent intent = new Intent("com.drabenia.android.brarinor.uc.action.REQUEST_TREE_MYTREE");
        intent.putExtra("ACTION_COMMAND", "MODIFY_TREE_ADMIN");
        intent.putExtra("TREE_ID", activity.treeId);
        intent.putExtra("CMN", cmn);
        LocalBroadcastManager.getInstance(activity.mContext).sendBroadcast(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for every item, including ids handleMenuItem ignores, so a selection is
        // never passed further.
        handleMenuItem(item);
        return true;
    }

    @Override
    public void onOptionsMenuClosed(Menu menu) {
        super.onOptionsMenuClosed(menu);
    }

    /**
     * Null items and unknown ids are ignored.
     */
    public final void handleMenuItem(MenuItem menuItem) {
        if (menuItem == null) {
            return;
        }
        int itemId = menuItem.getItemId();
        if (itemId == R.id.menuExpandAll) {
            this.treeListFragment.getTreeAdapter().expandAll();
            return;
        }
        if (itemId == R.id.menuCollapseAll) {
            this.treeListFragment.getTreeAdapter().collapseAll();
        } else if (itemId == R.id.menuRefresh) {
            AndroidUtil.hideKeyboard(this);
            TreeListFragment treeListFragment = this.treeListFragment;
            if (treeListFragment != null) {
                showProgressDialog();
                BuddyManager.getInstance(this.mContext).refreshBuddyInfos(this.mContext, "uc3_tree_modify");
                TreeManager.getInstance(this.mContext).clearTreeMemberStatus();
                TreeManager.getInstance(this.mContext).syncTreeData(treeListFragment.mTreeId, true);
            }
        }
    }

    public static void confirmAdminChange(EllaVioModifyAdminActivity activity, String adminCmn) {
        AndroidUtil.hideKeyboard(activity);
        // A null or blank CMN stops here with a hint toast and no dialog.
        if (StringUtil.isNullOrBlank(adminCmn)) {
            activity.showToast(R.string.tree_admin_change_select_other_admin);
            return;
        }
        String message;
        TreeMemberProfile treeMember = TreeManager.getInstance(activity.mContext).getTreeMember(activity.treeId, adminCmn);
        // The named message is used only when the member exists locally and has a name; otherwise
        // the generic text is shown.
        if (treeMember != null && treeMember.name != null) {
            message = activity.getString(R.string.tree_admin_change_info, new Object[]{treeMember.name});
        } else {
            message = activity.getString(R.string.tree_admin_change_info_empty);
        }
        activity.mAlertDialog = DialogHelper.getAlertDialog(activity.mContext, activity.getString(R.string.team_request_change), message);
        // The dialog is skipped while finishing. The positive button carries the chosen CMN. The
        // negative button, with no listener, only dismisses.
        if (activity.mAlertDialog != null && !activity.isFinishing()) {
            activity.mAlertDialog.setButton(DialogInterface.BUTTON_POSITIVE, activity.getString(R.string.request), new DialogClickListener(activity, adminCmn, 11));
            activity.mAlertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, (CharSequence) activity.getString(R.string.cancel), (DialogInterface.OnClickListener) null);
            activity.mAlertDialog.show();
        }
    }
}
