/*
 * Host fragment whose base class is told to show MRoomListActivity through this override.
 */
package app.brarinor.home;

import app.msg.ui.ActivityHostFragment;
import com.drabenia.android.brarinor.uc3.msg.view.MRoomListActivity;

public class MRoomListLauncher extends ActivityHostFragment {
    @Override
    public final Class getActivityClass() {
        return MRoomListActivity.class;
    }
}
