/*
 * Shows an EmailDialog as soon as the activity is created, over an empty dialog layout. Its
 * dismiss listener and button listener are both built around this activity. getActivityContext is
 * a static accessor that returns the activity's context field.
 */
package com.drabenia.android.brarinor.uclib.dialog;

import app.dialog2.EmailDialog;
import app.dialog2.EmailDialogButtonListener;
import app.dialog2.EmailDialogDismissListener;

import android.content.Context;
import android.os.Bundle;

import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.uc3.common.activity.PasswordLockActivity;

public class SupportEmailDialogActivity extends PasswordLockActivity {

    public EmailDialog emailDialog;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog_empty);

        emailDialog = new EmailDialog(this.mContext);
        emailDialog.setOnDismissListener(new EmailDialogDismissListener(this));
        emailDialog.setDialogButtonClickListener(new EmailDialogButtonListener(this));
        emailDialog.show();
    }

    public static Context getActivityContext(SupportEmailDialogActivity activity) {
        return activity.mContext;
    }
}
