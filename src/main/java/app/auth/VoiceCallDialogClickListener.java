/*
 * Handles clicks in the voice-call screen's dialogs, with behaviour chosen by the list index given
 * at construction. Index 0 is a single-choice list: it records the picked position, fills the
 * phone and info fields, then dismisses the dialog and clears the shown flag. Any other index ends
 * the activity with RESULT_OK.
 */
package app.auth;

import android.content.DialogInterface;

import com.drabenia.android.brarinor.uc3.auth.AuthVoiceCallActivity;
import android.app.Activity;

/**
 * {@link AuthVoiceCallActivity}에서 사용되는 {@link DialogInterface.OnClickListener} 클래스.
 *
 */
public final class VoiceCallDialogClickListener implements DialogInterface.OnClickListener {
    public final AuthVoiceCallActivity activity;
    public final int listIndex;

    public VoiceCallDialogClickListener(AuthVoiceCallActivity activity, int listIndex) {
        this.listIndex = listIndex;
        this.activity  = activity;
    }

    @Override public final void onClick(DialogInterface dialog, int which) {
        switch(listIndex) {
            case 0:
                // The selection is stored even when the arrays are null or empty; in that case the
                // fields stay unchanged.
                activity.selectedIndex = which;
                if (activity.choiceItems != null && activity.choiceItems.length > 0
                    && activity.countryNames != null && activity.countryNames.length > 0) {

                    // 'which' indexes both arrays, so it must be within range for choiceItems and
                    // countryNames alike.
                    activity.phoneEdit.setText(activity.choiceItems[which]);
                    activity.infoText.setText(activity.countryNames[which]);
                }

                dialog.dismiss();
                activity.isChoiceShown = false;
                break;
            default :
                int zeroValue = AuthVoiceCallActivity.ZERO_VALUE;
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
                break;
        }
    }

}
