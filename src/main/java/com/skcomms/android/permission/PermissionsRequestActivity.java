package com.skcomms.android.permission;

import android.os.Bundle;

import com.drabenia.android.brarinor.main.BaseActivity;

import app.permission.DefaultPermissionListener;
import app.permission.InflateBindingLambda;
import app.permission.PermissionRequest;
import app.permission.PermissionRequestBuilder;
import app.ui.binding.PermissionBinding;

/**
 * Shown by BaseActivity while the app's default permissions aren't granted: it explains them, and
 * its button asks for them. The screen closes once they are granted.
 */
public class PermissionsRequestActivity extends BaseActivity {
    public PermissionBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        isShowPermissionsActivity = false;
        super.onCreate(savedInstanceState);
        binding = new InflateBindingLambda(this).invoke();
        setContentView(binding.getRoot());
        PermissionRequest defaults = new PermissionRequest();
        permissionChecker = new PermissionRequestBuilder(this).setPermissions(defaults.getDefaultPermissions())
                .setPermissionListener(new DefaultPermissionListener(this)).build();
        binding.buttonRequestGrant.setOnClickListener(v -> permissionChecker.requestPermission(this, false));
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isDefaultPermissionGranted()) {
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (isDefaultPermissionGranted()) {
            finish();
        }
    }
}
