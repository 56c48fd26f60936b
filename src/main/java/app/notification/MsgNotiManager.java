package app.notification;

import app.message.MsgRoomManager;
import app.message.MsgUtil;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.os.Message;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;
import android.util.SparseArray;
import android.widget.Toast;

import app.async.NumberUtils;
import app.async.StringUtil;
import app.file.share.DbNames;
import app.filetransfer.FileTransferNoti;
import app.filetransfer.MsgNotification;
import app.filetransfer.NotificationBuilderBase;
import app.filetransfer.TreeNotification;
import app.image.cache.EllaVioImageManager;
import app.log.AppLogger;
import app.log.LogConfig;
import app.permission.PermissionRequest;
import app.prefs.LoginUtils;
import app.prefs.PrefManager;
import app.prefs.SettingsManager;
import app.tree.TreeCache;
import app.util.CrashReporter;
import app.util3.AndroidUtil;

import com.drabenia.android.brarinor.lib.data.meldenia.MeldeniaDetailData;
import com.drabenia.android.brarinor.lib.data.msg.BrariNorMsgProperties;
import com.drabenia.android.brarinor.lib.data.tmsg.TRoomMsg;
import com.drabenia.android.brarinor.lib.data.tree.EllaVioInfo;
import com.drabenia.android.brarinor.lib.net.scov.SCOVMeldeniaContent;
import com.drabenia.android.brarinor.lib.net.scov.SCOVContent;
import com.drabenia.android.brarinor.uc3.msg.data.MsgData;
import com.drabenia.android.brarinor.uc3.msg.data.MsgFileData;
import com.drabenia.android.brarinor.uc3.tree.MoimWebViewActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import scov.SCOVContentParser;

/**
 * One shared instance is handed out through getInstance; all of its fields are public and mutable,
 * and the cancel and post paths share them.
 */
public final class MsgNotiManager {

    /**
     * Set by getInstance and set back to null by clearNotiBarManager, after which the next
     * getInstance call builds a fresh manager.
     */
    public static MsgNotiManager instance;
    /**
     * Context kept from construction; most methods read it into a local looperContext and use it
     * for lookups instead of the context argument they receive.
     */
    public Context context = null;
    
    /**
     * Created on the main looper by initNotiToast; sendNotiPopup drops popup messages silently
     * while it is null.
     */
    public NotifyHandler notiHandler = null;
    
    //토스트
    public Toast toast = null;
    
    //Notification
    public NotificationManager notificationManager = null;
    
    /**
     * Tag-to-tag sets of active notifications, used as sets, filled by loadActiveNotiTags; each
     * cancel scan clears all three first, so they only describe the most recent scan.
     */
    public final HashMap normalNotiTags = new HashMap();
    public final HashMap secretNotiTags = new HashMap();
    public final HashMap treeNotiTags = new HashMap();
    /**
     * FileTransferNoti per int file id; showNotiFileStart adds entries, cancelNotiFile and
     * showNotiFileFail remove them, and the complete methods leave them in place.
     */
    public final SparseArray fileNotis = new SparseArray();
    /**
     * Listener built around this manager and passed to FileTransferNoti.completeNoti by both
     * completion methods.
     */
    public NotifyResultListener makeNotificationListener = new NotificationPoster(this);

    public static void logDebug(String message){
        // The log call and its message are only used when LOG_ENABLE is set.
        if(LogConfig.LOG_ENABLE) AppLogger.logDebug("MsgNotiManager", message);
    }

    /**
     * Logs the text of the notification actually shown; for any subtype other than MsgNotification
     * or TreeNotification the logged text stays empty.
     */
    public static void logCheckRequest(NotificationBuilderBase notiInfo) {
        if(LogConfig.LOG_ENABLE) {
            String showNotiBar = "";
            try {
                if (notiInfo instanceof MsgNotification) {
                    MsgNotification msgNotiInfo = (MsgNotification) notiInfo;
                    showNotiBar = msgNotiInfo.message;
                } else if (notiInfo instanceof TreeNotification) {
                    TreeNotification treeNotiInfo = (TreeNotification) notiInfo;
                    showNotiBar = treeNotiInfo.message;
                }
            } catch (Exception e) { AppLogger.logException(e); }
            AppLogger.logErrorValues("MsgNotiManager", "진짜 노티로 보여준 메세지 showNotiBar=" + showNotiBar, " (checkRequest)");
        }
    }

    /**
     * Returns the first meldenia only when the JSON's ct_type is the meldenia type. Empty input, bad
     * JSON, a missing ct_type or an empty list all give null.
     */
    public static MeldeniaDetailData parseMeldeniaData(String messageData) {
        MeldeniaDetailData meldeniaData = null;
        try {
            if (!TextUtils.isEmpty(messageData)) {
                JSONObject jsonObject = new JSONObject(messageData);
                // getString throws when ct_type is absent; the catch below turns that into a null
                // result.
                String contentType = jsonObject.getString("ct_type");

                if (BrariNorMsgProperties.MSG_CONTENT_TYPE_MELDENIA_STR.equals(contentType)) {
                    if (!TextUtils.isEmpty(messageData)) {
                        SCOVContent scovContent = SCOVContentParser.getSCOVContent(contentType, messageData);
                        if (scovContent != null && scovContent instanceof SCOVMeldeniaContent) {
                            SCOVMeldeniaContent meldeniaContent = (SCOVMeldeniaContent) scovContent;
                            ArrayList<MeldeniaDetailData> meldeniaDataList = meldeniaContent.meldeniaDataList;
                            if (meldeniaDataList != null && meldeniaDataList.size() > 0) {
                                // Only the first entry is kept even when the list holds several
                                // meldenias.
                                meldeniaData = meldeniaDataList.get(0);
                            }
                        }
                    }
                }
            }
        }catch (Exception e) {
            // Any parse failure is logged and the method still returns null rather than throwing.
            if(LogConfig.LOG_ENABLE) AppLogger.logException(e);
        }
        return meldeniaData;
    }
    
    /**
     * Synchronized so concurrent first calls build one instance; only the context of the call that
     * creates it is kept, and later context arguments are ignored.
     */
    public static synchronized MsgNotiManager getInstance(Context context) {
	    if (instance == null) {
		    instance = new MsgNotiManager(context);
	    }
	    return instance;
    }
    
    public MsgNotiManager(Context context) {
        this.context = context;
        // A null context would throw here, before the handler is created.
        this.notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);

        initNotiToast(context);
    }

    /**
     * Returns false on pre-Nougat devices, when there are no active notifications, or when roomId
     * is blank. Otherwise it returns true even if no tag matched, so callers must check the map
     * sizes. It only adds entries and never clears them, which is why every caller clears the
     * three maps first.
     */
    public boolean loadActiveNotiTags(String roomId) {
        if(AndroidUtil.hasNougat() == false){ return false; }

        boolean result = false;
        StatusBarNotification[] notifications = notificationManager.getActiveNotifications();

        if (notifications != null && notifications.length > 0 && StringUtil.isNullOrBlank(roomId) == false) {
            result = true;

            int notiSize = notifications.length;
            StatusBarNotification notification = null;

            for(int i=0; i<notiSize; i++){
                notification = notifications[i];

                String tag = notification.getTag();

                if (!TextUtils.isEmpty(tag)) {
                    // Id 21 marks per-room chat children, split by MsgUtil.isSecretRoom on the
                    // tag; id 22 marks tree children; untagged notifications and all other ids are
                    // skipped.
                    if (notification.getId() == 21) {
                        if (MsgUtil.isSecretRoom(tag) == false) {
                            // The tag is the room id the child was posted under, so
                            // containsKey(roomId) in the callers tests for this room's own child.
                            this.normalNotiTags.put(tag, tag);
                        } else {
                            this.secretNotiTags.put(tag, tag);
                        }
                    }else if(notification.getId() == 22){
                        this.treeNotiTags.put(tag, tag);
                    }
                }
            }
        }

        return result;
    }

    /**
     * Example: normal tags {A}, no secret tags, roomId A, so A's is the last child and id 12 is
     * cancelled. With normal tags {A, B}, only the child tagged A with id 21 is cancelled and B
     * stays visible. If the scan returns false, nothing is cancelled.
     */
    public void cancelRoomNotis(String roomId) {
        normalNotiTags.clear();
        secretNotiTags.clear();
        treeNotiTags.clear();

        boolean hasNotiTags = loadActiveNotiTags(roomId);

        if(hasNotiTags){
            if(normalNotiTags.size() == 1 && secretNotiTags.size() <= 0 && normalNotiTags.containsKey(roomId)){
                notificationManager.cancel(12);
            }else if(normalNotiTags.size() <= 0 && secretNotiTags.size() == 1 && secretNotiTags.containsKey(roomId)){
                notificationManager.cancel(12);
            }else if(normalNotiTags.size() <= 0 && secretNotiTags.size() <= 0){
                notificationManager.cancel(12);
            }else {
                notificationManager.cancel(roomId, 21);
            }
        }
    }

    /**
     * Does nothing unless NotiSeqManager reports msgSeq as the message currently shown for this
     * room, so deleting an older message leaves the notification alone.
     */
    public void cancelDeletedMsgNoti(String roomId, long msgSeq){
        if(notificationManager == null){ return; }
        if(NotiSeqManager.getInstance().isCurrentNotiMsg(roomId, msgSeq) == false){ return; }

        try {
            if(AndroidUtil.hasNougat()) {
                cancelRoomNotis(roomId);
            }else {
                // Pre-Nougat path: postNotification saved the room id of the last main
                // notification, and id 12 is cancelled only when it belongs to this room.
                String curShowingMsgRoomId = PrefManager.getInstance().loadNotificationRoomId(context);

                if(curShowingMsgRoomId.equals(roomId) == true){
                    notificationManager.cancel(12);
                }
            }
        } catch (Exception e) { if(LogConfig.LOG_ENABLE) AppLogger.logException(e); }
    }

    /**
     * Same cancel logic as cancelDeletedMsgNoti, but without the message-sequence check.
     */
    public void cancelMsgNoti(String roomId){
        if(notificationManager == null){ return; }

        try {
            if(AndroidUtil.hasNougat()) {
                cancelRoomNotis(roomId);
            }else {
                String curShowingMsgRoomId = PrefManager.getInstance().loadNotificationRoomId(context);

                if(curShowingMsgRoomId.equals(roomId) == true){
                    notificationManager.cancel(12);
                }
            }
        } catch (Exception e) { if(LogConfig.LOG_ENABLE) AppLogger.logException(e); }
    }

    public void cancelMsgReplyNoti(String roomId) {
        if(notificationManager == null){ return; }

        try {
            // Checked before the Nougat branch, so devices that pass it cancel only this room's
            // child directly, without scanning sibling notifications or touching id 12.
            if(AndroidUtil.hasPPreview()) {
                notificationManager.cancel(roomId, 21);

            } else if(AndroidUtil.hasNougat()) {
                cancelRoomNotis(roomId);
            }else {
                String curShowingMsgRoomId = PrefManager.getInstance().loadNotificationRoomId(context);

                if(curShowingMsgRoomId.equals(roomId) == true){
                    notificationManager.cancel(12);
                }
            }
        } catch (Exception e) { if(LogConfig.LOG_ENABLE) AppLogger.logException(e); }
    }

    /**
     * Only acts when the room is the currently active message room; for any other room it returns
     * without cancelling.
     */
    public void cancelMsgRoomNoti(String roomId){
        if(this.notificationManager == null){ return; }
        boolean isActiveRoom = MsgRoomManager.getInstance(this.context).isActiveMsgRoom(roomId);

        if(isActiveRoom == false){
            return;
        }

        try {
            if (AndroidUtil.hasNougat()) {
                cancelRoomNotis(roomId);
            } else {
                String curShowingMsgRoomId = PrefManager.getInstance().loadNotificationRoomId(this.context);

                if (curShowingMsgRoomId.equals(roomId) == true) {
                    notificationManager.cancel(12);
                }
            }
        } catch (Exception e) { if(LogConfig.LOG_ENABLE) AppLogger.logException(e); }
    }

    /**
     * Tree counterpart of cancelRoomNotis, with 17 as the main id and 22 as the child id. Because
     * && binds tighter than ||, the main notification goes when this room's tag is the only one or
     * when no tree tag is left. Example: tags {R}, roomId R, cancels 17; tags {R, S} cancels only
     * R's id-22 child. Pre-Nougat always cancels 17.
     */
    public void cancelTreeMsgNotiBar(String roomId) {
        try {
            if(AndroidUtil.hasNougat()) {
                normalNotiTags.clear();
                secretNotiTags.clear();
                treeNotiTags.clear();

                boolean hasNotiTags = loadActiveNotiTags(roomId);

                if(hasNotiTags){
                    int treeNotiCnt = treeNotiTags.size();

                    if(treeNotiCnt == 1 && treeNotiTags.containsKey(roomId) || treeNotiCnt <= 0){
                        notificationManager.cancel(17);
                    }else {
                        notificationManager.cancel(roomId, 22);
                    }
                }

            }else {
                notificationManager.cancel(17);
            }
        } catch (Exception e) { if(LogConfig.LOG_ENABLE) AppLogger.logException(e); }
    }

    public void cancelNotiFile(long fileSeq) {
        // The cast keeps only the low 32 bits of the sequence, and the same cast is used at every
        // fileNotis and notify call, so the ids stay consistent.
        int fileId = (int) fileSeq;

	    // 파일 알림 ID는 파일 번호 + 20
	    if(notificationManager != null) {
		    // Example: fileSeq 5 maps to notification id 25, the id the start, progress and fail
		    // methods post under.
		    notificationManager.cancel(20+fileId);
        }

	    // Removed even when notificationManager is null, so a later progress call for this file
	    // does nothing.
	    fileNotis.remove(fileId);
    }
    
    /**
     * Once the manager is null, every method that null-checks it becomes a no-op for this object.
     * Clearing instance makes the next getInstance build a new manager, while holders of this one
     * keep the disabled object.
     */
    public void clearNotiBarManager() {
        if(notificationManager != null){
            notificationManager = null;
        }
	    
	    if(instance != null) {
		    instance = null;
	    }
    }

    /**
     * Settings are read with the context argument, but playback uses the stored context; sound and
     * vibration each need both the user setting and the DbNames status to be true.
     */
    public void playAlert(Context context) {
        boolean isBrarinorSound = SettingsManager.getInstance(context).getPrefUseSound(context);
        boolean isBrarinorVibrate = SettingsManager.getInstance(context).getPrefUseBuzzing(context);

        Context looperContext = this.context;

        if (isBrarinorSound && DbNames.isPlaySoundStatus(context)) {
            DbNames.playSoundMsgRecv(looperContext);
        }
        if (isBrarinorVibrate && DbNames.isPlayVibratorStatus(context)) {
            DbNames.vibrateMsgRecv(looperContext);
        }
    }

    /**
     * Types 1 and 2 send the Message built by notiInfo itself; type 3 sends a what=3 Message
     * carrying notiInfo as obj; any other type sends nothing.
     */
    public void sendNotiPopup(NotificationBuilderBase notiInfo, int notiDisplayType) {
        if (notiDisplayType == 1 || notiDisplayType == 2) {

            Message notiPopupMsg = notiInfo.getNotiPopupMsg(context, notiDisplayType);

            if (notiPopupMsg != null && notiHandler != null) {
                notiHandler.sendMessage(notiPopupMsg);
            }

        } else if (notiDisplayType == 3) {

            Message message = new Message();
            message.what = 3;
            message.obj = notiInfo;

            if (notiHandler != null) {
                notiHandler.sendMessage(message);
            }
        }
    }
    
    /**
     * Mode 2 asks NotificationHelper for a popup type: type 3 shows only the popup and posts
     * nothing to the status bar, while any other type sends a popup for types 1 and 2 and also
     * posts the notification. Mode 11 posts without a popup, and every other mode does nothing.
     */
    public void dispatchNoti(int notiMode, int notiId, NotificationBuilderBase notiInfo) {
        if(notiMode == 2) {
            int notiNotiDisplayType = NotificationHelper.getNotiPopupType(context, notiMode, notiInfo);

            if(notiNotiDisplayType == 3) {
                sendNotiPopup(notiInfo, 3);

            }else {
                sendNotiPopup(notiInfo, notiNotiDisplayType);
                boolean forceNewNoti = false;
                postNotification(notiId, notiInfo, forceNewNoti, notiMode);
            }

        }else if(notiMode == 11) {
            boolean forceNewNoti = false;
            postNotification(notiId, notiInfo, forceNewNoti, notiMode);
        }
    }
    
	/**
	 * Handler를 통해 Activity를 Toast
	 */
	public void initNotiToast(Context context) {
	    if (context == null) {
		    return;
	    }

	    if(notiHandler == null) {
		    notiHandler = new NotifyHandler(this, Looper.getMainLooper());
	    }
	}

    /**
     * Returns false without posting when checkNotDuplicatedNotiMsg returns false for this room and
     * sequence. With permissions missing it posts the permission request notification instead and
     * returns false. Only a call that reaches dispatchNoti returns true, even if dispatchNoti then
     * shows nothing for that display type.
     */
    public boolean postChatNoti(String roomId, long msgSeq, int notiTmpMsgDisplayType, MsgNotification notiInfo){
        boolean isSameMsgSeq = NotiSeqManager.getInstance().checkNotDuplicatedNotiMsg(roomId, msgSeq);
        if(isSameMsgSeq == false){
            return false;
        }else{
            boolean result = true;

            PermissionRequest permissionRequest = new PermissionRequest();
            String[] deniedPermissions = new PermissionRequest().getDefaultPermissions();
            boolean isPermissionGranted = permissionRequest.checkPermissionsGranted(context, deniedPermissions);

            if(isPermissionGranted == false){
                boolean isForegroundNoti = true;

                // Display type 1 turns the permission notification's makeSound flag off; every
                // other type turns it on.
                if(notiTmpMsgDisplayType == 1){
                    isForegroundNoti = false;
                }

                postPermissionRequestNoti(false, notiInfo, isForegroundNoti);
                result = false;

            }else {
                // Chat messages always use 12 as the main notification id, the id the cancel
                // methods remove.
                dispatchNoti(notiTmpMsgDisplayType, 12, notiInfo);
            }

            return result;
        }
    }
    
    /**
     * 하위 알림을 먼저 게시한 뒤 메인 알림을 게시
     * 여기서는 MsgNotification, TreeNotification 구분이 없음
     */
    public void postNotification(int notiId, NotificationBuilderBase notiInfo, boolean isScreenOnMessage, int notiMode) {
        // Mode 0 means no notification at all.
        if(notiMode == 0){ return; }
    	if(notificationManager == null) { return; }

        Context looperContext = context;
        // Only mode 1 produces non-clickable notifications.
        boolean isClickableNoti = notiMode == 1 ? false: true;
        NotificationHelper.isScreenOnMessage(looperContext, notiId);

        Notification childNoti = null;
        Notification mainNoti = null;
        
        //Item Noti
        try {
            // The child and the main notification are built and posted in separate try blocks, so
            // a failure in the child still lets the main notification go out.
            childNoti = notiInfo.getChildNotification(isClickableNoti, isScreenOnMessage);

            if(childNoti != null){
                // Tag and group id come from notiInfo; for chat the tag is the room id, which is
                // what loadActiveNotiTags later reads back.
                notificationManager.notify(notiInfo.getNotiTag(), notiInfo.getNotiGroupId(), childNoti);
            }
            
        } catch (Exception e) {
            if(LogConfig.LOG_ENABLE) AppLogger.logException(e);
            CrashReporter.sendNonFatalCrash(e);
        }

        //Main Noti
        try {
            mainNoti = notiInfo.getNotification(isClickableNoti);

            if(mainNoti != null){
                notificationManager.notify(notiId, mainNoti);
            }

        } catch (Exception e) {
            if(LogConfig.LOG_ENABLE) AppLogger.logException(e);
            CrashReporter.sendNonFatalCrash(e);
        }

        //현재의 roomId 저장
        if(mainNoti != null && AndroidUtil.hasNougat() == false) {
            PrefManager.getInstance().saveNotificationRoomId(looperContext, notiInfo.getRoomId());
        }
	}
    
    /**
     * Always posts under id 23, so a newer permission request replaces an older one. Chat messages
     * pass false and tree messages pass true for isTaskReservable.
     */
    public void postPermissionRequestNoti(boolean isTaskReservable, NotificationBuilderBase notiInfo, boolean makeSound){
        Notification mainNoti = null;

        try {
            mainNoti = notiInfo.getRequestPermissionNotification(isTaskReservable, makeSound);
            notificationManager.notify(23, mainNoti);

        } catch (Exception e) {
            if(LogConfig.LOG_ENABLE) AppLogger.logException(e);
            CrashReporter.sendNonFatalCrash(e);
        }
    }

    /**
     * Builds a chat notification from push key/value params. Returns false when params is null,
     * when filtering or display type 0 stops it, when text and data are both empty, when display
     * type 1 only plays a sound, or on any exception; otherwise it returns postChatNoti's result.
     */
    public boolean showPushMsgNoti(Context context, int msgRecvOpt, int newMsgCnt, final String roomId, final String fromId, Map<String, String> params) {

        Context looperContext = this.context;
        if (params == null) return false;

        boolean pcOnline = true;

        try{
            // Although pcOnline starts true, a missing conn_pc key makes this expression false;
            // the initial true remains only if evaluating the expression throws.
            pcOnline = params.containsKey("conn_pc") && NumberUtils.toBooleanYN(params.get("conn_pc"), true);
        }catch(Exception e){}

        try {
            boolean isShowNoti = NotificationHelper.isShowNoti(looperContext, 12, roomId, fromId, "");

            if(isShowNoti == false){
                return false;
            }

            boolean isCurrentRoom = MsgRoomManager.getInstance(looperContext).isActiveMsgRoom(roomId);
            int notiDisplayType = NotificationHelper.getMsgNotiType(looperContext, isCurrentRoom, pcOnline);

            if (LogConfig.LOG_ENABLE) {
                logDebug("노티 PUSH 알림 옵션...현재 PC 접속 정보=" + LoginUtils.getBrariNorUser(context).isPCClientOnlineNew() + ", 메세지 내의 PC 접속 정보=" + pcOnline);
                logDebug("노티 PUSH 알림 옵션...isCurrentRoom=" + isCurrentRoom + ", notiDisplayType=" + notiDisplayType);
            }

            if (notiDisplayType == 0) {
                return false;
            }

            String fromName = "";

            if (params.containsKey("fromname")) {
                fromName = params.get("fromname");
            }

            long msgCreateTime = -1;
            long msgSeq = -1;

            if (params.containsKey("sq")) {
                // A missing or unparsable sq gives -1, which is then handed as-is to the duplicate
                // check in postChatNoti; msgtime is handled the same way.
                msgSeq = NumberUtils.toLong(params.get("sq"), -1L);
            }

            if (params.containsKey("msgtime")) {
                msgCreateTime = NumberUtils.toLong(params.get("msgtime"), -1L);
            }

            String msgContentTypeStr = "";

            if (params.containsKey("ct")) {
                msgContentTypeStr = params.get("ct");
            }

            String message = "";

            if (params.containsKey("msg")) {
                message = params.get("msg");
            }

            String messageData = "";

            if (params.containsKey("data")) {
                messageData = params.get("data");
            }

            int msgContentType = MsgUtil.getMsgContentType(msgContentTypeStr);

            if (msgContentType == 66) {
                // Content type 66 replaces the raw text with MsgUtil.makeSnapMsg output before it
                // is shown.
                message = MsgUtil.makeSnapMsg(context, message);
            }
            // Returns null unless the data JSON's ct_type is the meldenia type, so most messages
            // pass a null meldenia to MsgNotification.
            MeldeniaDetailData meldeniaDetailData = parseMeldeniaData(messageData);

            if (LogConfig.LOG_ENABLE)
                logDebug("노티 PUSH 메세지...roomId=" + roomId + ", msgSeq=" + msgSeq + ", message=" + message + ", contentData=" + messageData);

            // A push carrying no text and no data produces no notification.
            if (TextUtils.isEmpty(message) && TextUtils.isEmpty(messageData)) return false;

            if (notiDisplayType == 1) { // 대화중에는 사용자의 환경설정에서 알림을 해제하지 않은 이상 알림음을 내도록
                playAlert(context);
                return false;

            } else {
                // Unlike the tree path, chat notifications only reach here after display type 1
                // has already been excluded.
                boolean makeSound = NotificationHelper.isOnlineNoEffect(context, pcOnline);
                MsgNotification notiInfo = new MsgNotification(context,
                        context.getString(2131951776), msgRecvOpt, makeSound, newMsgCnt, roomId, fromId,
                        fromName, msgCreateTime, msgContentType, message, meldeniaDetailData);

                boolean result = postChatNoti(roomId, msgSeq, notiDisplayType, notiInfo);

                if (LogConfig.LOG_ENABLE) {
                    logCheckRequest(notiInfo);
                }

                return result;
            }
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) AppLogger.logException(e);
            CrashReporter.sendNonFatalCrash(e);
        }
        return false;
    }

	/**
	 * Parsed-message counterpart of showPushMsgNoti. The PC-online state is not used here:
	 * getMsgNotiType and isOnlineNoEffect take their overloads without it. The count shown is the
	 * unread total across all message rooms, not a count sent with the message.
	 */
	public boolean showSCOVMsgNoti(Context context, int msgRecvOpt, final String roomId, final String fromId, MsgData msgData) {
        Context looperContext = this.context;
        if (msgData == null) return false;

		try {
            // 알림 표시하지 않을 노티 여부 확인
            boolean isShowNoti = NotificationHelper.isShowNoti(looperContext, 12, roomId, fromId, "");

            // 기본 알림 옵션에 따라 표시하지 않음
            if(isShowNoti == false) {
                if (LogConfig.LOG_ENABLE) logDebug("노티 SCOV 메세지...기본 알림 옵션에 따라 표시하지 않음");
                return false;
            }

            boolean isCurRoom = MsgRoomManager.getInstance(looperContext).isActiveMsgRoom(roomId);
            int notiDisplayType = NotificationHelper.getMsgNotiType(looperContext, isCurRoom);

            // notiDisplayType 이 NOTHING 이므로 표시하지 않음
            if(notiDisplayType == 0) {
                if (LogConfig.LOG_ENABLE) logDebug("노티 SCOV 메세지...notiDisplayType 이 NOTHING 이므로 표시하지 않음");
                return false;
            }

            int newMsgCnt = MsgRoomManager.getInstance(looperContext).getAllMsgRoomUnreadCount();
            String fromName = msgData.getSenderName();
            long msgSeq = msgData.getMsgSeq();
            long msgCreateTime = msgData.getUTCTime();
            int msgContentType = msgData.getContentType();
            // The notification text comes from MsgUtil.getMsgNotiContent rather than the raw
            // message, which appears only in the debug log.
            String message = MsgUtil.getMsgNotiContent(context, msgData);
            MeldeniaDetailData meldeniaDetailData = null;

            // Meldenia data is attached only for non-secret messages of content type 82.
            if(msgData.isSecretMsg() == false) {
                if (msgData.getContentType() == 82) {
                    meldeniaDetailData = msgData.getMeldeniaData();
                }
            }

            if (LogConfig.LOG_ENABLE) logDebug("노티 SCOV 메세지... roomId=" + roomId + ", msgSeq=" + msgData.getMsgSeq() + ", message=" + msgData.getMessage());

            if(notiDisplayType == 1) {
                // 대화중인 상대방의 메세지 알림
                AppLogger.logErrorValues("노티 SCOV 메세지", "알림타입=진동/소리만 ~~~~~~~~~~~~~~~~~~~~~~~~~~~~대화중인 상대방의 메세지 알림");
                playAlert(context);
                return false;

            } else {
                // 그외는 알림을 동작하도록 한다.
                boolean makeSound = NotificationHelper.isOnlineNoEffect(context);
                MsgNotification notiInfo = new MsgNotification(context,
                        context.getString(2131951776), msgRecvOpt, makeSound, newMsgCnt, roomId, fromId,
                        fromName, msgCreateTime, msgContentType, message, meldeniaDetailData);

                boolean result = postChatNoti(roomId, msgSeq, notiDisplayType, notiInfo);

                if (LogConfig.LOG_ENABLE) {
                    logCheckRequest(notiInfo);
                }

                return result;
            }
		} catch (Exception e) {
            if(LogConfig.LOG_ENABLE) AppLogger.logException(e);
            CrashReporter.sendNonFatalCrash(e);
		}

		return false;
	}
	
	/**
	 * Tree messages go through the same filtering as chat messages but use id 17 for the main
	 * notification, never play a sound-only alert here, and return nothing.
	 */
	public void showTreeMsgNoti(Context context, int msgRecvOpt, boolean pcOnline, final TRoomMsg msg,
                                final String callerMoimStr) {
        Context looperContext = this.context;
        if (msg == null) return;

		try {
            boolean isShowNoti = NotificationHelper.isShowNoti(looperContext, 17,
                    String.valueOf(msg.moimId), msg.authorCmn, callerMoimStr);

            if(isShowNoti == false) {
                return;
            }

            long messageId = -1;

            try{
                String TYPE_COMMENT = "COMMENT";

                if(TYPE_COMMENT.equals(msg.contentType)){
                    // For comments, the id of the commented-on message is used, so a comment
                    // counts as current when the user is viewing that message; if commentData is
                    // null the exception is swallowed and the id stays -1.
                    messageId = msg.commentData.orgMessageId;
                }

            }catch(Exception e){}

            String treeId = msg.treeId;
            String moimId = String.valueOf(msg.moimId);

            final String contentType = msg.contentType;
            boolean isCurrentRoom = MoimWebViewActivity.isCurrentRoomMessage(treeId, moimId, contentType, messageId);
            int notiDisplayType = NotificationHelper.getTreeMsgNotiType(looperContext, isCurrentRoom);

            if (LogConfig.LOG_ENABLE) {
                logDebug("노티 PUSH 팀룸 알림 옵션...현재 PC 접속 정보=" + LoginUtils.getBrariNorUser(context).isPCClientOnlineNew() + ", 메세지 내의 PC 접속 정보=" + pcOnline);
                logDebug("노티 PUSH 팀룸 알림 옵션...isCurrentRoom=" + isCurrentRoom + ", notiDisplayType=" + notiDisplayType);
            }

            if(notiDisplayType == 0) {
                return;
            }

            // display가 1일 경우에만 처리
            if(msg.display != 1) {
                return;
            }

            String treeIdStr = "";
            String moimStr = "";

            // A negative moimId leaves treeIdStr empty, which makes the check below return without
            // notifying.
            if (msg.moimId > -1){
                treeIdStr = treeId;
                moimStr = moimId;
            }

            String message = msg.getTreeMsgContent(context, msg);

            if (LogConfig.LOG_ENABLE) logDebug("노티 팀룸 메세지...treeId=" + treeIdStr + ", moimId=" + moimStr + ", message=" + message);

            if (TextUtils.isEmpty(treeIdStr) || TextUtils.isEmpty(message)) return;

            // A non-negative treeImgCache has checkEllaVioImage compare it with the joined tree's
            // stored imageCache, and this happens before the notification is built.
            if(msg.treeImgCache > -1){
                TreeCache treeCache = TreeCache.getInstance(context);
                EllaVioInfo ellaVio = treeCache.getJoinEllaVioInfo(msg.treeId);

                if(ellaVio != null){
                    EllaVioImageManager.getInstance(context).checkEllaVioImage(msg.treeId, ellaVio.imageCache, msg.treeImgCache);
                }
            }

            boolean makeSound = NotificationHelper.isOnlineNoEffect(context, pcOnline);
            TreeNotification notiInfo = new TreeNotification(context,
                    context.getString(2131951782), msgRecvOpt, makeSound, treeIdStr, moimStr, msg);

            PermissionRequest permissionRequest = new PermissionRequest();
            String[] deniedPermissions = new PermissionRequest().getDefaultPermissions();
            boolean isPermissionGranted = permissionRequest.checkPermissionsGranted(looperContext, deniedPermissions);

            if(isPermissionGranted == false){
                boolean isForegroundNoti = true;

                if(notiDisplayType == 1){
                    isForegroundNoti = false;
                }

                // The tree path passes true for isTaskReservable, where the chat path passes
                // false.
                postPermissionRequestNoti(true, notiInfo, isForegroundNoti);

            }else {
                // Display type 1 reaches dispatchNoti here, unlike the chat paths, which play a
                // sound and stop at that type.
                dispatchNoti(notiDisplayType, 17, notiInfo);
            }

            if (LogConfig.LOG_ENABLE) {
                logCheckRequest(notiInfo);
            }

		} catch (Exception e) {
            if (LogConfig.LOG_ENABLE) AppLogger.logException(e);
            CrashReporter.sendNonFatalCrash(e);
		}
	}

	/**
	 * Creates the transfer's FileTransferNoti only once per file id; a repeated call reuses the
	 * stored notifier and ignores its new arguments. The notifier is stored even when
	 * notificationManager is null, so later progress and fail calls still find it.
	 */
	public void showNotiFileStart(Context context, long fileSeq, String roomId,
                                  long maxSeq, String contentPath, String thumbnailPath,
                                  int uploadTotalSize, String fileName, int imgType, int progress) {
        Context looperContext = this.context;

        int fileId = (int) fileSeq;

        try {
            FileTransferNoti notifier = (FileTransferNoti)fileNotis.get(fileId);

            if(notifier == null) {
                notifier = new FileTransferNoti(looperContext, fileId, roomId, maxSeq, contentPath, thumbnailPath,
                        uploadTotalSize, fileName, imgType, progress);
                fileNotis.put(fileId, notifier);
            }

            if(notificationManager == null){ return; }

            // getNotiStart is called with 0; the progress argument reaches only the constructor of
            // a new notifier.
            Notification notiProgress = notifier.getNotiStart(context, 0);

            if(notiProgress != null) {
                notificationManager.notify(20+fileId, notiProgress);
            }

        } catch (Exception e) {
            if(LogConfig.LOG_ENABLE) AppLogger.logException(e);
            CrashReporter.sendNonFatalCrash(e);
        }
	}
	
	/**
	 * Does nothing unless showNotiFileStart created a notifier for this id and it has not been
	 * removed; each update replaces the notification at 20 plus the id.
	 */
	public void showNotiFileProgress(Context context, long fileSeq, int pct) {
        int fileId = (int) fileSeq;

		try {
	        FileTransferNoti notifier = (FileTransferNoti)fileNotis.get(fileId);

			if (notifier == null) {
			    return;
            }else if(notificationManager == null){
                return;
            }

		    final Notification notiProgress = notifier.getNotiProgress(context, pct);

			if (notiProgress != null) {
				notificationManager.notify(20+fileId, notiProgress);
			}

		} catch (Exception e) {
            if(LogConfig.LOG_ENABLE) AppLogger.logException(e);
            CrashReporter.sendNonFatalCrash(e);
		}
	}

    /**
     * Posting is left to completeNoti, which receives makeNotificationListener; this single-file
     * variant passes null for the multi-file data and sequence list. The notifier stays in
     * fileNotis afterwards.
     */
    public void showNotiFileComplete(Context context, long fileSeq, String message, boolean isShowMirroring) {
        int fileId = (int) fileSeq;

        try {
            FileTransferNoti notifier = (FileTransferNoti)fileNotis.get(fileId);

            if(notifier == null) {
                return;
            }else if(notificationManager == null){
                return;
            }

            notifier.completeNoti(context, makeNotificationListener, fileId, null, message, null, isShowMirroring);

        } catch (Exception e) {
            if(LogConfig.LOG_ENABLE) AppLogger.logException(e);
            CrashReporter.sendNonFatalCrash(e);
        }
    }

    /**
     * Multi-upload variant of showNotiFileComplete; the extra file data and sequence strings are
     * passed straight on to completeNoti.
     */
    public void showNotiFileCompleteForMultiUpload(Context context, long fileSeq, MsgFileData multiFileData, String message, ArrayList<String> fileSeqStrs, boolean isShowMirroring) {
        int fileId = (int) fileSeq;

        try {
            FileTransferNoti notifier = (FileTransferNoti)fileNotis.get(fileId);

            if(notifier == null) {
                return;
            }else if(notificationManager == null){
                return;
            }

            notifier.completeNoti(context, makeNotificationListener, fileId, multiFileData, message, fileSeqStrs, isShowMirroring);

        } catch (Exception e) {
            if(LogConfig.LOG_ENABLE) AppLogger.logException(e);
            CrashReporter.sendNonFatalCrash(e);
        }
    }
	
	public void showNotiFileFail(Context context, long fileSeq) {
        int fileId = (int) fileSeq;

		try {
		    FileTransferNoti notifier = (FileTransferNoti)fileNotis.get(fileId);

		    // The fail notification is only posted when both the notifier and the manager exist.
		    if(notifier != null && notificationManager != null) {
                final Notification notiInfo = notifier.getNotiFail(context);

                if(notiInfo != null) {
                    notificationManager.notify(20+fileId, notiInfo);
                }
		    }
            
		} catch (Exception e) {
            if(LogConfig.LOG_ENABLE) AppLogger.logException(e);
            CrashReporter.sendNonFatalCrash(e);
		}
		
		// Removed whether or not posting succeeded, so later progress or complete calls for this
		// id do nothing until a new start.
		fileNotis.remove(fileId);
	}
}
