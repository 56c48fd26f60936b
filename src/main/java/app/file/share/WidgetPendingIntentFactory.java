/*
 * Builds broadcast PendingIntents that send widget clicks to BrariNorAppWidgetProvider, each told
 * apart by its action string, with the flag from PendingIntentFlags.getImmutablePendingIntentFlag.
 */
package app.file.share;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.drabenia.android.brarinor.uclib.widget.BrariNorAppWidgetProvider;

public final class WidgetPendingIntentFactory {

    public final PendingIntent makeWidgetLogoPendingIntent(Context context, int appWidgetId) {
        Intent intent = new Intent(context, BrariNorAppWidgetProvider.class);

        intent.setAction("com.drabenia.android.brarinor.widget.ACTION_CLICK_BRARINOR");

        // Using appWidgetId as the request code keeps a separate PendingIntent per widget, since
        // equal intents with one request code resolve to the same PendingIntent.
        return PendingIntent.getBroadcast(context, appWidgetId, intent,
                PendingIntentFlags.Companion.getImmutablePendingIntentFlag());
    }

    public final PendingIntent makeWidgetAlarmPendingIntent(Context context) {
        Intent intent = new Intent(context, BrariNorAppWidgetProvider.class);

        intent.setAction("com.drabenia.android.brarinor.widget.ACTION_CHANGE_ALARM");

        // Request code 0 means every caller shares a single alarm PendingIntent, whichever widget
        // it is for.
        return PendingIntent.getBroadcast(context, 0, intent,
                PendingIntentFlags.Companion.getImmutablePendingIntentFlag());
    }

    public final PendingIntent makeWidgetSettingPendingIntent(Context context, int appWidgetId) {
        Intent intent = new Intent(context, BrariNorAppWidgetProvider.class);

        intent.setAction("com.drabenia.android.brarinor.widget.ACTION_CLICK_SETTING");

        return PendingIntent.getBroadcast(context, appWidgetId, intent,
                PendingIntentFlags.Companion.getImmutablePendingIntentFlag());
    }
}
