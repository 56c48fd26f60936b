package task;

import com.drabenia.android.brarinor.uclib.paint.NoteFingerPaintActivity;

/**
 * Work handed to the main thread; kind picks it. Kind 4: a photo the finger paint screen decoded
 * (NoteFingerPaintActivity.ImageLoadTask) becomes the sheet's background.
 */
public final class EmoticonInsertTask implements Runnable {
    public final Object target;
    public final Object data;
    public final int kind;

    public EmoticonInsertTask(Object target, Object data, int kind) {
        this.target = target;
        this.data = data;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 4) {
            NoteFingerPaintActivity.ImageLoadTask task = (NoteFingerPaintActivity.ImageLoadTask) target;
            NoteFingerPaintActivity activity = task.owner;
            if (task.bitmap != null && !activity.isFinishing()) {
                activity.paintView.setBackgroundPhoto(activity.paintView.getWidth(), activity.paintView.getHeight(), task.bitmap);
                activity.clearButton.setEnabled(true);
            }
        }
    }
}
