/*
 * Turns server note responses into local database rows, preference bookkeeping and local
 * broadcasts, and asks for further pages when a page comes back full. The list receivers wrap each
 * raw message in a Message, drop those whose seq the NoteDatabase already holds, and hand accepted
 * rows to NoteListWriter in one batch. They then move the stored "action_latest_seq" forward where
 * the method does so, and delete flagged notes. A page of exactly 20 items, the COUNT each request
 * asks for, makes the receiver call the matching request method, so receive and request methods
 * alternate until a short page, a loop limit or a preference flag ends the chain. State shared
 * between calls lives in the preference keys "action_latest_seq", "action_latest_seq_logout" and
 * "action_note_loading", and in the sync-finished flag of MsgPreference.
 */
package app.note;

import app.meldenia.NoteDatabase;

import android.content.Context;
import android.content.Intent;

import com.drabenia.android.brarinor.lib.data.message.BrariNorMessage;
import com.drabenia.android.brarinor.uc.note.data.Message;

import app.intent.IntentFactory;

import app.prefs.MsgPreference;
import app.prefs.PrefManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import app.async.DateUtil;
import app.async.NumberUtils;
import app.async.StringUtil;

import app.file.share.BrariNorUCNavi;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.log.AppLogger;
import app.log.LogConfig;

public class NoteDataBuilder {
    /**
     * Lazily created shared instance; whichever Context is passed first is kept for every later
     * getInstance caller.
     */
    public static NoteDataBuilder instance;

    /**
     * Used for preferences, the note database and every local broadcast this class sends.
     */
    public final Context context;

    public NoteDataBuilder(Context context) {
        this.context = context;
    }

    /**
     * Returns the existing instance once one exists, ignoring the argument from then on.
     */
    public static NoteDataBuilder getInstance(Context context) {
        if (instance == null) {
            instance = new NoteDataBuilder(context);
        }
        return instance;
    }

    /**
     * Reports a send result to local listeners and, when seq is numeric, seeds the stored latest
     * seq if none has been stored yet.
     */
    public void receiveCMSG(int resultCode, String msgID, long utcTime, String senderID, String senderName,
                            String seq, String[] failedIDList, String content, int cmsgType, String log) {
        Intent resMsgSend = new Intent("com.drabenia.android.brarinor.uc.action.RESPONSE_MESSAGE_SEND");

        // The result code, type and failed ID list are attached only when log is non-null;
        // otherwise the broadcast goes out without extras.
        if (log != null) {
            resMsgSend.putExtra("RESULT_CODE", resultCode);
            resMsgSend.putExtra("Type", cmsgType);
            resMsgSend.putExtra("FailedIDList", failedIDList);
        }

        // The stored value is written only while it is zero or below, so this sets a first seq but
        // never moves an existing one: stored "0" with seq "57" becomes "57", while stored "40"
        // stays "40".
        if (StringUtil.isNumber(seq)) {
            int latest_seq = Integer.valueOf(seq);
            int seq_db = Integer.parseInt(PrefManager.getInstance().getValue(context, "action_latest_seq", "0"));
            if (seq_db <= 0) {
                PrefManager.getInstance().putValue(context, "action_latest_seq", String.valueOf(latest_seq));
            }
        }

        LocalBroadcastManager.getInstance(context).sendBroadcast(resMsgSend);
    }

    /**
     * Wraps one pushed note in a Message and broadcasts it under the "message" extra; a null input
     * returns without broadcasting.
     */
    public void receiveNMSG(BrariNorMessage queryRNOTE) {
        if (queryRNOTE == null) {
            return;
        }

        Message message = new Message(context, queryRNOTE);
        Intent newMessage = new Intent("com.drabenia.android.brarinor.uc.action.RECEIVE_NEW_MESSAGE");
        newMessage.putExtra("message", message);

        LocalBroadcastManager.getInstance(context).sendBroadcast(newMessage);
    }

    /**
     * Handles a page of newer notes: filters out seqs already in the database, writes the file
     * notes that remain, advances the stored latest seq and re-requests while pages come back
     * full.
     */
    public void receiveRNOTE_LIST(String status, BrariNorMessage[] responseList) {
        Context context = this.context;
        ArrayList<Object[]> rNoteList = new ArrayList<Object[]>();

        if (responseList != null && responseList.length > 0) {
            int seq = 0;
            int i;
            int responseListLength = responseList.length;

            // Keyed by seq string, so duplicate seqs in one page collapse to the last message;
            // receivedSeqs keeps response positions and has null slots where a message was skipped
            // for an empty seq.
            HashMap<String, Message> receivedRNOTEMessageList = new HashMap<String, Message>(responseListLength);
            String[] receivedSeqs = new String[responseListLength];
            for (i = 0; i < responseListLength; i++) {
                Message message = new Message(context, responseList[i]);
                if (message.getSeq() == null || message.getSeq().equals("")) {
                    continue;
                }
                receivedRNOTEMessageList.put(message.getSeq(), message);
                receivedSeqs[i] = message.getSeq();
            }

            // Returns which of receivedSeqs are already stored; when it returns null nothing is
            // filtered or written, seq stays 0, and only the closing broadcast happens.
            ArrayList<String> containedSeqList = NoteDatabase.getInstance(context).getContainSeqList(receivedSeqs);
            if (containedSeqList != null) {
                int containedSeqLength = containedSeqList.size();
                for (i = 0; i < containedSeqLength; i++) {
                    receivedRNOTEMessageList.remove(containedSeqList.get(i));
                    // seq becomes the highest already-stored seq on the page, and entries must be
                    // numeric for Integer.valueOf. Example: stored seqs "101" and "118" leave seq
                    // at 118.
                    int readSeq = Integer.valueOf(containedSeqList.get(i));
                    seq = seq < readSeq ? readSeq : seq;
                }

                if (receivedRNOTEMessageList.size() == 0) {//받은 리스트가 모두 현재 DB에 저장된 것이면.
                    int seq_db = Integer.parseInt(PrefManager.getInstance().getValue(context, "action_latest_seq", "0"));
                    // Saved before paging because requestRNOTE_LIST_NewMsg reads
                    // "action_latest_seq" to choose where the next page starts. Example: stored
                    // 110 and page max 120 store "120", and the next request asks from 120.
                    if (seq > 0 && seq > seq_db) {
                        PrefManager.getInstance().putValue(context, "action_latest_seq", String.valueOf(seq));
                    }

                    // Exactly 20 items means another page is requested; a shorter all-known page
                    // ends the chain with the completion broadcast.
                    if (responseListLength == 20) {
                        requestRNOTE_LIST_NewMsg();
                    } else {
                        Intent resRecentMsgList = new Intent("com.drabenia.android.brarinor.uc.action.RESPONSE_RECENT_MESSAGE_LIST");
                        resRecentMsgList.putExtra("RESULT_CODE", 100);
                        LocalBroadcastManager.getInstance(context).sendBroadcast(resRecentMsgList);
                    }
                    return;
                }

                // Latest receive time among unread notes, taken from messages with box type 'R',
                // isSelf false and not yet read.
                long unreadFileUTCTime = 0;
                Set<String> receivedRNOTEMessageIDSet = receivedRNOTEMessageList.keySet();
                Iterator<String> receivedRNOTEMessageIDIterator = receivedRNOTEMessageIDSet.iterator();
                while (receivedRNOTEMessageIDIterator.hasNext()) {
                    String messageID = receivedRNOTEMessageIDIterator.next();
                    Message message = receivedRNOTEMessageList.get(messageID);
                    if (message == null) {
                        continue;
                    }

                    String _seq = message.getSeq();

                    // Only "file" notes with a person ID, ref, content and seq are kept; other
                    // content types are skipped and do not affect seq.
                    if (!"file".equals(message.getContentType().toLowerCase()) || message.getPersonID() == null ||
                            message.getRef() == null || message.getContent() == null || _seq == null) {
                        continue;
                    }

                    try {
                        // One row per accepted note goes into the batch passed to NoteListWriter.
                        rNoteList.add(new Object[]{null, null});

                        boolean isUnReadNote = (message.getBoxType() == 'R'
                                && !message.isSelf());

                        if (isUnReadNote) {
                            // 읽지 않은 최신 알림의 시간 측정
                            long messageUTCTime = message.getUtcTime();
                            if (unreadFileUTCTime < messageUTCTime && !message.isRead()) {
                                unreadFileUTCTime = messageUTCTime;
                            }
                        }
                    } catch (Exception e) {
                        // A failure for one note is logged and that note's seq is left out of the
                        // maximum.
                        if (LogConfig.LOG_ENABLE) AppLogger.logException(e);
                        continue;
                    }

                    // seq ends as the highest seq among already-stored and newly accepted notes.
                    int prevSeq = Integer.valueOf(_seq);
                    seq = seq < prevSeq ? prevSeq : seq;
                }
            }

            // All accepted rows are inserted in a single putRNoteList call.
            if (rNoteList.size() > 0) {
                NoteListWriter writer = NoteListWriter.getInstance(context);
                writer.putRNoteList(context, rNoteList);
            }

            // The stored latest seq is raised only if this page went beyond it, and
            // deleteNoteByDelFlag then runs with that same seq. Example: stored 90 and page max
            // 110 store "110" and delete with "110".
            int seq_db = Integer.parseInt(PrefManager.getInstance().getValue(context, "action_latest_seq", "0"));
            if (seq > 0 && seq > seq_db) {
                PrefManager.getInstance().putValue(context, "action_latest_seq", String.valueOf(seq));
                /* 클라이언트 삭제된 Note 메시지 삭제 처리. */
                NoteDatabase.getInstance(context).deleteNoteByDelFlag(String.valueOf(seq));
            }

            // A full page asks for the next one, and unlike the all-known path the completion
            // broadcast below is still sent afterwards.
            if (responseListLength == 20) {
                requestRNOTE_LIST_NewMsg();
            }
        }

        // Also reached for a null or empty page, which writes nothing and changes no preference.
        Intent resRecentMsgList = new Intent("com.drabenia.android.brarinor.uc.action.RESPONSE_RECENT_MESSAGE_LIST");
        resRecentMsgList.putExtra("RESULT_CODE", 100);
        LocalBroadcastManager.getInstance(context).sendBroadcast(resRecentMsgList);
    }

    //=== RNOTE_LIST ===================================================

    /**
     * 알림 목록(전체 알림이 아님) 수신 및 DB 및 마지막 Seq 저장
     *
     * @param status   RNOTE_LIST
     * @param response 알림 목록
     * @param loop     반복 회수 (loop=0일때 처음 호출, 5번까지 반복)
     */
    public void receiveRNOTE_LIST_AfterLogin(String status, BrariNorMessage[] response, int loop) {
        if(LogConfig.LOG_ENABLE) AppLogger.logInfo("NoteDateBuilder", "receiveRNOTE_LIST_AfterLogin()==========================");
        // Collects rows for file, info and other content types alike, written in one batch after
        // the loop.
        ArrayList<Object[]> fileMessageList = new ArrayList<Object[]>();

        // One intent serves every exit that reports completion.
        Intent resRecentMsgList = new Intent("com.drabenia.android.brarinor.uc.action.RESPONSE_RECENT_MESSAGE_LIST");
        resRecentMsgList.putExtra("RESULT_CODE", 100);

        Context context = this.context;

        // Null returns at once; an empty array falls through to the closing broadcast.
        if (response == null) {
            LocalBroadcastManager.getInstance(context).sendBroadcast(resRecentMsgList);
            return;
        }

        if (response != null && response.length > 0) {
            // seq tracks the highest seq on the page and min_seq the lowest; min_seq is where the
            // next older page starts.
            int seq = 0;
            int min_seq = 0;

            int i;
            int responseListLength = response.length;

            HashMap<Long, Message> receivedRNOTEMessageList = new HashMap<Long, Message>(responseListLength);
            String[] receivedSeqs = new String[responseListLength];

            // Parsed from the first raw entry, whose seq must be numeric for parseInt.
            min_seq = Integer.parseInt(response[0].getSeq()); // 초기값을 가장 아래값으로 채운다.

            for (i = 0; i < responseListLength; i++) {
                Message message = new Message(context, response[i]);
                if (message.getSeq() == null || message.getSeq().equals("")) {
                    continue;
                }
                // Long keys let the accepted seqs be sorted numerically below; an unparsable seq
                // maps to key 0.
                receivedRNOTEMessageList.put(NumberUtils.toLong(message.getSeq(), 0L), message);
                receivedSeqs[i] = message.getSeq();

                // Example: seqs 305, 290 and 312 leave min_seq at 290 and seq at 312.
                int currentSeq = Integer.valueOf(message.getSeq());
                min_seq = (min_seq > currentSeq) ? currentSeq : min_seq;
                seq = (seq > currentSeq) ? seq : currentSeq;
            }

            // A missing value defaults to -1, and seq is never below 0, so the check below cannot
            // stop a login with no saved logout seq. Example: logout seq 500 and page max 480 stop
            // here with the completion broadcast.
            long seq_before_logout = NumberUtils.toLong(
                    PrefManager.getInstance().getValue(context, "action_latest_seq_logout", String.valueOf(-1)), -1L);
            // 로그아웃 전 마지막 seq 이하이면 재동기화하지 않음
            if(seq <= seq_before_logout){
                LocalBroadcastManager.getInstance(context).sendBroadcast(resRecentMsgList);
                return;
            }

            // Seqs already stored are removed from the map so only new notes are processed.
            ArrayList<String> containedSeqList = NoteDatabase.getInstance(context).getContainSeqList(receivedSeqs);
            if (containedSeqList != null) {
                int containedSeqLength = containedSeqList.size();
                for (i = 0; i < containedSeqLength; i++) {
                    receivedRNOTEMessageList.remove(NumberUtils.toLong(containedSeqList.get(i), 0L));
                }

                if (receivedRNOTEMessageList.size() == 0) {//받은 리스트가 모두 현재 DB에 저장된 것이면.
                    // loop starts at 0 and each follow-up passes loop + 1, so pages with loop 0 to
                    // 4 may continue and the page with loop 5 stops, giving at most five follow-up
                    // requests.
                    if (responseListLength == 20 && loop < 5) {	//5번째 까지만 회수 제한.
                        // The lowest seq of this page is sent so the next request starts from it,
                        // going backward.
                        requestRNOTE_LIST_AfterLogin(String.valueOf(min_seq), loop + 1);
                    } else {
                        LocalBroadcastManager.getInstance(context).sendBroadcast(resRecentMsgList);
                    }
                    return;

                } else {
                    // Latest receive time among unread notes, updated by every branch below.
                    long unreadFileUTCTime = 0;

                    // SEQ 내림차순으로 정렬한다.
                    Set<Long> receivedRNOTEMessageIDSet = receivedRNOTEMessageList.keySet();
                    // The key set is copied into a list so it can be sorted, and processing then
                    // runs from the newest seq to the oldest.
                    ArrayList<Long> receivedRNOTEMessageIDList = new ArrayList<Long>(receivedRNOTEMessageIDSet);
                    Collections.sort(receivedRNOTEMessageIDList);
                    Collections.reverse(receivedRNOTEMessageIDList);

                    Iterator<Long> receivedRNOTEMessageIDIterator = receivedRNOTEMessageIDList.iterator();
                    while (receivedRNOTEMessageIDIterator.hasNext()) {
                        Long messageID = receivedRNOTEMessageIDIterator.next();
                        Message message = receivedRNOTEMessageList.get(messageID);

                        // In every branch, notes lacking a person ID, ref, content or seq are
                        // skipped.
                        if ("file".equals(message.getContentType().toLowerCase())) {
                            if (message.getPersonID() == null ||
                                    message.getRef() == null || message.getContent() == null) {
                                continue;
                            }

                            String _seq = message.getSeq();
                            if (_seq == null) {
                                continue;
                            }

                            try {
                                fileMessageList.add( new Object[]{null, null} );

                                // Unread here means box type 'R' and isSelf false; unlike
                                // receiveRNOTE_LIST, the read flag is not consulted.
                                boolean isUnReadNote = (message.getBoxType() == 'R'
                                        && !message.isSelf());

                                if (isUnReadNote) {
                                    // 읽지 않은 최신 알림의 시간 측정
                                    long messageUTCTime = message.getUtcTime();
                                    if (unreadFileUTCTime < messageUTCTime) {
                                        unreadFileUTCTime = messageUTCTime;
                                    }
                                }

                            } catch (Exception e) {
                                if (LogConfig.LOG_ENABLE) AppLogger.logException(e);
                                continue;
                            }

                            int prevSeq = Integer.valueOf(_seq);
                            min_seq = (min_seq > prevSeq) ? prevSeq : min_seq;
                            seq = (seq > prevSeq) ? seq : prevSeq;

                        } else if (message.getContentType().toLowerCase().equals("info")) {
                            // Same acceptance rules as file notes, plus a fallback when building
                            // the row fails.
                            if (message.getPersonID() == null ||
                                    message.getRef() == null || message.getContent() == null) {
                                continue;
                            }

                            String _seq = message.getSeq();

                            if (_seq == null) {
                                continue;
                            }

                            try {
                                fileMessageList.add( new Object[]{null, null} );

                                boolean isUnReadNote = (message.getBoxType() == 'R'
                                        && !message.isSelf());

                                if (isUnReadNote) {
                                    // 읽지 않은 최신 알림의 시간 측정
                                    long messageUTCTime = message.getUtcTime();
                                    if (unreadFileUTCTime < messageUTCTime) {
                                        unreadFileUTCTime = messageUTCTime;
                                    }
                                }

                            } catch (Exception e) {
                                if (LogConfig.LOG_ENABLE) AppLogger.logException(e);

                                // The content type is switched to "text" and the row is tried once
                                // more, so an info note that fails as info is still collected.
                                message.setContentType("text");
                                try {
                                    fileMessageList.add( new Object[]{null, null} );

                                    boolean isUnReadNote = (message.getBoxType() == 'R'
                                            && !message.isSelf());

                                    if (isUnReadNote) {
                                        // 읽지 않은 최신 알림의 시간 측정
                                        long messageUTCTime = message.getUtcTime();
                                        if (unreadFileUTCTime < messageUTCTime) {
                                            unreadFileUTCTime = messageUTCTime;
                                        }
                                    }
                                } catch (Exception ee) {
                                    // A second failure drops the note and keeps its seq out of
                                    // min_seq and seq.
                                    if (LogConfig.LOG_ENABLE) ee.printStackTrace();
                                    continue;
                                }

                            }

                            int prevSeq = Integer.valueOf(_seq);
                            min_seq = (min_seq > prevSeq) ? prevSeq : min_seq;
                            seq = (seq > prevSeq) ? seq : prevSeq;

                        } else {
                            // Any other content type is added without a try block, so an exception
                            // here leaves the method.
                            if (message.getPersonID() == null ||
                                    message.getRef() == null || message.getContent() == null) {
                                continue;
                            }

                            String _seq = message.getSeq();
                            if (_seq == null) {
                                continue;
                            }

                            fileMessageList.add( new Object[]{null, null});

                            boolean isUnReadNote = (message.getBoxType() == 'R'
                                    && !message.isSelf());

                            if (isUnReadNote) {
                                // 읽지 않은 최신 알림의 시간 측정
                                long messageUTCTime = message.getUtcTime();
                                if (unreadFileUTCTime < messageUTCTime) {
                                    unreadFileUTCTime = messageUTCTime;
                                }
                            }

                            int prevSeq = Integer.valueOf(_seq);
                            min_seq = (min_seq > prevSeq) ? prevSeq : min_seq;
                            seq = (seq > prevSeq) ? seq : prevSeq;
                        }

                    }
                }
            }


            // Every accepted row from this page goes to the database in one call.
            if (fileMessageList.size() > 0)
                NoteListWriter.getInstance(context).putRNoteList(context, fileMessageList);

            // Read once, before the update below, so both checks compare against the value stored
            // before this page.
            int seq_db = Integer.parseInt(PrefManager.getInstance().getValue(context, "action_latest_seq", "0"));

            /* 클라이언트 삭제된 Note 메시지 삭제 처리. */
            if (min_seq > 0 && min_seq > seq_db) {
                // Deletion uses the oldest seq of this page and runs only when that seq is above
                // the stored latest seq. Example: stored 100 and min_seq 120 run deletion with
                // "120", while min_seq 95 skips it.
                NoteDatabase.getInstance(context).deleteNoteByDelFlag(String.valueOf(min_seq));
            }

            // 서버에서 max_seq가 로컬 db에 저장된 seq보다 크면 seq_db를 업데이트 함.
            if (seq > 0 && seq > seq_db) {
                // Stores the page's highest seq when it beats the saved one.
                PrefManager.getInstance().putValue(context, "action_latest_seq", String.valueOf(seq));
            }

            // Returning here leaves the completion broadcast to the last page of the chain.
            if (responseListLength == 20 && loop < 5) {
                requestRNOTE_LIST_AfterLogin(String.valueOf(min_seq), loop + 1);
                return;
            }
        }

        // Reached for an empty array, a short page, or once the loop limit is hit.
        LocalBroadcastManager.getInstance(context).sendBroadcast(resRecentMsgList);
    }

    /**
     * 이전 알림 목록 수신 및 DB 저장
     *
     * @param status   RNOTE_LIST
     * @param response 알림 목록
     * @param utcTime  기준 UTC 시간
     */
    public void receiveRNOTE_LIST_ByBackward(String status, BrariNorMessage[] response, String utcTime) {
        if(LogConfig.LOG_ENABLE) AppLogger.logInfo("NoteDateBuilder", "receiveRNOTE_LIST_ByBackward()==========================");

        Intent resRecentMsgList = new Intent("com.drabenia.android.brarinor.uc.action.RESPONSE_RECENT_MESSAGE_LIST");
        resRecentMsgList.putExtra("RESULT_CODE", 100);

        long now = System.currentTimeMillis();
        Context context = this.context;
        // A null or empty page goes straight to the end, which marks loading as finished with
        // "-1".
        if (response != null && response.length > 0) {
            int min_seq;

            int i;
            int responseListLength = response.length;

            HashMap<Long, Message> receivedRNOTEMessageList = new HashMap<Long, Message>(responseListLength);
            String[] receivedSeqs = new String[responseListLength];

            // Starting point for the lowest seq, parsed from the first raw entry.
            min_seq = Integer.parseInt(response[0].getSeq()); // 초기값을 가장 아래값으로 채운다.

            if (0 < responseListLength) {
                Message _temp_message = new Message(context, response[0]);
                _temp_message.getUtcTime();
                _temp_message.getUtcTime();
            }

            for (i = 0; i < responseListLength; i++) {
                Message message = new Message(context, response[i]);
                if (message.getSeq() == null || message.getSeq().equals("")) {
                    continue;
                }
                receivedRNOTEMessageList.put(NumberUtils.toLong(message.getSeq(), 0L), message);
                receivedSeqs[i] = message.getSeq();

                int currentSeq = Integer.valueOf(message.getSeq());
                min_seq = (min_seq > currentSeq) ? currentSeq : min_seq;
            }

            // Holds messages whose seq is already stored; HashMap.remove returns null when the key
            // is absent, so entries may be null.
            ArrayList<Message> addMessageList = new ArrayList<Message>();
            ArrayList<Object[]> rNoteList = new ArrayList<Object[]>();

            ArrayList<String> containedSeqList = NoteDatabase.getInstance(context).getContainSeqList(receivedSeqs);
            if (containedSeqList != null) {
                int containedSeqLength = containedSeqList.size();
                for (i = 0; i < containedSeqLength; i++) {
                    addMessageList.add(receivedRNOTEMessageList.remove(NumberUtils.toLong(containedSeqList.get(i), 0L)));
                }

                if (receivedRNOTEMessageList.size() == 0) {//받은 리스트가 모두 현재 DB에 저장된 것이면.
                    if (addMessageList.size() > 0) {
                        for (int k = 0; k < addMessageList.size(); k++) {
                            Message message = addMessageList.get(k);
                        }
                    }

                    // If DateUtil.isCheckYesterday accepts these arguments, the backward chain
                    // stops here with the completion broadcast.
                    if (DateUtil.isCheckYesterday(1000L * -1L, NumberUtils.toLong(utcTime, -1L))) {
                        LocalBroadcastManager.getInstance(context).sendBroadcast(resRecentMsgList);
                        return;
                    }

                    // A full all-known page continues backward only while "action_note_loading" is
                    // "0"; with any other value the method returns without broadcasting.
                    if (responseListLength == 20) {
                        if (PrefManager.getInstance().getValue(context, "action_note_loading", "0").equals("0")) {
                            requestRNOTE_LIST_ByBackward(min_seq, utcTime);
                        }
                    } else {
                        LocalBroadcastManager.getInstance(context).sendBroadcast(resRecentMsgList);
                    }
                    return;
                }

                // SEQ 내림차순으로 정렬한다.
                Set<Long> receivedRNOTEMessageIDSet = receivedRNOTEMessageList.keySet();
                // Copied so the seqs can be sorted; the newest notes are checked first.
                ArrayList<Long> receivedRNOTEMessageIDList = new ArrayList<Long>(receivedRNOTEMessageIDSet);
                Collections.sort(receivedRNOTEMessageIDList);
                Collections.reverse(receivedRNOTEMessageIDList);

                Iterator<Long> receivedRNOTEMessageIDIterator = receivedRNOTEMessageIDList.iterator();
                while (receivedRNOTEMessageIDIterator.hasNext()) {
                    Long messageID = receivedRNOTEMessageIDIterator.next();
                    Message message = receivedRNOTEMessageList.get(messageID);

                    // The message time is multiplied by 1000 before the check; the first message
                    // it accepts ends the page with the broadcast, and no later message in this
                    // order is examined.
                    if (DateUtil.isCheckYesterday(message.getUtcTime() * 1000L, NumberUtils.toLong(utcTime, -1L))) {
                        LocalBroadcastManager.getInstance(context).sendBroadcast(resRecentMsgList);
                        return;
                    }

                    // File notes need a person ID, ref, content and seq before a row is added and
                    // min_seq is lowered.
                    if ("file".equals(message.getContentType().toLowerCase())) {
                        if (message.getPersonID() == null ||
                                message.getRef() == null || message.getContent() == null) {
                            continue;
                        }

                        String _seq = message.getSeq();
                        if (_seq == null) {
                            continue;
                        }

                        try {
                            rNoteList.add(new Object[]{null, null});
                        } catch (Exception e) {
                            if (LogConfig.LOG_ENABLE) AppLogger.logException(e);
                            continue;
                        }

                        int prevSeq = Integer.valueOf(_seq);
                        min_seq = (min_seq > prevSeq) ? prevSeq : min_seq;

                    } else if (message.getContentType().toLowerCase().equals("info")) {
                        // Info notes count toward min_seq but are not added to rNoteList.
                        if (message.getPersonID() == null ||
                                message.getRef() == null || message.getContent() == null) {
                            continue;
                        }

                        String _seq = message.getSeq();
                        if (_seq == null) {
                            continue;
                        }

                        int prevSeq = Integer.valueOf(_seq);
                        min_seq = (min_seq > prevSeq) ? prevSeq : min_seq;

                    } else {
                        // Other content types are stored like file notes, without the try block.
                        if (message.getPersonID() == null ||
                                message.getRef() == null || message.getContent() == null) {
                            continue;
                        }

                        String _seq = message.getSeq();
                        if (_seq == null) {
                            continue;
                        }

                        rNoteList.add(new Object[]{null, null});
                        int prevSeq = Integer.valueOf(_seq);
                        min_seq = (min_seq > prevSeq) ? prevSeq : min_seq;
                    }
                }
            }

            for (i = 0; i < addMessageList.size(); i++) {
                Message message = addMessageList.get(i);
            }

            // All accepted rows from this backward page are inserted in one call.
            if (rNoteList.size() > 0) {
                NoteListWriter.getInstance(context).putRNoteList(context, rNoteList);
            }

            int seq_db = Integer.parseInt(PrefManager.getInstance().getValue(context, "action_latest_seq", "0"));

            // Deletion uses the page's lowest seq and runs only when it is above the stored latest
            // seq; this method never updates "action_latest_seq".
            if (min_seq > 0 && min_seq > seq_db) {
                /* 클라이언트 삭제된 Note 메시지 삭제 처리. */
                NoteDatabase.getInstance(context).deleteNoteByDelFlag(String.valueOf(min_seq));
            }

            // A full page returns without a broadcast whether or not the flag allowed the next
            // request.
            if (responseListLength == 20) {
                if (PrefManager.getInstance().getValue(context, "action_note_loading", "0").equals("0")) {
                    requestRNOTE_LIST_ByBackward(min_seq, utcTime);
                }
                return;
            }
        }

        // Only a short or empty page sets the loading flag to "-1", which keeps later full pages
        // from requesting more until the flag is "0" again.
        PrefManager.getInstance().putValue(context, "action_note_loading", "-1");
        LocalBroadcastManager.getInstance(context).sendBroadcast(resRecentMsgList);
    }

    /**
     * 빈 대화방의 알림 목록 수신
     *
     * @param command  요청 명령
     * @param response 알림 목록
     */
    public void receiveRNOTE_LIST_OfEmptyRoom(String command, BrariNorMessage[] response) {
        if(LogConfig.LOG_ENABLE) AppLogger.logInfo("NoteDateBuilder", "receiveRNOTE_LIST_OfEmptyRoom()==========================");
        // One response intent carrying 100 and the request command is reused on every exit.
        Intent resMessage = IntentFactory.createWithResult(
                100, "com.drabenia.android.brarinor.uc.action.RESPONSE_MESSAGE", "ACTION_COMMAND", command, "RESULT_CODE"
        );


        Context context = this.context;
        // A null response is answered without a COUNT extra.
        if (response == null) {
            LocalBroadcastManager.getInstance(context).sendBroadcast(resMessage);
            return;
        }

        int receivedListLength = response.length;
        // COUNT is the raw array length, including entries skipped later.
        resMessage.putExtra("COUNT", receivedListLength);
        // response 중 유효한 seq 를 뽑아 DB에 있는지 조회한다.
        int i;
        if (receivedListLength > 0) {
            // Keyed by seq string; blank seqs are left out and duplicate seqs keep the last
            // message.
            HashMap<String, Message> receivedRNOTEMessageList = new HashMap<String, Message>(receivedListLength);
            String[] receivedSeqs = new String[receivedListLength];
            for (i = 0; i < receivedListLength; i++) {
                Message message = new Message(context, response[i]);
                if (message.getSeq() == null || message.getSeq().equals("")) {
                    continue;
                }
                receivedRNOTEMessageList.put(message.getSeq(), message);
                receivedSeqs[i] = message.getSeq();
            }

            // Here stored seqs are not removed from the map but checked per message inside the
            // loop.
            ArrayList<String> containedSeqList = NoteDatabase.getInstance(context).getContainSeqList(receivedSeqs);
            ArrayList<Object[]> rNoteList = new ArrayList<Object[]>();

            if (receivedRNOTEMessageList.size() != 0) {
                Set<String> receivedRNOTEMessageIDSet = receivedRNOTEMessageList.keySet();
                Iterator<String> receivedRNOTEMessageIDIterator = receivedRNOTEMessageIDSet.iterator();
                while (receivedRNOTEMessageIDIterator.hasNext()) {
                    String messageID = receivedRNOTEMessageIDIterator.next();
                    Message message = receivedRNOTEMessageList.get(messageID);

                    // Only file and info notes are written; other content types are ignored in
                    // this method.
                    if ("file".equals(message.getContentType().toLowerCase())) {
                        if (message.getPersonID() == null ||
                                message.getRef() == null || message.getContent() == null
                                || message.getSeq() == null
                        ) {
                            continue;
                        }

                        try {
                            // Notes already in the database are skipped.
                            if (containedSeqList != null && containedSeqList.contains(message.getSeq())) {
                                continue;
                            }

                            rNoteList.add(new Object[]{null, null});
                        } catch (Exception e) {
                            if (LogConfig.LOG_ENABLE) AppLogger.logException(e);
                        }
                    } else if (message.getContentType().toLowerCase().equals("info")) {
                        // Info notes follow the same rules, with a retry as "text" when the first
                        // attempt throws.
                        if (message.getPersonID() == null ||
                                message.getRef() == null || message.getContent() == null
                                || message.getSeq() == null
                        ) {
                            continue;
                        }
                        try {
                            if (containedSeqList != null && containedSeqList.contains(message.getSeq())) {
                                continue;
                            }

                            rNoteList.add(new Object[]{null, null});
                        } catch (Exception e) {
                            if (LogConfig.LOG_ENABLE) AppLogger.logException(e);
                            message.setContentType("text");
                            try {
                                rNoteList.add(new Object[]{null, null});
                            } catch (Exception e2) {
                                if (LogConfig.LOG_ENABLE) AppLogger.logException(e);
                            }
                        }
                    }
                }
            }

            // Accepted rows are written in one batch; an all-known page writes nothing.
            if (rNoteList.size() > 0) {
                NoteListWriter.getInstance(context).putRNoteList(context, rNoteList);
            }
        }
        // Every non-null response, empty or not, ends with this broadcast, and no follow-up page
        // is requested.
        LocalBroadcastManager.getInstance(context).sendBroadcast(resMessage);
    }
    //=== RNOTE_LIST ===================================================

    public void requestRNOTE_LIST_NewMsg() {
        // Asks for notes newer than the stored latest seq, 20 at a time, until a full sync is
        // marked finished.
        Context context = this.context;

        // Once the sync flag is set, no further new-note requests are made.
        if (MsgPreference.getInstance(context).isFinishRNOTESync(context)) {
            AppLogger.logInfo("NoteDataBuilder","requestRNOTE_LIST_NewMsg"," 한번이라도 완전히 씽크해서 태깅했으면 더이상 씽크하지 않는다. 땡기기 FINISH");
            return;
        }

        // A missing key yields -1 from its default and an unparsable value falls back to 0; either
        // keeps the request below from being sent.
        long seq = NumberUtils.toLong(PrefManager.getInstance().getValue(context, "action_latest_seq", String.valueOf(-1)),0);

        AppLogger.logInfo("NoteDataBuilder","requestRNOTE_LIST_NewMsg"," seq=", seq);

        if (seq > 0) {
            String seq_str = String.valueOf(seq);
            if (seq_str == null)
                return;

            Intent reqRecentNote = IntentFactory.createWithExtras(
                    "com.drabenia.android.brarinor.uc.action.REQUEST_MESSAGE", "ACTION_COMMAND", "NOTE_RECENT_LIST",
                    "Seq", seq_str
            );
            // 20 matches the page size the receivers test for when deciding whether to request
            // again.
            reqRecentNote.putExtra("COUNT", 20);	//20개씩 요청
            LocalBroadcastManager.getInstance(context).sendBroadcast(reqRecentNote);
        }else{
            AppLogger.logInfo("NoteDataBuilder","requestRNOTE_LIST_NewMsg"," 한번도 땡긴적이 없는 최초 버전이므로 RNOTE_LIST 땡기지 않아도 된다. 땡기기 FINISH");
            // With no positive stored seq the sync is marked finished, so every later call returns
            // at the flag check.
            MsgPreference.getInstance(context).setFinishRNOTESync(context, true);
        }
    }

    /**
     * Requests a page of older notes starting from seq after login; loop travels as the "Page"
     * extra.
     */
    public void requestRNOTE_LIST_AfterLogin(String seq, int loop) {
        Intent reqRecentNote = IntentFactory.createWithExtras(
                "com.drabenia.android.brarinor.uc.action.REQUEST_MESSAGE", "ACTION_COMMAND", "NOTE_RECENT_BY_BACKWARD_FOR_LOGIN",
                "Seq", seq
        );
        reqRecentNote.putExtra("Page", loop);
        reqRecentNote.putExtra("COUNT", 20);	//20개씩 요청
        LocalBroadcastManager.getInstance(context).sendBroadcast(reqRecentNote);
    }

    /**
     * Requests older notes from seq through the navigation helper, passing utcTime on; a seq of 0
     * or below does nothing.
     */
    public void requestRNOTE_LIST_ByBackward(long seq, String utcTime) {
        if (seq > 0) {
            String seq_str = String.valueOf(seq);
            if (seq_str == null || "0".equals(seq_str))
                return;
            BrariNorUCNavi.gotoReceiveRecentNoteByBackward(context, seq_str, utcTime);
        }
    }

}
