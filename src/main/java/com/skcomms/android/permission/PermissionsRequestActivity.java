/*
 * Shows the permission screen and shows the notification row only from Android 13. A click asks
 * for the default permissions plus notifications on Android 13 and later, and closes the screen at
 * once when requestPermission returns true. Otherwise the system result is passed to the same
 * request, and the screen closes only if the default permissions are now all granted.
 */
package com.skcomms.android.permission;

import android.Manifest;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Arrays;

import app.permission.DefaultPermissionListener;
import app.permission.InflateBindingLambda;
import app.permission.PermissionRequest;
import app.permission.PermissionRequestBuilder;
import app.ui.binding.PermissionBinding;
import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * The screen that explains and asks for the app's default permissions (media and contacts) and,
 * from Android 13, for notifications. It closes once the defaults are granted; after a denial the
 * listener's dialog offers the settings screen. The binding's inflater and the result listener
 * are in app.permission.
 */
public class PermissionsRequestActivity extends AppCompatActivity implements View.OnClickListener {
	private Context mContext;
	private PermissionRequest permissionRequest;
	/**
	 * The binding is inflated on the first getValue, in onCreate.
	 */
	private final Lazy<PermissionBinding> binding = LazyKt.lazy(new InflateBindingLambda(this));

	/**
	 * Gives code outside this class the context, which stays null until onCreate runs.
	 */
	public static Context _access$getMContext$p$s_35483206(PermissionsRequestActivity activity) {
		return activity.mContext;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		PermissionBinding views = binding.getValue();
		setContentView(views.getRoot());
		// This uses the same check as onClick, so the row is shown exactly when notifications are
		// asked for.
		boolean asksNotifications = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;
		views.layoutSelectPermission.getRoot().setVisibility(asksNotifications ? View.VISIBLE : View.GONE);
		views.buttonRequestGrant.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		// Copied into an ArrayList because Arrays.asList is fixed-size, and the add below would
		// throw on it.
		ArrayList<String> permissions = new ArrayList<String>(Arrays.asList(new PermissionRequest().getDefaultPermissions()));
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			permissions.add(Manifest.permission.POST_NOTIFICATIONS);
		}
		permissionRequest = new PermissionRequestBuilder(this)
				.setPermissions(permissions.toArray(new String[0]))
				.setPermissionListener(new DefaultPermissionListener(this))
				.build();
		if (permissionRequest.requestPermission(this, true)) {
			finish();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Results that arrive before any click built a request are ignored.
		if (permissionRequest == null) {
			return;
		}
		permissionRequest.checkRequestPermissionResult(permissions, grantResults);
		PermissionRequest check = new PermissionRequest();
		// Only the default permissions decide, so a denial of notifications alone still closes the
		// screen.
		if (check.checkPermissionsGranted(this, check.getDefaultPermissions())) {
			finish();
		}
	}
}
