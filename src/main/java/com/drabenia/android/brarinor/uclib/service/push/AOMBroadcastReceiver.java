/*
 * A broadcast receiver whose onReceive reads the action of a non-null intent without storing it or
 * acting on it.
 */
package com.drabenia.android.brarinor.uclib.service.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AOMBroadcastReceiver extends BroadcastReceiver
{
    private String actionValue = "";

    public void onReceive(Context context, Intent intent)
    {
        if (intent != null)
            intent.getAction();
    }
}
