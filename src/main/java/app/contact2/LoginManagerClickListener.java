/*
 * Click listener that hands the press straight to LoginManagerActivity's static
 * logoutOtherLocations. This class itself runs no confirmation or check.
 */
package app.contact2;

import android.view.View;

import com.drabenia.android.brarinor.uc3.setting.LoginManagerActivity;

public final class LoginManagerClickListener implements View.OnClickListener {
    public final LoginManagerActivity activity;

    public LoginManagerClickListener(LoginManagerActivity loginManagerActivity) {
        this.activity = loginManagerActivity;
    }

    @Override
    public void onClick(View view) {
        LoginManagerActivity.logoutOtherLocations(this.activity);
    }
}
