/*
 * Relays lifecycle callbacks from an owner to a BaseCustomDialog: ON_DESTROY leads to
 * dialog.close(), while every other event and every onAny dispatch does nothing.
 */
package com.drabenia.android.brarinor.uclib.dialog;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class BaseCustomDialog_LifecycleAdapter implements GeneratedAdapter {

    public final BaseCustomDialog dialog;

    public BaseCustomDialog_LifecycleAdapter(BaseCustomDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        final boolean viaLoggedCall = logger != null;
        if (onAny) {
            return;
        }
        // Close the dialog when its owner is destroyed
        if (event == Lifecycle.Event.ON_DESTROY) {
            // With a logger, the call goes through approveCall, which lets the logger skip a close
            // already made in this dispatch; with no logger, close runs directly.
            if (!viaLoggedCall || logger.approveCall("close", 1)) {
                dialog.close();
            }
        }
    }
}
