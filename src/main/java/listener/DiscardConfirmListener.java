/*
 * Handles yes in the finger paint questions: kind 0 cancels the screen's result and closes it, and
 * any other kind clears the drawing.
 */
package listener;

import android.content.DialogInterface;

import com.drabenia.android.brarinor.uclib.paint.ResetCanvasRunnable;

import com.drabenia.android.brarinor.uclib.paint.NoteFingerPaintActivity;
import android.app.Activity;

/**
 * Yes in the finger paint screen's questions: kind 0 leaves without the drawing, kind 1 wipes the
 * sheet.
 */
public final class DiscardConfirmListener implements DialogInterface.OnClickListener {
    public final NoteFingerPaintActivity activity;
    public final int kind;

    public DiscardConfirmListener(NoteFingerPaintActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (kind == 0) {
            // RESULT_CANCELED is set before finish, so the caller receives no drawing.
            activity.setResult(Activity.RESULT_CANCELED);
            activity.finish();
        } else {
            // The reset is posted to the paint container, so it runs on the UI thread after the
            // current event completes.
            activity.paintContainer.post(new ResetCanvasRunnable(activity));
        }
    }
}
