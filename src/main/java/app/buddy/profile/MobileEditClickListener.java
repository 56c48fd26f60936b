/*
 * Click listener for MyProfileMobileEditActivity that opens phone-number input. The mode passed at
 * construction is stored, yet every mode, 0 or otherwise, calls gotoPhoneInput.
 */
package app.buddy.profile;

import android.view.View;

import com.drabenia.android.brarinor.uc3.profile.MyProfileMobileEditActivity;

public final class MobileEditClickListener implements View.OnClickListener {
    private final int mode;
    private final MyProfileMobileEditActivity activity;
    
    public MobileEditClickListener(MyProfileMobileEditActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        MyProfileMobileEditActivity myProfileMobileEditActivity = activity;
        
        // Both branches do the same thing, so changing what mode 0 does means editing only that
        // case.
        switch (mode) {
            case 0:
                myProfileMobileEditActivity.gotoPhoneInput();
                break;
            default:
                myProfileMobileEditActivity.gotoPhoneInput();
                break;
        }
    }
}
