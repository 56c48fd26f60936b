package launch;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.drabenia.android.brarinor.uc.BrariNorUCIntroActivity;

/**
 * The intro screen's handler: each message code is an intro step, handed to routeIntroStep.
 */
public final class IntroHandler extends Handler {
    public final BrariNorUCIntroActivity activity;

    public IntroHandler(BrariNorUCIntroActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        BrariNorUCIntroActivity.routeIntroStep(activity, msg.what);
    }
}
