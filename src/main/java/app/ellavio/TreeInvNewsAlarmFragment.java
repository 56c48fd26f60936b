/*
 * Shows tree invitations (section 0) and news alarms (section 1) in one RecyclerView and keeps
 * them current through local broadcasts. onViewCreated registers TreeAlarmReceiver and, when
 * online, posts TreeRefreshTask. The static response handlers fill the adapter, store the local
 * alarm cache and remove their tag from pendingRequests. The progress dialog stays up until
 * pendingRequests is empty. The news badge compares the server alarm cache with the local one,
 * both kept in TreeInfoPreference.
 */
package app.ellavio;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.lib.data.LoginPreference;
import com.drabenia.android.brarinor.lib.data.tree.EllaVioInfo;
import com.drabenia.android.brarinor.uc3.tree.EllavioAlarmActivity;
import com.drabenia.android.brarinor.uc3.tree.data.EllaVioAlarmData;
import com.drabenia.android.brarinor.lib.data.tree.EllaVioAlarm;

import app.bridge.BridgeUrls;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.file.share.BrariNorUCNavi;
import app.intent.IntentFactory;
import app.log.AppLogger;
import app.log.LogConfig;
import app.message.MsgRequestSender;
import app.msg.ui.LocalActivityFragment;
import app.prefs.TreeInfoPreference;
import app.tree.TreeCache;
import app.tree.TreeNotifier;
import app.util3.AndroidUtil;

import java.util.ArrayList;
import java.util.Collections;

public class TreeInvNewsAlarmFragment extends LocalActivityFragment implements TreeInvNewsClickListener {
	public static final int TYPE_NONE = 0;
	public RecyclerView recyclerView = null;
	public EllaVioAlarmNewsAdapter adapter = null;
	public LinearLayout emptyView = null;

	/**
	 * Tags of requests still waiting for a reply ("alarm", "invt"). remove drops one copy, so a
	 * tag added twice needs two replies. This decides both the empty view and whether the dialog
	 * may close.
	 */
	public final ArrayList<String> pendingRequests = new ArrayList<>();

	public TreeAlarmReceiver alarmReceiver = null;
	public TokenReceiver mTokenReceiver = null;

	public Toast toast = null;
	public ProgressDialog progressDialog = null;

	/**
	 * Gets message 0 fifteen seconds after each dialog is shown, unless closeProgressDialog
	 * removes it first.
	 */
	public final DialogHandler dialogHandler = new DialogHandler(this, Looper.getMainLooper());

	@Override
	public void onClickInvNews(int pos) {
		// adapter is null until onCreateView has run.
		if (adapter == null) {
			return;
		}

		EllaVioAlarmData data = adapter.getItem(pos);
		if (data == null) {
			return;
		}

		// item type 0: invitation, 1: news
		switch (data.itemType) {
			case 0:
				TreeNotifier.showTreeInvitePopup(getActivity(), data);
				break;
			case 1:
				// News only opens a room the user has joined; otherwise the toast depends on the
				// event.
				if (TreeCache.getInstance(getActivity()).isExistJoinedEllaVio(data.treeId)) {
					if ("ivmo".equals(data.event) || "mdel".equals(data.event) || "mention".equals(data.event)) {
						if (TextUtils.isEmpty(data.moimId)) {
							BrariNorUCNavi.gotoTreeMoim(getActivity(), data.treeId, "", "");
						} else {
							// Moim events that carry a moim id first ask for a one-time token with
							// the type-4 moim message type. Unlike the branch below, this branch
							// does not finish the host activity.
							MsgRequestSender.getInstance().requestWB_GET_ONETIME_TOKEN(getActivity(), "G255", "", BridgeUrls.BR_TYPE_TREE_MOIM_MSG_TYPE_4, data.treeId, data.moimId);
						}
					} else {
						BrariNorUCNavi.gotoTreeMoim(getActivity(), data.treeId, "", "");
						// Other news events open the tree's moim screen and close the alarm
						// activity behind it.
						requireActivity().finish();
					}
				} else {
					if ("close".equals(data.event)) {
						showToast(R.string.tree_alert_msg_not_exist_treeroom_closed);
					} else if ("quit".equals(data.event)) {
						showToast(R.string.tree_news_msg_already_quit);
					} else {
						showToast(R.string.tree_alert_msg_not_exist_treeroom);
					}
				}
				break;
			default:
				break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root =  inflater.inflate(R.layout.tree_invitation_news_alarm_fragment, container, false);
		recyclerView = root.findViewById(R.id.recycler_view);
		emptyView = root.findViewById(R.id.listview_empty);

		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());

		adapter = new EllaVioAlarmNewsAdapter(getActivity(), this);
		// The adapter starts from the stored local alarm cache; updateNewsBadge later compares
		// that value with the server cache.
		long alarmLocalCache = TreeInfoPreference.getInstance(getActivity()).localAlarmCache;
		adapter.setLocalCache(alarmLocalCache);

		recyclerView.setHasFixedSize(true);
		recyclerView.setLayoutManager(linearLayoutManager);
		recyclerView.setAdapter(adapter);

		return root;
	}

	@Override
	public void onResume() {
		super.onResume();

		try {
			// Throws when the host is not a EllavioAlarmActivity or no tab is selected, and the
			// catch only logs it. The badge is refreshed only while the news tab is selected.
			TabLayout tabLayout = ((EllavioAlarmActivity) getActivity()).tabLayout;
			TabLayout.Tab selectedTab = tabLayout.getTabAt(tabLayout.getSelectedTabPosition());

			if (EllavioAlarmActivity.TEXT_NEWS.equals(selectedTab.getText())) {
				TreeNotifier.sendRefreshAlarmBadge(getActivity());
			}
		} catch (Exception e) {
			if (LogConfig.LOG_ENABLE) {
				AppLogger.logException(e);
			}
		}
	}

	@Override
	public void onDestroy() {
		// The receiver registered in onViewCreated lives until the fragment itself is destroyed,
		// not just its view.
		if (alarmReceiver != null) {
			LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(alarmReceiver);
			alarmReceiver = null;
		}
		super.onDestroy();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.drabenia.android.brarinor.uc.action.RESPONSE_TREE_ALARM");
		intentFilter.addAction("com.drabenia.android.brarinor.uc.action.RESPONSE_TREE_MYTREE");
		intentFilter.addAction("com.drabenia.android.brarinor.uc.action.RESPONSE_TREE_INVT");
		intentFilter.addAction("com.drabenia.android.brarinor.uc.action.TREE_REFRESH_TREE_ALARM_LIST");
		intentFilter.addAction("com.drabenia.android.brarinor.uc.action.TREE_REFRESH_ALARM_BADGE");
		// A recreated view would otherwise leave the earlier receiver registered, which would make
		// every broadcast arrive twice.
		if (alarmReceiver != null) {
			LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(alarmReceiver);
		}
		alarmReceiver = new TreeAlarmReceiver(this);
		LocalBroadcastManager.getInstance(getActivity()).registerReceiver(alarmReceiver, intentFilter);

		// When offline, no first request is made and the list keeps whatever onCreateView built.
		if (AndroidUtil.isNetworkConnected(getActivity())) {
			initRequest();
		}
	}

	public void initRequest() {
		// Posting to the main looper runs the refresh after the current callback, here after
		// onViewCreated returns.
		new Handler(Looper.getMainLooper()).post(new TreeRefreshTask(this));
	}

	public final void requestTreeAlarmList() {
		// The tag is added before the broadcast goes out, so it is present when the reply handler
		// removes it. LocalBroadcastManager delivers sendBroadcast asynchronously.
		pendingRequests.add("alarm");
		FragmentActivity context = getActivity();
		long serverAlarmCache = TreeInfoPreference.getInstance(getActivity()).serverAlarmCache;
		Intent msg = IntentFactory.create("com.drabenia.android.brarinor.uc.action.REQUEST_TREE_ALARM", "ACTION_COMMAND", "GET_TREE_ALARM_LIST");
		String cmn = LoginPreference.getInstance(context).getLoginInfo(context).mCMN;
		// LastUpdateUTC is always 0; the server alarm cache travels as TREE_CACHE.
		long updateUTC = 0;

		msg.putExtra("CMN", cmn);
		msg.putExtra("LastUpdateUTC", updateUTC);
		msg.putExtra("TREE_CACHE", serverAlarmCache);
		LocalBroadcastManager.getInstance(context).sendBroadcast(msg);
	}

	public final void loadTreeInvites() {
		ArrayList<EllaVioInfo> treeInviteItemList = TreeCache.getInstance(getActivity()).getInviteEllaVioList(getActivity());
		// A null or empty invite list removes section 0. The empty view appears only if no alarm
		// reply is still pending and the adapter holds nothing else.
		if (treeInviteItemList != null && !treeInviteItemList.isEmpty()) {
			adapter.setTreeInvtItem(getString(R.string.tree_named_invitation_type), treeInviteItemList);
			showEmptyState(false);
		} else {
			adapter.removeAllTreeItem(0);
			if (!pendingRequests.contains("alarm") && adapter.isEmpty()) {
				showEmptyState(true);
			}
		}
	}

	public final void showEmptyState(boolean emptyState) {
		emptyView.setVisibility(emptyState ? View.VISIBLE : View.GONE);
		recyclerView.setVisibility(emptyState ? View.GONE : View.VISIBLE);
	}

	public final void saveLocalAlarmCache(long cacheUTC) {
		// A positive cacheUTC is stored as given. A zero or negative one is replaced by the
		// updateDateUTC of whichever item the comparator puts first. The list is cloned so the
		// adapter's order is not changed.
		if (cacheUTC <= 0 && !adapter.getMEllaVioAlarmDataList().isEmpty()) {
			ArrayList<EllaVioAlarmData> list = (ArrayList<EllaVioAlarmData>) adapter.getMEllaVioAlarmDataList().clone();
			Collections.sort(list, new UpdateDateComparator());

			cacheUTC = list.get(0).updateDateUTC;
			if (cacheUTC <= 0) {
				// If the item also has no positive time, the current time in seconds is used, for
				// example 1700000000123 ms becomes 1700000000. With no items, the non-positive
				// value is stored unchanged.
				cacheUTC = System.currentTimeMillis() / 1000;
			}
		}
		TreeInfoPreference.getInstance(getActivity()).saveLocalTreeAlarmCache(getActivity(), cacheUTC);
	}

	public static void handleTreeAlarmResponse(TreeInvNewsAlarmFragment fragment, int statusCode, long reqAlarmCache, ArrayList<EllaVioAlarm> itemList) {
		if (LogConfig.LOG_ENABLE) {
			AppLogger.logDebug("TreeInvNewsAlarmFragment", "responseTreeAlarmList() resultCode = ", statusCode);
		}

		if (statusCode == 100) {
			// 100 fills the alarm section and 202 clears it; both store the cache. Any other code
			// only shows a toast and leaves the cache untouched.
			fragment.adapter.setTreeAlarmItem(fragment.getString(R.string.tree_named_alarm_type), itemList);
			fragment.saveLocalAlarmCache(reqAlarmCache);
			fragment.showEmptyState(false);
		} else if (statusCode == 202) {
			fragment.adapter.removeAllTreeItem(1);
			fragment.saveLocalAlarmCache(reqAlarmCache);
			if (!fragment.pendingRequests.contains("invt") && fragment.adapter.isEmpty()) {
				fragment.showEmptyState(true);
			}
		} else {
			fragment.showToast(R.string.data_receive_fail);
		}

		// The tag is removed on every path, including failures, so the dialog can close once the
		// invite reply has also arrived.
		fragment.pendingRequests.remove("alarm");
		fragment.closeProgressDialog();
	}

	public static void handleTreeInviteResponse(TreeInvNewsAlarmFragment fragment, int statusCode) {
		if (LogConfig.LOG_ENABLE) {
			AppLogger.logDebug("TreeInvNewsAlarmFragment", "responseTreeInviteList() resultCode = ", statusCode);
		}
		// A failure reply is acted on only while "invt" is pending. For example, status 500 with
		// no pending tag does nothing. A 100 or 202 reply loads invites even if no tag is pending;
		// removing a missing tag is harmless.
		if (fragment.pendingRequests.contains("invt") || statusCode == 100 || statusCode == 202) {
			if (statusCode != 100 && statusCode != 202) {
				fragment.showToast(R.string.data_receive_fail);
			} else {
				fragment.loadTreeInvites();
			}
			fragment.pendingRequests.remove("invt");
			fragment.closeProgressDialog();
		}
	}

	public static void updateNewsBadge(TreeInvNewsAlarmFragment fragment) {
		try {
			long localAlarmCache = fragment.adapter.getLocalCache();
			// The badge turns on only when the server cache is newer and a local cache exists.
			// Server 1200 and local 1100 turns it on; local -1 always turns it off. A host that is
			// not EllavioAlarmActivity throws, and the catch prints the stack trace.
			if (TreeInfoPreference.getInstance(fragment.getActivity()).serverAlarmCache > localAlarmCache && localAlarmCache != -1) {
				((EllavioAlarmActivity) fragment.getActivity()).setNewsBadge(true);
			} else {
				((EllavioAlarmActivity) fragment.getActivity()).setNewsBadge(false);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void showToast(int msgResid) {
		try {
			// One Toast is kept and reused, so a new message replaces the text of the one shown
			// instead of stacking another.
			if (toast == null) {
				toast = Toast.makeText(getActivity(), msgResid, Toast.LENGTH_SHORT);
			} else {
				toast.setText(msgResid);
			}
			toast.show();
		} catch (Exception e) {
			AppLogger.logException(e);
		}
	}

	public void registTokenReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.drabenia.android.brarinor.uc.action.RESPONSE_GET_ONETIME_TOKEN");
		// The receiver object is created once and reused until unregistTokenReceiver clears it.
		if (mTokenReceiver == null) {
			mTokenReceiver = new TokenReceiver(this);
		}
		LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mTokenReceiver, intentFilter);
	}

	public void unregistTokenReceiver() {
		if (mTokenReceiver != null) {
			try {
				LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mTokenReceiver);
			} catch (Exception e) {
				// do nothing
			}
			// The field is cleared even if unregistering threw, so the next registration builds a
			// fresh receiver.
			mTokenReceiver = null;
		}
	}

	public void showProgressDialog(String message, boolean cancelable) {
		// Nothing happens while the fragment is being removed or a dialog is already showing. A
		// dismissed dialog is replaced by a new one.
		if (!isRemoving() && (progressDialog == null || !progressDialog.isShowing())) {
			progressDialog = new ProgressDialog(getActivity());
			progressDialog.setCancelable(cancelable);
			progressDialog.setMessage(message);
			progressDialog.setOnDismissListener(new DialogDismissListener(this));
			progressDialog.show();
			dialogHandler.sendEmptyMessageDelayed(0, 15 * 1000);
		}
	}

	public void closeProgressDialog() {
		try {
			// Dismissal waits for an empty pendingRequests. With "alarm" and "invt" both pending,
			// the first reply leaves the dialog open and the second closes it. removeMessages
			// cancels every pending 15-second message.
			if (progressDialog != null && progressDialog.isShowing() && pendingRequests.isEmpty()) {
				progressDialog.dismiss();
				progressDialog = null;

				dialogHandler.removeMessages(0);
			}
		} catch (Exception e) {
			if (LogConfig.LOG_ENABLE) {
				AppLogger.logException(e);
			}
		}
	}

	public static void refreshAlarmCache(TreeInvNewsAlarmFragment fragment) {
		// Copies the server cache into the local one; a non-positive server value makes
		// saveLocalAlarmCache derive the value from the items. The adapter then rereads the stored
		// local cache and redraws.
		fragment.saveLocalAlarmCache(TreeInfoPreference.getInstance(fragment.getActivity()).serverAlarmCache);
		fragment.adapter.setLocalCache(TreeInfoPreference.getInstance(fragment.getActivity()).localAlarmCache);
		fragment.adapter.notifyDataSetChanged();
	}
}
