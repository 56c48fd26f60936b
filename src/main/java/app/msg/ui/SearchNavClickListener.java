/*
 * Click listener that calls mSearchHelper.searchUpDownMsg(true) for every click, whichever view
 * was clicked.
 */
package app.msg.ui;

import android.view.View;

import com.drabenia.android.brarinor.uc3.msg.view.MsgListActivity;

public final class SearchNavClickListener implements View.OnClickListener {
    public final MsgListActivity activity;

    public SearchNavClickListener(MsgListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.mSearchHelper.searchUpDownMsg(true);
    }
}
