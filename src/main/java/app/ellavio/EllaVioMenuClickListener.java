package app.ellavio;

import android.view.View;

import app.brarinor.home.OnViewClickCallback;
import kotlin.jvm.internal.Intrinsics;

import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.uc3.tree.EllaVioMainActivity;

/**
 * Dispatches the team-room toolbar menu by view id.
 */
public final class EllaVioMenuClickListener implements OnViewClickCallback {
    public final EllaVioMainActivity activity;

    public EllaVioMenuClickListener(EllaVioMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        int id = view.getId();
        EllaVioMainActivity activity = this.activity;
        // The title's buttons: option 1 notification (with the alarm badge), option 4 tree, option 2 write (shown
        // once there are rooms, when the create card is hidden). Other ids are ignored.
        if (id != R.id.button_option01) {
            if (id != R.id.button_option04) {
                if (id == R.id.button_option02) {
                    activity.gotoEllaVioCreate();
                }
            } else {
                activity.gotoTree();
            }
        } else {
            activity.gotoEllaVioAlarm();
        }
    }
}
