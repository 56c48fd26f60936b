/*
 * Drives outgoing chat file uploads from registration through upload URL, byte transfer and the
 * final file message. uploadFile stores an UploadTaskData in the static sendFileCache under the
 * message's dbColumnSeq, then starts a compress task, an encrypt task or a GET_FILE_UPLOAD_URL
 * broadcast. responseGET_FILE_UP_URL posts the cached data to handler, and handleUploadMessage
 * passes it to uploadFileData, which starts a FileTransferManager. The FWD response methods then
 * copy server metadata into the file data, broadcast MESSAGE_SEND_FILE and drop the cache entry. A
 * batch shares one entry whose msgDataList holds a MsgData per file, and each member is found by
 * its file path.
 */
package app.message;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.widget.ProgressBar;

import com.drabenia.android.brarinor.lib.net.http.FileUploadResultData;
import com.drabenia.android.brarinor.uc3.msg.data.MsgData;
import com.drabenia.android.brarinor.uc3.msg.data.MsgFileData;
import com.drabenia.android.brarinor.R;

import app.async.NumberUtils;
import app.async.StringUtil;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.download.FileTransferManager;
import app.intent.IntentFactory;
import app.log.AppLogger;
import app.log.LogConfig;
import app.notification.MsgNotiManager;
import app.storage.BrariNorPaths;

import java.io.File;
import java.util.HashMap;
import java.util.Set;

/**
 * One shared instance comes from getInstance; static methods here reach the Android context
 * through the static appContext field that this class inherits.
 */
public final class FileUploadManager extends FileTransferHelper {

    public static final String logTag = "파일업로드." + FileUploadManager.class.getSimpleName();
    public static FileUploadManager instance = null;
    /**
     * Each of these four objects is built with this manager, so they keep a reference to it for as
     * long as it lives.
     */
    public final FileUploadCallbackImpl translatorCallback = new FileUploadCallbackImpl(this);
    public final FileTransHandler handler = new FileTransHandler(this);
    public final FileUploadResultHandler uploadListener = new FileUploadResultHandler(this);
    public final FileSendListenerImpl downloadListener = new FileSendListenerImpl(this);

    /**
     * Keys are dbColumnSeq strings and every value put here is an UploadTaskData. The map is
     * static, so static methods and the instance share it, and it has no locking of its own.
     */
    public final static HashMap sendFileCache = new HashMap();

    /**
     * appContext is set before the null check, so every call replaces the stored context, even
     * when the instance already exists. The second null check inside the lock stops two racing
     * callers from each creating an instance.
     */
    public static FileUploadManager getInstance(Context context) {
        appContext = context;
        if (instance == null) {
            synchronized (FileUploadManager.class) {
                if (instance == null) {
                    instance = new FileUploadManager();
                }
            }
        }

        return instance;
    }

    /**
     * Registers or extends the cache entry for msgData.dbColumnSeq. A message with no
     * uploadFilesInfo gets a fresh entry. A batch member is appended to the entry that its batch
     * already has.
     */
    public final void addSendFileCacheInfo(MsgData msgData, String roomId, boolean isForwardMe, boolean isSelf, boolean isChatGptRoom, boolean secretRoom, byte[] roomSecret)
    {
        // A blank client key is filled in here, so the MESSAGE_SEND_FILE broadcast that
        // sendFileMessage sends later carries a key.
        if (StringUtil.isNullOrBlank(msgData.getClientKey())) {
            msgData.setClientKey(MsgUtil.getClientKey());
        }
        // A null uploadFilesInfo means a single-file message, and the new entry replaces whatever
        // was cached under the same seq.
        if(msgData.uploadFilesInfo == null) {
            UploadTaskData uploadTaskData = new UploadTaskData(this);
            uploadTaskData.roomId = roomId;
            uploadTaskData.msgData = msgData;
            uploadTaskData.roomSecret = roomSecret;
            uploadTaskData.isSecretRoom = secretRoom;
            uploadTaskData.isChatGptRoom = isChatGptRoom;

            MsgFileData fileData = msgData.getFileData();
            if(fileData!=null && !TextUtils.isEmpty(fileData.getFilePath())) {
                File fileinfo = new File(fileData.getFilePath());
                // decryptedFileSize is the length of the plain file on disk. java.io.File.length
                // returns 0 when the file does not exist.
                uploadTaskData.decryptedFileSize = fileinfo.length();

            }
            uploadTaskData.isForwardMe = isForwardMe;
            uploadTaskData.isSelf = isSelf;
            sendFileCache.put(msgData.dbColumnSeq, uploadTaskData);
        }
        else {
            // A missing entry is only logged, and a new UploadTaskData then starts the batch.
            UploadTaskData uploadTaskData = (UploadTaskData)sendFileCache.get(msgData.dbColumnSeq);
            if(uploadTaskData==null) {
                if(LogConfig.LOG_ENABLE) AppLogger.logDebug("묶음이미지", "uploadingData is null");
                uploadTaskData = new UploadTaskData(this);
            }
            // The entry is treated as complete once it holds as many messages as the batch
            // declares. For example, with 3 files the first three calls grow msgDataList to 3, and
            // a fourth call under the same seq sees 3 >= 3, so it drops the old entry and starts
            // over.
            if(uploadTaskData.msgDataList.size() >= msgData.uploadFilesInfo.getFiles().size()) {
                // 이미 모든 파일이 담긴 이전 건이므로 캐시에서 제거
                removeSendFileCacheInfo(msgData.dbColumnSeq);

                uploadTaskData = new UploadTaskData(this);
            }

            uploadTaskData.isMultiUploading = true;
            uploadTaskData.roomId = roomId;
            uploadTaskData.msgData = msgData;
            uploadTaskData.msgDataList.add(msgData);
            // The file data also goes into the batch's shared fileDatas list. cancelFileTranslate
            // walks this list to flag and stop each member.
            msgData.uploadFilesInfo.getFileDatas().add(msgData.getFileData());

            uploadTaskData.roomSecret = roomSecret;
            uploadTaskData.isSecretRoom = secretRoom;
            uploadTaskData.isChatGptRoom = isChatGptRoom;

            MsgFileData fileData = msgData.getFileData();
            if(fileData!=null && !TextUtils.isEmpty(fileData.getFilePath())) {
                File fileinfo = new File(fileData.getFilePath());
                uploadTaskData.decryptedFileSize = fileinfo.length();
                // The size list only grows when the member has a non-empty path. decryptedFileSize
                // always holds the size of the last file added.
                uploadTaskData.decryptedFileSizeList.add(uploadTaskData.decryptedFileSize);
            }
            uploadTaskData.isForwardMe = isForwardMe;
            uploadTaskData.isSelf = isSelf;
            sendFileCache.put(msgData.dbColumnSeq, uploadTaskData);

            // Debug-only dump of every batch path, re-read from the cache after the put.
            if(LogConfig.LOG_ENABLE) {
                UploadTaskData uploadTaskData1 = (UploadTaskData) sendFileCache.get(msgData.dbColumnSeq);
                for (int i = 0; i < uploadTaskData1.msgDataList.size(); i++) {
                    AppLogger.logDebug("묶음이미지","addSendFileCacheInfo filePath = ", uploadTaskData1.msgDataList.get(i).getFileData().filePath);
                }
            }
        }

    }

    public UploadTaskData getSendFileCacheInfo(String messageKey) {
        return (UploadTaskData)sendFileCache.get(messageKey);
    }


    public void removeSendFileCacheInfo(String messageKey) {
        sendFileCache.remove(messageKey);
    }


    /**
     * Moves pending uploads to a new room id by rewriting roomId on every entry whose roomId
     * equals oldRoomId. Putting a key that already exists only replaces its value, so the keySet
     * iteration is not disturbed.
     */
    public static void updateUploadingFileData(String oldRoomId, String roomId) {
        for (String messageKey : (Set<String>) sendFileCache.keySet()) {
            UploadTaskData uploadTaskData = (UploadTaskData) sendFileCache.get(messageKey);
            if (uploadTaskData != null && uploadTaskData.roomId.equals(oldRoomId)) {
                uploadTaskData.roomId = roomId;
                sendFileCache.put(messageKey, uploadTaskData);
            }
        }
    }


    /**
     * Entry point for sending one file message; it returns early for a null message or a seq of 0
     * or less. The entry is registered first because every later step, including the async tasks,
     * finds its data through the seq.
     */
    public void uploadFile(Context context, String roomId, boolean isSelf, MsgData msgData, boolean isChatGptRoom, boolean isSecretRoom, byte[] roomSecret) {
        if( msgData == null || msgData.getdbColumnSeq() <= 0 ) {
            return;
        }

        // isForwardMe is always false on this path, and it is stored so that failure broadcasts
        // later can read it.
        addSendFileCacheInfo(msgData, roomId, false, isSelf, isChatGptRoom, isSecretRoom, roomSecret);
        if (msgData.getFileData() != null) {
            try {
                // Three routes: any imageQuality other than -1 goes to compression, a secret
                // message is encrypted first, and anything else asks for an upload URL for the
                // file as it is on disk.
                if (msgData.getFileData().imageQuality != -1) {
                    // 이미지 압축 후 업로드
                    new ImageCompressTask(FileUploadManager.this, context, msgData.dbColumnSeq, msgData.getFileData()).execute();
                }
                else {
                    // 비밀대화인 경우
                    if(msgData.isSecretMsg()) {
                        // 메모리 암호화 작업
                        new EncryptFileTask(FileUploadManager.this, msgData.dbColumnSeq, roomSecret, msgData.getFileData()).execute();
                    }
                    else {
                        // 원본이미지 사이즈 구한 후 업로드 요청
                        requestUploadUrl(new File(msgData.getFileData().getFilePath()), msgData.getReceiverCmns(), isSelf, msgData.getdbColumnSeq());
                    }
                }
            }
            catch (Exception e) {
                // A thrown exception marks the message as failed and broadcasts result 1000 for
                // the room. The cache entry stays in place.
                if(LogConfig.LOG_ENABLE) AppLogger.logException(e);
                MsgRoomManager.getInstance(appContext).updateFileUploadFailInfo2(msgData);
                sendFileMsgResultBroadcast(1000, roomId, false);
            }
        }
    }

    /**
     * Asks for an upload URL by sending a GET_FILE_UPLOAD_URL command through
     * LocalBroadcastManager. The seq is sent as a string, which lets the response find the cache
     * entry again.
     */
    public static void requestUploadUrl(File file, String receiverCmns, boolean isSelf, long dbColumnSeq)
    {
        if(LogConfig.LOG_ENABLE) AppLogger.logErrorValues(logTag, "[파일업로드진행] 업로드할 파일 URL 요청 " + file.getAbsolutePath());

        // The size is read when this method is called; a missing file gives 0.
        long filesize = file.length();
        Intent commandIntent = IntentFactory.createIntent("com.drabenia.android.brarinor.uc.action.REQUEST_MSG", "ACTION_COMMAND", "GET_FILE_UPLOAD_URL", "receiveCMNs", receiverCmns);
        commandIntent.putExtra("IsMyRoom", isSelf);
        commandIntent.putExtra("FileSize", filesize);
        commandIntent.putExtra("Seq", dbColumnSeq+"");
        commandIntent.putExtra("FileName", file.getAbsolutePath());
        LocalBroadcastManager.getInstance(appContext).sendBroadcast(commandIntent);
    }


    /**
     * Handles the upload URL reply for one file. Only result code 100 goes on to the upload. Any
     * other code cleans up, reports failure and removes the entry.
     */
    public void responseGET_FILE_UP_URL(Context context, int resultCode, String dbColumnSeq, String uploadUrl, String token, String filePath) {
        if(LogConfig.LOG_ENABLE) {
            AppLogger.logErrorValues(logTag, "[파일업로드진행] 업로드할 파일 URL 응답 받음...", uploadUrl);
        }

        // An unknown seq is only logged, since no upload data exists to continue with.
        UploadTaskData uploadTaskData = getSendFileCacheInfo(dbColumnSeq);
        if(uploadTaskData == null) {
            if(LogConfig.LOG_ENABLE) {
                AppLogger.logErrorValues(logTag, "responseGET_FILE_UP_URL UploadingData is null");
            }
            return;
        }

        // A copy is built so a batch member can carry its own path, URL and token. The list fields
        // are assigned by reference, so the copy and the cached entry share the same msgDataList
        // and size lists.
        UploadTaskData uploadingData = new UploadTaskData(this);
        uploadingData.filePath = filePath;
        uploadingData.isMultiUploading = uploadTaskData.isMultiUploading;
        uploadingData.msgData = uploadTaskData.msgData;
        uploadingData.msgDataList = uploadTaskData.msgDataList;
        uploadingData.roomId = uploadTaskData.roomId;
        uploadingData.isForwardMe = uploadTaskData.isForwardMe;
        uploadingData.isSelf = uploadTaskData.isSelf;
        uploadingData.uploadUrl = uploadTaskData.uploadUrl;
        uploadingData.uploadUrlList = uploadTaskData.uploadUrlList;
        uploadingData.token = uploadTaskData.token;
        uploadingData.roomSecret = uploadTaskData.roomSecret;
        uploadingData.decryptedFileSize = uploadTaskData.decryptedFileSize;
        uploadingData.decryptedFileSizeList = uploadTaskData.decryptedFileSizeList;
        uploadingData.isSecretRoom = uploadTaskData.isSecretRoom;
        uploadingData.isChatGptRoom = uploadTaskData.isChatGptRoom;
        uploadingData.progressBar = uploadTaskData.progressBar;

        // A null file data returns here, and the cache entry is left in place.
        MsgFileData fileData = uploadTaskData.msgData.getFileData();
        if(fileData == null) {
            return;
        }
        if (resultCode == 100) {
            // In a batch, each reply sends its own copy with its own URL, token and filePath, so
            // handleUploadMessage can pick the right member. The cached entry is left unchanged.
            if(uploadTaskData.isMultiUploading) {
                uploadingData.uploadUrl  = uploadUrl;
                uploadingData.token  = token;

                Message msg = new Message();
                msg.what = 0;
                msg.obj = uploadingData;
                handler.sendMessage(msg);
            }
            else {
                // 업로드할 URL 과 토큰을 멤버변수에 기억한다.
                uploadTaskData.uploadUrl = uploadUrl;
                uploadTaskData.token = token;

                Message msg = new Message();
                msg.what = 0;
                msg.obj = uploadTaskData;
                handler.sendMessage(msg);
            }
        }
        else {
            // In a secret room the temporary encrypted copy is deleted and its path cleared before
            // the failure is recorded.
            if (uploadTaskData.isSecretRoom) {
                // 임시 암호화파일 삭제
                FileUtil.removeFile(fileData.getTempEncryptedFilePath());
                fileData.setTempEncryptedFilePath(null);
            }
            MsgRoomManager.getInstance(context).updateFileUploadFailInfo2(uploadTaskData.msgData);
            // The failure broadcast uses result 1000 and the stored room and forward flag. The
            // entry is removed last, after the fields have been read.
            sendFileMsgResultBroadcast(1000, uploadTaskData.roomId, uploadTaskData.isForwardMe);
            removeSendFileCacheInfo(dbColumnSeq);
        }
    }


    /**
     * Sends the final file message once the upload has finished, as a MESSAGE_SEND_FILE command
     * broadcast. It returns at once for a null message.
     */
    public static void sendFileMessage(String roomId, boolean isForwardMe, boolean isSelf, boolean isChatGptRoom, byte[] roomSecret, MsgData msgData) {
        if(msgData == null) return;

        String clientKey = msgData.getClientKey();
        long messageID = msgData.getMessageID();
        // The receivers sent in CMN_LIST are resolved by MsgUtil.getRefCmns from the self flag and
        // the message's receivers.
        String cmnsRef = MsgUtil.getRefCmns(appContext, isSelf, msgData.getReceiverCmns());

        Intent sendFileIntentAction = IntentFactory.createIntent("com.drabenia.android.brarinor.uc.action.REQUEST_MSG", "ACTION_COMMAND", "MESSAGE_SEND_FILE", "RoomID", roomId);
        sendFileIntentAction.putExtra("CMN_LIST", cmnsRef);
        sendFileIntentAction.putExtra("MESSAGE_ID", messageID);
        sendFileIntentAction.putExtra("ClientKey", clientKey);
        sendFileIntentAction.putExtra("IsForwardMe", isForwardMe);
        sendFileIntentAction.putExtra("IsSelf", isSelf);
        sendFileIntentAction.putExtra("IsChatGptRoom", isChatGptRoom);
        // The message must have file data, because getFileContent is called on it directly. By now
        // the content holds the link data set by the FWD handlers.
        sendFileIntentAction.putExtra("ContentStr", msgData.getFileData().getFileContent());
        sendFileIntentAction.putExtra("MessageContentType", msgData.getContentTypeStr());
        sendFileIntentAction.putExtra("Message", msgData.getMessage());
        // The secret flag here comes from the message itself, not from a room flag stored in the
        // cache.
        sendFileIntentAction.putExtra("IsSecretRoom", msgData.isSecretMsg());
        sendFileIntentAction.putExtra("RoomSecret", roomSecret);
        LocalBroadcastManager.getInstance(appContext).sendBroadcast(sendFileIntentAction);
    }


    /**
     * Handles the server result for an uploaded file. On code 100 it moves the server's metadata
     * onto the cached message and sends the file message. Any other code marks the message failed
     * and broadcasts the code under the caller's CNTS action.
     */
    public void responseWGET_GET_FILE_FWD(int resultCode, String CNTS, String ACTION_COMMAND, boolean isResult, FileUploadResultData fileUploadResultData) {
        if(fileUploadResultData == null)
            return;

        String dbColumnSeq = fileUploadResultData.getDbColumnSeq();

        UploadTaskData uploadTaskData = getSendFileCacheInfo(dbColumnSeq);
        // Without a cached entry and message there is nothing to update, so the method returns
        // without touching the cache.
        if( uploadTaskData == null || uploadTaskData.msgData == null ) {
            if(LogConfig.LOG_ENABLE) {
                AppLogger.logErrorValues(logTag, "recvWGET_GET_FILE_FWD() upCachingData is null...resultDbColumnSeq=", dbColumnSeq);
            }
            return;
        }

        MsgFileData fileData = uploadTaskData.msgData.getFileData();
        if(fileData == null) {
            return;
        }

        String roomId = uploadTaskData.roomId;
        if (resultCode == 100) {

            // Trans type 257 is set once the upload has succeeded; uploadFileData set 259 while
            // the upload was running.
            fileData.setFileTransType(257);
            fileData.setFileName(fileUploadResultData.getName());
            // NumberUtils.toLong is given 0 as its fallback, both for the size and for the
            // duration.
            fileData.fileSize = NumberUtils.toLong(fileUploadResultData.getFsize(), 0);
            fileData.duration = NumberUtils.toLong(fileUploadResultData.getDuration(), 0);
            fileData.setFileOriginalUrl(fileUploadResultData.getDn());
            fileData.fileThumbOldUrl = fileUploadResultData.getThimg();
            fileData.mImageOrgWidth = fileUploadResultData.mImageOrgWidth;
            fileData.mImageOrgHeight = fileUploadResultData.mImageOrgHeight;
            fileData.mImageThumbWidth = fileUploadResultData.mImageThumbWidth;
            fileData.mImageThumbHeight = fileUploadResultData.mImageThumbHeight;
            fileData.mImageViewWidth = fileUploadResultData.mImageViewWidth;
            fileData.mImageViewHeight = fileUploadResultData.mImageViewHeight;
            fileData.mImageThumbType = fileUploadResultData.mImageThumbType;
            fileData.fileThumbNewUrl = fileUploadResultData.fileThumbNewUrl;
            if( fileUploadResultData.getExpire() != null ) {
                // expiredTime is only replaced when the server value is numeric. Otherwise the
                // existing value stays.
                if( StringUtil.isNumber(fileUploadResultData.getExpire()) ) //숫자가 아닌 경우는 기본값을 그대로 사용한다.
                {
                    fileData.expiredTime = Long.parseLong(fileUploadResultData.getExpire());
                }
            }

            if( fileUploadResultData.getMime() != null) {
                fileData.mimeType = fileUploadResultData.getMime();
            }
            // The extension comes from the file name that was just set, so this call must stay
            // after setFileName.
            fileData.setFileExtension(fileData.fileName);

            fileData.setFileKey(fileUploadResultData.getFileKey());
            fileData.setHashValue(fileUploadResultData.getHashValue());
            fileData.setHashSize(fileUploadResultData.getHashSize());
            fileData.isForwardable = fileUploadResultData.isForwardable();
            fileData.isNeedParam = fileUploadResultData.isNeedParam();



            fileData.setFileContent(fileUploadResultData.getLinkData());
            // The message is rebuilt as a file link message after the link data is stored in the
            // file content. It is then updated in memory and the room list is refreshed.
            uploadTaskData.msgData.updateFileLinkMsg(5, true);

            MsgRoomManager.getInstance(appContext).updateFileDataInMemory(uploadTaskData.msgData, roomId);
            MsgRoomManager.getInstance(appContext).sendFileMsgRefresh(appContext);

            //  업로드된 컨텐츠 정보를 가지고 파일전송의 본래 목적인 파일 메시지를 보낸다!
            sendFileMessage(uploadTaskData.roomId, uploadTaskData.isForwardMe, uploadTaskData.isSelf, uploadTaskData.isChatGptRoom, uploadTaskData.roomSecret, uploadTaskData.msgData);
        }
        else {
            // Codes 310 and 311 only add a log line; they take the same failure path as every
            // other code except 100.
            if(resultCode == 310 || resultCode == 311)  {
                if(LogConfig.LOG_ENABLE) AppLogger.logErrorValues(logTag, "recvWGET_GET_FILE_FWD() 파일 전달 :: 유효기간 만료");
            }

            if(LogConfig.LOG_ENABLE) AppLogger.logDebug(logTag, "5 파일업다운 파일전달 실패 recvWGET_GET_FILE_FWD() msgData.roomId=", roomId);

            MsgRoomManager.getInstance(appContext).updateFileUploadFailInfo2(uploadTaskData.msgData);

            // The failure intent reuses the caller's action string and command, and carries the
            // raw result code and the room.
            Intent intent = new Intent(CNTS);
            intent.putExtra("ACTION_COMMAND", ACTION_COMMAND);
            intent.putExtra("RESULT_CODE", resultCode);
            intent.putExtra("RoomID", roomId);
            LocalBroadcastManager.getInstance(appContext).sendBroadcast(intent);
        }

        // The entry is removed on success and on failure alike, but not on the early returns
        // above.
        removeSendFileCacheInfo(dbColumnSeq);
    }


    /**
     * Batch counterpart of responseWGET_GET_FILE_FWD. Its steps are identical, and it applies the
     * result to the cached entry's msgData for the seq in the result.
     */
    public void responseWGET_GET_FILES_FWD(int resultCode, String CNTS, String ACTION_COMMAND, boolean isResult, FileUploadResultData fileUploadResultData) {
        if(fileUploadResultData == null)
            return;

        String dbColumnSeq = fileUploadResultData.getDbColumnSeq();

        UploadTaskData uploadTaskData = getSendFileCacheInfo(dbColumnSeq);
        if( uploadTaskData == null || uploadTaskData.msgData == null ) {
            if(LogConfig.LOG_ENABLE) {
                AppLogger.logErrorValues(logTag, "recvWGET_GET_FILES_FWD() upCachingData is null...resultDbColumnSeq=", dbColumnSeq);
            }
            return;
        }

        MsgFileData fileData = uploadTaskData.msgData.getFileData();
        if(fileData == null) {
            return;
        }

        String roomId = uploadTaskData.roomId;
        // Code 100 is again the only code that updates the file data and sends the file message.
        if (resultCode == 100) {

            fileData.setFileTransType(257);
            fileData.setFileName(fileUploadResultData.getName());
            fileData.fileSize = NumberUtils.toLong(fileUploadResultData.getFsize(), 0);
            fileData.duration = NumberUtils.toLong(fileUploadResultData.getDuration(), 0);
            fileData.setFileOriginalUrl(fileUploadResultData.getDn());
            fileData.fileThumbOldUrl = fileUploadResultData.getThimg();
            fileData.mImageOrgWidth = fileUploadResultData.mImageOrgWidth;
            fileData.mImageOrgHeight = fileUploadResultData.mImageOrgHeight;
            fileData.mImageThumbWidth = fileUploadResultData.mImageThumbWidth;
            fileData.mImageThumbHeight = fileUploadResultData.mImageThumbHeight;
            fileData.mImageViewWidth = fileUploadResultData.mImageViewWidth;
            fileData.mImageViewHeight = fileUploadResultData.mImageViewHeight;
            fileData.mImageThumbType = fileUploadResultData.mImageThumbType;
            fileData.fileThumbNewUrl = fileUploadResultData.fileThumbNewUrl;
            if( fileUploadResultData.getExpire() != null ) {
                if( StringUtil.isNumber(fileUploadResultData.getExpire()) ) //숫자가 아닌 경우는 기본값을 그대로 사용한다.
                {
                    fileData.expiredTime = Long.parseLong(fileUploadResultData.getExpire());
                }
            }

            if( fileUploadResultData.getMime() != null) {
                fileData.mimeType = fileUploadResultData.getMime();
            }
            fileData.setFileExtension(fileData.fileName);

            fileData.setFileKey(fileUploadResultData.getFileKey());
            fileData.setHashValue(fileUploadResultData.getHashValue());
            fileData.setHashSize(fileUploadResultData.getHashSize());
            fileData.isForwardable = fileUploadResultData.isForwardable();
            fileData.isNeedParam = fileUploadResultData.isNeedParam();

            fileData.setFileContent(fileUploadResultData.getLinkData());
            uploadTaskData.msgData.updateFileLinkMsg(5, true);

            MsgRoomManager.getInstance(appContext).updateFileDataInMemory(uploadTaskData.msgData, roomId);
            MsgRoomManager.getInstance(appContext).sendFileMsgRefresh(appContext);

            //  업로드된 컨텐츠 정보를 가지고 파일전송의 본래 목적인 파일 메시지를 보낸다!
            sendFileMessage(uploadTaskData.roomId, uploadTaskData.isForwardMe, uploadTaskData.isSelf, uploadTaskData.isChatGptRoom, uploadTaskData.roomSecret, uploadTaskData.msgData);
        }
        else {
            // As in the single-file handler, 310 and 311 only log before the common failure
            // handling.
            if(resultCode == 310 || resultCode == 311)  {
                if(LogConfig.LOG_ENABLE) AppLogger.logErrorValues(logTag, "recvWGET_GET_FILE_FWD() 파일 전달 :: 유효기간 만료");
            }

            if(LogConfig.LOG_ENABLE) AppLogger.logDebug(logTag, "5 파일업다운 파일전달 실패 recvWGET_GET_FILE_FWD() msgData.roomId=", roomId);

            MsgRoomManager.getInstance(appContext).updateFileUploadFailInfo2(uploadTaskData.msgData);

            Intent intent = new Intent(CNTS);
            intent.putExtra("ACTION_COMMAND", ACTION_COMMAND);
            intent.putExtra("RESULT_CODE", resultCode);
            intent.putExtra("RoomID", roomId);
            LocalBroadcastManager.getInstance(appContext).sendBroadcast(intent);
        }

        // Removing the entry ends tracking for the whole batch seq, not only for one member.
        removeSendFileCacheInfo(dbColumnSeq);
    }


    /**
     * Cancels the upload of a single file or of a whole batch. A member with a running
     * FileTransferManager is told to cancel and the reference is cleared. A member with no running
     * transfer marks the message as failed.
     */
    public void cancelFileTranslate(MsgData msgData) {
        if( msgData.uploadFilesInfo != null ) {
            for(int i=0; i<msgData.uploadFilesInfo.getFileDatas().size(); i++) {
                MsgFileData fileData = msgData.uploadFilesInfo.getFileDatas().get(i);
                // The flag is set on every member, even one that has not started, so
                // handleUploadMessage skips it once its upload URL arrives.
                fileData.isMultiFileUploadCancel = true;
                if(fileData.mFileTranslator != null) {
                    fileData.mFileTranslator.cancelFileTranslator();
                    fileData.mFileTranslator = null;
                } else {
                    // This runs once for each member that has no transfer running, so the same
                    // message may be marked failed several times.
                    MsgRoomManager.getInstance(appContext).updateFileUploadFailInfo2(msgData);
                }
            }
        }
        else {
            MsgFileData fileData = msgData.getFileData();
            if(fileData != null) {
                if(fileData.mFileTranslator != null) {
                    fileData.mFileTranslator.cancelFileTranslator();
                    fileData.mFileTranslator = null;
                } else {
                    MsgRoomManager.getInstance(appContext).updateFileUploadFailInfo2(msgData);
                }
            }
        }
    }

    /**
     * Handles what=0 messages whose obj is an UploadTaskData; any other what is ignored. Single
     * uploads go straight to uploadFileData. For a batch, it first finds the member whose path
     * matches the data's filePath.
     */
    public static void handleUploadMessage(FileUploadManager fileUploadManager, Message msg) {
        if (msg.what == 0) {
            UploadTaskData uploadTaskData = (UploadTaskData) msg.obj;
            if( uploadTaskData == null ) {
                return;
            }
            MsgData msgData = uploadTaskData.msgData;
            if( msgData != null ) {
                try {
                    if(uploadTaskData.isMultiUploading) {
                        int index = -1;
                        // The match needs exact string equality between the reply's filePath and a
                        // member's file path.
                        for(int i=0; i < uploadTaskData.msgDataList.size(); i++) {
                            String path = uploadTaskData.msgDataList.get(i).getFileData().filePath;
                            if(uploadTaskData.filePath.equals(path)) {
                                index= i;
                                break;
                            }
                        }

                        MsgData uploadingData = uploadTaskData.msgDataList.get(index);
                        // For a cancelled member the whole batch is torn down, not only this file.
                        if(uploadingData.getFileData().isMultiFileUploadCancel) {
                            if(LogConfig.LOG_ENABLE) AppLogger.logDebug("묶음이미지", "uploadingData isMultiFileUploadCancel = ", uploadingData.getFileData().isMultiFileUploadCancel);
                            // 업로드 취소
                            String messageKey = msgData.dbColumnSeq;
                            // The cached entry is looked up by the outer message seq. Teardown
                            // only continues when it is still a batch entry with a message.
                            UploadTaskData uploadData = (UploadTaskData) sendFileCache.get(messageKey);
                            if(uploadData == null || uploadData.msgData == null || uploadData.isMultiUploading == false) {
                                return;
                            }
                            // The message content goes back to the batch's original content before
                            // it is marked failed.
                            String orgContentStr = uploadData.msgData.uploadFilesInfo.getOrgFileContent();
                            uploadData.msgData.getFileData().setFileContent(orgContentStr);

                            MsgRoomManager.getInstance(appContext).updateFileUploadFailInfo2(uploadData.msgData);

                            sendFileMsgResultBroadcast(1000, msgData.roomId, uploadData.isForwardMe);
                            fileUploadManager.removeSendFileCacheInfo(messageKey);

                            if( isNotCanceled(uploadData.msgData.getContentType())) {
                                // Long.parseLong requires the seq key to be numeric. The
                                // notification is only cancelled when isNotCanceled holds for the
                                // message's content type.
                                MsgNotiManager.getInstance(appContext).cancelNotiFile(Long.parseLong(messageKey));
                            }
                        }
                        else {
                            // The member's own file data is uploaded, but with the outer message's
                            // content type, receivers and seq. Every batch member therefore
                            // reports under the same cache key.
                            getInstance(appContext).uploadFileData(msgData.getContentType(), uploadingData.getFileData(),
                                    uploadTaskData.uploadUrl, uploadTaskData.token,
                                    msgData.getReceiverCmns(), uploadTaskData.isSelf, msgData.dbColumnSeq,
                                    uploadTaskData.roomId, MsgUtil.getSenderName(appContext, uploadingData), msgData.isSecretMsg());
                        }
                    }
                    else {
                        getInstance(appContext).uploadFileData(msgData.getContentType(), msgData.getFileData(), uploadTaskData.uploadUrl, uploadTaskData.token,
                                msgData.getReceiverCmns(), uploadTaskData.isSelf, msgData.dbColumnSeq, uploadTaskData.roomId,
                                MsgUtil.getSenderName(appContext, msgData), msgData.isSecretMsg());
                    }
                }
                catch( Exception ex) {
                    // Any exception, including a failed lookup, is only logged, and no failure is
                    // recorded for the message.
                    if(LogConfig.LOG_ENABLE) {
                        AppLogger.logException(ex);
                    }
                }
            }
        }
    }


    /**
    * 발급받은 업로드 URL 과 토큰으로 파일 서버에 파일 업로드를 요청한다.
    */
    public final void uploadFileData(int contentType, MsgFileData fileData, String uploadUrl, String token,
                                String receiverCmns, boolean isSelf, String dbColumnSeq, String roomId, String senderName, boolean isSecretRoom) {
        if(LogConfig.LOG_ENABLE) AppLogger.logErrorValues(logTag, "[파일업로드진행] uploadFileData 파일 업로드.... " + fileData.filePath);
        // 업로드
        if(StringUtil.isNullOrBlank(fileData.getFilePath())) {
            return;
        }

        // The new FileTransferManager is stored on the file data, so cancelFileTranslate can reach
        // it and stop it.
        fileData.mFileTranslator = new FileTransferManager(appContext);
        fileData.mFileTranslator.setOnFileUploadListener(uploadListener);
        fileData.setFileTransType(259);

        // The stored trans type is updated as well. Integer.parseInt requires the seq to be
        // numeric and to fit in an int.
        MessageValues.getInstance(appContext).updateFileTransType(259, Integer.parseInt(dbColumnSeq));

        String encodingFilePath = fileData.getFilePath();
        String originalName = null;
        String mimeType = null;
        // For secret rooms the upload reads the temporary encrypted file. The MIME type falls back
        // to a guess from that path and is written back to the file data. The original name falls
        // back to the name of the original file path. For other rooms both values stay null.
        if(isSecretRoom) {
            // 비밀대화이면 암호화 임시 파일로 업로드 경로를 변경
            encodingFilePath = fileData.getTempEncryptedFilePath();
            //mime type
            mimeType = fileData.getMimeType();
            if(StringUtil.isNullOrBlank(mimeType)) {
                mimeType =  MimeTypes.getMimeTypeByPath(encodingFilePath);
            }
            fileData.setMimeType(mimeType);

            //original_name
            originalName = fileData.getFileName();
            if(StringUtil.isNullOrBlank(originalName)) {
                originalName = new File(BrariNorPaths.getOriginalFilePath(fileData.getFilePath())).getName();
            }
        }

        // Stays -1 for a single upload, or when no batch path equals the path of this file.
        int indexInFiles = -1;
        // The batch index is matched against the plain file path, not the encrypted upload path.
        UploadTaskData uploadData = (UploadTaskData) sendFileCache.get(dbColumnSeq);
        if(uploadData != null && uploadData.isMultiUploading) {
            for(int i=0; i < uploadData.msgDataList.size(); i++) {
                String path = uploadData.msgDataList.get(i).getFileData().filePath;
                if(path.equals(fileData.getFilePath())) {
                    indexInFiles = i;
                    break;
                }
            }
        }

        File file = new File(encodingFilePath);
        // The transfer gets the file to send plus the MIME type, original name, secret flag,
        // thumbnail check, original image size and batch index.
        fileData.mFileTranslator.uploadFile(uploadUrl, fileData.getFileType(), file, receiverCmns, isSelf, dbColumnSeq,
                null, token, mimeType, originalName, isSecretRoom, fileData.checkUploadThumbData(), fileData.mImageOrgWidth, fileData.mImageOrgHeight, indexInFiles);

        MsgRoomManager.getInstance(appContext).refreshFileMsgChanged(appContext);

        // 업로드중인 파일에 대해 진행 상태 Notification 을 등록해 준다.
        if( isNotCanceled(contentType) ) {
            // The name shown in the notification always comes from the original file path.
            String fileName = new File(BrariNorPaths.getOriginalFilePath(fileData.getFilePath())).getName();
            if(uploadData !=null && uploadData.isMultiUploading)
            {
                // A batch shows one notification, only when its first member starts. For example,
                // with 4 files the title is formatted with the first file's name and 3, the number
                // of other files. A batch member not found in the list gets no notification.
                if(indexInFiles == 0) {
                    String title = String.format(appContext.getString(R.string.talk_multi_photo_download_notification_title),fileName,uploadData.msgDataList.size()-1);
                    //업로드 알림 통지 시작.
                    MsgNotiManager.getInstance(appContext).showNotiFileStart(appContext, Integer.valueOf(dbColumnSeq)
                            , roomId, 0, senderName, title
                            , 1, fileData.mimeType,contentType, 100);

                }
            }
            else
            {
                // A single upload uses the plain file name as the title; the single and batch
                // paths both pass 100 as the last argument.
                MsgNotiManager.getInstance(appContext).showNotiFileStart(appContext, Integer.valueOf(dbColumnSeq)
                        , roomId, 0, senderName, fileName
                        , 1, fileData.mimeType, contentType, 100);
            }
        }
    }

    /**
     * Attaches a progress bar to a cached entry and does nothing when the seq is not cached.
     * responseGET_FILE_UP_URL copies this reference into every per-file copy it builds.
     */
    public void notifyProgressBar(String messageKey, ProgressBar progressBar) {
        UploadTaskData uploadTaskData = getSendFileCacheInfo(messageKey);
        if(uploadTaskData==null) return;

        uploadTaskData.progressBar = progressBar;
    }

    /**
     * Builds a batch content string of the form {"ct" : [item, item] } with one item per
     * msgDataList entry. Each item comes from contentMap under its Integer index, or otherwise
     * from the member's own file content.
     */
    public static String makeFileContent(FileUploadManager fileUploadManager, UploadTaskData uploadTaskData, HashMap contentMap) {
        StringBuilder ctBuilder = new StringBuilder();

        try {
            ctBuilder.append("{\"ct\" : [");
            for (int i = 0; i < uploadTaskData.msgDataList.size(); i++) {
                // The opening text is exactly 9 characters long, so no comma goes before the first
                // item, and every later item is preceded by one.
                if (i > 0 || ctBuilder.length() > 9) {
                    ctBuilder.append(",");
                }

                String content = (String) contentMap.get(i);
                if(content ==null) {
                    MsgData msgData = uploadTaskData.msgDataList.get(i);
                    content = msgData.getFileData().getFileContent();
                }

                if( content != null ) {
                    // An item that is itself a whole ct list, or a missing one, is replaced by
                    // {"filepath":"<path>"}. For example, a map entry {a} followed by a null item
                    // gives {"ct" : [{a},{"filepath":"/p"}] }.
                    if(content.startsWith("{\"ct\" : ")) {
                        ctBuilder.append("{\"filepath\":\"");
                        ctBuilder.append(uploadTaskData.msgDataList.get(i).getFileData().filePath);
                        ctBuilder.append("\"}");
                    } else
                    {
                        ctBuilder.append(content);
                    }
                }
                else {
                    ctBuilder.append("{\"filepath\":\"");
                    ctBuilder.append(uploadTaskData.msgDataList.get(i).getFileData().filePath);
                    ctBuilder.append("\"}");
                }
            }
            ctBuilder.append("] }");
        }
        catch(Exception ex) {
            // On an exception the text built so far is returned, without the closing bracket.
            if(LogConfig.LOG_ENABLE) AppLogger.logErrorValues(logTag, "Fail to makeFileContent") ;
        }

        return ctBuilder.toString();
    }

}
