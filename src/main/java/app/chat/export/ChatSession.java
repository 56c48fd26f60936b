/*
 * Holds export state for one chat room: the room id and participant list are fixed at
 * construction, and initDatas fills a name lookup keyed by CMN, a new text builder and the room's
 * messages. Before initDatas runs, builder, buddyNames and messages are null and the three times
 * are zero.
 */
package app.chat.export;

import app.buddy3.BuddyManager;
import app.message.MessageValues;

import android.content.Context;

import com.drabenia.android.brarinor.lib.data.user.Buddy;

import java.util.ArrayList;
import java.util.HashMap;

public class ChatSession {

    public final ArrayList buddies;
    public HashMap buddyNames;
    public long endTime;
    public long startTime;
    public ArrayList messages;
    public long updateTime;
    public StringBuilder builder;
    public final String roomId;

    {
        this.buddyNames = null;
        this.messages = null;
        this.startTime = 0L;
        this.builder = null;
        this.endTime = 0L;
        this.updateTime = 0L;
    }

    public ChatSession(String roomId, ArrayList<Buddy> buddies) {
        this.roomId = roomId;
        this.buddies = buddies;
    }

    public void initDatas(Context context, String roomId) {
        this.builder = new StringBuilder();
        this.buddyNames = new HashMap();

        BuddyManager buddyManager = BuddyManager.getInstance(context);
        ArrayList<Buddy> buddies = buddyManager.getAllBuddies();

        // All known buddies go in first, so the session's own buddies, added by the next loop,
        // overwrite any entry with the same CMN key.
        for (Object next : buddies) {
            Buddy buddy = (Buddy)next;
            this.buddyNames.put(buddy.getCMN(), buddy.name);
        }

        for (Object next : this.buddies) {
            Buddy buddy = (Buddy)next;
            this.buddyNames.put(buddy.getCMN(), buddy.name);
        }

        MessageValues messages = MessageValues.getInstance(context);
        // Messages are read for the roomId argument, not the roomId field.
        this.messages = messages.selectMsgList(roomId, -1, true, -1L);
        return;
    }

}
