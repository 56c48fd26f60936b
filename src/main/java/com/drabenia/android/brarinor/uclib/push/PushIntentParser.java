package com.drabenia.android.brarinor.uclib.push;

import android.content.Intent;
import android.os.Bundle;

import com.drabenia.android.brarinor.lib.data.tmsg.TRoomMsg;

import java.util.HashMap;
import java.util.Map;

import app.push3.PushEllaVioHandler;

/**
 * Reads a legacy push intent the way the Firebase path reads its data map.
 */
public class PushIntentParser {

    /** The intent's string extras as the push data map. */
    public static Map<String, String> toData(Intent intent) {
        Map<String, String> data = new HashMap<String, String>();
        Bundle extras = intent.getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                Object value = extras.get(key);
                if (value instanceof String) {
                    data.put(key, (String) value);
                }
            }
        }
        return data;
    }

    /** The tree room message a TREE/MESG push carries; null when it lacks tmid, moid or text. */
    public TRoomMsg parseMessage(Intent intent) {
        return PushEllaVioHandler.parseEllaVioMsg(toData(intent));
    }
}
