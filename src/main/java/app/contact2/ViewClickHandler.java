/*
 * Serves as one click listener for many unrelated screens, dialogs and views: actionId, fixed at
 * construction, picks both the type the target is cast to and the action run on it. Most cases
 * forward directly to a method of the target, while the certificate restore and certificate create
 * cases check preconditions first. A target whose type does not match its actionId makes the cast
 * throw ClassCastException when clicked, and every id outside 0 to 16 is treated as a buddy search
 * on a BuddyInvokeActivity.
 */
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

public final class ViewClickHandler implements View.OnClickListener {

    /**
     * Selects the branch in onClick; it must agree with the runtime type of target.
     */
    public final int actionId;
    public final Object target;

    public ViewClickHandler(Object target, int actionId) {
        this.actionId = actionId;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {

        Object handler = this.target;

        switch (this.actionId) {
            case 0: {
                // Hands the backup screen to its static export method, which does all the work.
                SecretCertBackupActivity.exportBackupCert((SecretCertBackupActivity) handler);
                return;
            }
            case 1: {
                // Restore checks run in order: a password, a network connection, then a chosen
                // backup file; the first failure shows its toast and stops.
                SecretCertBackupRestoreActivity backupRestoreActivity = (SecretCertBackupRestoreActivity) handler;
                String restorePassword = backupRestoreActivity.passwordEdit.getText().toString();
                // Whitespace-only input such as three spaces trims to length 0 and counts as no
                // password.
                if ((restorePassword == null ? "" : restorePassword).trim().length() == 0) {
                    backupRestoreActivity.showToast(R.string.phoneid_manual_backup_no_password);
                    return;
                }
                if (!AndroidUtil.isNetworkConnected(backupRestoreActivity.activityRef)) {
                    backupRestoreActivity.showToast(R.string.error_network_not_connected);
                    return;
                }
                // Both an unset path and an empty string count as no backup file chosen.
                if (backupRestoreActivity.backupFilePath == null || "".equals(backupRestoreActivity.backupFilePath)) {
                    AndroidUtil.hideKeyboard(backupRestoreActivity, backupRestoreActivity.passwordEdit);
                    backupRestoreActivity.showToast(R.string.phoneid_manual_backup_no_file);
                    return;
                }
                AndroidUtil.hideKeyboard(backupRestoreActivity, backupRestoreActivity.passwordEdit);
                // Mode 0 shows the progress dialog and broadcasts the certificate-info request;
                // the restore itself continues when the reply reaches CertBackupReceiver.
                new CertBackupTask(backupRestoreActivity, 0).execute(new Void[0]);
                return;
            }
            case 2: {
                SecretCertCreateActivity certCreateActivity = (SecretCertCreateActivity) handler;
                // receiverRegistered guards against a second confirm dialog from repeated taps; it
                // is set before the dialog opens and cleared by CertCreateCallback,
                // CertCreateDismissListener, or below when no dialog was created.
                if (certCreateActivity.receiverRegistered) {
                    return; // skip if already show dialog
                }
                if (certCreateActivity.isFinishing()) {
                    return;
                }
                certCreateActivity.receiverRegistered = true;
                Activity activity = certCreateActivity.activity;
                CertCreateCallback helper = new CertCreateCallback(certCreateActivity);

                ConfirmCancelDialog dialog = null;
                // The screen's activity field is checked separately; when it is finishing no
                // dialog is built and dialog stays null.
                if (!activity.isFinishing()) {
                    dialog = new ConfirmCancelDialog(activity);
                    dialog.setDialogButtonClickListener(helper);
                    dialog.show();
                }
                if (dialog != null) {
                    // The dismiss listener is attached after show and clears the flag however the
                    // dialog is closed.
                    dialog.setOnDismissListener(new CertCreateDismissListener(certCreateActivity));
                }
                if (dialog == null) {
                    // Without a dialog nothing would ever clear the flag, so it is reset here to
                    // keep the create button usable.
                    certCreateActivity.receiverRegistered = false;
                }
                return;
            }
            case 3: {
                SettingMenuItem item = (SettingMenuItem) handler;
                // Runs the menu item's own click callback; the item carries its behavior, so this
                // case adds none.
                item.getOnClick().invoke();
                return;
            }
            case 4: {
                SettingItemView settingItemView = (SettingItemView) handler;
                SettingItemListener listener;
                // A row without a listener ignores the click.
                listener = settingItemView.onItemClickListener;
                if (listener != null) {
                    listener.onItemClick(settingItemView);
                    return;
                }
                return;
            }
            case 5: {
                WebViewActivity webViewActivity = (WebViewActivity) handler;
                // Reloads whatever URL the web view currently shows, through the activity's
                // delayed loader.
                webViewActivity.loadUrlDelayed(webViewActivity.webView.getUrl());
                return;
            }
            case 6: {
                PhoneIdEmailChangeActivity kotlinClassInstance = (PhoneIdEmailChangeActivity) handler;
                // Cases 6 to 9 pass the clicked view to the phone-ID screens' own methods, except
                // the unregister case, which needs only the activity.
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
                TreeSpinnerTitle treeSpinnerTitle = (TreeSpinnerTitle) handler;
                // Looks up the info for the currently selected tree id and passes it to the
                // spinner's listener, which must implement TreeListListener.
                EllaVioInfo info6 = treeSpinnerTitle.getSelectTreeInfo(treeSpinnerTitle.treeSelectId);
                ((TreeListListener)treeSpinnerTitle.listener).onClickInviteBtn(info6);
                return;
            }
            case 15: {
                VoteWebViewActivity voteWebViewActivity = (VoteWebViewActivity) handler;
                String SCRIPT_FILE_CHOOSE_RESULT = VoteWebViewActivity.SCRIPT_FILE_CHOOSE_RESULT;
                voteWebViewActivity.confirmExit("list");
                return;
            }
            case 16: {
                FirstMobileLoginDialog firstMobileLoginDialog = (FirstMobileLoginDialog) handler;
                firstMobileLoginDialog.completeAndDismiss();
                return;
            }
            default: {
                // Any unmatched id lands here, so the target must be a BuddyInvokeActivity.
                BuddyInvokeActivity buddyInvokeActivity = (BuddyInvokeActivity) handler;
                String secondText;
                String firstText = buddyInvokeActivity.firstInput.getText().toString();
                secondText = buddyInvokeActivity.secondInput.getText().toString();
                // Both inputs go to the buddy lookup; the keyboard is hidden only when
                // requestGetBuddysWithId returns true, so on false it stays up.
                if (buddyInvokeActivity.getBuddysCommand.requestGetBuddysWithId(buddyInvokeActivity, firstText, secondText)) {
                    AndroidUtil.hideKeyboard(buddyInvokeActivity, buddyInvokeActivity.firstInput);
                }
                return;
            }
        }
    }
}
