/*
 * Base screen class that sets up shared login, error and permission handling for the activities
 * that extend it. In onCreate it registers three in-process broadcast receivers (login, common,
 * one-time token); onPause (when finishing) and onDestroy unregister them. Auth-failure and
 * kick-out info stored in Preferences and LoginUtils is turned into alert dialogs or
 * one-time-token link requests. It also keeps a static set of resumed instances, runs a permission
 * and root check on each resume, applies the orientation setting, and offers toast,
 * progress-dialog and double-back-exit helpers. Dialogs share the single mAlertDialog slot, which
 * most show methods close before reusing. mContext is only set in onCreate, so nearly every helper
 * needs onCreate to have run first.
 */
package com.drabenia.android.brarinor.main;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.drabenia.android.brarinor.lib.data.Preferences;
import com.skcomms.android.permission.PermissionsRequestActivity;

import app.bridge.BridgeUrls;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.async.NumberUtils;
import app.async.StringUtil;
import app.dialog2.DialogHelper;
import app.log.AppLogger;
import app.log.LogConfig;
import app.login.DialogConfirmListener;
import app.file.share.BrariNorUCNavi;
import app.notification.NotificationHelper;
import app.permission.PermissionListener;
import app.permission.PermissionRequest;
import app.permission.PermissionRequestBuilder;
import app.prefs.LoginUtils;
import app.prefs.PrefManager;
import app.prefs.SettingsManager;
import app.message.MsgRequestSender;
import androidx.appcompat.app.AppCompatActivity;
import app.util3.AndroidUtil;
import app.util3.RootDetector;
import app.util3.RunningAppUtil;

import java.util.HashSet;

public class BaseActivity extends AppCompatActivity {

	/**
	 * Static, and reassigned in every onCreate to the subclass's simple name, so all instances log
	 * under the name of the most recently created activity.
	 */
	public static String TAG	= "파일업로드.BaseActivity";
	private final static boolean LOG_LIFECYCLE	= false;
	private final static boolean LOG_RECEIVER	= true;

	/**
	 * Stays null until onCreate sets it to this; toasts, dialogs and LocalBroadcastManager calls
	 * all go through it.
	 */
	public Context mContext		= null;
	/**
	 * When false, onResume skips the rooted-device check and its blocking dialog.
	 */
	protected boolean isRootCheck = true;										// 루팅여부
	InputMethodManager imm	= null;

	/**
	 * Static, so one back press in any activity arms exit for all of them; onExit reads and sets
	 * it, and the delayed message on mExitHandler is what clears it.
	 */
	public static boolean mIsExiting = false;

	/**
	 * Copy of the configuration taken once by initConfiguration; later calls do not refresh it.
	 */
	Configuration prevConfig = null;

	// 일정시간 동안 확인요청이 내려오지 않으면 다시 clear 시키자
	private Handler mExitHandler = new ExitResetHandler(Looper.getMainLooper());

	/**
	 * Holds each instance from onResume until onDestroy; being a set, repeated resumes do not add
	 * duplicates, and a paused but live activity still counts.
	 */
	private static HashSet<BaseActivity> sActiveActivitySet	= new HashSet<BaseActivity>();
	
	// 세로모드
	private boolean portraitMode = false;

	// Permission Check
	public PermissionListener permissionListener = null;									// 권한 체크 결과 리스너
	/**
	 * Replaced on every checkPermission or checkMediaPermission call and created lazily by the
	 * granted-checks; onRequestPermissionsResult forwards results to whichever instance is
	 * current.
	 */
	protected PermissionRequest permissionChecker = null;									// 권한 체크 함수

	/**
	 * Static guard shared by all activities so the permission screen is launched once; it is
	 * cleared in closeActivity and onDestroy.
	 */
	protected static boolean isShowingPermissionActivity = false;							// 보기 권한 설정 페이지 Show 여부
	/**
	 * Per-instance opt-out; gotoPermissionReqActivity does nothing when a subclass sets it false.
	 */
	protected boolean isShowPermissionsActivity = true;										// 퍼미션 check해야 할 때 default permission들 보기 화면이 보여져야 하는 화면인지 아닌지 구분
	// End Permission Check
///////////////////////////////////////////////////////////////////////////////////////////
// progress dialog 
	protected boolean mIsSending = false;

	// 다이얼로그 처리
	protected ProgressDialog mProgressDialog	= null;
	/**
	 * Message 0 is the progress-dialog timeout: posted 15000 ms after the cancellable-variant
	 * showProgressDialog and removed when a dialog is shown or closed.
	 */
	private Handler mHandler	= new ProgressDialogHandler(this, Looper.getMainLooper());
	
	/**
	 * Single alert slot; closeAlertDialog dismisses and nulls it, and each show method refills it.
	 */
	public AlertDialog mAlertDialog		= null;
	
	protected boolean showForceUpgrade		= false;
	/**
	 * Shared toast; some helpers cancel and replace it, others reuse it with setText.
	 */
	protected Toast t = null;					// 토스트 메시지
	
	/**
	 * These three receivers are created in onCreate and set back to null once unregistered, which
	 * makes repeated unregister calls no-ops.
	 */
	private CommonBroadcastReceiver mCommonReceiver	= null;
	private MainBroadcastReceiver mLoginReceiver	= null;
	private OneTimeTokenReceiver mTokenReceiver		= null;

	// ==================================================================
	// 팝업으로 링크를 태운다.
	public static void popOpenLinkDialog(final BaseActivity baseActivity, final Context context, final int resultCode, final String bridegURL)
	{
		// Static helper that works through the passed activity: strings come from it and the
		// dialog lands in its mAlertDialog, while the dialog itself is built on context. Unlike
		// the instance show methods, it does not close an existing dialog first.
		if (LogConfig.LOG_ENABLE) {
			AppLogger.d("KILL처리", "popOpenLinkDialog errorCode=", resultCode, ", bridegURL=", bridegURL == null ? "": bridegURL);
		}

		String title = baseActivity.getString(2131951665);
		String message = baseActivity.getString(2131953921);
		
		// 998이면 메시지 변경
		if (resultCode == 998) {
			// A result code of 998 swaps in a different message; any other code keeps the default
			// one.
			message = baseActivity.getString(2131953892);
		}

		// alert dialog
		baseActivity.mAlertDialog = DialogHelper.getAlertDialog(context, title, message);
		// Shown only while the activity is not finishing; the positive button opens bridegURL
		// through OpenUrlClickListener.
		if (baseActivity.mAlertDialog != null && !baseActivity.isFinishing()) {
			baseActivity.mAlertDialog.setButton(AlertDialog.BUTTON_POSITIVE, baseActivity.getString(2131951877), new OpenUrlClickListener(baseActivity, bridegURL));
			baseActivity.mAlertDialog.show();
		}
	}

	// ==================================================================
	public static void logKickOutInfo(Context context, String sector) {
		// Logging only, so it does nothing unless logging is enabled. The stored error info is
		// read as up to three entries: code, param1, param2.
		if (LogConfig.LOG_ENABLE) {
			String logoutInfo = LoginUtils.getBrariNorUser(context).mLogoutInfo;
			String brideParamInfo = LoginUtils.getBrariNorUser(context).mBridgeParamInfo;

			String[] errorInfo = Preferences.getInstance().getErrorInfo(context);
			String errorCode = "";
			String errorParam1 = "";
			String errorParam2 = "";
			// Missing entries are logged as empty: for example, an array of {"998","X"} gives
			// errorCode "998", errorParam1 "X", errorParam2 "".
			if (errorInfo != null) {
				errorCode = (errorInfo.length > 0) ? errorInfo[0] : "";
				errorParam1 = (errorInfo.length > 1) ? errorInfo[1] : "";
				errorParam2 = (errorInfo.length > 2) ? errorInfo[2] : "";
			}

			AppLogger.i("KILL처리", sector, "....[LogoutInfo] logoutInfo=", logoutInfo == null ? "" : logoutInfo);
			AppLogger.i("KILL처리", sector, "....[AUTH] errorCode=", errorCode, ", errorParam1=", errorParam1, ", errorParam2=", errorParam2);
			AppLogger.i("KILL처리", sector, "....[KILL] brideParamInfo=", brideParamInfo == null ? "" : brideParamInfo);
			AppLogger.i("KILL처리", "===========================>");
		}
	}

	// ==================================================================
	public void checkForceUpgrade() {
		// When the stored flag is set, it records showForceUpgrade and opens the blocking upgrade
		// dialog.
		boolean isForceUpgrade = PrefManager.getInstance().isViewForcedUpgradePopup(mContext);
		if (isForceUpgrade) {
			showForceUpgrade = true;
			showForceUpgradeDialog();
		}
	}

	// ==================================================================
	// 권한 체크
	@TargetApi(Build.VERSION_CODES.M)
	public boolean checkMediaPermission(String... perms){
		// Before Marshmallow, permissions are granted at install time, so this reports success
		// without making a request.
		if(!AndroidUtil.hasMarshmallow()){
			return true;	
		}
		
		// Built without a result listener and requested with true, unlike checkPermission, which
		// attaches permissionListener and passes false.
		permissionChecker = new PermissionRequestBuilder(this).setPermissions(perms).build();
		return permissionChecker.requestPermission(BaseActivity.this, true);
	}
	
	// ==================================================================
	@TargetApi(Build.VERSION_CODES.M)
	public boolean checkPermission(String... perms) {

		// The listener is created before the version check and then reused, so it exists even on
		// older versions.
		if(permissionListener == null){
			permissionListener = new PermissionResultListener(this);
		}

		if(!AndroidUtil.hasMarshmallow()){
			return true;	
		}
		// A new request object replaces permissionChecker, so later onRequestPermissionsResult
		// calls go to this request.
		permissionChecker = new PermissionRequestBuilder(this).setPermissions(perms).setPermissionListener(permissionListener).build();

		return permissionChecker.requestPermission(BaseActivity.this, false);
		
	}

	// ==================================================================
	public void checkShowAuthFailDialog(Context context) {
		// Does nothing unless the stored error info has at least three entries; any exception is
		// only logged.
		try {

			String[] errorInfo = Preferences.getInstance().getErrorInfo(context);
			if (errorInfo == null || errorInfo.length < 3) {
				return;
			}

			// Parsed with a default of -1, so a non-numeric code such as "abc" matches neither 997
			// nor 998 and nothing is shown.
			int resultCode = NumberUtils.toInteger(errorInfo[0], -1);
			if (resultCode == 997) {
				// For 997 the third entry is the message; the stored info is cleared only after a
				// non-empty message has been shown, so an empty one stays stored.
				String errorMsg = errorInfo[2];

				if (!TextUtils.isEmpty(errorMsg)) {
					// alert dialog
					showAlertDialog(getString(2131951665), errorMsg);
	
					// 보여주고나면 지운다.
					Preferences.getInstance().clearErrorInfo(context);
				}

			} else if (resultCode == 998) {

				// For 998, a changed-ID case gets its own dialog; otherwise entries 1 and 2 serve
				// as bridge code and parameter for the link flow.
				if (Preferences.getInstance().is998ChangeId(errorInfo)) {
					showChangedIDDialog();
				} else {
					showOpenLinkDialog(context, resultCode, errorInfo[1], errorInfo[2]);
				}
			}

		} catch (Exception e) {
			if (LogConfig.LOG_ENABLE) {
				AppLogger.e(e);
			}
		}
	}

	// ==================================================================
	public void checkShowKickOutDialog(Context context) {

		String loginCMN = LoginUtils.getLoginCMN(context);
		if(loginCMN != null && !"".equals(loginCMN)){
			//로그인이 된경우,...
		}
		// Nothing is shown unless the user is logged out and a logout type is recorded.
		boolean isLogout = LoginUtils.getBrariNorUser(context).isLogout(context);
		String logoutType = LoginUtils.getBrariNorUser(context).mLogoutInfo;

		//로그아웃일 경우에만...
		if(isLogout == false) return;
		if(logoutType ==  null) return;

		// 인증실패에 의한 팝업
		if ("INFO_AUTH_FAIL".equals(logoutType)) {

			// isKILL301Exit also turns auto-login off as a side effect; the alert appears only
			// when the stored bridge code is "EXIT", and otherwise nothing is shown for an auth
			// failure.
			boolean isExit = BaseActivity.this.isKILL301Exit(context);

			if(isExit == true){
				String dialogTitle = context.getString(2131951665);
				String dialogMsg = context.getString(2131953922);
				showAlertDialog(dialogTitle, dialogMsg);
			}
		} else if ("INFO_KICKOUT".equals(logoutType)) {
			String bridgeCode = "";
			String bridgeParam = "";
			// The kick-out info may be null or short; the try blocks swallow the resulting
			// exception and leave the value as "".
			String[] kickoutInfo = LoginUtils.getKickOutBridgeInfo(context);

			try {
				bridgeCode = kickoutInfo[0];
			} catch (Exception e) {}

			try {
				bridgeParam = kickoutInfo[1];
			} catch (Exception e) {}

			// A070 gets a fixed message, any other non-empty code goes to the link flow with error
			// code -1, and an empty code falls back to the generic message.
			if("A070".equals(bridgeCode)){
				String dialogTitle = context.getString(2131951665);
				String dialogMsg = context.getString(2131953923);
				showAlertDialog(dialogTitle, dialogMsg);
			}

			// 링크 넘어가는 경우
			else if (bridgeCode != null && bridgeCode.length() > 0) {
				showOpenLinkDialog(context, -1, bridgeCode, bridgeParam);
			}

			else {
				String dialogTitle = context.getString(2131951665);
				String dialogMsg = context.getString(2131953922);
				showAlertDialog(dialogTitle, dialogMsg);
			}
		}
	}

	// ==================================================================
	public void closeActivity() {
		// Runs for every activity that receives the close broadcast; it resets the static
		// permission-screen guard before finishing.
		BaseActivity.isShowingPermissionActivity = false;
		finish();
	}
	public void closeAlertDialog() {
		// The keyboard is hidden from the dialog's own window before dismissing. The field is
		// nulled even when the dialog is not showing, so the next show starts from an empty slot.
		if (mAlertDialog != null) {
			if(mAlertDialog.isShowing()) {
				AndroidUtil.hideKeyboard(this, mAlertDialog.getWindow().getDecorView());
				mAlertDialog.dismiss();
			}
			mAlertDialog = null;
		}
	}

	// ==================================================================
	public void closeProgressDialog() {
		try {
			// The timeout message is removed only when a dialog was actually showing; failures
			// while dismissing are caught and logged.
			if (mProgressDialog != null && mProgressDialog.isShowing()) {
				mProgressDialog.dismiss();
				mProgressDialog = null;
				mHandler.removeMessages(0);
			}
		} catch (Exception e) {
			if (LogConfig.LOG_ENABLE) {
				AppLogger.e(e);
			}
		}
	}

	// ==================================================================
	public final void closeAllActivity() {
		if (LogConfig.LOG_ENABLE) {
			AppLogger.i("KILL처리", "closeAllActivity.....");
		}

		// Sent through LocalBroadcastManager, so it reaches every BaseActivity whose common
		// receiver is still registered, the sender included; each one then runs closeActivity.
		Intent intent = new Intent("com.drabenia.android.brarinor.uc.action.REQUEST_CLOSE_ACTIVITY");
		LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
	}

	// ==================================================================
	public final int getActiveActivityCount() {
		// Number of instances resumed and not yet destroyed.
		return sActiveActivitySet.size();
	}

	// ==================================================================
	public void gotoLoginActivity() {

		if (LogConfig.LOG_ENABLE) {
			String bridgeCode = LoginUtils.getKickOutBridgeCode(mContext);
			AppLogger.d("KILL처리", "gotoLoginActivity bridgeCode=",  bridgeCode == null ? "" : bridgeCode);

		}
		// The stored kick-out bridge code, which may be null, is handed to the navigator.
		String bridgeCode = LoginUtils.getKickOutBridgeCode(mContext);
		BrariNorUCNavi.gotoLoginActivityByKickout(mContext, bridgeCode);
	}

	// ==================================================================
	@TargetApi(Build.VERSION_CODES.M)
	public void gotoPermissionReqActivity( ) {
		// Below Marshmallow there is no runtime permission screen to show.
		if(! AndroidUtil.hasMarshmallow()) {
			return;
		}

		// Launches only when this screen allows it, no other activity has it open, and a default
		// permission is still missing.
		if(isShowPermissionsActivity && !isShowingPermissionActivity && !isDefaultPermissionGranted()) {
			if (AndroidUtil.hasMarshmallow()) {
				if (isShowPermissionsActivity && !isShowingPermissionActivity) {
			
					// The static guard is set before launching, so other activities resuming
					// meanwhile do not open a second copy.
					BaseActivity.isShowingPermissionActivity = true;
					// 현재 띄수있는 권한보기 페이즈는 앱에 명시된 권한 보기 페이지만 있도록 한다.
			
					BrariNorUCNavi.gotoActivityNotFinish(mContext, PermissionsRequestActivity.class, Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);				
				}
			}
		}
	}
	/**
	 * Same stored-info parsing as responseAuthFail, with two differences: 997 clears the info
	 * after the confirm dialog, and 998 always goes to the link flow without the changed-ID check.
	 */
	public final void receiveAuthFail(Context context) 
	{
		if (LogConfig.LOG_ENABLE) {
			AppLogger.e("KILL처리", "receiveAuthFail");
			logKickOutInfo(context, "receiveAuthFail");
		}

		try {
			String[] errorInfo = Preferences.getInstance().getErrorInfo(context);

			if (errorInfo == null || errorInfo.length < 3) {
				return;
			}

			// Like the other handlers, a missing or non-numeric code becomes -1 and is ignored.
			int errorCode = NumberUtils.toInteger(errorInfo[0], -1);

			if (errorCode == 997) {
				String errorMsg = errorInfo[2];

				// alert with confirm
				showAlertWithConfirm(getString(2131951665), errorMsg);

				// 보여주고나면 지운다.
				Preferences.getInstance().clearErrorInfo(context);

			} else if (errorCode == 998) {
				showOpenLinkDialog(context, errorCode, errorInfo[1], errorInfo[2]);
			}

		} catch (Exception e) {
			if (LogConfig.LOG_ENABLE) {
				AppLogger.e(e);
			}
		}
	}


	// ===========================================================================================================================
	public void initConfiguration() {
		// Copies the current configuration only on the first call.
		if (prevConfig == null) {
			prevConfig = new Configuration(getResources().getConfiguration());
		}
	}

	// ===========================================================================================================================
	@TargetApi(Build.VERSION_CODES.M)
	public boolean isDefaultPermissionGranted() {
		if(!AndroidUtil.hasMarshmallow()){
			return true;
		}
		
		// An existing checker, even one built by checkPermission, is reused; a plain one is
		// created only if none exists yet.
		if (permissionChecker == null) {
			permissionChecker = new PermissionRequest();
		}

		// Asks the checker for its default permission list and reports true only if all of them
		// are granted, as decided by checkPermissionsGranted.
		boolean bci = permissionChecker.checkPermissionsGranted(mContext, permissionChecker.getDefaultPermissions());
		
		return bci;
	}
	
	// ==================================================================
	public boolean isKILL301Exit(Context context) {

		// Auto-login is switched off before anything is read, whatever the result. The result is
		// true only when the second stored entry is "EXIT", for example {"997","EXIT"}; an
		// exception or a short array gives false.
		boolean result = false;

		try {
			LoginUtils.setAutoLogin(context, false);

			String[] errorInfo = Preferences.getInstance().getErrorInfo(context);

			if (errorInfo != null && errorInfo.length > 1) {
				String bridgeCode = errorInfo[1];
				if ("EXIT".equals(bridgeCode)) result = true;
			}

		} catch (Exception e) {}

		return result;
	}

	// ==================================================================
	public boolean isNetworkConnected() {
		// When offline, this also shows the network-failure toast; the one-argument overload lets
		// callers skip the toast.
		boolean isConnected = AndroidUtil.isNetworkConnected(mContext);

		if (!isConnected) {
			showToast(2131953480);
			return false;
		}

		return true;
	}

	// =================================================================================================================
	public boolean isNotificationPermissionGranted() {
		// POST_NOTIFICATIONS is a runtime permission only from Android 13, so older versions
		// report it as granted.
		if(!AndroidUtil.hasAndroidT()){
			return true;
		}

		if (permissionChecker == null) {
			permissionChecker = new PermissionRequest();
		}

		boolean isGranted = permissionChecker.checkPermissionsGranted(mContext, Manifest.permission.POST_NOTIFICATIONS);
		return isGranted;
	}

	public boolean isShowingProgressDialog() {
		// True only when a progress dialog exists and is on screen.
		return (mProgressDialog != null && mProgressDialog.isShowing()) ? true : false;
	}
	// =================================================================================================================
	public void logginReceiver(String tag, String actionPrefix, Intent intent) {
		if (LogConfig.LOG_ENABLE) {
			AppLogger.logginReceiver(tag, actionPrefix, intent);
		}
	}

	// ==================================================================
	public final void popLoginAuthFailDialog(Context context, boolean isBackLogin) {

		// Auto-login is disabled first. While the app runs in the background no dialog is shown,
		// and for a background login every activity is closed through the broadcast.
		LoginUtils.setAutoLogin(context, false);

		// BG 로그인 제어 처리
		if (RunningAppUtil.isBackgroundRunningApp(context)) {

			if (isBackLogin) {
				closeAllActivity();
			}
			return;
		}

		if (LogConfig.LOG_ENABLE) {
			AppLogger.d("KILL처리", "popLoginAuthFailDialog isBackLogin=", isBackLogin);
		}

		// alert dialog
		String title = "";
		String msg = "";

		// A background login and a foreground one use different title and message resources.
		if (isBackLogin) {
			title = getString(2131951665);
			msg = getString(2131953923);
		} else {
			title = getString(2131953894);
			msg = getString(2131953893);
		}

		closeAlertDialog();
		mAlertDialog = DialogHelper.getAlertDialog(context, title, msg);
		if (mAlertDialog != null) {
			// The listener gets isBackLogin and the value 1, and it alone decides what happens
			// after confirming.
			mAlertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(2131954477), new DialogConfirmListener(this, isBackLogin, 1));
			// Not cancelable, so the dialog can only be left through its button.
			mAlertDialog.setCancelable(false);

			if (!isFinishing())
				mAlertDialog.show();
		}

	}

	// ==================================================================
	public final void responseAuthFail(int resultCode, Context context) {
		// resultCode is only logged; the branch follows the stored error code. Unlike
		// checkShowAuthFailDialog and receiveAuthFail, a 997 here does not clear the stored info.
		if (LogConfig.LOG_ENABLE) {
			AppLogger.e("KILL처리", "responseAuthFail resultCode=", resultCode);
			logKickOutInfo(context, "responseAuthFail");
		}

		try {
			String[] errorInfo = Preferences.getInstance().getErrorInfo(context);

			if (errorInfo == null || errorInfo.length < 3) {
				return;
			}

			int errorCode = NumberUtils.toInteger(errorInfo[0], -1);

			if (errorCode == 997) {
				String errorMsg = errorInfo[2];

				// alert with confirm
				showAlertWithConfirm(context.getString(2131951665), errorMsg);

			} else if (errorCode == 998) {

				if (Preferences.getInstance().is998ChangeId(errorInfo)) {
					showChangedIDDialog();
				} else {
					showOpenLinkDialog(context, errorCode, errorInfo[1], errorInfo[2]);
				}
			}

		} catch (Exception e) {
			if (LogConfig.LOG_ENABLE) {
				AppLogger.e(e);
			}
		}
	}

	// ==================================================================
	public final void showAlertWithConfirm(String title, String msg) {
		// A blank message returns before anything else, so the current dialog stays open.
		if (StringUtil.isNullOrBlank(msg)) return;

		closeAlertDialog();

		mAlertDialog = DialogHelper.getAlertDialog(mContext, title, msg);
		if (mAlertDialog != null && !BaseActivity.this.isFinishing()) {
			// The confirm button goes to LogoutDialogClickListener with the value 4.
			mAlertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(2131954477), new LogoutDialogClickListener(this, 4));
			mAlertDialog.show();
		}
	}

	// ==================================================================
	// 1회용 토큰을 요청해 링크를 연다.
	public final void showOpenLinkDialog(Context context, int errorCode, String bridgeCode, String bridgeParam) {
		if (LogConfig.LOG_ENABLE) {
			AppLogger.d("KILL처리", "showOpenLinkDialog errorCode=", errorCode, ", bridgeCode=", bridgeCode, ", bridgeParam=", bridgeParam);
		}

		// A null or empty bridge code does nothing, and the current alert is not closed either.
		if (bridgeCode != null && bridgeCode.length() > 0) {
			closeAlertDialog();

			// Most codes request a token with the pop-open-link type and the error code as text
			// (for example, -1 becomes "-1"). A104 and A105 first clear the stored error info and
			// then request with an empty type and no error code. The response action is the one
			// onCreate registers for mTokenReceiver.
			if (!"A104".equals(bridgeCode) && !"A105".equals(bridgeCode)) {
				MsgRequestSender.getInstance().requestWB_GET_ONETIME_TOKEN(mContext, bridgeCode, bridgeParam, BridgeUrls.BR_TYPE_POP_OPEN_LINK, Integer.toString(errorCode));
			} else {
				Preferences.getInstance().clearErrorInfo(context);
				MsgRequestSender.getInstance().requestWB_GET_ONETIME_TOKEN(mContext, bridgeCode, bridgeParam, "");
			}
		}
	}
	
	// ==================================================================
	@Override
	public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		if (LogConfig.LOG_ENABLE) {
			AppLogger.w("onActivityResult", "BaseActivity  code " , requestCode, " / " , resultCode); 
		}

		// Only logs the codes before passing everything to the superclass.
		super.onActivityResult(requestCode, resultCode, data);	
	}

	// ======================================================
	/**
	 * 메인 브로드캐스트 리시버 
	 */
	public void onBroadcastReceive(Context context, Intent intent) {
		try {
			// A null action is ignored, and any exception is only logged.
			final String action = intent.getAction();
			if (action == null) return;

			// Of the three actions registered for this receiver, only LOGIN_COMPLETE is acted on
			// here; the two SMS actions pass through.
			if ("com.drabenia.android.brarinor.uc.action.LOGIN_COMPLETE".equals(action)) {

				// Defaults to 0 when the extra is missing; responseAuthFail uses this value only
				// for logging.
				int resultCd = intent.getIntExtra("RESULT_CODE", 0);
				if (LogConfig.LOG_ENABLE) {
					AppLogger.d("KILL처리", "BaseActivity 에서 997,998일 경우에만 처리할 것임 resultcode=", resultCd);
				}

				responseAuthFail(resultCd, mContext);
			}

		} catch(Exception e) {
			if (LogConfig.LOG_ENABLE) {
				AppLogger.e(e);
			}
		}
	}	

	// ===========================================================
	public void onCommonBroadcastReceive(Context context, Intent intent) {
		try {
			// Handles the close and common-response actions; the logout and unregister actions
			// registered with them are ignored here.
			String action = intent.getAction();
			if (action == null) { return; };

			if (LogConfig.LOG_ENABLE) {
				logginReceiver(TAG, "CommonReceiver", intent);	
			}

			if ("com.drabenia.android.brarinor.uc.action.REQUEST_CLOSE_ACTIVITY".equals(action)) {
				closeActivity();

			} else if ("com.drabenia.android.brarinor.uc.action.RESPONSE_COMMON".equals(action)) {

				// Only the COMMON_ERROR command leads to the auth-failure handling; other commands
				// are ignored.
				String cmd = intent.getStringExtra("ACTION_COMMAND");
				if ("COMMON_ERROR".equals(cmd)) {
					receiveAuthFail(mContext);
				}
			}

		} catch (Exception e) {
			if (LogConfig.LOG_ENABLE) {
				AppLogger.e(e);
			}
		}
	}

	// ===========================================================================================================================
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	// ===========================================================================================================================
	@Override
	public void onCreate(Bundle savedInstance) {
		super.onCreate(savedInstance);

		// Must be set before the receivers are registered, since LocalBroadcastManager.getInstance uses
		// mContext.
		mContext	= this;
		// Runs after mContext is set so that TAG names the concrete subclass.
		TAG = this.getClass().getSimpleName();

		
		// ////////////////////////////////////////////////////////////////////////////
		// 35이상 엣지투엣지 대응
		if (AndroidUtil.hasAndroidV()) {
			// The listener is attached to the decor view, so window insets arrive there before any
			// content view is set.
			getWindow().getDecorView().setOnApplyWindowInsetsListener(new ContentWindowInsetsListener(this));
		}
		//////////////////////////////////////////////////////////////////////////////
		
		initConfiguration();

		IntentFilter filter = null;

		// login broadcaseReceiver 처리
		filter = new IntentFilter();

		filter.addAction("com.drabenia.android.brarinor.uc.action.RESPONSE_UC3_SEND_AUTH_SMS");
		filter.addAction("com.drabenia.android.brarinor.uc.action.RESPONSE_AUTH_SMS");
		filter.addAction("com.drabenia.android.brarinor.uc.action.LOGIN_COMPLETE");

		mLoginReceiver = new MainBroadcastReceiver(this);
		// Registered with LocalBroadcastManager, so only broadcasts sent inside this process reach
		// it.
		LocalBroadcastManager.getInstance(mContext).registerReceiver(mLoginReceiver, filter);

		// common broadcaseReceiver 처리
		filter = new IntentFilter();
		filter.addAction("com.drabenia.android.brarinor.uc.action.REQUEST_CLOSE_ACTIVITY");
		filter.addAction("com.drabenia.android.brarinor.uc.action.RESPONSE_COMMON");
		filter.addAction("com.drabenia.android.brarinor.uc.action.RESPONSE_LOGOUT");
		filter.addAction("com.drabenia.android.brarinor.uc.action.RESPONSE_UC3PID_UNREGISTER");

		// Handles close requests, common responses and the logout and unregister actions through
		// onCommonBroadcastReceive.
		mCommonReceiver = new CommonBroadcastReceiver(this);

		LocalBroadcastManager.getInstance(mContext).registerReceiver(mCommonReceiver, filter);
		
		// 1회용 토큰
		filter = new IntentFilter();
		filter.addAction("com.drabenia.android.brarinor.uc.action.RESPONSE_GET_ONETIME_TOKEN");
		
		mTokenReceiver = new OneTimeTokenReceiver(this);
		
		// Registering the token receiver is wrapped so a failure is only logged and onCreate still
		// finishes.
		try {
			LocalBroadcastManager.getInstance(mContext).registerReceiver(mTokenReceiver, filter);
		} catch (Exception e) {
			if (LogConfig.LOG_ENABLE) {
				AppLogger.e(e);
			}
		}
	}

	// ===========================================================================================================================
	/**
	 * onDestroy
	 */
	@Override
	public void onDestroy() {
		// Removed before super.onDestroy, so getActiveActivityCount no longer includes this
		// instance.
		sActiveActivitySet.remove(this);
		
		// Resets the static guard even if another activity set it.
		isShowingPermissionActivity = false;

		super.onDestroy();
		
		// Dialogs are closed here as well as in onPause so a destroyed activity does not leave a
		// window attached.
		closeAlertDialog();
		closeProgressDialog();

		// This cleanup may already have run in onPause; the null checks make the second pass a
		// no-op.
		unregistLoginReceiver();
		
		unregistCommonReceivers();
	}

	/** The common and token receivers; null afterwards, so a second call does nothing. */
	private void unregistCommonReceivers() {
		if (mCommonReceiver != null) {
			LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mCommonReceiver);
			mCommonReceiver = null;
		}

		if (mTokenReceiver != null) {
			// Only the token receiver's unregistration is guarded; its field is nulled whether or
			// not the call succeeded.
			try {
				LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mTokenReceiver);
			} catch (Exception e) {
				if (LogConfig.LOG_ENABLE) {
					AppLogger.e(e);
				}
			}
			mTokenReceiver = null;
		}
	}

	// ===========================================================================================================================
	/**
	 *  exit
	 */
	public void onExit() {
		// The first call arms exit, shows a toast and schedules the reset 2000 ms later; a second
		// call while still armed cancels that toast and finishes. The flag is static, so the
		// second press may come from another activity.
		if(mIsExiting){
			if(t!=null) t.cancel();
			finish();
		} else {
			mIsExiting = true;
			showToast(2131953994);
		
			// 다음 2초 동안 종료 버튼을 누를때까지 거짖이면 다시 지우는 핸들러
			mExitHandler.sendEmptyMessageDelayed(0, 2 * 1000);
		}
		
	}

	// =================================================================================================================
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back key-down is consumed, and tracking starts on its first event so onKeyUp sees
		// isTracking; auto-repeats from a long press are swallowed too.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (event.getRepeatCount() == 0) {
				event.startTracking();
			}
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Only a tracked, non-canceled release calls onBackPressed; any other back key-up goes
			// to the superclass.
			if (event.isTracking() && !event.isCanceled()) {		        
				onBackPressed();
				return true;
			}
		}
		return super.onKeyUp(keyCode, event);
	}	
	
	// ===========================================================================================================================
	/**
	 * onPause
	 */
	@Override
	public void onPause() {
		super.onPause();
		
		// When finishing, dialogs and receivers are released here, so no broadcasts are handled
		// between pause and destroy.
		if (isFinishing()) {
		
			closeAlertDialog();
			closeProgressDialog();
			unregistLoginReceiver();
			
			unregistCommonReceivers();
		}
	}

	// =================================================================================================================
	public void onPortraitMode() {
		// Takes effect at the next setOrientation, which onResume calls.
		portraitMode = true;
	}

	public void offPortraitMode() {
		portraitMode = false;
	}
	// ===========================================================================================================================
	@TargetApi(Build.VERSION_CODES.M)
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// With no checker, results are dropped; otherwise they are forwarded, and the checker's
		// own logic decides what the listener is told.
		if(permissionChecker == null){
			return;
		}
		permissionChecker.checkRequestPermissionResult(permissions, grantResults);
	}

	// ===========================================================================================================================
	/**
	 * onResume
	 */
	@Override
	public void onResume(){

		// Registered before the permission check and super.onResume.
		sActiveActivitySet.add(this);

		// May start the permission screen on every resume until the default permissions are
		// granted.
		gotoPermissionReqActivity();
		
		super.onResume();
		
		// Applies portraitMode and the saved screen-mode setting on every resume.
		setOrientation();

		// 루팅 검사
		try{
			if(isRootCheck){
				// On a rooted device a non-cancelable dialog is built each resume; it is not
				// stored in mAlertDialog, so closeAlertDialog does not dismiss it, and its only
				// button goes to ExitAppClickListener.
				if (RootDetector.INSTANCE.isRooted()) {
					AlertDialog.Builder ad = new AlertDialog.Builder(this);
					ad.setTitle(2131951672)
					.setMessage(2131953485)
					.setCancelable(false)
					.setPositiveButton(2131953467, new ExitAppClickListener(this));

					ad.create().show();
				}
			}
		} catch (Exception e) {
			if (LogConfig.LOG_ENABLE) {
				AppLogger.e(e);
			}
		}		
	}

	// ===========================================================================================================================
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
	    super.onWindowFocusChanged(hasFocus);
	}	
	
	// =================================================================================================================
	public void receiveKickOut(Context context) {
		if (LogConfig.LOG_ENABLE) {
			AppLogger.e("KILL처리", "receiveKickOut");
			logKickOutInfo(context, "receiveKickOut");
		}

		String bridgeCode = "";
		String bridgeParam = "";
		// Missing or null kick-out entries become "", and an empty code makes showOpenLinkDialog
		// do nothing.
		String[] kickoutInfo = LoginUtils.getKickOutBridgeInfo(context);
		try{
			bridgeCode = kickoutInfo[0];
		}catch(Exception e){
			bridgeCode = "";
		}
		try{
			bridgeParam = kickoutInfo[1];
		}catch(Exception e){
			bridgeParam = "";
		}

		// Always uses -1 as the error code, so the token request carries "-1".
		showOpenLinkDialog(context, -1, bridgeCode, bridgeParam);
	}
	
	// =================================================================================================================
	public void responseAuth301Error(Context context){

		if (LogConfig.LOG_ENABLE) {
			AppLogger.e("KILL처리", "responseAuth301Error");
			logKickOutInfo(context, "responseAuth301Error");
		}

		// Passes mContext rather than the received context, as a foreground failure (isBackLogin
		// false).
		popLoginAuthFailDialog(mContext, false);
	}
	
	
	// =================================================================================================================
	public void responseBackAuth301Error(Context context){
		if (LogConfig.LOG_ENABLE) {
			AppLogger.e("KILL처리", "responseBackAuth301Error");
			logKickOutInfo(context, "responseBackAuth301Error");
		}

		// An "EXIT" bridge code goes straight to login; otherwise the background variant of the
		// auth-fail dialog runs, which may close every activity.
		boolean isExit = isKILL301Exit(context);
		if (isExit) {
			gotoLoginActivity();
		} else {
			popLoginAuthFailDialog(context, true);
		}
	}
	
	// =================================================================================================================
	public void setOrientation() {		
		// 세로모드 고정 처리
		int orientation = (portraitMode == true || SettingsManager.getInstance(this).isPrefScreenModePortrait(this)) ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
		// Portrait is forced when either portraitMode or the saved setting asks for it; otherwise
		// it is unspecified. A failure from setRequestedOrientation is only logged.
		try {
			setRequestedOrientation(orientation);
		} catch (Exception e) {
			if (LogConfig.LOG_ENABLE) {
				AppLogger.e(e);
			}
		}		
	}

	// =================================================================================================================
	public void showAlertDialog(String title, String msg) {
		// A blank message returns without closing the current dialog.
		if (StringUtil.isNullOrBlank(msg)) return;

		closeAlertDialog();

		mAlertDialog = DialogHelper.getAlertDialog(mContext, title, msg);
		if (mAlertDialog != null && !BaseActivity.this.isFinishing()) {
			// A null listener means the button only dismisses the dialog.
			mAlertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(2131954477), (DialogInterface.OnClickListener) null);
			mAlertDialog.show();
		}
	}

	// =================================================================================================================
	public void showChangedIDDialog() {

		// BG 로그인 제어 처리
		if (RunningAppUtil.isBackgroundRunningApp(mContext)) {
				// While the app is in the background, the changed-ID dialog is skipped entirely.
				if (LogConfig.LOG_ENABLE) {
				AppLogger.e("로그인", "BaseActivity AndroidUtil showChangedIDDialog 네이트온이 백그라운드에서 돌고 있으므로 팝업 안 보여줌");
			}
			return;
		}


		String msg = getString(2131953883);

		// Guards against a blank resource string before the current dialog is closed.
		if (StringUtil.isNullOrBlank(msg)) return;

		closeAlertDialog();

		// alert dialog
		mAlertDialog = DialogHelper.getAlertDialog(mContext, getString(2131951665), msg);

		if (mAlertDialog != null && !BaseActivity.this.isFinishing()) {
			// Not cancelable, and its only button goes to LogoutDialogClickListener with the value
			// 3.
			mAlertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(2131954477), new LogoutDialogClickListener(this, 3));
			mAlertDialog.setCancelable(false);
			mAlertDialog.show();
		}
	}

	// =================================================================================================================
	public void showForceUpgradeDialog() {

		String title = getString(2131955209);
		String msg = getString(2131955203);

		closeAlertDialog();		
		// Notification id 10 is removed before the blocking dialog is shown.
		NotificationHelper.removeNotification(mContext, 10);

		mAlertDialog = DialogHelper.getAlertDialog(mContext, title, msg);

		if (mAlertDialog != null && !this.isFinishing()) {
			// The two buttons go to the same listener type with the values 1 and 2;
			// setCancelable(false) leaves no way out besides them.
			mAlertDialog.setButton(AlertDialog.BUTTON_POSITIVE, 	getString(2131955201), new LogoutDialogClickListener(this, 1));
			mAlertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, 	getString(2131951758), new LogoutDialogClickListener(this, 2));

			mAlertDialog.setCancelable(false);
			mAlertDialog.show();

			if (LogConfig.LOG_ENABLE) {
				AppLogger.e("BaseActivity", "강제업그레이드 팝업 띄웠다");
			}
		}
	}

	// =================================================================================================================
	public void showLogoutDialog() {

		String title = getString(2131953970);
		String msg = getString(2131953966);

		closeAlertDialog();

		mAlertDialog = DialogHelper.getAlertDialog(mContext, title, msg);

		if (mAlertDialog != null && !this.isFinishing()) {

			// The positive button uses the value 0, and the negative button has no listener, so it
			// only dismisses.
			mAlertDialog.setButton(AlertDialog.BUTTON_POSITIVE, 	getString(2131954477), new LogoutDialogClickListener(this, 0));
			mAlertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, 	getString(2131953965), (DialogInterface.OnClickListener) null);

			// Unlike the other show methods, a failure while showing is caught and logged here.
			try{
				mAlertDialog.show();
			} catch (Exception e) {
				if (LogConfig.LOG_ENABLE) {
					AppLogger.e(e);
				}
			}
		}
	}
	// =================================================================================================================
	public void showProgressDialog() {
		// Non-cancelable default progress dialog, so the 15000 ms timeout applies to it.
		showProgressDialog(getString(2131955248), false);
	}
	// =========================================================================================================================
	public void showToast(int msgId) {
		showToast(msgId,Toast.LENGTH_SHORT);
	}

	public void showToastCenter(int msgId) {
		try {

			// Reuses the shared toast through setText when one exists; gravity is set on every
			// call, and a later showToast(String, int) that reuses the same toast does not reset
			// it.
			if(t==null) {
				t = Toast.makeText(mContext, msgId, Toast.LENGTH_SHORT);
			}else {
				t.setText(msgId);
			}
			t.setGravity(Gravity.CENTER, 0, 0);
			t.show();

		} catch (Exception e) {
			AppLogger.e(e);
		}

	}

	// ======================================================
	public void showToastNetworkFail() {
		// Same toast resource that isNetworkConnected shows when offline.
		showToast(2131953480);
	}	

	// ======================================================
	public void showToastRequestFail() {
		showToast(2131954609);
	}

	// ======================================================
	public void showTwoButtonAlertDialog(String title, String msg, DialogInterface.OnClickListener listener) {
		// The negative button only dismisses; the caller's listener is attached to the positive
		// button.
		if (StringUtil.isNullOrBlank(msg)) return;

		closeAlertDialog();

		mAlertDialog = DialogHelper.getAlertDialog(mContext, title, msg);

		if (mAlertDialog != null && !BaseActivity.this.isFinishing()) {
			mAlertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, getString(2131951758), (DialogInterface.OnClickListener) null);
			mAlertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(2131954477), listener);
			mAlertDialog.show();
		}
	}
	// =======================================================
	public void unregistLoginReceiver() {
		// Safe to call repeatedly, since the field is nulled after unregistering.
		if (mLoginReceiver != null) {
			LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mLoginReceiver);
			mLoginReceiver = null;
		}
	}
	
	// ======================================================
	public void showProgressDialog(String title, String message) {
		// Ignored while a progress dialog is already showing or the activity is finishing. This
		// variant is not cancelable and only removes any pending timeout without posting a new
		// one, so it stays open until closed.
		if(!this.isFinishing() && !isShowingProgressDialog() ) {
			mProgressDialog = new ProgressDialog(this);
			mProgressDialog.setCancelable(false);
			mProgressDialog.setTitle(title);
			mProgressDialog.setMessage(message);

			// mIsSending follows the dialog: set true after show and reset by this listener on
			// dismiss.
			mProgressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					mIsSending = false;

					if (LogConfig.LOG_ENABLE) {
						AppLogger.e(TAG,  "=====onDismiss====.bSended="+mIsSending);
					}
				}
			});
			mHandler.removeMessages(0);
			mProgressDialog.show();
			mIsSending = true;
		}
	}
	
	// ====================================================
	public void showToast(String msg){
		// Goes to the String overload, so a blank message shows nothing.
		showToast(msg,Toast.LENGTH_SHORT);
	}
	
	// =====================================================
	/**
	 * 
	 * @param showWarningText warning text 를 보여줄 것인지 설정
	 */
	public boolean isNetworkConnected(boolean showWarningText) {
		// Same check as isNetworkConnected(), except that the toast is optional.
		boolean isConnected = AndroidUtil.isNetworkConnected(mContext);

		if (!isConnected) {
			if(showWarningText) showToast(2131953480);

			return false;
		}

		return true;
	}	
	
	// =======================================================
	public void showToast(int msgId,int len) {
		try {
			// Cancels the previous toast before creating a new one, so quick calls replace each
			// other instead of queuing.
			if(t!=null) t.cancel();
			t = Toast.makeText(mContext, msgId, len);
			t.show();

		} catch (Exception e) {
			AppLogger.e(e);
		}
	}	

	// =======================================================
	public void showToast(String msg,int len){
		try {
			// A blank message shows nothing. When the toast is reused, len is not applied, because
			// only makeText sets duration: a LENGTH_LONG call after a LENGTH_SHORT one keeps the
			// short duration.
			if(!StringUtil.isNullOrBlank(msg)) {
				if(t==null) {
					t = Toast.makeText(mContext, msg, len);
				}else {
					t.setText(msg);
				}

				t.show();
			}
		} catch (Exception e) {
			AppLogger.e(e);
		}
	
	}	
	// =======================================================
	public void showProgressDialog(String message, boolean isCancelable) {
		// Only one progress dialog at a time; a call made while one is showing or while finishing
		// is ignored.
		if(!this.isFinishing() && !isShowingProgressDialog() ) {
			mProgressDialog = new ProgressDialog(this);
			mProgressDialog.setCancelable(isCancelable);
			mProgressDialog.setMessage(message);

			mProgressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					mIsSending = false;

					if (LogConfig.LOG_ENABLE) {
						AppLogger.e(TAG,  "=====onDismiss2====.bSended="+mIsSending);
					}

				}
			});
			mProgressDialog.show();
			mIsSending = true;

			// 15초 후 자동으로 닫는다
			mHandler.removeMessages(0);
			// Removing first leaves exactly one pending timeout, so each new dialog restarts the
			// 15000 ms countdown.
			mHandler.sendEmptyMessageDelayed(0, 15 * 1000);
		}
	}	

	// ===================================
	public void showToast(int msgId, String... args) {
		String msg = getString(msgId);
		// Formats the resource with the given strings; for example, a pattern "%s" with args {"a"}
		// gives "a". Too few args throws here, outside any try block.
		msg = String.format(msg, (Object[])args);

		showToast(msg, Toast.LENGTH_LONG);
	}	

	/**
	 * Always false in this class.
	 */
	public boolean isForceLightMode() { return false; }
}
