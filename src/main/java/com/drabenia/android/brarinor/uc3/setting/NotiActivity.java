/*
 * Shows the notification settings screen and keeps its controls in step with the stored
 * preferences. onCreate binds the rows and gives most of them a NotiClickListener carrying a
 * number. onResume calls refreshAll, which reads NotificationSettings and pushes each value to its
 * row. The static toggle and dialog methods write one preference through SettingsManager and then
 * repaint the rows it affects. The master, chat and tree alarm flags are linked, so turning off
 * the remaining sub-alarm also stores the master as off. Dialog state lives on the instance
 * (mAlertDialog, locationList, selectedLocation), so each apply method depends on the matching
 * show method having built it first.
 */
package com.drabenia.android.brarinor.uc3.setting;

import app.dialog2.DialogDismissRouter;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AlertDialog;

import app.async.DateUtil;
import app.async.NumberUtils;
import app.contact2.NotiActivityCallback;
import app.contact2.NotiClickListener;
import app.contact2.NotiDialogClickListener;
import app.contact2.NotiItemClickListener;
import app.contact2.NotiLayoutClickListener;
import app.dialog2.DialogHelper;
import app.download.DialogDismissListener;
import app.file.share.BrariNorUCNavi;
import app.log.AppLogger;
import app.log.LogConfig;
import app.notification.NotificationHelper;
import app.notification.sound.RingtonePicker;
import app.notification.sound.VibratePatternPicker;
import app.prefs.LoginUtils;
import app.prefs.NotificationSettings;
import app.prefs.SettingsManager;

import com.drabenia.android.brarinor.uc.BrariNorUCIntroActivity;
import com.drabenia.android.brarinor.main.AppBadgeManager;
import com.drabenia.android.brarinor.uc3.common.activity.PasswordLockActivity;
import com.drabenia.android.brarinor.uc3.common.view.TitleLayout;
import com.drabenia.android.brarinor.uc3.setting.layout.SettingArrowImgLayout;
import com.drabenia.android.brarinor.uc3.setting.layout.SettingCheckBoxLayout;
import com.drabenia.android.brarinor.uclib.widget.BrariNorAppWidgetProvider;

import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult;

import app.intent.IntentFactory;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

public class NotiActivity extends PasswordLockActivity {
    public static final int defaultIndex = 0;
    public SimpleAdapter locationAdapter;
    /**
     * Created lazily by showBuzzingPatternMenu on first use and then reused for later menus.
     */
    public VibratePatternPicker buzzingPatternMenu = null;
    public SettingCheckBoxLayout alarmUse = null;
    public LinearLayout alarmDetailLayout = null;
    public SettingCheckBoxLayout chatAlarm = null;
    public SettingCheckBoxLayout treeAlarm = null;
    public SettingCheckBoxLayout alarmTimeUse = null;
    public SettingArrowImgLayout alarmTimeRange = null;
    public SettingArrowImgLayout multiAlarm = null;
    public SettingCheckBoxLayout alarmBadge = null;
    public SettingCheckBoxLayout preview = null;
    public SettingCheckBoxLayout popupUse = null;
    public SettingArrowImgLayout popupLocation = null;
    public SettingArrowImgLayout soundBuzzingState = null;
    public SettingArrowImgLayout notiSound = null;
    public SettingArrowImgLayout buzzingPattern = null;
    public SettingArrowImgLayout ledColor = null;
    public RingtonePicker soundPicker = null;
    public SettingCheckBoxLayout doingMessaging = null;
    public SettingCheckBoxLayout msgSoundEffect = null;
    /**
     * Cached copy of the stored mAlarmTimeUse flag. toggleAlarmTimeUse reads it before launching
     * NotiTimeActivity, and onAlarmTimeResult reads it afterwards to tell a cancel from a no-op.
     */
    public boolean alarmTimeUseState = false;

    /**
     * Registered in a field initializer so registration happens before the activity is started,
     * which registerForActivityResult requires. The callback object receives the NotiTimeActivity
     * result.
     */
    public final ActivityResultLauncher alarmTimeLauncher = registerForActivityResult(new StartActivityForResult(), new NotiActivityCallback(this));
    /**
     * Set once in onCreate from the system clock format and read by updateTimeSummary to choose
     * the range text format.
     */
    public boolean use24HourFormat = false;
    /**
     * Filled by showLocationDialog with one map per choice. applyPopupLocation indexes it with
     * selectedLocation, so the two fields must describe the same dialog.
     */
    public ArrayList locationList = new ArrayList();
    public int selectedLocation = 0;

    /**
     * Flips the sound flag from the checkbox's current state, not from storage. It then refreshes
     * the dialog's summary text and the main screen's sound row, pairing the new value with the
     * stored buzzing flag.
     */
    public static void toggleSoundAlarm(NotiActivity activity, SettingCheckBoxLayout layout, TextView textView) {
        boolean enabled = !layout.isChecked();
        SettingsManager.getInstance(activity.mContext).setPrefSettingSoundAlarm(activity.mContext, enabled);
        layout.setChecked(enabled);
        activity.updateAlarmTypeText(textView);
        activity.updateSoundSummary(enabled, SettingsManager.getInstance(activity.mContext).getSettings(activity.mContext).mBuzzingAlarm);
    }

    /**
     * Builds a two-row single-choice list: a fixed string resource and the helper's default
     * location. Each row is marked with a radio value true when its text equals the saved
     * mPopupLocation.
     */
    public static void showLocationDialog(NotiActivity activity) {
        String savedLocation = SettingsManager.getInstance(activity.mContext).getSettings(activity.mContext).mPopupLocation;
        int[] iArr = {2131232400, 2131232399};
        String[] strArr = {activity.mContext.getString(2131954945), NotificationHelper.getDefaultNotiLocation(activity.mContext)};
        ArrayList arrayList = new ArrayList();
        // If neither text matches the saved location, selectedLocation keeps its earlier value,
        // which starts at 0. applyPopupLocation would then save the first row.
        for (int i = 0; i < 2; i++) {
            boolean equals = strArr[i].equals(savedLocation);
            HashMap hashMap = new HashMap();
            hashMap.put("locationImage", Integer.valueOf(iArr[i]));
            hashMap.put("locationString", strArr[i]);
            hashMap.put("locationRadio", Boolean.valueOf(equals));
            if (equals) {
                activity.selectedLocation = i;
            }
            arrayList.add(hashMap);
        }
        activity.locationList = arrayList;
        // The three keys map one-to-one onto the three view ids of the row layout. The radio
        // column therefore shows the saved choice even though setSingleChoiceItems below passes -1
        // as the checked item.
        activity.locationAdapter = new SimpleAdapter(activity.mContext, activity.locationList, 2131492977, new String[]{"locationImage", "locationString", "locationRadio"}, new int[]{2131296938, 2131298085, 2131297697});
        AlertDialog.Builder mAlertDialogBuilder = DialogHelper.getAlertDialogBuilder(activity.mContext, 2131954944);
        mAlertDialogBuilder.setPositiveButton(activity.mContext.getString(2131954477), new NotiDialogClickListener(activity, 0));
        mAlertDialogBuilder.setNegativeButton(activity.mContext.getString(2131951758), new DialogDismissListener(19));
        mAlertDialogBuilder.setSingleChoiceItems(activity.locationAdapter, -1, new NotiDialogClickListener(activity, 1));
        mAlertDialogBuilder.create().show();
    }

    public static void toggleMsgSoundEffect(NotiActivity activity) {
        boolean enabled = !activity.msgSoundEffect.isChecked();
        SettingsManager.getInstance(activity.mContext).setPrefSettingMsgSoundEffect(activity.mContext, enabled);
        activity.msgSoundEffect.setChecked(enabled);
    }

    /**
     * The stored flag is re-read here rather than trusted from the field, because another screen
     * may have changed it since the last resume.
     */
    public static void toggleAlarmTimeUse(NotiActivity activity) {
        activity.alarmTimeUseState = SettingsManager.getInstance(activity).getSettings(activity).mAlarmTimeUse;
        boolean checked = activity.alarmTimeUse.isChecked();
        boolean enabled = !checked;
        // Example: box unchecked and stored flag false means the user is turning the option on for
        // the first time. The time picker opens and nothing is written until onAlarmTimeResult
        // runs.
        if (!checked && !activity.alarmTimeUseState) {
            // Turning on without a saved range: let the user pick the time range first
            Intent intent = new Intent(activity.mContext, NotiTimeActivity.class);
            activity.alarmTimeLauncher.launch(intent);
        } else {
            // This branch covers turning the option off, or turning it on when the stored flag is
            // already true. In both cases the stored start and end times are reset afterwards.
            activity.alarmTimeUseState = enabled;
            SettingsManager.getInstance(activity.mContext).setPrefAlarmTimeUse(activity.mContext, enabled);
            activity.updateTimeSummary(enabled);
            // "09:00".substring(3, 5) is "00", so the start is stored as hour 9, minute 0. The
            // next line likewise stores the end as hour 21, minute 0.
            SettingsManager.getInstance(activity.mContext).setPrefAlarmStartTime(activity.mContext, Integer.parseInt("09"), Integer.parseInt("09:00".substring(3, 5)));
            SettingsManager.getInstance(activity.mContext).setPrefAlarmEndTime(activity.mContext, Integer.parseInt("21"), Integer.parseInt("21:00".substring(3, 5)));
        }
    }

    /**
     * checked is the state before the toggle, so true means the tree alarm is being turned off.
     * useChatAlarm is read before any write, so it still reflects the current chat flag.
     */
    public static void toggleTreeAlarm(NotiActivity activity) {
        boolean useAlarm = NotificationHelper.isUseAlarm(activity);
        boolean checked = activity.treeAlarm.isChecked();
        boolean useChatAlarm = NotificationHelper.isUseChatAlarm(activity.mContext);
        SettingsManager.getInstance(activity.mContext).setPrefSettingTreeAlarmUse(activity.mContext, !checked);
        // Turning the tree alarm off while chat alarms are already off leaves no sub-alarm, so the
        // master flag is stored as off. The screen then collapses the detail panel through
        // updateAlarmState.
        if (checked && !useChatAlarm) {
            SettingsManager.getInstance(activity.mContext).setPrefSettingAlarmUse(activity.mContext, false);
            useAlarm = false;
        }
        activity.updateAlarmState(useAlarm);
    }

    public static void toggleDoingMessaging(NotiActivity activity) {
        boolean enabled = !activity.doingMessaging.isChecked();
        SettingsManager.getInstance(activity.mContext).setPrefSettingAlarmDoingMessaging(activity.mContext, enabled);
        activity.doingMessaging.setChecked(enabled);
    }

    /**
     * Writes the same value to the master, chat and tree flags so all three move together. The
     * chat flag is stored as a string through NumberUtils.toString, unlike the other two booleans.
     */
    public static void toggleAlarmUse(NotiActivity notiActivity) {
        boolean enabled = !notiActivity.alarmUse.isChecked();
        SettingsManager.getInstance(notiActivity.mContext).setPrefSettingAlarmUse(notiActivity.mContext, enabled);
        SettingsManager.getInstance(notiActivity.mContext).setPrefSettingChatAlarmUse(notiActivity.mContext, NumberUtils.toString(enabled));
        SettingsManager.getInstance(notiActivity.mContext).setPrefSettingTreeAlarmUse(notiActivity.mContext, enabled);
        notiActivity.updateAlarmState(enabled);
    }

    /**
     * The stored popup location is passed back in unchanged, so only the checkbox and the enabled
     * state of the location row change.
     */
    public static void togglePopupUse(NotiActivity activity) {
        boolean enabled = !activity.popupUse.isChecked();
        SettingsManager.getInstance(activity.mContext).setPrefSettingPopupUse(activity.mContext, enabled);
        activity.updatePopupSummary(SettingsManager.getInstance(activity).getSettings(activity).mPopupLocation, enabled);
    }

    public static void showAlarmTypeDialog(NotiActivity activity) {
        // Any dialog already held in mAlertDialog is closed first, because the new one replaces
        // that reference.
        activity.closeAlertDialog();
        LayoutInflater layoutInflater = activity.getLayoutInflater();
        View view = null;
        View inflate = layoutInflater.inflate(2131493328, null, false);
        if (inflate != null) {
            TextView textView = (TextView) inflate.findViewById(2131298087);
            activity.updateAlarmTypeText(textView);
            SettingCheckBoxLayout settingCheckBoxLayout = (SettingCheckBoxLayout) inflate.findViewById(2131297525);
            settingCheckBoxLayout.setDescriptionVisibility(View.GONE);
            settingCheckBoxLayout.setChecked(SettingsManager.getInstance(activity.mContext).getSettings(activity.mContext).mSoundAlarm);
            // Both checkboxes share textView, so changing either one rewrites the same summary
            // line inside the dialog.
            settingCheckBoxLayout.setOnCheckedChangeListener(new NotiLayoutClickListener(activity, settingCheckBoxLayout, textView, 0));
            SettingCheckBoxLayout settingCheckBoxLayout2 = (SettingCheckBoxLayout) inflate.findViewById(2131297520);
            settingCheckBoxLayout2.setDescriptionVisibility(View.GONE);
            settingCheckBoxLayout2.setChecked(SettingsManager.getInstance(activity.mContext).getSettings(activity.mContext).mBuzzingAlarm);
            settingCheckBoxLayout2.setOnCheckedChangeListener(new NotiLayoutClickListener(activity, settingCheckBoxLayout2, textView, 1));
            view = inflate;
        }
        if (view != null) {
            AlertDialog.Builder mAlertDialogBuilder = DialogHelper.getAlertDialogBuilder(activity.mContext, 2131954956);
            mAlertDialogBuilder.setView(view);
            // Creating and showing the dialog is skipped while the activity is finishing, which
            // avoids attaching a window to a closing activity.
            if (!activity.isFinishing()) {
                activity.mAlertDialog = mAlertDialogBuilder.create();
                activity.mAlertDialog.setOnDismissListener(new DialogDismissRouter(activity, 5));
                activity.mAlertDialog.show();
            }
        }
    }

    public static void showBuzzingPatternMenu(NotiActivity activity) {
        if (activity.buzzingPatternMenu == null) {
            activity.buzzingPatternMenu = new VibratePatternPicker(activity.mContext);
        }
        activity.buzzingPatternMenu.showBuzzingPatternMenu();
    }

    public static void toggleBuzzingAlarm(NotiActivity activity, SettingCheckBoxLayout layout, TextView textView) {
        boolean enabled = !layout.isChecked();
        SettingsManager.getInstance(activity.mContext).setPrefSettingBuzzingAlarm(activity.mContext, enabled);
        layout.setChecked(enabled);
        activity.updateAlarmTypeText(textView);
        activity.updateSoundSummary(SettingsManager.getInstance(activity.mContext).getSettings(activity.mContext).mSoundAlarm, enabled);
    }

    /**
     * The dialog goes into mAlertDialog so a later closeAlertDialog can dismiss it. Unlike the
     * alarm-type dialog, it gets no dismiss listener.
     */
    public static void showMultiAlarmDialog(NotiActivity activity) {
        activity.closeAlertDialog();
        View view = activity.getLayoutInflater().inflate(2131493329, null, false);
        AlertDialog.Builder mAlertDialogBuilder = DialogHelper.getAlertDialogBuilder(activity.mContext, 2131954927);
        mAlertDialogBuilder.setView(view);
        if (!activity.isFinishing() && view != null) {
            view.findViewById(2131297144).setOnClickListener(new NotiClickListener(activity, 8));
            view.findViewById(2131297143).setOnClickListener(new NotiClickListener(activity, 9));
            // The radio pair is only changed when multi-alarm is off. When it is on, the layout's
            // own initial checked state is shown as is.
            if (!SettingsManager.getInstance(activity.mContext).getSettings(activity.mContext).mMultiAlarm) {
                ((RadioButton) view.findViewById(2131297700)).setChecked(false);
                ((RadioButton) view.findViewById(2131297698)).setChecked(true);
            }
            activity.mAlertDialog = mAlertDialogBuilder.create();
            activity.mAlertDialog.show();
        }
    }

    public static void showLedColorDialog(NotiActivity activity) {
        ArrayList buildColorList = activity.buildColorList();
        int size = buildColorList.size();
        // colorValue is listed as a fourth key, but there are only three target views, so it is
        // not drawn. It stays in each map so applyLedColor can read the color string on click.
        SimpleAdapter simpleAdapter = new SimpleAdapter(activity.mContext, buildColorList, 2131492977, new String[]{"colorImage", "colorText", "colorRadio", "colorValue"}, new int[]{2131296938, 2131298085, 2131297697});
        AlertDialog.Builder mAlertDialogBuilder = DialogHelper.getAlertDialogBuilder(activity.mContext, 2131954940);
        // The listener receives the list and its size so the click can be checked against the
        // bounds and mapped back to a color entry.
        mAlertDialogBuilder.setAdapter(simpleAdapter, new NotiItemClickListener(activity, size, buildColorList));
        mAlertDialogBuilder.create().show();
    }

    public static void applyPopupLocation(NotiActivity activity, DialogInterface dialogInterface) {
        // Uses the row index left in selectedLocation, so this must run after showLocationDialog
        // filled locationList.
        String location = ((HashMap) activity.locationList.get(activity.selectedLocation)).get("locationString").toString();
        try {
            // A failed save is only logged. The summary below is still updated with the chosen
            // text, so the screen may show a value that was not stored.
            SettingsManager.getInstance(activity.mContext).setPopupLocation(activity.mContext, location);
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.e(e);
            }
        }
        // The popup on/off flag is re-read from storage so the location row keeps its current
        // enabled state.
        activity.updatePopupSummary(location, SettingsManager.getInstance(activity).getSettings(activity).mPopupUse);
        dialogInterface.dismiss();
    }

    /**
     * Positions outside 0..size-1 are ignored entirely. Example: a click at position 0 reads
     * colorValue "", which stores the LED as off; position 2 stores "#FF0000" with the LED on.
     */
    public static void applyLedColor(NotiActivity activity, int size, ArrayList arrayList, int position) {
        if (position >= 0 && position < size) {
            HashMap hashMap = (HashMap) arrayList.get(position);
            String colorValue = (String) hashMap.get("colorValue");
            SettingsManager instance = SettingsManager.getInstance(activity.mContext);
            if (instance != null) {
                // A null or empty color string means the "off" entry, so the LED flag is written
                // as false together with the empty value.
                if (colorValue == null || "".equals(colorValue)) {
                    instance.setLedColor(activity.mContext, false, colorValue);
                } else {
                    instance.setLedColor(activity.mContext, true, colorValue);
                }
            }
            // The label shown is taken from the same map, so it always matches the entry just
            // stored.
            String colorText = (String) hashMap.get("colorText");
            activity.ledColor.setStateText(colorText);
        }
    }

    public static void onAlarmTimeResult(NotiActivity activity, ActivityResult activityResult) {
        int resultCode = activityResult.getResultCode();
        // On OK the flag is saved as on and alarmTimeUseState is re-read from storage. Any other result, while the flag is already on, changes nothing.
        if (resultCode == Activity.RESULT_OK || activity.alarmTimeUseState) {
            if (resultCode == Activity.RESULT_OK) {
                SettingsManager.getInstance(activity.mContext).setPrefAlarmTimeUse(activity.mContext, true);
                activity.updateTimeSummary(true);
                activity.alarmTimeUseState = SettingsManager.getInstance(activity).getSettings(activity).mAlarmTimeUse;
                return;
            }
            return;
        }
        // Time range selection was cancelled, so the option stays off
        activity.alarmTimeUse.setChecked(false);
    }

    /**
     * The toggle uses the checkbox state, but the badge update below uses the value read back from
     * storage.
     */
    public static void toggleAlarmBadge(NotiActivity activity) {
        boolean enabled = !activity.alarmBadge.isChecked();
        SettingsManager.getInstance(activity.mContext).setPrefAlarmBadgeUse(activity.mContext, enabled);
        activity.alarmBadge.setChecked(enabled);
        // The badge is forced from the value read back from storage, not from enabled.
        boolean mAlarmBadgeUse = SettingsManager.getInstance(activity.mContext).getSettings(activity.mContext).mAlarmBadgeUse;
        AppBadgeManager.setForceAppBadge(activity.mContext, mAlarmBadgeUse);
    }

    public static void togglePreview(NotiActivity activity) {
        boolean enabled = !activity.preview.isChecked();
        SettingsManager.getInstance(activity.mContext).setPrefSettingPreview(activity.mContext, enabled);
        activity.preview.setChecked(enabled);
    }

    /**
     * useEllaVioAlarm is the same helper updateAlarmState uses for the tree checkbox, so this
     * mirrors toggleTreeAlarm with the roles swapped.
     */
    public static void toggleChatAlarm(NotiActivity activity) {
        boolean useAlarm = NotificationHelper.isUseAlarm(activity);
        boolean useEllaVioAlarm = NotificationHelper.isUseEllaVioAlarm(activity);
        boolean checked = activity.chatAlarm.isChecked();
        SettingsManager.getInstance(activity.mContext).setPrefSettingChatAlarmUse(activity.mContext, NumberUtils.toString(!checked));
        // checked true means chat is being turned off. With the tree alarm also off, no sub-alarm
        // remains, so the master flag is stored as off.
        if (!useEllaVioAlarm && checked) {
            SettingsManager.getInstance(activity.mContext).setPrefSettingAlarmUse(activity.mContext, false);
            useAlarm = false;
        }
        activity.updateAlarmState(useAlarm);
    }

    /**
     * Builds three parallel lists of labels, color strings and image resources, then zips them by
     * index into one map per entry. The lists must keep the same length and order, because index i
     * of each describes one entry.
     */
    public final ArrayList buildColorList() {
        String savedLedColor = NotificationHelper.getSavedLedColor(mContext);
        ArrayList arrayList = new ArrayList();
        arrayList.add("사용안함");
        arrayList.add("하늘");
        arrayList.add("빨강");
        arrayList.add("주황");
        arrayList.add("노랑");
        arrayList.add("초록");
        arrayList.add("흰색");
        ArrayList arrayList2 = new ArrayList();
        // The empty string is the "no LED" entry. applyLedColor treats it as off, and refreshAll
        // matches the saved color against these values.
        arrayList2.add("");
        arrayList2.add("#00FFFF");
        arrayList2.add("#FF0000");
        arrayList2.add("#FF6600");
        arrayList2.add("#FFFF00");
        arrayList2.add("#00FF00");
        arrayList2.add("#FFFFFF");
        ArrayList arrayList3 = new ArrayList();
        arrayList3.add(Integer.valueOf(2131100898));
        arrayList3.add(Integer.valueOf(2131232209));
        arrayList3.add(Integer.valueOf(2131232212));
        arrayList3.add(Integer.valueOf(2131232211));
        arrayList3.add(Integer.valueOf(2131232214));
        arrayList3.add(Integer.valueOf(2131232210));
        arrayList3.add(Integer.valueOf(2131232213));
        int size = arrayList2.size();
        ArrayList arrayList4 = new ArrayList();
        for (int i = 0; i < size; i++) {
            // The radio value is true only for the entry whose color string equals the saved one.
            // If the saved color is null, no entry is marked.
            boolean equals = ((String) arrayList2.get(i)).equals(savedLedColor);
            HashMap hashMap = new HashMap();
            hashMap.put("colorImage", arrayList3.get(i));
            hashMap.put("colorText", arrayList.get(i));
            hashMap.put("colorRadio", Boolean.valueOf(equals));
            hashMap.put("colorValue", arrayList2.get(i));
            arrayList4.add(hashMap);
        }
        return arrayList4;
    }

    /**
     * Stores the flag and then repaints the whole screen, since other rows may depend on it.
     */
    public final void setConnectingOtherAlarm(boolean enabled) {
        SettingsManager.getInstance(mContext).setPrefSettingConnectingOtherAlarm(mContext, enabled);
        refreshAll();
    }

    public final void updatePopupSummary(String location, boolean enabled) {
        this.popupUse.setChecked(enabled);
        // Only an exact match with the fixed string resource shows that string. Any other value,
        // including null, falls back to the helper's default location text.
        if (mContext.getString(2131954945).equals(location)) {
            this.popupLocation.setStateText(mContext.getString(2131954945));
        } else {
            this.popupLocation.setStateText(NotificationHelper.getDefaultNotiLocation(mContext));
        }
        this.popupLocation.setEnabled(enabled);
    }

    /**
     * Picks one of four summary strings from the two flags. Example: sound on and buzzing off
     * takes the second branch.
     */
    public final void updateSoundSummary(boolean sound, boolean buzzing) {
        if (sound && buzzing) {
            this.soundBuzzingState.setStateText(getString(2131954952));
        } else if (sound) {
            this.soundBuzzingState.setStateText(getString(2131954954));
        } else if (buzzing) {
            this.soundBuzzingState.setStateText(getString(2131954955));
        } else {
            this.soundBuzzingState.setStateText(getString(2131954953));
        }
        // The picker is created first so the saved sound name can be read from it. The sound row
        // is enabled only while sound is on, and the pattern row only while buzzing is on.
        initSoundPicker();
        this.notiSound.setStateText(this.soundPicker.getSavedNotiSoundName());
        this.notiSound.setEnabled(sound);
        this.buzzingPattern.setEnabled(buzzing);
    }

    /**
     * Creates the picker once and keeps it until onDestroy releases its selected sound.
     */
    public final void initSoundPicker() {
        if (this.soundPicker == null) {
            this.soundPicker = new RingtonePicker(mContext, new NotiActivityCallback(this));
        }
    }

    /**
     * The stored start and end times are converted from UTC to local "HH:mm" text by DateUtil and
     * then joined with "~".
     */
    public final void updateTimeSummary(boolean enabled) {
        this.alarmTimeUse.setChecked(enabled);
        SettingArrowImgLayout settingArrowImgLayout = this.alarmTimeRange;
        NotificationSettings settings = SettingsManager.getInstance(this).getSettings(this);
        String uTCNotiTime2LocalHourMin = DateUtil.getUTCNotiTime2LocalHourMin(this, settings.mAlarmStartTime);
        String uTCNotiTime2LocalHourMin2 = DateUtil.getUTCNotiTime2LocalHourMin(this, settings.mAlarmEndTime);
        if (this.use24HourFormat) {
            uTCNotiTime2LocalHourMin = IntentFactory.concat(uTCNotiTime2LocalHourMin, "~", uTCNotiTime2LocalHourMin2);
        } else {
            // 12-hour path: each "HH:mm" is split, put into a Calendar and reformatted with the
            // default locale's am/pm marker. Example: "09:00" and "21:00" become "AM09:00~PM09:00"
            // in an English locale.
            String[] split = uTCNotiTime2LocalHourMin.split(":");
            Calendar instance = Calendar.getInstance();
            instance.set(Calendar.HOUR_OF_DAY, NumberUtils.toInteger(split[0], 0));
            instance.set(Calendar.MINUTE, NumberUtils.toInteger(split[1], 0));
            String format = new SimpleDateFormat("ahh:mm").format(instance.getTime());
            String[] split2 = uTCNotiTime2LocalHourMin2.split(":");
            instance.set(Calendar.HOUR_OF_DAY, NumberUtils.toInteger(split2[0], 0));
            instance.set(Calendar.MINUTE, NumberUtils.toInteger(split2[1], 0));
            uTCNotiTime2LocalHourMin = format + "~" + new SimpleDateFormat("ahh:mm").format(instance.getTime());
        }
        settingArrowImgLayout.setStateText(uTCNotiTime2LocalHourMin);
        // The range row can be opened only while the time limit is on.
        this.alarmTimeRange.setEnabled(enabled);
    }

    /**
     * Same four-way choice as updateSoundSummary, but it reads both flags from storage and writes
     * to the dialog's own text view.
     */
    public final void updateAlarmTypeText(TextView textView) {
        NotificationSettings settings = SettingsManager.getInstance(mContext).getSettings(mContext);
        if (settings.mSoundAlarm && settings.mBuzzingAlarm) {
            textView.setText(2131954948);
        } else if (settings.mSoundAlarm) {
            textView.setText(2131954950);
        } else if (settings.mBuzzingAlarm) {
            textView.setText(2131954951);
        } else {
            textView.setText(2131954949);
        }
    }

    /**
     * enabled drives only the master checkbox and the detail panel. The chat and team-room checkboxes
     * always show their stored flags. Visibility 0 is VISIBLE and 8 is GONE, so the master's
     * description shows only while alarms are off.
     */
    public final void updateAlarmState(boolean enabled) {
        boolean isUseEllaVioAlarm = NotificationHelper.isUseEllaVioAlarm(mContext);
        boolean isUseChatAlarm = NotificationHelper.isUseChatAlarm(mContext);
        this.treeAlarm.setChecked(isUseEllaVioAlarm);
        this.chatAlarm.setChecked(isUseChatAlarm);
        if (enabled) {
            this.alarmUse.setChecked(true);
            this.alarmUse.setDescriptionVisibility(View.GONE);
            this.alarmDetailLayout.setVisibility(View.VISIBLE);
        } else {
            this.alarmUse.setChecked(false);
            this.alarmUse.setDescriptionVisibility(View.VISIBLE);
            this.alarmDetailLayout.setVisibility(View.GONE);
        }
        // The badge and the widgets are refreshed on every call, so any master, chat or tree
        // change is reflected outside the app as well.
        boolean badgeUse = SettingsManager.getInstance(mContext).getSettings(mContext).mAlarmBadgeUse;
        AppBadgeManager.setForceAppBadge(mContext, badgeUse);
        BrariNorAppWidgetProvider.updateAll(mContext);
    }

    /**
     * Reads the settings object once for most rows. It ends with updateAlarmState, which sets the
     * chat and tree boxes and the detail panel from NotificationHelper rather than from this
     * object.
     */
    public final void refreshAll() {
        NotificationSettings settings = SettingsManager.getInstance(this).getSettings(this);
        updateTimeSummary(settings.mAlarmTimeUse);
        if (settings.mMultiAlarm) {
            this.multiAlarm.setStateText(getString(2131954921));
        } else {
            this.multiAlarm.setStateText(getString(2131954920));
        }
        boolean alarmBadgeUse = settings.mAlarmBadgeUse;
        this.alarmBadge.setChecked(alarmBadgeUse);
        boolean forceBadge = SettingsManager.getInstance(mContext).getSettings(mContext).mAlarmBadgeUse;
        AppBadgeManager.setForceAppBadge(mContext, forceBadge);
        boolean usePreview = settings.mPreview;
        this.preview.setChecked(usePreview);
        boolean usePopup = settings.mPopupUse;
        updatePopupSummary(settings.mPopupLocation, usePopup);
        updateSoundSummary(settings.mSoundAlarm, settings.mBuzzingAlarm);
        // LED label logic: LED off gives the "off" label. LED on with no saved color gives the
        // label paired with "#FF0000". Otherwise the label comes from the first entry whose color
        // string equals the saved one, and stays empty if none matches.
        SettingsManager instance = SettingsManager.getInstance(mContext);
        String ledColorText = "";
        if (instance != null) {
            boolean ledAlarmUse = instance.getSettings(mContext).mLedAlarmUse;
            String savedLedColor = NotificationHelper.getSavedLedColor(mContext);
            // A null saved color is treated as empty, so the comparisons below cannot hit a null.
            if (savedLedColor == null) {
                savedLedColor = "";
            }
            if (ledAlarmUse) {
                if ("".equals(savedLedColor)) {
                    ledColorText = "빨강";
                } else {
                    ArrayList buildColorList = buildColorList();
                    int size = buildColorList.size();
                    for (int i = 0; i < size; i++) {
                        try {
                            HashMap hashMap = (HashMap) buildColorList.get(i);
                            if (savedLedColor.equals(hashMap.get("colorValue"))) {
                                ledColorText = (String) hashMap.get("colorText");
                                break;
                            }
                        } catch (Exception e) {
                            if (LogConfig.LOG_ENABLE) {
                                AppLogger.e(e);
                            }
                        }
                    }
                }
            } else {
                ledColorText = "사용안함";
            }
        }
        this.ledColor.setStateText(ledColorText);
        boolean alarmDoingMessaging = settings.mAlarmDoingMessaging;
        this.doingMessaging.setChecked(alarmDoingMessaging);
        boolean useMsgSoundEffect = settings.mUseMsgSoundEffect;
        this.msgSoundEffect.setChecked(useMsgSoundEffect);
        updateAlarmState(NotificationHelper.isUseAlarm(this));
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Without a completed first login the screen hands off to the intro screen and finishes.
        // Finishing inside onCreate means onResume is not reached, so refreshAll never sees the
        // unbound view fields.
        if (!LoginUtils.isFirstLIN2Completed(mContext)) {
            BrariNorUCNavi.gotoActivity(mContext, BrariNorUCIntroActivity.class);
            finish();
        } else {
            String string = Settings.System.getString(getContentResolver(), "time_12_24");
            // A missing setting counts as 12-hour. Any value other than "12", such as "24",
            // selects 24-hour.
            boolean use24Hour = string != null && !string.equals("12");
            this.use24HourFormat = use24Hour;
            setContentView(2131493326);
            TitleLayout titleLayout = (TitleLayout) findViewById(2131297071);
            titleLayout.setTitle(0, null, 2131954915);
            titleLayout.setNavigateButton(0, null, null, null);
            this.alarmUse = (SettingCheckBoxLayout) findViewById(2131297539);
            this.alarmUse.setOnCheckedChangeListener(new NotiClickListener(this, 0));
            this.alarmDetailLayout = (LinearLayout) findViewById(2131297540);
            this.chatAlarm = (SettingCheckBoxLayout) findViewById(2131297511);
            this.chatAlarm.setOnCheckedChangeListener(new NotiClickListener(this, 15));
            this.treeAlarm = (SettingCheckBoxLayout) findViewById(2131297538);
            this.treeAlarm.setOnCheckedChangeListener(new NotiClickListener(this, 16));
            this.alarmTimeUse = (SettingCheckBoxLayout) findViewById(2131297531);
            this.alarmTimeUse.setOnCheckedChangeListener(new NotiClickListener(this, 17));
            this.alarmTimeRange = (SettingArrowImgLayout) findViewById(2131297530);
            this.alarmTimeRange.setOnClickListener(new NotiClickListener(this, 1));
            this.multiAlarm = (SettingArrowImgLayout) findViewById(2131297512);
            this.multiAlarm.setOnClickListener(new NotiClickListener(this, 2));
            this.alarmBadge = (SettingCheckBoxLayout) findViewById(2131297510);
            this.alarmBadge.setOnCheckedChangeListener(new NotiClickListener(this, 3));
            this.preview = (SettingCheckBoxLayout) findViewById(2131297524);
            this.preview.setOnCheckedChangeListener(new NotiClickListener(this, 4));
            this.popupUse = (SettingCheckBoxLayout) findViewById(2131297523);
            this.popupUse.setDescriptionVisibility(View.GONE);
            this.popupUse.setOnCheckedChangeListener(new NotiClickListener(this, 5));
            this.popupLocation = (SettingArrowImgLayout) findViewById(2131297516);
            // The location row is shown and clickable only when heads-up popups are supported.
            // Otherwise it stays hidden and gets no listener, though updatePopupSummary still sets
            // its text.
            if (NotificationHelper.isSupportHeadupPopup()) {
                this.popupLocation.setVisibility(View.VISIBLE);
                this.popupLocation.setOnClickListener(new NotiClickListener(this, 6));
            } else {
                this.popupLocation.setVisibility(View.GONE);
            }
            this.soundBuzzingState = (SettingArrowImgLayout) findViewById(2131297518);
            this.soundBuzzingState.setOnClickListener(new NotiClickListener(this, 7));
            this.notiSound = (SettingArrowImgLayout) findViewById(2131297525);
            this.notiSound.setOnClickListener(new NotiClickListener(this, 10));
            this.buzzingPattern = (SettingArrowImgLayout) findViewById(2131297522);
            this.buzzingPattern.setOnClickListener(new NotiClickListener(this, 11));
            this.ledColor = (SettingArrowImgLayout) findViewById(2131297515);
            this.ledColor.setOnClickListener(new NotiClickListener(this, 12));
            this.doingMessaging = (SettingCheckBoxLayout) findViewById(2131297517);
            this.doingMessaging.setOnCheckedChangeListener(new NotiClickListener(this, 13));
            this.msgSoundEffect = (SettingCheckBoxLayout) findViewById(2131297519);
            this.msgSoundEffect.setOnCheckedChangeListener(new NotiClickListener(this, 14));
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The picker exists only if updateSoundSummary ran, so the release is guarded.
        if (this.soundPicker != null) {
            this.soundPicker.releaseSelectedSound();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Runs on every return to the screen, so values changed elsewhere, such as in
        // NotiTimeActivity or the sound picker, are shown again from storage.
        refreshAll();
    }
}
