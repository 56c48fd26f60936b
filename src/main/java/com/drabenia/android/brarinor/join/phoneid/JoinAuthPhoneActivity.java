/*
 * Handles the reply broadcast for the SMS-number request of the phone-ID join flow. After the base
 * handling it returns early on a missing action or command, closes the progress dialog, and
 * branches on the result code. Code 100 opens the SMS code entry screen and finishes this one.
 * Code 103 shows a blocking alert whose OK button goes through a dialog router. Any other code
 * goes to the shared join-failure popup.
 */
package com.drabenia.android.brarinor.join.phoneid;

import app.dialog2.DialogClickRouter;
import app.dialog2.DialogHelper;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.drabenia.android.brarinor.R;

import app.lorvotix.JoinBaseActivity;

@Deprecated
public class JoinAuthPhoneActivity extends JoinBaseActivity {

    public final static int DEFAULT_CODE = 0;

    /**
     * The context is cast to Activity and finished, so callers must pass an Activity; the
     * clear-top flag reuses an SMS screen already in the task, closing screens above it, instead
     * of stacking a new one.
     */
    public static void gotoJoinAuthSMSActivity(Context context ) {

        Intent intent = new Intent(context, JoinAuthSmsActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
        ((Activity)context).finish();
    }

    @Override
    public final void finishOnJoinClose(Context context, Intent intent) {
        super.finishOnJoinClose(context, intent);

        if( intent == null || intent.getAction() == null || "".equals( intent.getAction() ) ) {
            return;
        }

        String action = intent.getAction();

        String command = intent.getStringExtra("ACTION_COMMAND");

        if( "com.drabenia.android.brarinor.uc.action.RESPONSE_JOIN_PHONEID".equals(action) ) {

            if( command == null || "".equals( command ) ) {
                return;
            }

            if( "UC3PID_REQUEST_SMS_NUMBER2".equals( command ) ) {

                // A missing result code reads as -1, which is neither 100 nor 103, so it ends in
                // the generic failure popup.
                int resCode = intent.getIntExtra("RESULT_CODE", -1);
                String by = intent.getStringExtra("by");

                closeProgressDialog();

                if( resCode == 100 ) {

                    gotoJoinAuthSMSActivity(activity);

                } else {

                    String mainMsg = getString(R.string.E604);
                    String message = pAuthManager.getMessage_UC3PID_REQUEST_SMS_NUMBER2( activity, resCode, by );

                    if( resCode == 103 ) {

                        mAlertDialog = DialogHelper.getAlertDialog(
                                activity,
                                mainMsg,
                                message);

                        // Nothing is shown when the helper returns null or the screen is
                        // finishing; once shown, the alert cannot be dismissed by back, only by
                        // its OK button.
                        if( mAlertDialog != null && !isFinishing() ) {
                            mAlertDialog.setButton( DialogInterface.BUTTON_POSITIVE
                                    , getString(R.string.OK)
                                    , new DialogClickRouter(this, 9));
                            mAlertDialog.setCancelable(false);
                            mAlertDialog.show();
                        }

                    } else {
                        popPhoneIdJoinFail( resCode, mainMsg, message );
                    }
                }
            }
        }
    }
}
