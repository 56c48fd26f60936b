/*
 * Forwards every broadcast it receives to the voice-call activity's onBroadcastReceive. The
 * activity handles the intents without being a receiver itself, and this object keeps a reference
 * to it.
 */
package app.auth;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.drabenia.android.brarinor.uc3.auth.AuthVoiceCallActivity;

/**
 * {@link AuthVoiceCallActivity}의 내부 BroadcastReceiver Wrapper 클래스.
 *
 */
public final class VoiceCallReceiver extends BroadcastReceiver {
    public final AuthVoiceCallActivity activity;

    public VoiceCallReceiver(AuthVoiceCallActivity activity) {
        this.activity = activity;
    }

    @Override public void onReceive(Context context, Intent intent) {
        this.activity.onBroadcastReceive(context, intent);
    }
}
