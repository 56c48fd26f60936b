package app.work;

import android.content.Context;

import e1.y_2;

public abstract class RemoteWorkManager {
    /**
     * Always ends in IllegalStateException after the lookup, so callers must be ready to catch it.
     */
    public static RemoteWorkManager getInstance(Context context) {
        y_2 workManager = y_2.getInstance(context);
        workManager.getRemoteWorkManager();
        throw new IllegalStateException("Unable to initialize RemoteWorkManager");
    }
}
