/*
 * Forwards the Enter key from the title's search field to the search listener when the key is
 * released.
 */
package app.msg.ui;

import android.view.KeyEvent;
import android.view.View;

import com.drabenia.android.brarinor.uc3.msg.view.MsgTitleLayout;

public final class MsgTitleKeyListener
implements View.OnKeyListener
{
	public final MsgTitleLayout titleLayout;

	public MsgTitleKeyListener(MsgTitleLayout titleLayout)
	{
		this.titleLayout = titleLayout;
	}

	@Override
	public final boolean onKey(View v, int keyCode, KeyEvent event)
	{
		final MsgTitleLayout A = titleLayout;

		if (keyCode == KeyEvent.KEYCODE_ENTER)
		{
			// Only ACTION_UP is consumed, even when there is no listener. Enter's key-down returns
			// false, so default handling goes on.
			if (event.getAction() == KeyEvent.ACTION_UP)
			{
				if (A.searchLayoutListener != null)
					A.searchLayoutListener.onKeyUpSearchEdit();
				return true;
			}
		}

		return false;
	}
}
