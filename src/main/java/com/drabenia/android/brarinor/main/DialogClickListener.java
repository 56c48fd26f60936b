package com.drabenia.android.brarinor.main;

import android.content.Context;
import android.content.DialogInterface;

import app.prefs.PrefManager;
import app.util3.BackgroundDataUtil;

/**
 * The main screen's dialog buttons: 0 confirms the stored error message (target is a Context),
 * which is then cleared; 1 opens the background data setting (target is the MainResumeHandler).
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final Object target;
    public final int action;

    public DialogClickListener(Object target, int action) {
        this.target = target;
        this.action = action;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (action == 0) {
            PrefManager.getInstance().clearErrorMessage((Context) target);
            dialog.dismiss();
        } else if (action == 1) {
            BackgroundDataUtil.gotoBrariNorRestrictBackgroundSetting(((MainResumeHandler) target).activity);
        }
    }
}
