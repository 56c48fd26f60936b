/*
 * Shows the close-request screen for the tree id passed in the TREE_ID extra, then waits on a
 * local broadcast for the result. onCreate checks the id, builds the layout with one highlighted
 * keyword in the notice text, gives the button to CloseClickListener and registers
 * CloseResultReceiver, which onDestroy unregisters. The receiver takes only RESPONSE_TREE_MYTREE
 * broadcasts whose ACTION_COMMAND is TREE_CLOSE and passes their result code and close date to
 * handleCloseResult. On success that method opens EllaVioCloseCancelActivity with the same tree id
 * and date and then finishes this screen; on failure it shows a toast chosen by the code.
 */
package com.drabenia.android.brarinor.uc3.tree;

import static app.log.LogConfig.LOG_ENABLE;

import Uxpp.UC.R;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.drabenia.android.brarinor.main.BaseActivity;
import com.drabenia.android.brarinor.uc3.common.view.CustomButton;
import com.drabenia.android.brarinor.uc3.common.view.TitleLayout;

import app.log.AppLogger;
import app.ellavio.CloseClickListener;
import app.util3.AndroidUtil;
import androidx.core.content.ContextCompat;

/**
 * 폼 폐쇄 요청
 */
@Deprecated
public class EllaVioCloseActivity extends BaseActivity {

  /**
   * Read from the TREE_ID extra and forwarded to EllaVioCloseCancelActivity on success; null or
   * empty makes onCreate finish early.
   */
  public String treeId;

  public EllaVioCloseActivity activity;                         // activity
  public EllaVioCloseActivity.CloseResultReceiver closeReceiver;  // 폼폐쇄 요청 응답 리시버

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    activity = this;
    Bundle extras = getIntent().getExtras();
    if (extras != null) {
      try {
        treeId = extras.getString("TREE_ID");
      } catch (Exception e) {
        if (LOG_ENABLE) {
          AppLogger.e(e);
        }
      }
    }

    // Returning here skips setContentView and registration, so closeReceiver stays null and
    // onDestroy skips the unregister.
    if (TextUtils.isEmpty(treeId)) {
      showToast("유효하지 않은 팀룸 정보입니다.");
      finish();
      return;
    }

    setContentView(R.layout.ellavio_close);
    TitleLayout title = findViewById(R.id.layout_comm_title);
    if (title != null) {
      title.setTitle(0, null, R.string.tree_close);
      title.setNavigateButton(0, null, null, null);
    }

    // The keyword is formatted into the notice and also passed on its own, so getTextSpan2 can
    // colour that part of the text.
    String orig = activity.getString(R.string.tree_close_txt_01, activity.getString(R.string.tree_close_txt_02));
    String keyword = activity.getString(R.string.tree_close_txt_02);
    int textColor = ContextCompat.getColor(this, R.color.text_description_accent);

    // 안내 문구의 강조 단어에 색상 적용
    SpannableStringBuilder ssb = AndroidUtil.getTextSpan2(orig, keyword, textColor);
    TextView txtview = findViewById(R.id.ellavio_close_txt);
    if (txtview != null) {
      txtview.setText(ssb);
    }

    CustomButton btn = findViewById(R.id.ellavio_close_btn);
    if (btn != null) {
      btn.setOnClickListener(new CloseClickListener(this));
    }

    // Other tree commands use this same action too, so the receiver also checks ACTION_COMMAND.
    IntentFilter filter = new IntentFilter("com.drabenia.android.brarinor.uc.action.RESPONSE_TREE_MYTREE");
    closeReceiver = new EllaVioCloseActivity.CloseResultReceiver();
    LocalBroadcastManager.getInstance(activity).registerReceiver(closeReceiver, filter);

  }

  @Override
  public final void onDestroy() {
    super.onDestroy();

    // 수신자 등록 해제
    if (closeReceiver != null) {
      LocalBroadcastManager.getInstance(activity).unregisterReceiver(closeReceiver);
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
   * 폼폐쇄 요청 응답
   */
  public final class CloseResultReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
      if (intent == null) {
        return;
      }

      try {
        String recvAction = intent.getAction();
        // A null command, or any command other than TREE_CLOSE, is ignored and the screen stays
        // open.
        if ("com.drabenia.android.brarinor.uc.action.RESPONSE_TREE_MYTREE".equals(recvAction)) {
          String command = intent.getStringExtra("ACTION_COMMAND");
          if (command == null) {
            return;
          }

          if ("TREE_CLOSE".equals(command)) {
            // If RESULT_CODE is missing it defaults to 1000, which matches no branch and so gives
            // the generic failure toast; a missing date becomes -1.
            int resultCode = intent.getIntExtra("RESULT_CODE", 1000);
            long closeDate = intent.getLongExtra("TREE_CLOSE_DATE", -1L);
            handleCloseResult(EllaVioCloseActivity.this, resultCode, closeDate);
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
   * Codes 202 and 100 both count as success, and 301 and 331 have their own messages. For example,
   * 1000 gives the generic failure message.
   */
  public static void handleCloseResult(EllaVioCloseActivity activity, int resultCode, long closeDate) {
    activity.closeProgressDialog();
    if (resultCode == 202 || resultCode == 100) {
      // 폼 폐쇄 요청 성공
      Intent intent = new Intent(activity.activity, EllaVioCloseCancelActivity.class);
      intent.putExtra("TREE_ID", activity.treeId);
      intent.putExtra("TREE_CLOSE_DATE", closeDate);
      activity.startActivity(intent);
      // Finishing after startActivity takes this screen off the back stack, so Back from the
      // cancel screen does not return here.
      activity.finish();
    } else {
      // 폼 폐쇄 요청 실패
      if (resultCode == 301) {
        activity.showToast(activity.getString(R.string.tree_close_fail_301));
      } else if (resultCode == 331) {
        activity.showToast(activity.getString(R.string.tree_close_fail_331));
      } else {
        activity.showToast(activity.getString(R.string.tree_close_fail));
      }
    }
  }
}
