package app.contact2;

import android.app.Activity;
import android.view.View;

import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.lib.data.tree.EllaVioInfo;
import com.drabenia.android.brarinor.uc3.buddy.invite.BuddyInvokeActivity;
import com.drabenia.android.brarinor.uc3.setting.SecretCertBackupActivity;
import com.drabenia.android.brarinor.uc3.setting.SecretCertBackupRestoreActivity;
import com.drabenia.android.brarinor.uc3.setting.SecretCertCreateActivity;
import com.drabenia.android.brarinor.uc3.setting.layout.SettingItemView;
import com.drabenia.android.brarinor.uc3.setting.phoneid.PhoneIdEmailChangeActivity;
import com.drabenia.android.brarinor.uc3.setting.phoneid.PhoneIdEmailSetForceActivity;
import com.drabenia.android.brarinor.uc3.setting.phoneid.PhoneIdPwdChangeActivity;
import com.drabenia.android.brarinor.uc3.setting.phoneid.PhoneIdUnregistActivity;
import com.drabenia.android.brarinor.uc3.tree.EllaVioCloseBottomSheet;
import com.drabenia.android.brarinor.uc3.tree.EllaVioMainActivity;
import com.drabenia.android.brarinor.uc3.tree.EllaVioModifyAdminActivity;
import com.drabenia.android.brarinor.uc3.tree.TreeActivity;
import com.drabenia.android.brarinor.uc3.tree.TreeSpinnerTitle;
import com.drabenia.android.brarinor.uc3.web.VoteWebViewActivity;
import com.drabenia.android.brarinor.uclib.web.WebViewActivity;

import app.buddy.listener.FirstMobileLoginDialog;
import app.dialog2.ConfirmCancelDialog;
import app.location.SettingMenuItem;
import app.picker.SettingItemListener;
import app.ellavio.TreeListListener;
import app.util3.AndroidUtil;

/**
 * Shared click listener for many screens. actionId selects the behaviour, and target must be the
 * exact type that case casts to, or the click throws ClassCastException.
 */
public final class ViewClickHandler implements View.OnClickListener {

    public final int actionId;
    public final Object target;

    public ViewClickHandler(Object target, int actionId) {
        this.actionId = actionId;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {

        Object handler = this.target;

        // Any actionId outside 0–16 falls to the default branch, which expects a
        // BuddyInvokeActivity target.
        switch (this.actionId) {
            case 0: {
                SecretCertBackupActivity.exportBackupCert((SecretCertBackupActivity) handler);
                return;
            }
            case 1: {
                SecretCertBackupRestoreActivity handler2 = (SecretCertBackupRestoreActivity) handler;
                String restorePassword = handler2.passwordEdit.getText().toString();
                // Checks run in a fixed order: password, then network, then backup file. A blank
                // or whitespace-only password is rejected before connectivity is tested.
                if ((restorePassword == null ? "" : restorePassword).trim().length() == 0) {
                    handler2.showToast(R.string.phoneid_manual_backup_no_password);
                    return;
                }
                if (!AndroidUtil.isNetworkConnected(handler2.activityRef)) {
                    handler2.showToast(R.string.error_network_not_connected);
                    return;
                }
                // A null path and an empty path both count as having no backup file.
                if (handler2.backupFilePath == null || "".equals(handler2.backupFilePath)) {
                    AndroidUtil.hideKeyboard(handler2, handler2.passwordEdit);
                    handler2.showToast(R.string.phoneid_manual_backup_no_file);
                    return;
                }
                AndroidUtil.hideKeyboard(handler2, handler2.passwordEdit);
                // Mode 0 shows the progress dialog and broadcasts REQUEST_MY_CERT_INFO. The
                // matching RESPONSE_MY_CERT_INFO is handled in CertBackupReceiver.
                new CertBackupTask((SecretCertBackupRestoreActivity) handler2, 0).execute(new Void[0]);
                return;
            }
            case 2: {
                SecretCertCreateActivity handler3 = (SecretCertCreateActivity) handler;
                // receiverRegistered guards against opening a second dialog. It is set before
                // showing and cleared by each CertCreateCallback button path and by
                // CertCreateDismissListener.
                if (handler3.receiverRegistered) {
                    return; // skip if already show dialog
                }
                if (handler3.isFinishing()) {
                    return;
                }
                handler3.receiverRegistered = true;
                Activity activity = handler3.activity;
                CertCreateCallback helper = new CertCreateCallback(handler3);

                ConfirmCancelDialog dialog = null;
                if (!activity.isFinishing()) {
                    dialog = new ConfirmCancelDialog(activity);
                    dialog.setDialogButtonClickListener(helper);
                    dialog.show();
                }
                if (dialog != null) {
                    dialog.setOnDismissListener(new CertCreateDismissListener(handler3));
                }
                // No dialog was shown because the activity is finishing, so clear the guard.
                // Otherwise later clicks would be blocked for good.
                if (dialog == null) {
                    handler3.receiverRegistered = false;
                }
                return;
            }
            case 3: {
                SettingMenuItem item = (SettingMenuItem) handler;
                item.getOnClick().invoke();
                return;
            }
            case 4: {
                SettingItemView handler4 = (SettingItemView) handler;
                SettingItemListener listener;
                listener = handler4.onItemClickListener;
                // With no listener set, the click does nothing.
                if (listener != null) {
                    listener.onItemClick(handler4);
                    return;
                }
                return;
            }
            case 5: {
                WebViewActivity handler5 = (WebViewActivity) handler;
                // Reloads whatever URL the WebView currently shows.
                handler5.loadUrlDelayed(handler5.webView.getUrl());
                return;
            }
            case 6: {
                PhoneIdEmailChangeActivity kotlinClassInstance = (PhoneIdEmailChangeActivity) handler;
                PhoneIdEmailChangeActivity.sendVerifyEmail(kotlinClassInstance, view);
                return;
            }
            case 7: {
                PhoneIdEmailSetForceActivity kotlinClassInstance = (PhoneIdEmailSetForceActivity) handler;
                kotlinClassInstance.requestSetEmail(view);
                return;
            }
            case 8: {
                PhoneIdPwdChangeActivity kotlinClassInstance = (PhoneIdPwdChangeActivity) handler;
                PhoneIdPwdChangeActivity.requestSetPassword(kotlinClassInstance, view);
                return;
            }
            case 9: {
                PhoneIdUnregistActivity kotlinClassInstance = (PhoneIdUnregistActivity) handler;
                PhoneIdUnregistActivity.confirmUnregist(kotlinClassInstance);
                return;
            }
            case 10: {
                EllaVioCloseBottomSheet dialog = (EllaVioCloseBottomSheet) handler;
                EllaVioCloseBottomSheet.Companion companion = EllaVioCloseBottomSheet.Companion;
                dialog.dismiss();
                return;
            }
            case 11: {
                EllaVioMainActivity kotlinClassInstance = (EllaVioMainActivity) handler;
                kotlinClassInstance.gotoEllaVioCreate();
                return;
            }
            case 12: {
                EllaVioModifyAdminActivity kotlinClassInstance = (EllaVioModifyAdminActivity) handler;
                kotlinClassInstance.openMoreMenu(view);
                return;
            }
            case 13: {
                TreeActivity kotlinClassInstance = (TreeActivity) handler;
                TreeActivity.dismissEditDialog(kotlinClassInstance, view);
                return;
            }
            case 14: {
                TreeSpinnerTitle handler6 = (TreeSpinnerTitle) handler;
                // The listener must implement TreeListListener, or the cast fails. The looked-up
                // info is passed on unchecked.
                EllaVioInfo info6 = handler6.getSelectTreeInfo(handler6.treeSelectId);
                ((TreeListListener)handler6.listener).onClickInviteBtn(info6);
                return;
            }
            case 15: {
                VoteWebViewActivity handler7 = (VoteWebViewActivity) handler;
                String SCRIPT_FILE_CHOOSE_RESULT = VoteWebViewActivity.SCRIPT_FILE_CHOOSE_RESULT;
                // The argument passed to confirmExit is the literal "list".
                handler7.confirmExit("list");
                return;
            }
            case 16: {
                FirstMobileLoginDialog handler8 = (FirstMobileLoginDialog) handler;
                handler8.completeAndDismiss();
                return;
            }
            default: {
                BuddyInvokeActivity handler9 = (BuddyInvokeActivity) handler;
                String secondText;
                String firstText = handler9.firstInput.getText().toString();
                secondText = handler9.secondInput.getText().toString();
                // The keyboard is hidden only when the request reports true. On false it stays
                // open so the user can correct the input.
                if (handler9.getBuddysCommand.requestGetBuddysWithId(handler9, firstText, secondText)) {
                    AndroidUtil.hideKeyboard(handler9, handler9.firstInput);
                }
                return;
            }
        }
    }
}
