/*
 * Certificate management screen with a certificate row, an export row and a delete row. onCreate
 * registers a local receiver for the my-cert-info response action and the inherited secret
 * broadcast receiver, then starts ContactAndFileBoxTask with code 8. The certificate row's texts
 * are rebuilt from CertInfoPreference on every resume and when onSecretSyncHidden fires. Clicks
 * choose the next screen according to whether a private key is stored. Both receivers are
 * unregistered in onDestroy before the superclass teardown.
 */
package com.drabenia.android.brarinor.uc3.setting;

import app.contact.ContactAndFileBoxTask;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.uc3.common.activity.SecretMessageSync;
import com.drabenia.android.brarinor.uc3.common.view.TitleLayout;
import com.drabenia.android.brarinor.uc3.setting.layout.SettingItemView;

import app.contact2.SecretManagerReceiver;

import app.prefs.CertInfoPreference;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.log.AppLogger;
import app.log.LogConfig;

public class SecretManagerActivity extends SecretMessageSync implements View.OnClickListener {

    public static final int DEFAULT_FLAG;
    static {
            DEFAULT_FLAG = 0;
    }

    /**
     * Null until onCreate, and set back to null after unregistering, so onDestroy unregisters it
     * at most once.
     */
    public SecretManagerReceiver certInfoReceiver = null;

    public SettingItemView certItemView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_sub_cert_management_activity);

        TitleLayout titleLayout = (TitleLayout) findViewById(R.id.title_bar);
        titleLayout.setNavigateButton(0, null, null, null);

        certItemView = (SettingItemView) findViewById(R.id.cert_itemView);
        certItemView.setOnClickListener(this);
        findViewById(R.id.cert_export_itemView).setOnClickListener(this);
        findViewById(R.id.cert_delete_itemView).setOnClickListener(this);

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.drabenia.android.brarinor.uc.action.RESPONSE_MY_CERT_INFO");
        certInfoReceiver = new SecretManagerReceiver(this);
        LocalBroadcastManager.getInstance(mContext).registerReceiver(certInfoReceiver, filter);

        // Paired with unregistSecretBroadcastReceiver in onDestroy.
        registSecretBroadcastReceiver();

        // Starts after both receivers are registered, because a local broadcast sent before
        // registration would not reach them. Task code 8 takes no arguments.
        new ContactAndFileBoxTask(this, 8).execute(new Void[0]);
    }

    @Override
    public final void onDestroy() {
        unregistSecretBroadcastReceiver();
        if (certInfoReceiver != null) {
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(certInfoReceiver);
            certInfoReceiver = null;
        }
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();
        updateCertItem();
    }

    /**
     * Exceptions from the refresh are caught. They are logged only when LOG_ENABLE is set and
     * otherwise dropped, so a failed refresh leaves the row as it was.
     */
    @Override
    public final void onSecretSyncHidden() {
        try{
            updateCertItem();
        }catch(Exception e){
            if(LogConfig.LOG_ENABLE){AppLogger.logException(e);}
        }
    }

    /**
     * The registered texts need both an available cached registration and a stored private key. If
     * either is missing, the unregistered texts are used. desc2 and the saved cache time in desc3
     * are set in both cases.
     */
    public final void updateCertItem() {
        if (CertInfoPreference.getInstance(mContext).isAvailableRegUcrtCache(mContext) && CertInfoPreference.getInstance(mContext).hasMyPrivateKey(mContext)) {
            certItemView.setTitle(getString(R.string.setting_secret_cert_registered));
            certItemView.setLeftText(getString(R.string.setting_secret_cert_backup));
            certItemView.setDesc(getString(R.string.setting_secret_cert_details));
        } else {
            certItemView.setTitle(getString(R.string.setting_secret_cert_unregistered));
            certItemView.setLeftText(getString(R.string.setting_secret_cert_create));
            certItemView.setDesc(getString(R.string.setting_secret_cert_details2));
        }
        certItemView.setDesc2(getString(R.string.setting_secret_cert_field));
        certItemView.setDesc3(CertInfoPreference.getInstance(mContext).getSavedUcrtCacheTime(mContext));
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            // With a private key the row opens the backup screen. Without one it opens the import
            // screen.
            case R.id.cert_itemView:
                if (CertInfoPreference.getInstance(mContext).hasMyPrivateKey(mContext)) {
                    intent = new Intent(mContext, SecretCertBackupActivity.class);
                } else {
                    intent = new Intent(mContext, SecretCertImportActivity.class);
                }
                break;
            // Export needs a private key. Without one, only a toast appears and intent stays null.
            case R.id.cert_export_itemView:
                if (CertInfoPreference.getInstance(mContext).hasMyPrivateKey(mContext)) {
                    intent = new Intent(mContext, SecretCertExportActivity.class);
                } else {
                    showToast(R.string.setting_cert_export_none);
                }
                break;
            // The delete row opens SecretCertCreateActivity with no extras.
            case R.id.cert_delete_itemView:
                intent = new Intent(mContext, SecretCertCreateActivity.class);
                break;
        }
        // intent is null after the export toast or for an unhandled id, and then nothing is
        // started.
        if (intent != null) {
            startActivity(intent);
        }
    }
}
