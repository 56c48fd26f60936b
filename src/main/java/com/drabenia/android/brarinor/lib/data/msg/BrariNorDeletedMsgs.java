package com.drabenia.android.brarinor.lib.data.msg;

import app.log.AppLogger;
import app.log.LogConfig;

import java.util.HashMap;

public class BrariNorDeletedMsgs
{
    public String roomId;		/* 삭제된 MSG Seq 가 속해있는 room id */
    public long lastMsgSeq = -1;	/* 현재 삭제된 MSG 중 가장 큰 Seq */
    public HashMap<Long, Long> msgSeqMap;	/* 삭제된 MSG Seq 값들 */

    public BrariNorDeletedMsgs(String roomId, String messageSeq){
        this.roomId = roomId;
        addSeq(messageSeq);
    }

    /**
     * The map keys deduplicate repeated seqs, and lastMsgSeq keeps the largest one seen. For "5"
     * then "3", lastMsgSeq stays 5.
     */
    public void addSeq(String messageSeq){
        if (msgSeqMap == null)
            msgSeqMap = new HashMap<Long, Long>();

        try {
            // A non-numeric seq throws before put, so it is logged and ignored. The map is still
            // created even then.
            msgSeqMap.put(Long.parseLong(messageSeq), Long.parseLong(messageSeq));
            if (lastMsgSeq <= Long.parseLong(messageSeq))
                lastMsgSeq = Long.parseLong(messageSeq);

        } catch (Exception e) {
            if(LogConfig.LOG_ENABLE) AppLogger.e(e);
        }

    }

}
