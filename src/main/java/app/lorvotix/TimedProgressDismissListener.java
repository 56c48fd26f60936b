/*
 * Dismiss listener attached by the timed showProgressDialog(message, flag); every dismissal sets
 * the activity's progressShowing flag to false.
 */
package app.lorvotix;

import android.content.DialogInterface;

public final class TimedProgressDismissListener implements DialogInterface.OnDismissListener
{
    public final JoinBaseActivity activity;

    public TimedProgressDismissListener(JoinBaseActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog)
    {
        activity.progressShowing = false;
    }
}
