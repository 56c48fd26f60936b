/*
 * On any button click, calls the activity's static submitResetEmail with the activity and then
 * dismisses the dialog that was clicked.
 */
package app.lorvotix;

import android.content.DialogInterface;

import com.drabenia.android.brarinor.join.phoneid.JoinRegUsedEmailActivity;

public final class EmailPositiveListener implements DialogInterface.OnClickListener
{
    public final JoinRegUsedEmailActivity activity;

    public EmailPositiveListener(JoinRegUsedEmailActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        JoinRegUsedEmailActivity.submitResetEmail(activity);
        // The dialog is closed after submitResetEmail returns, so it stays up if that call throws.
        dialog.dismiss();
    }
}
