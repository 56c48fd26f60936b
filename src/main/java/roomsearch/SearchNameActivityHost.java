package roomsearch;

import androidx.lifecycle.o_2;

import app.tabs.ActivityHostFragment;

import com.drabenia.android.brarinor.uc3.msg.search.outside.MRoomSearchNameActivity;

/**
 * This tab fragment hosts the name search activity. getActivityClass picks which activity it
 * hosts.
 */
public class SearchNameActivityHost extends ActivityHostFragment {
    @Override
    public final Class<?> getActivityClass() {
        return MRoomSearchNameActivity.class;
    }

    @Override
    public v0.c_2 getDefaultViewModelCreationExtras() {
        return o_2.a(this);
    }
}
