/*
 * Click listener that only asks LoginManagerActivity to show its logout dialog. This class itself
 * sends no logout request.
 */
package app.contact2;

import android.view.View;

import com.drabenia.android.brarinor.uc3.setting.LoginManagerActivity;

public final class LoginManagerLogoutClickListener implements View.OnClickListener {
    public final LoginManagerActivity activity;

    public LoginManagerLogoutClickListener(LoginManagerActivity loginManagerActivity) {
        this.activity = loginManagerActivity;
    }

    @Override
    public void onClick(View view) {
        int i = LoginManagerActivity.INITIAL_STATE;
        this.activity.showLogoutDialog();
    }
}
