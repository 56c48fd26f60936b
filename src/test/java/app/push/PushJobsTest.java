/*
 * Tests for push handling. A chat push sent through PushMessageService.dispatchMessage, which
 * returns the dispatched event name or "" when it drops the message, becomes a notification whose
 * inline reply lands in room S1. A legacy c2dm broadcast passes through its receiver and
 * BrariNorGCMIntentService to a notification. The remaining tests check PushChatHandler's rule for
 * valid chat pushes and NotiSeqManager's per-room duplicate check. NotiSeqManager is a singleton,
 * so the tests that depend on its memory reset it first.
 */
package app.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.RemoteInput;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.drabenia.android.brarinor.firebase.PushMessageService;
import com.drabenia.android.brarinor.uclib.push.BrariNorGCMIntentService;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import app.config.ApiConfig;
import app.message.MessageValues;
import app.net.NetJobs;
import app.net.UserPath;
import app.notification.NotiSeqManager;
import app.push3.PushChatHandler;

/** Push: which data messages are dispatched, and a chat message is notified once. */
@RunWith(RobolectricTestRunner.class)
public class PushJobsTest {

    /**
     * The arguments are read as alternating key and value. A trailing key without a value is
     * dropped by the i + 1 bound, so data("a", "1", "b") gives {a=1}.
     */
    private static Map<String, String> data(String... pairs) {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            map.put(pairs[i], pairs[i + 1]);
        }
        return map;
    }

    @Test
    public void aChatPushIsShownAsANotificationWhoseReplyReachesTheRoom() throws Exception {
        NetJobs.start();
        Context context = NetJobs.app();
        // Without this reset, a room-and-sequence pair recorded by another test, such as S1 with
        // 9, could mark this push as a duplicate and suppress its notification.
        NotiSeqManager.clearInstance();
        PushMessageService service = new PushMessageService();
        RemoteMessage mesg = new RemoteMessage.Builder("sender@fcm.googleapis.com").setData(data("e", "MESG", "tocmn", "1001",
                "roomid", "S1", "fromcmn", "1002", "fromname", "Bob Lee", "sq", "9", "badge", "1", "msg", "See you at noon")).build();
        // no login on this device: nothing is dispatched
        assertEquals("", service.dispatchMessage(context, mesg));
        UserPath.logIn("alice", "alice123");
        // a push for another user of the device is dropped
        assertEquals("", service.dispatchMessage(context, new RemoteMessage.Builder("sender@fcm.googleapis.com")
                .setData(data("e", "KILL", "tocmn", "1003")).build()));
        // An empty event or an empty tocmn is rejected before any dispatch happens.
        assertFalse(PushUtil.isValidPushEvent(context, "", "1001"));
        assertFalse(PushUtil.isValidPushEvent(context, "MESG", ""));
        // After the login, the same message is no longer dropped, and its event name comes back.
        assertEquals("MESG", service.dispatchMessage(context, mesg));
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        NetJobs.waitFor("the message notification", () -> shadowOf(manager).getAllNotifications().stream()
                .anyMatch(shown -> String.valueOf(shown.extras.getCharSequence(Notification.EXTRA_TEXT)).contains("See you at noon")));
        // the user types a reply into the notification's reply action
        Notification.Action reply = shadowOf(manager).getAllNotifications().get(0).actions[0];
        // This builds the RemoteInput result the way the system would, under the result key that
        // the action's own RemoteInput declares.
        Bundle typed = new Bundle();
        typed.putCharSequence(reply.getRemoteInputs()[0].getResultKey(), "On my way");
        Intent answer = new Intent();
        RemoteInput.addResultsToIntent(reply.getRemoteInputs(), answer, typed);
        // The static direct-send URL is pointed at the test web address before the reply goes out.
        // The field is static, so the change stays for later tests in the same process.
        ApiConfig.URL_SEND_DIRECT_STAGE = ApiConfig.WEB_ADDRESS_TEST + "/direct/SendMessage.do";
        // The answer intent is passed as the fill-in intent, which carries the typed reply into
        // the action's PendingIntent.
        reply.actionIntent.send(context, 0, answer);
        NetJobs.waitFor("the reply in the room", () -> MessageValues.getInstance(context).selectMsgList("S1", -1, true, -1L)
                .stream().anyMatch(m -> "On my way".equals(m.getMessage())));
    }

    @Test
    public void aLegacyGcmMessageGoesThroughItsReceiverAndServiceToANotification() throws Exception {
        NetJobs.start();
        Context context = NetJobs.app();
        NotiSeqManager.clearInstance();
        UserPath.logIn("alice", "alice123");
        // the push service (the sender here) holds the permission the receiver asks of it
        shadowOf(NetJobs.app()).grantPermissions("com.google.android.c2dm.permission.SEND");
        // The extras have the same keys as the FCM data map, but they arrive as broadcast extras.
        context.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("e", "MESG").putExtra("tocmn", "1001")
                .putExtra("roomid", "S1").putExtra("fromcmn", "1002").putExtra("fromname", "Bob Lee").putExtra("sq", "9")
                .putExtra("msg", "Lunch at one"));
        // Idling the main looper delivers the broadcast to its receiver.
        shadowOf(Looper.getMainLooper()).idle();
        // The receiver hands the message on by starting a service. That service intent is taken
        // here and checked for its class.
        Intent handed = shadowOf(NetJobs.app()).getNextStartedService();
        assertEquals(BrariNorGCMIntentService.class.getName(), handed.getComponent().getClassName());
        // Robolectric does not run services that were started, so the service is built from the
        // captured intent and given one start command, with flags 0 and startId 1.
        Robolectric.buildService(BrariNorGCMIntentService.class, handed).create().startCommand(0, 1);
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        NetJobs.waitFor("the message notification", () -> shadowOf(manager).getAllNotifications().stream()
                .anyMatch(shown -> String.valueOf(shown.extras.getCharSequence(Notification.EXTRA_TEXT)).contains("Lunch at one")));
    }

    @Test
    public void aChatPushNeedsRoomSenderAndSequence() {
        // Only a map that has roomid, fromcmn and a numeric sq above 0 is valid. A missing key, an
        // sq of "0" or a non-numeric sq fails.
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
        // The first sighting of sequence 5 in S1 is new.
        assertTrue(seq.checkNotDuplicatedNotiMsg("S1", 5));
        // A repeat of the same sequence, or a lower one, is treated as a duplicate.
        assertFalse(seq.checkNotDuplicatedNotiMsg("S1", 5));
        assertFalse(seq.checkNotDuplicatedNotiMsg("S1", 4));
        // A higher sequence in the same room counts as new.
        assertTrue(seq.checkNotDuplicatedNotiMsg("S1", 6));
        // A message with an empty room ID is never treated as new.
        assertFalse(seq.checkNotDuplicatedNotiMsg("", 7));
    }
}
