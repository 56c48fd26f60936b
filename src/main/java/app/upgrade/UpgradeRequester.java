package app.upgrade;

import android.content.Context;
import android.content.Intent;

import kotlin.jvm.internal.Intrinsics;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Sends an upgrade-info request broadcast; get it through getInstance so that callers share one
 * object.
 */
public final class UpgradeRequester {

    public static final UpgradeRequesterCompanion Companion = new UpgradeRequesterCompanion(null);
    public UpgradeRequester(DefaultConstructorMarker kotlinDefaultMarker) {
    }

    public static final UpgradeRequester getInstance() {
        return Companion.getInstance();
    }

    public static final class UpgradeRequesterCompanion {
        public UpgradeRequesterCompanion(DefaultConstructorMarker kotlinDefaultMarker) {

        }

        // Holder for the annotations of the static accessor.
        public static void getInstance$annotations() {
        }

        /**
         * Always returns the single requester held by UpgradeRequesterHolder.
         */
        public final UpgradeRequester getInstance() {
           return UpgradeRequesterHolder.INSTANCE.getINSTANCE();
        }
    }

    public final void requestUpgradeInfo(Context context) {
        // Rejects a null context before any intent is built.
        Intrinsics.checkNotNullParameter(context, "context");
        Intent intent = new Intent("com.drabenia.android.brarinor.uc.action.REQUEST_BRARINOR_INFO");
        intent.putExtra("ACTION_COMMAND", "BRARINOR_INFO_UPGRADE");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
