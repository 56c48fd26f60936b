package app.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.lib.data.user.Buddy;
import com.drabenia.android.brarinor.uc3.buddy.BuddyListActivity;
import com.drabenia.android.brarinor.uc3.msg.data.MsgData;
import com.drabenia.android.brarinor.uc3.msg.view.MsgListActivity;
import com.drabenia.android.brarinor.uc3.msg.view.MsgTitleLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.io.IOException;
import java.net.Socket;
import java.util.List;

import app.async.DateUtil;
import app.message.MessageReceiver;
import app.message.MessageValues;
import app.message.MsgRoomManager;
import app.message.MsgUtil;
import app.net.NetJobs;
import app.net.UserPath;
import standin.RoomProbe;

/** A 1:1 room opened from a buddy's row sends what is typed, which the server stores and echoes, and shows bob's reply. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ChatRoomJobTest {

    private static final String BOB = "1002 bob@drabenia.com";

    @Before
    public void setUp() throws Exception {
        ChatJobs.signIn();
    }

    private static MsgData shown(MsgListActivity room, String text) {
        for (MsgData m : room.msgList) {
            if (text.equals(m.getMessage())) {
                return m;
            }
        }
        return null;
    }

    /** The buddy tab, a tap on the buddy's row: the room with that buddy. */
    private static MsgListActivity fromBuddyTab(String name) throws Exception {
        BuddyListActivity buddies = UserPath.tab(ChatJobs.main, 0);
        ExpandableListView list = buddies.listView;
        long[] found = new long[1];
        ChatJobs.waitFor(name + " in the buddy tab", () -> {
            ExpandableListAdapter adapter = list.getExpandableListAdapter();
            for (int g = 0; adapter != null && g < adapter.getGroupCount(); g++) {
                for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                    Buddy buddy = (Buddy) adapter.getChild(g, c);
                    if (buddy != null && name.equals(buddy.name) && list.isGroupExpanded(g)) {
                        found[0] = ExpandableListView.getPackedPositionForChild(g, c);
                        return true;
                    }
                }
            }
            return false;
        });
        int flat = list.getFlatListPosition(found[0]);
        list.performItemClick(list.getAdapter().getView(flat, null, list), flat, list.getItemIdAtPosition(flat));
        return UserPath.next(buddies);
    }

    private static void sent(MsgListActivity room, String text) throws InterruptedException {
        ChatJobs.waitFor("the server's echo of " + text, () -> shown(room, text) != null && shown(room, text).getMsgSeq() > 0);
    }

    @Test
    public void sendAndReceiveInARoomOpenedFromABuddy() throws Exception {
        ChatJobs.waitFor("the rooms", () -> MsgRoomManager.getInstance(ChatJobs.app()).getRoomInfo("S1") != null);
        MsgListActivity room = fromBuddyTab("Bob Lee");
        assertEquals("S1", room.mRoomInfo.roomIDStr);
        assertEquals("Bob Lee", room.titleLayout.titleText.getText().toString());

        ChatJobs.send(room, "See you at noon");
        sent(room, "See you at noon");
        assertEquals("", room.editText.getText().toString());
        // the sent line shows that bob has not read it, until his client's read mark covers it
        ChatJobs.waitFor("the line unread by bob", () -> "1 unread".equals(ChatJobs.unread(room, "See you at noon")));

        // the sent line's bubble holds its words at the row's end, not stretched across the row
        View bubble = UserPath.seen(ChatJobs.row(room, R.id.msg_binding_layout, "See you at noon"));
        int[] at = new int[2];
        bubble.getLocationOnScreen(at);
        assertTrue(bubble.getWidth() < room.listView.getWidth() / 2 && at[0] > room.listView.getWidth() / 2);

        try (Socket other = ChatJobs.bob()) {
            ChatJobs.alarm(other, BOB, "S1", "ct:sys/read", "sq:" + shown(room, "See you at noon").getMsgSeq());
            ChatJobs.waitFor("bob's read mark", () -> "".equals(ChatJobs.unread(room, "See you at noon")));
            // bob types: alice's title shows it, until he stops
            ChatJobs.alarm(other, BOB, "S1", "ct:sys/typing", "typing:1");
            ChatJobs.waitFor("bob typing in the title", () -> room.titleLayout.typingLayout.isShown());
            ChatJobs.alarm(other, BOB, "S1", "ct:sys/typing", "typing:0");
            ChatJobs.waitFor("bob's typing gone", () -> !room.titleLayout.typingLayout.isShown());
            ChatJobs.say(other, room.mRoomInfo.roomIDStr, "On my way");
            ChatJobs.waitFor("bob's message", () -> shown(room, "On my way") != null);
            UserPath.seen(ChatJobs.row(room, R.id.message_text, "On my way"));
            // bob's line, which alice has open, shows no read number
            ChatJobs.waitFor("bob's line read", () -> "".equals(ChatJobs.unread(room, "On my way")));

            // alice types two long lines without a pause between keys: bob's client hears that she types,
            // and each line reaches the server at once, not behind a typing notice a key
            StringBuffer heard = new StringBuffer();
            Thread listen = new Thread(() -> {
                try {
                    for (int c; (c = other.getInputStream().read()) >= 0; ) {
                        heard.append((char) c);
                    }
                } catch (IOException closed) {
                }
            });
            listen.start();
            String late = "Running ten minutes late, the tram stopped twice near the old bridge";
            String order = "Order me the soup of the day and a lemonade, please";
            UserPath.keys(room.editText, late);
            ChatJobs.waitFor("bob hearing alice type", () -> heard.indexOf("typing:1") >= 0);
            room.findViewById(R.id.msg_send).performClick();
            // she stops mid-line for half the time bob's screen shows a notice: typing on tells him again
            UserPath.keys(room.editText, order.substring(0, 28));
            Thread.sleep(MsgTitleLayout.DEFAULT_SHOW_TIME * 500L);
            heard.setLength(0);
            UserPath.keys(room.editText, order.substring(28));
            ChatJobs.waitFor("bob hearing alice type on", () -> heard.indexOf("typing:1") >= 0);
            room.findViewById(R.id.msg_send).performClick();
            long tapped = System.currentTimeMillis();
            sent(room, late);
            sent(room, order);
            assertTrue(System.currentTimeMillis() - tapped < 5000);
            assertTrue(shown(room, order).isSend());
        }
        assertTrue(shown(room, "See you at noon").isSend());
        // the room's earlier lines come with the server's answer to the room's opening, as from the chat tab's row
        ChatJobs.waitFor("the room's earlier lines", () -> shown(room, "Sure, at noon.") != null);
        assertEquals("Hi Alice, lunch today?", room.msgList.get(0).getMessage());
        // a line parts the senders: under alice's last line before bob's, none between her two lines before it
        room.listView.setSelection(0);
        ChatJobs.waitFor("the lines around bob's", () -> ChatJobs.line(room, "Sure, at noon.") != null && ChatJobs.line(room, "On my way") != null);
        assertTrue(!ChatJobs.line(room, "Sure, at noon.").findViewById(R.id.msgDivider).isShown());
        View divider = UserPath.seen(ChatJobs.line(room, "See you at noon").findViewById(R.id.msgDivider));
        int[] line = new int[2];
        divider.getLocationOnScreen(line);
        ChatJobs.row(room, R.id.msg_binding_layout, "See you at noon").getLocationOnScreen(at);
        assertTrue(line[1] >= at[1] + bubble.getHeight());
        ChatJobs.row(room, R.id.message_text, "On my way").getLocationOnScreen(at);
        assertTrue(line[1] + divider.getHeight() <= at[1]);
        // the date over the list is the date of the first line shown
        ChatJobs.waitFor("the first shown line's date over the list", () -> {
            Object first = room.listView.getItemAtPosition(Math.max(room.listView.getFirstVisiblePosition(), room.listView.getHeaderViewsCount()));
            return first instanceof MsgData && room.dateSplitView.getText().toString()
                    .equals(DateUtil.getMsgSplitDateTime(room, ((MsgData) first).getUTCTime() * 1000));
        });
        UserPath.seen(room.dateSplitView);
    }

    /**
     * A room with more lines than a page, written by bob while alice was away: the room opens with
     * the page its opening asks for (the lines up to seq 10) and the rest comes at the list's end.
     */
    @Test
    public void laterLinesLoadAtTheListsEnd() throws Exception {
        ChatJobs.awayWhileBobWrites("S1", 25);
        MsgListActivity room = ChatJobs.open("S1");
        ChatJobs.waitFor("the room's first page", () -> shown(room, "Line 8") != null);

        // the user scrolls the list to its end
        room.listView.setSelection(room.listView.getCount() - 1);
        ChatJobs.waitFor("the lines after the page", () -> shown(room, "Line 25") != null);
        assertEquals(27, room.msgList.size());
        assertEquals("Line 25", room.msgList.get(26).getMessage());
        // the line last shown before stays where the user was, the later ones below it
        ChatJobs.waitFor("the list kept at that line", () -> room.listView.getFirstVisiblePosition() == room.listView.getHeaderViewsCount() + 9);

        // the user scrolls up to read earlier lines; a line bob writes then comes at the end, and the list stays where the user reads
        int read = room.listView.getHeaderViewsCount() + 3;
        room.listView.setSelection(read);
        ChatJobs.waitFor("the earlier lines shown", () -> room.listView.getFirstVisiblePosition() == read && room.listView.getLastVisiblePosition() < room.listView.getCount() - 1);
        try (Socket other = ChatJobs.bob()) {
            ChatJobs.say(other, "S1", "Forklift is back in service");
            ChatJobs.waitFor("bob's line laid out in the list", () -> shown(room, "Forklift is back in service") != null
                    && room.listView.getCount() == room.listView.getHeaderViewsCount() + 28 + room.listView.getFooterViewsCount() && !room.listView.isLayoutRequested());
        }
        assertEquals(read, room.listView.getFirstVisiblePosition());

        // alice writes three lines in S1 and one in G1 and logs out; bob reads some of them while she is away: after her
        // new login the read numbers come from the server's read lines
        String[] mine = {"Dock 4 is free", "Pallets are stacked", "Truck leaves at five"};
        for (String line : mine) {
            ChatJobs.send(room, line);
            sent(room, line);
        }
        room.onBackPressed();
        UserPath.back(ChatJobs.main);
        MsgListActivity group = ChatJobs.open("G1");
        ChatJobs.send(group, "Draft looks good");
        sent(group, "Draft looks good");
        group.onBackPressed();
        UserPath.back(ChatJobs.main);
        Activity tab = UserPath.tab(ChatJobs.main, 4);
        Activity settings = UserPath.tap(tab, ((LinearLayout) tab.findViewById(R.id.setting_menu_list)).getChildAt(1));
        Activity login = UserPath.tap(settings, settings.findViewById(R.id.setting_security));
        login.findViewById(R.id.loginsetting_common_go_brarinor_service).performClick();
        NetJobs.confirm();
        try (Socket other = ChatJobs.bob()) {
            ChatJobs.alarm(other, BOB, "S1", "ct:sys/read", "sq:" + shown(room, mine[1]).getMsgSeq());
            ChatJobs.alarm(other, BOB, "G1", "ct:sys/read", "sq:" + shown(group, "Draft looks good").getMsgSeq());
            Activity auto = UserPath.next(login);
            ChatJobs.main = UserPath.tap(auto, auto.findViewById(R.id.login_btn));
        }
        MsgListActivity again = ChatJobs.open("S1");
        ChatJobs.waitFor("the read numbers after a new login", () -> "".equals(ChatJobs.unread(again, mine[0]))
                && "".equals(ChatJobs.unread(again, mine[1])) && "1 unread".equals(ChatJobs.unread(again, mine[2])));
        again.onBackPressed();
        UserPath.back(ChatJobs.main);
        MsgListActivity draft = ChatJobs.open("G1");
        ChatJobs.waitFor("carol's read line in G1", () -> "1 unread".equals(ChatJobs.unread(draft, "Draft looks good")));
    }

    /** A room the server names on the first message: the next message goes to that room at once and shows as sent. */
    @Test
    public void aNewRoomSendsEachMessage() throws Exception {
        MsgListActivity room = fromBuddyTab("Carol Park");
        ChatJobs.send(room, "Hello Carol");
        sent(room, "Hello Carol");
        // the screen takes the server's name for the room after the line shows as sent
        ChatJobs.waitFor("the room's name from the server", () -> MsgUtil.isValidRoomId(room.mRoomInfo.roomIDStr));
        String named = room.mRoomInfo.roomIDStr;
        assertNotEquals("S1", named);

        ChatJobs.send(room, "Are you there?");
        sent(room, "Are you there?");
        assertEquals(named, room.mRoomInfo.roomIDStr);
        assertEquals(List.of("Hello Carol", "Are you there?"), RoomProbe.texts(ChatJobs.server, named));
    }

    /** A send's reply that finds a gap reads the room again: a sent line the queue has not stored yet stays. */
    @Test
    public void roomReadAgainKeepsASentLineNotStoredYet() {
        MsgRoomManager rooms = MsgRoomManager.getInstance(ChatJobs.app());
        MsgData sent = new MsgData();
        sent.setMsgSeq(9);
        rooms.getMsgList(ChatJobs.app(), "S1").add(sent);
        rooms.clearMsgDataMap("S1");
        assertTrue(rooms.getMsgList(ChatJobs.app(), "S1").contains(sent));
    }

    /** A send's success reply that carries no message data still marks the line sent. */
    @Test
    public void aSuccessReplyWithoutMessageDataMarksTheLineSent() {
        MsgRoomManager rooms = MsgRoomManager.getInstance(ChatJobs.app());
        MsgData sending = new MsgData();
        sending.setMessageID(4242L);
        sending.setRequestType(1);
        MessageValues.getInstance(ChatJobs.app()).insertMsg(rooms.getRoomIDNo(ChatJobs.app(), "S1"), sending);
        rooms.getMsgList(ChatJobs.app(), "S1").add(sending);
        MessageReceiver.getInstance(ChatJobs.app()).buildResponseSCOV_MESG(100, "100", "MESSAGE_SEND", null, "S1", 4242L, false);
        assertEquals(2, sending.getDataTransStatus());
    }
}
