/*
 * Shows the user's birth date and lets them change it or change whether it is shown publicly, by
 * broadcasting change requests locally. onResume registers a BirthSettingReceiver for the response
 * action and refreshes the view, and onPause unregisters it and closes any date picker, so
 * responses are received only while the screen is resumed. The static helpers take the activity as
 * an argument and share its fields: the picker dialog, the flag that blocks a second picker, and
 * the formatter. Stored birthday values are read again from LoginUtils.getBrariNorUser on every
 * use rather than cached.
 */
package com.drabenia.android.brarinor.uc3.profile;

import app.buddy.ViewClickHandler;
import app.buddy.profile.BirthDateSetListener;
import app.buddy.profile.BirthSettingReceiver;
import app.buddy.profile.ProfileInfoFormatter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.callback.TaggedCallback;
import app.dialog2.DialogDismissRouter;
import app.log.AppLogger;
import app.log.LogConfig;
import app.picker.CalendarTypeHelper;
import app.picker.DateTimePicker;
import app.prefs.LoginUtils;
import app.util3.AndroidUtil;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;


import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.uc3.common.activity.PasswordLockActivity;
import com.drabenia.android.brarinor.uc3.common.view.TitleLayout;

public class MyProfileBirthEditActivity extends PasswordLockActivity {
  public static final int DEFAULT_VALUE = 0;

  public ProfileInfoFormatter birthHelper = null;

  public TextView birthTextView = null;
  public TextView editButton = null;

  public OpenModeLayout openModeLayout = null;

  /**
   * Set to true by showDatePicker. While it is true, showDatePickerFromBirth opens no picker, and
   * nothing in this class sets it back to false.
   */
  public boolean isDatePickerShowing = false;
  /**
   * Kept so the picker can be dismissed on pause and rebuilt on a configuration change.
   * sendBirthChangeRequest also reads its calendar type.
   */
  public DatePickerDialog datePickerDialog = null;

  /**
   * Non-null only between onResume and onPause, so the receiver is registered at most once at a
   * time.
   */
  public BirthSettingReceiver birthReceiver = null;

  @Override
  public void onConfigurationChanged(Configuration configuration) {
    super.onConfigurationChanged(configuration);

    // The visible picker is rebuilt with the date and calendar type it currently shows, so the
    // user's choice survives the new configuration.
    if (birthHelper.isBirthChangeAvailable(mContext)) {
      if ((datePickerDialog != null) && (datePickerDialog.isShowing())) {
        try {
          int nYear = datePickerDialog.getDatePicker().getYear();
          // DatePicker months are zero-based and showDatePicker expects one-based months. For
          // example, March is read as 2 and passed as 3.
          int nMonth = datePickerDialog.getDatePicker().getMonth() + 1;
          int nDay = datePickerDialog.getDatePicker().getDayOfMonth();
          int nCalType = new CalendarTypeHelper().getCalType(mContext, datePickerDialog);

          // The old dialog must be dismissed first, because showDatePicker overwrites
          // datePickerDialog and would otherwise leave it showing with no reference.
          dismissDatePicker();
          showDatePicker(nYear, nMonth, nDay, nCalType);

        } catch (Exception e) {
          if (LogConfig.LOG_ENABLE) {
            AppLogger.logException(e);
          }
        }
      }
    }
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    birthHelper = new ProfileInfoFormatter();

    setContentView(R.layout.my_setting_profile_birth_title_layout_v3);

    TitleLayout titleLayout = (TitleLayout) findViewById(R.id.title_layout);
    titleLayout.setTitle(0, null, R.string.pref_my_profile_set_birth);
    titleLayout.setNavigateButton(0, null, null, null);

    birthTextView = ((TextView) findViewById(R.id.birth_textView));

    editButton = ((TextView) findViewById(R.id.edit_Button));
    editButton.setOnClickListener(new ViewClickHandler(this, 27));

    // 생일 공개 설정
    openModeLayout = (OpenModeLayout) findViewById(R.id.birth_set_layout);
    // The open-mode control gets two values: whether a birthday is stored (a non-empty mWBirthday)
    // and the stored mode. Its callback is tagged 23.
    openModeLayout.initOpenMode(!TextUtils.isEmpty(LoginUtils.getBrariNorUser(mContext).mWBirthday), LoginUtils.getBrariNorUser(mContext).mWOpenBirthdayMode,
                                new TaggedCallback(this, 23));
  }

  @Override
  public final void onPause() {
    super.onPause();

    if (birthReceiver != null) {
      LocalBroadcastManager.getInstance(mContext).unregisterReceiver(birthReceiver);
      birthReceiver = null;
    }

    // Closes the picker so that no dialog stays open while the activity is paused.
    dismissDatePicker();
  }

  @Override
  public final void onResume() {
    super.onResume();

    // Responses to the requests sent by sendBirthChangeRequest and sendOpenModeChangeRequest are
    // expected on this action.
    IntentFilter filter = new IntentFilter("com.drabenia.android.brarinor.uc.action.RESPONSE_SETTING");

    birthReceiver = new BirthSettingReceiver(this);
    LocalBroadcastManager.getInstance(mContext).registerReceiver(birthReceiver, filter);

    // Refreshes on every resume, so values stored while the screen was away are shown.
    updateBirthView();
  }

  /**
   * The field is nulled only when the dialog was showing. isDatePickerShowing is left unchanged.
   */
  public final void dismissDatePicker() {
    try {
      if ((datePickerDialog != null) && (datePickerDialog.isShowing())) {
        datePickerDialog.dismiss();
        datePickerDialog = null;
      }
    } catch (Exception e) {
      if (LogConfig.LOG_ENABLE) {
        AppLogger.logException(e);
      }
    }
  }

  /**
   * nMonth is one-based. Callers pass the picker's month plus one, or parsed values.
   */
  public final void showDatePicker(int nYear, int nMonth, int nDay, int nCalType) {
    datePickerDialog = new DateTimePicker().getDateTimePickerDialog(MyProfileBirthEditActivity.this, nYear, nMonth, nDay, nCalType, new BirthDateSetListener(this));

    datePickerDialog.setOnDismissListener(new DialogDismissRouter(this, 3));

    datePickerDialog.show();

    isDatePickerShowing = true;
  }

  public static void showDatePickerFromBirth(MyProfileBirthEditActivity activity) {
    if ((activity.birthHelper.isBirthChangeAvailable(activity.mContext)) && (!activity.isDatePickerShowing)) {
      // The four ints of the result are used as year, month, day and calendar type.
      int[] intValues = activity.birthHelper.getBirthParsing(LoginUtils.getBrariNorUser(activity.mContext).mWBirthday, LoginUtils.getBrariNorUser(activity.mContext).mWBirthdayClendarType, 2000, 1, 1, 1);
      activity.showDatePicker(intValues[0], intValues[1], intValues[2], intValues[3]);
    }
  }

  public static void sendBirthChangeRequest(MyProfileBirthEditActivity activity, int nYear, int nMonth, int nDay) {
    // Years before 1900 are replaced, so 1899 is sent as 1970.
    if (nYear < 1900) {
      nYear = 1970;
    }

    int nCalType = new CalendarTypeHelper().getCalType(activity.mContext, activity.datePickerDialog);

    // Drops the request while another send is in progress.
    if (activity.mIsSending) {
      return;
    }

    if (AndroidUtil.isNetworkConnected(activity.mContext) == false) {
      activity.showToast(R.string.no_network);
      return;
    }

    activity.showProgressDialog();

    Intent intent = new Intent("com.drabenia.android.brarinor.uc.action.REQUEST_SETTING");
    intent.putExtra("ACTION_COMMAND", "SETTING_CHANGE_BIRTH");
    intent.putExtra("BirthYear", nYear);
    // The month goes out as nMonth + 1, so 0 is sent as 1.
    intent.putExtra("BirthMonth", nMonth + 1);
    intent.putExtra("BirthDay", nDay);
    intent.putExtra("BirthType", nCalType);
    LocalBroadcastManager.getInstance(activity.mContext).sendBroadcast(intent);

  }

  /**
   * Sends a request only when openMode differs from the stored mode.
   */
  public static void sendOpenModeChangeRequest(MyProfileBirthEditActivity activity, String openMode) {
    boolean isModeChanged = false;

    // An exception in the comparison counts as no change, so nothing
    // is sent.
    try {
      if (!TextUtils.equals(LoginUtils.getBrariNorUser(activity.mContext).mWOpenBirthdayMode, openMode)) {
        isModeChanged = true;
      }
    } catch (Exception e) {
      isModeChanged = false;

      if (LogConfig.LOG_ENABLE) {
        AppLogger.logException(e);
      }
    }

    if (isModeChanged) {
      int nBirthType = LoginUtils.getBrariNorUser(activity.mContext).mWBirthdayClendarType;
      int nCalType = activity.birthHelper.getCalType(nBirthType, 1);

      if (activity.mIsSending) {
        return;
      }

      if (!AndroidUtil.isNetworkConnected(activity.mContext)) {
        activity.showToast(R.string.no_network);

        // With no network, the control is reset to the stored mode, which undoes the user's new
        // selection on screen.
        activity.openModeLayout.setOpenMode(!TextUtils.isEmpty(LoginUtils.getBrariNorUser(activity.mContext).mWBirthday), LoginUtils.getBrariNorUser(activity.mContext).mWOpenBirthdayMode);

        return;
      }

      activity.showProgressDialog();

      Intent intent = new Intent("com.drabenia.android.brarinor.uc.action.REQUEST_SETTING");
      intent.putExtra("ACTION_COMMAND", "SETTING_CHANGE_BIRTH_OPEN_MODE");
      intent.putExtra("BirthType", nCalType);
      intent.putExtra("OpenMode", openMode);
      LocalBroadcastManager.getInstance(activity.mContext).sendBroadcast(intent);
    }
  }

  /**
   * When the birthday is empty, the placeholder text depends on whether changes are allowed. The
   * edit button is shown only when they are.
   */
  public final void updateBirthView() {
    String birth = birthHelper.getMyBirthString(mContext);
    if (birthHelper.isBirthChangeAvailable(mContext)) {
      if (TextUtils.isEmpty(birth)) {
        birth = birthHelper.getEmptyBirthString(mContext);
      }
      birthTextView.setText(birth);
      editButton.setVisibility(View.VISIBLE);
    } else {
      if (TextUtils.isEmpty(birth)) {
        birth = birthHelper.getNoChangeBirthString(mContext);
      }
      this.birthTextView.setText(birth);
      editButton.setVisibility(View.GONE);
    }
    openModeLayout.setOpenMode(!TextUtils.isEmpty(LoginUtils.getBrariNorUser(mContext).mWBirthday), LoginUtils.getBrariNorUser(mContext).mWOpenBirthdayMode);
  }

  /**
   * Re-syncs only the open-mode control from the stored profile. The birth text is left as is.
   */
  public final void updateOpenMode() {
    this.openModeLayout.setOpenMode(!TextUtils.isEmpty(LoginUtils.getBrariNorUser(mContext).mWBirthday), LoginUtils.getBrariNorUser(mContext).mWOpenBirthdayMode);
  }
}
