/*
 * Builds a broadcast PendingIntent aimed at RestartServiceReceiver with a fixed action. Request
 * code 0 plus FLAG_UPDATE_CURRENT means repeated calls match the same PendingIntent, so rebuilding
 * it reaches the one already registered rather than a new one.
 */
package app.file.share;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.drabenia.android.brarinor.uclib.service.RestartServiceReceiver;

import kotlin.jvm.internal.Intrinsics;

public final class AlarmPendingIntents {
    public final PendingIntent getAlarmPending(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intent intent = new Intent(context, RestartServiceReceiver.class);
        intent.setAction("com.drabenia.android.brarinor.uc.action.SERVICE_ALARM_CALL");
        int immutablePendingIntentFlag = PendingIntentFlags.Companion.getImmutablePendingIntentFlag();
        return PendingIntent.getBroadcast(context, 0, intent, immutablePendingIntentFlag);
    }
}
