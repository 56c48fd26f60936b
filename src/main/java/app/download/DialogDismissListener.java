/*
 * Handles a button press on a simple dialog by deciding, from a request code fixed at
 * construction, whether to dismiss it. Request codes 7, 11, 13, 14, 16 and 21 leave the dialog
 * without a dismiss call. Every other code, including any value with no case of its own, dismisses
 * it. Many cases first read a static value of some screen or helper class. The value is kept in a
 * local that nothing reads, so only the dismiss decision differs between codes.
 */
package app.download;

import android.content.DialogInterface;

import app.chat.attach.FileUploadHelper;
import app.lorvotix.JoinBaseActivity;
import com.drabenia.android.brarinor.join.phoneid.JoinSearchPwdActivity;
import com.drabenia.android.brarinor.uc3.filebox.NewFileBoxActivity;
import com.drabenia.android.brarinor.uc3.fileviewer.FileListViewerActivity;
import com.drabenia.android.brarinor.uc3.login.PhoneIdSearchPwdActivity;
import com.drabenia.android.brarinor.uc3.msg.more.MsgMoreMenuLayout;
import com.drabenia.android.brarinor.uc3.msg.view.MRoomListActivity;
import com.drabenia.android.brarinor.uc3.setting.MessageSettingActivity;
import com.drabenia.android.brarinor.uc3.setting.NotiActivity;
import com.drabenia.android.brarinor.uc3.setting.PasswordSettingActivity;
import com.drabenia.android.brarinor.uc3.setting.phoneid.PhoneIdEmailActivity;
import com.drabenia.android.brarinor.uc3.setting.phoneid.PhoneIdEmailChangeActivity;
import com.drabenia.android.brarinor.uc3.setting.phoneid.PhoneIdEmailSetActivity;
import com.drabenia.android.brarinor.uc3.setting.phoneid.PhoneIdEmailSetForceActivity;
import com.drabenia.android.brarinor.uc3.setting.phoneid.PhoneIdPwdChangeActivity;
import com.drabenia.android.brarinor.uclib.dialog.SecretCertExportPopupActivity;
import com.drabenia.android.brarinor.uclib.paint.NoteFingerPaintActivity;

public final class DialogDismissListener implements DialogInterface.OnClickListener {

    /**
     * Chooses the branch in handleDialogClick. FileWarningDialog.showExistFileDialog passes 0,
     * which takes the plain dismiss group.
     */
    public final int requestCode;

    public DialogDismissListener(int requestCode) {
        this.requestCode = requestCode;
    }

    /**
     * The button index which is not consulted, so the same instance behaves identically on any
     * button.
     */
    private void handleDialogClick(DialogInterface dialog, int which) {
        // The static reads below only make sure the owning classes are initialized.
        switch (requestCode) {

            case 1: {
                int initialValue = SecretCertExportPopupActivity.INITIAL_VALUE;
                dialog.dismiss();
                break;
            }

            case 4: {
                int fromSetting = NewFileBoxActivity.FILEBOX_FROM_SETTING;
                dialog.dismiss();
                break;
            }

            // Codes 5 and 6 run the same steps, as do 8 and 9, 22 and 23, and 24 and 25, so a
            // change to one of a pair leaves the other unchanged.
            case 5: {
                int defaultValue = FileListViewerActivity.DEFAULT_VALUE;
                dialog.dismiss();
                break;
            }

            case 6: {
                int defaultValue = FileListViewerActivity.DEFAULT_VALUE;
                dialog.dismiss();
                break;
            }

            case 18: {
                int defaultValue = MessageSettingActivity.defaultValue;
                dialog.dismiss();
                break;
            }

            case 20: {
                int requestNone = PasswordSettingActivity.REQUEST_NONE;
                dialog.dismiss();
                break;
            }

            case 19: {
                int defaultIndex = NotiActivity.defaultIndex;
                dialog.dismiss();
                break;
            }

            case 12: {
                int defaultCount = MRoomListActivity.DEFAULT_SMSG_COUNT;
                dialog.dismiss();
                break;
            }

            // Code 13 ends with no dismiss call, unlike most codes.
            case 13: {
                int none = NoteFingerPaintActivity.NONE;
                break;
            }

            // Code 14 does nothing at all.
            case 14:
                break;

            // These six codes need no static read and only dismiss.
            case 0:
            case 2:
            case 3:
            case 10:
            case 17:
            case 28:
                dialog.dismiss();
                break;

            case 24: {
                int noArg = PhoneIdEmailSetActivity.NO_ARG;
                dialog.dismiss();
                break;
            }

            // Code 7, like 13, 16 and 21, reads its value and breaks without dismissing.
            case 7: {
                int initialValue = PhoneIdSearchPwdActivity.DEFAULT_MODE;
                break;
            }

            case 22: {
                int noArg = PhoneIdEmailChangeActivity.NO_ARG;
                dialog.dismiss();
                break;
            }

            case 21: {
                int noArg = PhoneIdEmailActivity.NO_ARG;
                break;
            }

            case 26: {
                int defaultValue = PhoneIdEmailSetForceActivity.defaultValue;
                dialog.dismiss();
                break;
            }

            case 27: {
                int defaultValue = PhoneIdPwdChangeActivity.defaultValue;
                dialog.dismiss();
                break;
            }

            case 23: {
                int noArg = PhoneIdEmailChangeActivity.NO_ARG;
                dialog.dismiss();
                break;
            }

            case 25: {
                int noArg = PhoneIdEmailSetActivity.NO_ARG;
                dialog.dismiss();
                break;
            }

            case 15: {
                int stateNone = JoinBaseActivity.STATE_NONE;
                dialog.dismiss();
                break;
            }

            case 16: {
                int initialValue = JoinSearchPwdActivity.initialValue;
                break;
            }

            case 8: {
                String tag = FileUploadHelper.TAG;
                dialog.dismiss();
                break;
            }

            case 9: {
                String tag = FileUploadHelper.TAG;
                dialog.dismiss();
                break;
            }

            // Code 11 returns from the method instead of breaking. The effect is the same: no
            // dismiss.
            case 11: {
                int banRoom = MsgMoreMenuLayout.MENU_ACTION_BAN_ROOM;
                return;
            }

            // Any unlisted code, negative values included, ends in a dismiss.
            default:
                dialog.dismiss();
        }
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        handleDialogClick(dialog, which);
    }
}
