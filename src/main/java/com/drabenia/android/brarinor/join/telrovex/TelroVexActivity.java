package com.drabenia.android.brarinor.join.telrovex;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.join.telrovex.data.model.TelroVexUserInfo;
import com.drabenia.android.brarinor.uclib.service.BrariNorService;

import app.lorvotix.JoinBaseActivity;
import telrovex.viewmodel.JoinViewModelFactory;

/**
 * The sign-up wizard: its steps are the fragments of telrovex_navigation, which share this
 * activity's view models and the user info they fill in.
 */
public class TelroVexActivity extends JoinBaseActivity {

    public final TelroVexUserInfo telroVexUserInfo = new TelroVexUserInfo();

    public TelroVexUserInfo getTelroVexUserInfo() {
        return telroVexUserInfo;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return new JoinViewModelFactory(getApplication());
    }

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        // The steps' requests and replies go through the messenger client, whose replies reach
        // RegistManager through the service's receivers; a new user has no session running yet.
        BrariNorService.getProtocolReceiver(this);
        setContentView(R.layout.telrovex_activity);
    }
}
