/*
 * Callback raised once a voice message has been set up as the one to play.
 */
package app.chat.file;

public interface MsgPlayListener {
	void onMsgPlay();
}
