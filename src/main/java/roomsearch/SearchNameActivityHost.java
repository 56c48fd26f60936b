/*
 * Gives ActivityHostFragment MRoomSearchNameActivity as its activity class and supplies empty
 * view-model creation extras in place of the default ones.
 */
package roomsearch;


import app.tabs.ActivityHostFragment;

import com.drabenia.android.brarinor.uc3.msg.search.outside.MRoomSearchNameActivity;
import androidx.lifecycle.viewmodel.CreationExtras;

public class SearchNameActivityHost extends ActivityHostFragment {
    @Override
    public final Class<?> getActivityClass() {
        return MRoomSearchNameActivity.class;
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }
}
