/*
 * Lets one Runnable class stand for many one-off tasks. The kind set at construction picks which
 * static SDK routine run calls. Kinds 0 to 17 each call a single method in the Facebook app
 * events, instrument or Fresco animation code. Kinds 18 to 22, and every other value including
 * negatives, end in throw null, which raises a NullPointerException.
 */
package app.dispatch;

import com.facebook.appevents.AnalyticsUserIDStore;
import com.facebook.appevents.AppEventQueue;
import com.facebook.appevents.AppEventsLoggerImpl;
import com.facebook.appevents.UserDataStore;
import com.facebook.appevents.aam.MetadataIndexer;
import com.facebook.appevents.iap.InAppPurchaseActivityLifecycleTracker$initializeIfNotInitialized$2;
import com.facebook.appevents.iap.InAppPurchaseAutoLogger;
import com.facebook.appevents.internal.ActivityLifecycleTracker;
import com.facebook.appevents.ml.ModelManager;
import com.facebook.appevents.suggestedevents.SuggestedEventsManager;
import com.facebook.fresco.animation.bitmap.preparation.ondemandanimation.AnimationCoordinator;
import com.facebook.internal.instrument.anrreport.ANRDetector;

/* Runs one of several SDK background tasks, chosen by the kind given at construction. */
public final class DispatchRunnable implements Runnable {
    /**
     * Fixed at construction, so the same instance always runs the same task each time it is run.
     */
    public final int $kind;

    public DispatchRunnable(int i) {
        this.$kind = i;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.$kind) {
            case 0:
                ANRDetector.a();
                return;
            case 1:
                AnalyticsUserIDStore.a();
                return;
            case 2:
                AppEventQueue.f();
                return;
            case 3:
                AppEventQueue.e();
                return;
            case 4:
                AppEventsLoggerImpl.Companion.b();
                return;
            case 5:
                UserDataStore.c();
                return;
            case 6:
                // Kinds 6 and 7 target the same tracker class, 8 and 9 the same auto logger, and
                // 11 to 13 the same model manager; they differ only in which method runs.
                InAppPurchaseActivityLifecycleTracker$initializeIfNotInitialized$2.b();
                return;
            case 7:
                InAppPurchaseActivityLifecycleTracker$initializeIfNotInitialized$2.a();
                return;
            case 8:
                InAppPurchaseAutoLogger.b();
                return;
            case 9:
                InAppPurchaseAutoLogger.a();
                return;
            case 10:
                ActivityLifecycleTracker.c();
                return;
            case 11:
                ModelManager.c();
                return;
            case 12:
                ModelManager.b();
                return;
            case 13:
                ModelManager.a();
                return;
            case 14:
                AnimationCoordinator.a();
                return;
            case 15:
                AnimationCoordinator.c();
                return;
            case 16:
                MetadataIndexer.a();
                return;
            case 17:
                SuggestedEventsManager.a();
                return;
            case 18:
                // throw null raises NullPointerException at once, so a runnable built with kind 18
                // or higher fails as soon as its executor runs it.
                throw null;
            case 19:
                throw null;
            case 20:
                throw null;
            case 21:
                throw null;
            case 22:
                throw null;
            default:
                throw null;
        }
    }
}
