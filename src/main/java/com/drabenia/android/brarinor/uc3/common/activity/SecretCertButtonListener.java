/*
 * Handles the three buttons of a create, restore or later prompt: create opens
 * SecretManagerActivity and restore opens SecretCertImportActivity, both from the stored context
 * and both returning true, while later starts nothing and returns false.
 */
package com.drabenia.android.brarinor.uc3.common.activity;

import app.dialog2.CreateLaterRestoreListener;

import android.content.Context;
import android.content.Intent;

import com.drabenia.android.brarinor.uc3.setting.SecretCertImportActivity;
import com.drabenia.android.brarinor.uc3.setting.SecretManagerActivity;

public final class SecretCertButtonListener implements CreateLaterRestoreListener {

	public final Context context;

	public SecretCertButtonListener(Context context) {
		this.context = context;
	}

	@Override
	public boolean onCreateButtonClick() {
		context.startActivity(new Intent(context, SecretManagerActivity.class));
		return true;
	}

	@Override
	public boolean onRestoreButtonClick() {
		context.startActivity(new Intent(context, SecretCertImportActivity.class));
		return true;
	}

	@Override
	public boolean onLaterButtonClick() {
		return false;
	}
}
