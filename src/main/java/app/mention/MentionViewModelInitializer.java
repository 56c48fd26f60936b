/*
 * A zero-argument function that returns the MsgPagedViewModel held by a ViewModelProvider scoped
 * to the given activity.
 */
package app.mention;


import com.drabenia.android.brarinor.uc3.msg.mention.MentionListActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import androidx.lifecycle.ViewModelProvider;

public final class MentionViewModelInitializer extends Lambda  implements Function0 {
    
    public MentionViewModelInitializer(MentionListActivity activity) {
        super(0);

        this.activity = activity;
    }


    public final MentionListActivity activity;

    @Override
    public final MsgPagedViewModel invoke() {
        // A new MsgPagedViewModel is built on every call, but ViewModelProvider only asks the
        // factory when the activity's store has none yet, so after a configuration change the kept
        // instance is returned.
        ViewModelProviderFactory factory = new ViewModelProviderFactory(new MsgPagedViewModel());
        return new ViewModelProvider(this.activity, factory).get(MsgPagedViewModel.class);
    }
}
