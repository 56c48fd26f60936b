/*
 * Shows a CryptoPopupDialog over a dialog-styled layout, with a dismiss listener and a button
 * listener both built around this activity. contextOf is a static accessor that returns the
 * activity's context field to those helpers or any other caller.
 */
package com.drabenia.android.brarinor.uclib.dialog;

import app.dialog2.ActivityFinishOnDismissListener;
import app.dialog2.CryptoPopupDialog;
import app.dialog2.SecretStartDialogListener;

import android.content.Context;
import android.os.Bundle;

import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.uc3.common.activity.PasswordLockActivity;

public class SecretStartDialogActivity extends PasswordLockActivity {

    public CryptoPopupDialog startDialog;
    /**
     * Set true just before the dialog is built, so onCreate shows it at most once for this
     * instance.
     */
    public boolean dialogShown = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog);

        // No dialog is created when it was already shown or the activity is finishing.
        if (dialogShown || isFinishing()) {
            return;
        }

        dialogShown = true;
        startDialog = new CryptoPopupDialog(this.mContext);
        startDialog.setOnDismissListener(new ActivityFinishOnDismissListener(this));
        startDialog.setDialogButtonClickListener(new SecretStartDialogListener(this));
        startDialog.show();
    }

    public static Context contextOf(SecretStartDialogActivity host) {
        return host.mContext;
    }
}
