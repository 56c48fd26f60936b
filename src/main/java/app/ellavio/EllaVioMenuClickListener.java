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
        // Ids other than notification, tree and write are ignored.
        if (id != R.id.menu_notification) {
            if (id != R.id.menu_tree) {
                if (id == R.id.menu_write) {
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
