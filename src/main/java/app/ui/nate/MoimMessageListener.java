/*
 * Single-method callback that receives a previous message key, a confirm flag and the loaded
 * message list, all as strings.
 */
package app.ui.nate;

public interface MoimMessageListener {
    void onMoimMsgList(String preMsgKey, String confirmYn, String loadedMsgList);
}
