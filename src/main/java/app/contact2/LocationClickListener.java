/*
 * Logs out a single login location. It wraps the location in a new one-element list for
 * LoginManagerActivity.showLogoutConfirmDialog, which takes a list. Single-item and multi-item
 * logouts therefore share the same confirm dialog.
 */
package app.contact2;

import android.view.View;

import com.drabenia.android.brarinor.lib.data.setting.LocationInfo;
import com.drabenia.android.brarinor.uc3.setting.LoginManagerActivity;

import java.util.ArrayList;

public final class LocationClickListener implements View.OnClickListener {
    public final LoginManagerActivity activity;
    public final LocationInfo location;

    public LocationClickListener(LoginManagerActivity loginManagerActivity, LocationInfo locationInfo) {
        this.activity = loginManagerActivity;
        this.location = locationInfo;
    }

    @Override
    public void onClick(View view) {
        int i = LoginManagerActivity.INITIAL_STATE;
        LoginManagerActivity loginManagerActivity = this.activity;
        loginManagerActivity.getClass();
        // A fresh list is built on each click, so no state is carried between clicks.
        ArrayList arrayList = new ArrayList();
        arrayList.add(this.location);
        loginManagerActivity.showLogoutConfirmDialog(arrayList);
    }
}
