/*
 * Dialog click listener that dismisses the activity's current mAlertDialog rather than the
 * DialogInterface it receives; the button index is not used.
 */
package app.lorvotix;

import android.content.DialogInterface;

import com.drabenia.android.brarinor.join.phoneid.JoinRegUsedEmailActivity;

public final class EmailDismissListener implements DialogInterface.OnClickListener
{
    public final JoinRegUsedEmailActivity activity;

    public EmailDismissListener(JoinRegUsedEmailActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        activity.mAlertDialog.dismiss();
    }
}
