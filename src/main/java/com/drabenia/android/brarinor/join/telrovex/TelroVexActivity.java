package com.drabenia.android.brarinor.join.telrovex;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.join.telrovex.data.model.TelroVexUserInfo;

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
        setContentView(R.layout.telrovex_activity);
    }
}
