/*
 * Sends a dialog's dismissal to follow-up work on a target, chosen by the integer kind given with
 * it. Several kinds post a runnable to the main looper 250 ms later instead of acting at once, so
 * the follow-up runs after the dismiss has finished. The number passed to each runnable selects
 * its action. Kind 8 does nothing, and every kind from 9 up, or below 0, runs the TreeActivity
 * default.
 */
package app.dialog2;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import com.drabenia.android.brarinor.uc3.msg.view.MRoomListActivity;
import com.drabenia.android.brarinor.uc3.profile.MyProfileBirthEditActivity;
import com.drabenia.android.brarinor.uc3.setting.NotiActivity;
import com.drabenia.android.brarinor.uc3.setting.NotiTimeActivity;
import com.drabenia.android.brarinor.uc3.tree.EllaVioMainActivity;
import com.drabenia.android.brarinor.uc3.tree.TreeActivity;
import com.drabenia.android.brarinor.uclib.dialog.SecretCertExportPopupActivity;

import app.buddy.ActionRunnable;
import app.buddy.profile.DeferredActionRunnable;
import app.buddy.profile.RecommendBuddyDialog;
import app.msg.ui.MsgRoomMenuHelper;
import app.ellavio.TreeActivityRunnable;

/**
 * DialogInterface.OnDismissListener 구현. kind 값에 따라 대상 객체의 닫힘 처리를 수행한다.
 */
public final class DialogDismissRouter implements DialogInterface.OnDismissListener {
  public final int kind;
  public final Object target;

  public DialogDismissRouter(Object target, int kind) {
    this.target = target;
    this.kind = kind;
  }

  @Override
  public final void onDismiss(DialogInterface dialog) {
    switch (kind) {
      case 0:
        ((SecretCertExportPopupActivity) target).finish();
        break;
      case 1: {
        MsgRoomMenuHelper h = (MsgRoomMenuHelper) target;
        new Handler(Looper.getMainLooper()).postDelayed(new ActionRunnable(h, 6), 250);
        break;
      }
      case 2: {
        MRoomListActivity act = (MRoomListActivity) target;
        // Only an existing checked holder is cleared, so a dismiss with no holder set changes
        // nothing.
        if (act.checkedRoomHolder != null) {
          act.checkedRoomHolder.setCheck(null);
        }
        break;
      }
      case 3:
        ((MyProfileBirthEditActivity) target).isDatePickerShowing = false;
        break;
      case 4:
        ((RecommendBuddyDialog) target).dismiss();
        break;
      case 5:
        ((NotiActivity) target).refreshAll();
        break;
      case 6: {
        final NotiTimeActivity act = (NotiTimeActivity) target;
        // The showing flag is cleared at once; only the follow-up action is delayed.
        act.timePickerShowing = false;
        new Handler(Looper.getMainLooper()).postDelayed(new DeferredActionRunnable(act, 1), 250);
        break;
      }
      case 7: {
        final EllaVioMainActivity act = (EllaVioMainActivity) target;
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new DeferredActionRunnable(act, 6), 250);
        break;
      }
      case 8:
        // 닫힘 시 별도 처리 없음
        break;
      default: {
        TreeActivity act = (TreeActivity) target;
        new Handler(Looper.getMainLooper()).postDelayed(new TreeActivityRunnable(act, 1), 250);
        break;
      }
    }
  }
}
