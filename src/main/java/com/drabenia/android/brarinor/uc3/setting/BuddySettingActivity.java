/*
 * Runs a settings screen for buddy options and keeps its rows in step with stored settings. Each
 * change is sent as a local broadcast with action REQUEST_SETTING and an ACTION_COMMAND extra.
 * Replies come back as RESPONSE_SETTING broadcasts to a receiver that exists only between onResume
 * and onPause, and they are handled by handleSettingResponse. That handler shows error toasts,
 * calls refreshSettings to re-check and show or hide rows from stored values, and updates the
 * phone-book sync description. The static helpers take the activity as an explicit first argument
 * and work on its fields and inherited members.
 */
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

public class BuddySettingActivity extends PasswordLockActivity implements View.OnClickListener {
   public static final int DEFAULT_MODE = 0;
   /**
    * Sends the forced phone-book sync and the contact agreement (CPRF) request; one instance lives
    * for the whole activity.
    */
   public final ContactSync contactSync = new ContactSync();
   /**
    * Labels for the first friend-list text mode, filled in onCreate with five entries; the stored
    * mode is used directly as an index here, so it must be 0 to 4.
    */
   public String[] friendListModes = null;
   /**
    * Labels for the by-relation text mode, three entries, so the stored mode must be 0 to 2.
    */
   public String[] friendListModes2 = null;
   public SettingItemView friendListTextView;
   public SettingItemView friendListTextView2;
   public SettingItemView basicSearchView = null;
   public SettingItemView recommendView = null;
   public SettingItemView contactView = null;
   public SettingItemView autoAddView = null;
   public SettingItemView autoSyncView = null;
   public SettingItemView phoneBookSyncView = null;
   /**
    * Confirmation dialog shown when the phone contact agreement is switched on; it is created
    * again on each switch-on.
    */
   public RegOptConfirmDialog regOptDialog = null;
   /**
    * Set to true after a forced sync broadcast. It is cleared by the SETTING_PHONE_BOOK_RELOAD
    * reply and by onResume.
    */
   public boolean isSyncRequested = false;
   /**
    * Non-null only while registered with LocalBroadcastManager, that is from onResume until
    * onPause.
    */
   public BuddySettingReceiver buddySettingReceiver = null;

   /**
    * Saves the chosen mode, shows its label on the row, then closes the choice dialog. The same
    * int is both the stored value and the index into friendListModes, so the list order and the
    * stored values must match.
    */
   public static void applyFriendListTextMode(BuddySettingActivity activity, DialogInterface dialog, int mode) {
      SettingsManager.getInstance(activity.mContext).setPrefFriendListViewTextMode(activity.mContext, mode);
      if (activity.friendListTextView != null) {
         activity.friendListTextView.setLeftText(activity.friendListModes[mode]);
      }

      dialog.dismiss();
   }

   /**
    * Same steps as applyFriendListTextMode, but for the by-relation setting and the
    * friendListModes2 labels.
    */
   public static void applyFriendListTextMode2(BuddySettingActivity activity, DialogInterface dialog, int mode) {
      SettingsManager.getInstance(activity.mContext).setPrefFriendListView2TextMode(activity.mContext, mode);
      if (activity.friendListTextView2 != null) {
         activity.friendListTextView2.setLeftText(activity.friendListModes2[mode]);
      }

      dialog.dismiss();
   }

   /**
    * Routes a settings reply by its ACTION_COMMAND. Commands it does not know and other actions
    * are ignored, and any exception is swallowed and only logged when logging is on.
    */
   public static void handleSettingResponse(BuddySettingActivity activity, Intent intent) {
      if (intent != null) {
         try {
            String action = intent.getAction();
            String command = intent.getStringExtra("ACTION_COMMAND");
            // compareTo returning 0 means the action string matches exactly; a missing command or
            // action skips everything.
            if (action != null && command != null && "com.drabenia.android.brarinor.uc.action.RESPONSE_SETTING".compareTo(action) == 0) {
               Context toastContext;
               if ("GET_PROFILE".equals(command)) {
                  activity.refreshSettings();
               } else {
                  int resultCode;
                  Context context;
                  boolean enabled;
                  if ("SETTING_CHANGE_FRIEND_SEARCH".equals(command)) {
                     // A missing RESULT_CODE defaults to 100, the success value, so a reply
                     // without the extra counts as success and shows no toast.
                     resultCode = intent.getIntExtra("RESULT_CODE", 100);
                     if (resultCode != 100) {
                        toastContext = activity.mContext;
                        activity.showToast(ErrorMessages.getMessage(toastContext, resultCode));
                     }

                     // The refresh runs even after an error, so the toggle goes back to whatever
                     // is stored rather than what the user tapped.
                     activity.refreshSettings();
                     enabled = SettingsManager.getInstance(activity.mContext).getSettings(activity.mContext).mBasicSearchFlag;
                     // Turning basic search off also empties the recommended buddy list held by
                     // BuddyManager.
                     if (!enabled) {
                        context = activity.mContext;
                        BuddyManager.getInstance(context).clearRecommendedBuddies();
                     }
                  } else {
                     if ("SETTING_CHANGE_RECOMMEND_SEARCH".equals(command)) {
                        resultCode = intent.getIntExtra("RESULT_CODE", 100);
                        if (resultCode != 100) {
                           toastContext = activity.mContext;
                           activity.showToast(ErrorMessages.getMessage(toastContext, resultCode));
                        }

                        activity.refreshSettings();
                        enabled = SettingsManager.getInstance(activity.mContext).getSettings(activity.mContext).mAllowRecommend;
                        // When recommendations are still allowed the list is kept; otherwise it is
                        // cleared. Both paths return, which skips the rest of the chain.
                        if (enabled) {
                           return;
                        }

                        context = activity.mContext;
                        BuddyManager.getInstance(context).clearRecommendedBuddies();
                        return;
                     }

                     if ("SETTING_AGREE_PHONE_CONTACT".equals(command)) {
                        resultCode = intent.getIntExtra("RESULT_CODE", 100);
                        if (resultCode != 100) {
                           toastContext = activity.mContext;
                           activity.showToast(ErrorMessages.getMessage(toastContext, resultCode));
                        }

                        // Auto-sync is forced to match the stored agreement before the refresh: if
                        // the agreement is now false, auto-sync is set off too, and the refreshed
                        // toggles show both.
                        enabled = SettingsManager.getInstance(activity.mContext).isAgreePhoneContact(activity.mContext);
                        SettingsManager settingsManager = SettingsManager.getInstance(activity.mContext);
                        context = activity.mContext;
                        settingsManager.setPhoneAddrAutoSyncNew(context, enabled);
                        activity.refreshSettings();
                     } else if ("SETTING_CHANGE_AUTO_ADD_BUDDY".equals(command)) {
                        resultCode = intent.getIntExtra("RESULT_CODE", 100);
                        if (resultCode != 100) {
                           toastContext = activity.mContext;
                           activity.showToast(ErrorMessages.getMessage(toastContext, resultCode));
                        }

                        activity.refreshSettings();
                     } else if ("SETTING_PHONE_BOOK_RELOAD".equals(command)) {
                        resultCode = intent.getIntExtra("RESULT_CODE", 100);
                        // The reply clears the guard whether the sync worked or not. Code 100
                        // shows the last success time (state 0); any other code uses state 1.
                        activity.isSyncRequested = false;
                        if (resultCode == 100) {
                           activity.updateSyncDesc(0);
                        } else {
                           activity.updateSyncDesc(1);
                        }
                     } else if ("SETTING_CONTACT_FRIENDS_INIT".equals(command)) {
                        resultCode = intent.getIntExtra("RESULT_CODE", 100);
                        // Closes the progress dialog opened by requestContactFriendsInit. On
                        // success it also redraws the sync description from the stored success
                        // time.
                        activity.closeProgressDialog();
                        if (resultCode == 100) {
                           activity.showToast(2131954822);
                           activity.updateSyncDesc(0);
                        } else {
                           activity.showToast(2131954820);
                        }
                     }
                  }
               }
            }

         } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
               AppLogger.logException(e);
            }

         }
      }
   }

   /**
    * Switching on goes through RegOptConfirmDialog, whose listener decides what follows. Switching
    * off sends requestCprf(false) at once, with no confirmation.
    */
   public static void onPhoneContactAgreeChanged(BuddySettingActivity activity, boolean isChecked) {
      if (isChecked) {
         BuddyDialogListenerA dialogListener = new BuddyDialogListenerA(activity);
         activity.regOptDialog = new RegOptConfirmDialog(activity.mContext);
         activity.regOptDialog.setDialogButtonClickListener(dialogListener);
         activity.regOptDialog.show();
      } else {
         activity.requestCprf(false);
      }
   }

   /**
    * When offline, a toast is shown and nothing is sent. The row's check is not touched here; it
    * only changes when the reply triggers refreshSettings.
    */
   public static void requestChangeBasicSearch(BuddySettingActivity activity, boolean isAllow) {
      if (!AndroidUtil.isNetworkConnected(activity.mContext)) {
         activity.showToast(2131953480);
      } else {
         Intent intent = new Intent("com.drabenia.android.brarinor.uc.action.REQUEST_SETTING");
         intent.putExtra("ACTION_COMMAND", "SETTING_CHANGE_FRIEND_SEARCH");
         intent.putExtra("IsAllow", isAllow);
         LocalBroadcastManager.getInstance(activity.mContext).sendBroadcast(intent);
      }
   }

   /**
    * Same flow as requestChangeBasicSearch, with the SETTING_CHANGE_RECOMMEND_SEARCH command.
    */
   public static void requestChangeRecommendSearch(BuddySettingActivity activity, boolean isAllow) {
      if (!AndroidUtil.isNetworkConnected(activity.mContext)) {
         activity.showToast(2131953480);
      } else {
         Intent intent = new Intent("com.drabenia.android.brarinor.uc.action.REQUEST_SETTING");
         intent.putExtra("ACTION_COMMAND", "SETTING_CHANGE_RECOMMEND_SEARCH");
         intent.putExtra("IsAllow", isAllow);
         LocalBroadcastManager.getInstance(activity.mContext).sendBroadcast(intent);
      }
   }

   /**
    * Does nothing while the inherited mIsSending flag is set. The progress dialog goes up before
    * the broadcast and stays until the SETTING_CONTACT_FRIENDS_INIT reply closes it.
    */
   public static void requestContactFriendsInit(BuddySettingActivity activity) {
      if (!activity.mIsSending) {
         if (!AndroidUtil.isNetworkConnected(activity.mContext)) {
            activity.showToast(2131953480);
         } else {
            activity.showProgressDialog();
            Intent intent = new Intent("com.drabenia.android.brarinor.uc.action.REQUEST_SETTING");
            intent.putExtra("ACTION_COMMAND", "SETTING_CONTACT_FRIENDS_INIT");
            LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(activity.mContext);
            broadcastManager.sendBroadcast(intent);
         }
      }
   }

   public static void requestPhoneBookSync(BuddySettingActivity activity) {
      // This guard blocks repeat sync requests until a SETTING_PHONE_BOOK_RELOAD reply clears the
      // flag. If that reply never arrives, taps stay ignored until the screen resumes.
      if (!activity.isSyncRequested) {
         if (!AndroidUtil.isNetworkConnected(activity.mContext)) {
            activity.showToast(2131953480);
         } else {
            // The state 2 description is shown while the request is outstanding. The flag is set
            // only after the broadcast call returns.
            activity.updateSyncDesc(2);
            activity.contactSync.broadcastSyncContactForce(activity.mContext);
            activity.isSyncRequested = true;
         }
      }
   }

   /**
    * GONE rather than INVISIBLE, so hidden rows take no space in the layout.
    */
   public static void setVisible(View view, boolean visible) {
      int visibility;
      if (visible) {
         visibility = View.VISIBLE;
      } else {
         visibility = View.GONE;
      }

      view.setVisibility(visibility);
   }

   /**
    * Reads stored flags, sets each switch's check, then shows or hides rows. Recommend and contact
    * rows need basic search; auto-add and auto-sync rows also need the contact agreement. The
    * manual phone-book row needs auto-sync to be off as well. Example: basic on, agreement on,
    * auto-sync "Y" gives a hidden manual sync row.
    */
   public final void refreshSettings() {
      NotificationSettings settings = SettingsManager.getInstance(this.mContext).getSettings(this.mContext);
      boolean basicSearch = settings.mBasicSearchFlag;
      boolean allowRecommend = settings.mAllowRecommend;
      boolean agreePhoneContact = SettingsManager.getInstance(this.mContext).isAgreePhoneContact(this.mContext);
      boolean autoAddBuddy = SettingsManager.getInstance(this.mContext).isAutoAddBuddy(this.mContext);
      // Only the exact string "Y" means auto-sync is on; null or any other value counts as off.
      boolean autoSync = "Y".equals(settings.mPhoneAddrAutoSyncNew);
      boolean localFindFriend = settings.mLocalFindFriends;
      boolean showAutoAddBuddy;
      if (basicSearch && agreePhoneContact) {
         showAutoAddBuddy = true;
      } else {
         showAutoAddBuddy = false;
      }

      boolean showAutoAddrSync;
      if (basicSearch && agreePhoneContact) {
         showAutoAddrSync = true;
      } else {
         showAutoAddrSync = false;
      }

      boolean showAddrSync;
      if (basicSearch && agreePhoneContact && !autoSync) {
         showAddrSync = true;
      } else {
         showAddrSync = false;
      }

      boolean showAddrInit = basicSearch && agreePhoneContact;
      if (LogConfig.LOG_ENABLE) {
         AppLogger.logErrorValues("동기화", "agreePhoneContact=", agreePhoneContact, ", autoAddBuddy=", autoAddBuddy, ", autoSync=", autoSync);
         AppLogger.logDebug("동기화", "localFindFriend=", localFindFriend);
         AppLogger.logDebug("동기화", "showRecommend=", basicSearch, ", showAutoAddBuddy=", showAutoAddBuddy, ", showAutoAddrSync=", showAutoAddrSync, ", showAddrSync=", showAddrSync, ", showAddrInit=", showAddrInit);
      }

      // All five rows get their check set even when hidden, so a row that becomes visible later
      // already shows its stored value.
      this.basicSearchView.setCheck(basicSearch);
      this.recommendView.setCheck(allowRecommend);
      this.contactView.setCheck(agreePhoneContact);
      this.autoAddView.setCheck(autoAddBuddy);
      this.autoSyncView.setCheck(autoSync);
      setVisible(this.recommendView, basicSearch);
      setVisible(this.contactView, basicSearch);
      setVisible(this.autoAddView, showAutoAddBuddy);
      setVisible(this.autoSyncView, showAutoAddrSync);
      setVisible(this.phoneBookSyncView, showAddrSync);
      // The description is always reset to the last success time. A refresh while a sync is
      // pending therefore replaces the state 2 text.
      this.updateSyncDesc(0);
   }

   /**
    * When offline, shows the no-network toast; otherwise hands agree to ContactSync with a fixed
    * false second flag.
    */
   public final void requestCprf(boolean agree) {
      if (!AndroidUtil.isNetworkConnected(this.mContext)) {
         this.showToast(2131953480);
      } else {
         ContactSync sync = this.contactSync;
         Context context = this.mContext;
         sync.requestBroadcastCPRF(context, agree, false);
      }
   }

   public final void requestChangeAutoAddBuddy(boolean isAllow) {
      if (!AndroidUtil.isNetworkConnected(this.mContext)) {
         this.showToast(2131953480);
      } else {
         // The broadcast carries the stored contact agreement together with the requested auto-add
         // value.
         boolean agreePhoneContact = SettingsManager.getInstance(this.mContext).isAgreePhoneContact(this.mContext);
         Intent intent = new Intent("com.drabenia.android.brarinor.uc.action.REQUEST_SETTING");
         intent.putExtra("ACTION_COMMAND", "SETTING_CHANGE_AUTO_ADD_BUDDY");
         intent.putExtra("IsAgreePhoneContact", agreePhoneContact);
         intent.putExtra("IsAllowAutoAddBuddy", isAllow);
         LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(this.mContext);
         broadcastManager.sendBroadcast(intent);
      }
   }

   /**
    * Replaces mAlertDialog with a dialog whose buttons and dismiss all report to one listener,
    * with code 2 for positive, 3 for negative and 1 for dismiss. It shows nothing if the helper
    * returns null or the activity is finishing.
    */
   public final void showConfirmDialog(String title, String message, DialogClickListener listener) {
      this.mAlertDialog = DialogHelper.getAlertDialog(this.mContext, title, message);
      if (this.mAlertDialog != null && !this.isFinishing()) {
         this.mAlertDialog.setButton(DialogInterface.BUTTON_POSITIVE, this.getString(2131954477), new ConfirmCancelClickListener(listener, 2));
         this.mAlertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, this.getString(2131951758), new ConfirmCancelClickListener(listener, 3));
         this.mAlertDialog.setOnDismissListener(new DialogDismissListener(listener, 1));
         if (!this.isFinishing()) {
            this.mAlertDialog.show();
         }
      }

   }

   /**
    * State 0 shows the last success time, or a separate text when the stored time is -1. State 1
    * sets another text and stops any animation on the row, and state 2 sets the pending text. Any
    * other value leaves the row unchanged.
    */
   public final void updateSyncDesc(int state) {
      if (state != 0) {
         if (state != 1) {
            if (state == 2) {
               this.phoneBookSyncView.setDesc(this.getString(2131954824));
            }
         } else {
            this.phoneBookSyncView.setDesc(this.getString(2131954817));
            this.phoneBookSyncView.clearAnimation();
         }
      } else {
         SettingItemView syncView = this.phoneBookSyncView;
         long successTime = PrefManager.getInstance().getPhoneBookSyncSuccessTime(this.mContext);
         String desc;
         if (successTime == -1L) {
            desc = this.getString(2131954825);
         } else {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(successTime);
            // The pattern gives an unpadded month and day, then a 12-hour time with an am/pm
            // marker, formatted in the device's default locale.
            desc = this.getString(2131954823, new Object[]{(new SimpleDateFormat("yyyy.M.d a h:mm")).format(calendar.getTime())});
         }

         syncView.setDesc(desc);
      }

   }

   @Override
   public void onClick(View view) {
      // The block and hidden rows open their own activities. The two text-mode rows open a
      // single-choice list with the stored mode preselected.
      switch(view.getId()) {
      case R.id.buddy_block_setting:
         this.startActivity(new Intent(this, BuddyBlockActivity.class));
         break;
      case R.id.buddy_friendlist_text_mode:
         // Closes any dialog already open so that mAlertDialog only ever refers to the one on
         // screen.
         this.closeAlertDialog();
         SettingsManager settingsManager = SettingsManager.getInstance(this.mContext);
         Context context = this.mContext;
         int mode = settingsManager.getPrefFriendListViewTextMode(context);
         context = this.mContext;
         AlertDialog.Builder builder = DialogHelper.getAlertDialogBuilder(context, 2131954811);
         // The listener's second argument is 0 for this list and 1 for the by-relation list below.
         builder.setSingleChoiceItems(this.friendListModes, mode, new BuddyDialogClickListener(this, 0));
         // The builder is only turned into a dialog and shown while the activity is not finishing.
         if (!this.isFinishing()) {
            this.mAlertDialog = builder.create();
            this.mAlertDialog.show();
         }
         break;
      case R.id.buddy_friendlist_text_mode_byrelation:
         this.closeAlertDialog();
         settingsManager = SettingsManager.getInstance(this.mContext);
         context = this.mContext;
         mode = settingsManager.getPrefFriendListView2TextMode(context);
         context = this.mContext;
         builder = DialogHelper.getAlertDialogBuilder(context, 2131954812);
         builder.setSingleChoiceItems(this.friendListModes2, mode, new BuddyDialogClickListener(this, 1));
         if (!this.isFinishing()) {
            this.mAlertDialog = builder.create();
            this.mAlertDialog.show();
         }
         break;
      case R.id.buddy_hidden_setting:
         this.startActivity(new Intent(this, BuddyHiddenActivity.class));
      }

   }

   /**
    * Builds both label arrays before any row label is set from them. Switch rows use
    * setOnItemClickListener and tap rows use setOnClickListener. Checks and visibility are not set
    * here but in refreshSettings from onResume.
    */
   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // The order of these five labels defines what each stored mode value from 0 to 4 shows.
      this.friendListModes = new String[]{this.getString(2131954803), this.getString(2131954804), this.getString(2131954808), this.getString(2131954809), this.getString(2131954810)};
      this.friendListModes2 = new String[]{this.getString(2131954805), this.getString(2131954806), this.getString(2131954807)};
      this.setContentView(2131493299);
      TitleLayout titleLayout = (TitleLayout)this.findViewById(R.id.titleLayout);
      titleLayout.setTitle(0, null, 2131954786);
      titleLayout.setNavigateButton(0, null, null, null);
      ((SettingItemView)this.findViewById(R.id.buddy_block_setting)).setOnClickListener(this);
      ((SettingItemView)this.findViewById(R.id.buddy_hidden_setting)).setOnClickListener(this);
      this.friendListTextView = (SettingItemView)this.findViewById(R.id.buddy_friendlist_text_mode);
      this.friendListTextView.setOnClickListener(this);
      this.friendListTextView2 = (SettingItemView)this.findViewById(R.id.buddy_friendlist_text_mode_byrelation);
      this.friendListTextView2.setOnClickListener(this);
      int mode = SettingsManager.getInstance(this.mContext).getPrefFriendListViewTextMode(this.mContext);
      this.friendListTextView.setLeftText(this.friendListModes[mode]);
      mode = SettingsManager.getInstance(this.mContext).getPrefFriendListView2TextMode(this.mContext);
      this.friendListTextView2.setLeftText(this.friendListModes2[mode]);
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
      // The manual sync row and the contact init row share one listener class, told apart by 0 and
      // 1.
      this.phoneBookSyncView.setOnClickListener(new BuddyClickListener(this, 0));
      ((SettingItemView)this.findViewById(R.id.contact_init_setting)).setOnClickListener(new BuddyClickListener(this, 1));
   }

   /**
    * Unregisters and nulls the receiver, so replies broadcast while paused are not delivered.
    * onResume then reads stored state again.
    */
   @Override
   public final void onPause() {
      super.onPause();
      if (this.buddySettingReceiver != null) {
         LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(this.mContext);
         broadcastManager.unregisterReceiver(this.buddySettingReceiver);
         this.buddySettingReceiver = null;
      }

   }

   /**
    * Registers a new receiver on each resume and clears the sync guard, which releases a sync
    * request whose reply never came. It then redraws every row from stored settings.
    */
   @Override
   public final void onResume() {
      super.onResume();
      IntentFilter filter = new IntentFilter("com.drabenia.android.brarinor.uc.action.RESPONSE_SETTING");
      this.buddySettingReceiver = new BuddySettingReceiver(this);
      LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(this.mContext);
      broadcastManager.registerReceiver(this.buddySettingReceiver, filter);
      this.isSyncRequested = false;
      this.refreshSettings();
   }
}
