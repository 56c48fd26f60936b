/*
 * Callback for an action on a room participant, given by a type code.
 */
package app.msgmenu;

import com.drabenia.android.brarinor.lib.data.user.Buddy;

public interface JoinerActionListener {
	void onJoinerAction(Buddy buddy, int type);
}
