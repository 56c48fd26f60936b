/*
 * Lets the user edit a tree's name, filled in from the TREE_NAME extra, and reports the result of
 * the rename when a local broadcast arrives. onCreate builds the layout and passes this activity
 * to NameClearClickListener, ModifyNameClickListener and ModifyNameTextWatcher. It sets the text
 * size from the initial name and posts NameEditRunnable on the main-looper handler after 200 ms.
 * ModifyNameReceiver is registered in onCreate and unregistered in onDestroy. It handles only
 * TREE_MODIFY_NAME commands on the RESPONSE_TREE_MYTREE action, shows a toast for the result code
 * and then finishes the activity.
 */
package com.drabenia.android.brarinor.uc3.tree;

import static app.log.LogConfig.LOG_ENABLE;

import Uxpp.UC.R;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.drabenia.android.brarinor.main.BaseActivity;
import com.drabenia.android.brarinor.uc3.common.view.CustomButton;
import com.drabenia.android.brarinor.uc3.common.view.TitleLayout;

import app.log.AppLogger;
import app.ellavio.ModifyNameClickListener;
import app.ellavio.NameClearClickListener;
import app.ellavio.NameEditRunnable;
import app.ellavio.ModifyNameTextWatcher;

/**
 * 폼명 수정
 */
@Deprecated
public class EllaVioModifyNameActivity extends BaseActivity {

  /**
   * These start empty, but Bundle.getString returns null for a missing key, so they can become
   * null when extras exist without these entries.
   */
  public String treeId = "";
  public String treeName = "";
  public static final int defaultValue = 0;

  public EllaVioModifyNameActivity activity;
  /**
   * Public so the listener, watcher and runnable built with this activity can reach the field.
   */
  public EditText nameEdit;
  public com.drabenia.android.brarinor.uc3.common.view.CustomButton modifyButton;
  public EllaVioModifyNameActivity.ModifyNameReceiver nameReceiver;

  // 지연 실행용 핸들러
  public final Handler handler = new Handler(Looper.getMainLooper());

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    activity = this; // activity 저장
    Bundle extras = getIntent().getExtras();
    if (extras != null) {
      try {
        treeId = extras.getString("TREE_ID");
        treeName = extras.getString("TREE_NAME");
      } catch (Exception e) {
        if (LOG_ENABLE) {
          AppLogger.e(e);
        }
      }
    }

    // 결과와 관계없이 화면 구성을 계속함
    TextUtils.isEmpty(treeId);

    setContentView(R.layout.ellavio_modify_name);
    TitleLayout title = (TitleLayout) findViewById(R.id.layout_comm_title);
    if (title != null) {
      title.setTitle(0, null, R.string.tree_modify_name);
      title.setNavigateButton(0, null, null, null);
    }

    nameEdit = (EditText) findViewById(R.id.ellavio_name);
    ImageView nameClearButton = (ImageView) findViewById(R.id.name_clear_btn);
    if (nameClearButton != null) {
      nameClearButton.setOnClickListener(new NameClearClickListener(this) );
    }

    modifyButton = (com.drabenia.android.brarinor.uc3.common.view.CustomButton) findViewById(R.id.ellavio_modify_btn);
    modifyButton.setOnClickListener(new ModifyNameClickListener(this) );

    // The text is set before the watcher is added, so the initial name does not trigger
    // ModifyNameTextWatcher.
    nameEdit.setText(treeName);
    nameEdit.addTextChangedListener(new ModifyNameTextWatcher(this) );
    // Picks the starting text size from the prefilled name; see updateTextSize.
    updateTextSize(nameEdit);

    // 입력 길이와 관계없이 버튼을 활성화함
    if (nameEdit.getText().toString().trim().length() >= 2) {
      modifyButton.setEnabled(true);
    } else {
      modifyButton.setEnabled(true);
    }

    final EditText edt = nameEdit;
    // NameEditRunnable receives the activity and the EditText and runs on the main thread 200 ms
    // after onCreate.
    handler.postDelayed(new NameEditRunnable(this, edt), 200);

    // 수신자 등록
    IntentFilter filter = new IntentFilter();
    filter.addAction("com.drabenia.android.brarinor.uc.action.RESPONSE_TREE_MYTREE");
    nameReceiver = new EllaVioModifyNameActivity.ModifyNameReceiver();
    LocalBroadcastManager.getInstance(activity).registerReceiver(nameReceiver, filter);
  }

  /**
   * Trims the text before measuring it, so a blank or whitespace-only field gets 11dp and any
   * other text gets 14dp. For example, "  " trims to length 0 and gives 11dp, while "ab" gives
   * 14dp. It is public and static, so it can be called with any EditText.
   */
  public static void updateTextSize(EditText text) {
    if (text.getText().toString().trim().length() == 0) {
      text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11.f);
    } else {
      text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.f);
    }
  }

  @Override
  public final void onDestroy() {
    super.onDestroy();

    // 수신자 등록 해제
    if (nameReceiver != null) {
      LocalBroadcastManager.getInstance(activity).unregisterReceiver(nameReceiver);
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
   * 폼명수정 요청 응답
   */
  public final class ModifyNameReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

      try {
        String recvAction = intent.getAction();
        // A broadcast with no action returns before logging or any command check.
        if (recvAction == null) {
          return;
        }

        if (LOG_ENABLE) {
          // The intent is logged, tagged with this class and receiver name, only when LOG_ENABLE
          // is set.
          logginReceiver("EllaVioModifyNameActivity", "EllaVioModifyReceiver", intent);
        }

        if ("com.drabenia.android.brarinor.uc.action.RESPONSE_TREE_MYTREE".equals(recvAction)) {
          String command = intent.getStringExtra("ACTION_COMMAND");
          if (command == null) {
            return;
          }

          // Close and cancel commands on this shared action are ignored, so the screen stays open
          // for them.
          if ("TREE_MODIFY_NAME".equals(command)) {
            int resultCode = intent.getIntExtra("RESULT_CODE", 1000);
            closeProgressDialog();
            // Only 100 counts as success here. 202 is a failure with its own message, unlike the
            // close and cancel screens. A missing code (1000) gives the generic failure toast.
            if (resultCode == 100) {
              showToast(activity.getString(R.string.tree_modify_name_success));
            } else if (resultCode == 202) {
              showToast(activity.getString(R.string.tree_modify_name_fail_202));
            } else if (resultCode == 301) {
              showToast(activity.getString(R.string.tree_modify_name_fail_301));
            } else {
              showToast(activity.getString(R.string.tree_modify_name_fail));
            }

            // This runs after every TREE_MODIFY_NAME result, so a failed rename also closes the
            // screen.
            activity.finish();
          }
        }
      } catch (Exception e) {
        if (LOG_ENABLE) {
          AppLogger.e(e);
        }
      }
    }
  }
}
