package com.drabenia.android.brarinor.uclib.push;

import android.content.Context;
import android.content.Intent;

import com.drabenia.android.brarinor.firebase.PushMessageService;
import com.google.firebase.messaging.RemoteMessage;

/**
 * The legacy push service's events other than TREE: dispatched as the Firebase path dispatches
 * the same data (login and target checks, then MESG, DELM, RQST, RCBD, KILL and the rest).
 */
public class PushMessageHandler {

    public void handle(Context context, String type, String targetCmn, Intent intent) {
        new PushMessageService().dispatchMessage(context, new RemoteMessage(intent.getExtras()));
    }
}
