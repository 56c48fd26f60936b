/*
 * Shows a popup-style profile for a tree member passed as a parcelable extra. If the member or its
 * cmn is missing, it shows a toast and finishes. onCreate resolves a Buddy by cmn, building one
 * from the member's fields if none exists, and fills the detail rows, hiding any row with no text.
 * It styles the chat button by whether the buddy is the user, an existing buddy, a pending request
 * or a master, or none of these. It then registers a local broadcast receiver for three response
 * actions, which onDestroy unregisters. onClick closes the popup, opens the add-buddy dialog or a
 * chat, or dials or emails using the text shown in the rows.
 */
package com.drabenia.android.brarinor.uc3.tree;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.lib.data.tree.TreeMember;
import com.drabenia.android.brarinor.lib.data.user.Buddy;
import com.drabenia.android.brarinor.uc3.common.activity.PasswordLockActivity;

import app.ellavio.TreeMemberProfileReceiver;
import app.buddy3.BuddyManager;
import app.buddy3.BuddyUtil;
import app.message.MsgListLauncher;
import app.util3.CompatUtils;
import app.util3.AndroidUtil;
import app.log.AppLogger;
import app.log.LogConfig;
import app.stat.StatHelper;
import app.bridge.BrariNorUtil;

/**
 * 멤버 상세보기 페이지
 * <PRE>
 * 수신 데이터:
 *   extras.getString("TREE_ID");
 *   extras.getParcelable("TreeMember");
 * </PRE>
 *
 */
public class TreeMemberProfileActivity extends PasswordLockActivity implements View.OnClickListener {
    // 상수 -------------------------------------------------------------------------------------------------------------
    public static final int NO_TYPE = 0;
    
    // 멤버변수 ===================================================================================================================
    /** 멤버 */
    public TreeMember treeMember;
    /** 버디 */
    public Buddy buddy;
    /** 브로드캐스트 리시버 */
    public TreeMemberProfileReceiver receiver = null;
    /**
     * Holds this activity once onCreate starts. It is used as the Context for BuddyManager,
     * resources, statistics and LocalBroadcastManager, including the unregister in onDestroy.
     */
    public TreeMemberProfileActivity activity = null;

	@SuppressWarnings("deprecation")
	@Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activity = this;

        Intent packet = getIntent();
        Bundle extras = packet.getExtras();
        if (extras != null) {
            try {
                extras.getString("TREE_ID");
                // Any failure while reading the extras is only logged, which leaves treeMember
                // null so the validation below ends the activity.
                treeMember = CompatUtils.INSTANCE.getParcelableCompat(extras, "TreeMember", TreeMember.class);
            }
            catch (Exception e) {
                if (LogConfig.LOG_ENABLE) {
                    AppLogger.logErrorCause("TreeMemberProfileActivity", e);
                }
            }
        }
        
        // Leaving here skips setContentView and receiver registration, so receiver stays null and
        // onDestroy has nothing to unregister.
        if (treeMember == null ||
            treeMember.cmn == null ||
            "".equals(treeMember.cmn)) {
            showToast("멤버 정보가 유효하지 않습니다.");
            finish();
            return;
        }

        // get buddy
        buddy = BuddyManager.getInstance(activity).getBuddyByCMN(treeMember.cmn);
        // A Buddy built from the member's userId, cmn and name stands in when none is stored for
        // this cmn. From here on buddy is non-null.
        if (buddy == null) {
            buddy = new Buddy(2, treeMember.userId, treeMember.cmn, treeMember.name);
        }
        
        setContentView(2131493389);
        this.overridePendingTransition(2130772006, 0);

        // 배경 설정
        Paint paint = new Paint();
        paint.setColor(Color.BLACK);
        paint.setAlpha(178); // 70%
        FrameLayout backgroundLayout = (FrameLayout) findViewById(R.id.layoutBackground);
        // The color is black with alpha 178 of 255 (about 0.70), so the content behind shows
        // through. Tapping this layer closes the popup through onClick.
        backgroundLayout.setBackgroundColor(paint.getColor());
        backgroundLayout.setOnClickListener(this);
        findViewById(R.id.btnBack).setOnClickListener(this);
        findViewById(R.id.btnShare).setOnClickListener(this);
        // 이름, 직위, 부서
        TextView textViewName = (TextView) findViewById(R.id.textViewName);
        TextView textViewPosition = (TextView) findViewById(R.id.textViewPosition);
        TextView textViewDepartment = (TextView) findViewById(R.id.textViewDepartment);
        // 메모
        TableRow tableRowMemo = (TableRow) findViewById(R.id.tableRowMemo);
        TextView textViewMemo = (TextView) findViewById(R.id.textViewMemo);
        // 아이디(마스킹)
        TableRow tableRowMail = (TableRow) findViewById(R.id.tableRowMail);
        TextView textViewMail = (TextView) findViewById(R.id.textViewMail);
        // 전화번호
        TableRow tableRowPhoneNumber = (TableRow) findViewById(R.id.tableRowPhoneNumber);
        TextView textViewPhoneNumber = (TextView) findViewById(R.id.textViewPhoneNumber);
        ImageView imageViewIcon = (ImageView) findViewById(R.id.imageViewIcon);
        // 휴대폰번호
        TableRow tableRowPhone = (TableRow) findViewById(R.id.tableRowPhone);
        TextView textViewPhone = (TextView) findViewById(R.id.textViewPhone);
        ImageView imageViewPhone = (ImageView) findViewById(R.id.imageViewPhone);
        // 이메일
        TableRow tableRowGoogle = (TableRow) findViewById(R.id.tableRowGoogle);
        TextView textViewGoogle = (TextView) findViewById(R.id.textViewGoogle);
        ImageView imageViewGoogle = (ImageView) findViewById(R.id.imageViewGoogle);

        // 클릭리스너
        imageViewIcon.setOnClickListener(this);
        // The phone, mobile and email texts and their icons share this listener. onClick reads the
        // number or address back from these text views, so an emptied row also disables its
        // action.
        textViewPhoneNumber.setOnClickListener(this);
        imageViewPhone.setOnClickListener(this);
        textViewPhone.setOnClickListener(this);
        imageViewGoogle.setOnClickListener(this);
        textViewGoogle.setOnClickListener(this);

        // Always true here because of the validation above. Each field sits in its own try so one
        // failure does not leave the later rows unfilled.
        if (treeMember != null) {
            try {
                setTextOrHide(null, textViewName, treeMember.name);
            }
            catch (Exception e) {
                if (LogConfig.LOG_ENABLE) {
                    AppLogger.logException(e);
                }
            }
            try {
                setTextOrHide(null, textViewPosition, treeMember.position);
            }
            catch (Exception e) {
                if (LogConfig.LOG_ENABLE) {
                    AppLogger.logException(e);
                }
            }
            try {
                setTextOrHide(null, textViewDepartment, treeMember.fullDeptNames);
            }
            catch (Exception e) {
                if (LogConfig.LOG_ENABLE) {
                    AppLogger.logException(e);
                }
            }
            try {
                setTextOrHide(tableRowMemo, textViewMemo, treeMember.memo);
            }
            catch (Exception e) {
                if (LogConfig.LOG_ENABLE) {
                    AppLogger.logException(e);
                }
            }
            try {

                setTextOrHide(tableRowPhoneNumber, textViewPhoneNumber, treeMember.telephone);
            }
            catch (Exception e) {
                if (LogConfig.LOG_ENABLE) {
                    AppLogger.logException(e);
                }
            }
            try {
                setTextOrHide(tableRowPhone, textViewPhone, treeMember.mobile);
            }
            catch (Exception e) {
                if (LogConfig.LOG_ENABLE) {
                    AppLogger.logException(e);
                }
            }
            try {
                // For phone-style IDs the mail row is hidden by passing an empty string. Otherwise
                // the row shows the user ID as masked by getMailIDMasking.
                if (BrariNorUtil.isPhoneIdById(treeMember.userId)) {
                    setTextOrHide(tableRowMail, textViewMail, "");
                }
                else {
                    setTextOrHide(tableRowMail, textViewMail, BrariNorUtil.getMailIDMasking(treeMember.userId, 3, '*'));
                }
            }
            catch (Exception e) {
                if (LogConfig.LOG_ENABLE) {
                    AppLogger.logException(e);
                }
            }
            try {
                setTextOrHide(tableRowGoogle, textViewGoogle, treeMember.email);
            }
            catch (Exception e) {
                if (LogConfig.LOG_ENABLE) {
                    AppLogger.logException(e);
                }
            }
        }

        // setCompoundDrawables draws with the drawable's existing bounds, so each icon gets its
        // intrinsic size here before use.
        Drawable dwAdd = activity.getResources().getDrawable(2131232348);
        if (dwAdd != null) {
            dwAdd.setBounds(0, 0, dwAdd.getIntrinsicWidth(), dwAdd.getIntrinsicHeight());
        }

        Drawable dwMyself = activity.getResources().getDrawable(2131232364);
        if (dwMyself != null) {
            dwMyself.setBounds(0, 0, dwMyself.getIntrinsicWidth(), dwMyself.getIntrinsicHeight());
        }

        Drawable dwOtherwise = activity.getResources().getDrawable(2131232363);
        if (dwOtherwise != null) {
            dwOtherwise.setBounds(0, 0, dwOtherwise.getIntrinsicWidth(), dwOtherwise.getIntrinsicHeight());
        }

        ((LinearLayout) findViewById(R.id.btnMyTree)).setOnClickListener(this);
        TextView txtBtnMyTree = (TextView) findViewById(R.id.txtBtnMyTree);
        LinearLayout btnAddBuddy = (LinearLayout) findViewById(R.id.btnAddBuddy);
        btnAddBuddy.setOnClickListener(this);

        // Self: the icon sits on top, with the self label at 12sp and add-buddy hidden. Buddy,
        // request or master: the add icon sits on the left at 16sp, with add-buddy hidden. Anyone
        // else: the add icon sits on top at 12sp, with add-buddy shown.
        if (BrariNorUtil.isMySelf(activity, buddy.id)) {
            txtBtnMyTree.setCompoundDrawables(null, dwMyself, null, null);
            txtBtnMyTree.setText(getString(2131954316));
            txtBtnMyTree.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
            btnAddBuddy.setVisibility(View.GONE);
        }
        else {
            if (buddy.isBrariNorBuddy() || buddy.isRequest() || BrariNorUtil.isMaster(activity, buddy.id)) {
                txtBtnMyTree.setCompoundDrawables(dwAdd, null, null, null);
                txtBtnMyTree.setText(getString(2131954033));
                txtBtnMyTree.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
                btnAddBuddy.setVisibility(View.GONE);
            }
            else {
                txtBtnMyTree.setCompoundDrawables(null, dwAdd, null, null);
                txtBtnMyTree.setText(getString(2131954033));
                txtBtnMyTree.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
                btnAddBuddy.setVisibility(View.VISIBLE);
            }
        }

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.drabenia.android.brarinor.uc.action.RESPONSE_FRIENDS");
        filter.addAction("com.drabenia.android.brarinor.uc.action.RESPONSE_TREE_ALARM");
        filter.addAction("com.drabenia.android.brarinor.uc.action.RESPONSE_TREE_MYTREE");

        // Registered last, only after the member passed validation. The receiver is given this
        // activity.
        receiver = new TreeMemberProfileReceiver(this);

        LocalBroadcastManager.getInstance(activity).registerReceiver(receiver, filter);
    }

    /** 텍스트 내용이 없을 때는 레이아웃을 닫는 함수 */
    public static void setTextOrHide(TableRow tableRow, TextView textView, String setText){
        // Null or empty text hides the row and text view and clears the text. Other text shows
        // both. Either view may be null; with a null row, as for name, position and department,
        // only the text view is toggled.
        if(setText != null && !"".equals(setText)){
            if(textView != null){
                textView.setText(setText);
                textView.setVisibility(View.VISIBLE);
            }
            if(tableRow != null){
                tableRow.setVisibility(View.VISIBLE);
            }
        }else{
            if(tableRow != null){
                tableRow.setVisibility(View.GONE);
            }
            if(textView != null){
                textView.setText("");
                textView.setVisibility(View.GONE);
            }
        }
    }

  @Override
  public void onClick(View v) {
      switch (v.getId()) {
      case R.id.btn_add_buddy:
      case R.id.btnAddBuddy:
          // buddy is already set by onCreate, so this only guards against it being cleared later.
          if(buddy == null){
              buddy = new Buddy(2, treeMember.userId, treeMember.cmn, treeMember.name);
          }
          BuddyUtil.showAddBuddyDialog(this, buddy.id);
          break;
      case R.id.btnBack:
      case R.id.layoutBackground:
          finish();
          // Called after finish to set the exit animation.
          this.overridePendingTransition(0, 2130772007);
          break;
      case R.id.txtBtnMyTree:
      case R.id.btnMyTree:
          if(buddy == null){
              buddy = new Buddy(2, treeMember.userId, treeMember.cmn, treeMember.name);
          }
          // Logs the statistic, opens a one-to-one chat with the buddy, then closes the popup.
          StatHelper.sendStat(activity,"/room/from_tree/popup/chat");
          MsgListLauncher.gotoSingleMsgList(this, buddy);
          finish();
          this.overridePendingTransition(0, 2130772007);
          break;
      case R.id.textViewPhoneNumber:
      case R.id.imageViewIcon:
          try {
              // The number is read from the displayed view, not from treeMember. A hidden row has
              // empty text, so nothing is dialed and the popup stays open. The popup closes only
              // after dialing starts.
              String phoneNumberStr = ((TextView) findViewById(R.id.textViewPhoneNumber)).getText().toString();
              if (phoneNumberStr != null && !"".equals(phoneNumberStr)) {
                    AndroidUtil.callDialar(this, true, phoneNumberStr);
                  finish();
              }
          }
          catch (Exception e) {
              if (LogConfig.LOG_ENABLE) {
                  AppLogger.logErrorCause("TreeMemberProfileActivity", e);
              }
          }
          break;
      case R.id.textViewPhone:
      case R.id.imageViewPhone:
          try {
              String phoneStr = ((TextView) findViewById(R.id.textViewPhone)).getText().toString();
              if (phoneStr != null && !"".equals(phoneStr)) {
                    AndroidUtil.callDialar(this, true, phoneStr);
                  finish();
              }
          }
          catch (Exception e) {
              if (LogConfig.LOG_ENABLE) {
                  AppLogger.logErrorCause("TreeMemberProfileActivity", e);
              }
          }
          break;
      case R.id.textViewGoogle:
      case R.id.imageViewGoogle:
          try {
              // Same pattern as the phone rows: the address comes from the text view, and the
              // popup closes only when the text is non-empty.
              String googleStr = ((TextView) findViewById(R.id.textViewGoogle)).getText().toString();
              if (googleStr != null && !"".equals(googleStr)) {
                    AndroidUtil.sendEmail(this, true, googleStr);
                  finish();
              }
          }
          catch (Exception e) {
              if (LogConfig.LOG_ENABLE) {
                  AppLogger.logErrorCause("TreeMemberProfileActivity", e);
              }
          }
          break;
      }
  }

    @Override
    public final void onDestroy() {
        // receiver is null when onCreate returned early. Clearing it after unregistering keeps a
        // second call from unregistering twice.
        if (receiver != null) {
            LocalBroadcastManager.getInstance(activity).unregisterReceiver(receiver);
            receiver = null;
        }
        super.onDestroy();
    }
}
