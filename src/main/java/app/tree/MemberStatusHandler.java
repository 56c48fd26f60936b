/*
 * Throttles member-status requests for the tree manager. Each message either broadcasts the
 * pending CMN list, if more than MEMBER_STATUS_TIME has passed since the last sync, or reschedules
 * a retry after MEMBER_STATUS_DELAYED_TIME. CMNs collected between sends therefore go out together
 * in one request.
 */
package app.tree;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.ArrayList;

/**
 * {@link TreeManager}의 멤버 상태 처리용 {@link Handler} 클래스.
 *
 */
public final class MemberStatusHandler extends Handler {

    /**
     * 멤버상태 요청시간 텀.<br>
     */
    static final long MEMBER_STATUS_TIME = 2000;
    /**
     * 멤버상태 필요시 호출 주기 시간.<br>
     */
    static final long MEMBER_STATUS_DELAYED_TIME = 200;

    public final TreeManager treeManager;

    public MemberStatusHandler(TreeManager treeManager, Looper looper) {
        super(looper);
        this.treeManager = treeManager;
    }

    @Override public void handleMessage(Message msg) {
        long now = System.currentTimeMillis();

        // Example: with the last sync at 10000 ms, a message at 11500 reschedules and one at 12001
        // sends. A message at exactly 12000 does not send, because the comparison is strict.
        if (treeManager.syncTimestamp + MEMBER_STATUS_TIME < now) {
            Intent intent = new Intent("com.drabenia.android.brarinor.uc.action.REQUEST_TREE_MEMBER_STATUS");
            // 대기 중인 CMN 목록의 복사본을 전송
            ArrayList<String> cmnList = new ArrayList<String>(treeManager.pendingStatusCmns);
            intent.putExtra("CMN_LIST", cmnList);
            LocalBroadcastManager.getInstance(treeManager.context).sendBroadcast(intent);

            // The timestamp is reset only when a request is actually sent, which restarts the
            // interval.
            treeManager.syncTimestamp = now;
            treeManager.pendingStatusCmns.clear();
        } else {
            // Retries through treeManager.statusHandler with what 0 until the interval has passed.
            treeManager.statusHandler.sendEmptyMessageDelayed(0, MEMBER_STATUS_DELAYED_TIME);
        }

    }

}
