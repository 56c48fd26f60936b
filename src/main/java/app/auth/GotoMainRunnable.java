package app.auth;

import app.file.share.BrariNorUCNavi;

import com.drabenia.android.brarinor.uc3.auth.AuthPhoneNumInputActivity;

/**
 * {@link AuthPhoneNumInputActivity} 완료 후 메인 화면으로 이동을 위한 {@link Runnable} 클래스.
 *
 */
public final class GotoMainRunnable implements Runnable {
    public final AuthPhoneNumInputActivity activity;

    public GotoMainRunnable(AuthPhoneNumInputActivity activity) {
        this.activity = activity;
    }

    /**
     * Closes the progress dialog first, then opens the main screen from this activity's context.
     */
    @Override public void run() {
        activity.closeProgressDialog();
        BrariNorUCNavi.gotoMainActivity(AuthPhoneNumInputActivity.contextOf(activity));
    }
}
