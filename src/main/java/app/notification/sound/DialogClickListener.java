/*
 * One dialog click handler serves three screens, chosen by actionType. Action 0 moves the
 * selection in a RingtonePicker's list and plays the clicked sound. Action 1 dismisses a dialog on
 * EllaVioCreateActivity and may finish it. Any other value passes the target activity, listSize
 * and the dialog to AuthPhoneNumInputActivity.saveAndGoToSms. target must have the type its action
 * casts it to, or onClick throws ClassCastException.
 */
package app.notification.sound;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.media.AudioManager;
import android.widget.Toast;

import app.log.AppLogger;
import app.log.LogConfig;

import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.uc3.auth.AuthPhoneNumInputActivity;
import com.drabenia.android.brarinor.uc3.tree.EllaVioCreateActivity;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int actionType;
    public final Object target;
    /**
     * Reused per action: the bound for list indexes in case 0, the value compared with 353 in case
     * 1, and an argument forwarded in the default case.
     */
    public final int listSize;

    public DialogClickListener(int listSize, int actionType, Object target) {
        this.actionType = actionType;
        this.target = target;
        this.listSize = listSize;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        RingtonePicker ringtonePicker;
        int size = this.listSize;
        switch (actionType) {
            case 0:
                ringtonePicker = (RingtonePicker) target;
                try {
                    // Clears the radio mark on the previous selection first; a selectedIndex
                    // outside 0 to listSize-1, such as -1, skips this step.
                    if (ringtonePicker.selectedIndex >= 0 && ringtonePicker.selectedIndex < size) {
                        ringtonePicker.ringtoneList.get(ringtonePicker.selectedIndex).put("ringtoneRadio", Boolean.FALSE);
                    }
                } catch (Exception ex) {
                    if (LogConfig.LOG_ENABLE) {
                        AppLogger.logException(ex);
                    }
                }
                try {
                    if (which >= 0 && which < size) {
                        boolean psoundYn;
                        String ringtoneStrUri = (String) ringtonePicker.ringtoneList.get(which).get("ringtoneStrUri");
                        AudioManager audioManager = (AudioManager) ringtonePicker.context.getSystemService(Context.AUDIO_SERVICE);
                        // 2: normal ringer mode; otherwise warn once before playing
                        if ((audioManager == null || audioManager.getRingerMode() != 2) && !ringtonePicker.listChanged) {
                            // Only the first click in a non-normal ringer mode, or with no
                            // AudioManager, is intercepted: setting listChanged lets the next
                            // click play, and selectedIndex is not updated here.
                            ringtonePicker.listChanged = true;
                            Toast.makeText(ringtonePicker.context, ringtonePicker.context.getString(R.string.chatmessageview_info_playermode), Toast.LENGTH_SHORT).show();
                            psoundYn = false;
                        } else {
                            // For example, with listSize 5, old selection 2 and a click on 4 in
                            // normal mode, entry 2 was unmarked above, selectedIndex becomes 4,
                            // the playing sound is stopped and entry 4's URI is played.
                            ringtonePicker.selectedIndex = which;
                            ringtonePicker.stopSound(ringtonePicker.playingSound);
                            psoundYn = ringtonePicker.executePlay(ringtoneStrUri);
                        }
                        // The clicked row is marked and the adapter refreshed only when
                        // executePlay reports success.
                        if (psoundYn) {
                            ringtonePicker.ringtoneList.get(which).put("ringtoneRadio", Boolean.TRUE);
                            ringtonePicker.ringtoneAdapter.notifyDataSetChanged();
                        }
                    }
                    // Both paths of case 0 return, so control never falls through into case 1.
                    return;
                } catch (Exception ex) {
                    if (LogConfig.LOG_ENABLE) {
                        AppLogger.logException(ex);
                    }
                    return;
                }
            case 1:
                int defaultCode = EllaVioCreateActivity.DEFAULT_CODE;
                Activity ellaVioCreateActivity = (EllaVioCreateActivity) this.target;
                // The dialog is dismissed before the size check, so it closes whatever value
                // listSize holds.
                dialog.dismiss();
                // Only a listSize of 353 finishes the activity.
                switch (size) {
                    case 353:
                        ellaVioCreateActivity.finish();
                        return;
                    default:
                        return;
                }
            default:
                // Reached for every actionType other than 0 and 1.
                AuthPhoneNumInputActivity.saveAndGoToSms((AuthPhoneNumInputActivity) this.target, size, dialog);
        }
    }
}
