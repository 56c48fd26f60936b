/*
 * Turns a keypad position from the password screen into a PasswordActivity action: exit, delete an
 * entry, or add a digit.
 */
package app.contact2;

import android.view.View;

import com.drabenia.android.brarinor.uc3.setting.PasswordActivity;

import kotlin.jvm.internal.Intrinsics;

public final class PasswordKeypadListener implements PasswordClickListener {
    public final PasswordActivity activity;

    public PasswordKeypadListener(PasswordActivity passwordActivity) {
        this.activity = passwordActivity;
    }

    @Override
    public void onItemClick(View view, int i) {
        Intrinsics.checkNotNullParameter(view, "view");
        PasswordActivity passwordActivity = this.activity;
        // Position 9 exits, position 11 deletes, every other key enters a digit.
        if (i == 9) {
            passwordActivity.exitApp();
        } else if (i != 11) {
            // Example: position 4, labelled "5" by PasswordKeypadAdapter, lands here. The pressed
            // view is passed on, not the position.
            passwordActivity.inputPasswordNum(view);
        } else {
            passwordActivity.deletePasswordNum();
        }
    }
}
