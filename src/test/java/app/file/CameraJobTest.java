/*
 * Robolectric tests take the camera path out of alice's room with bob: a tap on a plus panel item
 * starts the device's capture action, the test answers it as the camera app would, and then it
 * waits for the file message. The picture case writes the shot to the room's temporary path and
 * passes it through the image viewer before it is sent. The video case returns the clip's file Uri
 * as the result data and expects it to be sent with no viewer.
 */
package app.file;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.uc3.fileviewer.ImageViewerActivity;
import com.drabenia.android.brarinor.uc3.msg.view.MsgListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.file.Files;

import app.net.NetJobs;
import app.net.UserPath;

/** The camera app takes the pictures and videos of the room's plus panel. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class CameraJobTest {

    @Test
    public void cameraPictureOpensInTheViewerAndIsSent() throws Exception {
        FileJobs.signIn();
        shadowOf(NetJobs.app()).grantPermissions(Manifest.permission.CAMERA);
        // signIn sets checkActivities(true), so the capture intent only starts if an activity
        // answers its action; this one is registered with only CATEGORY_DEFAULT, with no type or
        // scheme.
        FileJobs.deviceApp(MediaStore.ACTION_IMAGE_CAPTURE, null, null, null);
        Robolectric.setupContentProvider(FileJobs.Pictures.class, "media");
        MsgListActivity room = FileJobs.room();

        FileJobs.plus(room, room.getString(R.string.attach_menu_photo));
        // getNextStartedActivity removes the intent from the queue, so the capture must be the
        // room's next start after the panel tap.
        Intent capture = shadowOf(room).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // the camera app writes its picture where the room asked
        File shot = new File(room.mTempFilePath);
        // Files.copy without REPLACE_EXISTING throws if a file already sits at mTempFilePath, so
        // the room must not have created it yet.
        Files.copy(FileJobs.photo("shot.png").toPath(), shot.toPath());
        // A read of the EXTRA_OUTPUT Uri is served from the shot, and each call opens a fresh
        // stream.
        shadowOf(room.getContentResolver()).registerInputStreamSupplier(capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT, Uri.class),
                () -> { try { return new FileInputStream(shot); } catch (IOException e) { throw new AssertionError(e); } });
        // The result data is null because the picture reaches the room through the output Uri.
        shadowOf(room).receiveResult(capture, Activity.RESULT_OK, null);

        ImageViewerActivity viewer = UserPath.next(room);
        // The viewer gets the same temporary path under the "ina_path" extra.
        assertEquals(room.mTempFilePath, viewer.getIntent().getStringExtra("ina_path"));
        NetJobs.waitFor("the picture shown", () -> viewer.progressBar.getVisibility() != View.VISIBLE);
        UserPath.seen(viewer.zoomView);
        // This tap must finish the viewer, because back waits for isFinishing and then gives the
        // room the viewer's result code and intent.
        UserPath.seen(viewer.findViewById(2131296491)).performClick();
        FileJobs.back(viewer, room);
        String name = new File(room.mTempFilePath).getName();
        // shown matches only a message with a positive sequence, so this waits for the server's
        // line and not the local copy.
        NetJobs.waitFor("the picture sent", () -> FileJobs.shown(room, name) != null);
    }

    @Test
    public void recordedVideoIsSent() throws Exception {
        FileJobs.signIn();
        shadowOf(NetJobs.app()).grantPermissions(Manifest.permission.CAMERA);
        FileJobs.deviceApp(MediaStore.ACTION_VIDEO_CAPTURE, null, null, null);
        // photo("x.png") is written only to find the app's external files folder, and the clip
        // goes there too.
        File clip = new File(FileJobs.photo("x.png").getParent(), "clip.mp4");
        Files.write(clip.toPath(), new byte[2048]);
        MsgListActivity room = FileJobs.room();

        FileJobs.plus(room, room.getString(R.string.attach_menu_video));
        Intent record = shadowOf(room).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, record.getAction());
        // Unlike the picture case, the clip reaches the room as the result intent's data Uri.
        shadowOf(room).receiveResult(record, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(clip)));

        NetJobs.waitFor("the video sent", () -> FileJobs.shown(room, "clip.mp4") != null);
        assertNotNull(FileJobs.shown(room, "clip.mp4").getFileData().getFileOriginalUrl());
    }
}
