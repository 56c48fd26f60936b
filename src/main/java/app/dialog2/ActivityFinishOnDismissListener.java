/*
 * Finishes the held SecretStartDialogActivity from onDismiss, which runs however the dialog
 * closes: button, back key or code. It does not check whether the activity is already finishing.
 */
package app.dialog2;

import android.content.DialogInterface;

import com.drabenia.android.brarinor.uclib.dialog.SecretStartDialogActivity;

/**
 * 다이얼로그가 닫히면 SecretStartDialogActivity 를 종료하는 OnDismissListener.
 */
public final class ActivityFinishOnDismissListener implements DialogInterface.OnDismissListener {
        public final SecretStartDialogActivity activity;

        public ActivityFinishOnDismissListener(SecretStartDialogActivity activity) {
                this.activity = activity;
        }

        @Override
        public void onDismiss(DialogInterface dialog) {
                activity.finish();
        }
}
