/*
 * Turns client actions into protocol command packets, and turns the server's replies and pushes
 * into listener callbacks. Most requestXXXX methods put their fields into a HashMap and attach a
 * PendingRequest that names the receiveXXXX method for the reply. They then pass a CommandPacket
 * or WgetPacket to the inherited send(). Most receiveXXXX methods parse the packet through
 * CommandRouter, write login or profile results to LoginPreference or Preferences, and then call
 * the buddy, chat or tree listeners. setNetHandlerListener must run before replies arrive, because
 * most receivers stop early while either listener is null, and replies split into numbered chunks
 * are gathered per transaction ID in the shared chunkBuffer and parsed only once complete.
 */
package com.drabenia.android.brarinor.lib.net;

import text.StringFormatter;

import app.config.ApiConfig;
import app.favorite.FavoriteAction;
import app.buddy3.BuddyManager;
import app.buddy3.NonBuddyManager;
import app.async.DateUtil;
import app.async.NumberUtils;
import app.async.StringUtil;
import app.util.AppConstants;
import app.crypto2.CryptoUtil;
import app.util3.AndroidUtil;
import app.bridge.BrariNorUtil;
import app.log.AppLogger;
import app.log.LogConfig;
import app.net.BaseNetHandler;
import app.net.BuddyEventListener;
import app.net.LoginManager;
import app.net.MessageEventListener;
import app.net.MoimEventListener;
import app.net.MoimTreeHandler;
import app.net.NetDataBufferManager;
import app.net.PacketUtil;
import app.net.EllaVioEventListener;
import app.net.EllaVioInfoParser;
import app.net.EllaVioMessageEventListener;
import app.net.TreeMsgHandler;
import app.prefs.LoginUtils;
import app.messenger.CommandPacket;
import app.messenger.CommandRouter;
import app.messenger.CommandRouter.BaseRequest;
import app.messenger.Packet;
import app.messenger.PendingRequest;
import app.messenger.WgetPacket;
import app.message.MsgRoomManager;
import app.message.MsgUtil;
import chat.status.ChatStatus;
import app.intent.IntentFactory;

import android.content.Context;
import android.text.TextUtils;

import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.lib.data.LoginPreference;
import com.drabenia.android.brarinor.lib.data.Preferences;
import com.drabenia.android.brarinor.lib.data.message.BrariNorChat;
import com.drabenia.android.brarinor.lib.data.message.BrariNorMessage;
import com.drabenia.android.brarinor.lib.data.message.BrariNorMessageRoom;
import com.drabenia.android.brarinor.lib.data.msg.BrariNorMsg;
import com.drabenia.android.brarinor.lib.data.msg.BrariNorMsgProperties;
import com.drabenia.android.brarinor.lib.data.setting.CertificateInfo;
import com.drabenia.android.brarinor.lib.data.setting.LocationInfo;
import com.drabenia.android.brarinor.lib.data.user.BaseBuddy;
import com.drabenia.android.brarinor.lib.data.user.Buddy;
import com.drabenia.android.brarinor.lib.data.user.BuddyBuilder;
import com.drabenia.android.brarinor.lib.data.user.BuddyGroup;
import com.drabenia.android.brarinor.lib.data.user.CacheInfo;
import com.drabenia.android.brarinor.lib.data.user.BrariNorUser;
import com.drabenia.android.brarinor.lib.data.user.PushInfo;
import com.drabenia.android.brarinor.lib.data.user.TreeBuddy;
import com.drabenia.android.brarinor.lib.net.scov.SCOVHeader;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;

/**
 * Abstract base for the protocol handler. send, callbackMapManager, logTag and
 * onReceiveForcedExecuteCommand are used here but not declared here, so they come from
 * BaseNetHandler or a subclass. Each PendingRequest names its receiver as a string together with
 * this.getClass(). Those strings and the receiveXXXX method names must therefore be kept in step
 * by hand, because the compiler does not check them.
 */
public abstract class DPNetHandler extends BaseNetHandler {

    /**
     * Application context. It supplies string resources, preference stores and the singleton
     * managers, and it is also passed to the tree and WGET helpers that setNetHandlerListener
     * builds.
     */
    public final Context context;
    /**
     * Target of buddy, login, profile, alarm and SCOV callbacks. It stays null until
     * setNetHandlerListener runs, and while it is null isNullListenerOrPacket makes most receivers
     * return false without parsing anything. requestLIN2 and requestLIN3 also refuse to send
     * without it, because they read the PCID, location key or install type from it. requestINVK
     * does the same because it reads push info from it.
     */
    public BuddyEventListener listener = null;
    /**
     * Target of chat and note callbacks such as the CMSG, MACK, NMSG, SCHT and STAT replies.
     * isNullListenerOrPacket rejects a packet while this is null, even in receivers that only call
     * the buddy listener, so both listeners have to be set together.
     */
    public MessageEventListener chatListener = null;
    /**
     * Reassembly buffer for replies that arrive as several chunks, keyed by transaction ID. The
     * constructor creates it, and several receivers recreate it if it has been set to null.
     * setNetHandlerListener passes the instance current at that moment to the WGETHandler it
     * builds.
     */
    public NetDataBufferManager chunkBuffer = null;
    /**
     * Handler for WGET replies. It is built only in setNetHandlerListener, and receiveWGET calls
     * it without checking for null, so WGET traffic requires that setup call first.
     */
    public WGETHandler wgetHandler = null;
    /**
     * Wraps the tree event listener given to setNetHandlerListener. receiveTREE sends every event
     * that treeListener does not claim, such as CACH, CRTR or INVT, to its eventListener, and
     * skips those events while this field is null.
     */
    public EllaVioInfoParser treeCallbacks = null;
    /**
     * Receives the seven tree message events WTME, JIMO, QTMO, PNME, BMME, DEME and RDME from
     * receiveTREE; those events are dropped while this is null.
     */
    public TreeMsgHandler treeListener = null;

    /**
     * Creates the handler with no listeners. Only the context, the log tag and an empty chunk
     * buffer are set here, so setNetHandlerListener is still needed before any reply can be
     * processed.
     */
    public DPNetHandler(Context context) {
        super();
        this.context = context;
        // logTag is not declared in this class; it is inherited from BaseNetHandler and only
        // assigned here.
        logTag = "DPNetHandler";
        chunkBuffer = new NetDataBufferManager();
    }

    /**
     * Parses the packet's current headers and body into a BaseRequest through a new CommandRouter
     * on every call, so no parse result is reused between calls. In the chunked receivers it runs
     * only after packet.parsingIncomingBody has loaded the joined body. Calling it before that
     * point would parse the packet before the joined data is loaded into it.
     */
    private BaseRequest getCommandData(Packet packet) {
        return (new CommandRouter()).getCommand(packet);
    }

    /**
     * Picks the ENC_TYPE sent by requests that allow compressed replies: DEF when
     * AppConstants.USE_ZIP is on, PLN otherwise. requestLSTA, requestQBST, requestQBDY,
     * requestSPLT and requestWGET use it, while requestMPRB and the SCOV requests hard-code PLN.
     */
    private static String getSendEncType() {
        return AppConstants.USE_ZIP ? "DEF" : "PLN";
    }

    /**
     * Guard at the top of most receivers. It returns true when the buddy listener, the chat
     * listener or the packet is null, and logs under "DPNetHandler." plus funcName when logging is
     * enabled. It returns false only when all three are present. A true result means the caller
     * returns at once without touching the packet; funcName is used only for the log tag.
     */
    private boolean isNullListenerOrPacket(String funcName, Packet packet) {
        if (listener == null) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.e(StringFormatter.concat("DPNetHandler.", funcName), "Listener is NULL");
            }
            return true;
        }

        if (chatListener == null) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.e(StringFormatter.concat("DPNetHandler.", funcName), "mNetNoteChatListener is NULL");
            }
            return true;
        }

        if (packet == null) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.e(StringFormatter.concat("DPNetHandler.", funcName), "packet is NULL");
            }
            return true;
        }
        return false;
    }

    /**
     * Parses an ALRM body of CRLF-separated key=value lines into a map. A null body gives an empty
     * map, so every later map.get on it returns null instead of failing.
     */
    private HashMap<String, String> parsingALRMIncomingBody(String body) {
        String[] lineText;
        int cnt = 0;

        HashMap<String, String> map = new HashMap();

        if (body == null)
            return map;

        lineText = body.split("\r\n");
        cnt = lineText.length;

        for (int i=0; i<cnt; i++) {
            // Lines without '=' are dropped and a repeated key keeps its last value. Only the text
            // between the first and second '=' is stored, so "scov_rid=12=3" maps scov_rid to
            // "12".
            String[] tmp = lineText[i].split("=");

            // The length check also drops "key=" lines, because split removes the trailing empty
            // string and leaves a single element.
            if (tmp != null && tmp.length >= 2) {
                map.put(tmp[0], tmp[1]);
            }
        }

        return map;
    }

    /**
     * Parses the LSTA body, which at this point begins with the group section. groupCnt group
     * blocks come first. Each block is a header line "ID NAME COUNT", followed by one line of
     * space-separated member CMNs only when COUNT is above zero. Up to buddyCnt buddy lines
     * follow, each parsed by BuddyBuilder.parseLSTA. For groupCnt 1 and buddyCnt 2, the lines "3
     * N1 2", "c1 c2", "b1…", "b2…" give one group with CMNs [c1, c2] and up to two buddies.
     */
    private Object[] parsingLSTA(int groupCnt, int buddyCnt, String body) {

        String[] lineText;
        int totalLineCount = 0;
        BuddyGroup group = null;

        lineText = body.split("\r\n");
        totalLineCount = lineText.length;

        // split drops trailing empty strings, so a body made only of CRLF separators yields zero
        // lines and the method returns null; receiveLSTA then substitutes empty lists.
        if (totalLineCount <= 0) return null;

        /* 그룹 정보 설정*/
        ArrayList<BuddyGroup> buddyGroups = new ArrayList();
        // One cursor is shared by the group loop and the buddy loop, so buddy parsing starts
        // exactly on the line after the last group block. Both loops stop early when the lines run
        // out.
        int currLine = 0;

        for (int i = 0; i < groupCnt; i++) {
            if (currLine >= totalLineCount)
                break;

            // A group header line must hold at least three space-separated fields: the numeric ID,
            // the encoded name and the member count.
            String[] text = lineText[currLine++].split(" ");

            // 그룹 ID
            int groupID = NumberUtils.toInteger(text[0], -1);
            // An ID that does not parse is only logged; the group is still created with ID -1.
            if (groupID == -1) {
                AppLogger.e("DPNH.parsingLSTAForBuddyGroup", "groupID is -1");
            }

            // 그룹 이름
            String groupName = PacketUtil.packetDecoding(text[1]);

            group = new BuddyGroup(groupID, groupName);

            // 소속된 친구 CMN 리스트 설정
            int count = NumberUtils.toInteger(text[2], 0);
            // The member line is consumed only when COUNT is positive. COUNT decides whether the
            // line exists, but the stored CMNs are whatever that line holds. A header with COUNT 0
            // is therefore followed directly by the next group header or by the first buddy line.
            if (count > 0) {
                text = lineText[currLine++].trim().split(" ");
                group.buddyCMNs = new ArrayList(Arrays.asList(text));
            }

            buddyGroups.add(group);
        }

        /* 친구 정보 파싱 */
        ArrayList<BaseBuddy> baseBuddys = new ArrayList<BaseBuddy>();

        for (int index = 0; index < buddyCnt; index++) {
            if (currLine >= totalLineCount)
                break;

            BuddyBuilder builder = BuddyBuilder.getInstance();
            BaseBuddy buddy1 = builder.parseLSTA(lineText[currLine++]);
            // Buddies that fail to parse or have a blank CMN are left out, so the list can be
            // shorter than buddyCnt while the cursor still moves past their lines.
            if (buddy1 != null && !StringUtil.isNullOrBlank(buddy1.cmn)) {
                baseBuddys.add(buddy1);
            }
        }

        // Slot 0 holds the ArrayList of BuddyGroup and slot 1 the ArrayList of BaseBuddy.
        // receiveLSTA casts them back by these positions, so the order must not change.
        Object[] array = new Object[2];
        array[0] = buddyGroups;
        array[1] = baseBuddys;

        return array;
    }

    /**
     * Builds Buddy objects from QBDY repeat entries, one map per buddy, and keeps the server's
     * order. Entries whose CMN is blank or the literal "%00" are skipped. An entry with a missing
     * or empty FLAG or STATUS throws inside the try at the constructor call, and is logged and
     * dropped, so only fully built buddies are returned.
     */
    private ArrayList<Buddy> parsingQBDY(ArrayList<HashMap<String, String>> buddyList) {
        ArrayList<Buddy> buddys = new ArrayList();

        for (HashMap<String, String> map : buddyList) {
            Buddy buddy = null;

            try {
                String id = map.get("ID");
                String cmn = map.get("CMN");
                if (StringUtil.isNullOrBlank(cmn) || cmn.equals("%00")) continue;

                String area = map.get("AREA");
                String flag = map.get("FLAG");
                String status = map.get("STATUS");
                // NAME, NICK, BIRTHDAY, MOBILE, CYWORLD, BUDDY_COMMENT, FLDATE and the two status
                // fields arrive encoded and go through PacketUtil.packetDecoding. ID, CMN, AREA,
                // FLAG and STATUS are used exactly as received.
                String name = PacketUtil.packetDecoding(map.get("NAME"));
                String nickName = PacketUtil.packetDecoding(map.get("NICK"));
                String birth = PacketUtil.packetDecoding(map.get("BIRTHDAY"));
                // A missing or non-numeric BIRTHDAY_CD becomes -1, while the session, mobile,
                // note-only, VOIP and other-session counts fall back to 0.
                int birthTpCd = NumberUtils.toInteger(map.get("BIRTHDAY_CD"), -1);
                String mobile = PacketUtil.packetDecoding(map.get("MOBILE"));
                String cy = PacketUtil.packetDecoding(map.get("CYWORLD"));
                int sessionCount = NumberUtils.toInteger(map.get("SESSION_COUNT"), 0);
                int mobileCount = NumberUtils.toInteger(map.get("MOBILE_COUNT"), 0);
                int noteonlyCount = NumberUtils.toInteger(map.get("NOTEONLY_COUNT"), 0);
                int mvoipCount = NumberUtils.toInteger(map.get("VOIP_COUNT"), 0);
                String comment = PacketUtil.packetDecoding(map.get("BUDDY_COMMENT"));
                int sessionOtherCount = NumberUtils.toInteger(map.get("SESSION_OTHER_COUNT"), 0);

                String localDateTime = PacketUtil.packetDecoding(map.get("FLDATE"));
                // FLDATE is a local date-time string that DateUtil turns into a UTC value before
                // it goes into the Buddy.
                long flDate = DateUtil.convertLocalDateTime2UTC(localDateTime);
                // FAVORITE is read as a Y/N flag and is false when absent; PROF_CACHE and
                // UCRT_CACHE default to 0.
                boolean isBookMarked = NumberUtils.toBooleanYN(map.get("FAVORITE"), false);

                long profileCache = NumberUtils.toLong(map.get("PROF_CACHE"), 0L);
                long ucrtCache = NumberUtils.toLong(map.get("UCRT_CACHE"), 0L);

                String statusCode = PacketUtil.packetDecoding(map.get("STATUS_CODE"));
                String userDefined = PacketUtil.packetDecoding(map.get("STATUS_USER_DEFINED"));

                // Only the first character of FLAG and STATUS is kept. mobileCount,
                // sessionOtherCount and area are not constructor arguments, so they are set on the
                // object afterwards.
                buddy = new Buddy(2, id, cmn, flag.charAt(0), status.charAt(0), name, nickName, birth,
                        birthTpCd,  mobile, cy, sessionCount, noteonlyCount, mvoipCount, comment, isBookMarked,
                        flDate, profileCache, ucrtCache, statusCode, userDefined);

                buddy.mobileCount = mobileCount;
                buddy.sessionOtherCount = sessionOtherCount;
                buddy.area = area;
                buddys.add(buddy);

            } catch (Exception e) {
                if (LogConfig.LOG_ENABLE) {
                    AppLogger.e("DPNetHandler.parsingQBDY", e);
                }
            }
        }

        return buddys;
    }

    /**
     * Turns QBST repeat entries into partial Buddy objects that have no name, birthday or mobile.
     * It also picks out the UCRT_CACHE value the server reports for the logged-in user's own CMN.
     * myUcrtCache stays -1 unless an entry's decoded UPID_NOTI_CMN equals the stored login CMN and
     * its MASK has '1' at index 10. When several entries match, the last one wins.
     */
    private QbstResult parsingQBST(ArrayList<HashMap<String, String>> buddyList) {
        long ORG_UCRTCACHE = -1;
        long myUcrtCache = ORG_UCRTCACHE;
        Buddy buddy = null;
        LoginPreference loginPrefs = LoginPreference.getInstance(context);
        // The own CMN is read once, before the loop, and compared with each entry's decoded
        // UPID_NOTI_CMN.
        String myCmn = loginPrefs.getLoginInfo(context).mCMN;
        ArrayList<Buddy> buddys = new ArrayList<Buddy>();

        for (HashMap<String, String> map :  buddyList) {
            try {
                String id = map.get("ID");
                int sessionCount = NumberUtils.toInteger(map.get("SESSION_COUNT"), 0);
                int mobileCount = NumberUtils.toInteger(map.get("MOBILE_COUNT"), 0);
                int noteOnlyCount = NumberUtils.toInteger(map.get("NOTEONLY_COUNT"), 0);
                int mvoipCount = NumberUtils.toInteger(map.get("VOIP_COUNT"), 0);
                String mask = map.get("MASK");
                String onst = map.get("ONST");
                String buddyFlag = map.get("BUDDY_FLAG");
                String nickName = PacketUtil.packetDecoding(map.get("NICK"));
                String comment = PacketUtil.packetDecoding(map.get("BUDDY_COMMENT"));
                int sessionOtherCount = NumberUtils.toInteger(map.get("SESSION_OTHER_COUNT"), 0);
                String cmn = PacketUtil.packetDecoding(map.get("UPID_NOTI_CMN"));
                // UCRT_CACHE falls back to ORG_UCRTCACHE (-1) rather than 0, and that -1 also
                // reaches the Buddy.
                long ucrtCache = NumberUtils.toLong(map.get("UCRT_CACHE"), ORG_UCRTCACHE);
                String statusCode = PacketUtil.packetDecoding(map.get("STATUS_CODE"));
                String userDefined = PacketUtil.packetDecoding(map.get("STATUS_USER_DEFINED"));
                if (cmn != null && cmn.equals(myCmn)) {
                    // MASK is a per-position character string, and index 10 is its eleventh
                    // character, so a MASK of ten characters or fewer never matches. For example,
                    // "00000000001" has '1' at index 10, so that entry's UCRT_CACHE becomes
                    // myUcrtCache.
                    if (mask != null && mask.length() > 10 && mask.charAt(10) == '1') {
                        /** SECURE 11번째 1일때는 자신의 정보가 바꼈으므로 */
                        try {
                            if (LogConfig.LOG_ENABLE) {
                                AppLogger.e("SECURE", "QBST 정보에서 mask 11 번째 정보가 바뀌었으므로 myUcrtCache=", ucrtCache);
                            }
                            myUcrtCache = ucrtCache;
                        } catch (Exception t) {
                            if (LogConfig.LOG_ENABLE) {
                                AppLogger.e(t);
                            }
                        }
                    }
                }

                // BUDDY_FLAG and ONST supply the single flag and status characters; a missing
                // value throws and the entry is dropped by the catch below. The cmn passed in is
                // the decoded UPID_NOTI_CMN, because QBST entries carry no CMN field of their own
                // here.
                buddy = new Buddy(0, id, cmn, buddyFlag.charAt(0), onst.charAt(0), null, nickName,
                        null, -1, null, null, sessionCount, noteOnlyCount, mvoipCount, comment, false,
                        0, 0, ucrtCache, statusCode, userDefined);

                buddy.mobileCount = mobileCount;
                buddy.sessionOtherCount = sessionOtherCount;
                // The raw MASK string is stored on the buddy unchanged.
                buddy.mask = mask;
                buddys.add(buddy);

            } catch (Exception e) {
                if (LogConfig.LOG_ENABLE) {
                    AppLogger.e(e);
                }
            }
        }

        // The method always returns an object, holding an empty list when every entry failed and
        // -1 when no own entry matched.
        QbstResult qbstResult = new QbstResult();
        qbstResult.buddyList = buddys;
        qbstResult.myUcrtCache = myUcrtCache;
        return qbstResult;
    }

    /**
     * Splits a SCOV body into [header, message, content], leaving any missing part null. The
     * header ends at the first blank line (CRLF CRLF), the message is the next line, and the
     * content is the rest, trimmed. For example, "h1\r\nh2\r\n\r\nhi\r\n data " gives ["h1\r\nh2",
     * "hi", "data"].
     */
    private String[] parsingSCOV(String body) {
        String[] result = new String[3];
        int index = body.indexOf("\r\n\r\n");
        // The test is index > 0, so a body that begins with a blank line is treated entirely as
        // header, the same as a body without any blank line.
        if (index > 0) {
            result[0] = body.substring(0, index);     // Header: SCOV_HEADER-----------------------(1)
            String bodyData = body.substring(index + 4);
            index = bodyData.indexOf("\r\n");
            if (index >= 0) {
                result[1] = bodyData.substring(0, index);     // Body: SCOV_MESSAGE-----------------------(2)
                // substring(index) still begins with the CRLF that ended the message line; trim
                // removes it together with any surrounding spaces.
                result[2] = bodyData.substring(index).trim();    // Body: SCOV_CONTENT-----------------------(3)
            } else {
                result[1] = bodyData;    // Body: SCOV_MESSAGE-----------------------(2)
            }

        } else {
            result[0] = body;         // Header: SCOV_HEADER-----------------------(1)
        }

        return result;
    }

    /**
     * Builds a BrariNorUser from a successful LIN2 response and stores it. The password type is
     * fixed to "TKN" because the stored credentials here are the ticket and cookie from the
     * response.
     */
    private void processLIN2SuccessData(HashMap<String, String> map) {
        if (LogConfig.LOG_ENABLE) {
            AppLogger.i("DPNetHandler", "processLIN2SuccessData...LIN2 성공! 응답값 저장");
        }

        String loginType = map.get("LOGIN_TYPE");

        BrariNorUser brariNorUser = new BrariNorUser();
        brariNorUser.mPasswordType = "TKN";
        // The first character of LOGIN_TYPE becomes the login type, with 'N' when the value is
        // missing (via PacketUtil.toChar).
        brariNorUser.mLoginType = PacketUtil.toChar(loginType, 'N');
        brariNorUser.mCMN = map.get("CMN");
        brariNorUser.mName = PacketUtil.packetDecoding(map.get("NAME"));
        brariNorUser.mNateCMN = PacketUtil.packetDecoding(map.get("NATE_CMN"));
        brariNorUser.mCyworldCMN = PacketUtil.packetDecoding(map.get("CY_CMN"));
        brariNorUser.mTicket = map.get("TICKET");
        brariNorUser.mCookie = map.get("COOKIE");
        brariNorUser.mDPKey = map.get("DP_KEY");

        // ONST and ONST_OVERWRITE are not read from the server here: receiveLIN2 copies them from
        // the request's callback parameters into this map. requestLIN2 always sends ONST_OVERWRITE
        // "Y", so mStatus normally takes the status character that was requested.
        String stat = map.get("ONST");
        String flag = map.get("ONST_OVERWRITE");
        if (StringUtil.isNullOrBlank(stat) == false && StringUtil.isNullOrBlank(flag) == false) {
            if (flag.equals(("Y"))) {
                brariNorUser.mStatus = stat.charAt(0);
            }
        }

        String statusCode = map.get("STATUS_CODE");
        String userDefined = map.get("STATUS_USER_DEFINED");
        brariNorUser.mUserStatus = PacketUtil.packetDecoding(statusCode);
        brariNorUser.mUserStatusDefined = PacketUtil.packetDecoding(userDefined);
        brariNorUser.mNickName = PacketUtil.packetDecoding(map.get("NICK"));
        brariNorUser.mMobile = PacketUtil.packetDecoding(map.get("MOBILE"));
        brariNorUser.mEmail = PacketUtil.packetDecoding(map.get("EMAIL"));

        String invokeType = "";
        String invkeKey = "";
        // Push info comes from the listener. Any exception is swallowed and the empty strings
        // remain, so a failing listener only affects the invoke-key comparison below.
        try {
            PushInfo invokeInfo = listener.onGetPushInfo();
            if (invokeInfo != null) {
                invokeType = invokeInfo.mInvkType;
                invkeKey = invokeInfo.mInvkKey;
            }
        } catch (Exception e) {
        }

        String recvInvkeKey = PacketUtil.packetDecoding(map.get("RECV_INVOKE_KEY"));

        // AOM_FORCEOFF is parsed with toBooleanAN, defaulting to false, and stored as
        // mPushUseByServer.
        boolean forceoffTmp = NumberUtils.toBooleanAN(map.get("AOM_FORCEOFF"), false);
        brariNorUser.mPushUseByServer = forceoffTmp;

        brariNorUser.mNateID = PacketUtil.packetDecoding(map.get("NATE_ID"));
        brariNorUser.mCyworldID = PacketUtil.packetDecoding(map.get("CY_ID"));
        brariNorUser.mArea = map.get("AREA");
        brariNorUser.mMusicDate = PacketUtil.packetDecoding(map.get("MUSIC_DATE"));
        brariNorUser.mIsUnitedID = NumberUtils.toBooleanYN(map.get("SKP_YN"), false);

        if (LogConfig.LOG_ENABLE) {
            AppLogger.i("PUSH", "LIN2 INVK ===================================");
            AppLogger.d("PUSH", "DPNetHandler LIN2 STATUS_CODE=", brariNorUser.mUserStatus, ", STATUS_USER_DEFINED=", brariNorUser.mUserStatusDefined);
            AppLogger.d("PUSH", "DPNetHandler LIN2 (SEND) INVK_TYPE=", invokeType);
            AppLogger.d("PUSH", "DPNetHandler LIN2 (SEND) INVK_KEY=", invkeKey);
            AppLogger.e("PUSH", "DPNetHandler LIN2 (RECV) INVK_KEY=", recvInvkeKey);
            AppLogger.d("PUSH", "DPNetHandler LIN2 (SEND) INVK PUSH_FORCEOFF=", LoginUtils.getBrariNorUser(context).mPushUseByServer);
            AppLogger.e("PUSH", "DPNetHandler LIN2 (RECV) INVK PUSH_FORCEOFF=", forceoffTmp);
        }

        // A non-blank PCID from the server goes to the listener before the preferences are
        // written.
        String ucPCID = map.get("PCID");
        if (!StringUtil.isNullOrBlank(ucPCID)) {
            listener.onSetPCID(ucPCID);
        }

        // comparePushInfoChangedINVK runs before saveResponseLIN2, so the sent invoke key is
        // compared with RECV_INVOKE_KEY before the new login response is stored.
        LoginPreference.getInstance(context).comparePushInfoChangedINVK(context, invkeKey, recvInvkeKey);
        LoginPreference.getInstance(context).saveResponseLIN2(context, brariNorUser);
    }

    /**
     * Stores a successful LIN3 response. TICKET, COOKIE and the AOM_FORCEOFF flag go to
     * saveResponseLIN3 after the client's current invoke key has been compared with
     * RECV_INVOKE_KEY. Unlike LIN2, no profile fields are read and no user object is built.
     */
    private void processLIN3Data(HashMap<String, String> map) {
        String ticket = map.get("TICKET");
        String cookie = map.get("COOKIE");

        String invokeType = "";
        String invkeKey = "";
        // As in LIN2, a failing push-info lookup is ignored and leaves empty strings for the
        // comparison.
        try {
            PushInfo invokeInfo = listener.onGetPushInfo();
            if (invokeInfo != null) {
                invokeType = invokeInfo.mInvkType;
                invkeKey = invokeInfo.mInvkKey;
            }
        } catch (Exception e) {
        }

        String recvInvkeKey = PacketUtil.packetDecoding(map.get("RECV_INVOKE_KEY"));
        boolean pushOption = NumberUtils.toBooleanAN(map.get("AOM_FORCEOFF"), false);

        if (LogConfig.LOG_ENABLE) {
            AppLogger.i("PUSH", "LIN3 INVK===================================");
            AppLogger.d("PUSH", "DPNetHandler LIN3 (SAVE) INVK_TYPE=", invokeType);
            AppLogger.d("PUSH", "DPNetHandler LIN3 (SAVE) INVKE_KEY=", invkeKey);
            AppLogger.e("PUSH", "DPNetHandler LIN3 (RECV) INVKE_KEY=", recvInvkeKey);
            AppLogger.d("PUSH", "DPNetHandler LIN3 (SAVE) INVK PUSH_FORCEOFF=", LoginUtils.getBrariNorUser(context).mPushUseByServer);
            AppLogger.e("PUSH", "DPNetHandler LIN3 (RECV) INVK PUSH_FORCEOFF=", pushOption);
        }

        LoginPreference.getInstance(context).comparePushInfoChangedINVK(context, invkeKey, recvInvkeKey);
        LoginPreference.getInstance(context).saveResponseLIN3(context, ticket, cookie, pushOption);
    }

    /**
     * Turns a pushed RCHT MMSG into a BrariNorChat for the chat listener. The return value is always
     * false.
     */
    private boolean receiveRCHT_MMSG(Packet packet) {
        BaseBuddy buddy = null;
        String targetID = null;

        BaseRequest request = getCommandData(packet);
        String roomID = request.getData("ROOM_ID");
        String lineSeqStr = request.getData("LINE_SEQ"); // 이건 유일키임

        // LINE_SEQ and TIMESTAMP fall back to -1. TIMESTAMP is taken as seconds and multiplied by
        // 1000 before DateUtil formats it, so 60 becomes 60000 ms.
        long lineSeq = NumberUtils.toLong(lineSeqStr, -1L);
        long timeStamp = NumberUtils.toLong(request.getData("TIMESTAMP"), -1L);
        String chatTime = DateUtil.convertUTC2LocalTime(timeStamp * 1000);
        NumberUtils.toInteger(request.getData("COUNT"), -1);
        String idList = request.getData("ID_LIST");
        String fromID = request.getData("SS_PACKET_FROM");
        // ID_LIST is ';'-separated. The logged-in ID is removed (first occurrence only) and the
        // rest is rejoined with ';', so "me;a;b" becomes "a;b". When nothing is left, the sender
        // ID is used as the counterpart list instead.
        String[] ids = StringUtil.isNullOrBlank(idList) ? null : idList.split(";");
        StringBuilder targetBuilder = new StringBuilder();
        LoginPreference loginPrefs = LoginPreference.getInstance(context);
        BrariNorUser loginInfo = loginPrefs.getLoginInfo(context);
        if (loginInfo != null) {
            targetID = loginInfo.mLoginID;
        }

        ArrayList<String> idaa = (ids != null) ? new ArrayList<String>(Arrays.asList(ids)) : new ArrayList<String>();
        if (targetID != null) {
            idaa.remove(targetID);
        }

        // Items are joined with ';' between them and nothing after the last one.
        for (int index = 0; index < idaa.size(); index++) {
            if (index == idaa.size() - 1) {
                targetBuilder.append(idaa.get(index));
            } else {
                targetBuilder.append(idaa.get(index));
                targetBuilder.append(";");
            }
        }

        String targetCVS = targetBuilder.toString();
        if (targetCVS == null || targetCVS.equals("")) targetCVS = fromID;

        String command = request.getData("SS_PACKET_COMMAND");
        String subCmd = request.getData("SS_PACKET_SUB_COMMAND");
        String name = null;

        // Both SS_PACKET_FROM and SS_PACKET_COMMAND must be present for these comparisons. The
        // sender name comes from the stored login name when the sender is the logged-in user, or
        // when the packet is a DSEL whose sender is "QUIT". Otherwise it comes from BuddyManager,
        // then NonBuddyManager, and finally the raw sender ID.
        if (targetID != null && (fromID.equals(targetID) || command.equals("DSEL") && fromID.equals("QUIT"))) {
            name = loginInfo.mName;
        } else {
            BuddyManager mng = BuddyManager.getInstance(context);
            buddy = mng.getBuddyByID(fromID);

            if (buddy != null) {
                name = buddy.name;
            } else {
                NonBuddyManager nonBuddyMng = NonBuddyManager.getInstance(context);
                name = nonBuddyMng.getName(fromID);
                if (name != null && !"".equals(name)) {
                    if (LogConfig.LOG_ENABLE) {
                        AppLogger.i("receiveRCHT_MMSG", "내 친구가 아니면 비버디에서="+name);
                    }
                } else
                    name = fromID;
            }
        }

        String msgContent = null;

        // JOIN and QUIT produce the sender name followed by the note_enter_chat_room or
        // note_exit_chat_room string, and targetID becomes the sender. A DSEL with sender "QUIT"
        // is rewritten to command and sub-command QUIT but keeps targetID as the logged-in ID. Any
        // other command passes SS_PACKET_DATA through as the text.
        if (command.equals("JOIN")) {
            msgContent = IntentFactory.builderOf(name).append(context.getString(R.string.note_enter_chat_room)).toString();
            targetID = fromID;
        } else if (command.equals("QUIT")) {
            msgContent = IntentFactory.builderOf(name).append(context.getString(R.string.note_exit_chat_room)).toString();
            targetID = fromID;
            subCmd = "QUIT";
        } else if (command.equals("DSEL") && fromID.equals("QUIT")) {
            msgContent = IntentFactory.builderOf(name).append(context.getString(R.string.note_exit_chat_room)).toString();
            command = "QUIT";
            subCmd = "QUIT";
        } else {
            msgContent = request.getData("SS_PACKET_DATA");
            targetID = fromID;
        }

        // The chat keeps both the filtered counterpart list (targetCVS) and the raw ID_LIST,
        // together with the seconds timestamp as received.
        BrariNorChat chat = new BrariNorChat(roomID, lineSeq, chatTime, targetID, targetCVS, idList, command, subCmd, msgContent, false, timeStamp);
        chatListener.onRecvRCHT_MMSG(packet.getErrorCode(), chat);

        return false;
    }

    /**
     * Builds certificate entries only from UCRT repeat entries whose RET_CODE is 100. A missing or
     * non-numeric RET_CODE defaults to 1000 and is skipped. The listener always receives code 100,
     * the possibly empty list, and the BY value carried by the original request.
     */
    private boolean receiveSPLT_UCRT(BaseRequest request, String by) {
        ArrayList<CertificateInfo> infos = new ArrayList();
        if (request.getRepeatDataCount() > 0) {
            for (HashMap<String, String> map : request.getRepeatDatas()) {
                int retCode = NumberUtils.toInteger(map.get("RET_CODE"), 1000);
                if (100 == retCode) {
                    // Each CertificateInfo is built from CMN and CERTIFICATE, with 0L as its
                    // middle argument.
                    CertificateInfo info = new CertificateInfo(map.get("CMN"), 0L, map.get("CERTIFICATE"));
                    infos.add(info);
                }
            }
        }
        listener.onRecvSPLT_UCRT(100, infos, by);
        return true;
    }

    /**
     * Shared sender for MOPT SET or GET requests; the reply goes to receiveMOPT. It refuses null
     * or empty type and value arrays and pairs them up to the shorter length. Each pair is put
     * into the map under its own type key, and BODY_ALL collects them as "type=value\r\n" lines.
     * For example, types ["push_opt","force_push_cnt"] and values ["A","3"] give BODY_ALL
     * "push_opt=A\r\nforce_push_cnt=3\r\n".
     */
    private boolean requestMOPT(String receiveData, boolean set, String[] type, String[] value) {
        boolean rslt = false;
        boolean log = LogConfig.LOG_ENABLE;
        if (log) AppLogger.logPushMessage("DPNetHandler requestMOPT");

        if (type == null || type.length <= 0) {
            if (log) {
                AppLogger.logPushMessage("DPNetHandler requestMOPT", "type is NULL");
            }

            return false;
        } else if (value == null || value.length <= 0) {
            if (log) {
                AppLogger.logPushMessage("DPNetHandler requestMOPT", "value is NULL");
            }
            return false;
        }

        HashMap<String, String> cmdparam = new HashMap<>();
        cmdparam.put("RECEIVE_DATA", receiveData);
        cmdparam.put("SUB_CMD", set ? "SET" : "GET");
        StringBuilder valueAll = new StringBuilder();
        int cnt = Math.min(type.length, value.length);
        for (int i=0; i<cnt; i++) {
            String typeTime = type[i];
            String curValue = value[i];

            // Each type string is also used as a map key, so a type named RECEIVE_DATA or SUB_CMD
            // would replace those entries.
            cmdparam.put(typeTime, curValue);
            valueAll.append(typeTime);
            valueAll.append("=");
            valueAll.append(curValue);
            valueAll.append("\r\n");
        }

        cmdparam.put("BODY_ALL", valueAll.toString());
        PendingRequest request = new PendingRequest("receiveMOPT", this.getClass());
        request.setCommand("MOPT");
        request.addCallbackParameters(cmdparam);
        Packet packet = new CommandPacket("MOPT", cmdparam);
        packet.setCallbackMethod(request);
        rslt = send(packet) > 0;
        return rslt;
    }

    /**
     * Handles ALRM notifications by SUB_CMD. Some variants read fields from the command data or
     * from fixed header positions, while the scov_* variants parse BODY_ALL as key=value lines.
     * Only error code 100 is processed. Any exception is logged when logging is on, and the method
     * still returns true.
     */
    public boolean receiveALRM(Packet packet) {

        if (isNullListenerOrPacket("receiveALRM", packet)) {
            return false;
        }

        try {
            if (packet.getErrorCode() == 100) {
                BaseRequest request = getCommandData(packet);
                String subCmd = request.getData("SUB_CMD");

                if (subCmd != null) {
                    // URPN reads header positions 7 to 10 and is skipped unless the header has
                    // more than ten entries. The expiry text becomes a long, or -1 when invalid.
                    // Its inner catch logs unconditionally, so a bad URPN never reaches the outer
                    // handler.
                    if ("URPN".equals(subCmd)) {
                        String from = request.getData("FROM");

                        try {
                            ArrayList<String> header = packet.getHeader();
                            if (header != null && header.size() > 10) {
                                String idContinue = header.get(7);
                                String exp = header.get(8);
                                String imageToken = header.get(9);
                                String xRefSID = header.get(10);
                                long imageExpire = NumberUtils.toLong(exp, -1);
                                listener.onRecvALRM_URPN(from, idContinue, imageExpire, imageToken, xRefSID);
                            }
                        } catch (Exception e) {
                            AppLogger.e("DPNetHandler.receiveALRM", e);
                        }
                    } else if ("PAEC".equals(subCmd)) { //이메일 인증
                        // PAEC stores the verified and pending email values before notifying the
                        // listener. Missing values become "", so neither the store nor the
                        // listener sees null. Only the pending email is decoded.
                        HashMap<String, String> map = parsingALRMIncomingBody(request.getData("BODY_ALL"));
                        String verifiedEmail = map.get("phoneid_email");
                        String waitVerifyEmail = PacketUtil.packetDecoding(map.get("phoneid_wait_email"));
                        if (verifiedEmail == null) verifiedEmail = "";
                        if (waitVerifyEmail == null) waitVerifyEmail = "";
                        LoginPreference.getInstance(context).saveResponseWGET_VERIFY_EMAIL_ALRM(context, verifiedEmail, waitVerifyEmail);
                        listener.onRecvALRM_PAEC(verifiedEmail, waitVerifyEmail);
                    } else if (subCmd.equals("UIMG")) {
                        String isCanEdit = request.getData("SVC_DEFINED");
                        listener.onRecvALRM_UIMG(isCanEdit);
                    } else if (subCmd.equals("UCBY")) {
                        String isBook = request.getData("FROM");
                        listener.onRecvALRM_UCBY(isBook);
                    } else if (subCmd.equals("CRCM")) { // 인증서 알림
                        String xRefSID = request.getData("FROM");

                        try {
                            ArrayList<String> header = packet.getHeader();
                            if (header != null && header.size() > 12) {
                                int showType = NumberUtils.toInteger(header.get(8), -1);
                                String ssiKey = header.get(7);
                                long certIssueTime = NumberUtils.toLong(header.get(9), -1);
                                long certExpireTime = NumberUtils.toLong(header.get(10), -1);
                                long systemTime = NumberUtils.toLong(header.get(11), -1);
                                String isPhone = header.get(12);
                                listener.onRecvALRM_CRCM(xRefSID, ssiKey, showType, certIssueTime, certExpireTime, systemTime, NumberUtils.toBooleanYN(isPhone, false));
                            }
                        } catch (Exception e) {
                            AppLogger.e("DPNetHandler.receiveALRM", e);
                        }
                    } else if ("RMRM".equals(subCmd)) { // 토픽 삭제 알림
                        HashMap<String, String> map = parsingALRMIncomingBody(request.getData("BODY_ALL"));
                        String topicID = map.get("scov_rid");
                        String isCanEdit = map.get("scov_line_seq");
                        if (!StringUtil.isNullOrBlank(topicID) && ("%00".equals(isCanEdit) || "0".equals(isCanEdit))) {
                            listener.onRecvALRM_RMRM(topicID);
                        }
                    } else if ("RFAV".equals(subCmd)) { // 토픽 즐겨찾기 설정/해제 알림
                        HashMap<String, String> map = parsingALRMIncomingBody(request.getData("BODY_ALL"));
                        String favType = map.get("scov_rid");
                        String rid = map.get("scov_svc_type");
                        boolean fav = "ADD".equals(rid);
                        if (!StringUtil.isNullOrBlank(favType)) {
                            listener.onRecvALRM_RFAV(favType, fav);
                        }
                    } else if ("RCAU".equals(subCmd)) {
                        HashMap<String, String> map = parsingALRMIncomingBody(request.getData("BODY_ALL"));
                        String favType = map.get("scov_rid");
                        String rid = map.get("scov_svc_type");
                        boolean push = "ADD".equals(rid);
                        if (!StringUtil.isNullOrBlank(favType)) {
                            listener.onRecvALRM_RCAU(favType, push);
                        }
                    } else if ("GNAM".equals(subCmd)) {
                        HashMap<String, String> map = parsingALRMIncomingBody(request.getData("BODY_ALL"));
                        String favType = map.get("scov_rid");
                        String rid = map.get("scov_svc_type");
                        boolean gnam = "ADD".equals(rid);
                        String groupNam = PacketUtil.packetDecoding(map.get("scov_group_name"));
                        if (!StringUtil.isNullOrBlank(favType)) {
                            listener.onRecvALRM_GNAM(favType, gnam, groupNam);
                        }
                    } else if ("GIMG".equals(subCmd)) {
                        HashMap<String, String> map = parsingALRMIncomingBody(request.getData("BODY_ALL"));
                        String favType = map.get("scov_rid");
                        String rid = map.get("scov_svc_type");
                        boolean isCReate = "ADD".equals(rid);
                        String profileCache = map.get("scov_timestamp");
                        if (!StringUtil.isNullOrBlank(favType)) {
                            listener.onRecvALRM_GIMG(favType, isCReate, profileCache);
                        }
                    } else if ("IMSG".equals(subCmd)) {
                        HashMap<String, String> map = parsingALRMIncomingBody(request.getData("BODY_ALL"));
                        String dp_key = map.get("scov_rid");
                        String infoKey = map.get("scov_key");
                        if (!StringUtil.isNullOrBlank(dp_key)) {
                            listener.onRecvALRM_IMSG(dp_key, infoKey);
                        }
                    } else if ("CLIM".equals(subCmd)) {
                        HashMap<String, String> map = parsingALRMIncomingBody(request.getData("BODY_ALL"));
                        String dp_key = map.get("scov_rid");
                        String infoKey = map.get("scov_key");
                        if (!StringUtil.isNullOrBlank(dp_key)) {
                            listener.onRecvALRM_CLIM(dp_key, infoKey);
                        }
                    } else if ("EMOT".equals(subCmd)) {
                        HashMap<String, String> map = parsingALRMIncomingBody(request.getData("BODY_ALL"));
                        String svcType = map.get("scov_svc_type");
                        String emotIdx = map.get("scov_eid");
                        String emotColor = map.get("scov_ename");
                        String customTime = map.get("scov_timestamp");
                        if (svcType != null) {
                            if ("ADD".equals(svcType)) {
                                listener.onRecvALRM_EMOT_ADD(emotIdx, emotColor, customTime);
                            } else if ("DEL".equals(svcType)) {
                                listener.onRecvALRM_EMOT_DEL(emotIdx, emotColor, customTime);
                            }
                        }

                    } else if ("BOMB".equals(subCmd)) {
                        HashMap<String, String> map = parsingALRMIncomingBody(request.getData("BODY_ALL"));
                        String strRid = map.get("scov_rid");
                        String lineSeq = map.get("scov_line_seq");
                        if (!StringUtil.isNullOrBlank(strRid) && !"%00".equals(lineSeq)) {
                            listener.onRecvALRM_BOMB(strRid, lineSeq);
                        }
                    } else if ("DELM".equals(subCmd)) {
                        HashMap<String, String> map = parsingALRMIncomingBody(request.getData("BODY_ALL"));
                        String strRid = map.get("scov_rid");
                        String lineSeq = map.get("scov_line_seq");
                        String contentType = map.get("scov_ct_type");
                        String body = map.get("scov_body");
                        if (!TextUtils.isEmpty(strRid) && !"%00".equals(lineSeq)) {
                            listener.onRecvALRM_DELM(strRid, lineSeq, contentType, body);
                        }

                    } else if ("NTRD".equals(subCmd)) {
                        String from = request.getData("FROM");
                        String text = request.getData("TEXT");
                        chatListener.onRecvALRM_NTRD(from, text);
                    } else if ("NOTE".equals(subCmd)) {
                    }
                }

            }
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.e(e);
            }
        }

        return true;
    }

    /**
     * Handles a BATC batch push. The server CACHE is saved whenever it differs from the stored
     * value, and COMMANDLIST goes to onReceiveForcedExecuteCommand when the cache changed or
     * IGNORE_CACHE is Y. For example, stored 5 and server 6 stores 6 and runs the list. Stored 6,
     * server 6 and IGNORE_CACHE N does nothing and returns false.
     */
    public boolean receiveBATC(Packet packet) {
        if (isNullListenerOrPacket("receiveBATC", packet)) return false;
        if (packet.getErrorCode() == 100) {
            BaseRequest request = getCommandData(packet);
            boolean ignore_cache = NumberUtils.toBooleanYN(request.getData("IGNORE_CACHE"), false);
            int cache_from_server = NumberUtils.toInteger(request.getData("CACHE"), -1);
            Preferences pre = Preferences.getInstance();
            int cache_from_prev = pre.getBATCCache(context);
            // The new cache is saved before the list runs, so a later push with the same cache
            // value runs nothing unless IGNORE_CACHE is Y.
            if (cache_from_server != cache_from_prev)
                Preferences.getInstance().putBATCCache(context, cache_from_server);
            // True is returned only when a non-blank command list was handed on; every other path
            // returns false.
            if (ignore_cache || cache_from_server!=cache_from_prev) {
                String data = request.getData("COMMANDLIST");
                if (!StringUtil.isNullOrBlank(data)) {
                    onReceiveForcedExecuteCommand(data);
                    return true;
                }
            }
            return false;
        }

        return false;
    }

    /**
     * Handles CALM pushes by SUB_CMD. UIMG passes SVC_DEFINED, while UCBY and DELB pass FROM.
     * Unknown sub-commands and non-100 codes are ignored, and the method returns true whenever the
     * guard passes.
     */
    public boolean receiveCALM(Packet packet) {
        if (isNullListenerOrPacket("receiveCALM", packet)) return false;

        if (packet.getErrorCode() == 100) {
            BaseRequest cmddata = getCommandData(packet);
            String subCmd = cmddata.getData("SUB_CMD");

            if (subCmd != null) {
                if (subCmd.equals("UIMG")) {
                    String isCanEdit = cmddata.getData("SVC_DEFINED");
                    listener.onRecvCALM_UIMG(isCanEdit);
                } else if (subCmd.equals("UCBY")) {
                    String isBook = cmddata.getData("FROM");
                    listener.onRecvCALM_UCBY(isBook);
                } else if (subCmd.equals("DELB")) {
                    String fromId = cmddata.getData("FROM");
                    listener.onRecvCALM_DELB(fromId);
                }
            }
        }

        return true;
    }

    /**
     * Reports a CBCT reply with the RECEIVE_DATA kept on the request; the reply body is never
     * read. The packet must carry its PendingRequest, and the method returns false after
     * notifying.
     */
    public boolean receiveCBCT(Packet packet) {
        if (isNullListenerOrPacket("receiveCBCT", packet))
            return false;

        PendingRequest request = packet.getCallbackMethod();
        String receiveData = request.getStringCallbackParameter("RECEIVE_DATA");
        listener.onRecvCBCT(packet.getErrorCode(), receiveData);

        return false;
    }

    /**
     * Reports a CBDY reply. The IDs that were sent come back from the request's ID_LIST. On
     * success each repeat entry becomes an array [ID, RET_CODE, FLAG]. The listener is called for
     * every error code, with nulls for anything not parsed.
     */
    public boolean receiveCBDY(Packet packet) {
        if (isNullListenerOrPacket("receiveCBDY", packet))
            return false;

        PendingRequest request = packet.getCallbackMethod();
        String receiveData = request.getStringCallbackParameter("RECEIVE_DATA");
        String includeBuddyEmail = request.getStringCallbackParameter("ID_LIST");

        // requestCBDY joins at most 50 IDs with single spaces, so splitting on " " restores the
        // list it sent.
        String[] max50Ids = (includeBuddyEmail != null) ? includeBuddyEmail.split(" ") : null;
        ArrayList<String> ids = (max50Ids != null) ? new ArrayList(Arrays.asList(max50Ids)) : null;
        String subCmd = null;
        String groupCache = null;
        String buddyCache = null;

        ArrayList<String[]> quitMembers = null;

        if (packet.getErrorCode() == 100) {
            BaseRequest data = getCommandData(packet);
            subCmd = data.getData("SUB_CMD");
            groupCache = data.getData("GROUP_CACHE");
            buddyCache = data.getData("BUDDY_CACHE");
            if (data.getRepeatDataCount() > 0) {
                ArrayList<HashMap<String, String>> repeatDatas = data.getRepeatDatas();
                quitMembers = new ArrayList(repeatDatas.size());
                for (HashMap<String, String> map : repeatDatas) {
                    String id = map.get("ID");
                    String retCode = map.get("RET_CODE");
                    String flag = map.get("FLAG");
                    quitMembers.add(new String[]{id, retCode, flag});
                }
            }
        }

        // Only the first character of SUB_CMD is passed on; a blank or missing SUB_CMD leaves ' '.
        char subCommand = ' ';
        if (!TextUtils.isEmpty(subCmd)) {
            try {
                subCommand = subCmd.charAt(0);
            } catch (Exception e) {
                if (LogConfig.LOG_ENABLE) {
                    AppLogger.e(e);
                }
            }
        }

        listener.onRecvCBDY(packet.getErrorCode(), receiveData, subCommand, groupCache, buddyCache, ids, quitMembers);

        return true;
    }

    /**
     * CCLL replies get no handling: false is returned without reading the packet.
     */
    public boolean receiveCCLL(Packet packet) {
        return false;
    }

    /**
     * Reports a CGRP reply. It combines request-side values (RECEIVE_DATA, the space-separated
     * ID_LIST and FROM_GID) with the reply's SUB_CMD, GID, GROUP_CACHE and FAIL_ID_LIST on
     * success. The listener is called for every error code.
     */
    public boolean receiveCGRP(Packet packet) {

        if (isNullListenerOrPacket("receiveCGRP", packet))
            return false;

        String callbackData = packet.getCallbackMethod().getStringCallbackParameter("RECEIVE_DATA");
        String includeBuddyEmail = packet.getCallbackMethod().getStringCallbackParameter("ID_LIST");
        String fromGroupId = packet.getCallbackMethod().getStringCallbackParameter("FROM_GID");
        String[] max50Ids = (includeBuddyEmail != null) ? includeBuddyEmail.split(" ") : null;
        ArrayList<String> ids = (max50Ids != null) ? new ArrayList(Arrays.asList(max50Ids)) : null;

        String subCmd = null;
        String groupId = null;
        String groupCache = null;
        ArrayList<String> quitMembers = null;

        if (packet.getErrorCode() == 100) {
            BaseRequest data = getCommandData(packet);
            subCmd = data.getData("SUB_CMD");
            groupId = data.getData("GID");
            groupCache = data.getData("GROUP_CACHE");
            String quitMemberString = data.getData("FAIL_ID_LIST");
            // quitMembers stays null unless FAIL_ID_LIST is non-blank, in which case it holds the
            // space-separated IDs in order.
            if (!StringUtil.isNullOrBlank(quitMemberString)) {
                String[] quitMemberArray = quitMemberString.split(" ");
                quitMembers = new ArrayList();
                for (String quitMember : quitMemberArray) {
                    quitMembers.add(quitMember);
                }
            }
        }

        listener.onRecvCGRP(packet.getErrorCode(), callbackData, subCmd, fromGroupId, groupId, groupCache, ids, quitMembers);

        return true;
    }

    /**
     * Reports the result of a CMSG send; MSG_ID is the request's numeric message ID, or -1. On
     * success COOKIE, THREAD_ID, SEQUENCE and UTC_TIME are passed on, with THREAD_ID filling seq
     * and SEQUENCE filling timestamp. On failure all of these are null. The method returns false
     * after the listener call.
     */
    public boolean receiveCMSG(Packet packet) {
        if (isNullListenerOrPacket("receiveCMSG", packet)) {
            return false;
        }

        String utcTime;
        String[] xrefs;
        String cookie;
        String seq;
        String timestamp;
        String callbackData = packet.getCallbackMethod().getStringCallbackParameter("RECEIVE_DATA");
        long msgID = NumberUtils.toLong(packet.getCallbackMethod().getStringCallbackParameter("MSG_ID"), -1);
        if (packet.getErrorCode() == 100) {
            BaseRequest request = getCommandData(packet);
            xrefs = null;

            // XREF_LIST serves only as a presence check. The references themselves are taken from
            // the first line of the raw body, split on spaces, so a body "r1 r2\nrest" gives
            // ["r1", "r2"].
            if (!StringUtil.isNullOrBlank(request.getData("XREF_LIST"))) {
                String bodyAll = packet.getBodyAll();
                int lineEnd = bodyAll.indexOf("\n");
                String headerData = (lineEnd >= 0) ? bodyAll.substring(0, lineEnd) : bodyAll;
                xrefs = headerData.trim().split(" ");
            }

            cookie = request.getData("COOKIE");
            seq = request.getData("THREAD_ID");
            timestamp = request.getData("SEQUENCE");
            utcTime = request.getData("UTC_TIME");
        } else {
            xrefs = null;
            cookie = null;
            seq = null;
            timestamp = null;
            utcTime = null;
        }

        chatListener.onRecvCMSG(packet.getErrorCode(), callbackData, msgID, cookie, seq, timestamp, xrefs, utcTime);

        return false;
    }

    /**
     * Reports a CNIK reply. On success the saved nickname is the NICK value that the request sent,
     * not a value from the reply. The listener is called with the code either way, and true is
     * returned only on the success path.
     */
    public boolean receiveCNIK(Packet packet) {
        if (isNullListenerOrPacket("receiveCNIK", packet)) return false;

        String callbackData = packet.getCallbackMethod().getStringCallbackParameter("RECEIVE_DATA");
        if (packet.getErrorCode() == 100 && packet.getCallbackMethod() != null) {
            String n = packet.getCallbackMethod().getStringCallbackParameter("NICK");
            if (n != null) {
                LoginPreference.getInstance(context).saveNickname(context, n);
            }
            listener.onRecvCNIK(packet.getErrorCode(), callbackData);
            return true;
        }

        listener.onRecvCNIK(packet.getErrorCode(), callbackData);

        return false;
    }

    /**
     * Reports a CPRF profile update. The request's callback parameters go to the listener after
     * RECEIVE_DATA and BODY_ALL are removed from the map that getCallbackParameters returns. On
     * success the reply's MASK decides which parts are written to LoginPreference.
     */
    public boolean receiveCPRF(Packet packet) {
        if (isNullListenerOrPacket("receiveCPRF", packet)) return false;

        PendingRequest request = packet.getCallbackMethod();
        String callbackData = request.getStringCallbackParameter("RECEIVE_DATA");
        HashMap<String, Object> cprf = request.getCallbackParameters();
        cprf.remove("RECEIVE_DATA");
        cprf.remove("BODY_ALL");

        if (packet.getErrorCode() == 100) {
            BaseRequest rData = getCommandData(packet);
            String mask = rData.getData("MASK");

            try {
                // Mask index 0 saves mobile, index 2 saves the CY_CMN pair and index 5 saves the
                // birthday with the request's birthday_tp_cd. Each check has its own try, so a
                // short or missing MASK skips only the affected parts.
                if (mask.charAt(0) == '1') {
                    String prf_mobile_open = rData.getData("MOBILE_OPEN_MODE");
                    String prf_mobile = PacketUtil.packetDecoding(rData.getData("MOBILE"));
                    LoginPreference.getInstance(context).saveCPRFMobileInfo(context, prf_mobile_open, prf_mobile);
                }
            } catch (Exception e) {
                if (LogConfig.LOG_ENABLE) {
                    AppLogger.e(e);
                }
            }

            try {
                if (mask.charAt(2) == '1') {
                    String prf_cy_open = rData.getData("CYWORLD_OPEN_MODE");
                    String prf_cy_cmn = PacketUtil.packetDecoding(rData.getData("CY_CMN"));
                    LoginPreference.getInstance(context).saveCPRFCyworldInfo(context, prf_cy_open, prf_cy_cmn);
                }
            } catch (Exception e) {
                if (LogConfig.LOG_ENABLE) {
                    AppLogger.e(e);
                }
            }

            try {
                if (mask.charAt(5) == '1') {
                    String prf_birth_open = rData.getData("BIRTH_OPEN_MODE");
                    String prf_birth = PacketUtil.packetDecoding(rData.getData("BIRTHDAY"));
                    String birthTmp = request.getStringCallbackParameter("birthday_tp_cd");
                    int birthTpCdTmp = NumberUtils.toInteger(birthTmp, -1);
                    LoginPreference.getInstance(context).saveCPRFBirthInfo(context, prf_birth_open, prf_birth, birthTpCdTmp);
                }
            } catch (Exception e) {
                if (LogConfig.LOG_ENABLE) {
                    AppLogger.e(e);
                }
            }

            try {
                // The sex code comes from the request's sex_cd parameter and is saved only when it
                // parses to a value other than -1.
                int sexGD = NumberUtils.toInteger(request.getStringCallbackParameter("sex_cd"), -1);
                if (sexGD != -1) {
                    LoginPreference.getInstance(context).saveCPRFSex(context, sexGD);
                }
            } catch (Exception e) {
                if (LogConfig.LOG_ENABLE) {
                    AppLogger.e(e);
                }
            }
        }

        listener.onRecvCPRF(packet.getErrorCode(), callbackData, cprf);

        return true;
    }

    /**
     * Reports a CSTA status change. On success the saved status is the request's own STATUS_CODE,
     * converted by ChatStatus.getPrefText, together with its STATUS_USER_DEFINED. The reply body
     * is not read. The listener gets these values on success and nulls otherwise, and true is
     * returned only on success.
     */
    public boolean receiveCSTA(Packet packet) {
        if (isNullListenerOrPacket("receiveCSTA", packet)) return false;

        String callbackData = packet.getCallbackMethod().getStringCallbackParameter("RECEIVE_DATA");
        String code = null;
        String userDefined = null;

        if (packet.getErrorCode() == 100 && packet.getCallbackMethod() != null) {
            code = packet.getCallbackMethod().getStringCallbackParameter("STATUS_CODE");
            userDefined = packet.getCallbackMethod().getStringCallbackParameter("STATUS_USER_DEFINED");
            if (code != null) {
                LoginPreference.getInstance(context).saveUserStatus(context, ChatStatus.getPrefText(code), userDefined);
            }

            listener.onRecvCSTA(packet.getErrorCode(), callbackData, code, userDefined);
            return true;
        }

        listener.onRecvCSTA(packet.getErrorCode(), callbackData, null, null);

        return false;
    }

    /**
     * Reports a FUPT favorite update. The command data is parsed whatever the error code is. MODE
     * is mapped to FavoriteAction; a missing or unknown value makes valueOf throw, the exception
     * is swallowed, and mode stays null. ID is passed through, and false is returned.
     */
    public boolean receiveFUPT(Packet packet) {
        if (isNullListenerOrPacket("receiveFUPT", packet)) return false;

        String callbackData = packet.getCallbackMethod().getStringCallbackParameter("RECEIVE_DATA");
        BaseRequest rData = getCommandData(packet);

        FavoriteAction mode = null;
        try {
            mode = FavoriteAction.valueOf(rData.getData("MODE"));
        } catch (Exception e) {
        }

        String id = rData.getData("ID");
        listener.onRecvFUPT(packet.getErrorCode(), callbackData, mode, id);

        return false;
    }

    /**
     * Reports an INVK reply. On success the type and key passed on are the SEND_INVOKE_TYPE and
     * SEND_INVOKE_KEY that requestINVK sent, already encoded; on failure both are "". True is
     * returned whenever the guard passes.
     */
    public boolean receiveINVK(Packet packet) {
        if (LogConfig.LOG_ENABLE) {
            AppLogger.logPushMessage("DPNetHandler receiveINVK====================");
        }

        if (isNullListenerOrPacket("receiveINVK", packet)) return false;

        PendingRequest request = packet.getCallbackMethod();
        String receiveData = request.getStringCallbackParameter("RECEIVE_DATA");
        HashMap<String, Object> param = request.getCallbackParameters();

        if (LogConfig.LOG_ENABLE) {
            AppLogger.logPushMessage("DPNetHandler receiveINVK receiveData=", receiveData);
        }

        String type = "";
        String key = "";

        if (packet.getErrorCode() == 100) {
            type = (String) param.get("SEND_INVOKE_TYPE");
            key = (String) param.get("SEND_INVOKE_KEY");
        }

        listener.onRecvINVK(packet.getErrorCode(), receiveData, type, key);

        return true;
    }

    /**
     * Handles a KILL push whatever its error code. Stored MPD info is cleared and the KILL status
     * saved before onKILL runs, so the listener sees the cleared state. BRPARAM is decoded, and a
     * decoding failure leaves "".
     */
    public boolean receiveKILL(Packet packet) {
        if (LogConfig.LOG_ENABLE) AppLogger.e("DPNetHandler", "receiveKILL");

        if (isNullListenerOrPacket("receiveKILL", packet)) return false;

        BaseRequest request = getCommandData(packet);
        String code = request.getData("BRCODE");
        String bridgeParam = "";

        try {
            String param = request.getData("BRPARAM");
            bridgeParam = PacketUtil.packetDecoding(param);
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) AppLogger.e(e);
        }

        if (LogConfig.LOG_ENABLE) {
            AppLogger.e("KILL처리", "================> receiveKILL bridgeCode=" + code + ", bridgeParam=" + bridgeParam);
            AppLogger.logLogin("LoginTask receiveLOUT() KILL 받았다 clearMPDInfo");
        }

        Preferences.getInstance().clearMPDInfo(context);
        LoginPreference.getInstance(context).saveKILLStatus(context);

        listener.onKILL(code, bridgeParam);

        return true;
    }

    public boolean receiveKILS(Packet packet) {
        if (isNullListenerOrPacket("receiveKILS", packet)) return false;

        String imid = packet.getCallbackMethod().getStringCallbackParameter("TARGET");
        listener.onRecvKILS(packet.getErrorCode(), imid);

        return false;
    }

    /**
     * Handles the LIN2 login reply. On code 100 the cache fields become a CacheInfo, and the
     * request values are copied into the response map. processLIN2SuccessData then stores the
     * user, and LoginManager.onCompleteProtocol receives the packet, the parsed data and the
     * caches. On other codes LoginManager receives null caches and nothing is stored. True is
     * returned whenever the guard passes.
     */
    public boolean receiveLIN2(Packet packet) {

        if (isNullListenerOrPacket("receiveLIN2", packet)) {
            return false;
        }

        String noteOnlyStatus = null;
        String noteOnlyFlag = null;
        String pollContinue = null;
        String invokeType = null;
        String invokeKey = null;

        PendingRequest request = packet.getCallbackMethod();
        // These values are read from the PendingRequest, which requestLIN2 filled with all of its
        // parameters; without a request they stay null.
        if (request != null) {
            noteOnlyStatus = request.getStringCallbackParameter("ONST");
            noteOnlyFlag = request.getStringCallbackParameter("ONST_OVERWRITE");
            pollContinue = request.getStringCallbackParameter("USE_POLL");
            invokeType = request.getStringCallbackParameter("SEND_INVOKE_TYPE");
            invokeKey = request.getStringCallbackParameter("SEND_INVOKE_KEY");
        }

        BaseRequest cmdData = getCommandData(packet);
        if (packet.getErrorCode() == 100) {
            HashMap<String, String> map = cmdData.getReceiveDatas();
            String groupCache = map.get("GROUP_CACHE");
            String buddyCache = map.get("BUDDY_CACHE");
            String profCache = map.get("PROF_CACHE");

            String buddyEmoticon = map.get("EMOT_CACHE");

            String ucrtCache = map.get("UCRT_CACHE");
            String alarm = map.get("TREE_ALARM_CACHE");
            String tree = map.get("TREE_MSG_CACHE");
            String deleteCache = map.get("DELETE_MSG_CACHE");

            CacheInfo cacheInfo = new CacheInfo();
            cacheInfo.setLin2StrCaches(groupCache, buddyCache, profCache, buddyEmoticon);
            cacheInfo.setStrUcrtCache(ucrtCache);
            cacheInfo.setStrTreeCaches("LIN2", alarm, tree);
            cacheInfo.setStrMsgCaches(deleteCache);

            // Copying the request values into the reply map lets processLIN2SuccessData read ONST
            // and ONST_OVERWRITE. Any same-named reply field is replaced, and null request values
            // are stored as null.
            map.put("ONST", noteOnlyStatus);
            map.put("ONST_OVERWRITE", noteOnlyFlag);
            map.put("USE_POLL", pollContinue);
            map.put("SEND_INVOKE_TYPE", invokeType);
            map.put("SEND_INVOKE_KEY", invokeKey);

            // The login response is stored before LoginManager is told the protocol completed.
            processLIN2SuccessData(map);

            LoginManager manager = LoginManager.getInstance();
            manager.onCompleteProtocol(packet, cmdData, cacheInfo);

            return true;
        }

        CacheInfo cacheInfo = null;

        LoginManager manager = LoginManager.getInstance();
        manager.onCompleteProtocol(packet, cmdData, cacheInfo);

        return true;
    }

    /**
     * Handles the LIN3 login reply. On code 100 the LIN3 cache set, which adds MVOIP_CACHE,
     * CRCM_INFO and ACTI_CACHE to the LIN2 fields, becomes a CacheInfo, and processLIN3Data stores
     * the ticket, cookie and push flag. LoginManager.onCompleteProtocol is called on every code,
     * with null caches on failure.
     */
    public boolean receiveLIN3(Packet packet) {
        if (isNullListenerOrPacket("receiveLIN3", packet)) return false;

        CacheInfo cacheInfo = null;
        BaseRequest request = getCommandData(packet);

        if (packet.getErrorCode() == 100) {
            HashMap<String, String> map = request.getReceiveDatas();
            String groupCache = map.get("GROUP_CACHE");
            String buddyCache = map.get("BUDDY_CACHE");
            String mvoipCache = map.get("MVOIP_CACHE");
            String crcmInfo = map.get("CRCM_INFO");
            String actiCache = map.get("ACTI_CACHE");
            String profCache = map.get("PROF_CACHE");
            String emotCache = map.get("EMOT_CACHE");
            String ucrtCache = map.get("UCRT_CACHE");
            String alarm = map.get("TREE_ALARM_CACHE");
            String tree = map.get("TREE_MSG_CACHE");
            String deleteCache = map.get("DELETE_MSG_CACHE");
            cacheInfo = new CacheInfo();
            cacheInfo.setLin3StrCaches(groupCache, buddyCache, mvoipCache, crcmInfo, actiCache, profCache, emotCache);
            cacheInfo.setStrUcrtCache(ucrtCache);
            cacheInfo.setStrTreeCaches("LIN3", alarm, tree);
            cacheInfo.setStrMsgCaches(deleteCache);

            processLIN3Data(map);
        }

        LoginManager manager = LoginManager.getInstance();
        manager.onCompleteProtocol(packet, request, cacheInfo);

        return true;
    }

    /**
     * Reports a LOUT reply. On success stored MPD info is cleared and the logout status saved. The
     * listener is then told the code on every path, and the packet must carry its PendingRequest.
     */
    public boolean receiveLOUT(Packet packet) {
        if (isNullListenerOrPacket("receiveLOUT", packet)) return false;

        PendingRequest p = packet.getCallbackMethod();
        String receiveData = p.getStringCallbackParameter("RECEIVE_DATA");

        if (packet.getErrorCode() == 100) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logLogin("LoginTask receiveLOUT() 로그아웃 받았다 clearMPDInfo");
            }
            Preferences.getInstance().clearMPDInfo(context);
            LoginPreference.getInstance(context).saveLOUTSuccessStatus(context);
        }

        listener.onRecvLOUT(packet.getErrorCode(), receiveData);

        return true;
    }

    /**
     * Handles the chunked LSTA buddy-list reply. Header position 2 is the chunk total, 3 this
     * chunk's 1-based index and 4 the encoding name. Chunks collect under the transaction ID, and
     * the method returns true without notifying until all are present. On error the callback is
     * removed and the listener gets -1 caches and counts with null lists.
     */
    public boolean receiveLSTA(Packet packet) {
        if (isNullListenerOrPacket("receiveLSTA", packet)) {
            return false;
        }

        if (chunkBuffer == null) {
            chunkBuffer = new NetDataBufferManager();
        }

        String receiveData = null;
        PendingRequest request = packet.getCallbackMethod();
        if (request != null) {
            receiveData = request.getStringCallbackParameter("RECEIVE_DATA");
        }

        int txId = packet.getTransactionID();
        int errorCode = packet.getErrorCode();

        if (errorCode == 100) {
            int totalCount = packet.getHeaderInt(2, -1);
            int curIndex = packet.getHeaderInt(3, -1);
            String encoding = packet.getHeader(4);
            // A chunk with a non-positive transaction ID, total or index is ignored, and true is
            // still returned.
            if (txId > 0 && totalCount > 0 && curIndex > 0) {
                chunkBuffer.add(txId, packet.getBodyAllByte(), totalCount, curIndex);
                // A reply announced as chunk 1 of 1 is processed at once; otherwise isCompleted
                // must report every chunk present.
                if (totalCount == 1 && curIndex == 1 || chunkBuffer.isCompleted(txId)) {
                    try {
                        // The callback is removed only once the whole reply is present, matching
                        // the manual registration set by requestLSTA. The joined bytes are then
                        // parsed into the packet so that getCommandData sees the full body.
                        callbackMapManager.removeCallback(txId);
                        packet.parsingIncomingBody(chunkBuffer.getByte(txId, encoding));
                    } catch (UnsupportedEncodingException e) {
                        if (LogConfig.LOG_ENABLE) AppLogger.e("DPNH.receiveLSTA", e);
                    }

                    // The joined body text is read with the same encoding before the transaction's
                    // buffer entry is removed.
                    String body = chunkBuffer.getString(txId, encoding);
                    chunkBuffer.remove(txId);

                    BaseRequest cmndData = getCommandData(packet);

                    // 앞의 세 줄은 건너뛴다
                    for (int i = 0; i < 3; i++) {
                        // Each pass drops one CRLF-terminated line, so "a\r\nb\r\nc\r\nG…" leaves
                        // "G…". A body with fewer than three CRLFs loses its first character on
                        // each missing pass, because indexOf returns -1 and substring(1) follows.
                        int index = body.indexOf("\r\n");
                        body = body.substring(index + 2);
                    }

                    HashMap<String, String> receiveDatas = cmndData.getReceiveDatas();
                    String groupCache = receiveDatas.get("GROUP_CACHE");
                    String buddyCache = receiveDatas.get("BUDDY_CACHE");
                    String profiCache = receiveDatas.get("MVOIP_CACHE");

                    int totalCnt = NumberUtils.toInteger(receiveDatas.get("TOTAL_COUNT"), 0);
                    int groupCnt = NumberUtils.toInteger(receiveDatas.get("GROUP_COUNT"), 0);

                    // Cache slots are group, buddy and, in slot 2, MVOIP_CACHE; any missing value
                    // becomes -1.
                    long[] caches = new long[3];
                    caches[0] = NumberUtils.toLong(groupCache, -1);
                    caches[1] = NumberUtils.toLong(buddyCache, -1);
                    caches[2] = NumberUtils.toLong(profiCache, -1);

                    // TOTAL_COUNT is the number of buddy lines and GROUP_COUNT the number of group
                    // blocks, both 0 when absent.
                    Object[] parsingResult = parsingLSTA(groupCnt, totalCnt, body);

                    // The unchecked casts rely on parsingLSTA's slot order; a null result becomes
                    // two empty lists.
                    ArrayList<BuddyGroup> buddyGroups = (parsingResult != null) ? (ArrayList<BuddyGroup>) parsingResult[0] : new ArrayList<BuddyGroup>();
                    ArrayList<Buddy> baseBuddys = (parsingResult != null) ? (ArrayList<Buddy>) parsingResult[1] : new ArrayList<Buddy>();

                    listener.onRecvLSTA(packet.getErrorCode(), receiveData, caches, groupCnt, totalCnt, buddyGroups, baseBuddys);
                }
            }
            return true;
        }

        callbackMapManager.removeCallback(txId);
        listener.onRecvLSTA(packet.getErrorCode(), receiveData, new long[]{-1, -1, -1}, -1, -1, null, null);
        return false;
    }

    /**
     * Reports a MACK reply. WAS_RESULT_CODE is parsed with -1 as default. The cookies reported are
     * the ones the request sent, split on ';' again, and null on failure. False is returned.
     */
    public boolean receiveMACK(Packet packet) {
        if (isNullListenerOrPacket("receiveMACK", packet)) return false;

        PendingRequest pendingRequest = packet.getCallbackMethod();
        String receiveData = pendingRequest.getStringCallbackParameter("RECEIVE_DATA");
        int was_code = -1;
        String[] cookie = null;

        if (packet.getErrorCode() == 100) {
            BaseRequest cmdData = getCommandData(packet);
            String cmdCode = cmdData.getData("WAS_RESULT_CODE");
            was_code = NumberUtils.toInteger(cmdCode, -1);
            String cmdCookie = pendingRequest.getStringCallbackParameter("COOKIE");
            if (!StringUtil.isNullOrBlank(cmdCookie)) {
                cookie = cmdCookie.split(";");
            }
        }

        chatListener.onRecvMACK(packet.getErrorCode(), receiveData, was_code, cookie);
        return false;
    }

    /**
     * Reports MCNT counts. On failure every count is -1 and status is null; on success a missing
     * count becomes 0. True is returned whenever the guard passes.
     */
    public boolean receiveMCNT(Packet packet) {
        if (isNullListenerOrPacket("receiveMCNT", packet)) return false;

        String status;
        int sessionCnt = -1;
        int mobileCnt = -1;
        int noteonlyCnt = -1;
        int neitherCnt = -1;
        int mvoipCnt = -1;

        if (packet.getErrorCode() == 100) {
            BaseRequest cmdData = getCommandData(packet);
            status = cmdData.getData("STATUS");

            sessionCnt = NumberUtils.toInteger(cmdData.getData("SESSION_COUNT"), 0);
            mobileCnt = NumberUtils.toInteger(cmdData.getData("MOBILE_COUNT"), 0);
            noteonlyCnt = NumberUtils.toInteger(cmdData.getData("NOTEONLY_COUNT"), 0);
            neitherCnt = NumberUtils.toInteger(cmdData.getData("NEITHER_COUNT"), 0);
            mvoipCnt = NumberUtils.toInteger(cmdData.getData("MVOIP_COUNT"), 0);
        } else {
            status = null;
        }

        listener.onRecvMCNT(status, sessionCnt, mobileCnt, noteonlyCnt, neitherCnt, mvoipCnt, packet.getErrorCode());

        return true;
    }

    /**
     * Reports an MLST session list. Repeat entries are read only when SESSION_COUNT is positive
     * and at least that many entries exist. Every entry, including any beyond the count, then
     * becomes a LocationInfo. The list is empty otherwise, and false is returned.
     */
    public boolean receiveMLST(Packet packet) {
        if (isNullListenerOrPacket("receiveMLST", packet)) return false;

        PendingRequest request = packet.getCallbackMethod();
        String receiveData = request.getStringCallbackParameter("RECEIVE_DATA");

        ArrayList<LocationInfo> mlists = new ArrayList();

        if (packet.getErrorCode() == 100) {
            BaseRequest cmdData = getCommandData(packet);

            int sessionCount = NumberUtils.toInteger(cmdData.getData("SESSION_COUNT"), 0);
            ArrayList<HashMap<String, String>> repeatDatas = cmdData.getRepeatDatas();

            if (sessionCount > 0 && repeatDatas.size() >= sessionCount) {
                for (HashMap<String, String> map : repeatDatas) {
                    String dp_key = map.get("DP_KEY");
                    String mediaType = PacketUtil.packetDecoding(map.get("MEDIA_TYPE"));
                    int equipType = NumberUtils.toInteger(map.get("EQUIP_TYPE"), -1);
                    String langOs = map.get("LANG_OS");
                    String displayName = PacketUtil.packetDecoding(map.get("DISPLAY_NAME"));
                    String modelName = PacketUtil.packetDecoding(map.get("OS_NAME"));
                    long utcTime = NumberUtils.toLong(map.get("UTC_TIME"), -1);
                    LocationInfo info = new LocationInfo(dp_key, mediaType, equipType, langOs, displayName, modelName, utcTime);
                    mlists.add(info);
                }
            }
        }

        listener.onRecvMLST(packet.getErrorCode(), receiveData, mlists);

        return false;
    }

    /**
     * Reports an MOPT reply. All four arrays are sized to the repeat count. Each entry's value1
     * "type=value" goes into types2 and values2, while value2 goes into values and value3 into
     * types. For example, value1 "push_opt=N1" gives types2[i] "push_opt" and values2[i] "N1". On
     * failure all arrays are null and set is false.
     */
    public boolean receiveMOPT(Packet packet) {
        if (isNullListenerOrPacket("receiveMOPT", packet)) return false;

        PendingRequest pendingRequest = packet.getCallbackMethod();
        String receiveData = pendingRequest.getStringCallbackParameter("RECEIVE_DATA");

        String subCmd = null;
        String[] types = null;
        String[] values = null;
        String[] types2 = null;
        String[] values2 = null;
        boolean set = false;

        if (packet.getErrorCode() == 100) {
            BaseRequest cmdData = getCommandData(packet);
            subCmd = cmdData.getData("SUB_CMD");
            if (subCmd != null) {
                // set is true only for SUB_CMD "SET".
                set = subCmd.equals("SET");
            }

            int repeatCount = cmdData.getRepeatDataCount();
            types2 = new String[repeatCount];
            values2 = new String[repeatCount];
            types = new String[repeatCount];
            values = new String[repeatCount];

            for (int i = 0; i < repeatCount; i++) {
                String tmpValue = cmdData.getRepeatData("value1", i);
                String tmpValue2 = cmdData.getRepeatData("value2", i);
                String tmpValue3 = cmdData.getRepeatData("value3", i);

                // An entry is kept only when value1 splits into exactly two parts on '=';
                // otherwise all four slots at that index stay null.
                if (tmpValue != null && tmpValue.indexOf("=") != -1) {
                    String[] splitData = tmpValue.trim().split("=");
                    if (splitData != null && splitData.length == 2) {
                        types2[i] = splitData[0];
                        values2[i] = splitData[1];
                        values[i] = tmpValue2;
                        types[i] = tmpValue3;
                    }
                }
            }
        }

        listener.onRecvMOPT(packet.getErrorCode(), receiveData, set, types2, values2, values, types);

        return false;
    }

    /**
     * Reports an MPRB reply. The CMN list that the request sent is recovered by splitting
     * BUDDY_CMN_LIST on CRLF. On success each entry with a CMN and a non-empty STATUS becomes a
     * TreeBuddy holding STATUS's first character. True is returned whenever the guard passes.
     */
    public boolean receiveMPRB(Packet packet) {
        if (LogConfig.LOG_ENABLE) AppLogger.d("DPNH.receiveMPRB");
        if (isNullListenerOrPacket("receiveMPRB", packet)) return false;

        if (chunkBuffer == null) chunkBuffer = new NetDataBufferManager();

        PendingRequest request = packet.getCallbackMethod();
        String cmd = request.getStringCallbackParameter("RECEIVE_DATA");

        String tmpC = request.getStringCallbackParameter("BUDDY_CMN_LIST");
        String[] tmpCmnArr = (tmpC != null) ? tmpC.split("\r\n") : null;    // requestMPRB와 같은 구분문자를 사용한다
        ArrayList<String> tmpCl = (tmpCmnArr != null) ? new ArrayList(Arrays.asList(tmpCmnArr)) : null;

        ArrayList<TreeBuddy> success = new ArrayList();

        if (packet.getErrorCode() == 100) {
            BaseRequest cd = getCommandData(packet);
            ArrayList<HashMap<String, String>> map = cd.getRepeatDatas();
            for (HashMap<String, String> m : map) {
                try {
                    if (m == null) {
                        continue;
                    }

                    String cmn = m.get("CMN");
                    String status = m.get("STATUS");

                    // Null maps, blank CMNs and empty statuses are skipped, so success may hold
                    // fewer entries than the request listed.
                    if (cmn == null || "".equals(cmn) ||
                            status == null || status.length() <= 0) {
                        continue;
                    }

                    char cStatus = status.charAt(0);
                    success.add(new TreeBuddy(cmn, cStatus));

                } catch (Exception e) {
                    if (LogConfig.LOG_ENABLE) {
                        AppLogger.e(e);
                    }
                }
            }
        }

        listener.onRecvMPRB(packet.getErrorCode(), cmd, tmpCl, success);

        return true;
    }

    /**
     * Reports an MTIC ticket refresh. On success the reply's TICKET and COOKIE are saved, and the
     * listener is told the code either way. A missing PendingRequest gives null RECEIVE_DATA, and
     * false is returned.
     */
    public boolean receiveMTIC(Packet packet) {
        if (isNullListenerOrPacket("receiveMTIC", packet)) return false;

        PendingRequest request = packet.getCallbackMethod();
        String callbackData = null;
        if (request != null) {
            callbackData = request.getStringCallbackParameter("RECEIVE_DATA");
        }

        if (packet.getErrorCode() == 100) {
            BaseRequest cmdData = getCommandData(packet);
            String ticket = cmdData.getData("TICKET");
            String Cookie = cmdData.getData("COOKIE");

            LoginPreference.getInstance(context).saveLoginTicketCookie(context, ticket, Cookie);
        }

        listener.onRecvMTIC(packet.getErrorCode(), callbackData);

        return false;
    }

    /**
     * NBDY is reported without reading the packet beyond the guard.
     */
    public boolean receiveNBDY(Packet packet) {
        if (isNullListenerOrPacket("receiveNBDY", packet)) return false;
        listener.onRecvNBDY();
        return true;
    }

    /**
     * NCLL replies get no handling: false is returned without reading the packet.
     */
    public boolean receiveNCLL(Packet packet) {
        return false;
    }

    /**
     * Reports an NMSG note. Only a body beginning with "IMSG" becomes a message, typed "NOTE". A
     * null body, a body shorter than four characters or any other prefix gives null, and the
     * listener gets the code and the message either way.
     */
    public boolean receiveNMSG(Packet packet) {
        if (isNullListenerOrPacket("receiveNMSG", packet)) return false;

        BrariNorMessage m = null;

        if (packet.getErrorCode() == 100) {
            String note = packet.getBodyAll();
            if (note == null) {
                m = null;
            } else {
                String initialWord = (note.length() >= 4) ? note.substring(0, 4) : null;
                if (initialWord == null) {
                    m = null;
                } else if (initialWord.compareTo("IMSG") == 0) {
                    m = new BrariNorMessage(note);
                    m.setMessageType("NOTE");
                } else {
                    m = null;
                }
            }
        }

        chatListener.onRecvNMSG(packet.getErrorCode(), m);

        return true;
    }

    /**
     * Reports NWNT only when both INDEX and UTC_TIME parse to values other than -1; otherwise the
     * values are logged and dropped. True is returned whenever the guard passes.
     */
    public boolean receiveNWNT(Packet packet) {
        if (isNullListenerOrPacket("receiveNWNT", packet)) return false;

        if (packet.getErrorCode() == 100) {
            BaseRequest cmddata = getCommandData(packet);
            int index = NumberUtils.toInteger(cmddata.getData("INDEX"), -1);
            long utcTime = NumberUtils.toLong(cmddata.getData("UTC_TIME"), -1);
            if (index != -1 && utcTime != -1) {
                listener.onRecvNWNT(index, utcTime);
            } else {
                if (LogConfig.LOG_ENABLE) {
                    AppLogger.i("DPNetHandler", "receiveNWNT ::: receive Data Error index=", index, ", utcTime=", utcTime);
                }
            }
        }

        return true;
    }

    /**
     * Reports an ONST reply. On success the first character of the reply's ONST is saved as the
     * login status when it is non-blank, and false is returned.
     */
    public boolean receiveONST(Packet packet) {
        if (isNullListenerOrPacket("receiveONST", packet)) return false;

        PendingRequest request = packet.getCallbackMethod();
        String callbackData = request.getStringCallbackParameter("RECEIVE_DATA");
        String status = null;

        if (packet.getErrorCode() == 100) {
            BaseRequest cmdData = getCommandData(packet);
            status = cmdData.getData("ONST");
            if (!StringUtil.isNullOrBlank(status)) {
                LoginPreference.getInstance(context).saveStatus(context, status.charAt(0));
            }
        }

        listener.onRecvONST(packet.getErrorCode(), callbackData, status);

        return false;
    }

    /**
     * Forwards a PTOP packet's ten fields only for code 100; other codes are dropped without any
     * listener call. True is returned whenever the guard passes.
     */
    public boolean receivePTOP(Packet packet) {

        if (isNullListenerOrPacket("receivePTOP", packet)) {
            return false;
        }

        if (packet.getErrorCode() == 100) {
            BaseRequest cmData = getCommandData(packet);
            String srData = cmData.getData("SUB_CMD");
            String type = cmData.getData("TYPE");
            String target = cmData.getData("TO");
            String source = cmData.getData("FROM");
            String roomID = cmData.getData("ROOM_ID");
            String callID = cmData.getData("CALL_ID");
            String callUUID = cmData.getData("SERVICE_UUID");
            String reasonCode = cmData.getData("REASON");
            String body = cmData.getData("BODY_ALL");
            listener.onRecvPTOP(packet.getErrorCode(), srData, type, target, source, roomID, callID, callUUID, reasonCode, body);
        }

        return true;
    }

    /**
     * Handles the chunked QBBL reply, using header positions 2 and 3 as total and index but
     * passing no encoding. Once complete, each repeat entry becomes [ID, CMN, decoded NAME,
     * IS_BUDDY, decoded PIMS_NAME, BUDDY_FLAG, STATUS]. names stays null when there are no
     * entries. On error the callback is removed and the listener gets null.
     */
    public boolean receiveQBBL(Packet packet) {
        if (isNullListenerOrPacket("receiveQBBL", packet)) return false;

        PendingRequest request = packet.getCallbackMethod();
        String receiveData = request.getStringCallbackParameter("RECEIVE_DATA");
        ArrayList<String[]> names = null;
        if (chunkBuffer == null) chunkBuffer = new NetDataBufferManager();

        int tId = packet.getTransactionID();
        int errorCode = packet.getErrorCode();
        if (errorCode == 100) {
            int mi_cnt = packet.getHeaderInt(2, -1);
            int idx = packet.getHeaderInt(3, -1);
            if (tId > 0 && mi_cnt > 0 && idx > 0) {
                chunkBuffer.add(tId, packet.getBodyAllByte(), mi_cnt, idx);
                if (mi_cnt == 1 && idx == 1 || chunkBuffer.isCompleted(tId)) {
                    try {
                        callbackMapManager.removeCallback(tId);
                        // detachByte takes the joined bytes, and no separate remove call follows.
                        // An empty result skips parsingIncomingBody, so getCommandData parses the
                        // packet as it stands.
                        byte[] body = chunkBuffer.detachByte(tId);
                        if (body.length > 0) {
                            packet.parsingIncomingBody(body);
                        }
                    } catch (UnsupportedEncodingException e) {
                        if (LogConfig.LOG_ENABLE) {
                            AppLogger.e("DPNH.receiveQBBL", e);
                        }
                    }

                    BaseRequest cmdData = getCommandData(packet);
                    if (cmdData.getRepeatDataCount() > 0) {
                        ArrayList<HashMap<String, String>> buddyList = cmdData.getRepeatDatas();
                        names = new ArrayList<>(buddyList.size());
                        for (int i = 0; i < buddyList.size(); i++) {
                            HashMap<String, String> buddy = buddyList.get(i);
                            String id = buddy.get("ID");
                            String cmn = buddy.get("CMN");
                            String name = PacketUtil.packetDecoding(buddy.get("NAME"));
                            String isBuddy = buddy.get("IS_BUDDY");
                            String upimpiName = PacketUtil.packetDecoding(buddy.get("PIMS_NAME"));
                            String flag = buddy.get("BUDDY_FLAG");
                            String status = buddy.get("STATUS");
                            String[] acc = new String[]{id, cmn, name, isBuddy, upimpiName, flag, status};
                            names.add(acc);
                        }
                    }

                    listener.onRecvQBBL(packet.getErrorCode(), receiveData, names);
                }
            }
            // True is returned both after delivery and while chunks are still missing.
            return true;
        }

        callbackMapManager.removeCallback(tId);
        listener.onRecvQBBL(packet.getErrorCode(), receiveData, null);
        return false;
    }

    /**
     * Reports a QBDY reply, which arrives unsplit. On success the repeat entries go through
     * parsingQBDY; on failure the list is null. False is returned.
     */
    public boolean receiveQBDY(Packet packet) {
        if (isNullListenerOrPacket("receiveQBDY", packet)) return false;

        PendingRequest request = packet.getCallbackMethod();
        String receiveData = request.getStringCallbackParameter("RECEIVE_DATA");
        ArrayList<Buddy> success = null;

        if (packet.getErrorCode() == 100) {
            BaseRequest cmdData = getCommandData(packet);
            success = parsingQBDY(cmdData.getRepeatDatas());
        }

        listener.onRecvQBDY(packet.getErrorCode(), receiveData, success);

        return false;
    }

    /**
     * Handles the chunked QBHL reply in the same way as receiveQBBL, with the same seven-field
     * rows, and reports it through onRecvQBHL.
     */
    public boolean receiveQBHL(Packet packet) {
        if (isNullListenerOrPacket("receiveQBHL", packet)) return false;

        PendingRequest request = packet.getCallbackMethod();
        String receiveData = request.getStringCallbackParameter("RECEIVE_DATA");
        ArrayList<String[]> names = null;
        if (chunkBuffer == null) chunkBuffer = new NetDataBufferManager();

        int tId = packet.getTransactionID();
        int errorCode = packet.getErrorCode();
        if (errorCode == 100) {
            int mi_cnt = packet.getHeaderInt(2, -1);
            int idx = packet.getHeaderInt(3, -1);
            if (tId > 0 && mi_cnt > 0 && idx > 0) {
                chunkBuffer.add(tId, packet.getBodyAllByte(), mi_cnt, idx);
                if (mi_cnt == 1 && idx == 1 || chunkBuffer.isCompleted(tId)) {
                    try {
                        callbackMapManager.removeCallback(tId);
                        byte[] body = chunkBuffer.detachByte(tId);
                        if (body.length > 0) {
                            packet.parsingIncomingBody(body);
                        }
                    } catch (UnsupportedEncodingException e) {
                        if (LogConfig.LOG_ENABLE) {
                            AppLogger.e("DPNH.receiveQBHL", e);
                        }
                    }

                    BaseRequest cmdData = getCommandData(packet);
                    if (cmdData.getRepeatDataCount() > 0) {
                        ArrayList<HashMap<String, String>> buddyList = cmdData.getRepeatDatas();
                        names = new ArrayList<>(buddyList.size());
                        for (int i = 0; i < buddyList.size(); i++) {
                            HashMap<String, String> buddy = buddyList.get(i);
                            String id = buddy.get("ID");
                            String cmn = buddy.get("CMN");
                            String name = PacketUtil.packetDecoding(buddy.get("NAME"));
                            String isBuddy = buddy.get("IS_BUDDY");
                            String upimpiName = PacketUtil.packetDecoding(buddy.get("PIMS_NAME"));
                            String flag = buddy.get("BUDDY_FLAG");
                            String status = buddy.get("STATUS");
                            String[] acc = new String[]{id, cmn, name, isBuddy, upimpiName, flag, status};
                            names.add(acc);
                        }
                    }

                    listener.onRecvQBHL(packet.getErrorCode(), receiveData, names);
                }
            }
            return true;
        }

        callbackMapManager.removeCallback(tId);
        listener.onRecvQBHL(packet.getErrorCode(), receiveData, null);
        return false;
    }

    /**
     * Handles the chunked QBST buddy-status reply, with header 4 giving the encoding used to join
     * the chunks. Once complete, repeat entries go through parsingQBST, and the cache fields,
     * including the split CRCM_INFO, become a CacheInfo. On error the callback is removed and the
     * listener gets nulls.
     */
    public boolean receiveQBST(Packet packet) {
        if (isNullListenerOrPacket("receiveQBST", packet)) return false;
        if (chunkBuffer == null) {
            chunkBuffer = new NetDataBufferManager();
        }

        PendingRequest request = packet.getCallbackMethod();
        String receiveData = request.getStringCallbackParameter("RECEIVE_DATA");
        ArrayList<Buddy> buddys = null;
        CacheInfo cacheInfo = null;
        int tId = packet.getTransactionID();
        int errorCode = packet.getErrorCode();
        if (errorCode == 100) {
            int mi_cnt = packet.getHeaderInt(2, -1);
            int idx = packet.getHeaderInt(3, -1);
            String encoding = packet.getHeader(4);
            if (tId > 0 && mi_cnt > 0 && idx > 0) {
                chunkBuffer.add(tId, packet.getBodyAllByte(), mi_cnt, idx);
                if (mi_cnt == 1 && idx == 1 || chunkBuffer.isCompleted(tId)) {
                    try {
                        callbackMapManager.removeCallback(tId);
                        byte[] body = chunkBuffer.detachByte(tId, encoding);
                        if (body.length > 0) {
                            packet.parsingIncomingBody(body);
                        }
                    } catch (UnsupportedEncodingException e) {
                        if (LogConfig.LOG_ENABLE) {
                            AppLogger.e("DPNH.receiveQBST", e);
                        }
                    }

                    BaseRequest cmdData = getCommandData(packet);
                    String groupCache = cmdData.getData("GROUP_CACHE");
                    String buddyCache = cmdData.getData("BUDDY_CACHE");
                    String profiCache = cmdData.getData("MVOIP_CACHE");
                    String crcmInfo = cmdData.getData("CRCM_INFO");
                    String actiCache = cmdData.getData("ACTI_CACHE");
                    String profCache = cmdData.getData("PROF_CACHE");
                    String buddyEmoticon = cmdData.getData("EMOT_CACHE");
                    String alarm = cmdData.getData("TREE_ALARM_CACHE");
                    String tree = cmdData.getData("TREE_MSG_CACHE");
                    long myUcrtCache = -1;
                    QbstResult qbstResult = parsingQBST(cmdData.getRepeatDatas());
                    if (qbstResult != null) {
                        buddys = qbstResult.buddyList;
                        myUcrtCache = qbstResult.myUcrtCache;
                    } else {
                        buddys = new ArrayList<Buddy>();
                        myUcrtCache = -1;
                    }

                    String crcm = null;
                    boolean renewYN = false;
                    // CRCM_INFO has the form "value|flag", so "7|Y" gives crcm "7" and renewYN
                    // true. With fewer than two parts crcm stays null and renewYN false. The pipe
                    // is escaped because split takes a regular expression.
                    String[] crcmArr = (crcmInfo != null) ? crcmInfo.split("\\|") : null;
                    if (crcmArr != null && crcmArr.length >= 2) {
                        crcm = crcmArr[0];
                        renewYN = NumberUtils.toBooleanYN(crcmArr[1], false);
                    }

                    cacheInfo = new CacheInfo();
                    cacheInfo.setQbstStrCaches(groupCache, buddyCache, profiCache, crcm, actiCache, profCache, buddyEmoticon);
                    // parsingQBST always returns an object, so the own UCRT value, possibly -1, is
                    // set here.
                    if (qbstResult != null) cacheInfo.setUcrtCache(myUcrtCache);
                    cacheInfo.setStrTreeCaches("QBST", alarm, tree);

                    listener.onRecvQBST(packet.getErrorCode(), receiveData, cacheInfo, renewYN, buddys);
                    return true;
                }
            }
        } else {
            callbackMapManager.removeCallback(tId);
            listener.onRecvQBST(packet.getErrorCode(), receiveData, null, false, null);
            return false;
        }
        // Reached only while chunks are still missing or a chunk was ignored.
        return true;
    }

    public boolean receiveQCLL(Packet packet) {
        return false;
    }

    /**
     * Handles RCHT pushes. Only the MMSG type at header position 2 is handled, through
     * receiveRCHT_MMSG, which itself returns false, so every path here returns false.
     */
    public boolean receiveRCHT(Packet packet) {
        if (isNullListenerOrPacket("receiveSCHT_BODY", packet)) return false;
        if (packet.getErrorCode() == 100) {
            if (packet.getHeaderCount() > 1 && packet.getHeader(2).equals("MMSG")) {
                return receiveRCHT_MMSG(packet);
            }
        }
        return false;
    }

    /**
     * Handles the chunked SCHT BDY2 chat-history reply. Here header position 4 is the chunk total
     * and 3 the index. Once complete, each repeat entry becomes a chat line. On error the callback
     * is removed and the chat listener gets null.
     */
    public boolean receiveSCHT_BDY2(Packet packet) {

        if (isNullListenerOrPacket("receiveSCHT_BDY2", packet)) {
            return false;
        }

        if (chunkBuffer == null) {
            chunkBuffer = new NetDataBufferManager();
        }

        PendingRequest request = packet.getCallbackMethod();
        String callbackData = request.getStringCallbackParameter("RECEIVE_DATA");
        int txId = packet.getTransactionID();
        int errorCode = packet.getErrorCode();

        if (errorCode == 100) {
            int mi_cnt = packet.getHeaderInt(4, -1);
            int idx = packet.getHeaderInt(3, -1);
            if (txId > 0 && mi_cnt > 0 && idx > 0) {
                chunkBuffer.add(txId, packet.getBodyAllByte(), mi_cnt, idx);
                if (mi_cnt == 1 && idx == 1 || chunkBuffer.isCompleted(txId)) {
                    try {
                        callbackMapManager.removeCallback(txId);
                        // The joined bytes are read twice, once parsed into the packet and once
                        // set as its body data, both before remove(txId) discards them.
                        packet.parsingIncomingBody(chunkBuffer.getByte(txId));
                    } catch (UnsupportedEncodingException e) {
                        if (LogConfig.LOG_ENABLE) {
                            AppLogger.e("DPNH.receiveSCHT_BDY2", e);
                        }
                    }

                    packet.setBodyData(chunkBuffer.getByte(txId));
                    chunkBuffer.remove(txId);

                    String[] to;
                    ArrayList<BrariNorChat> chats = new ArrayList<>();
                    BaseRequest cmdData = getCommandData(packet);

                    String resultStr = cmdData.getData("RESULT_CODE");
                    // RESULT_CODE defaults to 100 when absent, and entries are read only when it
                    // is 100.
                    int rsltCode = NumberUtils.toInteger(resultStr, 100);

                    if (rsltCode == 100) {
                        ArrayList<HashMap<String, String>> repeatDatas = cmdData.getRepeatDatas();
                        for (HashMap<String, String> map : repeatDatas) {
                            String list_room_id = map.get("ROOM_ID");
                            String seqStr = map.get("LINE_SEQ");
                            String timeStampStr = map.get("CHAT_TIME");
                            long seq = NumberUtils.toLong(seqStr, -1L);
                            long chatTimeUTC = NumberUtils.toLong(timeStampStr, -1L);
                            String chatTime = DateUtil.convertUTC2LocalTime(chatTimeUTC * 1000);
                            String from = map.get("FROM");
                            // The recipient list is FROM plus TO, joined by ';', with the own ID
                            // removed (first occurrence) and the rest rejoined. FROM "a" and TO
                            // "me;b" give toStr "a;me;b" and list_to_str "a;b"; the raw toStr is
                            // passed as well.
                            String toStr = from + ";" + map.get("TO");
                            to = StringUtil.isNullOrBlank(toStr) ? null : toStr.split(";");
                            ArrayList<String> list_to = new ArrayList(Arrays.asList(to));
                            String myID = "";
                            LoginPreference loginPrefs = LoginPreference.getInstance(context);
                            BrariNorUser user = loginPrefs.getLoginInfo(context);
                            if (user != null) myID = user.mLoginID;
                            list_to.remove(myID);
                            StringBuilder toStrBuff = new StringBuilder();
                            for (int i = 0; i < list_to.size(); i++) {
                                if (i == list_to.size() - 1) toStrBuff.append(list_to.get(i));
                                else {
                                    toStrBuff.append(list_to.get(i));
                                    toStrBuff.append(";");
                                }
                            }
                            String list_to_str = toStrBuff.toString();
                            String code = map.get("COMMAND");
                            String subcode = map.get("TYPE");
                            String secretid = map.get("SUB_TYPE");
                            String mutableCookie = map.get("POC");
                            String name = "";
                            // FROM must be present, since equals is called on it. Name lookup
                            // follows the same order as RCHT: own login name, then BuddyManager,
                            // then NonBuddyManager, then the raw ID.
                            if (from.equals(myID)) {
                                if (user != null) name = user.mName;
                            } else {
                                String fromBuddyID = from;
                                BuddyManager buddyManager = BuddyManager.getInstance(context);
                                BaseBuddy buddy = buddyManager.getBuddyByID(fromBuddyID);
                                if (buddy != null) {
                                    name = buddy.name;
                                } else {
                                    NonBuddyManager nonBuddyManager = NonBuddyManager.getInstance(context);
                                    name = nonBuddyManager.getName(fromBuddyID);
                                    if (name == null || "".equals(name)) {
                                        name = fromBuddyID;
                                    }
                                }
                            }

                            String messageBody = null;
                            // Single-letter codes are widened: J becomes JOIN with the enter text,
                            // and Q becomes QUIT with sub-code QUIT and the exit text. W becomes
                            // WHSP and M becomes MESG, both taking MESSAGE. Any other code keeps
                            // its letter and a null body.
                            if (code.equals("J")) {
                                messageBody = IntentFactory.builderOf(name).append( context.getString(R.string.note_enter_chat_room)).toString();
                                code = "JOIN";
                            } else if (code.equals("Q")) {
                                messageBody = IntentFactory.builderOf(name).append( context.getString(R.string.note_exit_chat_room)).toString();
                                code = "QUIT";
                                subcode = "QUIT";
                            } else if (code.equals("W")) {
                                messageBody = map.get("MESSAGE");
                                code = "WHSP";
                            } else if (code.equals("M")) {
                                messageBody = map.get("MESSAGE");
                                code = "MESG";
                            }

                            // ENC_YN is a Y/N flag, false when absent, that marks the chat as
                            // secret.
                            String enc = map.get("ENC_YN");
                            boolean isSecretMsg = NumberUtils.toBooleanYN(enc, false);

                            BrariNorChat chat = new BrariNorChat(list_room_id, seq, chatTime, from, list_to_str, toStr, code, subcode,
                                    secretid, mutableCookie, messageBody, isSecretMsg, chatTimeUTC);
                            chats.add(chat);
                        }
                    }

                    // The packet code is 100 at this point. The listener therefore gets 100 when
                    // RESULT_CODE is 100 or absent; otherwise it gets the RESULT_CODE value and an
                    // empty list.
                    if (packet.getErrorCode() != 100 || rsltCode == 100) {
                        chatListener.onRecvSCHT_BDY2(packet.getErrorCode(), callbackData, chats);
                    } else {
                        chatListener.onRecvSCHT_BDY2(rsltCode, callbackData, chats);
                    }

                    return true;
                }
            }
            return true;
        }

        callbackMapManager.removeCallback(txId);
        chatListener.onRecvSCHT_BDY2(packet.getErrorCode(), callbackData, null);
        return false;
    }

    /**
     * Reports the SCHT LIST room list, which arrives unsplit. Each repeat entry becomes a room. A
     * RESULT_CODE other than 100 replaces the code given to the listener. Packet errors set
     * rsltCode to 100, so the listener gets the packet code with an empty list. False is returned.
     */
    public boolean receiveSCHT_LIST(Packet packet) {

        int rsltCode;
        if (isNullListenerOrPacket("receiveSCHT_LIST", packet)) {
            return false;
        }

        PendingRequest request = packet.getCallbackMethod();
        String callbackData = request.getStringCallbackParameter("RECEIVE_DATA");
        ArrayList<BrariNorMessageRoom> rooms = new ArrayList<BrariNorMessageRoom>();

        if (packet.getErrorCode() == 100) {
            BaseRequest cmdData = getCommandData(packet);
            String rresultStr = cmdData.getData("RESULT_CODE");
            rsltCode = NumberUtils.toInteger(rresultStr, 100);

            ArrayList<HashMap<String, String>> repeatDatas = cmdData.getRepeatDatas();
            for (HashMap<String, String> map : repeatDatas) {
                String roomId = map.get("ROOM_ID");
                String updateTimeStampStr = map.get("ROOM_UPDATE_TIMESTAMP");
                String seqStr = map.get("LAST_LINE_SEQ");
                long updateTimeStamp = NumberUtils.toLong(updateTimeStampStr, -1L);
                long lastSequence = NumberUtils.toLong(seqStr, -1L);
                String refListStr = map.get("REF_LIST");
                String[] refList = StringUtil.isNullOrBlank(refListStr) ? null : refListStr.split(";");
                String lastUser = map.get("LAST_USER");
                // OPEN_YN feeds isOpenRoom and GROUP_YN feeds isLockRoom, both Y/N with default
                // false. REF_LIST and ALL_REF_LIST are split on ';' or left null when blank.
                String isGroup = map.get("OPEN_YN");
                String isSecret = map.get("GROUP_YN");
                String allRefListStr = map.get("ALL_REF_LIST");
                String poc = map.get("POC");

                String[] allRefList = StringUtil.isNullOrBlank(allRefListStr) ? null : allRefListStr.split(";");
                boolean isOpenRoom = NumberUtils.toBooleanYN(isGroup, false);
                boolean isLockRoom = NumberUtils.toBooleanYN(isSecret, false);
                BrariNorMessageRoom room =
                        new BrariNorMessageRoom(roomId, updateTimeStamp, lastSequence,
                                refList, lastUser, isOpenRoom, isLockRoom, allRefList, poc);
                rooms.add(room);
            }
        } else {
            rsltCode = 100;
        }

        if (packet.getErrorCode() != 100 || rsltCode == 100) {
            chatListener.onRecvSCHT_LIST(packet.getErrorCode(), callbackData, rooms);
        } else {
            chatListener.onRecvSCHT_LIST(rsltCode, callbackData, rooms);
        }

        return false;
    }

    /**
     * Reports the result of a SCHT MMSG send. MSG_ID and ROOM_ID come from the request, and the
     * room is replaced by the reply's ROOM_ID on success. False is returned.
     */
    public boolean receiveSCHT_MMSG(Packet packet) {
        if (isNullListenerOrPacket("receiveSCHT_MMSG", packet)) {
            return false;
        }

        PendingRequest request = packet.getCallbackMethod();
        String receiveData = null;
        long msgID = -1;
        String roomId = null;
        String refListStr;
        String[] refList = null;
        String timeStampStr;
        long timeStamp = -1;
        String seqStr;
        long seq = -1;
        if (request != null) {
            receiveData = request.getStringCallbackParameter("RECEIVE_DATA");
            msgID = NumberUtils.toLong(request.getStringCallbackParameter("MSG_ID"), -1);
            roomId = request.getStringCallbackParameter("ROOM_ID");
        }

        if (packet.getErrorCode() == 100) {
            BaseRequest cmdData = getCommandData(packet);
            roomId = cmdData.getData("ROOM_ID");
            seqStr = cmdData.getData("LINE_SEQ");
            seq = NumberUtils.toLong(seqStr, -1L);
            timeStampStr = cmdData.getData("TIMESTAMP");
            timeStamp = NumberUtils.toLong(timeStampStr, -1L);
            NumberUtils.toInteger(cmdData.getData("COUNT"), -1);
            refListStr = cmdData.getData("ID_LIST");  // 응답에 ID_LIST가 없으므로 확장 예외처리
            // When the reply has no ID_LIST, the request's REF_LIST is used; this fallback needs
            // the PendingRequest, which is not null-checked here.
            if (StringUtil.isNullOrBlank(refListStr)) {
                refListStr = request.getStringCallbackParameter("REF_LIST");
            }

            refList = StringUtil.isNullOrBlank(refListStr) ? null : refListStr.split(";");
        }

        chatListener.onRecvSCHT_MMSG(packet.getErrorCode(), receiveData, roomId, seq, timeStamp, refList, msgID);

        return false;
    }

    /**
     * Dispatches a SCOV packet by the type at header position 4 to the MESG, ALRM, INVT, QUIT or
     * INFO handler, each of which repeats the guard. Non-100 codes, short headers and other types
     * return false.
     */
    public boolean receiveSCOV(Packet packet) {
        if (isNullListenerOrPacket("receiveSCOV_BODY", packet)) {
            return false;
        }

        if (packet.getErrorCode() == 100) {
            if (packet.getHeaderCount() > 3) {
                String type = packet.getHeader(4);

                if (type.equals("MESG")) {
                    return receiveSCOV_MESG(packet);
                } else if (type.equals("ALRM")) {
                    return receiveSCOV_ALRM(packet);
                } else if (type.equals("INVT")) {
                    return receiveSCOV_INVT(packet);
                } else if (type.equals("QUIT")) {
                    return receiveSCOV_QUIT(packet);
                } else if (type.equals("INFO")) {
                    return receiveSCOV_INFO(packet);
                }
            }
        }

        return false;
    }

    /**
     * Reports a SCOV ALRM. On error the listener gets the request's room, nulls and true. On
     * success a message is built from SUB_CMD, ROOM_ID, SENDER, SENDER_CMN and the parsed header
     * only, with no text or content. The last argument is true when the packet carries a positive
     * transaction ID.
     */
    public boolean receiveSCOV_ALRM(Packet packet) {
        if (isNullListenerOrPacket("receiveSCOV_ALRM", packet)) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.e("[DPNetHandler][receiveSCOV_ALRM]", "packet is null");
            }
            return false;
        }

        PendingRequest request = packet.getCallbackMethod();
        String callbackData = null;
        String roomId = null;
        if (request != null) {
            callbackData = request.getStringCallbackParameter("RECEIVE_DATA");
            roomId = request.getStringCallbackParameter("ROOM_ID");
        }

        SCOVHeader header = null;
        if (packet.getErrorCode() != 100) {
            listener.onRecvSCOV_ALRM(packet.getErrorCode(), callbackData, roomId, null, null, true);
            return false;
        }

        BaseRequest cmdData = getCommandData(packet);
        String cmn = cmdData.getData("SENDER_CMN");
        String sender = cmdData.getData("SENDER");
        String resultCode = cmdData.getData("SCOV_RESULT_CODE");
        String type = cmdData.getData("SUB_CMD");
        roomId = cmdData.getData("ROOM_ID");
        String body = packet.getBodyAll();

        // parsingSCOV always returns three slots, so the header is built whenever the body is
        // non-null, possibly from the whole body.
        String[] parseData = parsingSCOV(body);
        if (parseData != null && parseData.length > 0) {
            header = new SCOVHeader(parseData[0]);
        }

        BrariNorMsg message = new BrariNorMsg(type, roomId, sender, cmn, header, null, null, false);
        listener.onRecvSCOV_ALRM(packet.getErrorCode(), callbackData, roomId, message, resultCode, packet.getTransactionID() > 0);

        return true;
    }

    /**
     * Reports a SCOV INFO in the same way as receiveSCOV_ALRM; the SENDER field is held in a
     * variable named nate.
     */
    public boolean receiveSCOV_INFO(Packet packet) {

        if (isNullListenerOrPacket("receiveSCOV_INFO", packet)) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.e("[DPNetHandler][receiveSCOV_INFO]", "packet is null");
            }
            return false;
        }

        PendingRequest request = packet.getCallbackMethod();
        String callbackData = null;
        String roomId = null;
        if (request != null) {
            callbackData = request.getStringCallbackParameter("RECEIVE_DATA");
            roomId = request.getStringCallbackParameter("ROOM_ID");
        }

        SCOVHeader header = null;
        if (packet.getErrorCode() != 100) {
            listener.onRecvSCOV_INFO(packet.getErrorCode(), callbackData, roomId, null, null, true);
            return false;
        }

        BaseRequest cmdData = getCommandData(packet);
        String cmn = cmdData.getData("SENDER_CMN");
        String nate = cmdData.getData("SENDER");
        String resultCode = cmdData.getData("SCOV_RESULT_CODE");
        String type = cmdData.getData("SUB_CMD");
        roomId = cmdData.getData("ROOM_ID");
        String body = packet.getBodyAll();

        String[] parseData = parsingSCOV(body);
        if (parseData != null && parseData.length > 0) {
            header = new SCOVHeader(parseData[0]);
        }

        BrariNorMsg message = new BrariNorMsg(type, roomId, nate, cmn, header, null, null, false);
        listener.onRecvSCOV_INFO(packet.getErrorCode(), callbackData, roomId, message, resultCode, packet.getTransactionID() > 0);

        return true;
    }

    /**
     * Reports a SCOV INVT in the same way as receiveSCOV_ALRM, through onRecvSCOV_INVT.
     */
    public boolean receiveSCOV_INVT(Packet packet) {
        if (isNullListenerOrPacket("receiveSCOV_INVT", packet)) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.e("[DPNetHandler][receiveSCOV_INVT]", "packet is null");
            }
            return false;
        }

        PendingRequest request = packet.getCallbackMethod();
        String callbackData = null;
        String roomId = null;
        if (request != null) {
            callbackData = request.getStringCallbackParameter("RECEIVE_DATA");
            roomId = request.getStringCallbackParameter("ROOM_ID");
        }

        SCOVHeader header = null;
        if (packet.getErrorCode() != 100) {
            listener.onRecvSCOV_INVT(packet.getErrorCode(), callbackData, roomId, null, null, true);
            return false;
        }

        BaseRequest cmdData = getCommandData(packet);
        String cmn = cmdData.getData("SENDER_CMN");
        String sender = cmdData.getData("SENDER");
        roomId = cmdData.getData("ROOM_ID");

        String resultCode = cmdData.getData("SCOV_RESULT_CODE");
        String type = cmdData.getData("SUB_CMD");
        String body = packet.getBodyAll();

        String[] parseData = parsingSCOV(body);
        if (parseData != null && parseData.length > 0) {
            header = new SCOVHeader(parseData[0]);
        }

        BrariNorMsg message = new BrariNorMsg(type, roomId, sender, cmn, header, null, null, false);
        listener.onRecvSCOV_INVT(packet.getErrorCode(), callbackData, roomId, message, resultCode, packet.getTransactionID() > 0);

        return true;
    }

    /**
     * Reports a SCOV MESG. On success the header, decoded message text and content are taken from
     * the body. A message with transaction ID 0 in a secret room is also decrypted. On error the
     * listener gets the request's room, nulls and true.
     */
    public boolean receiveSCOV_MESG(Packet packet) {
        if (isNullListenerOrPacket("receiveSCOV_MESG", packet)) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.e("[DPNetHandler][receiveSCOV_MESG]", "packet is null");
            }
            return false;
        }

        PendingRequest request = packet.getCallbackMethod();
        String callbackData = null;
        String roomId = null;
        if (request != null) {
            callbackData = request.getStringCallbackParameter("RECEIVE_DATA");
            roomId = request.getStringCallbackParameter("ROOM_ID");
        }

        if (packet.getErrorCode() != 100) {
            listener.onRecvSCOV_MESG(packet.getErrorCode(), callbackData, roomId, null, null, true);
            return false;
        }

        BaseRequest cmdData = getCommandData(packet);
        String cmn = cmdData.getData("SENDER_CMN");
        String sender = cmdData.getData("SENDER");
        String resultCode = cmdData.getData("SCOV_RESULT_CODE");
        String type = cmdData.getData("SUB_CMD");
        roomId = cmdData.getData("ROOM_ID");
        String body = packet.getBodyAll();
        SCOVHeader header = null;
        String message = null;
        String content = null;

        boolean secretEnable = false;
        String[] parseData = parsingSCOV(body);
        if (parseData != null) {
            if (parseData != null && parseData.length > 0) {
                header = new SCOVHeader(parseData[0]);
            }

            // Message text is the second body part and is decoded; content is the raw third part,
            // kept only when the header declares a content type.
            if (parseData.length > 1) {
                message = PacketUtil.packetDecoding(parseData[1]);
            }

            if (parseData.length > 2) {
                if (header != null && header.contentType != null) {
                    content = parseData[2];
                }
            }

            // A room's event key from the header, when present, updates the room secret before
            // decryption. decryptMsg's map holds TRUE when decryption could not be done:
            // secretEnable is then set and the text stays as received. Otherwise the FALSE entry
            // supplies the decrypted message and content.
            if (packet.getTransactionID() == 0 && MsgUtil.isSecretRoom(roomId)) {
                String eventKey = (header != null) ? header.getEventKey() : null;
                if (!StringUtil.isNullOrBlank(eventKey)) {
                    MsgRoomManager.getInstance(context).updateRoomSecret(roomId, eventKey);
                }

                HashMap<Boolean, String[]> result = MsgRoomManager.getInstance(context).decryptMsg(roomId, message, content);
                if (result.containsKey(Boolean.TRUE)) {
                    secretEnable = true;
                } else {
                    message = result.get(Boolean.FALSE)[0];
                    content = result.get(Boolean.FALSE)[1];
                }
            }
        }

        BrariNorMsg msg = new BrariNorMsg(type, roomId, sender, cmn, header, content, message, secretEnable);
        listener.onRecvSCOV_MESG(packet.getErrorCode(), callbackData, roomId, msg, resultCode, packet.getTransactionID() > 0);

        return true;
    }

    /**
     * Reports a SCOV QUIT. On success a message with header only is built, as in receiveSCOV_ALRM;
     * on error the listener gets the request's room, nulls and true.
     */
    public boolean receiveSCOV_QUIT(Packet packet) {

        if (isNullListenerOrPacket("receiveSCOV_QUIT", packet))
        {
            return false;
        }

        PendingRequest request = packet.getCallbackMethod();
        String callbackData = null;
        String roomId = null;
        if (request != null)
        {
            callbackData = request.getStringCallbackParameter("RECEIVE_DATA");
            roomId = request.getStringCallbackParameter("ROOM_ID");
        }

        BrariNorMsg message = null;
        SCOVHeader header = null;
        if (packet.getErrorCode() == 100)
        {
            BaseRequest cmdData = getCommandData(packet);

            String cmn = cmdData.getData("SENDER_CMN");
            String sender = cmdData.getData("SENDER");
            roomId = cmdData.getData("ROOM_ID");

            String resultCode = cmdData.getData("SCOV_RESULT_CODE");
            String type = cmdData.getData("SUB_CMD");
            String body = packet.getBodyAll();

            String[] parseData = parsingSCOV(body);
            if (parseData != null && parseData.length > 0)
            {
                header = new SCOVHeader(parseData[0]);
            }

            message = new BrariNorMsg(type, roomId, sender, cmn, header, null, null, false);
            listener.onRecvSCOV_QUIT(packet.getErrorCode(), callbackData, roomId, message, resultCode, packet.getTransactionID() > 0);
        }
        else
        {
            listener.onRecvSCOV_QUIT(packet.getErrorCode(), callbackData, roomId, null, null, true);
            return false;
        }

        return true;
    }

    /**
     * Handles the chunked SPLT reply, with BY carried over from the request. Once complete, only
     * the UCRT sub-command is handled, through receiveSPLT_UCRT; other sub-commands return true
     * with no callback. On error the callback is removed and onRecvSPLT_UCRT gets the code and a
     * null list.
     */
    public boolean receiveSPLT(Packet packet) {

        if (isNullListenerOrPacket("receiveSPLT", packet)) {
            return false;
        }

        if (chunkBuffer == null) {
            chunkBuffer = new NetDataBufferManager();
        }

        int txId = packet.getTransactionID();
        String ui = null;

        PendingRequest request = packet.getCallbackMethod();
        if (request != null) {
            ui = request.getStringCallbackParameter("BY");
        }

        int errorCode = packet.getErrorCode();
        if (errorCode == 100) {
            int mi_cnt = packet.getHeaderInt(2, -1);
            int idx = packet.getHeaderInt(3, -1);
            String encoding = packet.getHeader(4);
            if (txId > 0 && mi_cnt > 0 && idx > 0) {
                chunkBuffer.add(txId, packet.getBodyAllByte(), mi_cnt, idx);
                // Returns early while chunks are missing; a 1-of-1 reply goes straight on to
                // parsing.
                if (mi_cnt != 1 || idx != 1) {
                    if (!chunkBuffer.isCompleted(txId))
                    {
                        return true;
                    }
                }

                try {
                    callbackMapManager.removeCallback(txId);
                    // The joined bytes are taken with the encoding from header position 4; an
                    // empty result leaves the packet unparsed.
                    byte[] body = chunkBuffer.detachByte(txId, encoding);
                    if (body.length > 0) {
                        packet.parsingIncomingBody(body);
                    }
                } catch (UnsupportedEncodingException e) {
                    if (LogConfig.LOG_ENABLE) {
                        AppLogger.e("DPNH.receiveSPLT", e);
                    }
                }

                BaseRequest cmdData = getCommandData(packet);
                String subcode = cmdData.getData("SUB_CMD");

                if ("UCRT".equals(subcode)) {
                    return receiveSPLT_UCRT(cmdData, ui);
                }

            }
        } else {
            callbackMapManager.removeCallback(txId);
            listener.onRecvSPLT_UCRT(packet.getErrorCode(), null, ui);
            return false;
        }

        return true;
    }

    /**
     * Reports a STAT reply code with the request's RECEIVE_DATA; a missing PendingRequest gives
     * null. True is returned whenever the guard passes.
     */
    public boolean receiveSTAT(Packet packet) {

        if (isNullListenerOrPacket("receiveSTAT", packet))
        {
            AppLogger.e("[DPNetHandler][receiveSTAT]", "packet is null");
            return false;
        }

        String callbackData = null;
        PendingRequest request = packet.getCallbackMethod();
        if (request != null)
        {
            callbackData = request.getStringCallbackParameter("RECEIVE_DATA");
        }

        chatListener.onRecvSTAT(packet.getErrorCode(), callbackData);

        return true;
    }

    /**
     * Dispatches a TREE push on its EVENT field. The seven message events go to treeListener when
     * it is set. All other events go to treeCallbacks.eventListener only when treeCallbacks is
     * set, and unknown events are ignored. True is returned whenever the guard passes.
     */
    public boolean receiveTREE(Packet packet) {
        if (isNullListenerOrPacket("receiveTREE", packet)) {
            return false;
        }

        BaseRequest cmdData = getCommandData(packet);
        if ("WTME".equals(cmdData.getData("EVENT"))) {
            if (treeListener != null) {
                treeListener.receiveTREE_WTME(packet, cmdData);
            }
        } else if ("JIMO".equals(cmdData.getData("EVENT"))) {
            if (treeListener != null) {
                treeListener.receiveTREE_JIMO(packet, cmdData);
            }
        } else if ("QTMO".equals(cmdData.getData("EVENT"))) {
            if (treeListener != null) {
                treeListener.receiveTREE_QTMO(packet, cmdData);
            }
        } else if ("PNME".equals(cmdData.getData("EVENT"))) {
            if (treeListener != null) {
                treeListener.receiveTREE_PNME(packet, cmdData);
            }
        } else if ("BMME".equals(cmdData.getData("EVENT"))) {
            if (treeListener != null) {
                treeListener.receiveTREE_BMME(packet, cmdData);
            }
        } else if ("DEME".equals(cmdData.getData("EVENT"))) {
            if (treeListener != null) {
                treeListener.receiveTREE_DEME(packet, cmdData);
            }
        } else if ("RDME".equals(cmdData.getData("EVENT"))) {
            if (treeListener != null) {
                treeListener.receiveTREE_RDME(packet, cmdData);
            }
        } else if (treeCallbacks != null) {
            // CACH passes five cache values, each -1 when missing or not numeric.
            if ("CACH".equals(cmdData.getData("EVENT"))) {
                String treeId = cmdData.getData("TREE_ID");
                long profileCache = NumberUtils.toLong(cmdData.getData("PROFILE_CACHE"), -1L);
                long belongCache = NumberUtils.toLong(cmdData.getData("BELONG_CACHE"), -1L);
                long deptCache = NumberUtils.toLong(cmdData.getData("DEPT_CACHE"), -1L);
                long positionCache = NumberUtils.toLong(cmdData.getData("POSITION_CACHE"), -1L);
                long alarmCache = NumberUtils.toLong(cmdData.getData("ALARM_CACHE"), -1L);
                treeCallbacks.eventListener.onRecvTREE_CACH(treeId, profileCache, belongCache, deptCache, positionCache, alarmCache);
            } else {
                EllaVioEventListener eventListener = treeCallbacks.eventListener;
                // For the remaining events, names are decoded, cache and image values default to
                // -1, and TREE_CLOSE_DATE and TREE_ACTION default to 0. TREE_AUTH_INVITE defaults
                // to 1.
                if ("CRTR".equals(cmdData.getData("EVENT"))) {
                    eventListener.onRecvTREE_CRTR(cmdData.getData("TREE_ID"),
                            PacketUtil.packetDecoding(cmdData.getData("TREE_NAME")));
                } else if ("INVT".equals(cmdData.getData("EVENT"))) {
                    String treeId = cmdData.getData("TREE_ID");
                    String treeName = PacketUtil.packetDecoding(cmdData.getData("TREE_NAME"));
                    String senderCmn = cmdData.getData("SENDER_CMN");
                    String senderName = PacketUtil.packetDecoding(cmdData.getData("SENDER_NAME"));
                    long alarmCache = NumberUtils.toLong(cmdData.getData("ALARM_CACHE"), -1L);
                    eventListener.onRecvTREE_INVT(treeId, treeName, senderCmn, senderName, alarmCache);
                } else if ("CNCL".equals(cmdData.getData("EVENT"))) {
                    eventListener.onRecvTREE_CNCL(cmdData.getData("TREE_ID"));
                } else if ("ACCP".equals(cmdData.getData("EVENT"))) {
                    eventListener.onRecvTREE_ACCP(cmdData.getData("TREE_ID"));
                } else if ("REFU".equals(cmdData.getData("EVENT"))) {
                    eventListener.onRecvTREE_REFU(cmdData.getData("TREE_ID"));
                } else if ("QUIT".equals(cmdData.getData("EVENT"))) {
                    eventListener.onRecvTREE_QUIT(cmdData.getData("TREE_ID"),
                            PacketUtil.packetDecoding(cmdData.getData("TREE_NAME")),
                            NumberUtils.toLong(cmdData.getData("ALARM_CACHE"), -1L));
                } else if ("CWTR".equals(cmdData.getData("EVENT"))) {
                    eventListener.onRecvTREE_CWTR(cmdData.getData("TREE_ID"),
                            NumberUtils.toLong(cmdData.getData("TREE_CLOSE_DATE"), 0L));
                } else if ("CCTR".equals(cmdData.getData("EVENT"))) {
                    eventListener.onRecvTREE_CCTR(cmdData.getData("TREE_ID"));
                } else if ("CLTR".equals(cmdData.getData("EVENT"))) {
                    eventListener.onRecvTREE_CLTR(cmdData.getData("TREE_ID"),
                            PacketUtil.packetDecoding(cmdData.getData("TREE_NAME")));
                } else if ("MDAD".equals(cmdData.getData("EVENT"))) {
                    eventListener.onRecvTREE_MDAD(cmdData.getData("TREE_ID"), cmdData.getData("BEFORE_CMN"),
                            cmdData.getData("AFTER_CMN"));
                } else if ("BMTR".equals(cmdData.getData("EVENT"))) {
                    eventListener.onRecvTREE_BMTR(cmdData.getData("TREE_ID"),
                            NumberUtils.toInteger(cmdData.getData("TREE_ACTION"), 0));
                } else if ("NOTI".equals(cmdData.getData("EVENT"))) {
                    eventListener.onRecvTREE_NOTI(cmdData.getData("TREE_ID"),
                            NumberUtils.toInteger(cmdData.getData("TREE_ACTION"), 0));
                } else if ("RNTR".equals(cmdData.getData("EVENT"))) {
                    eventListener.onRecvTREE_RNTR(cmdData.getData("TREE_ID"),
                            PacketUtil.packetDecoding(cmdData.getData("TREE_NAME")),
                            NumberUtils.toLong(cmdData.getData("ALARM_CACHE"), -1L));
                } else if ("ICCH".equals(cmdData.getData("EVENT"))) {
                    eventListener.onRecvTREE_ICCH(cmdData.getData("TREE_ID"),
                            NumberUtils.toLong(cmdData.getData("IMAGE_CACHE"), -1L));
                } else if ("AICH".equals(cmdData.getData("EVENT"))) {
                    eventListener.onRecvTREE_AICH(cmdData.getData("TREE_ID"),
                            NumberUtils.toInteger(cmdData.getData("TREE_AUTH_INVITE"), 1));
                } else if ("CLMO".equals(cmdData.getData("EVENT"))) {
                    eventListener.onRecvTREE_CLMO(cmdData.getData("TREE_ID"), cmdData.getData("MOIM_ID"));
                } else if ("CRMO".equals(cmdData.getData("EVENT"))) {
                    eventListener.onRecvTREE_CRMO(cmdData.getData("TREE_ID"), cmdData.getData("MOIM_ID"));
                } else if ("RNMO".equals(cmdData.getData("EVENT"))) {
                    eventListener.onRecvTREE_RNMO(cmdData.getData("TREE_ID"), cmdData.getData("MOIM_ID"),
                            PacketUtil.packetDecoding(cmdData.getData("MOIM_NAME")));
                } else if ("BMMO".equals(cmdData.getData("EVENT"))) {
                    eventListener.onRecvTREE_BMMO(cmdData.getData("TREE_ID"), cmdData.getData("MOIM_ID"),
                            NumberUtils.toInteger(cmdData.getData("TREE_ACTION"), 0));
                } else if ("MNCH".equals(cmdData.getData("EVENT"))) {
                    eventListener.onRecvTREE_MNCH(cmdData.getData("TREE_ID"), cmdData.getData("MOIM_ID"),
                            NumberUtils.toInteger(cmdData.getData("TREE_ACTION"), 0));
                }
            }
        }

        return true;
    }

    /**
     * Hands a WGET reply to wgetHandler. Only a null packet is rejected here; there is no listener
     * guard.
     */
    public boolean receiveWGET(Packet packet) {
        if (packet == null) return false;
        return wgetHandler.processWGETProtocol(packet);
    }

    /**
     * Sends a CBCT comment update for one ID; the reply goes to receiveCBCT. The comment is
     * packet-encoded into BUDDY_COMMENT, and subCmd travels as RECEIVE_DATA.
     */
    public boolean requestCBCT(String subCmd, String id, String message) {
        HashMap<String, String> map = new HashMap<>();
        map.put("RECEIVE_DATA", subCmd);
        map.put("ID", id);

        String encodedMessage = PacketUtil.packetEncoding(message);
        map.put("BUDDY_COMMENT", encodedMessage);

        PendingRequest request = new PendingRequest("receiveCBCT", this.getClass());
        request.setCommand("CBCT");
        request.addCallbackParameters(map);
        Packet packet = new CommandPacket("CBCT", map);
        packet.setCallbackMethod(request);
        return send(packet) > 0;
    }

    /**
     * Rejects a null or empty list and any list of more than 50 IDs without sending. The IDs are
     * joined with single spaces and the last space removed, so ["a","b"] becomes "a b", which is
     * sent as ID_LIST by the string overload.
     */
    public boolean requestCBDY(String subCmd, char type, String groupCache, ArrayList<String> ids, String message) {
        if (ids == null || ids.size() <= 0) return false;
        if (ids.size() > 50) {
            if (LogConfig.LOG_ENABLE)
                AppLogger.e("DPNH.requestCBDY", "idList is over(max:50)");
            return false;
        }

        StringBuilder idString = new StringBuilder();
        for (String id : ids) {
            idString.append(id);
            idString.append(" ");
        }
        idString.setLength(idString.length() - 1);

        return requestCBDY(subCmd, type, groupCache, idString.toString(), message);
    }

    /**
     * Sends a CGRP only when groupID is exactly "D"; groupID goes out as SUB_CMD and groupName as
     * GID. Any other value returns false without sending.
     */
    public boolean requestCGRP(String subCmd, String groupID, String groupName) {
        boolean success = false;
        if (!(groupID.equals("D"))) return success;

        HashMap<String, String> cmdParam = new HashMap<>();
        cmdParam.put("RECEIVE_DATA", subCmd);
        cmdParam.put("SUB_CMD", groupID);
        cmdParam.put("GID", groupName);

        PendingRequest request = new PendingRequest("receiveCGRP", this.getClass());
        request.setCommand("CGRP");
        request.addCallbackParameters(cmdParam);
        Packet packet = new CommandPacket("CGRP", cmdParam);
        packet.setCallbackMethod(request);
        success = (send(packet) > 0) ? true : false;

        return success;
    }

    /**
     * Sends a text CMSG by calling the full requestCMSG with content type "text".
     */
    public boolean requestCMSG(String receiveData, String refList, String body, String event, String cookie, long msgId) {
        return requestCMSG(receiveData, refList, body, event, cookie, msgId, "text");
    }

    /**
     * Sends a file CMSG whose MSG_HEADER is built by hand. It returns false without sending when
     * no login ID is stored. The header lines are title, from, ref, contenttype file, optional
     * event and cookie, rnoti, date and length, then a blank line and fileInfo followed by CRLF.
     */
    public boolean requestCMSGForFile(String receiveData, String refList, String title, String fileInfo, String msgData, String event, String cookie, long msgId) {
        BrariNorUser brariNorUser = LoginPreference.getInstance(context).getLoginInfo(context);
        if (brariNorUser == null || brariNorUser.mLoginID == null || brariNorUser.mLoginID.length() <= 0)
            return false;
        boolean success = false;
        HashMap<String, String> map = new HashMap<>();
        map.put("RECEIVE_DATA", receiveData);
        map.put("CONFIRM", "Y");
        map.put("RESPONSE_TYPE", "S");
        // REF_LIST gets spaces instead of semicolons, while the ref header line keeps the original
        // ';'-separated form.
        map.put("REF_LIST", refList.replaceAll(";", " "));
        map.put("MSG_TYPE", "IMSG");
        map.put("MSG_ID", String.valueOf(msgId));

        StringBuilder imsgHeaderStrBuilder = new StringBuilder();
        imsgHeaderStrBuilder.append("title:");
        imsgHeaderStrBuilder.append(title);
        imsgHeaderStrBuilder.append("\r\n");

        imsgHeaderStrBuilder.append("from:");
        imsgHeaderStrBuilder.append(brariNorUser.mLoginID);
        imsgHeaderStrBuilder.append("\r\n");
        imsgHeaderStrBuilder.append("ref:");
        imsgHeaderStrBuilder.append(refList);
        imsgHeaderStrBuilder.append("\r\n");
        imsgHeaderStrBuilder.append("contenttype:");
        imsgHeaderStrBuilder.append("file");
        imsgHeaderStrBuilder.append("\r\n");

        if (!StringUtil.isNullOrBlank(event)) {
            imsgHeaderStrBuilder.append("event:");
            imsgHeaderStrBuilder.append(event);
            imsgHeaderStrBuilder.append("\r\n");
        }
        if (!StringUtil.isNullOrBlank(cookie)) {
            imsgHeaderStrBuilder.append("cookie:");
            imsgHeaderStrBuilder.append(cookie);
            imsgHeaderStrBuilder.append("\r\n");
        }

        imsgHeaderStrBuilder.append("rnoti:");
        imsgHeaderStrBuilder.append("1");
        imsgHeaderStrBuilder.append("\r\n");

        imsgHeaderStrBuilder.append("date:");
        // The date is 14 digits in yyyyMMddHHmmss form, in the device's default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        String curDate = sdf.format(new Date());
        imsgHeaderStrBuilder.append(curDate);
        imsgHeaderStrBuilder.append("\r\n");

        imsgHeaderStrBuilder.append("length:");
        // length counts the UTF-16 characters of msgData, and is 0 when msgData is null, in which
        // case "" is sent as MSG_DATA.
        int length = (msgData == null) ? 0 : msgData.length();
        imsgHeaderStrBuilder.append(length);
        imsgHeaderStrBuilder.append("\r\n");
        imsgHeaderStrBuilder.append("\r\n");
        imsgHeaderStrBuilder.append(fileInfo);
        imsgHeaderStrBuilder.append("\r\n");

        String imsgHeader = imsgHeaderStrBuilder.toString();
        map.put("MSG_HEADER", imsgHeader);
        String msg = msgData;

        if (msgData == null) {
            msg = "";
        }

        map.put("MSG_DATA", msg);
        PendingRequest request = new PendingRequest("receiveCMSG", this.getClass());
        request.setCommand("CMSG");
        request.addCallbackParameters(map);
        Packet packet = new CommandPacket("CMSG", map);
        packet.setCallbackMethod(request);
        if (send(packet) > 0) {
            success = true;
        }
        return success;
    }

    /**
     * Sends an info CMSG by calling the full requestCMSG with content type "info".
     */
    public boolean requestCMSGForInfo(String receiveData, String refList, String body, String event, String cookie, long msgId) {
        return requestCMSG(receiveData, refList, body, event, cookie, msgId, "info");
    }

    /**
     * Sends the nickname without encoding it; receiveCNIK later saves this same NICK value from
     * the callback parameters.
     */
    public boolean requestCNIK(String receiveData, String nick) {
        HashMap<String, String> cmdParam = new HashMap<>();
        cmdParam.put("RECEIVE_DATA", receiveData);
        cmdParam.put("NICK", nick);

        PendingRequest req = new PendingRequest("receiveCNIK", this.getClass());
        req.setCommand("CNIK");
        req.addCallbackParameters(cmdParam);
        Packet packet = new CommandPacket("CNIK", cmdParam);
        packet.setCallbackMethod(req);
        return send(packet) > 0;
    }

    /**
     * Sends a CPRF profile update when both arrays are non-empty, pairing them up to the shorter
     * length. Each pair is also its own map key, and BODY_ALL joins the pairs with '&'. For
     * example, types [a,b] and contents [1,2] give "a=1&b=2". Otherwise false is returned without
     * sending.
     */
    public boolean requestCPRF(String receiveData, String[] types, String[] contents) {
        boolean success = false;

        if (types != null && types.length > 0) {
            if (contents != null && contents.length > 0) {
                HashMap<String, String> cmdParam = new HashMap<>();
                cmdParam.put("RECEIVE_DATA", receiveData);
                StringBuilder bodyValue = new StringBuilder();
                int cnt = Math.min(types.length, contents.length);
                for (int i = 0; i < cnt; i++) {
                    String type = types[i];
                    String value = contents[i];
                    cmdParam.put(type, value);
                    bodyValue.append(type);
                    bodyValue.append("=");
                    bodyValue.append(value);
                    bodyValue.append("&");
                }

                if (bodyValue.length() > 0) {
                    bodyValue.setLength(bodyValue.length() - 1);
                }
                cmdParam.put("BODY_ALL", bodyValue.toString());

                PendingRequest req = new PendingRequest("receiveCPRF", this.getClass());
                req.setCommand("CPRF");
                req.addCallbackParameters(cmdParam);
                Packet packet = new CommandPacket("CPRF", cmdParam);
                packet.setCallbackMethod(req);
                if (send(packet) > 0) {
                    success = true;
                }
            }
        }


        return success;
    }

    /**
     * Sends a CSTA status change. receiveCSTA saves these same STATUS_CODE and STATUS_USER_DEFINED
     * values from the callback parameters on success.
     */
    public boolean requestCSTA(String receiveData, String status, String userSts) {
        HashMap<String, String> cmdParam = new HashMap<>();
        cmdParam.put("RECEIVE_DATA", receiveData);
        cmdParam.put("STATUS_CODE", status);
        cmdParam.put("STATUS_USER_DEFINED", userSts);

        PendingRequest req = new PendingRequest("receiveCSTA", this.getClass());
        req.setCommand("CSTA");
        req.addCallbackParameters(cmdParam);
        Packet packet = new CommandPacket("CSTA", cmdParam);
        packet.setCallbackMethod(req);
        return send(packet) > 0;
    }

    /**
     * Sends a FUPT favorite change; mode must not be null, since its toString is sent as MODE.
     */
    public boolean requestFUPT(String receiveData, FavoriteAction mode, String id) {
        HashMap<String, String> cmdParam = new HashMap<>();
        cmdParam.put("RECEIVE_DATA", receiveData);

        cmdParam.put("MODE", mode.toString());
        cmdParam.put("ID", id);

        PendingRequest req = new PendingRequest("receiveFUPT", this.getClass());
        req.setCommand("FUPT");
        req.addCallbackParameters(cmdParam);
        Packet packet = new CommandPacket("FUPT", cmdParam);
        packet.setCallbackMethod(req);
        return send(packet) > 0;
    }

    /**
     * Sends an INVK push registration taken from the listener's current push info. It returns
     * false without sending when the listener or the push info is null. Type and key are
     * packet-encoded, and the poll value comes from AppConstants.USE_POLL_TIME.
     */
    public boolean requestINVK(String receiveData) {
        boolean rslt = false;
        boolean log = LogConfig.LOG_ENABLE;

        if (log) {
            AppLogger.logPushMessage("DPNetHandler requestINVK====================");
        }

        BuddyEventListener listener = this.listener;
        if (listener == null)
            return false;

        PushInfo invokeInfo = listener.onGetPushInfo();
        if (invokeInfo == null) {
            return false;
        }

        String type = PacketUtil.packetEncoding(invokeInfo.mInvkType);
        String key = PacketUtil.packetEncoding(invokeInfo.mInvkKey);
        boolean use_invoke = invokeInfo.mIsInvkUse;

        String use_pool_str = String.valueOf(AppConstants.USE_POLL_TIME);
        if (log) {
            AppLogger.logPushMessage("DPNetHandler requestINVK USE_POLL=", use_pool_str);
            AppLogger.logPushMessage("DPNetHandler requestINVK USE_INVOKE=", use_invoke ? "Y" : "N");
            AppLogger.logPushMessage("DPNetHandler requestINVK INVOKE_TYPE(SEND)=", type);
            AppLogger.logPushMessage("DPNetHandler requestINVK INVOKE_KEY(SEND)=", key);
        }

        HashMap<String, String> cmdParam = new HashMap<>();
        cmdParam.put("RECEIVE_DATA", receiveData);
        cmdParam.put("USE_POLL", use_pool_str);
        cmdParam.put("USE_INVOKE", use_invoke ? "Y" : "N");
        cmdParam.put("SEND_INVOKE_TYPE", type);
        cmdParam.put("SEND_INVOKE_KEY", key);

        PendingRequest request = new PendingRequest("receiveINVK", this.getClass());
        request.setCommand("INVK");
        request.addCallbackParameters(cmdParam);
        Packet packet = new CommandPacket("INVK", cmdParam);
        packet.setCallbackMethod(request);
        rslt = send(packet) > 0;
        return rslt;
    }

    /**
     * Sends a KILS with the target type as a one-character string. No RECEIVE_DATA is sent;
     * receiveKILS reads TARGET back from the callback parameters.
     */
    public boolean requestKILS(char target_type, String data) {
        HashMap<String, String> cmdParam = new HashMap();
        cmdParam.put("TARGET_TYPE", String.valueOf(target_type));
        cmdParam.put("TARGET", data);

        PendingRequest request = new PendingRequest("receiveKILS", this.getClass());
        request.setCommand("KILS");
        request.addCallbackParameters(cmdParam);
        Packet packet = new CommandPacket("KILS", cmdParam);
        packet.setCallbackMethod(request);

        return send(packet) > 0;
    }

    /**
     * Sends the LIN2 login request; the reply goes to receiveLIN2. It returns false without
     * sending when the listener is null. Model, client version, OS version, locale and the invoke
     * values are packet-encoded. The PCID, location key and install type come from the listener.
     */
    public boolean requestLIN2(String receiveData, boolean retry, String type, String email, String pwd, String token, String nstatus, String cmn) {
        if (listener == null) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.d("DPNetHandler.requestLIN2", "Listener is NULL");
            }
            return false;
        }

        String loginEmail = email;
        // An email without '@' gets a fixed domain suffix appended; email must not be null.
        if (email.indexOf('@') == -1) {
            loginEmail = email.concat("@drabenia.com");
        }

        // PASSWORD carries the token when type is "TKN" and pwd otherwise; type itself goes out as
        // PASSWORD_TYPE.
        String password = type.equals("TKN") ? token : pwd;

        // nstatus is used only when it is exactly one character; otherwise "O" is sent.
        String noteonlyStatus = (nstatus != null && nstatus.length() == 1) ?
                nstatus : String.valueOf('O');
        String model = PacketUtil.packetEncoding(AndroidUtil.getAndroidModel());
        String displayName = "";
        // displayName is "" followed by the encoded model, and the same value is sent as
        // DISPLAY_NAME and as MODEL.
        displayName = StringFormatter.concat(displayName, model);
        String client = PacketUtil.packetEncoding(AndroidUtil.getAppVersionName(context));
        String osVersion = AndroidUtil.getAndroidOSVersion();
        osVersion = PacketUtil.packetEncoding(osVersion);
        String locale = PacketUtil.packetEncoding(BrariNorUtil.getBrariNorLocale());

        String invkeType = "";
        String invkeKey = "";
        boolean invkeUse = false;

        // A failing push-info lookup is swallowed and leaves empty type and key with USE_INVOKE
        // "N".
        try {
            PushInfo invokeInfo = listener.onGetPushInfo();
            if (invokeInfo != null) {
                invkeType = invokeInfo.mInvkType;
                invkeKey = invokeInfo.mInvkKey;
                invkeUse = invokeInfo.mIsInvkUse;
            }
        } catch (Exception e) {
        }

        invkeType = PacketUtil.packetEncoding(invkeType);
        invkeKey = PacketUtil.packetEncoding(invkeKey);

        if (LogConfig.LOG_ENABLE) {
            AppLogger.logPushMessage("DPNetHandler requestLIN2 USE_POLL=", String.valueOf(AppConstants.USE_POLL_TIME));
            AppLogger.logPushMessage("DPNetHandler requestLIN2 USE_INVOKE=", invkeUse ? "Y" : "N");
            AppLogger.logPushMessage("DPNetHandler requestLIN2 (SEND) INVOKE_TYPE=", invkeType);
            AppLogger.logPushMessage("DPNetHandler requestLIN2 (SEND) INVOKE_KEY=", invkeKey);
        }

        HashMap<String, String> cmdParam = new HashMap<>();
        cmdParam.put("RECEIVE_DATA", receiveData);
        cmdParam.put("ID", loginEmail);
        cmdParam.put("PASSWORD", password);
        cmdParam.put("PASSWORD_TYPE", type);
        cmdParam.put("CLIENT_VERSION", client);
        cmdParam.put("LANG_OS", ApiConfig.getUCLangOS(context));
        cmdParam.put("PCID", listener.onGetPCID(loginEmail));
        cmdParam.put("USE_MULTI_SESSION", "Y");
        cmdParam.put("LOCATION_KEY", listener.onGetLocationKey(loginEmail));
        cmdParam.put("DISPLAY_NAME", displayName);
        cmdParam.put("OS_VERSION", osVersion);
        cmdParam.put("MODEL", displayName);
        cmdParam.put("INSTALL_METHOD", listener.onGetInstallType());
        cmdParam.put("SEND_INVOKE_TYPE", invkeType);
        cmdParam.put("SERVER_MTIC_YN", "Y");
        cmdParam.put("LOCALE", locale);
        // A blank CMN is sent as the literal "%00".
        cmdParam.put("CMN", StringUtil.isNullOrBlank(cmn) ? "%00" : cmn);

        cmdParam.put("ONST", noteonlyStatus);
        cmdParam.put("ONST_OVERWRITE", "Y");
        cmdParam.put("USE_POLL", String.valueOf(AppConstants.USE_POLL_TIME));
        cmdParam.put("USE_INVOKE", invkeUse ? "Y" : "N");
        cmdParam.put("IS_MOBILE", "Y");
        cmdParam.put("IS_NOTEONLY", "N");
        cmdParam.put("IS_MVOIP", "N");
        cmdParam.put("LOGIN_HIDDEN_RETRY_YN", retry ? "Y" : "N");
        cmdParam.put("SEND_INVOKE_KEY", invkeKey);

        PendingRequest request = new PendingRequest("receiveLIN2", this.getClass());
        request.setCommand("LIN2");
        // Every parameter is also stored on the PendingRequest, which is how receiveLIN2 gets
        // ONST, ONST_OVERWRITE, USE_POLL and the invoke values back.
        request.addCallbackParameters(cmdParam);
        Packet packet = new CommandPacket("LIN2", cmdParam);
        packet.setCallbackMethod(request);
        return send(packet) > 0;
    }

    /**
     * Sends the LIN3 login with the ticket argument as COOKIE; the reply goes to receiveLIN3. It
     * returns false without sending when the listener is null.
     */
    public boolean requestLIN3(String email, String ticket) {
        if (listener == null) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.d("DPNetHandler.requestLIN3", "Listener is NULL");
            }
            return false;
        }

        String model = StringFormatter.concat("", PacketUtil.packetEncoding(AndroidUtil.getAndroidModel()));
        String client = PacketUtil.packetEncoding(AndroidUtil.getAppVersionName(context));
        String osVersion = AndroidUtil.getAndroidOSVersion();
        osVersion = PacketUtil.packetEncoding(osVersion);
        String locale = PacketUtil.packetEncoding(BrariNorUtil.getBrariNorLocale());

        HashMap<String, String> cmdParam = new HashMap<>();
        cmdParam.put("ID", email);
        cmdParam.put("CLIENT_VERSION", client);
        cmdParam.put("LANG_OS", ApiConfig.getUCLangOS(context));
        cmdParam.put("OS_VERSION", osVersion);
        cmdParam.put("MODEL", model);
        cmdParam.put("INSTALL_METHOD", listener.onGetInstallType());
        cmdParam.put("COOKIE", ticket);
        cmdParam.put("LOCALE", locale);

        PendingRequest request = new PendingRequest("receiveLIN3", this.getClass());
        request.setCommand("LIN3");
        request.addCallbackParameters(cmdParam);
        Packet packet = new CommandPacket("LIN3", cmdParam);
        packet.setCallbackMethod(request);
        return send(packet) > 0;
    }

    /**
     * Sends LOUT with no command parameters; RECEIVE_DATA exists only on the PendingRequest for
     * receiveLOUT.
     */
    public boolean requestLOUT(String receiveData) {
        PendingRequest request = new PendingRequest("receiveLOUT", this.getClass());
        request.setCommand("LOUT");

        request.addCallbackParameter("RECEIVE_DATA", receiveData);

        Packet packet = new CommandPacket("LOUT", null);
        packet.setCallbackMethod(request);
        return send(packet) > 0;
    }

    /**
     * Requests the full buddy list as a CUSTOM LSTA split into 2048-sized chunks. Each USE_* flag
     * is sent as a literal "use_x=Y" string, and EXCLUDE_STATUS is sent with an empty value. The
     * request is registered manually, and receiveLSTA removes the callback once the last chunk
     * arrives.
     */
    public boolean requestLSTA(String receiveData) {

        HashMap hashmap2;
        hashmap2 = new HashMap<>();
      hashmap2.put("RECEIVE_DATA", receiveData);
      hashmap2.put("PROTOTYPE", "CUSTOM");
        hashmap2.put("SPLIT_SIZE", String.valueOf(2048));
        hashmap2.put("ENC_TYPE", getSendEncType());
        hashmap2.put("USE_CACHE", "use_cache=Y");
        hashmap2.put("USE_GROUP_COUNT", "use_group_count=Y");
        hashmap2.put("USE_GROUP_NAME", "use_group_name=Y");
        hashmap2.put("USE_GID", "use_gid=Y");
        hashmap2.put("USE_ID", "use_id=Y");
        hashmap2.put("USE_AUTH", "use_auth=Y");
        hashmap2.put("USE_CMN", "use_cmn=Y");
        hashmap2.put("USE_AREA", "use_area=Y");
        hashmap2.put("USE_FLAG", "use_flag=Y");
        hashmap2.put("USE_STATUS", "use_status=Y");
        hashmap2.put("USE_NAME", "use_name=Y");
        hashmap2.put("USE_NICK", "use_nick=Y");
        hashmap2.put("USE_BIRTH", "use_birth=Y");
        hashmap2.put("USE_MOBILE", "use_mobile=Y");
        hashmap2.put("USE_CY", "use_cy=Y");
        hashmap2.put("USE_MUSIC", "use_music=Y");
        hashmap2.put("USE_COUNT", "use_count=Y");
        hashmap2.put("EXCLUDE_STATUS", "exclude_status=");
        hashmap2.put("USE_COMMENT", "use_comment=Y");
        hashmap2.put("USE_SESSION_OTHER_COUNT", "use_session_other_count=Y");
        hashmap2.put("USE_FLDATE", "use_fldate=Y");
        hashmap2.put("USE_FAVORITE", "use_favorite=Y");
        hashmap2.put("USE_PROFILE", "use_profile=Y");
        hashmap2.put("USE_UCRTCACHE", "use_ucrtcache=Y");
        hashmap2.put("STATUS_CODE", "use_status_code=Y");
        PendingRequest request = new PendingRequest("receiveLSTA", this.getClass());
        request.setCommand("LSTA");
        request.addCallbackParameters(hashmap2);
        request.setManualRegister(true);
        Packet packet = new CommandPacket("LSTA", hashmap2);
        packet.setCallbackMethod(request);
        return send(packet) > 0;
    }

    /**
     * Acknowledges note cookies in batches of 50, returning false for a null or empty array.
     * Everything after the first 50 is sent first by a recursive call. For 120 cookies the batches
     * go out as 20, then 50, then 50. The result reflects only this call's own batch of the first
     * 50.
     */
    public boolean requestMACK(String subCmd, String[] cookies) {
        boolean success = false;
        if (cookies == null || cookies.length <= 0) {
            return success;
        }

        // 50개를 넘으면 나머지는 따로 요청한다
        String[] head = cookies;
        if (cookies.length > 50) {
            head = new String[50];
            System.arraycopy(cookies, 0, head, 0, 50);
            String[] rest = new String[cookies.length - 50];
            System.arraycopy(cookies, 50, rest, 0, rest.length);
            requestMACK(subCmd, rest);
        }

        StringBuilder ids = new StringBuilder();
        for (String id2 : head) {
            ids.append(id2);
            ids.append(";");
        }

        // The trailing ';' is removed, so the cookies go out as "c1;c2;…" in COOKIE.
        ids.setLength(ids.length() - 1);
        HashMap<String, String> cmdParam = new HashMap();
        cmdParam.put("RECEIVE_DATA", subCmd);
        cmdParam.put("TYPE", "NOTE");
        cmdParam.put("RESPONSE_YN", "Y");
        cmdParam.put("COOKIE", ids.toString());

        PendingRequest request = new PendingRequest("receiveMACK", this.getClass());
        request.setCommand("MACK");
        request.addCallbackParameters(cmdParam);
        Packet packet = new CommandPacket("MACK", cmdParam);
        packet.setCallbackMethod(request);
        if (send(packet) > 0) {
            success = true;
        }

        return success;
    }

    public boolean requestMLST(String subCmd, String id) {
        HashMap<String, String> cmdParam = new HashMap<>();
        cmdParam.put("RECEIVE_DATA", subCmd);
        cmdParam.put("TARGET", id);

        PendingRequest request = new PendingRequest("receiveMLST", this.getClass());
        request.setCommand("MLST");
        request.addCallbackParameters(cmdParam);
        Packet packet = new CommandPacket("MLST", cmdParam);
        packet.setCallbackMethod(request);
        return send(packet) > 0;
    }

    /**
     * Builds the push_opt value and sends it through requestMOPT as a SET.
     */
    public boolean requestMOPTForPushOpt(String receiveData, boolean use, boolean forceoff, String time, String etime, String time2, String btime2, boolean isMsg, boolean isVoice, boolean preview) {
        boolean log = LogConfig.LOG_ENABLE;

        if (log) {
            AppLogger.logPushMessage("DPNetHandler requestMOPTForPushOpt");
            AppLogger.logPushMessage("DPNetHandler notReceivePushOnPCOnline=", use, ", pushAlarmAlways=", forceoff);
            AppLogger.logPushMessage("DPNetHandler startUTCHHMM=", time, ", endUTCHHMM=", etime, ", startUTCHHMM2=", time2, ", endUTCHHMM2=", btime2);
        }

        // The 13-character base starts with N or Y depending on use.
        String opt_push_alarm = use ? "NXX11XXX11XX1" : "YXX11XXX11XX1";

        // isMsg sets index 1 to '1'. isVoice sets index 2 to '1'. preview false replaces index 12
        // with 'X'.
        if (isMsg == true) {
            String opt_msg_arrive = opt_push_alarm.substring(0, 1);
            opt_msg_arrive += "1";
            opt_msg_arrive += opt_push_alarm.substring(2);
            opt_push_alarm = opt_msg_arrive;
        }

        if (isVoice == true) {
            String opt_voice_arrive = opt_push_alarm.substring(0, 2);
            opt_voice_arrive += "1";
            opt_voice_arrive += opt_push_alarm.substring(3);
            opt_push_alarm = opt_voice_arrive;
        }

        if (preview == false) {
            String opt_content_preview = opt_push_alarm.substring(0, 12);
            opt_content_preview += "X";
            opt_push_alarm = opt_content_preview;
        }

        // "X2", "NYY" and "2" are then appended, followed by " from to".
        opt_push_alarm += "X2";

        opt_push_alarm += "NYY";
        opt_push_alarm += "2";

        // The window stays "ALL 0" unless time and etime are both four characters and differ.
        // Example: use false, isMsg, isVoice, preview false, times "2200" and "0700" give
        // "Y1111XXX11XXXX2NYY2 2200 0700".
        String fromTime = "ALL", toTime = "0";

        if (time != null && time.length() == 4 &&
                etime != null && etime.length() == 4) {
            if (!time.equals(etime)) {
                fromTime = time;
                toTime = etime;
            }
        }

        opt_push_alarm +=" "+fromTime+" "+toTime;
        String[] values = new String[1];
        values[0] = opt_push_alarm;
        return requestMOPT(receiveData, true, new String[]{"push_opt"}, values);
    }

    /**
     * Sends the CMN list as BUDDY_CMN_LIST joined with CRLF, with ENC_TYPE fixed to PLN. A null or
     * empty list returns false; receiveMPRB splits the same CRLF separator.
     */
    public boolean requestMPRB(String receiveData, ArrayList<String> cmnList) {
        if (cmnList == null || cmnList.size() <= 0) {
            if (LogConfig.LOG_ENABLE) AppLogger.d("DPNH.requestMPRB", "cmnList is NULL");
            return false;
        }

        StringBuilder buffer = new StringBuilder();
        for (String cmn : cmnList) {
            buffer.append(cmn);
            buffer.append("\r\n");
        }
        // The final CRLF is removed, so two CMNs go out as "c1\r\nc2".
        buffer.delete(buffer.length() - 2, buffer.length());

        if (LogConfig.LOG_ENABLE) AppLogger.d("DPNH.requestMPRB", buffer.toString());

        HashMap<String, String> cmdParam = new HashMap<>();
        cmdParam.put("RECEIVE_DATA", receiveData);
        cmdParam.put("ENC_TYPE", "PLN");
        cmdParam.put("BUDDY_CMN_LIST", buffer.toString());

        PendingRequest request = new PendingRequest("receiveMPRB", this.getClass());
        request.setCommand("MPRB");
        request.addCallbackParameters(cmdParam);
        Packet packet = new CommandPacket("MPRB", cmdParam);
        packet.setCallbackMethod(request);
        return send(packet) > 0;
    }

    /**
     * Asks for both a new ticket and a new cookie; receiveMTIC saves them on success.
     */
    public boolean requestMTIC(String receiveData) {
        HashMap<String, String> cmdParam = new HashMap<>();
        cmdParam.put("RECEIVE_DATA", receiveData);
        cmdParam.put("TICKET_YN", "Y");
        cmdParam.put("COOKIE_YN", "Y");

        PendingRequest request = new PendingRequest("receiveMTIC", this.getClass());
        request.setCommand("MTIC");
        request.addCallbackParameters(cmdParam);
        Packet packet = new CommandPacket("MTIC", cmdParam);
        packet.setCallbackMethod(request);
        return send(packet) > 0;
    }

    /**
     * Sends the status as a one-character ONST value; receiveONST saves the status the server
     * echoes back.
     */
    public boolean requestONST(String subCmd, char status) {
        HashMap<String, String> cmdParam = new HashMap<>();
        cmdParam.put("RECEIVE_DATA", subCmd);
        cmdParam.put("ONST", String.valueOf(status));

        PendingRequest request = new PendingRequest("receiveONST", this.getClass());
        request.setCommand("ONST");
        request.addCallbackParameters(cmdParam);
        Packet packet = new CommandPacket("ONST", cmdParam);
        packet.setCallbackMethod(request);

        return send(packet) > 0;
    }

    /**
     * Sends PTOP with no PendingRequest, so no receiver is registered for a reply. The arguments
     * map to keys as follows: receiveData to SUB_CMD, sender to ROOM_ID, otherNo to CALL_ID,
     * timeStamp to SERVICE_UUID, cmd to REASON and code to BODY.
     */
    public boolean requestPTOP(String receiveData, String type, String target, String source, String sender, String otherNo, String timeStamp, String cmd, String code) {
        boolean rc = false;

        HashMap<String, String> cmdParam = new HashMap<>();
        cmdParam.put("SUB_CMD", receiveData);
        cmdParam.put("TYPE", type);
        cmdParam.put("TO", target);
        cmdParam.put("FROM", source);
        cmdParam.put("ROOM_ID", sender);
        cmdParam.put("CALL_ID", otherNo);
        cmdParam.put("SERVICE_UUID", timeStamp);
        cmdParam.put("REASON", cmd);
        cmdParam.put("BODY", code);
        rc = (send(new CommandPacket("PTOP", cmdParam)) > 0);

        return rc;
    }

    /**
     * Requests QBBL as a manually registered request with 2048-sized chunks; receiveQBBL
     * reassembles the reply and removes the callback.
     */
    public boolean requestQBBL(String receiveData) {
        HashMap<String, String> cmdParam = new HashMap<>();
        cmdParam.put("RECEIVE_DATA", receiveData);
        cmdParam.put("SPLIT_SIZE", String.valueOf(2048L));

        PendingRequest request = new PendingRequest("receiveQBBL", this.getClass());
        request.setCommand("QBBL");
        request.addCallbackParameters(cmdParam);
        request.setManualRegister(true);
        Packet packet = new CommandPacket("QBBL", cmdParam);
        packet.setCallbackMethod(request);
        return send(packet) > 0;
    }

    /**
     * Joins the IDs with single spaces, removing the last one, and returns false for a null or
     * empty array.
     */
    public boolean requestQBDY(String receiveData, boolean isReceiveCMN, String[] ids) {
        if (ids == null || ids.length <= 0) {
            return false;
        }

        StringBuilder buddyList = new StringBuilder();
        for (String id : ids) {
            buddyList.append(id);
            buddyList.append(" ");
        }

        buddyList.setLength(buddyList.length() - 1);
        return requestQBDY(receiveData, isReceiveCMN, buddyList.toString());
    }

    /**
     * Requests QBHL in the same way as requestQBBL; receiveQBHL handles the reply.
     */
    public boolean requestQBHL(String receiveData) {
        HashMap<String, String> cmdParam = new HashMap<>();
        cmdParam.put("RECEIVE_DATA", receiveData);
        cmdParam.put("SPLIT_SIZE", String.valueOf(2048L));
        PendingRequest request = new PendingRequest("receiveQBHL", this.getClass());
        request.setCommand("QBHL");
        request.addCallbackParameters(cmdParam);
        request.setManualRegister(true);
        Packet packet = new CommandPacket("QBHL", cmdParam);
        packet.setCallbackMethod(request);
        return send(packet) > 0;
    }

    /**
     * Requests QBST buddy statuses as a manually registered, chunked request; a blank buddyCache
     * is sent as "0".
     */
    public boolean requestQBST(String receiveData, String buddyCache) {
        HashMap<String, String> cmdParam = new HashMap<>();
        cmdParam.put("RECEIVE_DATA", receiveData);
        cmdParam.put("SPLIT_SIZE", String.valueOf(2048L));
        if (StringUtil.isNullOrBlank(buddyCache)) {
            cmdParam.put("BUDDY_CACHE", String.valueOf("0"));
        } else {
            cmdParam.put("BUDDY_CACHE", String.valueOf(buddyCache));
        }
        // gzip을 사용하려면 DEF 이어야한다.
        cmdParam.put("ENC_TYPE", getSendEncType());
        PendingRequest request = new PendingRequest("receiveQBST", this.getClass());
        request.setCommand("QBST");
        request.addCallbackParameters(cmdParam);
        request.setManualRegister(true);
        Packet packet = new CommandPacket("QBST", cmdParam);
        packet.setCallbackMethod(request);
        return send(packet) > 0;
    }

    /**
     * Requests chat history lines for one room through SCHT BDY2. A seq or groupCache2 of -1
     * leaves SEQUENCE or LAST_TIMESTAMP out. buddyCache true sends DIRECTION "F" and false sends
     * "B". The reply is chunked and manually registered.
     */
    public boolean requestSCHT_BDY2(String receiveData, String roomID, long seq, long groupCache2, int count, boolean buddyCache) {
        HashMap<String, String> cmdParam = new HashMap<>();
        cmdParam.put("RECEIVE_DATA", receiveData);
        cmdParam.put("SUB_CMD", "BDY2");
        cmdParam.put("ROOM_ID", roomID);

        if (seq != -1) {
            cmdParam.put("SEQUENCE", String.valueOf(seq));
        }

        if (groupCache2 != -1) {
            cmdParam.put("LAST_TIMESTAMP", String.valueOf(groupCache2));
        }

        cmdParam.put("COUNT", String.valueOf(count));
        cmdParam.put("DIRECTION", buddyCache ? "F" : "B");
        cmdParam.put("SPLIT_SIZE", String.valueOf(2048L));

        PendingRequest request = new PendingRequest("receiveSCHT_BDY2", this.getClass());
        request.setCommand("SCHT");
        request.addCallbackParameters(cmdParam);
        request.setManualRegister(true);
        Packet packet = new CommandPacket("SCHT", cmdParam);
        packet.setCallbackMethod(request);
        return send(packet) > 0;
    }

    /**
     * Requests up to count chat rooms through SCHT LIST starting at the given LAST_TIMESTAMP; the
     * reply arrives unsplit in receiveSCHT_LIST.
     */
    public boolean requestSCHT_LIST(String receiveData, long time, int count) {

        HashMap<String, String> cmdParam = new HashMap<>();
        cmdParam.put("RECEIVE_DATA", receiveData);
        cmdParam.put("SUB_CMD", "LIST");
        cmdParam.put("LAST_TIMESTAMP", String.valueOf(time));
        cmdParam.put("COUNT", String.valueOf(count));

        PendingRequest request = new PendingRequest("receiveSCHT_LIST", this.getClass());
        request.setCommand("SCHT");
        request.addCallbackParameters(cmdParam);
        Packet packet = new CommandPacket("SCHT", cmdParam);
        packet.setCallbackMethod(request);
        return send(packet) > 0;
    }

    /**
     * Sends a SCOV ALRM with an empty message and content; a blank or "0" room ID is sent as the
     * literal "%00".
     */
    public boolean requestSCOV_ALRM(String receiveData, String roomID, BrariNorMsgProperties.MESSAGE_CONTENT_TYPE scov_type, String code) {
        if (StringUtil.isNullOrBlank(roomID) || roomID.equals("0")) {
            roomID = "%00";
        }
        SCOVHeader scov_header = new SCOVHeader();
        scov_header.contentType = scov_type.toString();

        // TYPING puts code into the header's typing field. READ parses code as a long line
        // sequence, which throws NumberFormatException for non-numeric text. Other types carry
        // only the content type.
        if (scov_type == BrariNorMsgProperties.MESSAGE_CONTENT_TYPE.TYPING) {
            scov_header.typing = code;
        } else if (scov_type == BrariNorMsgProperties.MESSAGE_CONTENT_TYPE.READ) {
            scov_header.lineSeq = Long.parseLong(code);
        }

        HashMap<String, String> cmdParam = new HashMap<>();
        cmdParam.put("RECEIVE_DATA", receiveData);
        cmdParam.put("SENDER_CMN", "0");
        cmdParam.put("SENDER", "%00");                                                                      // SENDER_ID를 모를때는 %00 전송
        cmdParam.put("SUB_CMD", "ALRM");                                                                        // ALRM(ALRM, INVT, QUIT, MESG, INFO)
        cmdParam.put("ROOM_ID", roomID);
        cmdParam.put("ENC_TYPE", "PLN");
        cmdParam.put("SCOV_HEAD", scov_header.toString());                                                  // SCOV_HEADER
        cmdParam.put("SCOV_MESSAGE", "");                                                                       // SCOV_MESSAGE
        cmdParam.put("SCOV_CONTENT", "");

        PendingRequest request = new PendingRequest("receiveSCOV_ALRM", this.getClass());
        request.setCommand("SCOV");
        request.addCallbackParameters(cmdParam);
        Packet packet = new CommandPacket("SCOV", cmdParam);
        packet.setCallbackMethod(request);
        return send(packet) > 0;
    }

    /**
     * Sends a SCOV INFO carrying only the content type in its header, with the same room ID rule
     * as requestSCOV_ALRM.
     */
    public boolean requestSCOV_INFO(String receiveData, String roomID, BrariNorMsgProperties.MESSAGE_CONTENT_TYPE scov_type) {
        if (StringUtil.isNullOrBlank(roomID) || roomID.equals("0")) {
            roomID = "%00";
        }
        SCOVHeader scov_header = new SCOVHeader();
        scov_header.contentType = scov_type.toString();

        HashMap<String, String> cmdParam = new HashMap<>();
        cmdParam.put("RECEIVE_DATA", receiveData);
        cmdParam.put("SENDER_CMN", "0");
        cmdParam.put("SENDER", "%00");                                                                      // SENDER_ID를 모를때는 %00 전송
        cmdParam.put("SUB_CMD", "INFO");                                                                        // ALRM(ALRM, INVT, QUIT, MESG, INFO)
        cmdParam.put("ROOM_ID", roomID);
        cmdParam.put("ENC_TYPE", "PLN");
        cmdParam.put("SCOV_HEAD", scov_header.toString());                                                  // SCOV_HEADER
        cmdParam.put("SCOV_MESSAGE", "");                                                                       // SCOV_MESSAGE
        cmdParam.put("SCOV_CONTENT", "");

        PendingRequest request = new PendingRequest("receiveSCOV_INFO", this.getClass());
        request.setCommand("SCOV");
        request.addCallbackParameters(cmdParam);
        Packet packet = new CommandPacket("SCOV", cmdParam);
        packet.setCallbackMethod(request);
        return send(packet) > 0;
    }

    /**
     * Sends a SCOV INVT whose header lists each ';'-separated ID as an invite entry. The header's
     * event key is set to keyIdx only when secretKey is not null. Returns whether the send
     * succeeded.
     */
    public boolean requestSCOV_INVT(String receiveData, String roomID, String id, byte[] secretKey, String keyIdx) {

        boolean success = false;
        if (StringUtil.isNullOrBlank(roomID) || roomID.equals("0")) {
            roomID = "%00";
        }

        SCOVHeader scov_header = new SCOVHeader();
        if (id != null) {
            String[] members = id.split(";");
            for (String str : members) {
                scov_header.addInviteInfo(str, null, null);
            }
        }

        if (secretKey != null) {
            scov_header.eventKey = keyIdx;
        }

        HashMap<String, String> cmdParam = new HashMap<>();
        cmdParam.put("RECEIVE_DATA", receiveData);
        cmdParam.put("SENDER_CMN", "0");
        cmdParam.put("SENDER", "%00");                                                                      // SENDER_ID를 모를때는 %00 전송
        cmdParam.put("SUB_CMD", "INVT");                                                                        // INVT : 초대
        cmdParam.put("ROOM_ID", roomID);
        cmdParam.put("ENC_TYPE", "PLN");
        cmdParam.put("SCOV_HEAD", scov_header.toString());
        cmdParam.put("SCOV_MESSAGE", "");                                                        // 기타 메세지
        cmdParam.put("SCOV_CONTENT", "");                                                        // Content

        PendingRequest request = new PendingRequest("receiveSCOV_INVT", this.getClass());
        request.setCommand("SCOV");
        request.addCallbackParameters(cmdParam);
        Packet packet = new CommandPacket("SCOV", cmdParam);
        packet.setCallbackMethod(request);
        success = (send(packet) > 0) ? true : false;

        return success;
    }

    /**
     * Sends a SCOV MESG and returns a code instead of a boolean. It returns 1007 when content is
     * blank and MsgUtil says the header's content type needs content, 100 when the packet was
     * sent, and 1004 when sending failed.
     */
    public int requestSCOV_MESG(String receiveData, String roomID, SCOVHeader scov_header, String scov_message, String scov_content, byte[] encryptData) {
        boolean contentIsNull = StringUtil.isNullOrBlank(scov_content);
        if (contentIsNull) {
            if (MsgUtil.isNecessaryContentMsgType(scov_header.contentType)) {
                return 1007;
            }

            scov_content = "";
        } else {
            // With encryptData both content and message are encrypted. Without it, content goes as
            // given and the message is packet-encoded, or sent as "" when blank.
            if (encryptData != null) {
                scov_content = CryptoUtil.encryptMessageSecret(scov_content, encryptData);
            }
        }

        String message = "";
        if (encryptData != null) {
            message = CryptoUtil.encryptMessageSecret(scov_message, encryptData);
        } else {
            if (!StringUtil.isNullOrBlank(scov_message)) {
                message = PacketUtil.packetEncoding(scov_message);
            }
        }

        HashMap<String, String> cmdParam = new HashMap<>();
        cmdParam.put("RECEIVE_DATA", receiveData);
        cmdParam.put("SENDER_CMN", "0");
        cmdParam.put("SENDER", "%00");                                                                      // SENDER_ID를 모를때는 %00 전송
        cmdParam.put("SUB_CMD", "MESG");                                                                        // ALRM(ALRM, INVT, QUIT, MESG, INFO)
        cmdParam.put("ROOM_ID", roomID);
        cmdParam.put("ENC_TYPE", "PLN");
        cmdParam.put("SCOV_HEAD", scov_header.toString());
        cmdParam.put("SCOV_MESSAGE", message);
        cmdParam.put("SCOV_CONTENT", scov_content);

        PendingRequest request = new PendingRequest("receiveSCOV_MESG", this.getClass());
        request.setCommand("SCOV");
        request.addCallbackParameters(cmdParam);
        Packet packet = new CommandPacket("SCOV", cmdParam);
        packet.setCallbackMethod(request);
        if (send(packet) > 0)
            return 100;
        else
            return 1004;
    }

    /**
     * Sends a SCOV QUIT. With quitEvent the header is a trimmed ROOM_DEL event; otherwise
     * SCOV_HEAD is "".
     */
    public boolean requestSCOV_QUIT(String receiveData, String roomID, boolean quitEvent) {
        if (StringUtil.isNullOrBlank(roomID) || roomID.equals("0")) {
            roomID = "%00";
        }

        String scov_header = "";
        if (quitEvent) {
            SCOVHeader header = new SCOVHeader();
            header.event = BrariNorMsgProperties.MESSAGE_EVENT_TYPE.ROOM_DEL.toString();
            scov_header = header.toString().trim();
        }

        HashMap<String, String> cmdParam = new HashMap<>();
        cmdParam.put("RECEIVE_DATA", receiveData);
        cmdParam.put("SENDER_CMN", "0");
        cmdParam.put("SENDER", "%00");                                                                      // SENDER_ID를 모를때는 %00 전송
        cmdParam.put("SUB_CMD", "QUIT");                                                                        // QUIT : 퇴실
        cmdParam.put("ROOM_ID", roomID);
        cmdParam.put("ENC_TYPE", "PLN");
        cmdParam.put("SCOV_HEAD", scov_header);                                                              // SCOV_HEADER
        cmdParam.put("SCOV_MESSAGE", "");                                                                       // SCOV_MESSAGE
        cmdParam.put("SCOV_CONTENT", "");

        PendingRequest request = new PendingRequest("receiveSCOV_QUIT", this.getClass());
        request.setCommand("SCOV");
        request.addCallbackParameters(cmdParam);
        Packet packet = new CommandPacket("SCOV", cmdParam);
        packet.setCallbackMethod(request);
        return send(packet) > 0;
    }

    /**
     * Sends SPLT for a list of CMNs joined with CRLF, returning false for a null or empty list.
     * receiveData goes out as SUB_CMD, which receiveSPLT later matches against "UCRT". buddyCache
     * goes out as BY and TOTAL_COUNT is the list size. The request is registered manually and
     * chunked.
     */
    public boolean requestSPLT(String receiveData, ArrayList<String> cmnList, String buddyCache) {

        if (cmnList == null || cmnList.size() < 1) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.e("requestSPLT", "Invalid CMN List");
            }
            return false;
        }

        StringBuilder buffer = new StringBuilder();
        for (String cmn : cmnList) {
            buffer.append(cmn);
            buffer.append("\r\n");
        }
        // The final CRLF is removed so the list has no trailing separator.
        buffer.delete(buffer.length() - 2, buffer.length());

        HashMap<String, String> cmdParam = new HashMap();
        cmdParam.put("SUB_CMD", receiveData);
        cmdParam.put("SPLIT_SIZE", String.valueOf(2048L));
        cmdParam.put("ENC_TYPE", getSendEncType());
        cmdParam.put("BUDDY_CMN_LIST", buffer.toString());
        cmdParam.put("TOTAL_COUNT", String.valueOf(cmnList.size()));
        cmdParam.put("BY", buddyCache);

        PendingRequest request = new PendingRequest("receiveSPLT", this.getClass());
        request.setCommand("SPLT");
        request.addCallbackParameters(cmdParam);
        request.setManualRegister(true);
        CommandPacket packet = new CommandPacket("SPLT", cmdParam);
        packet.setCallbackMethod(request);
        return send(packet) > 0;
    }

    /**
     * Sends a STAT code; receiveSTAT reports only the returned error code.
     */
    public boolean requestSTAT(String receiveData, String statCode) {
        HashMap<String, String> cmdParam = new HashMap<>();
        cmdParam.put("RECEIVE_DATA", receiveData);
        cmdParam.put("STAT_CODE", statCode);

        PendingRequest request = new PendingRequest("receiveSTAT", this.getClass());
        request.setCommand("STAT");
        request.addCallbackParameters(cmdParam);
        Packet packet = new CommandPacket("STAT", cmdParam);
        packet.setCallbackMethod(request);
        return send(packet) > 0;
    }

    /**
     * Sends push_opt, force_push_cnt or both as a MOPT SET, skipping empty values. It returns
     * false when both are empty. For example, ("A", "") gives one pair [push_opt=A], and ("A",
     * "3") gives two pairs in that order.
     */
    public boolean requestSetMOPT(String receiveData, String push_opt, String force_push_cnt) {
        int count = 0;
        if (!TextUtils.isEmpty(push_opt)) {
            count++;
        }
        if (!TextUtils.isEmpty(force_push_cnt)) {
            count++;
        }

        if (count <= 0) {
            return false;
        }

        String[] type = new String[count];
        String[] value = new String[count];
        int index = 0;
        if (!TextUtils.isEmpty(push_opt)) {
            type[index] = "push_opt";
            value[index] = push_opt;
            index++;
        }
        if (!TextUtils.isEmpty(force_push_cnt)) {
            type[index] = "force_push_cnt";
            value[index] = force_push_cnt;
        }

        return requestMOPT(receiveData, true, type, value);
    }

    /**
     * Sends WGET without custom parameters.
     */
    public boolean requestWGET(String wget_code, String receiveData, String wget_body) {
        return requestWGET(wget_code, receiveData, wget_body, null);
    }

    /**
     * Installs the buddy and chat listeners and builds the tree helpers from the remaining three
     * listeners. The WGETHandler shares this handler's chunkBuffer and callbackMapManager and gets
     * all the listeners and helpers. Calling it again replaces every helper.
     */
    public void setNetHandlerListener(BuddyEventListener buddyListener, MessageEventListener chatEventListener,
                                      EllaVioEventListener treeListener, MoimEventListener noteOnListener,
                                      EllaVioMessageEventListener ellaVioMessageListener) {
        this.listener = buddyListener;
        this.chatListener = chatEventListener;
        // The tree parser gets the context and the tree event listener, and receiveTREE reads its
        // eventListener field directly.
        EllaVioInfoParser infoParser = new EllaVioInfoParser();
        infoParser.context = context;
        infoParser.eventListener = treeListener;
        this.treeCallbacks = infoParser;
        MoimTreeHandler moimTreeHandler = new MoimTreeHandler(context, noteOnListener);
        this.treeListener = new TreeMsgHandler(context, ellaVioMessageListener);
        this.wgetHandler = new WGETHandler(context, chunkBuffer, callbackMapManager, buddyListener, chatEventListener, treeCallbacks, moimTreeHandler, this.treeListener);
    }

    /**
     * Sends a CMSG with the given content type; the reply goes to receiveCMSG. It returns false
     * without sending when no login ID is stored, and a null body is sent as "". MSG_HEADER holds
     * title, from, ref, contenttype, optional event and cookie, rnoti, date and length lines.
     */
    public boolean requestCMSG(String receiveData, String refList, String body, String event, String cookie, long id, String contentType) {
        BrariNorUser user = LoginPreference.getInstance(context).getLoginInfo(context);
        if (user == null || user.mLoginID == null || user.mLoginID.length() <= 0)
            return false;

        boolean rslt = false;
        if (body == null)
            body = "";

        HashMap<String, String> cmdParam = new HashMap<>();
        cmdParam.put("RECEIVE_DATA", receiveData);
        cmdParam.put("CONFIRM", "Y");
        cmdParam.put("RESPONSE_TYPE", "S");
        cmdParam.put("REF_LIST", refList.replaceAll(";", " "));
        cmdParam.put("MSG_TYPE", "IMSG");
        cmdParam.put("MSG_ID", String.valueOf(id));

        StringBuilder imsgHeaderStrBuilder = new StringBuilder();

        // The title is the body with link tags stripped. If that text exceeds 50 bytes, only its
        // first 15 characters are kept, and newlines become spaces. Any failure here is ignored
        // and the title stays as computed so far.
        String titleStr = com.drabenia.android.brarinor.uclib.extchar.emoticon.EmoticonSpanManager.getInstance(context).stripLinkTag(body);
        try {
            if (titleStr.getBytes().length > 50) {
                titleStr = titleStr.substring(0, 15);
            }
            titleStr = titleStr.replaceAll("\n", " ");
        } catch (Exception e) {
        }
        imsgHeaderStrBuilder.append("title:");
        imsgHeaderStrBuilder.append(titleStr);
        imsgHeaderStrBuilder.append("\r\n");

        imsgHeaderStrBuilder.append("from:");
        imsgHeaderStrBuilder.append(user.mLoginID);
        imsgHeaderStrBuilder.append("\r\n");
        imsgHeaderStrBuilder.append("ref:");
        imsgHeaderStrBuilder.append(refList);
        imsgHeaderStrBuilder.append("\r\n");

        imsgHeaderStrBuilder.append("contenttype:");
        imsgHeaderStrBuilder.append(contentType);
        imsgHeaderStrBuilder.append("\r\n");

        if (!StringUtil.isNullOrBlank(event)) {
            imsgHeaderStrBuilder.append("event:");
            imsgHeaderStrBuilder.append(event);
            imsgHeaderStrBuilder.append("\r\n");
        }
        if (!StringUtil.isNullOrBlank(cookie)) {
            imsgHeaderStrBuilder.append("cookie:");
            imsgHeaderStrBuilder.append(cookie);
            imsgHeaderStrBuilder.append("\r\n");
        }

        imsgHeaderStrBuilder.append("rnoti:");
        imsgHeaderStrBuilder.append("1");
        imsgHeaderStrBuilder.append("\r\n");

        imsgHeaderStrBuilder.append("date:");
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        String curDate = sdf.format(new Date());
        imsgHeaderStrBuilder.append(curDate);
        imsgHeaderStrBuilder.append("\r\n");

        imsgHeaderStrBuilder.append("length:");
        int byteLength = 0;
        // length is the body's UTF-8 byte count, falling back to the default charset if that
        // encoding fails; "한글" counts 6, not 2.
        try {
            byteLength = body.getBytes("UTF-8").length;
        } catch (Exception e1) {
            byteLength = body.getBytes().length;
        }
        imsgHeaderStrBuilder.append(byteLength);
        imsgHeaderStrBuilder.append("\r\n");

        String imsgHeader = imsgHeaderStrBuilder.toString();
        cmdParam.put("MSG_HEADER", imsgHeader);
        cmdParam.put("MSG_DATA", body);

        PendingRequest request = new PendingRequest("receiveCMSG", this.getClass());
        request.setCommand("CMSG");
        request.addCallbackParameters(cmdParam);
        Packet packet = new CommandPacket("CMSG", cmdParam);
        packet.setCallbackMethod(request);
        if (send(packet) > 0) {
            rslt = true;
        }
        return rslt;
    }

    /**
     * Sends WGET through a WgetPacket, registered manually for receiveWGET. A caller-supplied
     * custom map is filled in place with RECEIVE_DATA, WGET_CODE, WGET_PARAM and ENC_TYPE, which
     * replace any keys of the same name.
     */
    public boolean requestWGET(String wget_code, String receiveData, String wget_body, HashMap<String, String> custom) {
        if (custom == null) {
            custom = new HashMap();
        }
        custom.put("RECEIVE_DATA", receiveData);
        custom.put("WGET_CODE", wget_code);
        custom.put("WGET_PARAM", wget_body);
        custom.put("ENC_TYPE", getSendEncType());
        PendingRequest request = new PendingRequest("receiveWGET", this.getClass());
        request.setCommand("WGET");
        request.addCallbackParameters(custom);
        request.setManualRegister(true);
        Packet packet = new WgetPacket("WGET", custom);
        packet.setCallbackMethod(request);
        return send(packet) > 0;
    }

    /**
     * Sends CBDY with type as a one-character SUB_CMD. A blank groupCache is sent as GROUP_ID "0",
     * and buddyCache goes out as ID_LIST, which receiveCBDY splits on spaces.
     */
    public boolean requestCBDY(String subCmd, char type, String groupCache, String buddyCache, String message) {
        groupCache = StringUtil.isNullOrBlank(groupCache) ? "0" : groupCache;
        HashMap<String, String> cmdParam = new HashMap<>();
        cmdParam.put("RECEIVE_DATA", subCmd);
        cmdParam.put("SUB_CMD", String.valueOf(type));
        cmdParam.put("GROUP_ID", String.valueOf(groupCache));
        cmdParam.put("ID_LIST", buddyCache);
        cmdParam.put("MESSAGE", message);

        PendingRequest request = new PendingRequest("receiveCBDY", this.getClass());
        request.setCommand("CBDY");
        request.addCallbackParameters(cmdParam);
        Packet packet = new CommandPacket("CBDY", cmdParam);
        packet.setCallbackMethod(request);

        return send(packet) > 0;
    }

    /**
     * Joins the list with single spaces, removing the last one, and sends it as BUDDY_LIST; a null
     * or empty list returns false.
     */
    public boolean requestQBDY(String receiveData, boolean isReceiveCMN, ArrayList<String> buddyCache) {
        if (buddyCache == null || buddyCache.size() <= 0) return false;

        StringBuilder buddyList = new StringBuilder();
        for (String buddy : buddyCache) {
            buddyList.append(buddy);
            buddyList.append(" ");
        }
        buddyList.setLength(buddyList.length() - 1);

        return requestQBDY(receiveData, isReceiveCMN, buddyList.toString());
    }

    /**
     * Common QBDY sender: CMN_YN is Y or N from isReceiveCMN, and ENC_TYPE follows getSendEncType.
     */
    private boolean requestQBDY(String receiveData, boolean isReceiveCMN, String buddyCache) {
        HashMap<String, String> cmdParam = new HashMap<>();
        cmdParam.put("RECEIVE_DATA", receiveData);
        cmdParam.put("CMN_YN", (isReceiveCMN ? "Y" : "N"));
        cmdParam.put("BUDDY_LIST", buddyCache);
        cmdParam.put("ENC_TYPE", getSendEncType());

        PendingRequest request = new PendingRequest("receiveQBDY", this.getClass());
        request.setCommand("QBDY");
        request.addCallbackParameters(cmdParam);
        Packet packet = new CommandPacket("QBDY", cmdParam);
        packet.setCallbackMethod(request);

        return send(packet) > 0;
    }

    /**
     * Sends a CGRP only for sub-command "C" or "R", with the name packet-encoded. Any other
     * sub-command returns false without sending.
     */
    public boolean requestCGRP(String receiveData, String subCmd, String gid, String name) {
        boolean rslt = false;
        if (!subCmd.equals("C") && !subCmd.equals("R")) {
            return rslt;
        }

        HashMap<String, String> cmdParam = new HashMap<>();
        cmdParam.put("RECEIVE_DATA", receiveData);
        cmdParam.put("SUB_CMD", subCmd);
        cmdParam.put("GID", gid);
        cmdParam.put("NAME", PacketUtil.packetEncoding(name));

        PendingRequest request = new PendingRequest("receiveCGRP", this.getClass());
        request.setCommand("CGRP");
        request.addCallbackParameters(cmdParam);
        Packet packet = new CommandPacket("CGRP", cmdParam);
        packet.setCallbackMethod(request);
        rslt = (send(packet) > 0) ? true : false;
        return rslt;
    }

    /**
     * Rejects a null or empty list and any list of more than 50 IDs, then joins the IDs with
     * single spaces and sends them as ID_LIST.
     */
    public boolean requestCGRP(String receiveData, String subCmd, String gid, String name, String fromGroupId, ArrayList<String> ids) {
        if (ids == null || ids.size() <= 0) {
            return false;
        } else if (ids.size() > 50) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.e("DPNH.requestCGRP", "idList is over(max:50)");
            }
            return false;
        }

        StringBuilder buddyList = new StringBuilder();
        for (String id : ids) {
            buddyList.append(id);
            buddyList.append(" ");
        }
        buddyList.setLength(buddyList.length() - 1);

        return requestCGRP(receiveData, subCmd, gid, name, fromGroupId, buddyList.toString());
    }

    /**
     * Sends a CGRP with the encoded name, FROM_GID and a space-separated ID_LIST; receiveCGRP
     * reads FROM_GID and ID_LIST back from the callback parameters.
     */
    public boolean requestCGRP(String receiveData, String subCmd, String gid, String name, String fromGroupId, String buddyEmailList) {
        HashMap<String, String> cmdParam = new HashMap<>();
        cmdParam.put("RECEIVE_DATA", receiveData);
        cmdParam.put("SUB_CMD", subCmd);
        cmdParam.put("GID", gid);
        cmdParam.put("NAME", PacketUtil.packetEncoding(name));
        cmdParam.put("FROM_GID", fromGroupId);
        cmdParam.put("ID_LIST", buddyEmailList);

        PendingRequest request = new PendingRequest("receiveCGRP", this.getClass());
        request.setCommand("CGRP");
        request.addCallbackParameters(cmdParam);
        Packet packet = new CommandPacket("CGRP", cmdParam);
        packet.setCallbackMethod(request);

        return send(packet) > 0;
    }

    /**
     * Result of parsingQBST: the partial buddy list and the own UCRT_CACHE value, which stays -1
     * when no own entry matched. It is an inner, non-static class, so each instance is bound to a
     * handler.
     */
    public class QbstResult {
        public ArrayList<Buddy> buddyList = new ArrayList<Buddy>();
        public long myUcrtCache = -1;
    }
}
