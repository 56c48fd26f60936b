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

/**
 * Settings for the password lock, fingerprint unlock and message retention days.
 */
public class PasswordSettingActivity
  extends PasswordLockActivity
  implements View.OnClickListener
{
  public static final int REQUEST_NONE = 0;
  /**
   * Registered at construction, as registerForActivityResult requires. Only password edit mode 2
   * uses it.
   */
  public final ActivityResultLauncher passwordLauncher = registerForActivityResult(new StartActivityForResult(), new TaggedCallback(this, 29));
  public SettingArrowImgLayout retainDaysLayout = null;
  public View passwordDetailView = null;
  public SettingCheckBoxLayout passwordLockLayout = null;
  public SettingCheckBoxLayout fingerPrintLayout = null;
  public int selectedRetainIndex = -1;
  /**
   * Selectable retention periods. selectedRetainIndex points into this array, and -1 means the
   * stored value is not among the options.
   */
  public final int[] retainDayOptions = { 3, 7, 10, 15, 30, 60, 90, 120, 180 };
  public PasswordSettingReceiver responseReceiver = null;

  /**
   * Nothing is sent unless the index is within the array. A valid choice shows progress and
   * broadcasts the request. The outcome arrives later in handleResponse. The dialog is dismissed
   * in every case, including after an exception.
   */
  public static void saveRetainDays(PasswordSettingActivity paramPasswordSettingActivity, DialogInterface paramDialogInterface)
  {
    try
    {
      if ((paramPasswordSettingActivity.selectedRetainIndex > -1) && (paramPasswordSettingActivity.selectedRetainIndex < paramPasswordSettingActivity.retainDayOptions.length))
      {
        int i = paramPasswordSettingActivity.retainDayOptions[paramPasswordSettingActivity.selectedRetainIndex];
        paramPasswordSettingActivity.showProgressDialog();
        Intent localIntent = new Intent("com.drabenia.android.brarinor.uc.action.REQUEST_SETTING");
        localIntent.putExtra("ACTION_COMMAND", "SETTING_CHANGE_MSG_RETAIN_DAYS");
        localIntent.putExtra("Days", i);
        LocalBroadcastManager.getInstance(paramPasswordSettingActivity.mContext).sendBroadcast(localIntent);
      }
    }
    catch (Exception localException)
    {
      try
      {
        Toast.makeText(paramPasswordSettingActivity.mContext, "저장 기간 설정에 실패했습니다.", 0).show();
      }
      catch (Exception localException1)
      {
        // ignored
      }
    }
    paramDialogInterface.dismiss();
  }

  /**
   * Only RESULT_OK from mode 2 clears the lock flag and empties the stored number.
   */
  public static void onPasswordResult(PasswordSettingActivity paramPasswordSettingActivity, ActivityResult paramActivityResult)
  {
    paramPasswordSettingActivity.getClass();
    if (paramActivityResult.getResultCode() == -1)
    {
      SettingsManager.getInstance(paramPasswordSettingActivity.mContext).setPrefSettingPassword(paramPasswordSettingActivity.mContext, false);
      SettingsManager.getInstance(paramPasswordSettingActivity.mContext).setPrefSettingPasswordnumber(paramPasswordSettingActivity.mContext, "");
      paramPasswordSettingActivity.updatePasswordLock(false);
    }
  }

  /**
   * Flips the checkbox and saves the new state.
   */
  public static void toggleFingerPrint(PasswordSettingActivity paramPasswordSettingActivity)
  {
    boolean bool = paramPasswordSettingActivity.fingerPrintLayout.isChecked();
    paramPasswordSettingActivity.fingerPrintLayout.setChecked(!bool);
    SettingsManager.getInstance(paramPasswordSettingActivity.mContext).setPrefSettingFingerPrint(paramPasswordSettingActivity.mContext, !bool);
  }

  /**
   * Reacts only to a RESPONSE_SETTING broadcast carrying the retain-days command. A missing
   * RESULT_CODE defaults to 100, which is treated as success. On success the locally applied value
   * is the option at selectedRetainIndex, so that index must not change between request and
   * response. The progress dialog is closed on both success and error.
   */
  public static void handleResponse(PasswordSettingActivity paramPasswordSettingActivity, Intent paramIntent)
  {
    if (paramIntent != null)
    {
      try
      {
        String str1 = paramIntent.getAction();
        String str2 = paramIntent.getStringExtra("ACTION_COMMAND");
        if ((str1 != null) && (str2 != null) && ("com.drabenia.android.brarinor.uc.action.RESPONSE_SETTING".compareTo(str1) == 0) && ("SETTING_CHANGE_MSG_RETAIN_DAYS".equals(str2)))
        {
          int i = paramIntent.getIntExtra("RESULT_CODE", 100);
          if (i == 100)
          {
            LoginUtils.getBrariNorUser(paramPasswordSettingActivity.mContext).msgRetainDays = paramPasswordSettingActivity.retainDayOptions[paramPasswordSettingActivity.selectedRetainIndex];
            paramPasswordSettingActivity.updateRetainDaysText();
            paramPasswordSettingActivity.showToast(2131954880);
          }
          else
          {
            paramPasswordSettingActivity.showToast(ErrorMessages.getMessage(paramPasswordSettingActivity.mContext, i));
          }
          paramPasswordSettingActivity.closeProgressDialog();
        }
      }
      catch (Exception localException)
      {
        if (LogConfig.LOG_ENABLE)
          AppLogger.logException(localException);
      }
    }
  }

  @Override
  public void onClick(View paramView)
  {
    switch (paramView.getId())
    {
    default:
      break;
    case 2131297066:
      openPasswordEdit(1);
      break;
    // Any earlier dialog is closed first so that two choosers never stack. The selected index is
    // worked out again from the current value. When it is -1, the list opens with no item checked.
    case 2131297136:
      closeAlertDialog();
      int i = LoginUtils.getBrariNorUser(this.mContext).msgRetainDays;
      String[] arrayOfString = new String[this.retainDayOptions.length];
      this.selectedRetainIndex = -1;
      for (int j = 0; j < this.retainDayOptions.length; j++)
      {
        arrayOfString[j] = getString(2131954881, new Object[] { Integer.valueOf(this.retainDayOptions[j]) });
        if (this.retainDayOptions[j] == i)
          this.selectedRetainIndex = j;
      }
      AlertDialog.Builder localBuilder = DialogHelper.getAlertDialogBuilder(this.mContext, 2131954879);
      localBuilder.setSingleChoiceItems(arrayOfString, this.selectedRetainIndex, new PasswordSettingDialogListener(this, 0));
      localBuilder.setPositiveButton(2131954477, new PasswordSettingDialogListener(this, 1));
      localBuilder.setNegativeButton(2131951758, new DialogDismissListener(20));
      // A dialog window is not created once the activity is finishing.
      if (!isFinishing())
      {
        this.mAlertDialog = localBuilder.create();
        this.mAlertDialog.show();
      }
      break;
    case 2131297929:
      startActivity(new Intent(this.mContext, SecretManagerActivity.class));
    }
  }

  @Override
  public final void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    setContentView(2131493334);
    TitleLayout localTitleLayout = (TitleLayout)findViewById(2131297071);
    localTitleLayout.setTitle(0, null, 2131954792);
    localTitleLayout.setNavigateButton(0, null, null, null);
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
    // Matches the registration in onResume. Responses are received only while the screen is in the
    // foreground.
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
    IntentFilter localIntentFilter = new IntentFilter("com.drabenia.android.brarinor.uc.action.RESPONSE_SETTING");
    // A new receiver is registered on each resume, paired with the unregister in onPause.
    this.responseReceiver = new PasswordSettingReceiver(this);
    LocalBroadcastManager.getInstance(this.mContext).registerReceiver(this.responseReceiver, localIntentFilter);
    boolean bool1 = SettingsManager.getInstance(this.mContext).isPasswordLock(this.mContext);
    String str1 = SettingsManager.getInstance(this.mContext).getPrefSettingPasswordnumber(this.mContext);
    boolean bool2 = bool1;
    // A missing or empty stored number forces the lock off and saves that, so the lock is never
    // shown as on without a number.
    if ((str1 == null) || ("".equals(str1)))
    {
      SettingsManager.getInstance(this.mContext).setPrefSettingPassword(this.mContext, false);
      bool2 = false;
    }
    if (LogConfig.LOG_ENABLE)
      AppLogger.logDebug("PASSWORD", new Object[] { "PasswordSettingActivity onResume ", " pwdLock=", Boolean.valueOf(bool2), ", pwdNum=", ((str1 == null) || (str1.length() == 0)) ? str1 : "****" });
    updatePasswordLock(bool2);
    updateRetainDaysText();
  }

  public final void updateRetainDaysText()
  {
    int i = LoginUtils.getBrariNorUser(this.mContext).msgRetainDays;
    // Zero or a negative count shows a separate label instead of a day count.
    if (i > 0)
      this.retainDaysLayout.setStateText(getString(2131954881, new Object[] { Integer.valueOf(i) }));
    else
      this.retainDaysLayout.setStateText(getString(2131954878));
  }

  public final void updatePasswordLock(boolean paramBoolean)
  {
    this.passwordLockLayout.setChecked(paramBoolean);
    if (paramBoolean)
      this.passwordDetailView.setVisibility(0);
    else
      this.passwordDetailView.setVisibility(View.GONE);
    // The fingerprint row exists only on Marshmallow and later. It is visible only when
    // fingerprint hardware is usable and the lock is on. On older versions fingerPrintLayout stays
    // null.
    if (AndroidUtil.hasMarshmallow())
    {
      FingerprintAuthHelper localFingerprintAuthHelper = new FingerprintAuthHelper(this.mContext);
      this.fingerPrintLayout = ((SettingCheckBoxLayout)findViewById(2131297208));
      if ((localFingerprintAuthHelper.isAvailableFingerprint()) && (paramBoolean))
        this.fingerPrintLayout.setVisibility(0);
      else
        this.fingerPrintLayout.setVisibility(View.GONE);
      boolean bool = SettingsManager.getInstance(this.mContext).getFingerPrintLock(this.mContext);
      this.fingerPrintLayout.setChecked(bool);
      this.fingerPrintLayout.setOnCheckedChangeListener(new PasswordSettingClickListener(this, 1));
    }
  }

  /**
   * Only mode 2 is started for a result. Other modes start with no callback.
   */
  public final void openPasswordEdit(int paramInt)
  {
    Intent localIntent = new Intent(this.mContext, PasswordActivity.class);
    localIntent.putExtra("com.drabenia.android.brarinor.uc.action.PASSWORD_EDIT_MODE", paramInt);
    if (paramInt == 2)
      this.passwordLauncher.launch(localIntent);
    else
      startActivity(localIntent);
  }
}
