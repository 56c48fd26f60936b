/*
 * Drives the team room creation form, where a name field and two checkboxes gate the create
 * button. The button stays enabled only while the trimmed name has at least two characters and
 * both boxes are checked. onCreate wires listeners that call back into this activity and registers
 * two local broadcast receivers, one for the create response and one for a one-time token, and
 * onDestroy removes both. showCreateResult closes the progress dialog and turns a result code into
 * a success dialog or a retry dialog.
 */
package com.drabenia.android.brarinor.uc3.tree;

import app.dialog2.DialogClickRouter;
import app.dialog2.DialogHelper;
import app.login.DialogClickListener;

import android.content.Context;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.widget.CheckBox;
import android.widget.TextView;

import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.uc3.common.activity.PasswordLockActivity;
import com.drabenia.android.brarinor.uc3.common.view.CustomButton;
import com.drabenia.android.brarinor.uc3.common.view.CustomEditText;
import com.drabenia.android.brarinor.uc3.common.view.TitleLayout;

import app.ellavio.EllaVioCreateCheckListener;
import app.ellavio.EllaVioCreateClickListener;
import app.ellavio.NameTextWatcher;
import app.ellavio.EllaVioCreateResultReceiver;
import app.ellavio.OneTimeTokenEllaVioReceiver;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class EllaVioCreateActivity extends PasswordLockActivity {

    // checkbox
    public CheckBox firstCheckBox;
    public CheckBox secondCheckBox;

    // button
    public CustomButton confirmButton;

    // editbox
    public CustomEditText nameEdit;
    public CustomEditText memoEdit;

    // broadcast
    public EllaVioCreateResultReceiver createResultReceiver;

    /**
     * Self-reference set first in onCreate and used as the Context for broadcasts and dialogs, so
     * it is null before that.
     */
    public EllaVioCreateActivity activity;

    /**
     * Null until registTokenReceiver runs and again after unregistTokenReceiver, so a later
     * registration builds a fresh receiver.
     */
    public OneTimeTokenEllaVioReceiver tokenReceiver = null;


    public static final int DEFAULT_CODE = 0;

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(R.layout.new_team_room_create_activity);
        TitleLayout titleLayout = (TitleLayout) findViewById(2131297071);

        if (titleLayout != null) {
            // title
            titleLayout.setTitle(0, null, null);
            titleLayout.setNavigateButton(0, null, null, null);
        }

        firstCheckBox = (CheckBox) findViewById(R.id.checkBox1);
        firstCheckBox.setOnCheckedChangeListener(new EllaVioCreateCheckListener(this, 0));

        secondCheckBox = (CheckBox) findViewById(R.id.checkBox2);
        secondCheckBox.setOnCheckedChangeListener(new EllaVioCreateCheckListener(this, 1));

        nameEdit = (CustomEditText) findViewById(R.id.ellavio_name_edit);
        memoEdit = (CustomEditText) findViewById(R.id.ellavio_memo_edit);

        confirmButton = (CustomButton) findViewById(R.id.create_button);
        confirmButton.setOnClickListener(new EllaVioCreateClickListener(this, 0));

        nameEdit.addTextChangedListener(new NameTextWatcher(this));

        // Sets the enabled state from the current input before any listener has fired.
        updateButtonState(confirmButton);

        // textview check
        TextView firstCheckView = (TextView) findViewById(R.id.check_textview2);
        // The views pair crosswise with the layout ids: firstCheckView is check_textview2 and
        // secondCheckView is check_textview1.
        TextView secondCheckView = (TextView) findViewById(R.id.check_textview1);

        SpannableString firstView = new SpannableString(firstCheckView.getText().toString());
        SpannableString secondView = new SpannableString(secondCheckView.getText().toString());

        // Underlines each whole text, from index 0 to its length, with no span flags.
        firstView.setSpan(new UnderlineSpan(), 0, firstView.length(), 0);
        secondView.setSpan(new UnderlineSpan(), 0, secondView.length(), 0);
        firstCheckView.setText(firstView);
        secondCheckView.setText(secondView);

        secondCheckView.setOnClickListener(new EllaVioCreateClickListener(this, 1));
        firstCheckView.setOnClickListener(new EllaVioCreateClickListener(this, 2));

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.drabenia.android.brarinor.uc.action.RESPONSE_TREE_CREATE");

        createResultReceiver = new EllaVioCreateResultReceiver(this);
        // Registered through LocalBroadcastManager and removed in onDestroy. Both must use the same
        // LocalBroadcastManager.
        LocalBroadcastManager.getInstance(activity).registerReceiver(createResultReceiver, filter);

        // Registered after the create receiver; both stay registered until onDestroy.
        registTokenReceiver();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (createResultReceiver != null) {
            LocalBroadcastManager.getInstance(activity).unregisterReceiver(createResultReceiver);
        }
        unregistTokenReceiver();
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (confirmButton != null) {
            // Re-checks on each return to the foreground so the button matches the current input.
            updateButtonState(confirmButton);
        }
    }

    /**
     * It first closes the progress dialog; code 100 takes the success branch and every other code
     * takes the error branch. In both branches the dialog is stored in mAlertDialog and shown only
     * if DialogHelper returned one and the activity is not finishing.
     */
    public static void showCreateResult(final EllaVioCreateActivity activity,
                                        int resultCode, final String name) {
        String contents = "";

        activity.closeProgressDialog();
        Context mContext = activity.activity;

        switch (resultCode) {
            // On success, confirm passes the room name to the login DialogClickListener with code
            // 8, cancel goes to DialogClickRouter with code 22, and a touch outside cannot dismiss
            // the dialog.
            case 100: {
                activity.mAlertDialog = DialogHelper.getAlertDialog(mContext,
                        activity.activity.getString(R.string.info),
                        activity.activity.getString(R.string.MESSENGER_ELLAVIO_CREATE_SUCCESS_CHECK_ALERT));

                if (activity.mAlertDialog != null && !activity.isFinishing()) {
                    // positive button 등록
                    activity.mAlertDialog.setButton(DialogInterface.BUTTON_POSITIVE, activity.getString(R.string.confirm),
                            new DialogClickListener(activity, name, 8));

                    // negative button 등록
                    activity.mAlertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, activity.getString(R.string.cancel),
                            new DialogClickRouter(activity, 22));

                    activity.mAlertDialog.show();
                    activity.mAlertDialog.setCanceledOnTouchOutside(false);
                }
            }
            break;
            default: {

                // The generic process error is the default text and only code 353 replaces it, so
                // for example 500 and 353 both get a retry button but with different messages.
                contents = activity.activity.getString(R.string.MESSENGER_ELLAVIO_PROCESSS_ERROR);

                switch (resultCode) {
                    case 353:
                        contents = activity.getString(R.string.MESSENGER_ELLAVIO_CAN_NOT_FOUND_FRIEDN);
                        break;
                    default:
                        break;
                }

                activity.mAlertDialog = DialogHelper.getAlertDialog(mContext,
                        activity.activity.getString(R.string.info),
                        contents);

                if (activity.mAlertDialog != null && !activity.isFinishing()) {
                    // The retry listener receives the original result code and the activity.
                    activity.mAlertDialog.setButton(DialogInterface.BUTTON_POSITIVE, activity.getString(R.string.MESSENGER_ELLAVIO_MAKE_AGAIN),
                            new app.notification.sound.DialogClickListener(resultCode, 1, activity));
                    activity.mAlertDialog.show();
                }
            }
        }
    }

    /**
     * Enables the button exactly when isInputValid returns true and disables it otherwise.
     */
    public final void updateButtonState(final TextView button) {
        if (isInputValid()) {
            button.setEnabled(true);
        } else {
            button.setEnabled(false);
        }
    }

    public final boolean isInputValid() {
        boolean isValid = false;
        // The name is trimmed first, so "  a " counts as one character and fails, while "ab"
        // passes if both boxes are checked; the memo field plays no part.
        isValid = nameEdit.getText().toString().trim().length() >= 2 && firstCheckBox.isChecked() && secondCheckBox.isChecked();
        return isValid;
    }

    public void registTokenReceiver() {
        IntentFilter filter = new IntentFilter("com.drabenia.android.brarinor.uc.action.RESPONSE_GET_ONETIME_TOKEN");
        // Reuses an existing receiver instance and creates one only when the field is null.
        if (tokenReceiver == null) tokenReceiver = new OneTimeTokenEllaVioReceiver(this);
        LocalBroadcastManager.getInstance(activity).registerReceiver(tokenReceiver, filter);
    }

    public void unregistTokenReceiver() {
        if (tokenReceiver != null) {
            try {
                // Any exception here is ignored, and the field is cleared either way.
                LocalBroadcastManager.getInstance(activity).unregisterReceiver(tokenReceiver);
            } catch (Exception e) {

            }
            tokenReceiver = null;
        }
    }
}
