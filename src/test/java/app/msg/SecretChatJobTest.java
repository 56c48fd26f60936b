/*
 * Tests a secret room from both members' sides. Bob has no client here: the test makes his RSA key
 * pair, registers its public half on the server with StoreProbe.certify, and later plays him by
 * opening his encrypted copy of the room key with the private half. Alice creates her own
 * certificate with SecretCertJobTest.create, starts the secret chat from S1's side menu and sends
 * only after her client has bob's public key, since the room key is encrypted for each member.
 */
package app.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.drabenia.android.brarinor.lib.data.msg.BrariNorBoard;
import com.drabenia.android.brarinor.uc3.msg.view.MsgListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.net.Socket;
import java.security.KeyPair;
import java.util.Base64;
import java.util.List;

import app.buddy3.PublicKeyCache;
import app.crypto.RoomSecretManager;
import app.crypto2.CryptoUtil;
import app.crypto2.RsaManager;
import app.message.MsgRoomManager;
import app.net.UserPath;
import standin.StoreProbe;

/**
 * A secret chat started from S1's side menu holds alice and bob; its lines go out encrypted
 * with the room's key, which each member gets encrypted for their own certificate, so bob reads
 * alice's line back and alice reads bob's.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SecretChatJobTest {

    @Before
    public void setUp() throws Exception {
        ChatJobs.signIn();
    }

    @Test
    public void aSecretRoomHoldsBothAndEachReadsTheOthersLines() throws Exception {
        // Bob's key pair exists only in the test; its private half is what opens his key entry
        // later.
        KeyPair bobKeys = new RsaManager().generateClientKeyPair();
        StoreProbe.certify(ChatJobs.server, "bob@drabenia.com", Base64.getEncoder().encodeToString(bobKeys.getPublic().getEncoded()));
        assertEquals(100, SecretCertJobTest.create());

        MsgListActivity s1 = ChatJobs.open("S1");
        ChatJobs.openSideMenu(s1);
        MsgListActivity secret = UserPath.tap(s1, s1.moreMenuLayout.secretView);
        // Alice's send waits for bob's public key in the cache, because his copy of the room key
        // is encrypted with it.
        ChatJobs.waitFor("bob's public key", () -> PublicKeyCache.getInstance().getPublicKey("1002") != null);
        UserPath.type(secret.editText, "Door code is 4417");
        secret.sendButton.performClick();
        // Both the room and at least one stored line must exist before the line is read.
        ChatJobs.waitFor("the secret room on the server", () -> StoreProbe.secretRoom(ChatJobs.server) != null
                && StoreProbe.messageCount(ChatJobs.server, StoreProbe.secretRoom(ChatJobs.server)) > 0);
        String room = StoreProbe.secretRoom(ChatJobs.server);
        assertEquals(List.of("1001", "1002"), StoreProbe.members(ChatJobs.server, room));
        // The stored form puts the type on the first line and the body on the second, so the body
        // is part 1 of the split.
        String line = StoreProbe.lastMessage(ChatJobs.server, room).split("\n")[1];
        // The stored body must not show the plain digits, so it went out encrypted.
        assertFalse(line, line.contains("4417"));

        // bob's client: the room's key from his entry, opened with his private key
        byte[] key = new RoomSecretManager().getDecryptedRoomSecrets(ChatJobs.app(), new RsaManager(), bobKeys.getPrivate(),
                StoreProbe.roomKey(ChatJobs.server, room, "1002"));
        // The room key taken from bob's entry decrypts the stored body back to alice's text.
        assertEquals("Door code is 4417", CryptoUtil.decryptMessageSecret(line, key));
        try (Socket bob = ChatJobs.bob()) {
            // Bob's answer is encrypted with the same room key; alice's screen must show it
            // decrypted.
            ChatJobs.say(bob, room, CryptoUtil.encryptMessageSecret("Got it, thanks", key));
            ChatJobs.waitFor("bob's line read on alice's screen", () -> secret.msgList.stream().anyMatch(m -> "Got it, thanks".equals(m.getMessage())));
        }
    }

    /** A notice stored still encrypted (flag Y) reads back decrypted once the room's key is there, and is no longer marked encrypted. */
    @Test
    public void aStoredEncryptedNoticeReadsBackDecrypted() throws Exception {
        // Bob only needs a registered certificate here so alice's client can fetch his public key;
        // his private key is never used.
        StoreProbe.certify(ChatJobs.server, "bob@drabenia.com", Base64.getEncoder().encodeToString(new RsaManager().generateClientKeyPair().getPublic().getEncoded()));
        assertEquals(100, SecretCertJobTest.create());
        MsgListActivity s1 = ChatJobs.open("S1");
        ChatJobs.openSideMenu(s1);
        MsgListActivity secret = UserPath.tap(s1, s1.moreMenuLayout.secretView);
        ChatJobs.waitFor("bob's public key", () -> PublicKeyCache.getInstance().getPublicKey("1002") != null);
        ChatJobs.send(secret, "Door code is 4417");
        ChatJobs.waitFor("the secret room on the server", () -> StoreProbe.secretRoom(ChatJobs.server) != null);
        String room = StoreProbe.secretRoom(ChatJobs.server);
        MsgRoomManager rooms = MsgRoomManager.getInstance(ChatJobs.app());
        // Waits until alice's client keeps the room's key for this room locally.
        ChatJobs.waitFor("the room's key", () -> rooms.getRoomInfo(room) != null && rooms.getRoomInfo(room).getRoomSecret(ChatJobs.app()) != null);
        byte[] key = rooms.getRoomInfo(room).getRoomSecret(ChatJobs.app());
        // The board gets the room id, the ciphertext and the "Y" flag; reading it back must yield
        // the plain text and clear the encrypted mark.
        BrariNorBoard board = new BrariNorBoard(ChatJobs.app(), room, "1", "0", null, "1001", "T",
                CryptoUtil.encryptMessageSecret("Meet at noon", key), null, "Y", "N");
        assertEquals("Meet at noon", board.message);
        assertFalse(board.isEncryptedMsg);
    }
}
