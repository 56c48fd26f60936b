/*
 * Converts one BrariNorMsg into a list of MsgData rows for the chat view, picking a builder by the
 * message's content type. toMsgDataList is the entry point: it handles only the MESG command and
 * hands each content type to one builder. Most builders branch on encryption. Encrypted content is
 * stored on a single row as is, while plain content is first parsed with SCOVContentParser into a
 * typed content object whose items become one row each. Most builders call isSendMsg to choose
 * between the send and the receive variant of a MsgData factory method. Several builders log a
 * failure when logging is enabled and rethrow it; toMsgDataList catches any exception and returns
 * an empty list.
 */
package app.message;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.drabenia.android.brarinor.lib.data.meldenia.MeldeniaDetailData;
import com.drabenia.android.brarinor.lib.data.msg.BrariNorMsg;
import com.drabenia.android.brarinor.lib.data.msg.BrariNorMsgFileData;
import com.drabenia.android.brarinor.lib.data.msg.BrariNorMsgProperties;
import com.drabenia.android.brarinor.lib.net.scov.SCOVMeldeniaContent;
import com.drabenia.android.brarinor.lib.net.scov.SCOVBombFileContent;
import com.drabenia.android.brarinor.lib.net.scov.SCOVBombWbmlContent;
import com.drabenia.android.brarinor.lib.net.scov.SCOVBombWbmlSnapContent;
import com.drabenia.android.brarinor.lib.net.scov.SCOVContent;
import com.drabenia.android.brarinor.lib.net.scov.SCOVFileContent;
import com.drabenia.android.brarinor.lib.net.scov.SCOVInfoContent;
import com.drabenia.android.brarinor.lib.net.scov.SCOVSnapContent;
import com.drabenia.android.brarinor.lib.net.scov.SCOVVoteContent;
import com.drabenia.android.brarinor.uc3.msg.data.MsgData;
import com.drabenia.android.brarinor.uc3.msg.data.MsgDataBase;
import com.drabenia.android.brarinor.uc3.msg.data.MsgFileData;
import com.drabenia.android.brarinor.uc3.msg.data.MsgInfoData;
import com.drabenia.android.brarinor.uc3.msg.data.MsgVoteData;

import app.async.StringUtil;
import app.log.AppLogger;
import app.log.LogConfig;
import app.media.FileUtils;
import app.prefs.LoginUtils;
import scov.SCOVContentParser;

import java.util.ArrayList;

public class MessageConverter {
    public static final String TAG = "\uba54\uc2dc\uc9c0BUILD";

    /**
     * Returns an empty list for a null message, an empty command or any command other than MESG.
     * Branches that build a list assign msgList only after the builder returns, and single-row
     * branches add only after it returns. So any exception thrown in the dispatch leaves the list
     * created below empty, and the caller gets that empty list rather than an exception.
     */
    public static ArrayList toMsgDataList(Context context, BrariNorMsg msg) {
        if (msg == null || TextUtils.isEmpty(msg.getCommand())) {
            return new ArrayList<>();
        }

        ArrayList msgList = new ArrayList<>();

        try {
            // Exactly one branch runs for each content type. For example, a FILES message goes to
            // buildFileList, and a type that no branch matches goes to buildEtcData as a single
            // row. Mention, reply and ChatGPT branches add whatever their builder returns, which
            // can be null.
            if ("MESG".equals(msg.getCommand())) {
                // Command가 MESG 일 때

                if (BrariNorMsgProperties.MSG_CONTENT_TYPE_WBML_STR.equals(msg.getContentType()) ||
                        BrariNorMsgProperties.MSG_CONTENT_TYPE_WBML_DELETE_STR.equals(msg.getContentType()) ||
                        BrariNorMsgProperties.MSG_CONTENT_TYPE_WBML_SNAP_STR.equals(msg.getContentType()) ||
                        BrariNorMsgProperties.MSG_CONTENT_TYPE_BOMB_WBML_STR.equals(msg.getContentType()) ||
                        BrariNorMsgProperties.MSG_CONTENT_TYPE_BOMB_WBML_SNAP_STR.equals(msg.getContentType()) ||
                        BrariNorMsgProperties.MSG_CONTENT_TYPE_AICHAT_QUESTION_WBML_STR.equals(msg.getContentType())) {
                    // WBML 타입
                    msgList.add(buildWbmlData(context, msg));
                } else if (BrariNorMsgProperties.MSG_CONTENT_TYPE_WBML_MENTION_STR.equals(msg.getContentType())) {
                    //멘션 타입
                    msgList.add(buildMentionData(context, msg));
                } else if (BrariNorMsgProperties.MSG_CONTENT_TYPE_WBML_REPLY_STR.equals(msg.getContentType()) ||
                        BrariNorMsgProperties.MSG_CONTENT_TYPE_WBML_REPLY_MENTION_STR.equals(msg.getContentType())) {
                    //답장 및 답장멘션 타입
                    msgList.add(buildReplyData(context, msg));
                } else if (BrariNorMsgProperties.MSG_CONTENT_TYPE_AICHAT_REPLY_WBML_STR.equals(msg.getContentType())) {
                    //ChatGPT 답변타입
                    String contentType = msg.getContentType();
                    String content = msg.getContent();
                    MsgData msgData = null;

                    // Encrypted ChatGPT replies are built directly. Plain ones are built only when
                    // the content parses, and the parsed object is then discarded. A parse failure
                    // leaves msgData null, and that null is what gets added below.
                    if (msg.isEncryptedMsg()) {
                        msgData = buildChatGptReplyData(msg, contentType, content);
                    } else {
                        SCOVContent scovContent = SCOVContentParser.getSCOVContent(msg.getContentType(), content);
                        if (scovContent != null) {
                            msgData = buildChatGptReplyData(msg, contentType, content);
                        }
                    }

                    msgList.add(msgData);
                } else if (BrariNorMsgProperties.MSG_CONTENT_TYPE_INFO_STR.equals(msg.getContentType())) {
                    // Info 타입
                    msgList = buildInfoList(context, msg);

                } else if (BrariNorMsgProperties.MSG_CONTENT_TYPE_VOTE_STR.equals(msg.getContentType())) {
                    // Vote 타입
                    msgList = buildVoteList(context, msg);

                } else if (BrariNorMsgProperties.MSG_CONTENT_TYPE_MELDENIA_STR.equals(msg.getContentType())) {
                    // 액티콘 타입
                    msgList = buildMeldeniaList(context, msg);

                } else if (BrariNorMsgProperties.MSG_CONTENT_TYPE_FILE_STR.equals(msg.getContentType()) ||
                        BrariNorMsgProperties.MSG_CONTENT_TYPE_FILES_STR.equals(msg.getContentType()) ||
                        BrariNorMsgProperties.MSG_CONTENT_TYPE_BOMB_FILE_STR.equals(msg.getContentType())) {
                    // 파일 타입
                    msgList = buildFileList(context, msg);

                } else {
                    // 그 외 타입
                    msgList.add(buildEtcData(context, msg));
                }
            }
        } catch (Exception e) {
            // Logging depends on LogConfig.LOG_ENABLE; otherwise the exception is dropped silently
            // and the method falls through to return msgList.
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
        }

        return msgList;
    }

    /**
     * A message counts as sent only when its sender CMN equals the logged-in user's mCMN and its
     * room is not a self room, so messages in a self room always take the receive path. A null
     * msg, a null user or a null mCMN throws here, and that exception reaches whichever builder
     * called this.
     */
    public static boolean isSendMsg(Context context, BrariNorMsg msg) {
        return LoginUtils.getBrariNorUser(context).mCMN.equals(msg.getSenderCMN()) && !MsgUtil.isSelfRoom(msg.getRoomID());
    }

    /**
     * Produces one row per non-null MeldeniaDetailData from plain content, or a single row with
     * null meldenia data when encrypted. For example, a parsed list of [a, null, b] yields two
     * rows. Returns an empty list when msg is null, when the parser returns null, or when the
     * parsed list is null.
     */
    public static ArrayList buildMeldeniaList(Context context, BrariNorMsg msg) throws Exception {
        ArrayList msgList = new ArrayList<>();
        MsgDataBase msgData;

        if (msg == null) {
            return msgList;
        }

        // command holds the message text from getMessage; the protocol command from getCommand is
        // passed separately to the factory methods.
        String command = msg.getMessage();
        String content = msg.getContent();

        // Encrypted meldenia content is passed through unparsed and built into one item with null
        // meldenia data.
        if (msg.isEncryptedMsg()) {
            try {
                msgData = new MsgData();

                if (isSendMsg(context, msg)) {
                    msgData.makeSendMeldeniaMsgData("0", 1, msg.getSenderID(), msg.getSenderCMN(), "", msg.getTime(), msg.getUTCTime(),
                        command, content, msg.getLineSeq(), msg.getCommand(), 0l, msg.getClientKey(), msg.getFont(), 2, msg.isSecretMsg(), msg.isEncryptedMsg(), null);
                } else {
                    msgData.makeRecvMeldeniaMsgData("0", 2, msg.getSenderID(), msg.getSenderCMN(), msg.getSenderName(), "", msg.getTime(), msg.getUTCTime(),
                        command, content, msg.getLineSeq(), msg.getCommand(), msg.getFont(), msg.isSecretMsg(), msg.isEncryptedMsg(), null);
                }
                msgList.add(msgData);
            } catch (Exception e) {
                if (LogConfig.LOG_ENABLE) {
                    AppLogger.logException(e);
                }

                // A factory failure is logged when enabled and replaced by a new plain Exception.
                // In toMsgDataList that exception ends in the catch that yields an empty list.
                throw new Exception();
            }
        } else {
            // Plain content is parsed according to its content type string, and a null result
            // means no rows.
            SCOVContent scovContent = SCOVContentParser.getSCOVContent(msg.getContentType(), content);

            if (scovContent == null) {
                return msgList;
            }

            // The cast expects the parser to return meldenia content for this type. Any other type
            // throws ClassCastException, which ends up in toMsgDataList's catch.
            SCOVMeldeniaContent meldeniaContent = (SCOVMeldeniaContent) scovContent;

            ArrayList<MeldeniaDetailData> meldeniaDataList = meldeniaContent.meldeniaDataList;

            if (meldeniaDataList == null) {
                return msgList;
            }

            int listSize = meldeniaDataList.size();

            // 액티콘 데이터
            MeldeniaDetailData meldeniaData = null;

            // Each non-null entry gets its own MsgData. Every row carries the same full content
            // string together with its own detail item.
            for (int i = 0; i < listSize; i++) {
                msgData = new MsgData();
                meldeniaData = meldeniaDataList.get(i);
                if (meldeniaData == null) {
                    continue;
                }

                if (isSendMsg(context, msg)) {
                    msgData.makeSendMeldeniaMsgData("0", 1, msg.getSenderID(), msg.getSenderCMN(), "", msg.getTime(), msg.getUTCTime(),
                        command, content, msg.getLineSeq(), msg.getCommand(), 0l, msg.getClientKey(), msg.getFont(), 2, msg.isSecretMsg(), msg.isEncryptedMsg(), meldeniaData);
                } else {
                    msgData.makeRecvMeldeniaMsgData("0", 2, msg.getSenderID(), msg.getSenderCMN(), msg.getSenderName(), "", msg.getTime(), msg.getUTCTime(),
                        command, content, msg.getLineSeq(), msg.getCommand(), msg.getFont(), msg.isSecretMsg(), msg.isEncryptedMsg(), meldeniaData);
                }

                msgList.add(msgData);
            }
        }

        return msgList;
    }

    /**
     * Fallback for content types toMsgDataList does not match: builds one row from the raw message
     * text and content without parsing, and passes the content type string through to the row. The
     * receive variant is given two empty strings here instead of the sender name used by the other
     * receive paths.
     */
    public static MsgData buildEtcData(Context context, BrariNorMsg msg) throws Exception {
        MsgData msgData;

        try {
            msgData = new MsgData();

            if (isSendMsg(context, msg)) {
                msgData.makeSendEtcMsgData("0", 1, msg.getContentType(), msg.getSenderID(), msg.getSenderCMN(), "", msg.getTime(), msg.getUTCTime(),
                    msg.getMessage(), msg.getContent(), msg.getLineSeq(), msg.getCommand(), 0l, 2, msg.isSecretMsg(), msg.isEncryptedMsg());
            } else {
                msgData.makeRecvEtcMsgData("0", 2, msg.getContentType(), msg.getSenderID(), msg.getSenderCMN(), "", "", msg.getTime(), msg.getUTCTime(),
                    msg.getMessage(), msg.getContent(), msg.getLineSeq(), msg.getCommand(), msg.isSecretMsg(), msg.isEncryptedMsg());
            }

        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }

            throw new Exception();
        }

        return msgData;
    }

    /**
     * Declares no checked exception and has no catch, so a runtime failure such as a
     * ClassCastException propagates to the caller. Encrypted messages give at most one row. Plain
     * messages give one row per usable file entry, except for the FILES type, which is handled by
     * the check at the end of the loop.
     */
    public static ArrayList buildFileList(Context context, BrariNorMsg msg) {
        ArrayList msgList = new ArrayList<>();
        MsgDataBase msgData = null;

        if (msg == null) {
            return msgList;
        }

        // contentType is the numeric code returned by MsgUtil. For plain messages only codes 83,
        // 84 and 98 read a file list; any other code leaves sharedFileList null, and an empty list
        // is returned.
        int contentType = MsgUtil.getMsgContentType(msg.getContentType());
        String content = msg.getContent();

        SCOVContent scovContent = null;

        // Encrypted content is never parsed, so scovContent stays null on that path.
        if (!msg.isEncryptedMsg()) {
            scovContent = SCOVContentParser.getSCOVContent(msg.getContentType(), content);
        }

        ArrayList<BrariNorMsgFileData> sharedFileList = null;
        BrariNorMsgFileData sharedFile = null;
        int listSize = 0;

        if (msg.isEncryptedMsg()) {
            msgData = new MsgData();

            // The explicit NullPointerException reaches toMsgDataList's catch, which then returns
            // an empty list, so no row is produced.
            if (isSendMsg(context, msg)) {
                // 암호화된 보낸 파일 메시지는 처리하지 않는다.
                throw new NullPointerException();
            } else {
                // A received encrypted file becomes a single row with null file data and the
                // unparsed content.
                msgData.makeReceiveFileDataMsg(contentType, "0", 2, msg.getSenderID(), msg.getSenderCMN(), msg.getSenderName(), "", msg.getTime(),
                    msg.getUTCTime(), msg.getMessage(), content, msg.getLineSeq(), msg.getCommand(), msg.getFont(), msg.getAlertMsg(), msg.isSecretMsg(), msg.isEncryptedMsg(), null);
            }

            msgList.add(msgData);
        } else {
            // Codes 83 and 84 both read fileDataList from SCOVFileContent, while 98 reads it from
            // SCOVBombFileContent. A parser result of any other class throws ClassCastException.
            switch (contentType) {
                case 83:
                    if (scovContent != null) {
                        sharedFileList = ((SCOVFileContent)scovContent).fileDataList;
                    }
                    break;

                case 84:
                    if (scovContent != null) {
                        sharedFileList = ((SCOVFileContent)scovContent).fileDataList;
                    }
                    break;

                case 98:
                    // For code 98, blank content is built as a WBML row instead, giving a
                    // single-item list. This check runs before the parse result is looked at.
                    if (StringUtil.isNullOrBlank(content)) {
                        msgList.add(buildWbmlData(context, msg));
                        return msgList;
                    } else if (scovContent != null) {
                        sharedFileList = ((SCOVBombFileContent)scovContent).fileDataList;
                    }
                    break;
            }

            if (sharedFileList == null) {
                return msgList;
            }

            listSize = sharedFileList.size();

            // Null file entries are skipped, but the FILES check at the bottom still runs. For
            // FILES, a list of [null, f2] therefore yields no rows, and a list of [f1, f2] yields
            // only f1.
            for (int i = 0; i < listSize; i++) {
                msgData = new MsgData();
                sharedFile = sharedFileList.get(i);
                if (sharedFile != null) {
                    // Each row wraps its entry in a new MsgFileData, and the secret-room and
                    // send-path setters below act on that object.
                    MsgFileData loadFileData = new MsgFileData(sharedFile);

                    //비밀 대화방이면 MIME 타입을 다시 설정하고 암호화 파일로 표시한다.
                    if (MsgUtil.isSecretRoom(msg.getRoomID())) {
                        loadFileData.setMimeType(MimeTypes.getMimeTypeByPath(loadFileData.getFileName()));
                        loadFileData.setEncryptedFile(true);
                    }

                    if (isSendMsg(context, msg)) {
                        Uri imgUri = null;
                        // A stored URI string is preferred. Only when that string is null or blank
                        // is a URI derived from the file path through FileUtils.
                        if (StringUtil.isNullOrBlank(loadFileData.getFileUri())) {
                            imgUri = FileUtils.getUriFromPath(context, loadFileData.getFilePath());
                        } else {
                            imgUri = Uri.parse(loadFileData.getFileUri());
                        }

                        // Only sent file rows have their transfer type set here, before the
                        // factory call that receives this loadFileData.
                        loadFileData.setFileTransType(257);

                        msgData.makeSendFileDataMsg(contentType, "0", 1, msg.getSenderID(), msg.getSenderCMN(), "", msg.getTime(), msg.getUTCTime(),
                            loadFileData.getFileType(), loadFileData.getFilePath(), imgUri, loadFileData.getFileSize(), 0l, msg.getMessage(),
                            content, msg.getLineSeq(), msg.getCommand(), msg.getFont(), 2, msg.getClientKey(), msg.isSecretMsg(), msg.isEncryptedMsg(), loadFileData);
                    } else {
                        msgData.makeReceiveFileDataMsg(contentType, "0", 2, msg.getSenderID(), msg.getSenderCMN(), msg.getSenderName(), "", msg.getTime(),
                            msg.getUTCTime(), msg.getMessage(), content, msg.getLineSeq(), msg.getCommand(), msg.getFont(), msg.getAlertMsg(), msg.isSecretMsg(), msg.isEncryptedMsg(), loadFileData);
                    }

                    msgList.add(msgData);
                }

                // The content type string is compared with the FILES enum constant's toString. On
                // a match, the loop stops after index 0 whether or not that entry produced a row.
                if (msg.getContentType().equals(BrariNorMsgProperties.MESSAGE_CONTENT_TYPE.FILES.toString())) {
                    break;
                }
            }
        }

        return msgList;
    }

    /**
     * Mirrors buildMeldeniaList for info content: one row per non-null MsgInfoData from plain
     * content, or one row with null info data when encrypted. Returns an empty list for a null
     * msg, a null parse result or a null info list.
     */
    public static ArrayList buildInfoList(Context context, BrariNorMsg msg) throws Exception {
        ArrayList msgList = new ArrayList<>();

        if (msg == null) {
            return msgList;
        }

        String content = msg.getContent();
        MsgDataBase msgData;

        if (msg.isEncryptedMsg()) {
            try {
                msgData = new MsgData();

                if (isSendMsg(context, msg)) {
                    msgData.makeSendInfoMsgData("0", 1, msg.getSenderID(), msg.getSenderCMN(), "", msg.getTime(), msg.getUTCTime(),
                        msg.getMessage(), content, msg.getLineSeq(), msg.getCommand(), 0l, msg.getClientKey(), msg.getFont(), 2, msg.isSecretMsg(), msg.isEncryptedMsg(), null);
                } else {
                    msgData.makeRecvInfoMsgData("0", 2, msg.getSenderID(), msg.getSenderCMN(), msg.getSenderName(), "", msg.getTime(),
                        msg.getUTCTime(), msg.getMessage(), content, msg.getLineSeq(), msg.getCommand(), msg.getFont(), msg.getAlertMsg(), msg.isSecretMsg(), msg.isEncryptedMsg(), null);
                }

                msgList.add(msgData);
            } catch (Exception e) {
                if (LogConfig.LOG_ENABLE) {
                    AppLogger.logException(e);
                }

                // The original exception is logged when enabled, and a new plain Exception is
                // thrown in its place.
                throw new Exception();
            }
        } else {
            SCOVContent scovContent = SCOVContentParser.getSCOVContent(msg.getContentType(), content);

            if (scovContent == null) {
                return msgList;
            }

            // The cast expects info content. Another class throws ClassCastException, which this
            // method does not catch.
            SCOVInfoContent infoContent = (SCOVInfoContent) scovContent;

            ArrayList<MsgInfoData> infoDataList = infoContent.infoDataList;

            if (infoDataList == null) {
                return msgList;
            }

            int listSize = infoDataList.size();

            // 인포 데이터
            MsgInfoData infoData = null;

            for (int i = 0; i < listSize; i++) {
                msgData = new MsgData();
                infoData = infoDataList.get(i);
                if (infoData == null) {
                    continue;
                }
                // The parsed info item is modified in place: its memo is overwritten with the
                // message text before it is attached to the row.
                infoData.memo = msg.getMessage();

                if (isSendMsg(context, msg)) {
                    msgData.makeSendInfoMsgData("0", 1, msg.getSenderID(), msg.getSenderCMN(), "", msg.getTime(), msg.getUTCTime(),
                        msg.getMessage(), content, msg.getLineSeq(), msg.getCommand(), 0l, msg.getClientKey(), msg.getFont(), 2, msg.isSecretMsg(), msg.isEncryptedMsg(), infoData);
                } else {
                    msgData.makeRecvInfoMsgData("0", 2, msg.getSenderID(), msg.getSenderCMN(), msg.getSenderName(), "", msg.getTime(),
                        msg.getUTCTime(), msg.getMessage(), content, msg.getLineSeq(), msg.getCommand(), msg.getFont(), msg.getAlertMsg(), msg.isSecretMsg(), msg.isEncryptedMsg(), infoData);
                }

                msgList.add(msgData);
            }
        }

        return msgList;
    }

    /**
     * Returns null for a null message or for plain content that fails to parse. The parsed object
     * only serves as a check, and the row is built from the raw content string.
     */
    public static MsgData buildMentionData(Context context, BrariNorMsg msg) throws Exception {
        MsgData msgData = null;

        if (msg == null) {
            return msgData;
        }

        String contentType = msg.getContentType();
        String content = msg.getContent();

        if (msg.isEncryptedMsg()) {
            msgData = buildMentionMsgData(context, msg, contentType, content);
        } else {
            SCOVContent scovContent = SCOVContentParser.getSCOVContent(msg.getContentType(), content);
            if (scovContent != null) {
                msgData = buildMentionMsgData(context, msg, contentType, content);
            }
        }

        return msgData;
    }

    /**
     * Uses the same check-then-build pattern as buildMentionData. It serves both the reply and the
     * reply-mention content types, each of which reaches buildReplyMsgData with its own content
     * type string.
     */
    public static MsgData buildReplyData(Context context, BrariNorMsg msg) throws Exception {
        MsgData msgData = null;

        if (msg == null) {
            return msgData;
        }

        String contentType = msg.getContentType();
        String content = msg.getContent();

        if (msg.isEncryptedMsg()) {
            msgData = buildReplyMsgData(context, msg, contentType, content);
        } else {
            SCOVContent scovContent = SCOVContentParser.getSCOVContent(msg.getContentType(), content);
            if (scovContent != null) {
                msgData = buildReplyMsgData(context, msg, contentType, content);
            }
        }

        return msgData;
    }

    /**
     * Builds rows only from plain content; an encrypted vote message yields an empty list because
     * there is no encrypted branch. No checked exception is declared, so a failed cast propagates
     * as a runtime exception.
     */
    public static ArrayList buildVoteList(Context context, BrariNorMsg msg) {
        ArrayList msgList = new ArrayList<>();

        if (msg == null) {
            return msgList;
        }

        String content = msg.getContent();

        if (!msg.isEncryptedMsg()) {
            SCOVContent scovContent = SCOVContentParser.getSCOVContent(msg.getContentType(), content);

            if (scovContent == null) {
                return msgList;
            }

            SCOVVoteContent voteContent = (SCOVVoteContent) scovContent;

            ArrayList<MsgVoteData> voteDataList = voteContent.voteDataList;

            if (voteDataList == null) {
                return msgList;
            }

            int listSize = voteDataList.size();

            // 투표 데이터
            MsgVoteData voteData = null;

            // A vote list of [v1, null, v2] produces two rows, each carrying the full content and
            // one vote item.
            for (int i = 0; i < listSize; i++) {
                MsgDataBase msgData = new MsgData();
                voteData = voteDataList.get(i);
                if (voteData == null) {
                    continue;
                }

                if (isSendMsg(context, msg)) {
                    msgData.makeSendVoteMsgData("0", 1, msg.getSenderID(), msg.getSenderCMN(), "", msg.getTime(), msg.getUTCTime(),
                        msg.getMessage(), content, msg.getLineSeq(), msg.getCommand(), 0l, msg.getClientKey(), msg.getFont(), 2, msg.isSecretMsg(), msg.isEncryptedMsg(), voteData);
                } else {
                    msgData.makeRecvVoteMsgData("0", 2, msg.getSenderID(), msg.getSenderCMN(), msg.getSenderName(), "", msg.getTime(),
                        msg.getUTCTime(), msg.getMessage(), content, msg.getLineSeq(), msg.getCommand(), msg.getFont(), msg.getAlertMsg(), msg.isSecretMsg(), msg.isEncryptedMsg(), voteData);
                }

                msgList.add(msgData);
            }
        }

        return msgList;
    }

    /**
     * Builds exactly one row for a non-null message, then adds parsed snap or bomb data depending
     * on the numeric content code. Returns null only for a null msg. Besides toMsgDataList,
     * buildFileList also calls it for blank content under code 98.
     */
    public static MsgData buildWbmlData(Context context, BrariNorMsg msg) {
        MsgData msgData = null;

        if (msg == null) {
            return msgData;
        }

        int contentType = MsgUtil.getMsgContentType(msg.getContentType());
        String content = msg.getContent();
        String plainContent = msg.getMessage();

        msgData = new MsgData();

        if (isSendMsg(context, msg)) {
            msgData.makeSendWbmlData(contentType, msg.getContentType(), "0", 1,  msg.getSenderID(), msg.getSenderCMN(), "", msg.getTime(), msg.getUTCTime(),
                plainContent, content, msg.getLineSeq(), msg.getCommand(), 0l, msg.getClientKey(), msg.getFont(), 2, msg.isSecretMsg(), msg.isEncryptedMsg());
        } else {
            msgData.makeRecvWbmlData(contentType, msg.getContentType(), "0", 2, msg.getSenderID(), msg.getSenderCMN(), msg.getSenderName(), "", msg.getTime(), msg.getUTCTime(),
                    plainContent, content, msg.getLineSeq(), msg.getCommand(), msg.getFont(), msg.getAlertMsg(), msg.isSecretMsg(), msg.isEncryptedMsg());
        }

        // This runs before any parsing. A bomb type with blank content is marked read and returned
        // as it is, whether or not it is encrypted.
        if (MsgUtil.isBombMsgType(contentType) && StringUtil.isNullOrBlank(content)) {
            msgData.setBombMsgRead(true);
            return msgData;
        }

        // Encrypted rows skip this switch and so carry no snap or bomb data. Codes other than 66,
        // 96 and 97 add nothing either.
        if (!msgData.isEncryptedMsg()) {
            switch (contentType) {
                case 66:
                    // scovContent is declared in case 66, but by switch block scope it is the same
                    // variable that cases 96 and 97 assign before reading it.
                    SCOVContent scovContent = SCOVContentParser.getSCOVContent(msg.getContentType(), content);

                    if (scovContent != null) {
                        SCOVSnapContent snapContent = (SCOVSnapContent) scovContent;

                        msgData.setWbmlSnapData(snapContent.getSnapData());
                    }

                    break;

                // Codes 96 and 97 both mark blank content as read. With content present, 96 adds
                // only the bomb data, while 97 adds both the bomb data and the snap data from the
                // same parsed object.
                case 96:
                    if (StringUtil.isNullOrBlank(content)) {
                        msgData.setBombMsgRead(true);
                    } else {
                        scovContent = SCOVContentParser.getSCOVContent(msg.getContentType(), content);

                        if (scovContent != null) {
                            SCOVBombWbmlContent bombWbmlContent = (SCOVBombWbmlContent) scovContent;
                            msgData.makeBombMsgData(bombWbmlContent.getBombMsg());
                        }
                    }

                    break;

                case 97:
                    if (StringUtil.isNullOrBlank(content)) {
                        msgData.setBombMsgRead(true);
                    } else {
                        scovContent = SCOVContentParser.getSCOVContent(msg.getContentType(), content);

                        if (scovContent != null) {
                            SCOVBombWbmlSnapContent bombWbmlSnapContent = (SCOVBombWbmlSnapContent) scovContent;
                            msgData.makeBombMsgData(bombWbmlSnapContent.getBombMsg());
                            msgData.setWbmlSnapData(bombWbmlSnapContent.getSnapData());
                        }
                    }

                    break;
            }
        }

        return msgData;
    }

    /**
     * Always uses the receive factory and never calls isSendMsg, so a reply is built as received
     * whoever the sender is. Any failure is logged when enabled and rethrown as a plain Exception.
     */
    public static MsgData buildChatGptReplyData(BrariNorMsg msg, String contentType, String content) throws Exception {
        MsgData msgData = null;

        try {
            msgData = new MsgData();

            msgData.makeRecvChatGptReplyMsgData("0", 2, contentType, msg.getSenderID(), msg.getSenderCMN(), msg.getSenderName(), "", msg.getTime(),
                msg.getUTCTime(), msg.getMessage(), content, msg.getLineSeq(), msg.getCommand(), msg.getFont(), msg.getAlertMsg(), msg.isSecretMsg(), msg.isEncryptedMsg());
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }

            throw new Exception();
        }

        return msgData;
    }

    /**
     * Chooses the send or the receive mention factory through isSendMsg and passes contentType and
     * content through unchanged. Any failure, including one from isSendMsg, is logged when enabled
     * and rethrown as a plain Exception.
     */
    public static MsgData buildMentionMsgData(Context context, BrariNorMsg msg, String contentType, String content) throws Exception {
        MsgData msgData;

        try {
            msgData = new MsgData();

            if (isSendMsg(context, msg)) {
                msgData.makeSendMentionMsgData("0", 1, contentType, msg.getSenderID(), msg.getSenderCMN(), "", msg.getTime(), msg.getUTCTime(),
                    msg.getMessage(), content, msg.getLineSeq(), msg.getCommand(), 0l, msg.getClientKey(), msg.getFont(), 2, msg.isSecretMsg(), msg.isEncryptedMsg());
            } else {
                msgData.makeRecvMentionMsgData("0", 2, contentType, msg.getSenderID(), msg.getSenderCMN(), msg.getSenderName(), "", msg.getTime(),
                    msg.getUTCTime(), msg.getMessage(), content, msg.getLineSeq(), msg.getCommand(), msg.getFont(), msg.getAlertMsg(), msg.isSecretMsg(), msg.isEncryptedMsg());
            }
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }

            throw new Exception();
        }

        return msgData;
    }

    /**
     * Same shape as buildMentionMsgData, but calls the reply factories; send rows get the client
     * key and receive rows the sender name and alert message.
     */
    public static MsgData buildReplyMsgData(Context context, BrariNorMsg msg, String contentType, String content) throws Exception {
        MsgData msgData;

        try {
            msgData = new MsgData();

            if (isSendMsg(context, msg)) {
                msgData.makeSendReplyMsgData("0", 1, contentType, msg.getSenderID(), msg.getSenderCMN(), "", msg.getTime(), msg.getUTCTime(),
                    msg.getMessage(), content, msg.getLineSeq(), msg.getCommand(), 0l, msg.getClientKey(), msg.getFont(), 2, msg.isSecretMsg(), msg.isEncryptedMsg());
            } else {
                msgData.makeRecvReplyMsgData("0", 2, contentType, msg.getSenderID(), msg.getSenderCMN(), msg.getSenderName(), "", msg.getTime(),
                    msg.getUTCTime(), msg.getMessage(), content, msg.getLineSeq(), msg.getCommand(), msg.getFont(), msg.getAlertMsg(), msg.isSecretMsg(), msg.isEncryptedMsg());
            }
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }

            throw new Exception();
        }

        return msgData;
    }
}
