package app.push3;

import android.content.Context;

import app.log.AppLogger;
import app.log.LogConfig;
import app.push2.BasePushManager;

import app.push.PushRegistrationStore;

public class FcmPushRegistrar extends BasePushManager {

    @Override
    public void requestRegisterInBackground(Context context) {
        if (LogConfig.LOG_ENABLE) { AppLogger.logPushChat("FCM FCMRunManager requestRegisterInBackground"); }
        new PushRegistrationStore().checkToken(context);
    }
}
