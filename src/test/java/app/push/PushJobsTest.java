package app.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.drabenia.android.brarinor.firebase.PushMessageService;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import app.notification.NotiSeqManager;
import app.push3.PushChatHandler;

/** Push (J51, J52): which data messages are dispatched, and a chat message is notified once. */
@RunWith(RobolectricTestRunner.class)
public class PushJobsTest {

    private static Map<String, String> data(String... pairs) {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            map.put(pairs[i], pairs[i + 1]);
        }
        return map;
    }

    @Test
    public void aPushIsDispatchedOnlyForTheLoggedInUser() {
        Context context = RuntimeEnvironment.getApplication();
        RemoteMessage kill = new RemoteMessage.Builder("sender@fcm.googleapis.com")
                .setData(data("e", "KILL", "tocmn", "100000001", "msg", "bye")).build();
        // no login on this device: nothing is dispatched, not even a kill
        assertEquals("", new PushMessageService().dispatchMessage(context, kill));
        assertFalse(PushUtil.isValidPushEvent(context, "", "100000001"));
        assertFalse(PushUtil.isValidPushEvent(context, "MESG", ""));
    }

    @Test
    public void aChatPushNeedsRoomSenderAndSequence() {
        assertTrue(PushChatHandler.isValidChatPush(data("roomid", "S1", "fromcmn", "100000002", "sq", "3")));
        assertFalse(PushChatHandler.isValidChatPush(data("fromcmn", "100000002", "sq", "3")));
        assertFalse(PushChatHandler.isValidChatPush(data("roomid", "S1", "sq", "3")));
        assertFalse(PushChatHandler.isValidChatPush(data("roomid", "S1", "fromcmn", "100000002", "sq", "0")));
        assertFalse(PushChatHandler.isValidChatPush(data("roomid", "S1", "fromcmn", "100000002", "sq", "x")));
    }

    @Test
    public void aChatMessageIsNotifiedOnce() {
        NotiSeqManager.clearInstance();
        NotiSeqManager seq = NotiSeqManager.getInstance();
        assertTrue(seq.checkNotDuplicatedNotiMsg("S1", 5));
        assertFalse(seq.checkNotDuplicatedNotiMsg("S1", 5));
        assertFalse(seq.checkNotDuplicatedNotiMsg("S1", 4));
        assertTrue(seq.checkNotDuplicatedNotiMsg("S1", 6));
        assertFalse(seq.checkNotDuplicatedNotiMsg("", 7));
    }
}
