/*
 * Local broadcast receiver created and registered in JoinBaseActivity.onCreate. It passes every
 * intent it gets to that activity's finishOnJoinClose, which decides whether to finish.
 */
package app.lorvotix;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class JoinCloseReceiver extends BroadcastReceiver
{
    public final JoinBaseActivity activity;

    public JoinCloseReceiver(JoinBaseActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        activity.finishOnJoinClose(context, intent);
    }
}
