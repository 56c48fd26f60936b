/*
 * Dispatches the finger paint tool buttons by comparing the tapped view with the activity's
 * buttons: one asks before wiping, three pick a paint mode and mark their indicator, and one opens
 * the gallery picker.
 */
package listener;

import android.view.View;
import android.widget.ImageView;

import app.util3.AndroidUtil;

import com.drabenia.android.brarinor.uclib.paint.NoteFingerPaintActivity;

/**
 * The finger paint tool buttons: wipe the sheet (after asking), the pen, the pen effects, the
 * eraser (each marked by its check), and a photo from the gallery to draw on.
 */
public final class ToolButtonClickListener implements View.OnClickListener {
    /**
     * These are the image resources for the selected and unselected tool indicators; check sets
     * exactly one indicator to CHECKED.
     */
    public static final int CHECKED = 2131231789;
    public static final int UNCHECKED = 2131231788;

    public final NoteFingerPaintActivity activity;

    public ToolButtonClickListener(NoteFingerPaintActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (view == activity.clearButton) {
            NoteFingerPaintActivity.showCancelDialog(activity);
        } else if (view == activity.redoButton) {
            check(activity.indicatorOne);
            activity.setPaintMode(1);
            activity.colorPanel.setVisibility(View.VISIBLE);
            activity.maskPanel.setVisibility(View.INVISIBLE);
        } else if (view == activity.undoButton) {
            check(activity.indicatorTwo);
            activity.setPaintMode(1);
            activity.colorPanel.setVisibility(View.VISIBLE);
            activity.maskPanel.setVisibility(View.VISIBLE);
        } else if (view == activity.saveButton) {
            check(activity.indicatorThree);
            activity.setPaintMode(6);
            activity.maskPanel.setVisibility(View.INVISIBLE);
        } else if (view == activity.shareButton) {
            // setLockTempPass runs before the gallery is launched; the picked image comes back
            // through galleryResultLauncher.
            activity.setLockTempPass();
            AndroidUtil.getImageContents(false, activity.galleryResultLauncher);
        }
    }

    private void check(ImageView indicator) {
        activity.indicatorOne.setImageResource(indicator == activity.indicatorOne ? CHECKED : UNCHECKED);
        activity.indicatorTwo.setImageResource(indicator == activity.indicatorTwo ? CHECKED : UNCHECKED);
        activity.indicatorThree.setImageResource(indicator == activity.indicatorThree ? CHECKED : UNCHECKED);
    }
}
