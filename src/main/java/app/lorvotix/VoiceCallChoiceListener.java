/*
 * Click listener for the voice-call screen with two modes. Mode 0 handles a list pick: the clicked
 * position becomes selectedIndex, the matching country is shown, and the dropdown is closed and
 * marked hidden. Any other mode ignores the position and finishes the activity with RESULT_OK.
 */
package app.lorvotix;

import android.content.DialogInterface;

import com.drabenia.android.brarinor.join.phoneid.JoinAuthVoiceCallActivity;
import android.app.Activity;

public final class VoiceCallChoiceListener implements DialogInterface.OnClickListener
{
    public final int mode;
    public final JoinAuthVoiceCallActivity activity;

    public VoiceCallChoiceListener(JoinAuthVoiceCallActivity activity, int mode)
    {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int position)
    {
        switch(mode)
        {
            case 0:
                // The index is stored before showCountryAt runs, so that call sees the new
                // selection.
                activity.selectedIndex = position;
                activity.showCountryAt(position);
                dialog.dismiss();
                activity.dropdownShown = false;
                break;

            default:
                final int DEFAULT_CODE = JoinAuthVoiceCallActivity.DEFAULT_CODE;
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
                break;
        }
    }
}
