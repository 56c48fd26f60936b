package app.file;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.View;

import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.uc3.msg.data.MsgData;
import com.drabenia.android.brarinor.uc3.msg.view.MsgListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.net.NetJobs;
import app.net.UserPath;
import app.storage.BrariNorPaths;
import standin.StoreProbe;

/**
 * The plus panel's voice item records (the device's microphone), plays the take back, and sends it as a voice
 * file message; a tap on the sent voice line plays it, and a tap on a voice line bob sent fetches and plays it.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class VoiceMessageJobTest {

    /** The device's media store: an entry's bytes go to the public folder it names, as on a phone, and its path finds it. */
    public static class MediaStoreStandIn extends ContentProvider {
        final Map<Long, File> files = new HashMap<>();

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            String name = values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME);
            String folder = values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH);
            // a picture or a download goes to the shared folder it names; a recording to the recordings' folder
            String[] shared = folder == null ? null : folder.split("/", 2);
            File dir = (uri.getPath().contains("/images/") || uri.getPath().contains("/downloads")) && shared != null
                    ? new File(Environment.getExternalStoragePublicDirectory(shared[0]), shared.length > 1 ? shared[1] : "")
                    : new File(BrariNorPaths.getAudioRecordDirectory(name, "audio"));
            dir.mkdirs();
            files.put((long) files.size() + 1, new File(dir, name));
            return ContentUris.withAppendedId(uri, files.size());
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) {
            try {
                return ParcelFileDescriptor.open(files.get(ContentUris.parseId(uri)), ParcelFileDescriptor.parseMode(mode));
            } catch (java.io.FileNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return files.containsKey(ContentUris.parseId(uri)) ? 1 : 0;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // an entry is found by its file's path (_data = ?)
            if (selection == null || !selection.startsWith(MediaStore.MediaColumns.DATA) || args == null) {
                return null;
            }
            MatrixCursor rows = new MatrixCursor(new String[] {MediaStore.MediaColumns._ID});
            for (Map.Entry<Long, File> entry : files.entrySet()) {
                if (entry.getValue().getAbsolutePath().equals(args[0])) {
                    rows.addRow(new Object[] {entry.getKey()});
                }
            }
            return rows;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void recordedVoiceIsPlayedBackAndSent() throws Exception {
        FileJobs.signIn();
        Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
        // the microphone gives a buffer of silence every 20 ms; the player knows any recording
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] audioData, int offsetInBytes, int sizeInBytes, boolean isBlocking) {
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    return 0;
                }
                return sizeInBytes;
            }
        });
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        shadowOf(NetJobs.app()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        MsgListActivity room = FileJobs.room();

        FileJobs.plus(room, room.getString(R.string.attach_menu_voice));
        assertEquals(View.VISIBLE, room.voiceLayout.getVisibility());
        // the voice panel takes the plus panel's place, its buttons drawn with their images and words
        FileJobs.waitFor("the voice panel laid out", () -> room.findViewById(R.id.record_start).getHeight() > 0);
        assertEquals(View.GONE, room.findViewById(R.id.msg_plus_panel).getVisibility());
        UserPath.seen(room.findViewById(R.id.record_start));
        UserPath.seen(room.findViewById(R.id.record_send));
        room.findViewById(R.id.record_start).performClick();
        NetJobs.waitFor("a second recorded", () -> room.recordSeconds >= 1);
        room.findViewById(R.id.record_stop).performClick();
        File take = new File(room.voiceRecorder.getOutputFilePath());
        assertTrue(take.length() > 44);
        assertTrue(room.sendVoiceButton.isEnabled());

        room.findViewById(R.id.record_play).performClick();
        assertTrue(room.voiceRecorder.isPlayingAudio());
        room.findViewById(R.id.record_stop).performClick();
        room.findViewById(R.id.record_send).performClick();

        NetJobs.waitFor("the voice message", () -> FileJobs.shown(room, take.getName()) != null);
        MsgData voice = FileJobs.shown(room, take.getName());
        assertEquals(3, voice.getFileData().getFileType());
        assertEquals(View.GONE, room.voiceLayout.getVisibility());

        // a tap on the sent voice line's play button plays it
        View play = FileJobs.rowView(room, voice, R.id.btn_play_voice);
        play.performClick();
        NetJobs.waitFor("the line playing", room.voiceRecorder::isPlayingAudio);
        assertEquals(take.getPath(), room.voiceRecorder.getCurrentPlayPath());
    }

    /** Music that the take's playback paused plays again when the playback is stopped. */
    @Test
    public void musicPausedForPlaybackPlaysAgain() throws Exception {
        FileJobs.signIn();
        Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] audioData, int offsetInBytes, int sizeInBytes, boolean isBlocking) {
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    return 0;
                }
                return sizeInBytes;
            }
        });
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        shadowOf(NetJobs.app()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        MsgListActivity room = FileJobs.room();
        FileJobs.plus(room, room.getString(R.string.attach_menu_voice));
        room.findViewById(R.id.record_start).performClick();
        NetJobs.waitFor("a second recorded", () -> room.recordSeconds >= 1);
        room.findViewById(R.id.record_stop).performClick();

        // music plays while the take is played back, and is paused for it; stopping the take plays it again
        shadowOf(room.audioManager).setIsMusicActive(true);
        room.findViewById(R.id.record_play).performClick();
        shadowOf(room.audioManager).setIsMusicActive(false);
        room.findViewById(R.id.record_stop).performClick();
        List<String> commands = new ArrayList<>();
        for (Intent sent : shadowOf(NetJobs.app()).getBroadcastIntents()) {
            if ("com.android.music.musicservicecommand".equals(sent.getAction())) {
                commands.add(sent.getStringExtra("command"));
            }
        }
        assertEquals(List.of("pause", "play"), commands);
    }

    @Test
    public void receivedVoiceIsPlayedOnTap() throws Exception {
        FileJobs.signIn();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        MsgListActivity room = FileJobs.room();
        // bob's client uploads a two-second recording as a voice file and sends its line to the room
        byte[] wav = new byte[44 + 2 * 16000];
        System.arraycopy("RIFF".getBytes(), 0, wav, 0, 4);
        String key = StoreProbe.upload(NetJobs.server, "bob_voice.wav", "audio/wav", wav, "voice");
        FileJobs.bobSendsFile("S1", "bob_voice.wav", StoreProbe.fileContent(NetJobs.server, key));
        NetJobs.waitFor("bob's voice line", () -> FileJobs.shown(room, "bob_voice.wav") != null);
        MsgData voice = FileJobs.shown(room, "bob_voice.wav");
        assertEquals(false, voice.isSend());
        assertTrue(voice.getFileData().isVoiceFile());

        // the received row shows the voice play button; a tap fetches the recording, the next tap plays it
        View play = UserPath.seen(FileJobs.rowView(room, voice, R.id.iv_msg_voice_play_icon));
        UserPath.seen(FileJobs.rowView(room, voice, R.id.tv_msg_voice_play_text));
        play.performClick();
        FileJobs.waitFor("the download", () -> voice.getFileData().getFileTransType() == 257);
        FileJobs.rowView(room, voice, R.id.iv_msg_voice_play_icon).performClick();
        FileJobs.waitFor("the line playing", room.voiceRecorder::isPlayingAudio);
        assertEquals(voice.getFileData().getFilePath(), room.voiceRecorder.getCurrentPlayPath());
        assertEquals(wav.length, new File(room.voiceRecorder.getCurrentPlayPath()).length());
    }
}
