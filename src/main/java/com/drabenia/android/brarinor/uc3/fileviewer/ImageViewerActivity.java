/*
 * Shows one image in a zoomable view, either downloaded from a URL or read from a local path, and
 * for uploads lets the user re-encode the image and return it to the caller. onCreate reads the
 * intent extras into the public fields, builds the zoom control and touch listener, and then
 * either starts an ImageDownloader whose listener receives the bitmap or wires the upload controls
 * and starts a ContactAndFileBoxTask. The static helpers take the activity as a parameter and work
 * on its public fields, so the listener, callback and task classes all share this one state.
 * resizeImage may create tempFile, returnResult hands it to the caller, and finish deletes any
 * tempFile still held.
 */
package com.drabenia.android.brarinor.uc3.fileviewer;

import app.callback.TaggedCallback;

import image.download.ImageDownloadListener;
import app.fileviewer.ViewerImageDownloadListener;
import app.fileviewer.ImagePickerResultCallback;
import app.fileviewer.ImageViewerClickListener;
import app.fileviewer.ZoomSeekBarListener;

import app.message.FileUtil;
import app.message.FileUtils;

import app.zoom.OrientationListener;
import app.zoom.TransformTouchListener;
import app.zoom.ZoomControl;

import app.media.MediaUriUtils;

import app.image.BitmapUtil;

import app.image.cache.CacheType;

import app.storage.BrariNorPaths;
import app.storage.BrariNorStorage;

import app.log.AppLogger;
import app.log.LogConfig;

import app.file.share.AppLauncher;

import app.permission.PermissionDialogHelper;

import app.contact.ContactAndFileBoxTask;

import image.download.ImageDownloader;

import app.util3.AndroidUtil;
import app.util3.CompatUtils;

import androidx.core.content.ContextCompat;

import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;

import com.drabenia.android.brarinor.uc3.common.activity.PasswordLockActivity;
import com.drabenia.android.brarinor.uclib.image.zoom.ImageZoomView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;

/**
 * Receives orientation callbacks from orientationController, which is registered as the last step
 * of onCreate; the callback itself does nothing.
 */
public class ImageViewerActivity extends PasswordLockActivity implements OrientationListener {
    public static final int DEFAULT_ZERO = 0;

    /**
     * Registered in the field initializer, so registration happens at construction, before the
     * activity starts, as the Activity Result API requires; results go to
     * ImagePickerResultCallback.
     */
    public final ActivityResultLauncher cymeraLauncher = registerForActivityResult(new StartActivityForResult(), new ImagePickerResultCallback(this));

    /**
     * Stays NO_CACHE unless the extras carry an "image_category" value.
     */
    public CacheType imageCacheCategory = CacheType.NO_CACHE;
    public String url = null; // 이미지 Url
    public String path = null; // 이미지 Path
    public String uri = null;
    /**
     * When true, the path branch of onCreate shows the seek bar, the bottom bar and its buttons,
     * and measures fileSize.
     */
    public boolean upload = false;
    public boolean isBomb = false;
    public ImageDownloader imageDownloader;
    public ImageZoomView zoomView;
    public ProgressBar progressBar;
    public SeekBar seekBar;
    public TransformTouchListener orientationController;
    public ZoomControl zoomControl;
    public TextView fileNameView;
    /**
     * Handed to imageDownloader in onCreate to receive the downloaded image.
     */
    public final ImageDownloadListener downloadListener = new ViewerImageDownloadListener(this);
    /**
     * Baseline that resizeImage compares against; a re-encoded copy is kept only if it is smaller.
     * Example: original 2,000,000 bytes, copy 1,500,000 kept, copy 2,500,000 deleted. While it
     * stays Long.MAX_VALUE, any copy is kept.
     */
    public long fileSize = Long.MAX_VALUE;

    /**
     * Re-encoded copy written by resizeImage; returnResult clears the field to pass the file on,
     * otherwise finish deletes it.
     */
    public File tempFile = null;
    public Bitmap bitmap = null;

    /**
     * Either shows the denied-permission dialog or opens the external edit screen through the
     * shared launcher, tagging the result callback with 5.
     */
    public static void launchCymera(ImageViewerActivity activity) {
        ActivityResultLauncher launcher = activity.cymeraLauncher;
        // Only a partial selection of media is accessible
        if (AndroidUtil.hasAndroidU()
                && ContextCompat.checkSelfPermission(activity.mContext, "android.permission.READ_MEDIA_IMAGES") != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(activity.mContext, "android.permission.READ_MEDIA_VISUAL_USER_SELECTED") == PackageManager.PERMISSION_GRANTED) {
            PermissionDialogHelper dialogHelper = new PermissionDialogHelper();
            Context context = activity.mContext;
            dialogHelper.showDeniedPermissionDialog(context, context.getString(2131954445));
        } else {
            // Called before control leaves for the external screen.
            activity.setLockTempPass();
            AppLauncher.gotoCymera(activity, 0, activity.path, new TaggedCallback(activity, 5), launcher);
        }
    }

    /**
     * Does nothing while the progress bar is visible; showBitmap hides it once an image is set.
     * The resized copy is preferred over the original path.
     */
    public static void returnResult(ImageViewerActivity activity) {
        if (activity.progressBar.getVisibility() != View.VISIBLE) {
            Uri resultUri = null;
            String absolutePath;

            if (activity.tempFile != null) {
                absolutePath = activity.tempFile.getAbsolutePath();
                // On Android T a file inside BrariNor storage gets a share URI and any other file a
                // media URI.
                if (AndroidUtil.hasAndroidT()) {
                    resultUri = absolutePath.contains(BrariNorStorage.getBrariNorStoragePath())
                            ? app.media.FileUtils.getUriFromFileForShare(activity.mContext, activity.tempFile)
                            : app.media.FileUtils.getUriFromPath(activity.mContext, activity.tempFile.getAbsolutePath());
                }
                // The resized file is handed over, so finish() must not delete it
                activity.tempFile = null;
                activity.uri = null;
            } else {
                // No resized copy: on Android T the path goes through MediaUriUtils with an empty
                // first argument, before T the raw path is parsed as the URI.
                absolutePath = activity.path;
                if (absolutePath != null) {
                    resultUri = AndroidUtil.hasAndroidT()
                            ? MediaUriUtils.Companion.getFileUri(activity.mContext, "", new File(absolutePath))
                            : Uri.parse(absolutePath);
                }
            }

            Intent intent = new Intent();
            // On Android T resultUri is used and stays null when path is null; earlier versions
            // always parse the absolute path.
            if (AndroidUtil.hasAndroidT()) {
                intent.setData(resultUri);
            } else {
                intent.setData(Uri.parse(absolutePath));
            }
            // finish runs the override below; tempFile was already cleared, so the returned file
            // is not deleted.
            activity.setResult(RESULT_OK, intent);
            activity.finish();
        }
    }

    /**
     * Decodes the image at reqSize with rotation applied and returns the bitmap to display, or
     * null after any failure. As a side effect it may write a re-encoded copy and leave it in
     * tempFile.
     */
    public static Bitmap resizeImage(ImageViewerActivity activity, String dirPath, String filePath, String fileUri, int reqSize, int quality) {
        try {
            Bitmap image;
            if (AndroidUtil.hasAndroidT()) {
                image = BitmapUtil.decodeBitmapImageRotate(activity.mContext, filePath, Uri.parse(fileUri), reqSize);
            } else {
                image = BitmapUtil.decodeBitmapImageRotate(filePath, reqSize);
            }

            if (image != null) {
                FileOutputStream stream = null;
                try {
                    // Re-encode only when the quality is lowered or the image is rotated
                    if ((quality > 0 && quality < 100)
                            || (AndroidUtil.hasAndroidT()
                                    ? BitmapUtil.getDegree(Uri.parse(fileUri), activity.mContext)
                                    : BitmapUtil.getDegree(filePath)) != 0) {
                        File dir = new File(dirPath);
                        if (!dir.exists()) {
                            dir.mkdirs();
                        }

                        // Pick the first free "<n>_<name>" file in the target directory
                        int index = 1;
                        // The index grows until a name is free. Example: dirPath "/x/" and file
                        // "a.jpg" try "/x/1_a.jpg", then "/x/2_a.jpg", and so on; dirPath is
                        // joined directly, so it must end with a separator.
                        while (true) {
                            String fileName = filePath.substring(filePath.lastIndexOf(File.separator) + 1);
                            String newPath = dirPath + index++ + "_" + fileName;
                            activity.tempFile = new File(newPath);
                            if (!activity.tempFile.exists()) {
                                break;
                            }
                        }

                        Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
                        // Only an extension equal to "png" selects PNG; every other extension,
                        // including null, is written as JPEG, and for PNG Bitmap.compress ignores
                        // the quality value.
                        if ("png".equals(FileUtils.getFileExtension(filePath))) {
                            format = Bitmap.CompressFormat.PNG;
                        }

                        stream = new FileOutputStream(activity.tempFile);
                        image.compress(format, quality, stream);
                        stream.flush();

                        // The label shows the name of the original path, not the numbered copy; it
                        // is posted to the UI thread because this method may be called off it.
                        File file = new File(activity.path);
                        activity.runOnUiThread(() -> activity.fileNameView.setText(file.getName()));

                        long length;
                        if (AndroidUtil.hasAndroidT()) {
                            try (InputStream inputStream = activity.getContentResolver()
                                    .openInputStream(app.media.FileUtils.getUriFromFile(activity.mContext, activity.tempFile))) {
                                // On Android T the size is read from the content resolver; an
                                // IOException yields 0, which is below fileSize, so the copy is
                                // kept.
                                length = inputStream.available();
                            } catch (IOException e) {
                                e.printStackTrace();
                                length = 0L;
                            }
                        } else {
                            length = activity.tempFile.length();
                        }

                        // A smaller copy is decoded again so the shown bitmap matches the saved
                        // encoding; a larger one is deleted and the rotated first decode is
                        // returned.
                        if (length < activity.fileSize) {
                            image.recycle();
                            image = BitmapUtil.decodeSampledBitmap(activity.tempFile.getAbsolutePath(), reqSize);
                        } else {
                            activity.tempFile.delete();
                            activity.tempFile = null;
                        }
                    }
                    return image;
                } catch (Exception e) {
                    if (LogConfig.LOG_ENABLE)
                        AppLogger.e(e);
                } catch (OutOfMemoryError e) {
                    if (LogConfig.LOG_ENABLE)
                        AppLogger.e(e.getMessage());
                    System.gc();
                } finally {
                    // Runs whether or not compress succeeded; stream stays null when no re-encode
                    // was needed.
                    if (stream != null) {
                        try {
                            stream.close();
                        } catch (Exception e) {
                            if (LogConfig.LOG_ENABLE)
                                AppLogger.e(e);
                        }
                    }
                }
            }
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE)
                AppLogger.e(e);
        }
        return null;
    }

    /**
     * Binds the shared zoom state to the view and resets it to centre pan 0.5 and zoom 1, then
     * notifies observers so the view redraws. A null image shows a toast and closes the screen.
     */
    public static void showBitmap(ImageViewerActivity activity, Bitmap image) {
        activity.zoomView.setZoomState(activity.zoomControl.getZoomState());
        activity.zoomView.setOnTouchListener(activity.orientationController);
        activity.zoomControl.setAspectQuotient(activity.zoomView.getAspectQuotient());

        activity.zoomControl.getZoomState().setPanX(0.5f);
        activity.zoomControl.getZoomState().setPanY(0.5f);
        activity.zoomControl.getZoomState().setZoom(1f);
        activity.zoomControl.getZoomState().notifyObservers();

        activity.progressBar.setVisibility(View.GONE);

        if (image == null) {
            Toast.makeText(activity, 2131954432, Toast.LENGTH_SHORT).show();
            activity.finish();
        } else {
            activity.zoomView.setImage(image);
            activity.zoomView.setVisibility(View.VISIBLE);
        }
    }

    // Accessor for mContext used by the helper classes of this screen
    public static Context contextOf(ImageViewerActivity activity) {
        return activity.mContext;
    }

    /**
     * Any failure, including a failed cast of "image_category", is logged and rethrown as a plain
     * Exception, which onCreate turns into finish. The key "INA_URI" differs in case from the
     * other keys.
     */
    public final void readArguments(@NonNull Bundle arguments) throws Exception {
        try {
            CompatUtils compatUtils = CompatUtils.INSTANCE;
            Serializable category = compatUtils.getSerializableCompat(arguments, "image_category", Serializable.class);

            if (category != null) {
                imageCacheCategory = (CacheType)category;
            }

            url = arguments.getString("ina_url");
            path = arguments.getString("ina_path");
            upload = arguments.getBoolean("upload", false);
            isBomb = arguments.getBoolean("isBomb", false);
            uri = arguments.getString("INA_URI");

            if (LogConfig.LOG_ENABLE) {
                AppLogger.d("프로필", "ImageViewerActivity url 로 오는 경우 : inaUrl=", url, ", imageCacheCategory=", imageCacheCategory);
                AppLogger.d("프로필", "ImageViewerActivity ptah 로 오는 경우 : isUpload=", upload, ", isBomb=", isBomb, ", inaPath=", path);
                AppLogger.e("프로필", "ImageViewerActivity uri=", uri);
            }

            // Neither source is given, so there is nothing to display.
            if (url == null && path == null) {
                throw new Exception();
            }
        }
        catch (Exception e) {
            if (LogConfig.LOG_ENABLE)
                AppLogger.e(e);
            throw new Exception();
        }
    }

    @Override
    public void finish() {
        // Deletes a re-encoded copy that was never handed back to the caller.
        if (tempFile != null) {
            tempFile.delete();
            tempFile = null;
        }

        super.finish();

        // The exit animation is set right after super.finish so it applies to this close.
        overridePendingTransition(2130772008, 2130772043);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            // With no extras, readArguments is skipped, url and path stay null, and no image is
            // loaded.
            Bundle arguments = getIntent().getExtras();

            if (arguments != null) {
                readArguments(arguments);
            }
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE)
                AppLogger.e(e);
            // finish does not stop onCreate; the remaining setup still runs with whatever fields
            // were set.
            finish();
        }

        setContentView(2131493049);

        // The same ZoomControl is driven by the touch listener and reset by showBitmap.
        zoomControl = new ZoomControl();
        orientationController = new TransformTouchListener(getApplicationContext());
        orientationController.setZoomControl(zoomControl);

        progressBar = (ProgressBar)findViewById(2131297687);

        // The url and path branches are independent; if both are set, zoomView ends up pointing at
        // the path layout's view.
        if (url != null) {
            zoomView = (ImageZoomView)findViewById(2131298292);
            zoomView.setVisibility(View.VISIBLE);
            String imageUrl = url;
            imageDownloader = new ImageDownloader(this);
            imageDownloader.setOnAsyncImageDownload(downloadListener);
            imageDownloader.download(imageCacheCategory, imageUrl);
        }

        if (path != null) {
            ((RelativeLayout)findViewById(2131296947)).setVisibility(View.VISIBLE);
            zoomView = (ImageZoomView)findViewById(2131296832);
            seekBar = (SeekBar)findViewById(2131297831);
            fileNameView = (TextView)findViewById(2131298059);

            // The three buttons share ImageViewerClickListener, told apart by the codes 0, 1 and
            // 2.
            if (upload) {
                seekBar.setOnSeekBarChangeListener(new ZoomSeekBarListener(this));

                LinearLayout bottomLayout = (LinearLayout)findViewById(2131296928);
                bottomLayout.setVisibility(View.VISIBLE);

                findViewById(2131296491).setOnClickListener(new ImageViewerClickListener(this, 0));

                TextView bomb = (TextView)bottomLayout.findViewById(2131296498);
                // isBomb decides whether the bomb label shows a left drawable or none.
                if (isBomb) {
                    bomb.setCompoundDrawablesWithIntrinsicBounds(2131230944, 0, 0, 0);
                } else {
                    bomb.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }

                TextView mediaSaveBtn = (TextView)bottomLayout.findViewById(2131296665);
                mediaSaveBtn.setOnClickListener(new ImageViewerClickListener(this, 1));
                mediaSaveBtn.setVisibility(View.VISIBLE);

                TextView sendBtn = (TextView)bottomLayout.findViewById(2131296561);
                sendBtn.setOnClickListener(new ImageViewerClickListener(this, 2));

                File imageFile = new File(path);
                fileNameView.setText(imageFile.getName());

                // This size becomes the baseline for resizeImage; an IOException leaves it at
                // Long.MAX_VALUE.
                if (AndroidUtil.hasAndroidT()) {
                    try (InputStream inputStream = getContentResolver().openInputStream(Uri.parse(uri))) {
                        fileSize = inputStream.available();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    fileSize = imageFile.length();
                }
            }

            // For path images no other load is started in onCreate; the task runs with mode 3 and
            // the argument 1.
            new ContactAndFileBoxTask(this, 3).execute(new Integer[] {Integer.valueOf(1)});
        }

        // Registered last, after the zoom control and views are set up.
        orientationController.setOnOrientationListener(this);
    }

    /**
     * Takes the file name after the last "/" of path and removes the file of that name under the
     * Cymera public path.
     */
    public final void removeSavedFile() {
        String savedFileName = path.substring(path.lastIndexOf("/") + 1);
        FileUtil.removeFile(this, BrariNorPaths.getCymeraPublicPath(savedFileName), savedFileName);
    }

    @Override
    public void onSetOrientation(boolean portrait) {
    }
}
