package app.file;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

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

/** J27 and J24: the room's camera item asks the camera app for a picture, which opens in the image viewer and is sent from it. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class CameraJobTest {

    @Test
    public void cameraPictureOpensInTheViewerAndIsSent() throws Exception {
        FileJobs.signIn();
        MsgListActivity room = FileJobs.room();
        shadowOf(NetJobs.app()).grantPermissions(Manifest.permission.CAMERA);
        Robolectric.setupContentProvider(MediaJobsTest.Pictures.class, "media");
        room.selectPlusMenu(false, room.getString(2131953500));
        Intent capture = shadowOf(room).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // the camera app writes its picture where the room asked
        File shot = new File(room.mTempFilePath);
        Files.copy(FileJobs.photo("shot.png").toPath(), shot.toPath());
        shadowOf(room.getContentResolver()).registerInputStreamSupplier(capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT, Uri.class),
                () -> { try { return new FileInputStream(shot); } catch (IOException e) { throw new AssertionError(e); } });
        shadowOf(room).receiveResult(capture, Activity.RESULT_OK, null);

        Intent view = shadowOf(room).getNextStartedActivityForResult().intent;
        assertEquals(room.mTempFilePath, view.getStringExtra("ina_path"));
        ImageViewerActivity viewer = Robolectric.buildActivity(ImageViewerActivity.class, view).setup().get();
        NetJobs.waitFor("the picture shown", () -> viewer.progressBar.getVisibility() != View.VISIBLE);
        viewer.findViewById(2131296491).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(viewer).getResultCode());
        shadowOf(room).receiveResult(view, Activity.RESULT_OK, shadowOf(viewer).getResultIntent());
        String name = new File(room.mTempFilePath).getName();
        NetJobs.waitFor("the picture sent", () -> FileJobs.shown(room, name) != null);
    }
}
