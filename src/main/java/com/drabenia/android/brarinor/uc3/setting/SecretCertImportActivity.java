/*
 * Accepts the eight-digit PIN in two fields, joined in the same order the export screen fills
 * them, and asks the shared PrivateKeyTransfer for the private key as soon as the screen is
 * created. The OK button checks the combined length and hands the PIN to a ContactAndFileBoxTask
 * with code 7. The check button repeats the key request. showErrorDialog puts up a failure alert
 * that must be acknowledged, and onDestroy clears the transfer instance.
 */
package com.drabenia.android.brarinor.uc3.setting;

import app.contact.ContactAndFileBoxTask;

import app.dialog2.DialogHelper;
import app.dialog2.DialogClickRouter;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.uc3.common.activity.PasswordLockActivity;
import com.drabenia.android.brarinor.uc3.common.view.TitleLayout;

import app.contact2.PinTextWatcher;

import app.util3.AndroidUtil;

import app.keytransfer.PrivateKeyTransfer;

public class SecretCertImportActivity extends PasswordLockActivity implements View.OnClickListener {

    public static final int DEFAULT_FLAG;
    static {
            DEFAULT_FLAG = 0;
    }

    public EditText pinFirstEdit;
    public EditText pinSecondEdit;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_sub_cert_import_activity);

        TitleLayout titleLayout = (TitleLayout) findViewById(R.id.title_bar);
        titleLayout.setNavigateButton(0, null, null, null);

        pinFirstEdit = (EditText) findViewById(R.id.pin_import_1);
        pinSecondEdit = (EditText) findViewById(R.id.pin_import_2);
        // Only the first field gets the PinTextWatcher, which is given this activity.
        pinFirstEdit.addTextChangedListener(new PinTextWatcher(this));

        String exportInfo = getString(R.string.setting_cert_import_auth_num_info, getString(R.string.setting_cert_pin));
        TextView tvExportInfo = (TextView) findViewById(R.id.tv_import_info);
        tvExportInfo.setText(Html.fromHtml(exportInfo));

        findViewById(R.id.btn_check).setOnClickListener(this);
        findViewById(R.id.btn_ok).setOnClickListener(this);

        // The request is sent before the user has typed anything. btn_check sends it again later.
        PrivateKeyTransfer.getInstance(mContext).requestPrivateKey();
    }

    @Override
    public final void onDestroy() {
        PrivateKeyTransfer.getInstance(mContext).clear();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        String text, pin1, pin2;
        switch (v.getId()) {
            case R.id.btn_ok:
                pin1 = pinFirstEdit.getText().toString();
                pin2 = pinSecondEdit.getText().toString();
                text = pin1 + pin2;
                // Only the combined length is checked. Eight characters start the task, zero shows
                // the empty toast, and any other count, such as 5, shows the invalid toast.
                if (text.length() == 8) {
                    // mContext is cast to Activity here to hide the soft keyboard before the
                    // background task starts.
                    AndroidUtil.hideKeyboard((Activity) mContext);
                    // Task code 7 receives the joined PIN as its only argument, for example
                    // "56781234".
                    new ContactAndFileBoxTask(this, 7).execute(new String[]{text});
                } else if (text.length() == 0) {
                    showToast(R.string.setting_cert_import_empty);
                } else {
                    showToast(R.string.setting_cert_import_invalid);
                }
                break;
            case R.id.btn_check:
                // Sends the request again and shows a toast, without changing either field.
                PrivateKeyTransfer.getInstance(mContext).requestPrivateKey();
                showToast(R.string.setting_cert_import_check);
                break;
        }
    }

    /**
     * Static helper that acts on the given activity. Any open alert is closed first, so
     * mAlertDialog holds at most this one. The dialog is shown only if it was built and the
     * activity is not finishing. It cannot be cancelled by touch or back, so the only exit is the
     * OK button, routed through DialogClickRouter with code 17.
     */
    public static void showErrorDialog(final SecretCertImportActivity activity) {
        activity.closeAlertDialog();
        activity.mAlertDialog = DialogHelper.getAlertDialog(activity.mContext, null, activity.getString(R.string.setting_cert_import_checked_failed));
        if (activity.mAlertDialog != null && !activity.isFinishing()) {
            activity.mAlertDialog.setButton(DialogInterface.BUTTON_POSITIVE, activity.getString(R.string.btn_ok), new DialogClickRouter(activity, 17));
            activity.mAlertDialog.setCanceledOnTouchOutside(false);
            activity.mAlertDialog.setCancelable(false);
            activity.mAlertDialog.show();
        }
    }

}
