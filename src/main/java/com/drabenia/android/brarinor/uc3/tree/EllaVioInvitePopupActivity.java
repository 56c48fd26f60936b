/*
 * Shows an invitation to one tree as a dimmed popup and lets the user accept it, refuse it or look
 * at the sender's profile. Each server-side step is a local broadcast on the REQUEST_TREE_INVT
 * action, with an ACTION_COMMAND extra and mTreeId as TREE_ID. Replies arrive through an
 * InviteReceiver built with this activity; it is registered at the end of onCreate and removed in
 * onDestroy. The public static methods forward to the package-private and protected handlers, so
 * code in other packages can reach them. The profile view is a separate PopupWindow kept in
 * mPopupWindow, rebound in place when member data comes back and dismissed before the activity
 * closes.
 */
package com.drabenia.android.brarinor.uc3.tree;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.lib.data.tree.TreeMember;
import com.drabenia.android.brarinor.uc3.common.activity.PasswordLockActivity;
import com.drabenia.android.brarinor.uc3.profile.ProfileImageRoundedView;
import com.drabenia.android.brarinor.uc3.tree.data.EllaVioAlarmData;

import app.bridge.BrariNorUtil;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.log.AppLogger;
import app.log.LogConfig;
import app.ellavio.InvitePopupDismissListener;
import app.ellavio.InvitePopupRunnable;
import app.ellavio.InviteReceiver;
import app.util3.AndroidUtil;
import app.util3.CompatUtils;

/**
 * Invitation popup for a single team room. It needs a EllaVioAlarmData with a non-empty treeId in
 * the "TreeAlarmData" extra, or it closes at once. Accept and refuse are sent as broadcasts, and
 * the popup closes only through handleAccept or handleRefuse.
 */
public class EllaVioInvitePopupActivity extends PasswordLockActivity implements View.OnClickListener {
    private static final String TAG = "트리";
    /**
     * Stays null when the extra is missing or unreadable. Once onCreate passes its check, treeName
     * and senderName are non-null, because onCreate replaces a null with an empty string.
     */
    public EllaVioAlarmData mAlarmData;
    /**
     * Null until onCreate registers it and null again after onDestroy unregisters it. An early
     * exit from onCreate leaves it null, so onDestroy skips unregistering.
     */
    public InviteReceiver mAskInviteReceiver = null;
    public ProfileImageRoundedView mPhotoView;
    /**
     * The profile popup now shown. showMyProfile replaces it each time, and updateMyInfo reads it
     * to rebind member data into the window already on screen.
     */
    public PopupWindow mPopupWindow;
    /**
     * Last member received with result 100. While the network is down, showMyProfile binds this
     * member instead of the error text.
     */
    public TreeMember mSelectedMember;
    /**
     * Copied from mAlarmData.treeId and sent as TREE_ID with every request. It may become null
     * when the alarm data carries none, and onCreate rejects that case.
     */
    public String mTreeId = "";

    /**
     * The handlers are package-private or protected, so code outside this package can reach them
     * only through these forwarding methods.
     */
    public static void updateMemberInfo(EllaVioInvitePopupActivity activity, int resultCode, TreeMember member) {
        activity.updateMyInfo(resultCode, member);
    }

    public static void handleAcceptResult(EllaVioInvitePopupActivity activity, int resultCode) {
        activity.handleAccept(resultCode);
    }

    public static void handleRefuseResult(EllaVioInvitePopupActivity activity, int resultCode) {
        activity.handleRefuse(resultCode);
    }

    public static void showMemberPopup(EllaVioInvitePopupActivity activity, TreeMember member) {
        activity.showMyProfile(member);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getExtras returns null when the intent has no extras. mAlarmData then stays null, and
        // the check below closes the activity.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            try {
                this.mAlarmData = CompatUtils.INSTANCE.getParcelableCompat(bundle, "TreeAlarmData", EllaVioAlarmData.class);
                if (this.mAlarmData != null) {
                    this.mTreeId = this.mAlarmData.treeId;
                }
            } catch (Exception e) {
                if (LogConfig.LOG_ENABLE) {
                    AppLogger.e("TreeInviteInfoActivity", e);
                }
                this.mAlarmData = null;
            }
        }
        // Rejects a missing record and a null or empty tree id. Without the return, the layout
        // would be inflated and a receiver registered for a popup with no tree to act on.
        if (this.mAlarmData == null || this.mTreeId == null || "".equals(this.mTreeId)) {
            showToast(this.mContext.getString(R.string.tree_request_info_not_exist));
            finish();
            return;
        }
        setContentView(R.layout.uc_tree_invite_ask);
        overridePendingTransition(R.anim.disolve_appear, 0);
        Paint paint = new Paint();
        // setAlpha changes only the alpha byte of the color set above, so the mask's background
        // ends up 178/255 opaque, about 70 percent.
        paint.setColor(-16777216);
        paint.setAlpha(178);
        FrameLayout mask = (FrameLayout) findViewById(R.id.contact_mask);
        mask.setBackgroundColor(paint.getColor());
        // A tap on the dimmed area behind the card closes the popup, just like the close button.
        mask.setOnClickListener(this);
        View btnClose = findViewById(R.id.btn_ask_close);
        btnClose.setOnClickListener(this);
        View btnFullscreen = findViewById(R.id.btn_fullscreen);
        btnFullscreen.setOnClickListener(this);
        // A null name becomes an empty string. This keeps null out of the text views, stops the
        // header from reading "from null" and gives the success toasts a non-null tree name to
        // format.
        if (this.mAlarmData.treeName == null) {
            this.mAlarmData.treeName = "";
        }
        if (this.mAlarmData.senderName == null) {
            this.mAlarmData.senderName = "";
        }
        TextView tvRoomName = (TextView) findViewById(R.id.group_name);
        TextView tvInviter = (TextView) findViewById(R.id.tv_inviter);
        tvRoomName.setText(this.mAlarmData.treeName);
        tvInviter.setText("from " + this.mAlarmData.senderName);
        this.mPhotoView = (ProfileImageRoundedView) findViewById(R.id.ivPhoto);
        // With no sender CMN, the photo view keeps whatever it shows by default.
        if (this.mAlarmData.senderCmn != null && !"".equals(this.mAlarmData.senderCmn)) {
            this.mPhotoView.setProfilePhoto(this.mAlarmData.senderCmn);
        }
        TextView tvViewBuddyProfile = (TextView) findViewById(R.id.tvViewBuddyProfile);
        tvViewBuddyProfile.setText(Html.fromHtml(getString(R.string.tree_invite_view_sender_profile_html)));
        tvViewBuddyProfile.setOnClickListener(this);
        View btnRefuse = (LinearLayout) findViewById(R.id.layout_refuse);
        View btnAccept = (LinearLayout) findViewById(R.id.layout_accept);
        btnRefuse.setOnClickListener(this);
        btnAccept.setOnClickListener(this);
        // The receiver is registered last, after the early-exit check, so only a popup that passed
        // validation listens for replies.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.drabenia.android.brarinor.uc.action.RESPONSE_TREE_INVT");
        filter.addAction("com.drabenia.android.brarinor.uc.action.TREE_REFRESH_TREE_ALARM_LIST");
        this.mAskInviteReceiver = new InviteReceiver(this);
        LocalBroadcastManager.getInstance(this.mContext).registerReceiver(this.mAskInviteReceiver, filter);
    }

    @Override
    public final void onDestroy() {
        if (this.mAskInviteReceiver != null) {
            LocalBroadcastManager.getInstance(this.mContext).unregisterReceiver(this.mAskInviteReceiver);
            this.mAskInviteReceiver = null;
        }
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The popup's position was fixed from the anchor's screen location when it was shown, so a
        // configuration change that moves the layout would leave it misplaced. It is dismissed
        // instead, and any failure is ignored.
        if (this.mPopupWindow != null) {
            try {
                this.mPopupWindow.dismiss();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Code 100 shows the accept-success text with the tree name and closes. Code 202 shows the
     * already-invited text and also closes. Any other code, for example 500, shows the
     * service-unavailable text and leaves the popup and its buttons open so the user can try
     * again.
     */
    void handleAccept(int resultCode) {
        if (resultCode == 100) {
            showToast(this.mContext.getString(R.string.tree_invite_accept_success, new Object[]{this.mAlarmData.treeName}));
            finishWithAnimation();
            return;
        }
        if (resultCode == 202) {
            showToast(this.mContext.getString(R.string.tree_alrady_invited));
            finishWithAnimation();
        } else {
            showToast(this.mContext.getString(R.string.app_service_not_available));
        }
    }

    /**
     * Uses the same outcome table as handleAccept, with the refuse-success text for code 100.
     */
    void handleRefuse(int resultCode) {
        if (resultCode == 100) {
            showToast(this.mContext.getString(R.string.tree_invite_refuse_success, new Object[]{this.mAlarmData.treeName}));
            finishWithAnimation();
            return;
        }
        if (resultCode == 202) {
            showToast(this.mContext.getString(R.string.tree_alrady_invited));
            finishWithAnimation();
        } else {
            showToast(this.mContext.getString(R.string.app_service_not_available));
        }
    }

    /**
     * Code 100 with a member stores it and rebinds the open popup; any other combination leaves
     * mSelectedMember unchanged. With no popup open, nothing is shown in either case. On the
     * failure path the error text appears only when tmp is null, because bindMemberInfo ignores
     * errMsg for a non-null member.
     */
    void updateMyInfo(int resultCode, TreeMember tmp) {
        if (resultCode == 100 && tmp != null) {
            this.mSelectedMember = tmp;
            if (this.mPopupWindow != null) {
                View popupView = this.mPopupWindow.getContentView();
                bindMemberInfo(popupView, tmp, "");
            }
            return;
        }
        if (this.mPopupWindow != null) {
            View popupView2 = this.mPopupWindow.getContentView();
            String errMsg = this.mContext.getString(R.string.tree_invite_profile_request_fail);
            bindMemberInfo(popupView2, tmp, errMsg);
        }
    }

    /**
     * A null or empty value hides the row, so a label never shows alone. Otherwise the label is
     * put in front, for example label "X: " and value "abc" give "X: abc".
     */
    public static void setTextOrHide(TextView tv, String value, String label) {
        if (value == null || "".equals(value)) {
            tv.setText("");
            tv.setVisibility(View.GONE);
        } else {
            tv.setText(label + value);
            tv.setVisibility(View.VISIBLE);
        }
    }

    protected void showMyProfile(TreeMember tmp) {
        View view = getLayoutInflater().inflate(R.layout.uc_popup_invite_profile, null);
        // With no member yet, the popup opens in its loading state and a fetch is requested. The
        // answer is expected later through updateMyInfo, which rebinds this same view through
        // mPopupWindow.
        if (tmp == null) {
            bindMemberInfo(view, tmp, "데이터 요청중입니다...");
            if (this.mAlarmData != null) {
                String treeId = this.mAlarmData.treeId;
                if (treeId != null && !"".equals(treeId)) {
                    // LocalBroadcastManager.sendBroadcast only queues delivery on the main looper.
                    // Any reply handled from it therefore runs after this method returns, when
                    // mPopupWindow already holds the window created below.
                    if (AndroidUtil.isNetworkConnected(this.mContext)) {
                        Intent intent = new Intent("com.drabenia.android.brarinor.uc.action.REQUEST_TREE_INVT");
                        intent.putExtra("ACTION_COMMAND", "GET_TREE_MEMBER_INFO");
                        intent.putExtra("TREE_ID", this.mTreeId);
                        LocalBroadcastManager.getInstance(this.mContext).sendBroadcast(intent);
                    } else {
                        // While offline, the loading text is replaced by the network-failure text,
                        // unless a member was fetched earlier; in that case that member is shown
                        // instead.
                        try {
                            String errMsg = this.mContext.getString(R.string.tree_invite_profile_network_fail);
                            bindMemberInfo(view, this.mSelectedMember, errMsg);
                        } catch (Exception e) {
                            if (LogConfig.LOG_ENABLE) {
                                AppLogger.e(e);
                            }
                        }
                        showToastNetworkFail();
                    }
                }
            }
        } else {
            bindMemberInfo(view, tmp, "");
        }
        int width = AndroidUtil.convertDipToPixel(this.mContext, 200);
        this.mPopupWindow = null;
        // The popup is 200dp wide, and -2 (ViewGroup.LayoutParams.WRAP_CONTENT) makes it as tall
        // as its content.
        this.mPopupWindow = new PopupWindow(view, width, -2, true);
        this.mPopupWindow.setFocusable(true);
        this.mPopupWindow.setTouchable(true);
        try {
            this.mPopupWindow.setBackgroundDrawable(null);
        } catch (Exception e2) {
        }
        this.mPopupWindow.setOutsideTouchable(true);
        this.mPopupWindow.getContentView().setFocusableInTouchMode(true);
        this.mPopupWindow.setOnDismissListener(new InvitePopupDismissListener(this));
        this.mPopupWindow.setAnimationStyle(-1);
        int[] location = new int[2];
        // The view-profile link serves as both anchor and coordinate source: getLocationOnScreen
        // fills location with its top-left corner in screen pixels.
        TextView tvViewBuddyProfile = (TextView) findViewById(R.id.tvViewBuddyProfile);
        tvViewBuddyProfile.getLocationOnScreen(location);
        if (LogConfig.LOG_ENABLE) {
            AppLogger.d(TAG, "디스플레이 width=", AndroidUtil.getDisplayWidth(this.mContext), ", height=", AndroidUtil.getDisplayHeight(this.mContext));
            AppLogger.d(TAG, "anchorView 위치 0=", location[0], ", 1=", location[1]);
            AppLogger.d(TAG, "anchorView widhPx=", width, ", widthDP=", tvViewBuddyProfile.getWidth(), ", height=", tvViewBuddyProfile.getHeight());
            AppLogger.d(TAG, "popupView width=", view.getWidth(), ", height=", view.getHeight());
            AppLogger.d(TAG, "popupWindowView width=", this.mPopupWindow.getWidth(), ", height=", this.mPopupWindow.getHeight());
        }
        // Place the popup to the left of the anchor, slightly overlapping its bottom edge
        int popupX = (location[0] - width) + AndroidUtil.convertDipToPixel(this.mContext, 12);
        // Example with the anchor at (500, 800), 60px tall, at density 2: width is 400px and 12dp
        // is 24px. That gives popupX = 500 - 400 + 24 = 124 and popupY = 60 + 800 - 24 = 836, so
        // the popup's right edge lands at 524, 24px past the anchor's left edge.
        int popupY = (tvViewBuddyProfile.getHeight() + location[1]) - AndroidUtil.convertDipToPixel(this.mContext, 12);
        // Gravity 51 is Gravity.TOP (48) | Gravity.LEFT (3), so the offsets are measured from the
        // screen's top-left corner, matching getLocationOnScreen.
        this.mPopupWindow.showAtLocation(tvViewBuddyProfile, 51, popupX, popupY);
    }

    /**
     * Switches the popup between its loading panel and its info panel. A null member shows the
     * loading panel with errMsg, or with the fixed loading text when errMsg is null or empty.
     * errMsg is not used for a non-null member.
     */
    public final void bindMemberInfo(View popupView, TreeMember tmp, String errMsg) {
        // This contact_mask is looked up in the popup's own layout, not in the activity's mask.
        LinearLayout layoutLoading = (LinearLayout) popupView.findViewById(R.id.contact_mask);
        LinearLayout layoutInfo = (LinearLayout) popupView.findViewById(R.id.layout_info);
        if (tmp == null) {
            layoutInfo.setVisibility(View.GONE);
            layoutLoading.setVisibility(View.VISIBLE);
            if (errMsg == null || "".equals(errMsg)) {
                errMsg = "데이터 요청중입니다...";
            }
            TextView tvLoadingMsg = (TextView) popupView.findViewById(R.id.tv_load_msg);
            tvLoadingMsg.setText(errMsg);
            return;
        }
        try {
            layoutInfo.setVisibility(View.VISIBLE);
            layoutLoading.setVisibility(View.GONE);
            TextView tvName = (TextView) popupView.findViewById(R.id.name);
            TextView tvPosition = (TextView) popupView.findViewById(R.id.position);
            TextView tvGroup = (TextView) popupView.findViewById(R.id.group);
            TextView tvMemo = (TextView) popupView.findViewById(R.id.memo);
            TextView tvUserId = (TextView) popupView.findViewById(R.id.user_id);
            TextView tvMobile = (TextView) popupView.findViewById(R.id.mobile);
            TextView tvTelephone = (TextView) popupView.findViewById(R.id.telephone);
            TextView tvEmail = (TextView) popupView.findViewById(R.id.email);
            // Each field is filled in its own try block, so one failing field still lets the rest
            // be shown.
            try {
                setTextOrHide(tvName, tmp.name, "");
            } catch (Exception e) {
                if (LogConfig.LOG_ENABLE) {
                    AppLogger.e(e);
                }
            }
            try {
                setTextOrHide(tvPosition, tmp.position, "");
            } catch (Exception e3) {
                if (LogConfig.LOG_ENABLE) {
                    AppLogger.e(e3);
                }
            }
            try {
                setTextOrHide(tvGroup, tmp.fullDeptNames, "");
            } catch (Exception e4) {
                if (LogConfig.LOG_ENABLE) {
                    AppLogger.e(e4);
                }
            }
            try {
                setTextOrHide(tvMemo, tmp.memo, getString(R.string.buddy_memo) + ": ");
            } catch (Exception e5) {
                if (LogConfig.LOG_ENABLE) {
                    AppLogger.e(e5);
                }
            }
            try {
                // When isPhoneIdById is true, an empty value is passed so the id row is hidden.
                if (BrariNorUtil.isPhoneIdById(tmp.userId)) {
                    setTextOrHide(tvUserId, "", getString(R.string.setting_account_id) + ": ");
                } else {
                    setTextOrHide(tvUserId, tmp.userId, getString(R.string.setting_account_id) + ": ");
                }
            } catch (Exception e6) {
                if (LogConfig.LOG_ENABLE) {
                    AppLogger.e(e6);
                }
            }
            try {
                setTextOrHide(tvMobile, tmp.mobile, getString(R.string.cell) + ": ");
            } catch (Exception e7) {
                if (LogConfig.LOG_ENABLE) {
                    AppLogger.e(e7);
                }
            }
            try {
                setTextOrHide(tvTelephone, tmp.telephone, getString(R.string.tel) + ": ");
            } catch (Exception e8) {
                if (LogConfig.LOG_ENABLE) {
                    AppLogger.e(e8);
                }
            }
            try {
                setTextOrHide(tvEmail, tmp.email, getString(R.string.email) + ": ");
            } catch (Exception e9) {
                if (LogConfig.LOG_ENABLE) {
                    AppLogger.e(e9);
                }
            }
        } catch (Exception e10) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.e(e10);
            }
        }
    }

    /**
     * Dismisses the popup first so its window is not left attached to a finishing activity, then
     * sets the exit transition. overridePendingTransition has to follow finish to apply to this
     * exit.
     */
    public final void finishWithAnimation() {
        if (this.mPopupWindow != null) {
            this.mPopupWindow.dismiss();
        }
        finish();
        overridePendingTransition(0, R.anim.disolve_disappear);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The close button and the mask share one path.
            case R.id.btn_ask_close /* 2131296954 */:
            case R.id.contact_mask /* 2131297088 */:
                finishWithAnimation();
                return;
            case R.id.layout_accept /* 2131297044 */:
                // When offline, accept and refuse show the network toast and send nothing.
                if (!AndroidUtil.isNetworkConnected(this.mContext)) {
                    showToastNetworkFail();
                    return;
                }
                Intent i = new Intent("com.drabenia.android.brarinor.uc.action.REQUEST_TREE_INVT");
                i.putExtra("ACTION_COMMAND", "TREE_INVT_ACCEPT");
                i.putExtra("TREE_ID", this.mTreeId);
                LocalBroadcastManager.getInstance(this.mContext).sendBroadcast(i);
                return;
            case R.id.layout_refuse /* 2131297050 */:
                if (!AndroidUtil.isNetworkConnected(this.mContext)) {
                    showToastNetworkFail();
                    return;
                }
                Intent refuseIntent = new Intent("com.drabenia.android.brarinor.uc.action.REQUEST_TREE_INVT");
                refuseIntent.putExtra("ACTION_COMMAND", "TREE_INVT_REFUSE");
                refuseIntent.putExtra("TREE_ID", this.mTreeId);
                LocalBroadcastManager.getInstance(this.mContext).sendBroadcast(refuseIntent);
                return;
            case R.id.tvViewBuddyProfile /* 2131297005 */:
                showProfilePopup();
                return;
            default:
                return;
        }
    }

    /**
     * Posts InvitePopupRunnable to the main looper, so it runs on a later turn of the loop rather
     * than inside this click callback.
     */
    public void showProfilePopup() {
        new Handler(Looper.getMainLooper()).post(new InvitePopupRunnable(this));
    }
}
