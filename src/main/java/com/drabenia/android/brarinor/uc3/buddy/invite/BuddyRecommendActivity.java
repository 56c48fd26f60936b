/*
 * Drives a screen of recommended buddies and phone contacts to invite, which switches between a
 * settings panel and an expandable list depending on consent state held in a ContactSync.
 * Lifecycle methods register a local broadcast receiver and attach to BuddyManager, then decide
 * the view mode and possibly request a fresh recommendation list. Server replies come back as
 * local broadcasts; the static handle*Response methods react to them by closing progress dialogs,
 * re-evaluating the view mode or reloading. Each list rebuild runs through RecommendLoadTask,
 * which refreshes contact data in the background and then rebuilds the recommend list, with
 * BuddyRecommendLoadCallback running after that. The static helpers build the confirmation, menu
 * and error dialogs and send invite, add and block requests.
 */
package com.drabenia.android.brarinor.uc3.buddy.invite;

import app.buddy.ConfirmDialogLayout;

import app.dialog2.DialogClickRouter;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog.Builder;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.lib.data.user.BaseBuddy;
import com.drabenia.android.brarinor.lib.data.user.RecommendBuddy;
import com.drabenia.android.brarinor.uc3.buddy.invite.command.BaseCommandActivity;
import com.drabenia.android.brarinor.uc3.common.view.CustomEditTextSearch;
import com.drabenia.android.brarinor.uc3.common.view.CustomEmptyView;

import app.log.AppLogger;
import app.log.LogConfig;

import app.buddy.profile.DeferredActionRunnable;

import app.contact2.ContactSync;

import app.prefs.PrefManager;

import java.util.ArrayList;

import app.ellavio.DialogButtonClickListener;

import app.util3.AndroidUtil;

import app.buddy.invite.BuddyInviteFilter;
import app.buddy.invite.BuddyListAdapter;
import app.buddy.invite.RecommendBuddyListener;
import app.buddy.invite.InviteSendListener;
import app.buddy.invite.BuddyRecommendLongClickListener;
import app.buddy.invite.BuddyRecommendChildClickListener;
import app.buddy.invite.BuddyRecommendLoadCallback;
import app.buddy.invite.AsyncTaskCallback;
import app.buddy.invite.BuddyRecommendReceiver;
import app.buddy.invite.BuddyRecommendSearchWatcher;
import app.buddy.invite.BuddyRecommendClickListener;

import app.buddy3.BuddyManager;
import app.buddy3.BuddyUtil;
import app.buddy3.BuddyListListener;

import app.dialog2.DialogHelper;
import app.login.DialogClickListener;
import app.async.CoroutineAsyncTask;
import app.async.StringUtil;
import app.image.BitmapUtil;
import app.stat.StatHelper;
import app.file.share.BrariNorUCNavi;
import app.prefs.LoginUtils;
import app.prefs.SettingsManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Implements the three listener interfaces so that list rows, invite actions and BuddyManager
 * updates all call back into this activity.
 */
public class BuddyRecommendActivity extends BaseCommandActivity implements RecommendBuddyListener, InviteSendListener, BuddyListListener {
    /**
     * Mode values for viewMode; these are plain static bytes and are compared by value in
     * updateViewMode, reloadRecommendBuddies and onResume.
     */
    public static byte VIEW_RECOMMEND = 4;
    public static byte VIEW_RECOMMEND_SETTING = 15;
    public CustomEditTextSearch searchEdit = null;
    public BuddyListAdapter recommendAdapter = null;
    public ExpandableListView recommendList = null;
    public BuddyRecommendReceiver responseReceiver = null;
    public BuddyInviteFilter buddyData = null;
    /**
     * Set in onPause and cleared in onResume; while true, updateViewMode does nothing and a
     * RECOMMEND_FRIENDS reply skips the view refresh.
     */
    public boolean paused = false;
    /**
     * Starts as the list mode; updateViewMode overwrites it on every non-paused call before
     * anything reads it for loading.
     */
    public byte viewMode = VIEW_RECOMMEND;
    public ConstraintLayout settingView = null;
    /**
     * Holds the consent and sync checks that decide the view mode and whether the list gets its
     * confirm header.
     */
    public final ContactSync recommendState = new ContactSync();
    public ConfirmDialogLayout headerView = null;
    public CustomEmptyView emptyView = null;
    public TextView searchHintView = null;
    public BuddyRecommendSearchWatcher searchWatcher = null;
    public ConstraintLayout phoneAuthLayout = null;

    /**
     * An account counts as phone-authorized when its stored auth number is non-empty; null or ""
     * both count as not authorized.
     */
    public final boolean isPhoneAuthorized() {
        return !TextUtils.isEmpty(LoginUtils.getBrariNorUser(mContext).mPhoneAuth);
    }

    public final void setPhoneAuthVisibility(int visibility) {
        // Only changes visibility when it differs, so repeated calls from updateViewMode cost
        // nothing. Callers pass Android View constants, where 0 shows and 8 hides.
        if (this.phoneAuthLayout.getVisibility() != visibility) {
            this.phoneAuthLayout.setVisibility(visibility);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Calls finish explicitly after the default back handling so the activity always closes.
        finish();
    }

    @Override
    public void onCreate(Bundle b) {
        super.onCreate(b);
        // The filter object must exist before anything else, because the receiver, search watcher
        // and list code all read buddyData.
        this.buddyData = new BuddyInviteFilter(this);
        // Listens for three response actions; BuddyRecommendReceiver receives them and is expected
        // to pass them to handlers such as handleFriendsResponse and handleSettingResponse.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.drabenia.android.brarinor.uc.action.RESPONSE_COMMON");
        filter.addAction("com.drabenia.android.brarinor.uc.action.RESPONSE_FRIENDS");
        filter.addAction("com.drabenia.android.brarinor.uc.action.RESPONSE_SETTING");
        // The existing receiver is reused if one is already set; onDestroy unregisters it and
        // nulls the field so the next create builds a new one.
        if (this.responseReceiver == null) {
            this.responseReceiver = new BuddyRecommendReceiver(this);
        }
        LocalBroadcastManager.getInstance(this.mContext).registerReceiver(this.responseReceiver, filter);
        setContentView(2131492909);
        this.settingView = (ConstraintLayout) findViewById(R.id.layout_setting);
        this.settingView.setVisibility(View.GONE);
        // BuddyRecommendClickListener takes a small index (0 to 3 here) to tell apart the settings
        // button, search hint, phone-auth link and back button.
        this.settingView.findViewById(R.id.btnSettings).setOnClickListener(new BuddyRecommendClickListener(this, 1));
        // A blank view with a minimum height of 55 dip is added below as a non-selectable footer,
        // leaving empty space at the end of the list.
        View toolbarView = new View(this);
        toolbarView.setMinimumHeight(BitmapUtil.convertDipToPixel(this, 55));
        this.recommendAdapter = new BuddyListAdapter(this.mContext);
        this.recommendList = (ExpandableListView) findViewById(R.id.listView);
        // Removing the group indicator and divider leaves row styling to the adapter's own views.
        this.recommendList.setGroupIndicator(null);
        this.recommendList.setDivider(null);
        ListView listView = this.recommendList;
        // The inflated header holds the search field; it becomes the first header, which is why
        // refreshRecommendView treats a header count of one as "search only".
        View userListHeaderView = (FrameLayout) LayoutInflater.from(this).inflate(2131492923, null);
        this.searchEdit = (CustomEditTextSearch) userListHeaderView.findViewById(2131296747);
        this.searchEdit.setHint(getString(2131953724));
        if (this.searchEdit != null) {
            // The watcher is created once and kept in a field so onDestroy can remove that same
            // instance.
            if (this.searchWatcher == null) {
                this.searchWatcher = new BuddyRecommendSearchWatcher(this);
            }
            this.searchEdit.addTextChangedListener(this.searchWatcher);
        }
        listView.addHeaderView(userListHeaderView);
        this.recommendList.addFooterView(toolbarView, null, false);
        this.recommendList.setAdapter(this.recommendAdapter);
        this.recommendList.setOnItemLongClickListener(new BuddyRecommendLongClickListener(this));
        this.recommendList.setOnChildClickListener(new BuddyRecommendChildClickListener(this));
        this.emptyView = (CustomEmptyView) findViewById(2131296799);
        this.searchHintView = (TextView) findViewById(R.id.search_result_text);
        this.searchHintView.setOnClickListener(new BuddyRecommendClickListener(this, 0));
        this.phoneAuthLayout = (ConstraintLayout) findViewById(R.id.layout_phone_auth);
        TextView authPhoneNumbertTv = (TextView) findViewById(R.id.tv_phone_auth_setting);
        // ORs bit 8 into the existing paint flags, keeping whatever flags the text view already
        // had.
        authPhoneNumbertTv.setPaintFlags(authPhoneNumbertTv.getPaintFlags() | 8);
        authPhoneNumbertTv.setOnClickListener(new BuddyRecommendClickListener(this, 2));
        ((ImageView) findViewById(R.id.btnback)).setOnClickListener(new BuddyRecommendClickListener(this, 3));
        StatHelper.sendStat(getApplicationContext(), "/b_search/search");
    }

    @Override
    public final void onInitCommand() {
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Detaches the search watcher before the view goes away so text changes no longer reach
        // the filter.
        if (this.searchEdit != null) {
            this.searchEdit.removeTextChangedListener(this.searchWatcher);
        }
        if (this.responseReceiver != null) {
            // Unregistering is wrapped in a try block so an exception there is only logged and the
            // field is still cleared.
            try {
                LocalBroadcastManager.getInstance(this.mContext).unregisterReceiver(this.responseReceiver);
            } catch (Exception e) {
                AppLogger.logException(e);
            }
            this.responseReceiver = null;
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Marks the screen paused first so any updateViewMode that runs after this point is
        // skipped.
        this.paused = true;
        // Stops BuddyManager updates to updateBuddyList while the screen is not visible; onResume
        // attaches again.
        BuddyManager.getInstance(this).detach(this);
        // Dismisses any open dialog so it does not outlive the paused screen.
        closeAlertDialog();
    }

    @Override
    public final void onResume() {
        super.onResume();
        this.paused = false;
        // Re-attaches before asking for a refresh, so the refresh result can reach
        // updateBuddyList.
        BuddyManager.getInstance(this).attach(this);
        BuddyManager.getInstance(this.mContext).refreshBuddyInfos(this, "uc3_recommend_list");
        AppLogger.logErrorValues("추천친구", "checkResumeProcess=============================");
        // The mode is computed first because both branches below depend on the current viewMode.
        updateViewMode();
        // A static flag on BuddyInviteActivity asks for one recommendation flow after returning
        // from phone authentication; it is cleared here so the flow runs only once and only once
        // the account is authorized.
        if (BuddyInviteActivity.mAuthPhoneNumMode && isPhoneAuthorized()) {
            BuddyInviteActivity.mAuthPhoneNumMode = false;
            startRecommendFlow(false);
        } else if (this.viewMode == VIEW_RECOMMEND) {
            AppLogger.logErrorValues("추천친구", "checkResumeProcess 폰번호인증되어 있음 force=", Boolean.valueOf(this.buddyData.isForced(getIntent().getExtras())));
            // The force flag comes from the launch intent extras, read through buddyData.isForced.
            loadRecommendList(this.buddyData.isForced(getIntent().getExtras()));
        }
        // Resume-time contact sync runs last, after the view mode and any list request have been
        // set up.
        this.recommendState.onResumeSyncContact(this);
    }

    @Override
    public synchronized void updateBuddyList(int code) {
        // Only code 100 triggers work; the refresh is posted to the UI thread because this
        // callback may come from another thread, and the method is synchronized against concurrent
        // updates.
        if (code == 100) {
            runOnUiThread(new DeferredActionRunnable(this, 14));
        }
    }

    /**
     * Used by the friends-response handler after adds, status changes and phonebook refreshes; it
     * recomputes the mode and fetches only when the list is showing.
     */
    public final void reloadRecommendBuddies(boolean force) {
        AppLogger.logErrorValues("추천친구", "checkRequestRecommendFriends=============================force=", Boolean.valueOf(force));
        updateViewMode();
        if (this.viewMode == VIEW_RECOMMEND) {
            loadRecommendList(force);
        }
    }

    public final void syncContactsAndRequest() {
        // Syncs contacts first, then broadcasts a FRIENDS_ALL_ALLOW command on the REQUEST_COMMON
        // action. The progress dialog stays open until a response handler or updateViewMode's
        // settings branch closes it.
        this.recommendState.syncContactBuddyRecommend(this.mContext);
        Intent intent = new Intent("com.drabenia.android.brarinor.uc.action.REQUEST_COMMON");
        intent.putExtra("ACTION_COMMAND", "FRIENDS_ALL_ALLOW");
        LocalBroadcastManager.getInstance(this.mContext).sendBroadcast(intent);
        showProgressDialog();
    }

    // Requests a full list when forced, when a renewal is due or after 600 seconds;
    // otherwise only fetches new entries if some were announced.
    public final void loadRecommendList(boolean force) {
        // Without a network connection nothing is requested and no progress dialog appears.
        if (AndroidUtil.isNetworkConnected(this.mContext)) {
            boolean forceRequest = force;
            long now = System.currentTimeMillis() / 1000;
            if (!force) {
                // A pending renewal flag in PrefManager turns a normal load into a full one, but
                // only the caller's force value decides the forced argument and the progress
                // dialog below.
                forceRequest = PrefManager.getInstance().isRecommendRenew(this.mContext) ? true : force;
            }
            // The last request time is stored in seconds as a string, with "0" as the default.
            // Example: now 10000 and before 9500 gives 10000 > 10100 false, so no full request;
            // with the default 0 any current time passes the check.
            long before = Long.parseLong(PrefManager.getInstance().getValue(this.mContext, "action_latest_recommend_friends_time", "0"));
            if (forceRequest || now > 600L + before) {
                // The forced argument is Boolean.TRUE only when the caller forced the load; a
                // renewal or timeout sends null.
                ContactSync.requestRecommendList(this.mContext, true, force ? Boolean.TRUE : null, null, "uc3_tab");
                if (force) {
                    showProgressDialog();
                }
            } else if (PrefManager.getInstance().getValue(this.mContext, "action_new_recommend_friends", false)) {
                // An incremental request passes Boolean.FALSE and a one-element filter array, and
                // it always shows a progress dialog.
                ContactSync.requestRecommendList(this.mContext, true, Boolean.FALSE, new String[]{"E"}, "uc3_tab");
                showProgressDialog();
            }
        }
    }

    public final void showInviteErrorDialog(int errorCode) {
        // Closes any running progress first so the error dialog is not shown over a spinner.
        closeProgressDialog();
        Builder builder = DialogHelper.getAlertDialogBuilder(this.mContext);
        // Codes 220, 1103 and 100 each pick their own message, with 220 and 1103 sharing a title;
        // any other code, including 0 when the extra is missing, gets the generic pair.
        if (errorCode == 220) {
            builder.setTitle(2131951665);
            builder.setMessage(2131953687);
        } else if (errorCode == 1103) {
            builder.setTitle(2131951665);
            builder.setMessage(2131953688);
        } else if (errorCode == 100) {
            builder.setTitle(2131953685);
            builder.setMessage(2131953686);
        } else {
            builder.setTitle(2131954610);
            builder.setMessage(2131954609);
        }
        // The dialog is only shown while the activity is not finishing; otherwise the builder is
        // dropped.
        if (!isFinishing()) {
            builder.setPositiveButton(2131954477, new DialogClickRouter(this, 26));
            builder.show();
        }
    }

    public final void updateEmptyView(int stringFor, boolean visibility) {
        // The empty view's message is set even when hiding it; refreshRecommendView passes -1 on
        // the hide path.
        this.emptyView.setEmptyVisible(visibility);
        this.emptyView.setText(stringFor);
        try {
            String filterText = this.buddyData.mFilterText;
            // Dashes and spaces are removed before testing, so "010-1234 5678" becomes
            // "01012345678", which has 11 digits and starts with "01", so the hint appears.
            String filterStr = filterText != null ? filterText.replace("-", "").replace(" ", "") : "";
            // Offers a search by phone number when the filter looks like a mobile number.
            if (visibility && !TextUtils.isEmpty(filterStr) && TextUtils.isDigitsOnly(filterStr) && filterStr.startsWith("01") && filterStr.length() >= 9 && filterStr.length() <= 11) {
                this.searchHintView.setVisibility(View.VISIBLE);
                this.searchHintView.setText(this.buddyData.getSearchResultText(this.mContext, filterStr));
                return;
            }
            // Any other filter, or a hidden empty view, clears and hides the hint so no stale
            // number stays on screen.
            this.searchHintView.setVisibility(View.GONE);
            this.searchHintView.setText("");
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
            this.searchHintView.setVisibility(View.GONE);
            this.searchHintView.setText("");
        }
    }

    public final void updateViewMode() {
        // Does nothing while paused, so replies arriving in the background do not change views or
        // start load tasks.
        if (!this.paused) {
            // Either consent condition puts the screen into the settings mode, hiding the list and
            // closing any progress dialog.
            if (this.recommendState.isViewRecommendAllow(this.mContext) || this.recommendState.isViewRecommendSetting(this.mContext)) {
                this.viewMode = VIEW_RECOMMEND_SETTING;
                this.settingView.setVisibility(View.VISIBLE);
                this.recommendList.setVisibility(View.GONE);
                if (LogConfig.LOG_ENABLE) {
                    AppLogger.logErrorValues("추천친구", "setView==================================SETTING");
                    this.recommendState.log(this.mContext, "setView");
                }
                closeProgressDialog();
            } else {
                this.viewMode = VIEW_RECOMMEND;
                this.settingView.setVisibility(View.GONE);
                this.recommendList.setVisibility(View.VISIBLE);
                if (LogConfig.LOG_ENABLE) {
                    AppLogger.logErrorValues("추천친구", "setView==================================RECOMMEND");
                    this.recommendState.log(this.mContext, "setView");
                }
                // Entering list mode always starts a new load task, so each non-paused call
                // rebuilds the list data.
                new RecommendLoadTask(new BuddyRecommendLoadCallback(this)).execute(new Void[0]);
            }
            if (this.viewMode == VIEW_RECOMMEND) {
                TextView tvPhoneAuthTitle = (TextView) findViewById(R.id.tv_phone_auth_title);
                TextView tvPhoneAuthSummary = (TextView) findViewById(R.id.tv_phone_auth_setting);
                // The phone-auth banner has three outcomes: not authorized shows one prompt;
                // authorized with a device number that is empty or contains the auth number hides
                // it; any other device number shows a second prompt.
                if (!isPhoneAuthorized()) {
                    tvPhoneAuthTitle.setText(2131953709);
                    tvPhoneAuthSummary.setText(2131953707);
                    setPhoneAuthVisibility(0);
                } else {
                    String userAuthNumber = LoginUtils.getBrariNorUser(this.mContext).mPhoneAuth;
                    if (StringUtil.getDevicePhoneNumber(this.mContext).isEmpty() || StringUtil.getDevicePhoneNumber(this.mContext).contains(userAuthNumber)) {
                        setPhoneAuthVisibility(8);
                    } else {
                        tvPhoneAuthTitle.setText(2131953710);
                        tvPhoneAuthSummary.setText(2131953708);
                        setPhoneAuthVisibility(0);
                    }
                }
            } else {
                // In settings mode the banner is always hidden.
                setPhoneAuthVisibility(8);
            }
        }
    }

    public final void startRecommendFlow(boolean bLoading) {
        // When offline, the network toast appears only if the caller asked for loading feedback;
        // onResume passes false, so it stays silent.
        if (!AndroidUtil.isNetworkConnected(this.mContext)) {
            if (bLoading) {
                showToastNetworkFail();
            }
        } else if (SettingsManager.getInstance(this.mContext).isAgreePhoneContact(this.mContext)) {
            AppLogger.logErrorValues("추천친구", "startRecommend 1111111");
            syncContactsAndRequest();
        } else {
            AppLogger.logErrorValues("추천친구", "startRecommend 2222222");
            syncContactsAndRequest();
        }
    }

    @Override
    public void onAddRecommendBuddy(View view, RecommendBuddy buddy) {
        try {
            // Any exception from the add request is caught and only logged when logging is
            // enabled, so a failed add leaves the screen unchanged.
            BuddyUtil.requestAddRecommendBuddy(this, buddy.cmn, buddy, null);
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
        }
    }

    @Override
    public void onSendInvite(BuddyInviteData data) {
        // The confirm dialog is kept in mAlertDialog, the same field the other dialogs here use,
        // so only the latest one is referenced there.
        Builder builder = DialogHelper.getAlertDialogBuilder(this.mContext);
        builder.setMessage(2131953705);
        builder.setPositiveButton(this.mContext.getString(2131954477), new DialogClickListener(this, data, 16));
        builder.setNegativeButton(this.mContext.getString(2131951793), new DialogButtonClickListener(7));
        this.mAlertDialog = builder.create();
        if (!isFinishing()) {
            this.mAlertDialog.show();
        }
    }

    /**
     * An inner class, so its background work reads and writes the enclosing activity's buddyData
     * directly.
     */
    public class RecommendLoadTask extends CoroutineAsyncTask {
        public final AsyncTaskCallback callback;

        public RecommendLoadTask(AsyncTaskCallback callback) {
            this.callback = callback;
        }

        @Override
        public final void onPreExecute() {
        }

        @Override
        public final Object doInBackground(Object[] params) {
            // Contact data is rebuilt off the main thread; the result value is unused.
            BuddyRecommendActivity.this.buddyData.updateContactBuddyList();
            return null;
        }

        @Override
        public final void onCancelled() {
            ((BuddyRecommendLoadCallback) this.callback).onCancel();
        }

        @Override
        public final void onPostExecute(Object object) {
            // The recommend list is built on the main thread after the contact update, so it
            // always sees the fresh contact data before the callback runs.
            BuddyRecommendActivity.this.buddyData.updateRecommendList();
            if (this.callback != null) {
                ((BuddyRecommendLoadCallback) this.callback).onPost();
            }
        }
    }

    public static void showConfirmDialog(BuddyRecommendActivity activity) {
        // The current search filter text becomes the target passed to the confirm action, whether
        // it is a name or a number.
        String nameOrPhone = activity.buddyData.mFilterText;
        Builder builder = DialogHelper.getAlertDialogBuilder(activity.mContext);
        builder.setMessage(2131953705);
        builder.setPositiveButton(activity.mContext.getString(2131954477), new DialogClickListener(activity, nameOrPhone, 14));
        builder.setNegativeButton(activity.mContext.getString(2131951793), new DialogButtonClickListener(5));
        activity.mAlertDialog = builder.create();
        if (!activity.isFinishing()) {
            activity.mAlertDialog.show();
        }
    }

    public static void openRecommendProfile(BuddyRecommendActivity activity, int group, int child) {
        // Adapter children can be recommend buddies or other buddy rows; only a RecommendBuddy
        // opens a profile, and other rows do nothing.
        BaseBuddy buddyChild = (BaseBuddy) activity.recommendAdapter.getChild(group, child);
        RecommendBuddy recommendBuddy = null;
        if (buddyChild instanceof RecommendBuddy) {
            recommendBuddy = (RecommendBuddy) buddyChild;
            ArrayList<RecommendBuddy> recommendBuddys = new ArrayList<>();
            recommendBuddys.add(recommendBuddy);
            if (recommendBuddys.size() <= 0) {
                activity.showAlertDialog(activity.mContext.getString(2131951665), activity.mContext.getString(2131953645));
            } else {
                // The profile screen gets the buddy together with its condition field.
                BrariNorUCNavi.showRecommendProfile((Activity) activity.mContext, (BaseBuddy) recommendBuddys.get(0), recommendBuddys.get(0).condition);
            }
        }
    }

    public static boolean onItemLongPress(BuddyRecommendActivity activity, long packedPosition) {
        RecommendBuddy buddy = null;
        try {
            // In ExpandableListView packed positions, type 1 is a child row, so long presses on
            // group headers leave buddy null and return false.
            if (ExpandableListView.getPackedPositionType(packedPosition) == 1) {
                int groupPosition = ExpandableListView.getPackedPositionGroup(packedPosition);
                int childPosition = ExpandableListView.getPackedPositionChild(packedPosition);
                BaseBuddy object = (BaseBuddy) activity.recommendAdapter.getChild(groupPosition, childPosition);
                if (object instanceof RecommendBuddy) {
                    buddy = (RecommendBuddy) object;
                }
            }
        } catch (Exception e) {
            AppLogger.logException(e);
        }
        // Returning false leaves the long press unconsumed; a buddy without a cmn is treated the
        // same as no buddy.
        if (buddy == null || TextUtils.isEmpty(buddy.cmn)) {
            return false;
        } else {
            // A two-item menu; the index chosen reaches onRecommendItemSelected as which.
            String[] list = new String[]{activity.mContext.getString(2131953634), activity.mContext.getString(2131953640)};
            Builder builder = DialogHelper.getAlertDialogBuilder(activity.mContext);
            builder.setTitle(buddy.name);
            builder.setItems(list, new DialogClickListener(activity, buddy, 17));
            activity.mAlertDialog = builder.create();
            if (!activity.isFinishing()) {
                activity.mAlertDialog.show();
            }
            // Returning true consumes the long press so no regular click follows.
            return true;
        }
    }

    // Handles the long-press menu: 0 adds the buddy, 1 asks before blocking the recommendation.
    public static void onRecommendItemSelected(BuddyRecommendActivity activity, RecommendBuddy buddy, int which) {
        String cmn = buddy.cmn;
        // The network check comes first, so offline taps only show a toast whatever item was
        // chosen.
        if (!AndroidUtil.isNetworkConnected(activity.mContext)) {
            activity.showToast(2131953480);
        } else if (which == 0) {
            // Looks the buddy up again in BuddyManager by cmn instead of using the passed object,
            // so the add uses the manager's current entry.
            activity.onAddRecommendBuddy(null, BuddyManager.getInstance(activity.mContext).getRecommendBuddy(cmn));
        } else if (which == 1) {
            // The block confirmation carries a one-element list, which the confirm action hands to
            // blockRecommendBuddies.
            ArrayList<RecommendBuddy> blockList = new ArrayList<>();
            blockList.add(buddy);
            Builder builder = DialogHelper.getAlertDialogBuilder(activity.mContext);
            builder.setMessage(2131953644);
            builder.setPositiveButton(activity.mContext.getString(2131955261), new DialogClickListener(activity, blockList, 15));
            builder.setNegativeButton(activity.mContext.getString(2131954420), new DialogButtonClickListener(6));
            activity.mAlertDialog = builder.create();
            if (!activity.isFinishing()) {
                activity.mAlertDialog.show();
            }
        }
    }

    public static void inviteNumber(BuddyRecommendActivity activity, String phoneNumber) {
        // Sends a single-number invite without recording it, unlike sendSmsInvite.
        BuddyUtil.requestInvite(activity.mContext, new String[]{phoneNumber}, null);
    }

    public static void blockRecommendBuddies(BuddyRecommendActivity activity, ArrayList<RecommendBuddy> buddies) {
        // Collects cmns in list order; an empty list sends an empty array.
        String[] cmns = new String[buddies.size()];
        for (int index = 0; index < buddies.size(); index++) {
            cmns[index] = buddies.get(index).cmn;
        }
        BuddyUtil.requestBlockRecommendBuddy(activity.mContext, cmns);
    }

    public static void sendSmsInvite(BuddyRecommendActivity activity, BuddyInviteData data) {
        BuddyUtil.requestInvite(activity.mContext, new String[]{data.phone}, null);
        // Marks the row as sent and stores the number in the SMS invite database so the invite is
        // remembered.
        data.isSend = true;
        activity.buddyData.mSmsInviteDBManager.insertSmsInvite(data.phone);
    }

    public static void refreshRecommendView(BuddyRecommendActivity activity) {
        AppLogger.logDebug("추천친구", "=================> 화면갱신 notifyRecommendView2");
        // Header handling: the first header is the search field, so a count of one or less means
        // the confirm header is missing and must be added, and more than one means it is present.
        if (activity.recommendState.isAddBuddySetHeader(activity.mContext)) {
            if (TextUtils.isEmpty(activity.buddyData.mFilterText)) {
                if (activity.recommendList.getHeaderViewsCount() <= 1) {
                    ListView listView = activity.recommendList;
                    if (activity.headerView == null) {
                        activity.headerView = new ConfirmDialogLayout(activity.mContext);
                    }
                    listView.addHeaderView(activity.headerView);
                }
                // Header texts depend on phone-contact consent; the inner re-check of
                // isAddBuddySetHeader yields the empty string only if that check changes between
                // calls.
                String txtTitle = activity.recommendState.isAddBuddySetHeader(activity.mContext) ? SettingsManager.getInstance(activity.mContext).isAgreePhoneContact(activity.mContext) ? activity.getString(2131954795) : activity.getString(2131954826) : "";
                String btnTitle = activity.recommendState.isAddBuddySetHeader(activity.mContext) ? SettingsManager.getInstance(activity.mContext).isAgreePhoneContact(activity.mContext) ? activity.getString(2131954797) : activity.getString(2131954827) : "";
                if (activity.headerView != null) {
                    activity.headerView.setText(txtTitle, btnTitle);
                }
            } else {
                // A non-empty filter removes the confirm header so search results start right
                // below the search field.
                if (activity.recommendList.getHeaderViewsCount() > 1) {
                    ListView listView = activity.recommendList;
                    if (activity.headerView == null) {
                        activity.headerView = new ConfirmDialogLayout(activity.mContext);
                    }
                    listView.removeHeaderView(activity.headerView);
                }
            }
        } else if (activity.recommendList.getHeaderViewsCount() > 1) {
            ListView listView = activity.recommendList;
            if (activity.headerView == null) {
                activity.headerView = new ConfirmDialogLayout(activity.mContext);
            }
            listView.removeHeaderView(activity.headerView);
        }
        // Filtered lists from buddyData replace the adapter's data as a pair every time.
        ArrayList<RecommendBuddy> recommendList = activity.buddyData.filteredRecommendBuddy();
        ArrayList<BuddyInviteData> contactList = activity.buddyData.filteredContactBuddy();
        activity.recommendAdapter.setData(recommendList, contactList);
        if (LogConfig.LOG_ENABLE) {
            AppLogger.logDebug("추천친구", "filtered 초대친구....", contactList != null ? contactList.size() : 0);
            AppLogger.logDebug("추천친구", "filtered 추천친구....", recommendList != null ? recommendList.size() : 0);
        }
        // Empty only when both lists are null or empty; the message then depends on whether a
        // filter is set, and any content hides the empty view with -1.
        if ((recommendList == null || recommendList.size() == 0) && (contactList == null || contactList.size() == 0)) {
            if (activity.buddyData.mFilterText == null || activity.buddyData.mFilterText.length() <= 0) {
                activity.updateEmptyView(2131953718, true);
            } else {
                activity.updateEmptyView(2131953702, true);
            }
        } else {
            activity.updateEmptyView(-1, false);
        }
    }

    public static void handleSettingResponse(BuddyRecommendActivity activity, Intent intent) {
        try {
            String action = intent.getStringExtra("ACTION_COMMAND");
            // A missing RESULT_CODE defaults to 100, so a reply without one still refreshes the
            // view mode.
            int resultCode = intent.getIntExtra("RESULT_CODE", 100);
            // Both setting replies handle 100 the same way: re-evaluate the view mode, which may
            // switch between the settings panel and the list.
            if ("SETTING_AGREE_PHONE_CONTACT".equals(action)) {
                AppLogger.logErrorValues("추천친구", "responseAgreePhoneContact=============================");
                if (resultCode == 100) {
                    activity.updateViewMode();
                }
            } else if ("SETTING_CHANGE_AUTO_ADD_BUDDY".equals(action)) {
                AppLogger.logErrorValues("추천친구", "responseAutoAddBuddy=============================");
                if (resultCode == 100) {
                    activity.updateViewMode();
                }
            }
        } catch (Exception bundle) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(bundle);
            }
        }
    }

    public static void handleFriendsResponse(BuddyRecommendActivity activity, Intent intent) {
        try {
            Bundle bundle = intent.getExtras();
            // A null extras bundle throws here and is caught below, so such a broadcast is
            // ignored.
            String action = bundle.getString("ACTION_COMMAND");
            if ("RECOMMEND_FRIENDS".equals(action)) {
                // Clearing the new-entries flag stops loadRecommendList from sending another
                // incremental request until the flag is set again.
                PrefManager.getInstance().putValue(activity.mContext, "action_new_recommend_friends", false);
                activity.closeProgressDialog();
                // While paused the refresh is skipped; onResume recomputes the mode anyway.
                if (!activity.paused) {
                    activity.updateViewMode();
                }
            } else if ("INVITE".equals(action)) {
                // Uses the bundle's int, which is 0 when absent and so gets the generic error
                // text.
                activity.showInviteErrorDialog(bundle.getInt("RESULT_CODE"));
            } else if ("ADD_BUDDY_USING_CMN".equals(action)) {
                if (intent.getIntExtra("RESULT_CODE", 100) == 100) {
                    // On result 100 (also the default) the list is reloaded with force; any other
                    // code only closes the progress dialog.
                    activity.reloadRecommendBuddies(true);
                } else {
                    activity.closeProgressDialog();
                }
            } else if ("CONTACT_BUDDY_STATUS".equals(action)) {
                if (intent.getIntExtra("RESULT_CODE", 100) == 100) {
                    activity.showToast(2131953714);
                    activity.reloadRecommendBuddies(true);
                } else {
                    activity.closeProgressDialog();
                }
            } else if ("REFRESH_RECOMMEND_WITH_PHONEBOOK".equals(action)) {
                // A COUNT of 0, or no COUNT extra, forces a reload; a non-zero count only closes
                // the progress dialog.
                if (intent.getIntExtra("COUNT", 0) == 0) {
                    AppLogger.logErrorValues("추천친구", "responseRefreshPhonebook force=true");
                    activity.reloadRecommendBuddies(true);
                } else {
                    activity.closeProgressDialog();
                }
            }
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
        }
    }
}
