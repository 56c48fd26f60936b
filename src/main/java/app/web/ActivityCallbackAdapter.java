/*
 * One adapter that implements many callback interfaces and routes each to a fixed action on the
 * target it was built with. Every callback casts the target to the type it expects, so an instance
 * must be created with a target matching the callback it serves, or a ClassCastException follows.
 * The kind field is read only in onActivityResult, where 0 selects the contact-result path and any
 * other value the finish-on-OK path.
 */
package app.web;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.google.android.material.search.SearchBar;
import com.drabenia.android.brarinor.lib.data.user.BaseBuddy;
import com.drabenia.android.brarinor.uc3.buddy.BuddyListActivity;
import com.drabenia.android.brarinor.uc3.buddy.BuddyListEditActivity;
import com.drabenia.android.brarinor.uc3.buddy.invite.BuddySearchActivity;
import com.drabenia.android.brarinor.uc3.common.activity.TreeRequestListener;
import com.drabenia.android.brarinor.uc3.setting.phoneid.PhoneIdEmailSetActivity;
import com.drabenia.android.brarinor.uc3.tree.MoimWebViewActivity;
import com.drabenia.android.brarinor.uc3.tree.EllaVioMainActivity;
import com.drabenia.android.brarinor.uc3.tree.EllaVioModifyAdminActivity;
import com.drabenia.android.brarinor.uc3.tree.TreeListFragment;
import com.drabenia.android.brarinor.uclib.web.GiftShowWebViewActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import app.ellavio.OnSelectDoneListener;
import app.buddy.BuddyContactEditListener;
import app.buddy.invite.NewBuddyListener;
import app.buddy3.BuddyManager;
import app.brarinor.home.OnViewClickCallback;
import app.util3.AndroidUtil;
import web.UncaughtErrorListener;
import android.view.accessibility.AccessibilityManager.TouchExplorationStateChangeListener;
import com.airbnb.lottie.network.LottieNetworkCacheProvider;
import kotlin.jvm.internal.Intrinsics;
import android.app.Activity;

public final class ActivityCallbackAdapter implements ActivityResultCallback, UncaughtErrorListener, TreeRequestListener, OnSelectDoneListener, BuddyContactEditListener, TouchExplorationStateChangeListener, LottieNetworkCacheProvider, OnViewClickCallback, NewBuddyListener {
    /**
     * Picks the branch in onActivityResult; no other callback reads it.
     */
    public final int kind;
    /**
     * Receiver of every callback, held as Object and cast to a concrete type in each method.
     */
    public final Object target;

    public ActivityCallbackAdapter(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final File getCacheDir() {
        // Here the target must be a Context; the returned directory is a fixed subfolder of its
        // cache directory.
        Context context = (Context) this.target;

        return new File(context.getCacheDir(), "lottie_network_cache");
    }

    @Override
    public final void onActivityResult(Object result) {
        Object receiver = this.target;
        int kind = this.kind;
        ActivityResult activityResult = (ActivityResult) result;
        switch (kind) {
            case 0:
                GiftShowWebViewActivity.Companion companion = GiftShowWebViewActivity.Companion;
                GiftShowWebViewActivity view = (GiftShowWebViewActivity) receiver;
                Intrinsics.checkNotNullParameter(view, "this$0");
                Intrinsics.checkNotNullParameter(activityResult, "result");
                // Only an OK result with an Intent carrying a data Uri is passed on; cancel or empty
                // data does nothing.
                if (activityResult.getResultCode() == Activity.RESULT_OK && activityResult.getData() != null) {
                    Intent intent = activityResult.getData();
                    Intrinsics.checkNotNull(intent);
                    Uri uri = intent.getData();
                    if (uri != null) {
                        view.onContactPicked(uri);
                        break;
                    }
                }
                break;
            default:
                // Every kind other than 0 takes this branch; the activity closes only on RESULT_OK
                // and stays open on cancel.
                int noArg = PhoneIdEmailSetActivity.NO_ARG;
                PhoneIdEmailSetActivity activity = (PhoneIdEmailSetActivity) receiver;
                // getClass only forces a null check on the cast target; it has no other effect.
                activity.getClass();
                if (activityResult.getResultCode() == Activity.RESULT_OK) {
                    activity.finish();
                }
                break;
        }
    }

    /**
     * Hands the chosen buddy to the target search activity's add request.
     */
    @Override
    public void onAddNewBuddy(BaseBuddy baseBuddy) {
        ((BuddySearchActivity)this.target).requestAddBuddy(baseBuddy);
    }

    @Override
    public void onBuddyContactEditListener(View view, boolean isSelectAll) {
        // The target must be a TreeListFragment; clicks on any view other than the one with the
        // checked id are ignored.
        TreeListFragment fragment = (TreeListFragment) this.target;
        fragment.getClass();
        if (view.getId() == 2131296547) {  // btnConfirm
            // selectMode 1 sends to the checked members and 2 returns a selection to the invite
            // listener; any other mode does nothing.
            if (fragment.selectMode == 1) {
                // 키보드 숨김
                AndroidUtil.hideKeyboard(fragment.getActivity());
                // 네트워크 연결 확인
                if (fragment.isNetworkConnected()) {
                    // shareListener(공유 리스너) null 체크
                    if (fragment.shareListener != null) {
                        // 선택된 멤버가 존재하는지 체크
                        if (fragment.treeAdapter.getCheckedCmnCount() > 0) {
                            // 멤버가 1명인 경우 차단 확인 먼저 수행
                            if (fragment.treeAdapter.getCheckedCmnCount() == 1) {
                                // With exactly one checked member, a blocked buddy found by that
                                // entry's cmn stops the whole send with a toast before any list is
                                // built; with two or more members no block check runs.
                                ArrayList<BuddyListEditActivity.SelectedBuddy> selectedBuddies = fragment.getSelectedBuddies();
                                // 리스트와 데이터 확인
                                if (selectedBuddies != null && selectedBuddies.size() == 1) {
                                    BuddyListEditActivity.SelectedBuddy sb = selectedBuddies.get(0);
                                    BuddyManager bm = BuddyManager.getInstance(fragment.activity);
                                    com.drabenia.android.brarinor.lib.data.user.Buddy buddy = bm.getBuddyByCMN(sb.mBuddy.cmn);
                                    if (buddy != null && buddy.isBlocked()) {
                                        Toast.makeText(fragment.getActivity(), 2131951716, Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                }
                            }
                            // 메시지 전송 진행
                            ArrayList<com.drabenia.android.brarinor.lib.data.user.Buddy> buddies = new ArrayList();
                            // Each selected entry contributes its wrapped buddy, in the order the
                            // fragment returns them.
                            for (BuddyListEditActivity.SelectedBuddy selected : fragment.getSelectedBuddies()) {
                                buddies.add(selected.mBuddy);
                            }
                            ArrayList<com.drabenia.android.brarinor.lib.data.user.Buddy> locked = new ArrayList();
                            LinkedHashMap<?, com.drabenia.android.brarinor.lib.data.user.Buddy> lockMap = fragment.lockBuddies;
                            // LinkedHashMap keeps insertion order, so the locked list follows the
                            // order entries were put into lockBuddies.
                            for (Object key : lockMap.keySet()) {
                                locked.add(lockMap.get(key));
                            }
                            fragment.shareListener.onSendMessage(fragment.getActivity(), buddies, locked, false);
                        }
                    }
                }
            } else if (fragment.selectMode == 2) {
                // 선택 모드 2: inviteListener 확인 후 선택 결과 전달
                if (fragment.inviteListener != null) {
                    String selectedCMN = null;
                    // 1명 선택 시에만 CMN을 전달합니다.
                    if (fragment.treeAdapter.getCheckedCmnCount() == 1) {
                        selectedCMN = fragment.treeAdapter.getCheckedCmnList().iterator().next();
                    }
                    fragment.inviteListener.onSelectDone(selectedCMN);
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        // The click goes to a static handler on BuddyListActivity, with the target as its first
        // argument.
        BuddyListActivity.handleViewClick((BuddyListActivity)this.target, view);
    }

    @Override
    public void onError(String hubId) {
        // The received string is handed unchanged to the web view activity's back-script handler.
        MoimWebViewActivity.Companion.onBackScriptMessage((MoimWebViewActivity)this.target, hubId);
    }

    @Override
    public void onSelectDone(String newAdmin) {
        EllaVioModifyAdminActivity.confirmAdminChange((EllaVioModifyAdminActivity)this.target, newAdmin);
    }

    @Override
    public void onTouchExplorationStateChanged(boolean enabled) {
        SearchBar searchBar = (SearchBar)this.target;
        // Focus in touch mode follows touch exploration: on while it is enabled, off once it is
        // turned off.
        searchBar.setFocusableInTouchMode(enabled);
    }

    @Override
    public void responseTreeQuit(int number, String messageId, String title) {
            // The toast shows only for a non-empty title, and the list is refetched only for
            // numbers 100, 301 and 305; any other number just shows the toast, if any.
            EllaVioMainActivity mainActivity = (EllaVioMainActivity)this.target;
            int resId = EllaVioMainActivity.INITIAL_FLAG;
            Intrinsics.checkNotNullParameter(mainActivity, "this$0");
            if (!TextUtils.isEmpty(title)) {
                mainActivity.showToast(title);
            }
            switch (number) {
                case 100:
                case 301:
                case 305:
                    mainActivity.fetchEllaVioList();
                    break;
            }
    }
}
