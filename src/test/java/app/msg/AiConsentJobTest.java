package app.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;

import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.uc3.msg.view.MsgListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import app.dialog.ChatGptAgreeDialog;
import app.message.MsgWgetReplies;
import app.net.NetJobs;
import app.net.UserPath;
import app.prefs.ChatGptConfig;
import standin.StoreProbe;

/** In the AI bot's room the plus button asks for consent to the AI service first; once given, the panel opens. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class AiConsentJobTest {

    @Test
    public void plusButtonAsksForConsentThenOpensThePanel() throws Exception {
        // the replies' handler keeps the Application it was made with: the last test's one
        NetJobs.forget(MsgWgetReplies.class, ChatGptConfig.class);
        ChatJobs.signIn();
        // With this on, Robolectric makes startActivity fail for an intent that resolves to no
        // declared activity.
        shadowOf(NetJobs.app()).checkActivities(true);
        // the chat tab asks for the client configuration, which names the bot
        ChatJobs.chatTab("S2");
        ChatJobs.waitFor("the bot's configuration", () -> ChatGptConfig.getChatGpt(ChatJobs.app()) != null);
        MsgListActivity room = ChatJobs.open("S2");
        assertTrue(room.mRoomInfo.isChatGptRoom);
        View panel = room.findViewById(R.id.msg_plus_panel);

        room.findViewById(R.id.msg_plus).performClick();
        // All three must hold: the latest dialog is the consent dialog, it is showing, and the
        // view tapped below has been laid out.
        ChatJobs.waitFor("the consent dialog", () -> ShadowDialog.getLatestDialog() instanceof ChatGptAgreeDialog
                && ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(2131296538).isLaidOut());
        assertEquals(View.GONE, panel.getVisibility());
        Dialog consent = ShadowDialog.getLatestDialog();
        UserPath.seen(consent.findViewById(R.id.txt_title));
        UserPath.seen(consent.findViewById(2131296538)).performClick();

        ChatJobs.waitFor("the panel", () -> {
            // Each wait step advances the paused main looper by 50 ms, so delayed work posted
            // after the consent can run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return panel.getVisibility() == View.VISIBLE;
        });
        // The panel showing does not prove the server stored the consent, so the stored record is
        // polled separately.
        ChatJobs.waitFor("the server's record of the consent", () -> StoreProbe.chatGptAgree(ChatJobs.server, "alice"));
        // Both the dialog and the static request flag must be cleared once consent is given.
        assertFalse(consent.isShowing() || MsgListActivity.isRequestProfileChatGpt);
    }
}
