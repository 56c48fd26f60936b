/*
 * Dismiss listener attached by the non-cancelable showProgressDialog(title, message); every
 * dismissal sets the activity's progressShowing flag to false.
 */
package app.lorvotix;

import android.content.DialogInterface;

public final class ProgressDismissListener implements DialogInterface.OnDismissListener
{
    public final JoinBaseActivity activity;

    public ProgressDismissListener(JoinBaseActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog)
    {
        activity.progressShowing = false;
    }
}
