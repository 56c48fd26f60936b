/*
 * Dialog button listener that ignores the clicked dialog and button and dismisses whatever dialog
 * the activity currently holds in its mAlertDialog field.
 */
package app.lorvotix;

import android.content.DialogInterface;

import com.drabenia.android.brarinor.join.phoneid.JoinRegUsedEmailActivity;

public final class EmailDismissAltListener implements DialogInterface.OnClickListener
{
    public final JoinRegUsedEmailActivity activity;

    public EmailDismissAltListener(JoinRegUsedEmailActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        activity.mAlertDialog.dismiss();
    }
}
