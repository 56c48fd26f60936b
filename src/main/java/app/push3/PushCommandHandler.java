package app.push3;

import android.content.Context;
import android.text.TextUtils;

import com.drabenia.android.brarinor.lib.data.user.BaseBuddy;
import com.drabenia.android.brarinor.lib.data.user.Buddy;

import app.async.NumberUtils;
import app.log.AppLogger;
import app.log.LogConfig;
import app.message.MsgRoomManager;
import app.notification.BrariNorNotiManager;
import app.push.PushUtil;
import app.push2.PushBaseHandler;

import java.util.ArrayList;
import java.util.Map;

public class PushCommandHandler extends PushBaseHandler {

    /**
     * Keys missing from param are sent as empty strings, not null. param itself must be non-null.
     */
    public void executeKILL(Context context, Map<String, String> param) {
        String e = "";
        String v = "";
        String msg = "";

        String tocmn = "";
        if (param.containsKey("e")) {
            e = param.get("e");
        }

        if (param.containsKey("v")) {
            v = param.get("v");
        }

        if (param.containsKey("msg")) {
            msg = param.get("msg");
        }

        if (param.containsKey("tocmn")) {
            tocmn = param.get("tocmn");
        }

        PushUtil.sendRequestBrariNorMessage(context, tocmn, e, v, msg);
    }

    /**
     * Unlike executeKILL, a missing e or tocmn is passed on as null. The last two arguments are
     * always empty.
     */
    public void executeETC(Context context, Map<String, String> param) {
        String e = param.get("e");
        String tocmn = param.get("tocmn");

        PushUtil.sendRequestBrariNorMessage(context, tocmn, e, "", "");
    }

    public void executeDELM(Context context, Map<String, String> param) {

        if (param == null) {
            return;
        }

        try {

            String room_id = param.get("roomid");
            // -1 is the fallback for a missing or unparseable sq, so such pushes fail the sq < 1
            // check below.
            long sq = NumberUtils.toLong(param.get("sq"), -1);
            String msg = context.getString(2131954057);

            // Only a non-empty room id with a positive sequence is applied. Anything else returns
            // without a change.
            if(TextUtils.isEmpty(room_id)
                || sq < 1) {
                return;
            }

            MsgRoomManager.getInstance(context).updateDeltedMsgAlarm(context, room_id, sq, msg);


        } catch (Exception e) {
            // Failures are logged only when logging is on. Otherwise they are dropped silently.
            if (LogConfig.LOG_ENABLE) {
                AppLogger.e(e);
            }
        }
    }

    public void executeRQST(Context context, Map<String, String> param) {

        try {
            String msg = param.get("msg");
            String fromid = param.get("fromid");
            String fromcmn = param.get("cmn");
            String fromname = param.get("fromname");

            // The notification takes a list; here it always holds exactly one sender, which
            // matches reqCount.
            ArrayList<Buddy> buddies = new ArrayList<Buddy>();
            BaseBuddy baseBuddy = new BaseBuddy(fromid, fromcmn, fromname);
            Buddy b = new Buddy(baseBuddy);
            buddies.add(b);

            int reqCount = 1;

            BrariNorNotiManager.getInstance(context).showNotificationForRequestBuddy(context, buddies, reqCount);

        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.e(e);
            }
        }

    }

    public void executeRCBD(Context context, Map<String, String> param) {
        try {

            String msg = param.get("msg");
            String toid = param.get("toid");
            String tocmn = param.get("tocmn");
            String msgtime = param.get("msgtime");

            BrariNorNotiManager.getInstance(context).showNotiRecommendPush(context, msg);

        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.e(e);
            }
        }

    }

}
