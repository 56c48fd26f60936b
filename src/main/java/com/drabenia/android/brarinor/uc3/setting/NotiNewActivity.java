/*
 * Shows and edits notification preferences on devices that use notification channels. Each
 * importance row opens the system screen for one channel, and the switch rows write their state to
 * SettingsManager. onCreate first checks login and channel support, then binds the rows to
 * listener objects built with this activity. onResume reloads the rows from SettingsManager and
 * ChannelContextWrapper, so changes made on other screens appear on return. Turning the alarm-time
 * switch on while it is unused goes through NotiTimeActivity via timeSettingLauncher, and
 * onTimeSettingResult decides whether the switch stays checked.
 */
package com.drabenia.android.brarinor.uc3.setting;

import app.callback.TaggedCallback;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;

import app.async.DateUtil;
import app.async.NumberUtils;
import app.async.StringUtil;
import app.contact2.NotiNewClickListener;
import app.contact2.NotiNewSecondSwitchListener;
import app.contact2.NotiNewSwitchListener;
import app.contact2.NotiMessagingSwitchListener;
import app.contact2.NotiSoundEffectSwitchListener;
import app.contact2.NotiPreviewSwitchListener;
import app.file.share.BrariNorUCNavi;
import app.notification.ChannelContextWrapper;
import app.notification.NotificationHelper;
import app.prefs.LoginUtils;
import app.prefs.NotificationSettings;
import app.prefs.SettingsManager;

import com.drabenia.android.brarinor.uc.BrariNorUCIntroActivity;
import com.drabenia.android.brarinor.uc3.common.activity.PasswordLockActivity;
import com.drabenia.android.brarinor.uc3.common.view.TitleLayout;
import com.drabenia.android.brarinor.uc3.setting.layout.SettingItemView;

import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult;

import app.intent.IntentFactory;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Iterator;
import android.view.View;

public class NotiNewActivity
  extends PasswordLockActivity
{
  public static final int REQUEST_NONE = 0;
  /**
   * Created in onCreate only after the login and channel checks pass. onResume reads the channel
   * importance labels and the enabled-status text from it.
   */
  public ChannelContextWrapper notiHelper;
  public SettingItemView notificationStatusView = null;
  public LinearLayout warningLayout = null;
  public SettingItemView msgImportanceView = null;
  public SettingItemView ellaVioImportanceView = null;
  public SettingItemView inviteFriendImportanceView = null;
  public SettingItemView inviteEllavioImportanceView = null;
  public SettingItemView otherImportanceView = null;
  public SettingItemView alarmTimeToggleView = null;
  public SettingItemView alarmTimeRangeView = null;
  public SettingItemView multiAlarmView = null;
  public SettingItemView previewView = null;
  public SettingItemView doingMessagingView = null;
  public SettingItemView msgSoundEffectView = null;
  /**
   * Copy of the stored mAlarmTimeUse flag, refreshed in onAlarmTimeToggled and after a successful
   * time pick. onTimeSettingResult uses it to tell whether alarm time was already in use before
   * NotiTimeActivity opened.
   */
  public boolean alarmTimeUsed = false;
  /**
   * Registered in a field initializer so the registration exists before the activity starts, as
   * AndroidX requires. Results are delivered to a TaggedCallback that holds this activity.
   */
  public final ActivityResultLauncher timeSettingLauncher = registerForActivityResult(new StartActivityForResult(), new TaggedCallback(this, 28));
  /**
   * Set once in onCreate from the system time_12_24 setting. It selects the range label format in
   * updateAlarmTimeView.
   */
  public boolean uses24HourFormat = false;

  /**
   * Opens the system settings screen for the channel whose id comes from this string resource. The
   * four sibling methods below differ only in the resource they pass.
   */
  public static void openMsgChannelSetting(NotiNewActivity activity)
  {
    NotificationHelper.goToNotificationSettingChannel(activity.mContext, activity.getString(2131951779));
  }

  public static void openEllaVioChannelSetting(NotiNewActivity activity)
  {
    NotificationHelper.goToNotificationSettingChannel(activity.mContext, activity.getString(2131951782));
  }

  public static void openInviteFriendChannelSetting(NotiNewActivity activity)
  {
    NotificationHelper.goToNotificationSettingChannel(activity.mContext, activity.getString(2131951773));
  }

  public static void openInviteEllavioChannelSetting(NotiNewActivity activity)
  {
    NotificationHelper.goToNotificationSettingChannel(activity.mContext, activity.getString(2131951770));
  }

  public static void openOtherChannelSetting(NotiNewActivity activity)
  {
    NotificationHelper.goToNotificationSettingChannel(activity.mContext, activity.getString(2131951776));
  }

  /**
   * Handles the result from NotiTimeActivity. RESULT_OK (-1) stores alarm time as used, redraws
   * the range and re-reads alarmTimeUsed from storage. Any other result unchecks the switch only
   * when alarm time was not already in use. So cancelling the first setup leaves the switch off,
   * while an existing setting keeps its check.
   */
  public static void onTimeSettingResult(NotiNewActivity activity, ActivityResult result)
  {
    activity.getClass();
    int i = result.getResultCode();
    if ((i == -1) || (activity.alarmTimeUsed))
    {
      if (i == -1)
      {
        SettingsManager.getInstance(activity.mContext).setPrefAlarmTimeUse(activity.mContext, true);
        activity.updateAlarmTimeView(true);
        activity.alarmTimeUsed = SettingsManager.getInstance(activity).getSettings(activity).mAlarmTimeUse;
      }
    }
    else
    {
      activity.alarmTimeToggleView.setCheck(false);
    }
  }

  public static void openNotificationSettings(NotiNewActivity activity)
  {
    NotificationHelper.goToNotificationSettings(activity.mContext);
  }

  /**
   * Writes the switch's current check state to preferences and sets the same state back on the
   * view. The preview and sound-effect handlers follow this pattern, while onOtherAlarmToggled
   * only writes.
   */
  public static void onDoingMessagingToggled(NotiNewActivity activity)
  {
    boolean bool = activity.doingMessagingView.getCheck();
    SettingsManager.getInstance(activity.mContext).setPrefSettingAlarmDoingMessaging(activity.mContext, bool);
    activity.doingMessagingView.setCheck(bool);
  }

  public static void onMsgSoundEffectToggled(NotiNewActivity activity)
  {
    boolean bool = activity.msgSoundEffectView.getCheck();
    SettingsManager.getInstance(activity.mContext).setPrefSettingMsgSoundEffect(activity.mContext, bool);
    activity.msgSoundEffectView.setCheck(bool);
  }

  public static void onOtherAlarmToggled(NotiNewActivity activity)
  {
    SettingsManager.getInstance(activity.mContext).setPrefSettingConnectingOtherAlarm(activity.mContext, activity.multiAlarmView.getCheck());
  }

  public static void onPreviewToggled(NotiNewActivity activity)
  {
    boolean bool = activity.previewView.getCheck();
    SettingsManager.getInstance(activity.mContext).setPrefSettingPreview(activity.mContext, bool);
    activity.previewView.setCheck(bool);
  }

  /**
   * The new state is applied at once when the switch is turned off, or when alarm time is already
   * stored as used. In that case the stored window is also reset to a 09:00 start and a 21:00 end.
   * Only turning the switch on from unused opens NotiTimeActivity, which leaves the final state to
   * onTimeSettingResult.
   */
  public static void onAlarmTimeToggled(NotiNewActivity activity)
  {
    activity.getClass();
    NotificationSettings settings = SettingsManager.getInstance(activity).getSettings(activity);
    activity.alarmTimeUsed = settings.mAlarmTimeUse;
    boolean bool = activity.alarmTimeToggleView.getCheck();
    if ((!bool) || (activity.alarmTimeUsed))
    {
      activity.alarmTimeUsed = bool;
      SettingsManager.getInstance(activity.mContext).setPrefAlarmTimeUse(activity.mContext, bool);
      activity.updateAlarmTimeView(bool);
      // The hour is parsed from "09" and the minute from characters 3 to 5 of "09:00", so the
      // start becomes hour 9, minute 0. The next line gives hour 21, minute 0.
      SettingsManager.getInstance(activity.mContext).setPrefAlarmStartTime(activity.mContext, Integer.parseInt("09"), Integer.parseInt("09:00".substring(3, 5)));
      SettingsManager.getInstance(activity.mContext).setPrefAlarmEndTime(activity.mContext, Integer.parseInt("21"), Integer.parseInt("21:00".substring(3, 5)));
      return;
    }
    Intent intent = new Intent(activity.mContext, NotiTimeActivity.class);
    activity.timeSettingLauncher.launch(intent);
  }

  /**
   * Sets the switch and enables the range row only when enabled is true. It then rebuilds the
   * range label from the stored start and end times as converted by DateUtil. Both converted
   * strings must contain a colon, because the 12-hour path reads index 1 of each split.
   */
  public final void updateAlarmTimeView(boolean enabled)
  {
    this.alarmTimeToggleView.setCheck(enabled);
    if (enabled)
      this.alarmTimeRangeView.setEnabled(true);
    else
      this.alarmTimeRangeView.setEnabled(false);
    SettingItemView rangeView = this.alarmTimeRangeView;
    NotificationSettings settings = SettingsManager.getInstance(this).getSettings(this);
    String timeRange = DateUtil.getUTCNotiTime2LocalHourMin(this, settings.mAlarmStartTime);
    String endTime = DateUtil.getUTCNotiTime2LocalHourMin(this, settings.mAlarmEndTime);
    // In 24-hour mode the two converted strings and "~" are passed to IntentFactory.join without
    // reformatting.
    if (this.uses24HourFormat)
      timeRange = IntentFactory.join(timeRange, "~", endTime);
    else
    {
      // In 12-hour mode each hour and minute is loaded into one Calendar, with 0 passed as the
      // NumberUtils default. The result is reformatted with "ahh:mm": for 21:00 this gives the
      // default locale's am/pm marker followed by 09:00.
      String[] arrayOfString1 = timeRange.split(":");
      Calendar calendar = Calendar.getInstance();
      calendar.set(Calendar.HOUR_OF_DAY, NumberUtils.toInteger(arrayOfString1[0], 0));
      calendar.set(Calendar.MINUTE, NumberUtils.toInteger(arrayOfString1[1], 0));
      timeRange = new SimpleDateFormat("ahh:mm").format(calendar.getTime());
      String[] arrayOfString2 = endTime.split(":");
      calendar.set(Calendar.HOUR_OF_DAY, NumberUtils.toInteger(arrayOfString2[0], 0));
      calendar.set(Calendar.MINUTE, NumberUtils.toInteger(arrayOfString2[1], 0));
      timeRange = timeRange + "~" + new SimpleDateFormat("ahh:mm").format(calendar.getTime());
    }
    rangeView.setLeftText(timeRange);
  }

  /**
   * If login is not completed, a launch carrying the NOTIFICATION_PREFERENCES category shows a
   * long toast and closes; that category is the one the system uses for an app's notification
   * settings entry. Any other launch without login goes to BrariNorUCIntroActivity. When
   * NotificationHelper.isUseChannelAlarm is false, the user is sent to NotiActivity instead. The
   * layout is inflated and the views bound only after both checks pass.
   */
  @Override
  public final void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    boolean bool1 = LoginUtils.isFirstLIN2Completed(this.mContext);
    boolean bool2 = true;
    if (!bool1)
    {
      Intent intent = getIntent();
      if ((intent != null) && (intent.getCategories() != null) && (!intent.getCategories().isEmpty()))
      {
        Iterator iterator = intent.getCategories().iterator();
        while (iterator.hasNext())
          if ("android.intent.category.NOTIFICATION_PREFERENCES".equals((String)iterator.next()))
          {
            Toast.makeText(this, "로그인되어 있지 않아 설정이 불가능합니다.", Toast.LENGTH_LONG).show();
            finish();
            return;
          }
      }
      // Reached when the intent is null, has no categories, or lacks NOTIFICATION_PREFERENCES.
      BrariNorUCNavi.gotoActivity(this.mContext, BrariNorUCIntroActivity.class);
      finish();
    }
    else
    {
      if (!NotificationHelper.isUseChannelAlarm())
      {
        BrariNorUCNavi.gotoActivity(this.mContext, NotiActivity.class);
        finish();
        return;
      }
      // system clock format: "12" or unset means 12-hour display
      String timeFormat = Settings.System.getString(getContentResolver(), "time_12_24");
      if ((timeFormat == null) || (timeFormat.equals("12")))
        bool2 = false;
      this.uses24HourFormat = bool2;
      setContentView(2131493327);
      this.notiHelper = new ChannelContextWrapper(this);
      TitleLayout titleLayout = (TitleLayout)findViewById(2131297071);
      titleLayout.setTitle(0, null, 2131954915);
      titleLayout.setNavigateButton(0, null, null, null);
      // Each clickable row gets its own NotiNewClickListener with a distinct index from 0 to 6.
      // The switch rows instead get dedicated listener classes through setOnItemClickListener.
      this.notificationStatusView = ((SettingItemView)findViewById(2131297526));
      this.notificationStatusView.setOnClickListener(new NotiNewClickListener(this, 0));
      this.warningLayout = ((LinearLayout)findViewById(2131297527));
      this.msgImportanceView = ((SettingItemView)findViewById(2131297511));
      this.msgImportanceView.setOnClickListener(new NotiNewClickListener(this, 1));
      this.ellaVioImportanceView = ((SettingItemView)findViewById(2131297528));
      this.ellaVioImportanceView.setOnClickListener(new NotiNewClickListener(this, 2));
      this.inviteFriendImportanceView = ((SettingItemView)findViewById(2131297514));
      this.inviteFriendImportanceView.setOnClickListener(new NotiNewClickListener(this, 3));
      this.inviteEllavioImportanceView = ((SettingItemView)findViewById(2131297529));
      this.inviteEllavioImportanceView.setOnClickListener(new NotiNewClickListener(this, 4));
      this.otherImportanceView = ((SettingItemView)findViewById(2131297521));
      this.otherImportanceView.setOnClickListener(new NotiNewClickListener(this, 5));
      this.alarmTimeToggleView = ((SettingItemView)findViewById(2131297531));
      this.alarmTimeToggleView.setOnItemClickListener(new NotiNewSwitchListener(this));
      this.alarmTimeRangeView = ((SettingItemView)findViewById(2131297530));
      this.alarmTimeRangeView.setOnClickListener(new NotiNewClickListener(this, 6));
      this.multiAlarmView = ((SettingItemView)findViewById(2131297512));
      this.multiAlarmView.setOnItemClickListener(new NotiNewSecondSwitchListener(this));
      this.previewView = ((SettingItemView)findViewById(2131297524));
      this.previewView.setOnItemClickListener(new NotiPreviewSwitchListener(this));
      this.doingMessagingView = ((SettingItemView)findViewById(2131297517));
      this.doingMessagingView.setOnItemClickListener(new NotiMessagingSwitchListener(this));
      this.msgSoundEffectView = ((SettingItemView)findViewById(2131297519));
      this.msgSoundEffectView.setOnItemClickListener(new NotiSoundEffectSwitchListener(this));
    }
  }

  /**
   * Runs on every return, including from the system channel screens and from NotiTimeActivity, so
   * every label is re-read rather than cached.
   */
  @Override
  public final void onResume()
  {
    super.onResume();
    NotificationSettings settings = SettingsManager.getInstance(this).getSettings(this);
    updateAlarmTimeView(settings.mAlarmTimeUse);
    boolean bool1 = settings.mMultiAlarm;
    this.multiAlarmView.setCheck(bool1);
    boolean bool2 = settings.mPreview;
    this.previewView.setCheck(bool2);
    boolean bool3 = settings.mAlarmDoingMessaging;
    this.doingMessagingView.setCheck(bool3);
    boolean bool4 = settings.mUseMsgSoundEffect;
    this.msgSoundEffectView.setCheck(bool4);
    this.notificationStatusView.setLeftText(this.notiHelper.isNotificationEnabled());
    // Enabled state is found by comparing the displayed status text with a string resource. The
    // two must stay identical.
    if (this.notiHelper.isNotificationEnabled().equals(getString(2131954461)))
    {
      // When the status text matches, the warning panel is hidden. The status row then gets a
      // description built by StringUtil.getWarnSpan from the formatted warning and its keyword
      // resource. Otherwise the description is cleared and the panel is shown.
      this.warningLayout.setVisibility(View.GONE);
      String keyword = getString(2131954928);
      String warning = getString(2131954959, new Object[] { keyword });
      this.notificationStatusView.setDesc(StringUtil.getWarnSpan(warning, keyword));
    }
    else
    {
      this.notificationStatusView.setDesc("");
      this.warningLayout.setVisibility(View.VISIBLE);
    }
    // Each of the five channel rows takes its importance label from ChannelContextWrapper.
    this.msgImportanceView.setLeftText(this.notiHelper.getMsgImportance());
    this.ellaVioImportanceView.setLeftText(this.notiHelper.getEllaVioImportance());
    this.inviteFriendImportanceView.setLeftText(this.notiHelper.getInviteFriendImportance());
    this.inviteEllavioImportanceView.setLeftText(this.notiHelper.getInviteEllavioImportance());
    this.otherImportanceView.setLeftText(this.notiHelper.getOtherImportance());
  }
}
