package app.push3;

import android.content.Context;
import android.text.TextUtils;

import com.drabenia.android.brarinor.lib.data.tmsg.TRoomMsg;
import com.drabenia.android.brarinor.lib.data.tree.EllaVioInfo;

import app.async.NumberUtils;
import app.log.AppLogger;
import app.log.LogConfig;
import app.notification.MsgNotiManager;
import app.notification.BrariNorNotiManager;
import app.push2.PushBaseHandler;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Map;

public class PushEllaVioHandler extends PushBaseHandler {

    /**
     * Returns null when tmid, moid or the decoded msg is empty, or on any unexpected exception.
     * Numeric fields fall back to -1.
     */
    public static TRoomMsg parseEllaVioMsg(Map param) {
        try {

            String fromcmn = (String) param.get("fromcmn");
            String fromid = (String) param.get("fromid");
            String fromname = (String) param.get("fromname");
            String tmid = (String) param.get("tmid");
            String moid = (String) param.get("moid");
            String tmname = (String) param.get("tmname");
            String monm = (String) param.get("monm");

            long tcach = -1;
            try {
                tcach = NumberUtils.toLong((String) param.get("tcach"), -1);
            } catch (Exception e) {
                if(LogConfig.LOG_ENABLE) {
                    AppLogger.e(e);
                }
            }

            String ct = (String) param.get("ct");
            try {
                // A missing ct makes decode throw, so ct becomes empty instead of null.
                ct = URLDecoder.decode(ct, "UTF-8");
            } catch (Exception e) {
                if(LogConfig.LOG_ENABLE) {
                    AppLogger.e(e.getMessage());
                }
                ct = "";
            }

            String msg = (String) param.get("msg");
            try {
                msg = URLDecoder.decode(msg, "UTF-8");
            } catch (Exception e) {
                if(LogConfig.LOG_ENABLE) {
                    AppLogger.e(e.getMessage());
                }
                // A missing or undecodable msg becomes empty, and the method then returns null.
                msg = "";
            }

            long msgid = -1;
            try {
                msgid = NumberUtils.toLong((String) param.get("msgid"), -1);
            } catch (Exception e) {
                if(LogConfig.LOG_ENABLE) {
                    AppLogger.e(e);
                }
            }

            long msgtime = 0;
            String mtimestr = (String) param.get("msgtime");
            try {
                msgtime = Long.parseLong(mtimestr);
            } catch (Exception e) {
                if(LogConfig.LOG_ENABLE) {
                    AppLogger.e(e.getMessage());
                }
                // The fallback is in seconds: for example, 1,700,000,000,000 ms gives
                // 1,700,000,000.
                msgtime = System.currentTimeMillis() / 1000;
            }

            long omsgid = -1;
            try {
                omsgid = NumberUtils.toLong((String) param.get("omsgid"), -1);
            } catch (Exception e) {
                if(LogConfig.LOG_ENABLE) {
                    AppLogger.e(e);
                }
            }

            // This is checked after decoding so that an undecodable msg is rejected too.
            if (TextUtils.isEmpty(tmid)
                || TextUtils.isEmpty(moid)
                || TextUtils.isEmpty(msg)
            ) {
                return null;
            }

            TRoomMsg roomMsg = new TRoomMsg(tmid, moid, tmname, monm, tcach, fromcmn, fromid, fromname, ct, msg, msgid, msgtime, omsgid);
            return roomMsg;

        } catch (Exception e) {
            if(LogConfig.LOG_ENABLE) {
                AppLogger.e(e);
            }
        }
        return null;
    }

    /**
     * Shows an invite notification for a single team room. Failures are only logged.
     */
    public static void showEllaVioInvite(Context context, Map param) {
        try {
            String fromcmn = (String)param.get("fromcmn");
            String fromname = (String)param.get("fromname");

            String tmid = (String)param.get("tmid");
            String tmname = (String)param.get("tmname");

            EllaVioInfo ellaVioInfo = new EllaVioInfo(tmid, tmname, fromcmn, fromname);

            ArrayList<EllaVioInfo> tmInfos = new ArrayList<EllaVioInfo>();
            tmInfos.add(ellaVioInfo);

            BrariNorNotiManager.getInstance(context).showTreeInviteRequest(context, tmInfos);

        } catch (Exception e) {
            if(LogConfig.LOG_ENABLE) {
                AppLogger.e(e);
            }
        }
    }

    public void executeTREE(Context context, Map<String, String> param) {
        if (param == null) {
            return;
        }

        try {

            String version = param.get("v");

            // Only the MESG and RQST values of v lead to a notification. Any other v does nothing.
            if ("MESG".equals(version)) {
                try {
                    // Read before parsing and passed through unchanged, so it may be null.
                    String tm_noti = param.get("tm_noti");

                    TRoomMsg roomMsg = parseEllaVioMsg(param);
                    // Nothing is shown when the message lacks tmid, moid or text.
                    if (roomMsg == null) {
                        return;
                    }

                    // Stays true if the flag cannot be read
                    boolean isPCLogin = true;
                    try {
                        // A missing conn_pc key counts as false. A present value is read with true
                        // as its fallback.
                        if (!param.containsKey("conn_pc") || !NumberUtils.toBooleanYN(param.get("conn_pc"), true)) {
                            isPCLogin = false;
                        }
                    }catch (Exception e) {}

                    MsgNotiManager.getInstance(context).showTreeMsgNoti(context, 2, isPCLogin, roomMsg, tm_noti);

                } catch (Exception e) {
                    if(LogConfig.LOG_ENABLE) {
                        AppLogger.e(e);
                    }
                }
            } else if ("RQST".equals(version)) {
                showEllaVioInvite(context, param);
            } else if ("RQS2".equals(version)) {

            }

        } catch (Exception e) {
            if(LogConfig.LOG_ENABLE) {
                AppLogger.e(e);
            }
        }
    }


}
