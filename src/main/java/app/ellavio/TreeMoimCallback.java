/*
 * Callbacks for tree moim actions: switching the real-time alarm, opening the member list and
 * moving to the moim list.
 */
package app.ellavio;

public interface TreeMoimCallback {
    void onSetRealTimeAlarm(String treeId, String moimId, String moimName, String onoff, String actionName, int hasImageCnt);

    void onMoimMemberList(String treeId, String moimId);

    void onMoveMoimList(String treeId);
}
