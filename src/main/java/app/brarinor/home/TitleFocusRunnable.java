/*
 * Runnable run against the main title layout: type 0 clears the edit text and then calls
 * requestFocus(false), and any other type calls requestFocus(true).
 */
package app.brarinor.home;

import android.widget.TextView;

import com.drabenia.android.brarinor.uc3.main.MainTitleLayout;

public final class TitleFocusRunnable implements Runnable {
    public final int actionType;
    public final MainTitleLayout titleLayout;

    public TitleFocusRunnable(MainTitleLayout mainTitleLayout, int i) {
        this.actionType = i;
        this.titleLayout = mainTitleLayout;
    }

    @Override // java.lang.Runnable
    public final void run() {
        MainTitleLayout mainTitleLayout = this.titleLayout;
        // Any action type other than 0 falls through to the default branch.
        switch (this.actionType) {
            case 0:
                TextView textView = mainTitleLayout.getEditText();
                // getEditText hands a fresh field when the layout has none, so the check is kept.
                if (textView != null) {
                    textView.setText("");
                }
                // The text is cleared before requestFocus(false) runs, so that call sees an empty
                // field.
                mainTitleLayout.requestFocus(false);
                return;
            default:
                mainTitleLayout.requestFocus(true);
                return;
        }
    }
}
