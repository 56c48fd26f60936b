/*
 * Confirm-button listener for login dialogs that either continues login after a new-id check or
 * schedules a kickout. Action 0 requires the activity to be a LoginFragmentActivity, and every
 * other action posts a KickoutRunnable with the same activity and flag.
 */
package app.login;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import com.drabenia.android.brarinor.main.BaseActivity;
import com.drabenia.android.brarinor.main.KickoutRunnable;

public final class DialogConfirmListener implements DialogInterface.OnClickListener {
    public final int action;
    public final BaseActivity activity;
    public final boolean flag;

    public DialogConfirmListener(BaseActivity activity, boolean flag, int action) {
        this.action = action;
        this.activity = activity;
        this.flag = flag;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.action) {
            case 0:
                LoginFragmentActivity.checkNewIdThenLogin((LoginFragmentActivity) this.activity, this.flag);
                return;
            default:
                String unused = BaseActivity.TAG;
                // The handler is bound to the main looper, so the runnable runs on the UI thread
                // 300 ms after the click, whatever thread delivered it.
                new Handler(Looper.getMainLooper()).postDelayed(new KickoutRunnable(this.activity, this.flag), 300L);
                return;
        }
    }
}
