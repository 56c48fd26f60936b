package com.google.android.gcm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the base intent service of the legacy GCM client library (not served by any
 * registry), under the library's own package and names. It hands each intent its receiver delivers to
 * the callbacks: a registration result to onRegistered (issued) or onUnregistered (unregistered), a
 * registration error to onRecoverableError(context, errorId), a message to onMessage(context, intent).
 */
public abstract class GCMBaseIntentService extends IntentService {

    public GCMBaseIntentService(String senderId) {
        super(senderId);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        Context context = getApplicationContext();
        String action = intent.getAction();
        if ("com.google.android.c2dm.intent.REGISTRATION".equals(action)) {
            String regId = intent.getStringExtra("registration_id");
            String error = intent.getStringExtra("error");
            if (regId != null) {
                onRegistered(context, regId);
            } else if (intent.getStringExtra("unregistered") != null) {
                onUnregistered(context);
            } else if (error != null) {
                onRecoverableError(context, error);
            }
        } else if ("com.google.android.c2dm.intent.RECEIVE".equals(action)) {
            onMessage(context, intent);
        }
    }

    /** A registration id was issued. */
    protected abstract void onRegistered(Context context, String regId);

    /** The device was unregistered. */
    protected abstract void onUnregistered(Context context);

    /** A message arrived. */
    protected abstract void onMessage(Context context, Intent intent);

    /** A registration error that may be retried; true lets it be retried. */
    protected boolean onRecoverableError(Context context, String errorId) {
        return true;
    }
}
