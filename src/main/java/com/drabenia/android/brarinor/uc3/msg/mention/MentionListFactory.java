/*
 * A paging DataSource.Factory that creates a new inner MentionDataSource of the stored activity
 * each time create is called.
 */
package com.drabenia.android.brarinor.uc3.msg.mention;

import androidx.paging.DataSource;

public final class MentionListFactory extends DataSource.Factory {
    public final MentionListActivity activity;

    public MentionListFactory(MentionListActivity activity) {
        this.activity = activity;
    }

    @Override
    public DataSource create() {
        return activity.new MentionDataSource();
    }
}
