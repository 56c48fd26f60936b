package com.google.android.a;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the base intent service of the legacy GCM client library (not served by any
 * registry), under the name the app's code gives it. It hands each intent its receiver delivers to
 * the callbacks: a registration result to b (issued) or a (unregistered), a registration error to
 * a(context, errorId), a message to a(context, intent).
 */
public abstract class a_2 extends IntentService {

    public a_2(String senderId) {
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
                b(context, regId);
            } else if (intent.getStringExtra("unregistered") != null) {
                a(context);
            } else if (error != null) {
                a(context, error);
            }
        } else if ("com.google.android.c2dm.intent.RECEIVE".equals(action)) {
            a(context, intent);
        }
    }

    /** A registration id was issued. */
    protected abstract void b(Context context, String regId);

    /** The device was unregistered. */
    protected abstract void a(Context context);

    /** A message arrived. */
    protected abstract void a(Context context, Intent intent);

    /** A registration error that may be retried; true lets it be retried. */
    protected boolean a(Context context, String errorId) {
        return true;
    }
}
