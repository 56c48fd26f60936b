/*
 * Shows the pending-close screen for a tree, with the close date from the extras, and waits on a
 * local broadcast for the result of a cancel request. onCreate reads TREE_ID and TREE_CLOSE_DATE
 * and finishes if the id is empty. It then formats the date through MsgUtil, gives the button to
 * CloseCancelClickListener and registers CloseCancelResultReceiver, which onDestroy unregisters.
 * The receiver takes only TREE_CANCEL_CLOSE commands on the RESPONSE_TREE_MYTREE action and passes
 * the result code to handleCancelResult. On success that method shows an alert whose positive
 * button goes to DialogClickRouter; on failure it shows a toast chosen by the code.
 */
package com.drabenia.android.brarinor.uc3.tree;

import static app.log.LogConfig.LOG_ENABLE;

import Uxpp.UC.R;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import app.dialog2.DialogClickRouter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.drabenia.android.brarinor.main.BaseActivity;
import com.drabenia.android.brarinor.uc3.common.view.CustomButton;
import com.drabenia.android.brarinor.uc3.common.view.TitleLayout;

import app.message.MsgUtil;
import app.dialog2.DialogHelper;
import app.log.AppLogger;
import app.ellavio.CloseCancelClickListener;

/**
 * 폼폐쇄 취소
 */
@Deprecated
public class EllaVioCloseCancelActivity extends BaseActivity {

  public String treeId;
  /**
   * Milliseconds value that MsgUtil turns into local display text; it comes from the
   * TREE_CLOSE_DATE extra.
   */
  public long closeDate;
  public static final int defaultResult = 0;

  public EllaVioCloseCancelActivity activity;  // activity
  public EllaVioCloseCancelActivity.CloseCancelResultReceiver cancelReceiver;  // 폼폐쇄 취소 요청 응답 리시버


  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    activity = this;

    Bundle extras = getIntent().getExtras();
    if (extras != null) {
      try {
        treeId = extras.getString("TREE_ID");
        // Bundle.getLong returns 0 when the key is absent, and EllaVioCloseActivity sends -1 when
        // its broadcast had no date. Either value still goes on to the formatting below.
        closeDate = extras.getLong("TREE_CLOSE_DATE");
      } catch (Exception e) {
        if (LOG_ENABLE) {
          AppLogger.e(e);
        }
      }
    }

    // An early finish leaves cancelReceiver null, and onDestroy checks for that.
    if (TextUtils.isEmpty(treeId)) {
      showToast("유효하지 않은 팀룸 정보입니다.");
      finish();
      return;
    }
    setContentView(R.layout.ellavio_close_cancel);
    TitleLayout title = findViewById(R.id.layout_comm_title);
    if (title != null) {
      title.setTitle(0, null, R.string.tree_close);
      title.setNavigateButton(0, null, null, null);
    }

    TextView closeDateTxt = (TextView) findViewById(R.id.ellavio_close_date);
    if (closeDateTxt != null) {
      try {
        // This call has its own try block, so a failure here only leaves the date text unset. The
        // button and receiver setup below still runs.
        closeDateTxt.setText(MsgUtil.getDisplayLastDate(activity, MsgUtil.getMsgLocalDate(activity, closeDate)));
      } catch (Exception e) {
        if (LOG_ENABLE) {
          AppLogger.e(e);
        }
      }
    }

    CustomButton btn = (CustomButton) findViewById(R.id.ellavio_close_cancel_btn);
    if (btn != null) {
      btn.setOnClickListener(new CloseCancelClickListener(this));
    }

    IntentFilter filter = new IntentFilter("com.drabenia.android.brarinor.uc.action.RESPONSE_TREE_MYTREE");
    cancelReceiver = new EllaVioCloseCancelActivity.CloseCancelResultReceiver();
    LocalBroadcastManager.getInstance(activity).registerReceiver(cancelReceiver, filter);
  }

  @Override
  public final void onDestroy() {
    super.onDestroy();

    // 수신자 등록 해제
    if (cancelReceiver != null) {
      LocalBroadcastManager.getInstance(activity).unregisterReceiver(cancelReceiver);
    }
  }

  @Override
  public final void onPause() {
    super.onPause();
  }

  @Override
  public final void onResume() {
    super.onResume();
  }

  /**
   * 폼폐쇄 취소 요청 응답
   */
  public final class CloseCancelResultReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
      if (intent == null) {
        return;
      }

      try {
        String recvAction = intent.getAction();
        if ("com.drabenia.android.brarinor.uc.action.RESPONSE_TREE_MYTREE".equals(recvAction)) {
          String command = intent.getStringExtra("ACTION_COMMAND");
          if (command == null) {
            return;
          }

          // Any other command on this shared action, such as TREE_CLOSE, is ignored here.
          if ("TREE_CANCEL_CLOSE".equals(command)) {
            // A missing code defaults to 1000, which falls through to the generic failure toast.
            int resultCode = intent.getIntExtra("RESULT_CODE", 1000);
            handleCancelResult(EllaVioCloseCancelActivity.this, resultCode);
          }
        }
      } catch (Exception e) {
        if (LOG_ENABLE) {
          AppLogger.e(e);
        }
      }
    }
  }

  /**
   * Success means 202 or 100, as in EllaVioCloseActivity. 301 and 331 have their own failure
   * messages, and any other code gets the generic one. The dialog is closed first on every path.
   */
  public static void handleCancelResult(EllaVioCloseCancelActivity activity, int resultCode) {
    activity.closeProgressDialog();
    if (resultCode == 202 || resultCode == 100) {
      // 폼 폐쇄 취소 요청 성공
      activity.mAlertDialog = DialogHelper.getAlertDialog(activity.activity, activity.activity.getString(R.string.alert), activity.activity.getString(R.string.tree_close_cancel_success));
      // The alert is shown only if it was created and the activity is not finishing, so a late
      // response does not open a dialog on a closing screen.
      if (activity.mAlertDialog != null && !activity.isFinishing()) {
        // On success this method neither finishes the activity nor starts another screen. What
        // happens after the user confirms is left to DialogClickRouter.
        activity.mAlertDialog.setButton(DialogInterface.BUTTON_POSITIVE, activity.getString(R.string.ok), new DialogClickRouter(activity, 22));
        activity.mAlertDialog.show();
      }
    } else {
      // 폼 폐쇄 취소 요청 실패
      if (resultCode == 301) {
        activity.showToast(activity.getString(R.string.tree_close_cancel_fail_301));
      } else if (resultCode == 331) {
        activity.showToast(activity.getString(R.string.tree_close_cancel_fail_331));
      } else {
        activity.showToast(activity.getString(R.string.tree_close_cancel_fail));
      }
    }
  }
}
