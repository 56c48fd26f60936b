/*
 * Activity base that decides whether to prompt the user about certificate state and exchanges
 * certificate information with other components through in-process local broadcasts.
 * checkSecureSync is the single decision path, and both public check methods call it. It shows a
 * toast, the retry dialog or the sync dialog, or returns false when none of these applies.
 * registSecretBroadcastReceiver and unregistSecretBroadcastReceiver are meant to be paired, and
 * sendCertInfoRequest sends the matching request broadcast.
 */
package com.drabenia.android.brarinor.uc3.common.activity;

import app.message.MsgUtil;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.main.BaseActivity;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.appcompat.app.AlertDialog;
import app.crypto.CertBackupManager;
import app.dialog2.DialogFactory;
import app.dialog2.DialogHelper;
import app.log.AppLogger;
import app.log.LogConfig;
import app.login.DialogClickListener;
import app.prefs.CertInfoPreference;
import app.stat.StatHelper;

public class SecretMessageSync extends PasswordLockActivity {

	public static final int NONE = 0
	;
	public SecretCertReceiver secretReceiver = null;
	
	/**
	 * Returns true when checkSecureSync showed a toast or dialog; cancelable applies only to the
	 * sync dialog, not to the retry dialog.
	 */
	public boolean checkShowSecureSyncDialog(Activity activity,boolean cancelable) {
		return checkSecureSync(activity,cancelable);
	}

	/**
	 * Runs the same checks as the dialog variant, with the sync dialog made non-cancelable.
	 */
	public boolean checkShowSecureSyncToast(Activity activity) {
		return checkSecureSync(activity,false);
	}
	
	/**
	 * Returns true only if both the dialog call and the statistics call finish without an
	 * exception. A failure in the statistics call returns false even though the dialog was already
	 * shown.
	 */
	public boolean isShowSecureMessageSyncDialog(Context context, boolean cancelable){
		try {
			DialogFactory.showSecretMessageSyncDialog(context, cancelable, new SecretCertButtonListener(context));
			StatHelper.sendStat(mContext, "/msgbox/select/otp");
			return true;
		} catch (Exception e) {
			if(LogConfig.LOG_ENABLE)AppLogger.e("SECURE", e);
		}
		return false;
	}
	
	public void onSecretSyncHidden() {}
	
	/**
	 * Checks run in order and the first match wins. No secret message support from MsgUtil shows a
	 * toast and returns true. A registration cache together with a temp key shows the retry dialog
	 * and returns true. A missing private key shows the sync dialog and returns whether that
	 * worked. Otherwise the method returns false. The activity argument must be a BaseActivity for
	 * the toast cast to succeed.
	 */
	public final boolean checkSecureSync(Activity activity,boolean cancelable) {
		if (!MsgUtil.isSupportSecretMsg()) {
			((BaseActivity)activity).showToast(R.string.msg_not_supported_os_version);
			return true;
		}
		
		// These three lines only log the flags when logging is enabled; they repeat the lookups
		// that the checks below perform.
		if(LogConfig.LOG_ENABLE)AppLogger.e("SECURE","메세지룸 내 캐시=",Boolean.valueOf(CertInfoPreference.getInstance(activity).isAvailableRegUcrtCache(mContext)));
		if(LogConfig.LOG_ENABLE)AppLogger.e("SECURE","메세지룸 내 private=",Boolean.valueOf(CertInfoPreference.getInstance(activity).hasMyPrivateKey(activity)));
		if(LogConfig.LOG_ENABLE)AppLogger.e("SECURE","메세지룸 내 TEMP=",Boolean.valueOf(CertInfoPreference.getInstance(activity).hasMyTempKey(activity)));
		
		//아래 와 같이 인증서 저장소이지만, 정보가 없는 유저를 구분해내야 정상 동작 가능
		if(CertInfoPreference.getInstance(activity).isAvailableRegUcrtCache(mContext) && CertInfoPreference.getInstance(activity).hasMyTempKey(activity)){
			// The dialog is built on this activity's mContext, not on the activity argument. It is
			// cancelable but has no cancel button.
			showRetryCertInfoDialog(true,false,"비밀대화", "비밀대화를 시작하기 위한 인증서 등록 정보가 필요합니다. 확인 버튼을 누르면 정보를 갱신합니다.",CertBackupManager.CERT_BY_INFO_MANUAL);
			return true;
		}
		if(!CertInfoPreference.getInstance(activity).hasMyPrivateKey(activity)){
			return isShowSecureMessageSyncDialog(activity,cancelable);
		}
		return false;
	}
	

	
	/**
	 * A null or empty title or message falls back to a built-in default. Nothing is shown if the
	 * dialog cannot be built or the activity is finishing. The positive button hands by to
	 * DialogClickListener. The cancel argument only ever turns cancelability on, so false leaves
	 * the dialog's default in place.
	 */
	public void showRetryCertInfoDialog(boolean cancel, boolean cancelButton, String title, String msg, String by){
		if (title == null || "".equals(title)) {
			title = "인증서 신규 발급";
		}
		if (msg == null || "".equals(msg)) {
			msg = "서비스 연결이 원활하지 않습니다.\n\n확인 버튼을 누르면 인증서 등록 정보를 조회합니다.";
		}
		try {
			AlertDialog dlg = DialogHelper.getAlertDialog(mContext, title, msg);
			if(dlg == null || isFinishing()) return;
			
			dlg.setButton(Dialog.BUTTON_POSITIVE, getString(R.string.dialog_ok),new DialogClickListener(SecretMessageSync.this, by, 6));
			if(cancelButton){
				dlg.setButton(Dialog.BUTTON_NEGATIVE, getString(R.string.dialog_cancel),	new DismissDialogListener(1));
			}
			if (cancel) {
				dlg.setCancelable(cancel);
			}
			dlg.show();
		} catch (Exception e) {
			if(LogConfig.LOG_ENABLE)AppLogger.e(e);
		}
	}
	
	/**
	 * Uses LocalBroadcastManager, so only broadcasts from this process arrive; pair this call with
	 * unregistSecretBroadcastReceiver.
	 */
	public void registSecretBroadcastReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.drabenia.android.brarinor.uc.action.RESPONSE_MY_CERT_INFO");
		secretReceiver = new SecretCertReceiver(this);
		LocalBroadcastManager.getInstance(mContext).registerReceiver(secretReceiver, intentFilter);

	}
	
	public void unregistSecretBroadcastReceiver() {
		// Clearing the field makes a second call do nothing.
		if (secretReceiver != null) {
			LocalBroadcastManager.getInstance(mContext).unregisterReceiver(secretReceiver);
			secretReceiver = null;
		}
	}
	
	/**
	 * The request is fire-and-forget and uses aObj only for its mContext. The by value travels as
	 * an extra. Any exception is swallowed without logging, so the caller cannot tell whether the
	 * broadcast went out.
	 */
	public static void sendCertInfoRequest(SecretMessageSync aObj, String by) {
		try {
			
			
			Intent requestIntent = new Intent();
			requestIntent.setAction("com.drabenia.android.brarinor.uc.action.REQUEST_MY_CERT_INFO");
			requestIntent.putExtra("by", by);
				
			LocalBroadcastManager.getInstance(aObj.mContext).sendBroadcast(requestIntent);
			return ;
		} catch (Exception e) {
			return ;
		}
	}
	
	
}
