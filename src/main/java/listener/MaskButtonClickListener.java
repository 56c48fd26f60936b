package listener;

import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;

import com.drabenia.android.brarinor.uclib.paint.NoteFingerPaintActivity;

/**
 * The four pen effects: plain, embossed, blurred, see-through (modes 2 to 5). The chosen one is
 * disabled; only the see-through pen shows the opacity bar.
 */
public final class MaskButtonClickListener implements View.OnClickListener {
    public final NoteFingerPaintActivity activity;

    public MaskButtonClickListener(NoteFingerPaintActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Button[] buttons = {activity.maskButtonOne, activity.maskButtonTwo, activity.maskButtonThree, activity.maskButtonFour};
        for (int i = 0; i < buttons.length; i++) {
            boolean chosen = buttons[i] == view;
            buttons[i].setEnabled(!chosen);
            if (chosen) {
                activity.setPaintMode(i + 2);
                activity.opacitySeekBar.setVisibility(i == 3 ? View.VISIBLE : View.INVISIBLE);
            }
        }
    }
}
