package app.tree;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.drabenia.android.brarinor.uc3.tree.EllaVioInvitePopupActivity;
import com.drabenia.android.brarinor.uc3.tree.data.EllaVioAlarmData;

public class TreeNotifier {

    public TreeNotifier() {
    }

    /**
     * 팀룸 초대 팝업 표시
     *
     * @param context
     * @param data
     */
    public static void showTreeInvitePopup(Context context, EllaVioAlarmData data) {
        // A null payload shows nothing.
        if(data != null) {
            Intent msgIntent = new Intent(context, EllaVioInvitePopupActivity.class);
            msgIntent.putExtra("TreeAlarmData", data);
            // setFlags replaces all flags. CLEAR_TOP reuses a running popup by closing activities
            // above it.
            msgIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(msgIntent);
        }
    }

    /**
     * 팀룸 메시지 badge 갖고오기
     *
     * @param context
     */
    public static void sendRefreshMsgBadge( Context context) {
        // 뱃지 업데이트 요청 메시지 전송
        Intent badgeIntent = new Intent("com.drabenia.android.brarinor.uc.action.TREE_REFRESH_MSG_BADGE");
        // Only asks receivers to refresh. No badge value is carried.
        LocalBroadcastManager.getInstance(context).sendBroadcast(badgeIntent);
    }

    /**
     * 팀룸 알림  badge 갖고오기
     *
     * @param context
     */
    public static void sendRefreshAlarmBadge(Context context) {
        // 뱃지 업데이트 요청 메시지 전송
        Intent badgeIntent = new Intent("com.drabenia.android.brarinor.uc.action.TREE_REFRESH_ALARM_BADGE");
        // Only asks receivers to refresh. No badge value is carried.
        LocalBroadcastManager.getInstance(context).sendBroadcast(badgeIntent);
    }
}
