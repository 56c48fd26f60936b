/*
 * Click handler that calls searchUpDownMsg with false on the activity's search helper each time
 * the view is clicked.
 */
package app.msg.ui;

import android.view.View;

import com.drabenia.android.brarinor.uc3.msg.view.MsgListActivity;

public final class SearchUpDownClickListener
implements View.OnClickListener
{
	public final MsgListActivity activity;

	public SearchUpDownClickListener(MsgListActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View view)
	{
		activity.mSearchHelper.searchUpDownMsg(false);
	}
}
