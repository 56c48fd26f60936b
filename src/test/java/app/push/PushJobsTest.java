package app.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.drabenia.android.brarinor.firebase.PushMessageService;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import app.net.NetJobs;
import app.notification.NotiSeqManager;
import app.permission.PermissionRequest;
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
    public void aChatPushToTheLoggedInUserIsShownAsANotification() throws Exception {
        NetJobs.start();
        Context context = NetJobs.app();
        NotiSeqManager.clearInstance();
        PushMessageService service = new PushMessageService();
        RemoteMessage mesg = new RemoteMessage.Builder("sender@fcm.googleapis.com").setData(data("e", "MESG", "tocmn", "1001",
                "roomid", "S1", "fromcmn", "1002", "fromname", "Bob Lee", "sq", "9", "badge", "1", "msg", "See you at noon")).build();
        // no login on this device: nothing is dispatched
        assertEquals("", service.dispatchMessage(context, mesg));
        assertEquals(100, NetJobs.login("alice", "alice123"));
        shadowOf(NetJobs.app()).grantPermissions(new PermissionRequest().getDefaultPermissions());
        // a push for another user of the device is dropped
        assertEquals("", service.dispatchMessage(context, new RemoteMessage.Builder("sender@fcm.googleapis.com")
                .setData(data("e", "KILL", "tocmn", "1003")).build()));
        assertFalse(PushUtil.isValidPushEvent(context, "", "1001"));
        assertFalse(PushUtil.isValidPushEvent(context, "MESG", ""));
        assertEquals("MESG", service.dispatchMessage(context, mesg));
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        NetJobs.waitFor("the message notification", () -> shadowOf(manager).getAllNotifications().stream()
                .anyMatch(shown -> String.valueOf(shown.extras.getCharSequence(Notification.EXTRA_TEXT)).contains("See you at noon")));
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
