/*
 * Answers the three buttons of an UpgradeDialogListener popup, and every handler returns true.
 * Confirm starts AppLauncher.installBrariNor with the stored context. Don't-show records a
 * preference through PrefManager. Cancel does nothing besides returning true.
 */
package com.drabenia.android.brarinor.main;

import android.content.Context;

import app.dialog2.UpgradeDialogListener;
import app.file.share.AppLauncher;
import app.prefs.PrefManager;

/** The normal upgrade popup's buttons: upgrade opens the store page, don't-show stops the popup. */
public final class UpgradePopupListener implements UpgradeDialogListener {
    public final Context context;

    public UpgradePopupListener(Context context) {
        this.context = context;
    }

    @Override
    public boolean onConfirmButtonClick() {
        AppLauncher.installBrariNor(context, false, "", "/upgrade/normal");
        return true;
    }

    @Override
    public boolean onCancelButtonClick() {
        return true;
    }

    @Override
    public boolean onDontShowButtonClick() {
        PrefManager.getInstance().saveNormalUpgradePopupNeverView(context);
        return true;
    }
}
