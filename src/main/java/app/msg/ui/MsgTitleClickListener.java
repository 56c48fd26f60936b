/*
 * Handles clicks in the message title bar, and the constructor's type chooses the action. Types 0
 * to 3 forward to the layout's title or search listeners, or clear the search text. Type 4 opens
 * buddy info. Any other type finishes the activity, but only when the clicked view is the back
 * button.
 */
package app.msg.ui;

import android.app.Activity;
import android.view.View;

import app.async.NumberUtils;
import app.bridge.BrariNorUtil;
import app.buddy3.BuddyManager;
import app.file.share.BrariNorUCNavi;
import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.uc3.msg.view.MsgTitleLayout;

import java.util.ArrayList;

public final class MsgTitleClickListener
implements View.OnClickListener
{
	public final int type;
	public final MsgTitleLayout layout;

	public MsgTitleClickListener(MsgTitleLayout layout, int type)
	{
		this.type = type;
		this.layout = layout;
	}

	@Override
	public final void onClick(View v)
	{
		final MsgTitleLayout A = this.layout;

		switch (type)
		{
			case 0:
			// The listeners are optional, so when one is missing the click does nothing.
			if (A.titleLayoutListener != null)
				A.titleLayoutListener.onClickSearchMenu();
			return;

			case 1:
			if (A.titleLayoutListener != null)
				A.titleLayoutListener.onClickMoreMenu();
			return;

			case 2:
			A.clearSearchText();
			return;

			case 3:
			if (A.searchLayoutListener != null)
				A.searchLayoutListener.onClickSearchCancelButton();
			return;

			case 4:
			// Buddy info opens only for a single-buddy room that is neither read-only nor blocked,
			// while the status icon is shown and BrariNorUtil.isMaster is false for the buddy.
			if (!A.hideStatusIcon
				&& !A.isReadOnlyRoom
				&& !A.isBlockedRoom
				&& A.singleRoomBuddy != null
				&& !BrariNorUtil.isMaster(A.context, A.singleRoomBuddy.getID()))
			{
				// The first group ID is parsed with -1 as the fallback. For example, ["7","3"]
				// gives 7, and a null or empty list gives -1.
				ArrayList<String> groupIds = BuddyManager.getInstance(A.context).getGroupIDbyID(A.singleRoomBuddy.getID());
				int groupId = (groupIds != null && groupIds.size() > 0)
				? NumberUtils.toInteger(groupIds.get(0), -1)
				: -1;
				// The layout's context is cast to Activity, so it must have been built with an
				// activity.
				BrariNorUCNavi.gotoBuddyInfo(
					(Activity) A.context, null, groupId, A.singleRoomBuddy);
				((Activity) A.context).overridePendingTransition(R.anim.zoom_in, 0);
			}
			return;

			default:
			if (v.getId() == R.id.back_button)
			{
				((Activity) A.context).finish();
			}
			return;
		}
	}
}
