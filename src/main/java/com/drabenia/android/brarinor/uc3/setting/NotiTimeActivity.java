/*
 * Lets the user pick the start and end of the alarm time window. onResume converts the stored
 * start and end through DateUtil into local hour and minute. It keeps them in
 * startHour/startMinute and endHour/endMinute and labels both rows using the system 12/24-hour
 * setting. Taps go to NotiTimeClickListener instances, and showTimePicker opens one
 * DateTimePickerDialog at a time. The time picked in that dialog goes to a NotiTimeSetListener for
 * the chosen row, and the dialog is dismissed when the activity finishes.
 */
package com.drabenia.android.brarinor.uc3.setting;

import app.dialog2.DialogDismissRouter;

import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import app.async.DateUtil;
import app.async.NumberUtils;
import app.contact2.NotiTimeClickListener;
import app.contact2.NotiTimeSetListener;
import app.picker.DateTimePickerDialog;
import app.prefs.SettingsManager;

import com.drabenia.android.brarinor.uc3.common.activity.PasswordLockActivity;
import com.drabenia.android.brarinor.uc3.common.view.TitleLayout;
import com.drabenia.android.brarinor.uc3.setting.layout.SettingItemView;

import app.util3.AndroidUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class NotiTimeActivity
  extends PasswordLockActivity
{
  public static final int REQUEST_NONE = 0;
  public final String tag = "NotiTimeActivity";
  public SettingItemView startTimeView = null;
  public SettingItemView endTimeView = null;
  /**
   * Each value stays -1 until onResume loads the stored times. After that, updateTimeView keeps
   * the four values in step with the row labels.
   */
  public int startHour = -1;
  public int startMinute = -1;
  public int endHour = -1;
  public int endMinute = -1;
  public boolean is24HourFormat = false;
  /**
   * Guards showTimePicker so repeated taps cannot stack dialogs. It is cleared in
   * dismissTimePicker.
   */
  public boolean timePickerShowing = false;
  public DateTimePickerDialog timePickerDialog = null;

  /**
   * Builds a row label by splitting a SimpleDateFormat result on spaces and passing the parts to a
   * format string resource. Calendar fields 11 and 12 are HOUR_OF_DAY and MINUTE. For 21:05, the
   * 24-hour path passes "21" and "05". The 12-hour path passes the locale's am/pm marker, "09" and
   * "05" to a different resource.
   */
  public final String formatTime(int hour, int minute)
  {
    Calendar calendar = Calendar.getInstance();
    calendar.set(11, hour);
    calendar.set(12, minute);
    if (this.is24HourFormat)
    {
      String[] arrayOfString2 = new SimpleDateFormat("HH mm").format(calendar.getTime()).split(" ");
      Object[] arrayOfObject2 = new Object[2];
      arrayOfObject2[0] = arrayOfString2[0];
      arrayOfObject2[1] = arrayOfString2[1];
      return String.format(getString(2131954979), arrayOfObject2);
    }
    String[] arrayOfString1 = new SimpleDateFormat("a hh mm").format(calendar.getTime()).split(" ");
    Object[] arrayOfObject1 = new Object[3];
    arrayOfObject1[0] = arrayOfString1[0];
    arrayOfObject1[1] = arrayOfString1[1];
    arrayOfObject1[2] = arrayOfString1[2];
    return String.format(getString(2131954978), arrayOfObject1);
  }

  @Override
  public final void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    onPortraitMode();
    setContentView(2131493330);
    TitleLayout titleLayout = (TitleLayout)findViewById(2131297071);
    titleLayout.setTitle(0, null, 2131954937);
    titleLayout.setNavigateButton(0, null, null, null);
    this.startTimeView = ((SettingItemView)findViewById(2131297196));
    this.startTimeView.setOnClickListener(new NotiTimeClickListener(this, 0));
    this.endTimeView = ((SettingItemView)findViewById(2131297091));
    this.endTimeView.setOnClickListener(new NotiTimeClickListener(this, 1));
    findViewById(2131297552).setOnClickListener(new NotiTimeClickListener(this, 2));
  }

  /**
   * The picker is dismissed only when the activity is finishing, so it survives a pause that is
   * not an exit. onPause checks the same condition, so whichever callback first sees the finish
   * removes the dialog.
   */
  @Override
  public final void onDestroy()
  {
    if (isFinishing())
      dismissTimePicker();
    super.onDestroy();
  }

  @Override
  public final void onPause()
  {
    if (isFinishing())
      dismissTimePicker();
    super.onPause();
  }

  /**
   * The 24-hour flag is read again on each resume, so a change to the system clock format made
   * while away is picked up before the labels are rebuilt.
   */
  @Override
  public final void onResume()
  {
    super.onResume();
    // system clock format: "12" or unset means 12-hour display
    String timeFormat = Settings.System.getString(getContentResolver(), "time_12_24");
    boolean bool;
    if ((timeFormat == null) || (timeFormat.equals("12")))
      bool = false;
    else
      bool = true;
    this.is24HourFormat = bool;
    String[] arrayOfString1 = DateUtil.getUTCNotiTime2LocalHourMin(this, SettingsManager.getInstance(this).getSettings(this).mAlarmStartTime).split(":");
    updateTimeView(1, NumberUtils.toInteger(arrayOfString1[0], 0), NumberUtils.toInteger(arrayOfString1[1], 0));
    String[] arrayOfString2 = DateUtil.getUTCNotiTime2LocalHourMin(this, SettingsManager.getInstance(this).getSettings(this).mAlarmEndTime).split(":");
    updateTimeView(2, NumberUtils.toInteger(arrayOfString2[0], 0), NumberUtils.toInteger(arrayOfString2[1], 0));
  }

  /**
   * Acts only on a dialog that is still showing. It then clears the guard flag, drops the
   * reference and hides the soft keyboard.
   */
  public final void dismissTimePicker()
  {
    if ((this.timePickerDialog != null) && (this.timePickerDialog.isShowing()))
    {
      this.timePickerShowing = false;
      this.timePickerDialog.dismiss();
      this.timePickerDialog = null;
      AndroidUtil.hideKeyboard(this);
    }
  }

  /**
   * which is 1 for the start row and 2 for the end row; any other value changes nothing.
   */
  public final void updateTimeView(int which, int hour, int minute)
  {
    if (which == 1)
    {
      this.startHour = hour;
      this.startMinute = minute;
      this.startTimeView.setLeftText(formatTime(hour, minute));
    }
    else if (which == 2)
    {
      this.endHour = hour;
      this.endMinute = minute;
      this.endTimeView.setLeftText(formatTime(hour, minute));
    }
  }

  /**
   * is24Hour comes from the caller and is not read from is24HourFormat here.
   */
  public final void showTimePicker(int which, int hour, int minute, boolean is24Hour)
  {
    if (this.timePickerShowing)
      return;
    this.timePickerShowing = true;
    this.timePickerDialog = new DateTimePickerDialog(this, hour, minute, is24Hour, new NotiTimeSetListener(this, which));
    this.timePickerDialog.setOnDismissListener(new DialogDismissRouter(this, 6));
    this.timePickerDialog.show();
    // -2 is DialogInterface.BUTTON_NEGATIVE. After show(), that button's click handling is
    // replaced by NotiTimeClickListener index 3, and the null check covers a dialog without that
    // button.
    View negativeButton = this.timePickerDialog.getButton(-2);
    if (negativeButton != null)
      negativeButton.setOnClickListener(new NotiTimeClickListener(this, 3));
  }
}
