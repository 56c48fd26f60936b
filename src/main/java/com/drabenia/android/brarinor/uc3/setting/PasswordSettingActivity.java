/*
 * Manages the app password lock, the fingerprint option and the message retention period. The lock
 * and fingerprint rows write flags to SettingsManager. The retention row opens a single-choice
 * dialog, and saveRetainDays sends the chosen day count as a local broadcast request.
 * handleResponse checks the matching response broadcast, stores the value on success and closes
 * the progress dialog. The response receiver is registered in onResume and unregistered in
 * onPause, so responses are handled only while the screen is in front.
 */
package com.drabenia.android.brarinor.uc3.setting;

import app.callback.TaggedCallback;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AlertDialog;

import app.action.ErrorMessages;
import app.auth.callback.FingerprintAuthHelper;
import app.contact2.PasswordSettingClickListener;
import app.contact2.PasswordSettingDialogListener;
import app.contact2.PasswordSettingReceiver;
import app.dialog2.DialogHelper;
import app.download.DialogDismissListener;
import app.log.AppLogger;
import app.log.LogConfig;
import app.prefs.LoginUtils;
import app.prefs.SettingsManager;

import com.drabenia.android.brarinor.uc3.common.activity.PasswordLockActivity;
import com.drabenia.android.brarinor.uc3.common.view.TitleLayout;
import com.drabenia.android.brarinor.uc3.setting.layout.SettingArrowImgLayout;
import com.drabenia.android.brarinor.uc3.setting.layout.SettingCheckBoxLayout;

import app.util3.AndroidUtil;

import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.app.Activity;

public class PasswordSettingActivity
  extends PasswordLockActivity
  implements View.OnClickListener
{
  public static final int REQUEST_NONE = 0;
  /**
   * Used only by openPasswordEdit in mode 2. It is registered as a field so it exists before the
   * activity starts.
   */
  public final ActivityResultLauncher passwordLauncher = registerForActivityResult(new StartActivityForResult(), new TaggedCallback(this, 29));
  public SettingArrowImgLayout retainDaysLayout = null;
  public View passwordDetailView = null;
  public SettingCheckBoxLayout passwordLockLayout = null;
  public SettingCheckBoxLayout fingerPrintLayout = null;
  /**
   * Index into retainDayOptions for the dialog choice, where -1 means none. onClick resets it to
   * the stored value's position before each dialog is built.
   */
  public int selectedRetainIndex = -1;
  /**
   * Nine retention choices in days. A position in the dialog list maps straight to the same
   * position in this array.
   */
  public final int[] retainDayOptions = { 3, 7, 10, 15, 30, 60, 90, 120, 180 };
  /**
   * Non-null only between onResume and onPause.
   */
  public PasswordSettingReceiver responseReceiver = null;

  /**
   * The request is sent only when the selection index lies inside retainDayOptions; an
   * out-of-range index just closes the dialog. Any exception while sending shows a short toast
   * instead. The dialog is dismissed in every case, while the progress dialog waits for
   * handleResponse.
   */
  public static void saveRetainDays(PasswordSettingActivity activity, DialogInterface dialog)
  {
    try
    {
      if ((activity.selectedRetainIndex > -1) && (activity.selectedRetainIndex < activity.retainDayOptions.length))
      {
        int i = activity.retainDayOptions[activity.selectedRetainIndex];
        activity.showProgressDialog();
        Intent intent = new Intent("com.drabenia.android.brarinor.uc.action.REQUEST_SETTING");
        intent.putExtra("ACTION_COMMAND", "SETTING_CHANGE_MSG_RETAIN_DAYS");
        intent.putExtra("Days", i);
        LocalBroadcastManager.getInstance(activity.mContext).sendBroadcast(intent);
      }
    }
    catch (Exception e)
    {
      try
      {
        Toast.makeText(activity.mContext, "저장 기간 설정에 실패했습니다.", Toast.LENGTH_SHORT).show();
      }
      catch (Exception ignored)
      {
        // ignored
      }
    }
    dialog.dismiss();
  }

  /**
   * Only RESULT_OK changes anything. The lock flag goes off, the stored number becomes an empty
   * string, and the rows are redrawn as unlocked.
   */
  public static void onPasswordResult(PasswordSettingActivity activity, ActivityResult result)
  {
    activity.getClass();
    if (result.getResultCode() == Activity.RESULT_OK)
    {
      SettingsManager.getInstance(activity.mContext).setPrefSettingPassword(activity.mContext, false);
      SettingsManager.getInstance(activity.mContext).setPrefSettingPasswordnumber(activity.mContext, "");
      activity.updatePasswordLock(false);
    }
  }

  /**
   * Flips the checkbox and stores the new state, which is the negation of what the box showed
   * before the flip.
   */
  public static void toggleFingerPrint(PasswordSettingActivity activity)
  {
    boolean bool = activity.fingerPrintLayout.isChecked();
    activity.fingerPrintLayout.setChecked(!bool);
    SettingsManager.getInstance(activity.mContext).setPrefSettingFingerPrint(activity.mContext, !bool);
  }

  /**
   * Acts only on a RESPONSE_SETTING action that carries the SETTING_CHANGE_MSG_RETAIN_DAYS
   * command; other broadcasts are ignored. RESULT_CODE 100 means success, and a missing extra also
   * reads as 100. On success the selected option is copied into the user's msgRetainDays; any
   * other code shows the message ErrorMessages maps it to.
   */
  public static void handleResponse(PasswordSettingActivity activity, Intent intent)
  {
    if (intent != null)
    {
      try
      {
        String action = intent.getAction();
        String command = intent.getStringExtra("ACTION_COMMAND");
        if ((action != null) && (command != null) && ("com.drabenia.android.brarinor.uc.action.RESPONSE_SETTING".compareTo(action) == 0) && ("SETTING_CHANGE_MSG_RETAIN_DAYS".equals(command)))
        {
          int i = intent.getIntExtra("RESULT_CODE", 100);
          if (i == 100)
          {
            LoginUtils.getBrariNorUser(activity.mContext).msgRetainDays = activity.retainDayOptions[activity.selectedRetainIndex];
            activity.updateRetainDaysText();
            activity.showToast(2131954880);
          }
          else
          {
            activity.showToast(ErrorMessages.getMessage(activity.mContext, i));
          }
          activity.closeProgressDialog();
        }
      }
      catch (Exception e)
      {
        // Exceptions are only logged, and only when LogConfig.LOG_ENABLE is set.
        if (LogConfig.LOG_ENABLE)
          AppLogger.logException(e);
      }
    }
  }

  /**
   * The case ids match views bound in onCreate. The password detail row opens PasswordActivity in
   * mode 1, the retention row builds the choice dialog, and the last row opens
   * SecretManagerActivity.
   */
  @Override
  public void onClick(View view)
  {
    switch (view.getId())
    {
    default:
      break;
    case 2131297066:
      openPasswordEdit(1);
      break;
    case 2131297136:
      // Closes any open alert dialog first, so that mAlertDialog holds only the new one.
      closeAlertDialog();
      int i = LoginUtils.getBrariNorUser(this.mContext).msgRetainDays;
      String[] arrayOfString = new String[this.retainDayOptions.length];
      this.selectedRetainIndex = -1;
      // Labels every option and preselects the one equal to the stored day count. If the stored
      // value is not in the list, the index stays -1 and setSingleChoiceItems checks nothing.
      for (int j = 0; j < this.retainDayOptions.length; j++)
      {
        arrayOfString[j] = getString(2131954881, new Object[] { Integer.valueOf(this.retainDayOptions[j]) });
        if (this.retainDayOptions[j] == i)
          this.selectedRetainIndex = j;
      }
      AlertDialog.Builder builder = DialogHelper.getAlertDialogBuilder(this.mContext, 2131954879);
      builder.setSingleChoiceItems(arrayOfString, this.selectedRetainIndex, new PasswordSettingDialogListener(this, 0));
      builder.setPositiveButton(2131954477, new PasswordSettingDialogListener(this, 1));
      builder.setNegativeButton(2131951758, new DialogDismissListener(20));
      if (!isFinishing())
      {
        this.mAlertDialog = builder.create();
        this.mAlertDialog.show();
      }
      break;
    case 2131297929:
      startActivity(new Intent(this.mContext, SecretManagerActivity.class));
    }
  }

  @Override
  public final void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(2131493334);
    TitleLayout titleLayout = (TitleLayout)findViewById(2131297071);
    titleLayout.setTitle(0, null, 2131954792);
    titleLayout.setNavigateButton(0, null, null, null);
    this.passwordDetailView = findViewById(2131297066);
    this.passwordDetailView.setOnClickListener(this);
    this.passwordLockLayout = ((SettingCheckBoxLayout)findViewById(2131297209));
    this.passwordLockLayout.setOnCheckedChangeListener(new PasswordSettingClickListener(this, 0));
    this.retainDaysLayout = ((SettingArrowImgLayout)findViewById(2131297136));
    this.retainDaysLayout.setOnClickListener(this);
    ((SettingArrowImgLayout)findViewById(2131297929)).setOnClickListener(this);
  }

  @Override
  public final void onPause()
  {
    if (this.responseReceiver != null)
    {
      LocalBroadcastManager.getInstance(this.mContext).unregisterReceiver(this.responseReceiver);
      this.responseReceiver = null;
    }
    super.onPause();
  }

  @Override
  public final void onResume()
  {
    super.onResume();
    // The receiver is registered before anything else, so replies to a request sent from this
    // screen can arrive.
    IntentFilter filter = new IntentFilter("com.drabenia.android.brarinor.uc.action.RESPONSE_SETTING");
    this.responseReceiver = new PasswordSettingReceiver(this);
    LocalBroadcastManager.getInstance(this.mContext).registerReceiver(this.responseReceiver, filter);
    boolean bool1 = SettingsManager.getInstance(this.mContext).isPasswordLock(this.mContext);
    String password = SettingsManager.getInstance(this.mContext).getPrefSettingPasswordnumber(this.mContext);
    boolean bool2 = bool1;
    // A lock flag with no stored number is turned off in preferences as well as on screen. This
    // way the screen does not show locked when no number is stored.
    if ((password == null) || ("".equals(password)))
    {
      SettingsManager.getInstance(this.mContext).setPrefSettingPassword(this.mContext, false);
      bool2 = false;
    }
    if (LogConfig.LOG_ENABLE)
      AppLogger.logDebug("PASSWORD", new Object[] { "PasswordSettingActivity onResume ", " pwdLock=", Boolean.valueOf(bool2), ", pwdNum=", ((password == null) || (password.length() == 0)) ? password : "****" });
    updatePasswordLock(bool2);
    updateRetainDaysText();
  }

  /**
   * Positive values are formatted into the per-day string; zero or a negative value uses a
   * separate resource.
   */
  public final void updateRetainDaysText()
  {
    int i = LoginUtils.getBrariNorUser(this.mContext).msgRetainDays;
    if (i > 0)
      this.retainDaysLayout.setStateText(getString(2131954881, new Object[] { Integer.valueOf(i) }));
    else
      this.retainDaysLayout.setStateText(getString(2131954878));
  }

  /**
   * Called from onResume and onPasswordResult. The fingerprint row is looked up here rather than
   * in onCreate, so fingerPrintLayout stays null below Marshmallow. The row is shown only when
   * fingerprint auth is available and the lock is on, and its listener is set again on every call.
   */
  public final void updatePasswordLock(boolean locked)
  {
    this.passwordLockLayout.setChecked(locked);
    if (locked)
      this.passwordDetailView.setVisibility(View.VISIBLE);
    else
      this.passwordDetailView.setVisibility(View.GONE);
    if (AndroidUtil.hasMarshmallow())
    {
      FingerprintAuthHelper fingerprintHelper = new FingerprintAuthHelper(this.mContext);
      this.fingerPrintLayout = ((SettingCheckBoxLayout)findViewById(2131297208));
      if ((fingerprintHelper.isAvailableFingerprint()) && (locked))
        this.fingerPrintLayout.setVisibility(View.VISIBLE);
      else
        this.fingerPrintLayout.setVisibility(View.GONE);
      boolean bool = SettingsManager.getInstance(this.mContext).getFingerPrintLock(this.mContext);
      this.fingerPrintLayout.setChecked(bool);
      this.fingerPrintLayout.setOnCheckedChangeListener(new PasswordSettingClickListener(this, 1));
    }
  }

  /**
   * Mode 2 goes through passwordLauncher so that the result returns to its callback. Every other
   * mode starts PasswordActivity without waiting for a result.
   */
  public final void openPasswordEdit(int mode)
  {
    Intent intent = new Intent(this.mContext, PasswordActivity.class);
    intent.putExtra("com.drabenia.android.brarinor.uc.action.PASSWORD_EDIT_MODE", mode);
    if (mode == 2)
      this.passwordLauncher.launch(intent);
    else
      startActivity(intent);
  }
}
