package app.file;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.drabenia.android.brarinor.uclib.image.crop.CropImageActivity;
import com.drabenia.android.brarinor.uclib.image.gallery.GalleryItemListActivity;
import com.drabenia.android.brarinor.uclib.image.gallery.NewGalleryGroupListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.file.share.BrariNorUCNavi;

/** J24–J28: the device's media jobs (gallery, viewer, crop, camera, voice) as the chat room opens them. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MediaJobsTest {

    /**
     * The device's picture store: rows of _id, _data, _size, bucket_id, bucket_display_name; a new
     * entry (the camera's output) gets the next id.
     */
    public static final class Pictures extends ContentProvider {
        static Object[][] rows = {};

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            for (Object[] row : rows) {
                cursor.addRow(row);
            }
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return ContentUris.withAppendedId(uri, rows.length + 1); }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    static File photo(String name, int width, int height) throws Exception {
        File file = new File(Robolectric.setupActivity(Activity.class).getExternalFilesDir(null), name);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff3366cc);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    static void waitFor(String what, BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    @Test
    public void cropReturnsTheChosenPart() throws Exception {
        File photo = photo("face.png", 200, 160);
        CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class,
                BrariNorUCNavi.getCropImageActivityIntent(Robolectric.setupActivity(Activity.class), Uri.fromFile(photo))).setup().get();
        waitFor("the crop frame", () -> crop.highlightView != null);

        crop.findViewById(2131297780).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        byte[] data = shadowOf(crop).getResultIntent().getByteArrayExtra("data");
        Bitmap cropped = BitmapFactory.decodeByteArray(data, 0, data.length);
        assertTrue(cropped.getWidth() > 0 && cropped.getWidth() <= 200 && cropped.getHeight() <= 160);
    }

    @Test
    public void galleryListsAlbumsAndPicksAPhoto() throws Exception {
        File beach = photo("beach.png", 40, 30);
        File cat = photo("cat.png", 40, 30);
        Pictures.rows = new Object[][] {
            {1L, beach.getPath(), beach.length(), 7L, "Trips"},
            {2L, cat.getPath(), cat.length(), 9L, "Pets"},
            {3L, "/gone.png", 0L, 9L, "Pets"},
        };
        Robolectric.setupContentProvider(Pictures.class, "media");

        Intent open = new Intent(Robolectric.setupActivity(Activity.class), NewGalleryGroupListActivity.class).putExtra("GalleryType", 0);
        NewGalleryGroupListActivity albums = Robolectric.buildActivity(NewGalleryGroupListActivity.class, open).setup().get();
        waitFor("the albums", () -> albums.groupAdapter != null && albums.groupAdapter.getCount() == 2);

        int trips = albums.groupManager.getGalleryGroupItem(0).getGalleryDataList().get(0).path.equals(beach.getPath()) ? 0 : 1;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        albums.getBinding().listGallery.performItemClick(new View(albums), trips, trips);
        Intent itemsIntent = shadowOf(albums).getNextStartedActivityForResult().intent;
        GalleryItemListActivity items = Robolectric.buildActivity(GalleryItemListActivity.class, itemsIntent).setup().get();
        assertEquals(1, items.adapter.getItemCount());
        items.adapter.changeCheckBox(0);
        items.finishWithSelection();
        assertEquals(Activity.RESULT_OK, shadowOf(items).getResultCode());
        assertArrayEquals(new String[] {beach.getPath()}, shadowOf(items).getResultIntent().getStringArrayExtra("SelectedList"));
    }
}
