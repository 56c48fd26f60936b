package com.drabenia.android.brarinor.uc3.msg.mention;

import C0.m_2;
import C0.q_2;

public final class MentionListFactory extends m_2 {
    public final MentionListActivity activity;

    public MentionListFactory(MentionListActivity activity) {
        this.activity = activity;
    }

    @Override
    public q_2 create() {
        // Each call creates a new inner view model bound to this activity.
        return activity.new MentionListViewModel();
    }
}
