/*
 * Shows an eight-digit PIN split over two fields and, only when a private key of the user's own is
 * stored, passes that PIN to the shared PrivateKeyTransfer's export call. A
 * SecretCertExportReceiver is registered with its own intent filter on every creation, whether or
 * not a key exists. onDestroy unregisters that receiver and clears the PrivateKeyTransfer instance
 * before the superclass teardown.
 */
package com.drabenia.android.brarinor.uc3.setting;

import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.uc3.common.activity.PasswordLockActivity;
import com.drabenia.android.brarinor.uc3.common.view.CustomEditText;
import com.drabenia.android.brarinor.uc3.common.view.TitleLayout;

import app.contact2.SecretCertExportReceiver;

import app.prefs.CertInfoPreference;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.keytransfer.PrivateKeyTransfer;

import java.security.SecureRandom;

public class SecretCertExportActivity extends PasswordLockActivity {

    public CustomEditText pinFirstEdit;
    public CustomEditText pinSecondEdit;
    public SecretCertExportReceiver certReceiver;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_sub_cert_export_activity);

        TitleLayout titleLayout = (TitleLayout) findViewById(R.id.title_bar);
        titleLayout.setNavigateButton(0, null, null, null);

        String exportInfo = getString(R.string.setting_cert_export_auth_num_info, getString(R.string.setting_cert_pin));
        TextView tvExportInfo = (TextView) findViewById(R.id.tv_export_info);
        tvExportInfo.setText(Html.fromHtml(exportInfo));

        pinFirstEdit = (CustomEditText) findViewById(R.id.pin_1);
        pinSecondEdit = (CustomEditText) findViewById(R.id.pin_2);

        if (CertInfoPreference.getInstance(mContext).hasMyPrivateKey(mContext)) {
            // 자기 개인키가 존재하는 경우에만 pin번호를 생성하여 처리
            int pin = new SecureRandom().nextInt(99999999);
            //make pin1 & pin2
            String pin1 = String.format("%04d", pin % 10000);
            // nextInt(99999999) yields 0 to 99999998, so both halves fit four digits. The low four
            // digits go to the first field and the high four to the second. For example, 12345678
            // gives "5678" and "1234", and 42 gives "0042" and "0000".
            String pin2 = String.format("%04d", pin / 10000);
            pinFirstEdit.setText(pin1);
            pinSecondEdit.setText(pin2);

            // The export receives first field then second, for example "56781234". The import
            // screen joins its two fields in the same order.
            PrivateKeyTransfer ipt = PrivateKeyTransfer.getInstance(mContext);
            ipt.exportPrivateKey(mContext, pin1 + pin2);
        }

        // Registered after the export call. Each creation that reaches this line registers one
        // receiver, and onDestroy unregisters it.
        certReceiver = new SecretCertExportReceiver(this);
        LocalBroadcastManager.getInstance(mContext).registerReceiver(certReceiver, certReceiver.getIntentFilter());
    }

    @Override
    public final void onDestroy() {
        // Unregisters the receiver and clears the same getInstance object that the import screen
        // requests from, before super.onDestroy runs.
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(certReceiver);
        PrivateKeyTransfer.getInstance(mContext).clear();
        super.onDestroy();
    }
}
