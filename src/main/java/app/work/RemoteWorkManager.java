/*
 * Resolves the RemoteWorkManager for a context by asking the y_2 instance for it. A null answer
 * becomes an exception, so callers never receive null.
 */
package app.work;

import android.content.Context;

import e1.y_2;

public abstract class RemoteWorkManager {
    /**
     * Throws IllegalStateException when the lookup finds no remote manager.
     */
    public static RemoteWorkManager getInstance(Context context) {
        y_2 workManager = y_2.getInstance(context);
        RemoteWorkManager remoteWorkManager = workManager.getRemoteWorkManager();
        if (remoteWorkManager == null) {
            throw new IllegalStateException("Unable to initialize RemoteWorkManager");
        }
        return remoteWorkManager;
    }
}
