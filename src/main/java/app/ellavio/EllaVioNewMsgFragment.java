/*
 * Shows recent team-room messages in a RecyclerView and marks which ones are newer than the
 * locally stored read point. onCreateView builds the adapter and seeds it with the local cache.
 * onViewCreated registers TreeNewMsgReceiver and the token receiver, then posts the first request
 * when the network is up. requestAlarmList broadcasts the request. The receiver passes the reply
 * to showAlarmResult, which fills the list, saves the cache and closes the progress dialog, and
 * updateMsgBadge then sets the host's tab badge. A progress dialog shown by showProgressDialog
 * also queues a 15-second message on the main-looper handler, and closeProgressDialog removes it.
 */
package app.ellavio;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.bridge.BridgeUrls;
import app.buddy.profile.DeferredActionRunnable;
import app.dialog2.DialogDismissRouter;
import app.dispatch.RecordComparator;
import app.log.AppLogger;
import app.log.LogConfig;
import app.message.MsgRequestSender;
import app.msg.ui.LocalActivityFragment;
import app.prefs.LoginUtils;
import app.prefs.TreeInfoPreference;
import app.stat.StatHelper;
import app.tree.TreeCache;
import app.tree.TreeNotifier;
import app.util3.AndroidUtil;

import com.google.android.material.tabs.TabLayout;
import com.drabenia.android.brarinor.lib.data.tree.EllaVioNewMsg;
import com.drabenia.android.brarinor.uc3.tree.EllavioAlarmActivity;

import java.util.ArrayList;
import java.util.Collections;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.lifecycle.viewmodel.CreationExtras;

public class EllaVioNewMsgFragment extends LocalActivityFragment implements TreeNewMsgClickListener {
    public static final int DEFAULT_STATE = 0;
    /**
     * Stays false until the first onResume ends, so the badge refresh there runs only on a return
     * to the fragment, not on the first display.
     */
    public boolean resumed;
    public TreeNewMsgAdapter adapter;
    public RecyclerView recyclerView;
    public LinearLayout emptyView;
    public TreeNewMsgReceiver receiver;
    public OneTimeTokenReceiver tokenReceiver;
    public Toast toast;
    public ProgressDialog progressDialog;
    /**
     * Gets message 0 fifteen seconds after a progress dialog is shown; closeProgressDialog removes
     * that message when it dismisses the dialog.
     */
    public final DialogCancelHandler handler;

    public EllaVioNewMsgFragment() {
        this.resumed = false;
        this.adapter = null;
        this.recyclerView = null;
        this.emptyView = null;
        this.receiver = null;
        this.tokenReceiver = null;
        this.toast = null;
        this.progressDialog = null;
        this.handler = new DialogCancelHandler(this, Looper.getMainLooper());
    }

    /**
     * Saves the server cache as the local one, then rereads localMsgCache from preferences and
     * redraws, so each row's badge is checked against the stored value.
     */
    public static void refreshCacheAndList(EllaVioNewMsgFragment fragment) {
        fragment.saveLocalCache(TreeInfoPreference.getInstance(fragment.getActivity()).serverMsgCache);
        fragment.adapter.setLocalCache(TreeInfoPreference.getInstance(fragment.getActivity()).localMsgCache);
        fragment.adapter.notifyDataSetChanged();
    }

    /**
     * Result 100 replaces the rows and shows the list; 202 clears the rows and shows the empty
     * view; any other code only shows an error toast and keeps the rows. In every case the
     * progress dialog is closed at the end. A 100 with a null or empty list keeps the old rows,
     * because setTreeNewMsgItem ignores such input.
     */
    public static void showAlarmResult(EllaVioNewMsgFragment fragment, int resultCode, long cache, ArrayList<EllaVioNewMsg> arrayList) {
        if (resultCode == 100) {
            fragment.adapter.setTreeNewMsgItem(arrayList);
            // The rows are set before the cache is saved, so the fallback in saveLocalCache for a
            // non-positive cache reads the new items.
            fragment.saveLocalCache(cache);
            fragment.emptyView.setVisibility(View.GONE);
            fragment.recyclerView.setVisibility(View.VISIBLE);
        } else if (resultCode == 202) {
            fragment.adapter.removeAllTreeItem();
            fragment.saveLocalCache(cache);
            if (fragment.adapter.isEmpty()) {
                fragment.emptyView.setVisibility(View.VISIBLE);
                fragment.recyclerView.setVisibility(View.GONE);
            }
        } else {
            fragment.showToast(2131954609);
        }
        fragment.closeProgressDialog();
    }

    /**
     * Badge is on only when the local cache is known and older than the server cache. Local 100
     * and server 120 turn it on; local -1 never does. The host must be a EllavioAlarmActivity, or
     * the error is logged and the badge left as is.
     */
    public static void updateMsgBadge(EllaVioNewMsgFragment fragment) {
        try {
            boolean hasNewMsg = false;
            long localCache = fragment.adapter.getLocalCache();
            if (localCache < TreeInfoPreference.getInstance(fragment.getActivity()).serverMsgCache) {
                if (localCache != -1) {
                    hasNewMsg = true;
                }
            }
            ((EllavioAlarmActivity) fragment.getActivity()).setMsgBadge(hasNewMsg);
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE)
                AppLogger.logException(e);
        }
    }

    /**
     * Acts only while the dialog is showing. A dialog that exists but is hidden stays in the
     * field, and its timeout message stays queued.
     */
    public void closeProgressDialog() {
        try {
            Dialog dialog = this.progressDialog;
            if (dialog != null && dialog.isShowing()) {
                this.progressDialog.dismiss();
                this.progressDialog = null;
                this.handler.removeMessages(0);
            }
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE)
                AppLogger.logException(e);
        }
    }

    /**
     * Sends LastUpdateUTC 0 along with the stored server cache. The reply comes back as
     * RESPONSE_TREE_MSG_ALARM, which onViewCreated registered TreeNewMsgReceiver to handle.
     */
    public final void requestAlarmList(boolean showProgress) {
        if (showProgress) {
            showProgressDialog(getString(2131955147), true);
        }
        FragmentActivity activity = getActivity();
        long serverMsgCache = TreeInfoPreference.getInstance(getActivity()).serverMsgCache;
        Intent intent = new Intent("com.drabenia.android.brarinor.uc.action.REQUEST_TREE_MSG_ALARM").putExtra("ACTION_COMMAND", "GET_TR_RECENT_MESG_LIST");
        intent.putExtra("CMN", LoginUtils.getLoginCMN(activity));
        intent.putExtra("LastUpdateUTC", 0L);
        intent.putExtra("TREE_MSG_CACHE", serverMsgCache);
        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    /**
     * A positive cache is saved as given. For zero or below, a sorted clone is used so that the
     * adapter's own order is untouched. If the list is empty, the non-positive value is saved as
     * is, so 0 stays 0.
     */
    public final void saveLocalCache(long cache) {
        if (cache <= 0) {
            // Fall back to the newest message date, or to the current time in seconds
            if (!this.adapter.mEllaVioNewMsgDataList.isEmpty()) {
                ArrayList sortedList = (ArrayList) this.adapter.mEllaVioNewMsgDataList.clone();
                Collections.sort(sortedList, new RecordComparator(4));
                // Takes the first element after the RecordComparator(4) sort. If that element's
                // createDate is also 0 or below, the current time in seconds is saved instead.
                cache = ((EllaVioNewMsg) sortedList.get(0)).createDate;
                if (cache <= 0) {
                    cache = System.currentTimeMillis() / 1000L;
                }
            }
        }
        TreeInfoPreference.getInstance(getActivity()).saveLocalTreeMsgCache(getActivity(), cache);
    }

    public void initRequest() {
        // Posting to the main looper runs the deferred action after the current callback, here
        // onViewCreated, has returned.
        new Handler(Looper.getMainLooper()).post(new DeferredActionRunnable(this, 7));
    }

    /**
     * Does nothing before onCreateView has made the adapter or when the row has no item. For a
     * tree the user has not joined, it shows a toast. For a joined tree, it asks for a "G255"
     * one-time token carrying the tree id and moim id, and a failure during the check or the
     * request shows the same toast.
     */
    @Override
    public void onClickNewMsg(int position) {
        TreeNewMsgAdapter treeNewMsgAdapter = this.adapter;
        if (treeNewMsgAdapter != null) {
            final EllaVioNewMsg item = treeNewMsgAdapter.getItem(position);
            if (item != null) {
                StatHelper.sendStat(getContext(), "/troom/from_latest");
                try {
                    if (!TreeCache.getInstance(getActivity()).isExistJoinedEllaVio(item.treeId)) {
                        showToast(2131955148);
                    } else {
                        MsgRequestSender.getInstance().requestWB_GET_ONETIME_TOKEN(getActivity(), "G255", "", BridgeUrls.BR_TYPE_TREE_MOIM_MSG_TYPE_3, item.treeId, Long.toString(item.moimId));
                    }
                } catch (Exception e) {
                    showToast(2131955148);
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflatedView = inflater.inflate(2131493362, container, false);
        this.recyclerView = (RecyclerView) inflatedView.findViewById(2131298166);
        this.emptyView = (LinearLayout) inflatedView.findViewById(2131298167);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        this.adapter = new TreeNewMsgAdapter(getActivity(), this);
        // The cache is set before the adapter is attached, so the first bind already uses the
        // stored read point for badges.
        this.adapter.setLocalCache(TreeInfoPreference.getInstance(getActivity()).localMsgCache);
        this.recyclerView.setHasFixedSize(true);
        this.recyclerView.setLayoutManager(layoutManager);
        this.recyclerView.setAdapter(this.adapter);
        return inflatedView;
    }

    @Override
    public void onDestroy() {
        if (this.receiver != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(this.receiver);
            this.receiver = null;
        }
        unregistTokenReceiver();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            if (this.resumed) {
                boolean isMsgTab = false;
                try {
                    TabLayout tabLayout = ((EllavioAlarmActivity) getActivity()).tabLayout;
                    TabLayout.Tab tabAt = tabLayout.getTabAt(tabLayout.getSelectedTabPosition());
                    isMsgTab = EllavioAlarmActivity.TEXT_MSG.equals(tabAt.getText());
                } catch (Exception e) {
                    if (LogConfig.LOG_ENABLE)
                        AppLogger.logException(e);
                }
                if (isMsgTab) {
                    TreeNotifier.sendRefreshMsgBadge(getActivity());
                }
            }
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE)
                AppLogger.logException(e);
        }
        // Set after the check, so the first onResume never triggers the refresh.
        this.resumed = true;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.drabenia.android.brarinor.uc.action.RESPONSE_TREE_MSG_ALARM");
        intentFilter.addAction("com.drabenia.android.brarinor.uc.action.TREE_REFRESH_MSG_BADGE");
        intentFilter.addAction("com.drabenia.android.brarinor.uc.action.TREE_REFRESH_TREE_MSG_LIST");
        this.receiver = new TreeNewMsgReceiver(this);
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(this.receiver, intentFilter);
        registTokenReceiver();
        if (AndroidUtil.isNetworkConnected(getActivity()))
            initRequest();
    }

    /**
     * Reuses an existing token receiver instance, so calling this again registers the same object
     * rather than creating a second one.
     */
    public void registTokenReceiver() {
        IntentFilter intentFilter = new IntentFilter("com.drabenia.android.brarinor.uc.action.RESPONSE_GET_ONETIME_TOKEN");
        if (this.tokenReceiver == null) {
            this.tokenReceiver = new OneTimeTokenReceiver(this);
        }
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(this.tokenReceiver, intentFilter);
    }

    /**
     * Does nothing while the fragment is being removed or a dialog is already showing, so only one
     * timeout message is queued per dialog. Dismissal is routed through DialogDismissRouter with
     * code 8.
     */
    public void showProgressDialog(String message, boolean cancelable) {
        boolean removing = isRemoving();
        if (!removing) {
            Dialog dialog = this.progressDialog;
            if (dialog == null || !dialog.isShowing()) {
                this.progressDialog = new ProgressDialog(getActivity());
                this.progressDialog.setCancelable(cancelable);
                this.progressDialog.setMessage(message);
                this.progressDialog.setOnDismissListener(new DialogDismissRouter(this, 8));
                this.progressDialog.show();
                this.handler.sendEmptyMessageDelayed(0, 15000L);
            }
        }
    }

    public void showToast(int resId) {
        try {
            // One Toast is reused, so rapid calls replace its text instead of queueing toasts.
            if (this.toast == null) {
                this.toast = Toast.makeText(getActivity(), resId, Toast.LENGTH_SHORT);
            } else {
                this.toast.setText(resId);
            }
            this.toast.show();
        } catch (Exception e) {
            // Unlike the other handlers here, this logs without checking LogConfig.LOG_ENABLE.
            AppLogger.logException(e);
        }
    }

    /**
     * Unregister errors are swallowed, and the field is cleared either way, so the next
     * registTokenReceiver builds a new receiver.
     */
    public void unregistTokenReceiver() {
        if (this.tokenReceiver != null) {
            try {
                LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(this.tokenReceiver);
            } catch (Exception e) {
            }
            this.tokenReceiver = null;
        }
    }
}
