/*
 * Click handler for a title bar's back control that hides the keyboard for the activity held by
 * the TitleLayout, then finishes that activity.
 */
package app.ui.listener;

import android.app.Activity;
import android.view.View;

import com.drabenia.android.brarinor.uc3.common.view.TitleLayout;

import app.util3.AndroidUtil;

public final class TitleBackClickListener implements View.OnClickListener {
    public final int kind;
    public final TitleLayout layout;

    public TitleBackClickListener(TitleLayout layout, int kind) {
        this.kind = kind;
        this.layout = layout;
    }

    public final void onClick(View view) {
        // Both branches run the same steps, so the value of kind does not change the outcome.
        switch(kind) {
            case 0 : {
                Activity activity = this.layout.activity;
                AndroidUtil.hideKeyboard(activity);
                activity.finish();
                break;
            }
            default : {
                Activity activity = this.layout.activity;
                AndroidUtil.hideKeyboard(activity);
                activity.finish();
                break;
            }
        }
    }
    
}
