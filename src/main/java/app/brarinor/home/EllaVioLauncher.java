package app.brarinor.home;

import app.msg.ui.ActivityHostFragment;
import com.drabenia.android.brarinor.uc3.tree.EllaVioMainActivity;

public class EllaVioLauncher extends ActivityHostFragment {
    @Override
    public final Class getActivityClass() {
        // Tells the host fragment to show EllaVioMainActivity.
        return EllaVioMainActivity.class;
    }
}
