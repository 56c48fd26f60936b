package listener;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageButton;

import com.drabenia.android.brarinor.uclib.paint.NoteFingerPaintActivity;

/**
 * The ten colour swatches: the tapped one becomes the pen colour and shows the check mark. The
 * ninth is black, the pen's starting colour.
 */
public final class ColorSwatchClickListener implements View.OnClickListener {
    public static final int[] COLORS = {
            Color.RED, Color.rgb(0xFF, 0x8C, 0x00), Color.YELLOW, Color.GREEN, Color.CYAN,
            Color.BLUE, Color.rgb(0x80, 0x00, 0x80), Color.WHITE, Color.BLACK, Color.GRAY};
    public static final int CHECK_IMAGE = 2131231775;

    public final NoteFingerPaintActivity activity;

    public ColorSwatchClickListener(NoteFingerPaintActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ImageButton[] swatches = {activity.colorSwatchOne, activity.colorSwatchTwo, activity.colorSwatchThree,
                activity.colorSwatchFour, activity.colorSwatchFive, activity.colorSwatchSix, activity.colorSwatchSeven,
                activity.colorSwatchEight, activity.colorSwatchNine, activity.colorSwatchTen};
        for (int i = 0; i < swatches.length; i++) {
            if (swatches[i] == view) {
                // The alpha the opacity bar set is kept.
                int alpha = activity.paint.getAlpha();
                activity.paint.setColor(COLORS[i]);
                activity.paint.setAlpha(alpha);
                swatches[i].setImageResource(CHECK_IMAGE);
            } else {
                swatches[i].setImageDrawable(null);
            }
        }
        activity.brushPreview.invalidate();
    }
}
