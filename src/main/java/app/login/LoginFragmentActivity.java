/*
 * Base login screen that checks typed credentials, reacts to login-result and kick-out broadcasts,
 * and shows the domain and network dialogs. Subclasses override the empty hooks (onLoginFailed,
 * onMemberLoginSuccess, onPhoneIdLoginFailed, onPhoneIdLoginSuccess, proceedLogin), which
 * onBroadcastReceive and checkNewIdThenLogin call into. The getValidLogin* methods show an alert
 * and return null on bad input, so callers must treat null as a signal to stop. Both dialog
 * methods here close the previous dialog before storing the new one in the shared mAlertDialog
 * field, so only one dialog is tracked at a time.
 */
package app.login;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import app.async.HangulUtils;
import app.async.StringUtil;
import app.bridge.BrariNorUtil;
import app.dialog2.DialogHelper;
import app.image.cache.BuddyImageManager;
import app.log.AppLogger;
import app.log.LogConfig;
import app.prefs.LoginUtils;
import com.drabenia.android.brarinor.lib.data.LoginPreference;
import com.drabenia.android.brarinor.lib.data.LoginTempPreference;
import com.drabenia.android.brarinor.uc3.common.activity.LoginStateActivity;
import android.view.View;

public class LoginFragmentActivity  extends LoginStateActivity {
	
	public static final String EXTRA_LOGIN_TYPE = "EXTRA_LOGIN_TYPE";
	
	public static final int LOGIN_TYPE_MEMBER = 0;
	public static final int LOGIN_TYPE_PHONE_ID = 1;

	public static void logInfo(String message) {
		if (LogConfig.LOG_ENABLE == true) {
			AppLogger.logInfo("로그인이동", message);
		}
	}


	/**
	 * Writes only when LogConfig.LOG_ENABLE is set; PhoneIdBroadcastReceiver and
	 * RequestAuthDirectlyTask also send their debug output through this method.
	 */
	public static void logDebug(String message) {
		if (LogConfig.LOG_ENABLE == true) {
			AppLogger.logDebug("로그인이동", message);
		}
	}
	
	/**
	 * Empty hook that onBroadcastReceive calls for a failed member login; subclasses override it
	 * and the other empty hooks below to react to the login result.
	 */
	public void onLoginFailed(int resultCode) {
	}
	
	public void onMemberLoginSuccess() {
	}

	public void onPhoneIdLoginFailed(int resultCode) {
	}
	
	public void onPhoneIdLoginSuccess() {
	}

	// A pending new id is migrated first; otherwise the login goes on directly.
	public static void checkNewIdThenLogin(final LoginFragmentActivity loginFragmentActivity, boolean isSocial) {
		// The new id is read from the temporary login preferences; a null or blank value means
		// there is nothing to migrate.
		String newId = LoginTempPreference.getInstance(loginFragmentActivity.mContext).getNewId(loginFragmentActivity.mContext);
		if(!StringUtil.isNullOrBlank(newId)) {
			// In this branch proceedLogin is not called here; anything that follows the migration
			// is left to IdMigrationTask, which receives the activity.
			final IdMigrationTask migrationTask = new IdMigrationTask(loginFragmentActivity);
			migrationTask.execute(new Void[0]);
		}
		else{
			loginFragmentActivity.proceedLogin(isSocial);
		}
	}
	
	/**
	 * Empty by default; checkNewIdThenLogin calls it when no id migration is pending and passes
	 * isSocial through unchanged.
	 */
	public void proceedLogin(boolean isSocial) {
	}

	public final void setLoginThumbnail(ImageView imageview) {
		// The thumbnail is shown only when a stored login value exists; otherwise the view is set
		// to GONE so it takes no layout space.
		final String loginCMN = LoginUtils.getLoginCMN(this);
		if (TextUtils.isEmpty(loginCMN) == false) {
			imageview.setVisibility(View.VISIBLE);
			final BuddyImageManager buddyImageManager = BuddyImageManager.getInstance(this.mContext);
			buddyImageManager.setThumbnail(mContext, imageview, loginCMN, 2131231954);
		}
		else {
			imageview.setVisibility(View.GONE);
		}
	}

	public String getValidLoginEmailStr(final String email, String provide) {
		// Delegates to getValidLoginId, so it has the same contract of returning null after an
		// alert.
		return getValidLoginId(email);
	}
	
	/**
	 * Returns null after showing an alert when the id is null, empty or contains a space.
	 * Otherwise, if the id lacks the marker string loaded from resources, a fixed suffix is
	 * appended. For example, an id without the marker comes back with the suffix added, while an
	 * id that already contains the marker is returned unchanged.
	 */
	public String getValidLoginId(final String email){
		String loginId = email;
		if(loginId == null || loginId.length() == 0) {
			this.showAlertDialog(this.getString(2131951665), this.getString(2131953927));
			return null;
		}
		else {
			// Only the space character is rejected; tabs and other whitespace pass this check.
			if(loginId.contains(" ") == true) {
				this.showAlertDialog(this.getString(2131951665), this.getString(2131953908));
				return null;
			}
			if (loginId.contains(this.getString(2131951675)) == false) {
				loginId = loginId.concat("@drabenia.com");
			}
		}
		return loginId;
	}
	
	/**
	 * Same contract as getValidLoginId: null after an alert. A valid password is trimmed and
	 * passed through HangulUtils.hangulToJaso and then jasoToAscii, so the returned string can
	 * differ from what was typed.
	 */
	public String getValidLoginPassword(final String password){
		String userpassword = password;
		if (userpassword == null || userpassword.length() == 0) {
			this.showAlertDialog(this.getString(2131951665), this.getString(2131953928));
			return null;
		}
		else {
			if(userpassword.contains(" ") == true) {
				this.showAlertDialog(this.getString(2131951665), this.getString(2131953938));
				return null;
			}
			final HangulUtils hangulUtils = new HangulUtils();
			// By this point spaces are already rejected, so the trim can only remove tabs or other
			// control whitespace at the ends.
			final String jasoData = HangulUtils.hangulToJaso(userpassword.trim());
			userpassword = hangulUtils.jasoToAscii(jasoData);
		}
		return userpassword;
	}
	
	/**
	 * Returns null after an alert for null, empty or space-containing input; otherwise returns the
	 * trimmed number.
	 */
	public String getValidLoginPhoneNumStr(final String phone) {
		String phoneNum = phone;
		if(phoneNum == null || phoneNum.length() == 0) {
			this.showAlertDialog(this.getString(2131951665), this.getString(2131953929));
			return null;
		}
		else {
			if(phoneNum.contains(" ") == true) {
				this.showAlertDialog(this.getString(2131951665), this.getString(2131953876));
				return null;
			}
			phoneNum = phoneNum.trim();
		}
		return phoneNum;
	}
	
	public boolean isValidValues(final String email, final String password) {
		// Unlike the getValidLogin* methods, whitespace-only values also fail here. On failure the
		// progress dialog is closed before the alert, so it does not stay open behind the alert.
		if (email == null || "".equals(email.trim()) == true || password == null || "".equals(password.trim()) == true){
			this.closeProgressDialog();
			this.showAlertDialog(this.getString(2131953894), "로그인 정보를 정확히 입력해 주세요.");
			return false;
		}
		return true;
	}

	@Override
	public void onBroadcastReceive(final Context context, final Intent intent) {
		// The super call runs first, so the base class sees every broadcast before the
		// login-specific handling.
		super.onBroadcastReceive(context, intent);
		final String action = intent.getAction();
		if (action != null) {
			if (LogConfig.LOG_ENABLE == true) {
				AppLogger.logInfo("RECEIVER", "LoginFragmentActivity onBroadcastReceive() action=", action);
			}
			if (action.equals("com.drabenia.android.brarinor.uc.action.LOGIN_COMPLETE")) {
				// A missing RESULT_CODE extra reads as 0, which takes the failure branch.
				final int resultCode = intent.getIntExtra("RESULT_CODE", 0);

				if (LogConfig.LOG_ENABLE == true) {
					AppLogger.logInfo("RECEIVER", "LoginFragmentActivity onBroadcastReceive() resultCode=", resultCode);
				}
				// Only 100 counts as success. Whether the phone-id hook or the member hook runs is
				// decided by BrariNorUtil.isPhoneIdByLoginId when the broadcast arrives.
				if (resultCode == 100) {
					if(BrariNorUtil.isPhoneIdByLoginId(context)){
						onPhoneIdLoginSuccess();
					}else {
						onMemberLoginSuccess();
					}
				}
				else {
					// On any failure the stored social login flag is cleared with an empty value
					// before the failure hook runs.
					LoginPreference.getInstance(context).saveSocialLoginInfo(context, false, "");
					if(BrariNorUtil.isPhoneIdByLoginId(context)){
						onPhoneIdLoginFailed(resultCode);
					}else {
						onLoginFailed(resultCode);
					}
				}
			}
		}
	}

	@Override
	public final void onCommonBroadcastReceive(final Context context, final Intent intent) {
		super.onCommonBroadcastReceive(context, intent);
		// Any exception raised while handling the broadcast is caught and logged only when logging
		// is enabled, so it never reaches the caller.
		try {
			final String action = intent.getAction();
			if (action == null) {
				return;
			}
			if (LogConfig.LOG_ENABLE == true) {
				AppLogger.logInfo("RECEIVER", "LoginFragmentActivity onCommonBroadcastReceive() action=", action);
			}
			if (action.equals("com.drabenia.android.brarinor.uc.action.RESPONSE_COMMON")) {
				final String intentTag = intent.getStringExtra("ACTION_COMMAND");
				// Only the KICK_OUT command is acted on; other RESPONSE_COMMON commands have no
				// effect here beyond the super call.
				if ("KICK_OUT".equals(intentTag) == true) {
					if (LogConfig.LOG_ENABLE == true) {
						AppLogger.logInfo("KILL처리", "LoginFragmentctivity KICK_OUT");
					}
					this.receiveKickOut(mContext);
				}
			}
		}
		catch (Exception e) {
			if (LogConfig.LOG_ENABLE == true) {
				AppLogger.logException(e);
			}
		}
	}
	
	public void popupDomain(final DomainAdapter adapter, String domain) {
		// A null domain becomes an empty string before matching. The search starts at index 0, and
		// the matched index becomes the preselected item of the single-choice list.
		if (domain == null) {
			domain = "";
		}
		final int matchDomainIndex = adapter.getMatchedDomainIndex(domain, 0);
		try {
			// mContext is cast to Activity so that nothing is shown while the activity is
			// finishing. The cast and the show run inside the try, so a failure is logged instead
			// of thrown.
			if (mContext != null && ((Activity)mContext).isFinishing() == false) {
				// The previous dialog is closed before mAlertDialog is replaced, so the old dialog
				// is not left showing without a reference.
				closeAlertDialog();
				final AlertDialog.Builder alertDialogBuilder = DialogHelper.getAlertDialogBuilder(mContext, 2131951881);
				alertDialogBuilder.setSingleChoiceItems(adapter, matchDomainIndex, new DialogClickListener(this, adapter, 0));
				alertDialogBuilder.setOnCancelListener(new LoginCancelListener());
				mAlertDialog = alertDialogBuilder.create();
				mAlertDialog.show();
			}
		}
		catch (Exception e) {
			if (LogConfig.LOG_ENABLE == true) {
				AppLogger.logErrorMessage("AlertDialog..." + e.getMessage());
			}
		}
	}
	
	public void showNetworkConfirmDialog(final boolean isSocial, final boolean isPhoneID) {
		closeAlertDialog();
		mAlertDialog = DialogHelper.getAlertDialog(mContext, getString(2131953886), getString(2131953885));
		// Nothing is shown when DialogHelper returns null or the activity is finishing. The
		// negative button has a null listener, so it only dismisses the dialog.
		if (mAlertDialog != null && isFinishing() == false) {
			mAlertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(2131954477), new DialogConfirmListener(this, isPhoneID, 0));
			mAlertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(2131951758), (DialogInterface.OnClickListener)null);
			mAlertDialog.show();
		}
	}
	
}
