package com.drabenia.android.brarinor.main;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * MainResumeHandler's delayed starts: 5 starts the main screen's own intent, which the
 * notification and shortcut handling pointed at its target, and 6 starts the intent that waited
 * for the password lock.
 */
public final class MainMessageHandler extends Handler {
    public final MainResumeHandler resumeHandler;

    public MainMessageHandler(MainResumeHandler resumeHandler, Looper looper) {
        super(looper);
        this.resumeHandler = resumeHandler;
    }

    @Override
    public void handleMessage(Message msg) {
        MainActivity activity = resumeHandler.activity;
        if (msg.what == 5) {
            Intent intent = activity.getIntent();
            activity.clearNotiIntent();
            MainResumeHandler.startActivitySafely(resumeHandler, activity, intent);
        } else if (msg.what == 6 && msg.obj instanceof Intent) {
            MainResumeHandler.startActivitySafely(resumeHandler, activity, (Intent) msg.obj);
        }
    }
}
