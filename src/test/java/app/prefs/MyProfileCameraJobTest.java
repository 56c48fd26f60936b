/*
 * Covers taking a profile picture with the camera from the image editor reached through
 * MyProfileJobTest.editor. A media store provider is registered under MediaStore.AUTHORITY and the
 * camera permission granted before the camera button is tapped. In the first test the test writes
 * a JPEG to the EXTRA_OUTPUT uri and returns RESULT_OK. It feeds the crop request to a
 * CropImageActivity and hands the result back, then waits for the upload. In the second the camera
 * is cancelled and the Pictures provider records which entry the editor deleted.
 */
package app.prefs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentUris;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.uc3.profile.MyProfileImageEditActivity;
import com.drabenia.android.brarinor.uclib.image.crop.CropImageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import app.file.VoiceMessageJobTest;
import app.net.NetJobs;
import app.net.UserPath;
import standin.StoreProbe;

/** My profile picture from the camera: the editor's camera button, the camera app, the crop, the upload. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MyProfileCameraJobTest {

    @Test
    public void cameraPictureCroppedAndUploaded() throws Exception {
        MyProfileImageEditActivity editor = MyProfileJobTest.editor();
        // Registered before the tap, so the output uri the editor asks for resolves to this
        // provider.
        Robolectric.setupContentProvider(VoiceMessageJobTest.MediaStoreStandIn.class, MediaStore.AUTHORITY);
        shadowOf(NetJobs.app()).grantPermissions(Manifest.permission.CAMERA);
        editor.findViewById(R.id.buttonCamera).performClick();
        ShadowActivity.IntentForResult capture = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        // the camera app writes its picture where the editor asked
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT, Uri.class);
        try (OutputStream out = editor.getContentResolver().openOutputStream(output)) {
            // A blank 200x200 bitmap saved as JPEG at quality 90 is enough for the picture.
            Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The result intent is null because the picture is already at the EXTRA_OUTPUT uri, not in
        // the result.
        shadowOf(editor).receiveResult(capture.intent, Activity.RESULT_OK, null);

        ShadowActivity.IntentForResult crop = shadowOf(editor).getNextStartedActivityForResult();
        // The crop request must point at the same uri the camera wrote to.
        assertEquals(output, crop.intent.getData());
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
        // The done button is tapped only once highlightView is set, meaning the crop screen has
        // the image.
        NetJobs.waitFor("the crop frame", () -> cropper.highlightView != null);
        UserPath.seen(cropper.findViewById(R.id.crop_cancel_btn));
        UserPath.seen(cropper.findViewById(R.id.crop_done_btn)).performClick();
        // Robolectric does not pass results between activities, so the cropper's code and intent
        // are handed to the editor by hand.
        shadowOf(editor).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        NetJobs.waitFor("the upload", () -> StoreProbe.photo(NetJobs.server, "alice") != null);
        // The delete button turning visible is taken as the sign that the new image is shown.
        NetJobs.waitFor("the new image shown", () -> editor.deleteButton.getVisibility() == View.VISIBLE);
    }

    @Test
    public void cameraLeftWithoutAPictureLeavesNoGalleryEntry() throws Exception {
        MyProfileImageEditActivity editor = MyProfileJobTest.editor();
        Pictures pictures = Robolectric.setupContentProvider(Pictures.class, MediaStore.AUTHORITY);
        shadowOf(NetJobs.app()).grantPermissions(Manifest.permission.CAMERA);
        editor.findViewById(R.id.buttonCamera).performClick();
        ShadowActivity.IntentForResult capture = shadowOf(editor).getNextStartedActivityForResult();
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT, Uri.class);
        // the user backs out of the camera app: the gallery entry made for its picture goes again
        shadowOf(editor).receiveResult(capture.intent, Activity.RESULT_CANCELED, null);
        // Expects exactly one delete, of the id at the end of the output uri; a uri ending in /42
        // would give [42].
        assertEquals(List.of(ContentUris.parseId(output)), pictures.deleted);
    }

    /** The media store stand-in, noting the entries the app deletes. */
    public static class Pictures extends VoiceMessageJobTest.MediaStoreStandIn {
        /**
         * Filled by delete in call order; the test reads it after the cancelled result.
         */
        final List<Long> deleted = new ArrayList<>();

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            deleted.add(ContentUris.parseId(uri));
            // Reports one row removed without touching the parent provider's data.
            return 1;
        }
    }
}
