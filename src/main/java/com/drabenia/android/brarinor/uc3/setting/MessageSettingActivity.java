/*
 * Lets the user choose how many days messages are kept and switch the conference link on or off,
 * and sends a one-time token request for the message information page. Requests go out as local
 * broadcasts. Replies come back through a SettingResponseReceiver that exists only between
 * onResume and onPause, and it calls the static methods here. The chosen retention index waits in
 * selectedRetainIndex from the dialog until the reply arrives, and the stored user value changes
 * only on success.
 */
package com.drabenia.android.brarinor.uc3.setting;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.uc3.common.activity.PasswordLockActivity;
import com.drabenia.android.brarinor.uc3.common.view.TitleLayout;
import com.drabenia.android.brarinor.uc3.setting.layout.SettingItemView;

import app.action.ErrorMessages;
import app.contact2.SettingResponseReceiver;
import app.dialog2.DialogHelper;
import app.download.DialogDismissListener;
import app.message.MsgRequestSender;
import app.picker.SettingItemListener;
import app.prefs.LoginUtils;
import app.prefs.SettingsManager;

/**
 * Message settings, opened from the settings hub: how many days the server keeps messages, the
 * Zoom meeting link and the message information page. SettingResponseReceiver hands the server's
 * answers back through the static members below.
 */
public class MessageSettingActivity extends PasswordLockActivity implements View.OnClickListener, SettingItemListener {

    public static int defaultValue = 0;

    /** Retention periods offered, in days; selectedRetainIndex points into it. */
    public final int[] retainDayOptions = { 3, 7, 10, 15, 30, 60, 90, 120, 180 };
    /**
     * -1 means no option is chosen, as when the stored days match none of retainDayOptions. It
     * must stay unchanged between saveRetainDays and onRetainDaysResult, because the result reads
     * it to pick the days.
     */
    public int selectedRetainIndex = -1;

    public SettingItemView retainDaysItem = null;
    public SettingItemView zoomItem = null;
    /**
     * Non-null only while the activity is resumed; onPause unregisters and clears it, so a second
     * pause does nothing.
     */
    public SettingResponseReceiver responseReceiver = null;

    /**
     * Returns the base class's mContext, not the activity itself as contextForUrl does.
     */
    public static Context contextOf(MessageSettingActivity activity) {
        return activity.mContext;
    }

    public static Context contextForUrl(MessageSettingActivity activity) {
        return activity;
    }

    /**
     * Shows the Zoom link as on or off and keeps that as the stored setting.
     */
    public static void updateZoomItem(MessageSettingActivity activity, boolean linked) {
        // The setting is stored before the switch is drawn, so onResume shows the same state on
        // the next visit.
        SettingsManager.getInstance(activity.mContext).setZoomConference(activity.mContext, linked);
        activity.zoomItem.setCheck(linked);
    }

    /**
     * 100 applies the chosen period; any other code shows the server's error.
     */
    public static void onRetainDaysResult(MessageSettingActivity activity, int result) {
        // Success with no chosen index, for example after a dialog that matched no option, changes
        // nothing but still closes the progress dialog.
        if (result == 100 && activity.selectedRetainIndex > -1) {
            // Example: index 3 stores 15 days.
            LoginUtils.getBrariNorUser(activity.mContext).msgRetainDays = activity.retainDayOptions[activity.selectedRetainIndex];
            activity.updateRetainDaysText();
            activity.showToast(R.string.msg_retain_days_done);
        } else if (result != 100) {
            activity.showToast(ErrorMessages.getMessage(activity.mContext, result));
        }
        // Runs on every path, success or error.
        activity.closeProgressDialog();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_message_setting);
        TitleLayout titleLayout = (TitleLayout) findViewById(R.id.layout_comm_title);
        titleLayout.setTitle(0, null, R.string.setting_message_title);
        titleLayout.setNavigateButton(0, null, null, null);
        this.retainDaysItem = (SettingItemView) findViewById(R.id.setting_msg_retain_days);
        this.retainDaysItem.setOnClickListener(this);
        findViewById(R.id.setting_msg_info).setOnClickListener(this);
        this.zoomItem = (SettingItemView) findViewById(R.id.setting_msg_zoom);
        this.zoomItem.setOnItemClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new receiver is built and registered before requestConference below, so the reply
        // never arrives without a listener.
        IntentFilter filter = new IntentFilter("com.drabenia.android.brarinor.uc.action.RESPONSE_SETTING");
        filter.addAction("com.drabenia.android.brarinor.uc.action.RESPONSE_CONFERENCE");
        filter.addAction("com.drabenia.android.brarinor.uc.action.RESPONSE_GET_ONETIME_TOKEN");
        this.responseReceiver = new SettingResponseReceiver(this);
        LocalBroadcastManager.getInstance(this.mContext).registerReceiver(this.responseReceiver, filter);
        // Shows the stored switch state at once; the server's answer may later change it through
        // updateZoomItem.
        this.zoomItem.setCheck(SettingsManager.getInstance(this.mContext).getZoomConference(this.mContext));
        updateRetainDaysText();
        requestConference("SETTING_ZOOM_CONFERENCE_INFO");
    }

    @Override
    public void onPause() {
        if (this.responseReceiver != null) {
            LocalBroadcastManager.getInstance(this.mContext).unregisterReceiver(this.responseReceiver);
            this.responseReceiver = null;
        }
        super.onPause();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.setting_msg_info) {
            // This click only sends the token request with code F067; nothing here opens a page.
            MsgRequestSender.getInstance().requestWB_GET_ONETIME_TOKEN(this.mContext, "F067", "", "");
        } else if (view.getId() == R.id.setting_msg_retain_days) {
            showRetainDaysDialog();
        }
    }

    @Override
    public void onItemClick(View view) {
        // Passes the opposite of the drawn state. The drawn state itself changes only when
        // updateZoomItem is called, not here.
        onSwitchChanged(view, !this.zoomItem.getCheck());
    }

    /**
     * Turning the link on opens the Zoom sign-in page (bridge A174); turning it off asks the
     * server to drop the link.
     */
    @Override
    public void onSwitchChanged(View view, boolean isChecked) {
        if (isChecked) {
            MsgRequestSender.getInstance().requestWB_GET_ONETIME_TOKEN(this.mContext, "A174", "", "");
        } else {
            requestConference("SETTING_ZOOM_CONFERENCE_SETTING");
        }
    }

    public final void requestConference(String command) {
        // Every request, including the info request made on each resume, shows the progress dialog
        // first.
        showProgressDialog();
        Intent intent = new Intent("com.drabenia.android.brarinor.uc.action.REQUEST_CONFERENCE");
        intent.putExtra("ACTION_COMMAND", command);
        LocalBroadcastManager.getInstance(this.mContext).sendBroadcast(intent);
    }

    public final void showRetainDaysDialog() {
        // Closes any earlier alert, so mAlertDialog holds only one dialog.
        closeAlertDialog();
        int days = LoginUtils.getBrariNorUser(this.mContext).msgRetainDays;
        String[] labels = new String[this.retainDayOptions.length];
        // Reset before the loop. If the stored days are, say, 0 or 5, no option matches, the
        // dialog opens with nothing checked, and OK sends nothing.
        this.selectedRetainIndex = -1;
        for (int i = 0; i < this.retainDayOptions.length; i++) {
            labels[i] = getString(R.string.msg_retain_days_value, this.retainDayOptions[i]);
            if (this.retainDayOptions[i] == days) {
                this.selectedRetainIndex = i;
            }
        }
        AlertDialog.Builder builder = DialogHelper.getAlertDialogBuilder(this.mContext, R.string.msg_retain_days_title);
        // A tap only records the index; nothing is sent until OK.
        builder.setSingleChoiceItems(labels, this.selectedRetainIndex, (dialog, which) -> this.selectedRetainIndex = which);
        builder.setPositiveButton(R.string.cm_dlg_button_ok, (dialog, which) -> saveRetainDays(dialog));
        builder.setNegativeButton(R.string.cm_dlg_button_cancel, new DialogDismissListener(18));
        // No dialog is shown once the activity is finishing, since it would attach to a window
        // that is going away.
        if (!isFinishing()) {
            this.mAlertDialog = builder.create();
            this.mAlertDialog.show();
        }
    }

    public final void saveRetainDays(DialogInterface dialog) {
        // The range check guards the array read below; with nothing chosen, OK just dismisses.
        if (this.selectedRetainIndex > -1 && this.selectedRetainIndex < this.retainDayOptions.length) {
            showProgressDialog();
            Intent intent = new Intent("com.drabenia.android.brarinor.uc.action.REQUEST_SETTING");
            intent.putExtra("ACTION_COMMAND", "SETTING_CHANGE_MSG_RETAIN_DAYS");
            intent.putExtra("Days", this.retainDayOptions[this.selectedRetainIndex]);
            LocalBroadcastManager.getInstance(this.mContext).sendBroadcast(intent);
        }
        // The dialog closes whether or not a request was sent.
        dialog.dismiss();
    }

    public final void updateRetainDaysText() {
        int days = LoginUtils.getBrariNorUser(this.mContext).msgRetainDays;
        // A value of 0 or less shows the none text instead of a day count.
        this.retainDaysItem.setLeftText(days > 0 ? getString(R.string.msg_retain_days_value, days) : getString(R.string.msg_retain_days_none));
    }
}
