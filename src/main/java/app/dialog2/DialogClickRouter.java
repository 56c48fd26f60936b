/*
 * Sends a dialog button press to one of many screens, chosen by the integer kind that is fixed at
 * construction together with an untyped target. Each case casts target to the class it expects, so
 * a kind paired with the wrong target type fails with ClassCastException at click time. Some cases
 * dismiss the dialog themselves; others end the activity or leave closing to the dialog. Kind 5
 * has no case, so it and any value outside 0 to 25 run the default BuddyRecommendActivity branch.
 */
package app.dialog2;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.drabenia.android.brarinor.join.phoneid.JoinAuthPhoneActivity;
import com.drabenia.android.brarinor.join.phoneid.JoinAuthSmsActivity;
import com.drabenia.android.brarinor.uc3.buddy.invite.BuddyRecommendActivity;
import com.drabenia.android.brarinor.uc3.common.activity.PasswordLockActivity;
import com.drabenia.android.brarinor.uc3.auth.AuthSmsNumInputActivity;
import com.drabenia.android.brarinor.uc3.filebox.NewFileBoxActivity;
import com.drabenia.android.brarinor.uc3.filebox.data.FileBoxData;
import com.drabenia.android.brarinor.uc3.msg.more.MsgMoreMenuLayout;
import com.drabenia.android.brarinor.uc3.msg.view.MRoomListActivity;
import com.drabenia.android.brarinor.uc3.setting.HelpActivity;
import com.drabenia.android.brarinor.uc3.setting.LoginSettingActivity;
import com.drabenia.android.brarinor.uc3.setting.ScreenSettingActivity;
import com.drabenia.android.brarinor.uc3.setting.SecretCertBackupRestoreActivity;
import com.drabenia.android.brarinor.uc3.setting.SecretCertImportActivity;
import com.drabenia.android.brarinor.uc3.setting.phoneid.PhoneIdEmailSetForceActivity;
import com.drabenia.android.brarinor.uc3.setting.phoneid.PhoneIdPwdChangeActivity;
import com.drabenia.android.brarinor.uc3.tree.MoimWebViewActivity;
import com.drabenia.android.brarinor.uc3.tree.EllaVioCloseBottomSheet;
import com.drabenia.android.brarinor.uc3.tree.EllaVioCreateActivity;
import com.drabenia.android.brarinor.uc3.tree.EllaVioMainActivity;
import com.drabenia.android.brarinor.uclib.dialog.SecretCertExportPopupActivity;

import app.buddy.profile.BuddyProfileDialog;
import app.buddy.profile.BuddyProfileFragment;
import app.buddy.profile.RecommendBuddyDialog;
import app.download.FileData;
import app.file.share.AppLauncher;
import app.file.share.BrariNorUCNavi;
import app.file.tasks.FileBoxBaseAdapter;
import app.lorvotix.JoinBaseActivity;
import app.lorvotix.PhoneIdNavigator;
import app.log.AppLogger;
import app.log.LogConfig;
import app.login.IdMigrationTask;
import app.login.LoginFragmentActivity;
import app.msg.ui.MsgRoomManager;
import app.util3.AndroidUtil;
import chat.status.ChatStatus;

import java.util.ArrayList;

/**
 * DialogInterface.OnClickListener 구현. kind 값에 따라 대상 객체의 동작을 수행한다.
 */
public final class DialogClickRouter implements DialogInterface.OnClickListener {
  public final int kind;
  public final Object target;

  public DialogClickRouter(Object target, int kind) {
    this.target = target;
    this.kind = kind;
  }


  @Override
  public final void onClick(DialogInterface dialog, int which) {
    switch (kind) {
      case 0:
        // Kind 0 passes the dialog along, so the export helper both opens the export and dismisses
        // the dialog.
        SecretCertExportPopupActivity.openExportAndDismiss((SecretCertExportPopupActivity) target, dialog);
        break;
      case 1: {
        NewFileBoxActivity act = (NewFileBoxActivity) target;
        // Kind 1 deletes the checked file-box entries. It first keeps only FileBoxData items, then
        // keeps only the checked ones, then starts deleting them one after another with progress
        // shown.
        ArrayList<FileBoxData> checkedList = new ArrayList<>();
        ArrayList<FileBoxData> fileList = new ArrayList<>();
        // Items come from the adapter of the current view mode. Entries that are not
        // FileBoxData are skipped.
        FileBoxBaseAdapter adapter = act.gridMode ? act.gridAdapter : act.listAdapter;
        // A cast or iteration failure is logged, and the lists keep whatever was added before it,
        // so a partial selection can still be deleted.
        try {
          ArrayList items = adapter.items;
          if (items != null) {
            for (FileData item : (ArrayList<FileData>) items) {
              if (item instanceof FileBoxData) {
                fileList.add((FileBoxData) item);
              }
            }
            for (FileBoxData data : fileList) {
              if (data.isChecked()) {
                checkedList.add(data);
              }
            }
          }
        } catch (Exception e) {
          if (LogConfig.LOG_ENABLE) {
            AppLogger.logException(e);
          }
        }
        // group is replaced even when the selection is empty, so an earlier selection does not
        // carry over. With nothing checked, a short toast is shown instead of deleting.
        act.group = checkedList;
        if (checkedList.isEmpty()) {
          Toast.makeText(act, 2131953555, Toast.LENGTH_SHORT).show();
        } else {
          act.showProgressDialog();
          act.deleteNextSelected();
        }
        break;
      }
      case 2:
        // which, the index of the item the user chose, is passed on to backupAll unchanged.
        MsgMoreMenuLayout.backupAll((MsgMoreMenuLayout) target, which);
        break;
      case 3:
        ((MsgRoomManager) target).alertDialog.dismiss();
        break;
      case 4:
        MRoomListActivity.sendShareMessage((MRoomListActivity) target);
        break;
      case 6:
        // Kind 6 executes the ID migration task with no parameters.
        new IdMigrationTask((LoginFragmentActivity) target).execute(new Void[0]);
        break;
      case 7:
        PasswordLockActivity.dismissAlertAndGotoStart((PasswordLockActivity) target);
        break;
      case 8: {
        JoinBaseActivity act = (JoinBaseActivity) target;
        // If reading the calling activity's class name fails, an empty name is passed on and
        // navigation still happens.
        String beforeActivityName = "";
        try {
          beforeActivityName = act.activity.getClass().getSimpleName();
        } catch (Exception ignore) {}

        BrariNorUCNavi.gotoPhonIdStartActivity(act.activity, beforeActivityName);
        break;
      }
      case 9: {
        JoinAuthPhoneActivity act = (JoinAuthPhoneActivity) target;
        JoinAuthPhoneActivity.gotoJoinAuthSMSActivity(act.activity);
        // Kind 9 dismisses the dialog only after navigation to the SMS step has started.
        dialog.dismiss();
        break;
      }
      case 10: {
        JoinAuthSmsActivity act = (JoinAuthSmsActivity) target;
        PhoneIdNavigator.gotoPhoneIdRegNameActivity(act.activity);
        break;
      }
      case 11: {
        RecommendBuddyDialog dlg = (RecommendBuddyDialog) target;
        dlg.dismiss();
        break;
      }
      case 12: {
        BuddyProfileFragment act = (BuddyProfileDialog)target;
        Intent setting_intent = new Intent("com.drabenia.android.brarinor.uc.action.REQUEST_SETTING");
        setting_intent.putExtra("ACTION_COMMAND", "SETTING_CHANGE_USER_STATUS");
        // For kind 12, which is the list position of the chosen status. getOrdinalByCode turns it
        // into a status, whose code and defined code are sent in a local broadcast asking settings
        // to change the user status. A progress dialog is then shown and this dialog is dismissed.
        setting_intent.putExtra("userStatus", ChatStatus.getOrdinalByCode(which).getCode());
        setting_intent.putExtra("userStatusDefined", ChatStatus.getOrdinalByCode(which).getDefinedCode());
        LocalBroadcastManager.getInstance(act.context).sendBroadcast(setting_intent);
        act.showProgressDialog();
        dialog.dismiss();
        break;
      }
      case 13:
        ((HelpActivity) target).installBrariNorWithStore();
        break;
      case 14: {
        LoginSettingActivity act = (LoginSettingActivity) target;
        // Kind 14 removes any pending what=0 message from the activity's handler before going to
        // the intro, so that message does not run after the switch.
        if (act.handler != null && act.handler.hasMessages(0)) {
          try {
            act.handler.removeMessages(0);
          } catch (Exception e) {
            AppLogger.logException(e);
          }
        }
        act.goToIntro();
        break;
      }
      case 15: {
        ScreenSettingActivity.onThemeModeSelected((ScreenSettingActivity) target, dialog, which);
        break;
      }
      case 16: {
        SecretCertBackupRestoreActivity act = (SecretCertBackupRestoreActivity) target;
        // Kinds 16 to 18 and 22 dismiss the dialog before finishing the activity. In kind 16 a
        // failed finish is only logged, and only when logging is on.
        dialog.dismiss();
        try {
          act.finish();
        } catch (Exception e) {
          if (LogConfig.LOG_ENABLE) {
            AppLogger.logErrorCause("SECURE", e);
          }
        }
        break;
      }
      case 17: {
        SecretCertImportActivity act = (SecretCertImportActivity) target;
        dialog.dismiss();
        // The import and email-set screens report RESULT_OK to their caller before finishing.
        act.setResult(Activity.RESULT_OK);
        act.finish();
        break;
      }
      case 18: {
        PhoneIdEmailSetForceActivity act = (PhoneIdEmailSetForceActivity) target;
        dialog.dismiss();
        Intent mailSetResultIntent = new Intent();
        act.setResult(Activity.RESULT_OK, mailSetResultIntent);
        act.finish();
        break;
      }
      case 19: {
        PhoneIdPwdChangeActivity act = (PhoneIdPwdChangeActivity) target;
        dialog.dismiss();
        act.onBackPressed();
        break;
      }
      case 20: {
        MoimWebViewActivity act = (MoimWebViewActivity) target;
        // Kind 20 clears the deleted flag and hides the keyboard before finishing the web view
        // screen.
        act.setMessageDeleted(false);
        AndroidUtil.hideKeyboard(act);
        act.finish();
        break;
      }
      case 21: {
        EllaVioCloseBottomSheet sheet = (EllaVioCloseBottomSheet) target;
        dialog.dismiss();
        // Allowing state loss lets the bottom sheet close even after its host has saved instance
        // state.
        sheet.dismissAllowingStateLoss();
        break;
      }
      case 22: {
        Activity act = (Activity) target;
        dialog.dismiss();
        act.finish();
        break;
      }
      case 23: {
        EllaVioMainActivity act = (EllaVioMainActivity) target;
        // Kind 23 hides the keyboard for the name field, then dismisses the activity's own alert
        // dialog rather than the dialog passed in.
        AndroidUtil.hideKeyboard(act, act.getEllaVioNameEditText());
        act.mAlertDialog.dismiss();
        break;
      }
      case 24:
        ((AuthSmsNumInputActivity) target).requestSendAuthSms(true);
        break;
      case 25:
        // Here target must be a Context. false and the two store path strings go to the install
        // helper unchanged.
        AppLauncher.installCymera((Context) target, false, "/t_store/cymera", "/google/cymera");
        break;
      default: {
        // The default case refreshes the recommendation list and then dismisses the dialog.
        BuddyRecommendActivity act = (BuddyRecommendActivity) target;
        act.recommendAdapter.notifyDataSetChanged();
        dialog.dismiss();
        break;
      }
    }
  }
}
