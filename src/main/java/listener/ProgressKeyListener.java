package listener;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.drabenia.android.brarinor.uclib.paint.NoteFingerPaintActivity;

/**
 * Back while the finger paint screen loads a photo: the load is given up and the dialog closes.
 */
public final class ProgressKeyListener implements DialogInterface.OnKeyListener {
    public final NoteFingerPaintActivity activity;

    public ProgressKeyListener(NoteFingerPaintActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        if (activity.imageLoadTask != null) {
            activity.imageLoadTask.cancel();
        }
        activity.dismissProgressDialog();
        return true;
    }
}
