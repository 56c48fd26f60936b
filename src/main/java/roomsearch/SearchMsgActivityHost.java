/*
 * Gives ActivityHostFragment MRoomSearchMsgActivity as its activity class and supplies empty
 * view-model creation extras in place of the default ones.
 */
package roomsearch;


import app.tabs.ActivityHostFragment;

import com.drabenia.android.brarinor.uc3.msg.search.outside.MRoomSearchMsgActivity;
import androidx.lifecycle.viewmodel.CreationExtras;

public class SearchMsgActivityHost extends ActivityHostFragment {
    @Override
    public final Class<?> getActivityClass() {
        return MRoomSearchMsgActivity.class;
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }
}
