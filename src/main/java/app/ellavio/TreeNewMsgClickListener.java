/*
 * Callback through which a message-list row reports its clicked position.
 */
package app.ellavio;

public interface TreeNewMsgClickListener {
    public void onClickNewMsg(int position);
}
