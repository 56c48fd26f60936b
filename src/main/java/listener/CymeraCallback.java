package listener;

import android.app.Activity;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.file.share.FileRemoveListener;
import app.message.FileUtil;
import app.storage.BrariNorPaths;

import com.drabenia.android.brarinor.uclib.paint.NoteFingerPaintActivity;

/**
 * The finger paint screen's picture returns: kind 0 a photo picked from the gallery, kind 1 a
 * picture back from the photo editor. Kind 2 is told when the editor can't be opened, and removes
 * the picture saved for it.
 */
public final class CymeraCallback implements ActivityResultCallback<ActivityResult>, FileRemoveListener {
    public final NoteFingerPaintActivity activity;
    public final int kind;

    public CymeraCallback(NoteFingerPaintActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        if (kind == 1) {
            NoteFingerPaintActivity.handleImageResult(activity, result);
        } else if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
            activity.loadPickedImage(result.getData(), false);
        }
    }

    @Override
    public void onRemoveFile() {
        FileUtil.removeFile(activity, BrariNorPaths.getCymeraTempPath(), activity.tempFileName);
        FileUtil.removeFile(activity, BrariNorPaths.getCymeraPublicPath(activity.tempFileName), activity.tempFileName);
    }
}
