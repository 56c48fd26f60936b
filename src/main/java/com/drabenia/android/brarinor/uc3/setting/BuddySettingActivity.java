package com.drabenia.android.brarinor.uc3.setting;

import app.dialog2.ConfirmCancelClickListener;
import app.dialog2.DialogClickListener;
import app.dialog2.DialogDismissListener;
import app.dialog2.DialogHelper;
import app.log.AppLogger;
import app.log.LogConfig;
import app.action.ErrorMessages;
import app.buddy3.BuddyManager;
import app.contact2.BasicSearchSwitchListener;
import app.contact2.BuddyAutoAddSwitchListener;
import app.contact2.BuddyAutoSyncSwitchListener;
import app.contact2.BuddyClickListener;
import app.contact2.BuddyContactSwitchListener;
import app.contact2.BuddyDialogClickListener;
import app.contact2.BuddyDialogListenerA;
import app.contact2.BuddySettingReceiver;
import app.contact2.ContactSync;
import app.contact2.RecommendSwitchListener;
import app.prefs.NotificationSettings;
import app.prefs.PrefManager;
import app.prefs.SettingsManager;
import app.util3.AndroidUtil;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.uc3.buddy.BuddyBlockActivity;
import com.drabenia.android.brarinor.uc3.buddy.BuddyHiddenActivity;
import com.drabenia.android.brarinor.uc3.common.activity.PasswordLockActivity;
import com.drabenia.android.brarinor.uc3.common.view.TitleLayout;
import com.drabenia.android.brarinor.uc3.setting.layout.SettingItemView;
import com.drabenia.android.brarinor.uclib.dialog.RegOptConfirmDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Settings screen for buddy options. Each change goes out as a REQUEST_SETTING broadcast and the
 * reply comes back as RESPONSE_SETTING. Replies are only received between onResume and onPause.
 */
public class BuddySettingActivity extends PasswordLockActivity implements View.OnClickListener {
   public static final int DEFAULT_MODE = 0;
   public final ContactSync contactSync = new ContactSync();
   public String[] friendListModes = null;
   public String[] friendListModes2 = null;
   public SettingItemView friendListTextView;
   public SettingItemView friendListTextView2;
   public SettingItemView basicSearchView = null;
   public SettingItemView recommendView = null;
   public SettingItemView contactView = null;
   public SettingItemView autoAddView = null;
   public SettingItemView autoSyncView = null;
   public SettingItemView phoneBookSyncView = null;
   public RegOptConfirmDialog regOptDialog = null;
   public boolean isSyncRequested = false;
   public BuddySettingReceiver buddySettingReceiver = null;

   /**
    * The index comes from the single-choice dialog and must lie in 0..4, the length of
    * friendListModes. The preference is saved before the label changes, so the label never shows
    * an unsaved mode.
    */
   public static void applyFriendListTextMode(BuddySettingActivity var0, DialogInterface var1, int var2) {
      SettingsManager.getInstance(var0.mContext).setPrefFriendListViewTextMode(var0.mContext, var2);
      if (var0.friendListTextView != null) {
         var0.friendListTextView.setLeftText(var0.friendListModes[var2]);
      }

      var1.dismiss();
   }

   /**
    * Same as above for the second list, where the index must lie in 0..2.
    */
   public static void applyFriendListTextMode2(BuddySettingActivity var0, DialogInterface var1, int var2) {
      SettingsManager.getInstance(var0.mContext).setPrefFriendListView2TextMode(var0.mContext, var2);
      if (var0.friendListTextView2 != null) {
         var0.friendListTextView2.setLeftText(var0.friendListModes2[var2]);
      }

      var1.dismiss();
   }

   /**
    * Dispatches a RESPONSE_SETTING reply by its ACTION_COMMAND. A missing RESULT_CODE defaults to
    * 100, which counts as success, so no toast appears. Any exception is swallowed and logged only
    * when LOG_ENABLE is set, so a bad reply never reaches the caller.
    */
   public static void handleSettingResponse(BuddySettingActivity var0, Intent var1) {
      if (var1 != null) {
         try {
            String var3 = var1.getAction();
            String var2 = var1.getStringExtra("ACTION_COMMAND");
            // Replies with any other action, or without a command, are ignored.
            if (var3 != null && var2 != null && "com.drabenia.android.brarinor.uc.action.RESPONSE_SETTING".compareTo(var3) == 0) {
               Context var5;
               if ("GET_PROFILE".equals(var2)) {
                  var0.refreshSettings();
               } else {
                  int var4;
                  Context var7;
                  boolean var8;
                  if ("SETTING_CHANGE_FRIEND_SEARCH".equals(var2)) {
                     var4 = var1.getIntExtra("RESULT_CODE", 100);
                     if (var4 != 100) {
                        var5 = var0.mContext;
                        var0.showToast(ErrorMessages.getMessage(var5, var4));
                     }

                     var0.refreshSettings();
                     // Read after refreshSettings. When basic search ended up off, the cached
                     // recommended buddies are cleared.
                     var8 = SettingsManager.getInstance(var0.mContext).getSettings(var0.mContext).mBasicSearchFlag;
                     if (!var8) {
                        var7 = var0.mContext;
                        BuddyManager.getInstance(var7).clearRecommendedBuddies();
                     }
                  } else {
                     if ("SETTING_CHANGE_RECOMMEND_SEARCH".equals(var2)) {
                        var4 = var1.getIntExtra("RESULT_CODE", 100);
                        if (var4 != 100) {
                           var5 = var0.mContext;
                           var0.showToast(ErrorMessages.getMessage(var5, var4));
                        }

                        var0.refreshSettings();
                        // Recommended buddies are kept only while recommendation stays allowed.
                        var8 = SettingsManager.getInstance(var0.mContext).getSettings(var0.mContext).mAllowRecommend;
                        if (var8) {
                           return;
                        }

                        var7 = var0.mContext;
                        BuddyManager.getInstance(var7).clearRecommendedBuddies();
                        return;
                     }

                     if ("SETTING_AGREE_PHONE_CONTACT".equals(var2)) {
                        var4 = var1.getIntExtra("RESULT_CODE", 100);
                        if (var4 != 100) {
                           var5 = var0.mContext;
                           var0.showToast(ErrorMessages.getMessage(var5, var4));
                        }

                        // The agree flag is copied into the auto-sync setting before
                        // refreshSettings reads it. Otherwise the auto-sync switch and the sync
                        // row would still show the old state.
                        var8 = SettingsManager.getInstance(var0.mContext).isAgreePhoneContact(var0.mContext);
                        SettingsManager var9 = SettingsManager.getInstance(var0.mContext);
                        var7 = var0.mContext;
                        var9.setPhoneAddrAutoSyncNew(var7, var8);
                        var0.refreshSettings();
                     } else if ("SETTING_CHANGE_AUTO_ADD_BUDDY".equals(var2)) {
                        var4 = var1.getIntExtra("RESULT_CODE", 100);
                        if (var4 != 100) {
                           var5 = var0.mContext;
                           var0.showToast(ErrorMessages.getMessage(var5, var4));
                        }

                        var0.refreshSettings();
                     } else if ("SETTING_PHONE_BOOK_RELOAD".equals(var2)) {
                        var4 = var1.getIntExtra("RESULT_CODE", 100);
                        // The flag is cleared on success and on failure alike, so the next tap can
                        // request a sync again.
                        var0.isSyncRequested = false;
                        if (var4 == 100) {
                           var0.updateSyncDesc(0);
                        } else {
                           var0.updateSyncDesc(1);
                        }
                     } else if ("SETTING_CONTACT_FRIENDS_INIT".equals(var2)) {
                        var4 = var1.getIntExtra("RESULT_CODE", 100);
                        // Closes the progress dialog opened by requestContactFriendsInit, whatever
                        // the result.
                        var0.closeProgressDialog();
                        if (var4 == 100) {
                           var0.showToast(2131954822);
                           var0.updateSyncDesc(0);
                        } else {
                           var0.showToast(2131954820);
                        }
                     }
                  }
               }
            }

         } catch (Exception var6) {
            if (LogConfig.LOG_ENABLE) {
               AppLogger.logException(var6);
            }

         }
      }
   }

   /**
    * Turning agreement on first asks for confirmation in a dialog. Turning it off sends the
    * request right away.
    */
   public static void onPhoneContactAgreeChanged(BuddySettingActivity var0, boolean var1) {
      if (var1) {
         BuddyDialogListenerA var2 = new BuddyDialogListenerA(var0);
         var0.regOptDialog = new RegOptConfirmDialog(var0.mContext);
         var0.regOptDialog.setDialogButtonClickListener(var2);
         var0.regOptDialog.show();
      } else {
         var0.requestCprf(false);
      }
   }

   public static void requestChangeBasicSearch(BuddySettingActivity var0, boolean var1) {
      if (!AndroidUtil.isNetworkConnected(var0.mContext)) {
         var0.showToast(2131953480);
      } else {
         Intent var2 = new Intent("com.drabenia.android.brarinor.uc.action.REQUEST_SETTING");
         var2.putExtra("ACTION_COMMAND", "SETTING_CHANGE_FRIEND_SEARCH");
         var2.putExtra("IsAllow", var1);
         LocalBroadcastManager.getInstance(var0.mContext).sendBroadcast(var2);
      }
   }

   public static void requestChangeRecommendSearch(BuddySettingActivity var0, boolean var1) {
      if (!AndroidUtil.isNetworkConnected(var0.mContext)) {
         var0.showToast(2131953480);
      } else {
         Intent var2 = new Intent("com.drabenia.android.brarinor.uc.action.REQUEST_SETTING");
         var2.putExtra("ACTION_COMMAND", "SETTING_CHANGE_RECOMMEND_SEARCH");
         var2.putExtra("IsAllow", var1);
         LocalBroadcastManager.getInstance(var0.mContext).sendBroadcast(var2);
      }
   }

   public static void requestContactFriendsInit(BuddySettingActivity var0) {
      // Silently does nothing while a send is already in progress.
      if (!var0.mIsSending) {
         if (!AndroidUtil.isNetworkConnected(var0.mContext)) {
            var0.showToast(2131953480);
         } else {
            var0.showProgressDialog();
            Intent var1 = new Intent("com.drabenia.android.brarinor.uc.action.REQUEST_SETTING");
            var1.putExtra("ACTION_COMMAND", "SETTING_CONTACT_FRIENDS_INIT");
            LocalBroadcastManager var2 = LocalBroadcastManager.getInstance(var0.mContext);
            var2.sendBroadcast(var1);
         }
      }
   }

   public static void requestPhoneBookSync(BuddySettingActivity var0) {
      // This guard blocks repeat sync requests until a SETTING_PHONE_BOOK_RELOAD reply clears the
      // flag. If that reply never arrives, taps stay ignored until the screen resumes.
      if (!var0.isSyncRequested) {
         if (!AndroidUtil.isNetworkConnected(var0.mContext)) {
            var0.showToast(2131953480);
         } else {
            var0.updateSyncDesc(2);
            var0.contactSync.broadcastSyncContactForce(var0.mContext);
            // The flag is set only after the broadcast, so an offline tap leaves it false and the
            // user can retry.
            var0.isSyncRequested = true;
         }
      }
   }

   /**
    * 0 is View.VISIBLE and 8 is View.GONE. A hidden row gives up its layout space.
    */
   public static void setVisible(View var0, boolean var1) {
      int var2;
      if (var1) {
         var2 = 0;
      } else {
         var2 = 8;
      }

      var0.setVisibility(var2);
   }

   /**
    * Expects the views assigned in onCreate to be in place, otherwise a NullPointerException
    * follows. Recommend and contact rows show only with basic search on. Auto add and auto sync
    * also need phone contact agreement. Manual sync additionally needs auto sync off. Always ends
    * in sync state 0, which replaces any in-progress text.
    */
   public final void refreshSettings() {
      NotificationSettings var17 = SettingsManager.getInstance(this.mContext).getSettings(this.mContext);
      boolean var13 = var17.mBasicSearchFlag;
      boolean var12 = var17.mAllowRecommend;
      boolean var10 = SettingsManager.getInstance(this.mContext).isAgreePhoneContact(this.mContext);
      boolean var9 = SettingsManager.getInstance(this.mContext).isAutoAddBuddy(this.mContext);
      // Auto sync is stored as a string, and only "Y" counts as on. Null or any other value is
      // off.
      boolean var11 = "Y".equals(var17.mPhoneAddrAutoSyncNew);
      boolean var8 = var17.mLocalFindFriends;
      boolean var15;
      if (var13 && var10) {
         var15 = true;
      } else {
         var15 = false;
      }

      boolean var16;
      if (var13 && var10) {
         var16 = true;
      } else {
         var16 = false;
      }

      boolean var6;
      if (var13 && var10 && !var11) {
         var6 = true;
      } else {
         var6 = false;
      }

      boolean var18 = var13 && var10;
      if (LogConfig.LOG_ENABLE) {
         AppLogger.logErrorValues("동기화", "agreePhoneContact=", var10, ", autoAddBuddy=", var9, ", autoSync=", var11);
         AppLogger.logDebug("동기화", "localFindFriend=", var8);
         AppLogger.logDebug("동기화", "showRecommend=", var13, ", showAutoAddBuddy=", var15, ", showAutoAddrSync=", var16, ", showAddrSync=", var6, ", showAddrInit=", var18);
      }

      this.basicSearchView.setCheck(var13);
      this.recommendView.setCheck(var12);
      this.contactView.setCheck(var10);
      this.autoAddView.setCheck(var9);
      this.autoSyncView.setCheck(var11);
      setVisible(this.recommendView, var13);
      setVisible(this.contactView, var13);
      setVisible(this.autoAddView, var15);
      setVisible(this.autoSyncView, var16);
      setVisible(this.phoneBookSyncView, var6);
      this.updateSyncDesc(0);
   }

   public final void requestCprf(boolean var1) {
      if (!AndroidUtil.isNetworkConnected(this.mContext)) {
         this.showToast(2131953480);
      } else {
         ContactSync var3 = this.contactSync;
         Context var2 = this.mContext;
         var3.requestBroadcastCPRF(var2, var1, false);
      }
   }

   public final void requestChangeAutoAddBuddy(boolean var1) {
      if (!AndroidUtil.isNetworkConnected(this.mContext)) {
         this.showToast(2131953480);
      } else {
         // The current stored agreement is sent along with the requested value, not the switch
         // state.
         boolean var2 = SettingsManager.getInstance(this.mContext).isAgreePhoneContact(this.mContext);
         Intent var3 = new Intent("com.drabenia.android.brarinor.uc.action.REQUEST_SETTING");
         var3.putExtra("ACTION_COMMAND", "SETTING_CHANGE_AUTO_ADD_BUDDY");
         var3.putExtra("IsAgreePhoneContact", var2);
         var3.putExtra("IsAllowAutoAddBuddy", var1);
         LocalBroadcastManager var4 = LocalBroadcastManager.getInstance(this.mContext);
         var4.sendBroadcast(var3);
      }
   }

   public final void showConfirmDialog(String var1, String var2, DialogClickListener var3) {
      this.mAlertDialog = DialogHelper.getAlertDialog(this.mContext, var1, var2);
      // Both isFinishing checks keep the dialog from being shown on a finishing activity, which
      // would fail to attach a window. -1 and -2 are the positive and negative buttons.
      if (this.mAlertDialog != null && !this.isFinishing()) {
         this.mAlertDialog.setButton(-1, this.getString(2131954477), new ConfirmCancelClickListener(var3, 2));
         this.mAlertDialog.setButton(-2, this.getString(2131951758), new ConfirmCancelClickListener(var3, 3));
         this.mAlertDialog.setOnDismissListener(new DialogDismissListener(var3, 1));
         if (!this.isFinishing()) {
            this.mAlertDialog.show();
         }
      }

   }

   public final void updateSyncDesc(int var1) {
      // Sync description states: 0 shows the last success time, 1 shows the failure text and stops
      // the animation, 2 shows the in-progress text. Any other value changes nothing.
      if (var1 != 0) {
         if (var1 != 1) {
            if (var1 == 2) {
               this.phoneBookSyncView.setDesc(this.getString(2131954824));
            }
         } else {
            this.phoneBookSyncView.setDesc(this.getString(2131954817));
            this.phoneBookSyncView.clearAnimation();
         }
      } else {
         SettingItemView var5 = this.phoneBookSyncView;
         long var3 = PrefManager.getInstance().getPhoneBookSyncSuccessTime(this.mContext);
         String var6;
         // -1 means no successful sync has been recorded yet.
         if (var3 == -1L) {
            var6 = this.getString(2131954825);
         } else {
            Calendar var8 = Calendar.getInstance();
            var8.setTimeInMillis(var3);
            // The pattern has no leading zeros in month, day or hour and uses a 12-hour clock with
            // the locale's AM/PM marker. Minutes are always two digits, as in 9:05.
            var6 = this.getString(2131954823, new Object[]{(new SimpleDateFormat("yyyy.M.d a h:mm")).format(var8.getTime())});
         }

         var5.setDesc(var6);
      }

   }

   @Override
   public void onClick(View var1) {
      switch(var1.getId()) {
      case R.id.buddy_block_setting:
         this.startActivity(new Intent(this, BuddyBlockActivity.class));
         break;
      case R.id.buddy_friendlist_text_mode:
         // Any open dialog is closed first, so mAlertDialog only ever refers to one dialog. The
         // saved mode is preselected.
         this.closeAlertDialog();
         SettingsManager var5 = SettingsManager.getInstance(this.mContext);
         Context var2 = this.mContext;
         int var4 = var5.getPrefFriendListViewTextMode(var2);
         var2 = this.mContext;
         AlertDialog.Builder var3 = DialogHelper.getAlertDialogBuilder(var2, 2131954811);
         var3.setSingleChoiceItems(this.friendListModes, var4, new BuddyDialogClickListener(this, 0));
         if (!this.isFinishing()) {
            this.mAlertDialog = var3.create();
            this.mAlertDialog.show();
         }
         break;
      case R.id.buddy_friendlist_text_mode_byrelation:
         this.closeAlertDialog();
         var5 = SettingsManager.getInstance(this.mContext);
         var2 = this.mContext;
         var4 = var5.getPrefFriendListView2TextMode(var2);
         var2 = this.mContext;
         var3 = DialogHelper.getAlertDialogBuilder(var2, 2131954812);
         var3.setSingleChoiceItems(this.friendListModes2, var4, new BuddyDialogClickListener(this, 1));
         if (!this.isFinishing()) {
            this.mAlertDialog = var3.create();
            this.mAlertDialog.show();
         }
         break;
      case R.id.buddy_hidden_setting:
         this.startActivity(new Intent(this, BuddyHiddenActivity.class));
      }

   }

   @Override
   public final void onCreate(Bundle var1) {
      super.onCreate(var1);
      this.friendListModes = new String[]{this.getString(2131954803), this.getString(2131954804), this.getString(2131954808), this.getString(2131954809), this.getString(2131954810)};
      this.friendListModes2 = new String[]{this.getString(2131954805), this.getString(2131954806), this.getString(2131954807)};
      this.setContentView(2131493299);
      TitleLayout var2 = (TitleLayout)this.findViewById(R.id.titleLayout);
      var2.setTitle(0, null, 2131954786);
      var2.setNavigateButton(0, null, null, null);
      ((SettingItemView)this.findViewById(R.id.buddy_block_setting)).setOnClickListener(this);
      ((SettingItemView)this.findViewById(R.id.buddy_hidden_setting)).setOnClickListener(this);
      this.friendListTextView = (SettingItemView)this.findViewById(R.id.buddy_friendlist_text_mode);
      this.friendListTextView.setOnClickListener(this);
      this.friendListTextView2 = (SettingItemView)this.findViewById(R.id.buddy_friendlist_text_mode_byrelation);
      this.friendListTextView2.setOnClickListener(this);
      int var3 = SettingsManager.getInstance(this.mContext).getPrefFriendListViewTextMode(this.mContext);
      this.friendListTextView.setLeftText(this.friendListModes[var3]);
      var3 = SettingsManager.getInstance(this.mContext).getPrefFriendListView2TextMode(this.mContext);
      this.friendListTextView2.setLeftText(this.friendListModes2[var3]);
      this.basicSearchView = (SettingItemView)this.findViewById(R.id.basic_search_setting);
      this.basicSearchView.setOnItemClickListener(new BasicSearchSwitchListener(this));
      this.recommendView = (SettingItemView)this.findViewById(R.id.recommend_setting);
      this.recommendView.setOnItemClickListener(new RecommendSwitchListener(this));
      this.contactView = (SettingItemView)this.findViewById(R.id.contact_setting);
      this.contactView.setOnItemClickListener(new BuddyContactSwitchListener(this));
      this.autoAddView = (SettingItemView)this.findViewById(R.id.auto_add_friend_setting);
      this.autoAddView.setOnItemClickListener(new BuddyAutoAddSwitchListener(this));
      this.autoSyncView = (SettingItemView)this.findViewById(R.id.address_auto_sync_setting);
      this.autoSyncView.setOnItemClickListener(new BuddyAutoSyncSwitchListener(this));
      this.phoneBookSyncView = (SettingItemView)this.findViewById(R.id.contact_sync_setting);
      this.phoneBookSyncView.setOnClickListener(new BuddyClickListener(this, 0));
      ((SettingItemView)this.findViewById(R.id.contact_init_setting)).setOnClickListener(new BuddyClickListener(this, 1));
   }

   @Override
   public final void onPause() {
      super.onPause();
      // Unregistering and nulling here means replies arriving while paused are dropped. onResume
      // re-registers and refreshes to catch up.
      if (this.buddySettingReceiver != null) {
         LocalBroadcastManager var2 = LocalBroadcastManager.getInstance(this.mContext);
         var2.unregisterReceiver(this.buddySettingReceiver);
         this.buddySettingReceiver = null;
      }

   }

   @Override
   public final void onResume() {
      super.onResume();
      IntentFilter var1 = new IntentFilter("com.drabenia.android.brarinor.uc.action.RESPONSE_SETTING");
      this.buddySettingReceiver = new BuddySettingReceiver(this);
      LocalBroadcastManager var2 = LocalBroadcastManager.getInstance(this.mContext);
      var2.registerReceiver(this.buddySettingReceiver, var1);
      // Refresh comes after registration, so a reply sent during the refresh is not missed and
      // changes made while paused show up.
      this.isSyncRequested = false;
      this.refreshSettings();
   }
}
