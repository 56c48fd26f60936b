/*
 * Hosts the vote web pages. On create it sends the user to the intro screen when the first login
 * step is incomplete; otherwise it requests permissions, may show the password lock, sets a close
 * button, listens for room-deleted broadcasts and registers the vote bridge listener and URL
 * filter. Back presses go through confirmExit, which on the vote registration page shows a confirm
 * dialog and elsewhere calls dispatchAction at once. Static helpers let listener classes reach the
 * context, the error dialog and the superclass back handling.
 */
package com.drabenia.android.brarinor.uc3.web;

import app.dialog2.CommonDialog;
import app.dialog2.DialogHelper;

import app.login.DialogClickListener;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.contact2.ViewClickHandler;
import app.file.share.BrariNorUCNavi;
import app.log.AppLogger;
import app.log.LogConfig;
import app.prefs.LoginUtils;

import app.util3.AndroidUtil;

import com.drabenia.android.brarinor.main.BaseActivity;
import com.drabenia.android.brarinor.uc3.setting.PasswordActivity;
import com.drabenia.android.brarinor.uclib.web.WebViewActivity;

import phoneid.listeners.PhoneIdUnregistClickListener;

import webview.CloseButtonListener;
import webview.RoomDeletedReceiver;
import webview.VoteBridgeListener;
import webview.VoteDialogListener;
import webview.VoteErrorListener;

public class VoteWebViewActivity extends WebViewActivity {
   /**
    * javascript: URL template; %1$s is replaced with the argument given to
    * mobileapp_file_choose_result.
    */
   public static final String SCRIPT_FILE_CHOOSE_RESULT = "javascript:mobileapp_file_choose_result(%1$s);";
   /**
    * Returned by getFileChooserType, so the file chooser offers any image MIME type.
    */
   public final String fileChooserType3 = "image/*";
   /**
    * Created at field initialization, so it exists before onCreate registers it.
    */
   public final VoteBridgeListener webViewEventListener = new VoteBridgeListener(this);
   /**
    * Last confirm dialog shown; confirmExit replaces it each time.
    */
   public CommonDialog dialog = null;
   public RoomDeletedReceiver roomDeletedReceiver = null;

   /**
    * isFinishing is checked both before building and right before show, so no dialog is shown on a
    * finishing activity; any exception, including a failed cast of mContext, is only logged when
    * logging is on.
    */
   public static void showErrorDialog(VoteWebViewActivity activity, String roomId) {
      try {
         if(!((Activity)activity.mContext).isFinishing()) {
            AlertDialog.Builder builder = DialogHelper.getAlertDialogBuilder(activity.mContext, 2131951665);
            builder.setMessage(2131954619);
            builder.setCancelable(false);
            builder.setPositiveButton(2131954477, new DialogClickListener(activity, roomId, 12));
            builder.create();
            if(!activity.isFinishing()) {
               builder.show();
            }
         }
      } catch (Exception e) {
         if(LogConfig.LOG_ENABLE) {
            AppLogger.logException(e);
         }
      }

   }

   // Lets helper classes reach the superclass back handling
   public static void onBackPressedSuper(VoteWebViewActivity activity) {
      // Skips this class's onBackPressed, so no confirm dialog is opened.
      activity.superOnBackPressed();
   }

   public static Context contextOf(VoteWebViewActivity activity) {
      return activity.mContext;
   }

   @Override
   public String getFileChooserType() {
      return this.fileChooserType3;
   }

   @Override
   public void onBackPressed() {
      // Every back press is routed through the confirmation check with the action "back".
      this.confirmExit("back");
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.onPortraitMode();
      // When the first login step is incomplete, all setup below is skipped, so no receiver is
      // registered and roomDeletedReceiver stays null.
      if(!LoginUtils.isFirstLIN2Completed(this.mContext)) {
         BrariNorUCNavi.gotoIntroActivity(this.mContext);
      } else {
         BaseActivity.isShowingPermissionActivity = false;
         // onResume clears this flag again before the superclass resumes.
         isShowPermissionsActivity = true;
         this.gotoPermissionReqActivity();
         if(isShowPasswordLock(this.mContext)) {
            BrariNorUCNavi.gotoActivityNotFinish(this.mContext, PasswordActivity.class, 536936448);
         }

         this.titleLayout.setNavigateButton(1, (Integer)null, (Intent)null, new CloseButtonListener(this));
         this.hideOverlayLayout();
         IntentFilter filter = new IntentFilter();
         filter.addAction("com.drabenia.android.brarinor.uc.action.MSG_ROOM_DELETED");
         this.roomDeletedReceiver = new RoomDeletedReceiver(this);
         // Registered locally here and unregistered in onDestroy.
         LocalBroadcastManager.getInstance(this.mContext).registerReceiver(this.roomDeletedReceiver, filter);
         this.setOnWebViewEventListener(this.webViewEventListener);
         this.addUrlFilter("mobileapp://vote/");
         // The vote bridge prefix is registered as a URL filter next to the listener set on the
         // line above.
         this.webChromeClient.setOnUncaughtReferenceError(new VoteErrorListener(this));
      }
   }

   @Override
   public final void onDestroy() {
      // Null when onCreate took the intro path.
      if(this.roomDeletedReceiver != null) {
         LocalBroadcastManager.getInstance(this.mContext).unregisterReceiver(this.roomDeletedReceiver);
      }

      super.onDestroy();
   }

   public static void finishAfterRoomDeleted(VoteWebViewActivity activity, String roomId) {
      // Sends a different action from the one this activity listens for, so it does not receive
      // its own broadcast; the room ID goes in the "RoomID" extra.
      Intent intent = new Intent("com.drabenia.android.brarinor.uc.action.MSG_ROOM_DELETED_CLOSE");
      intent.putExtra("RoomID", roomId);
      LocalBroadcastManager.getInstance(activity.mContext).sendBroadcast(intent);
      activity.finish();
   }

   @Override
   public final void onResume() {
      // Cleared before super.onResume so the superclass sees the permission screen as no longer
      // showing.
      isShowPermissionsActivity = false;
      super.onResume();
   }

   @Override
   public final void setDownloadHandler(Context context, WebView view) {
   }

   // Asks for confirmation before leaving the vote registration page
   public final void confirmExit(String action) {
      // getUrl may return null; then no dialog is shown and the action runs at once.
      String url = this.webView.getUrl();
      try {
         // Example: ".../RegisterVoteInfo.do?vote_id=5" shows the first title and message pair,
         // ".../RegisterVoteInfo.do" the second, and any other page runs dispatchAction directly.
         if(url != null && url.contains("RegisterVoteInfo.do")) {
            String title;
            String message;
            if(url.contains("vote_id")) {
               title = this.getString(2131955244);
               message = this.getString(2131955243);
               this.dialog = new CommonDialog(this.mContext, title, message);
               // The listener gets the same action so confirming can carry it out.
               this.dialog.setDialogButtonClickListener(new VoteDialogListener(this, action));
               this.dialog.show();
            } else {
               title = this.getString(2131955247);
               message = this.getString(2131955246);
               this.dialog = new CommonDialog(this.mContext, title, message);
               this.dialog.setDialogButtonClickListener(new VoteDialogListener(this, action));
               this.dialog.show();
            }
         } else {
            this.dispatchAction(action);
         }
      } catch (Exception e) {
         if(LogConfig.LOG_ENABLE) {
            AppLogger.logException(e);
         }
      }

   }

   public final void dispatchAction(String action) {
      // Actions are compared ignoring case and an unknown action does nothing; "back" calls the
      // superclass directly and so bypasses confirmExit.
      if("back".equalsIgnoreCase(action)) {
         super.onBackPressed();
      } else if("close".equalsIgnoreCase(action)) {
         try {
            // A keyboard-hiding failure is only logged; finish still runs.
            AndroidUtil.hideKeyboard((Activity)this.mContext);
         } catch (Exception e) {
            if(LogConfig.LOG_ENABLE) {
               AppLogger.logException(e);
            }
         }

         this.finish();
      } else if("list".equalsIgnoreCase(action)) {
         // Asks the page to run its mobileapp_list function.
         this.webView.loadUrl("javascript:mobileapp_list();");
      }

   }

   public final void updateOptionButton(String first, String second, String third) {
      // Any one of the three arguments equal to "list", ignoring case, shows the list option
      // button; otherwise the option button gets no icon, text or description resources.
      if("list".equalsIgnoreCase(first) || "list".equalsIgnoreCase(second) || "list".equalsIgnoreCase(third)) {
         this.titleLayout.setOptionButton(new ViewClickHandler(this, 15), 2131230986, (Integer)null, 2131954247);
      } else {
         this.titleLayout.setOptionButton(new PhoneIdUnregistClickListener(2), (Integer)null, (Integer)null, (Integer)null);
      }

   }

   /**
    * Wraps super.onBackPressed so the static helper can trigger it from outside the class.
    */
   private void superOnBackPressed() {
      super.onBackPressed();
   }
}
