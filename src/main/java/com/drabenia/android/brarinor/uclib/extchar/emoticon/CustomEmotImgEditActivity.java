/*
 * Lets the user pick an emoticon image from the camera or the gallery, send it through a crop
 * screen, and then save it to a temp file and preview it in a pinch-zoom view with a translucent
 * size overlay. The flow is: camera or album click, then cameraLauncher or galleryLauncher, then
 * startCrop, then cropLauncher, then saveAndShowBitmap. Later steps read the shared fields
 * imagePath, bitmap and imageFile that earlier steps set. On save, checkCustomEmotInfo checks the
 * name and checkCustoEmotFile shrinks oversized images and rewrites the file in place.
 * parseUploadResponse reads the emoticon id, name and version from a server reply, shows the
 * result and sends a local broadcast.
 */
package com.drabenia.android.brarinor.uclib.extchar.emoticon;

import Uxpp.UC.R;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.drabenia.android.brarinor.main.BaseActivity;
import com.drabenia.android.brarinor.uc3.common.view.TitleLayout;
import com.drabenia.android.brarinor.uclib.image.pinchzoom.PinchZoomImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Hashtable;

import config.PathConstants;
import crop.CropUtils;
import emoticoncache.EmoticonLoader;
import emoticoncache.EmoticonType;
import app.message.FileUtil;
import fileuri.UriUtils;
import imaging.BitmapUtils;
import app.log.LogConfig;
import app.log.AppLogger;
import app.net.LoginManager;
import packet.PacketCodec;
import pathutil.PathUtils;
import platform.BuildVersion;
import text.StringUtils;
import user.UserInfoManager;

public class CustomEmotImgEditActivity extends BaseActivity
        implements View.OnClickListener, PinchZoomImageView.OnImageEventListener {
    /**
     * The what code posted with a 60-second delay when a start message arrives; the error and
     * success branches remove it while it is still pending.
     */
    public static final int TIMEOUT_MESSAGE = 0;
    /**
     * Limit on the saved file size: checkCustoEmotFile compares against 1024 * 1024 = 1,048,576
     * bytes and also passes this value to decodeSampledBitmap.
     */
    public final int maxSizeKb = 1024; // 1M byte
    /**
     * Target length of the longer side when checkCustoEmotFile finds the file wider or taller than
     * 255 pixels.
     */
    public final int maxDimension = 256;
    /**
     * The camera output path and the temp path returned by getTempFilePath; it is kept across
     * recreation under the PROFILE_PATH key.
     */
    public String imagePath = "";
    /**
     * Bitmap currently previewed; saveAndShowBitmap and parseUploadResponse replace it, and
     * onDestroy and the cancel button recycle it.
     */
    public Bitmap bitmap = null;
    /**
     * The file last written by saveAndShowBitmap; it is null when nothing is saved, after a failed
     * save, or after deleteTempFile removed it.
     */
    public File imageFile = null;

    public LinearLayout buttonLayout;
    public EditText nameEdit;

    public PinchZoomImageView imageView;
    public TextView infoView;

    // Only holds the delayed upload-timeout message; nothing is done when it fires.
    class UploadHandler extends Handler {
        UploadHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message message) {
        }
    }

    /**
     * Filled from the server reply by parseUploadResponse; the save click clears all three before
     * it validates anything.
     */
    public String emoticonId;
    public String emoticonName;
    public String version;
    /**
     * Bound to the main looper, so the timeout message and its removal both happen on the UI
     * thread.
     */
    public final UploadHandler uploadHandler;

    public final ActivityResultLauncher<Intent> cameraLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
                // Only the result code is checked, because the camera writes to the imagePath
                // fixed in onClick before launch and returns no data to read.
                if (result.getResultCode() == RESULT_OK) {
                    startCrop(imagePath);
                }
            });

    public final ActivityResultLauncher<Intent> galleryLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
                if (result.getResultCode() == RESULT_OK && result.getData() != null) {
                    Intent intent = result.getData();
                    // Turns the picked content Uri into a file path; a null or empty path shows a
                    // toast instead of cropping.
                    String filePath = new UriUtils().getPathFromUri(mContext, intent.getData(), false);
                    if (filePath != null && !filePath.equals("")) {
                        startCrop(filePath);
                    } else {
                        showToast(Uxpp.UC.R.string.file_no_uri);
                    }
                }
            });

    public final ActivityResultLauncher<Intent> cropLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
                if (result.getResultCode() == RESULT_OK && result.getData() != null) {
                    Intent intent = result.getData();
                    String filePath = new UriUtils().getPathFromUri(mContext, intent.getData(), false);
                    if (filePath != null && !filePath.equals("")) {
                        // The crop output is decoded with the 1280 sampling argument and written
                        // to getTempFilePath(). In the camera flow that is imagePath, so the
                        // captured file is overwritten by the cropped one.
                        saveAndShowBitmap(BitmapUtils.decodeSampledBitmap(filePath, 1280), getTempFilePath());
                    } else {
                        showToast(Uxpp.UC.R.string.emoticon_custom_crop_error);
                    }
                }
            });

    /**
     * Resets the fields and sets up main-thread handlers; uploadHandler must exist before the
     * message handler below can schedule or remove timeouts.
     */
    public CustomEmotImgEditActivity() {
        this.imagePath = "";
        this.imageFile = null;
        this.uploadHandler = new UploadHandler(Looper.getMainLooper());
        this.emoticonId = "";
        this.emoticonName = "";
        this.version = "";
        new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message message) {
                int what = message.what;
                // what 0 is the start of an upload: it schedules TIMEOUT_MESSAGE 60000 ms (60 s)
                // ahead and shows the waiting dialog.
                if (what == 0) {
                    if (LogConfig.LOG_ENABLE) {
                        AppLogger.d("CustomEmotEditActivity", "-------------file Upload DID_START");
                    }
                    uploadHandler.sendEmptyMessageDelayed(TIMEOUT_MESSAGE, 60000L);
                    showProgressDialog(getString(R.string.waiting), false);
                    return;
                }
                if (what == 1) {
                    if (LogConfig.LOG_ENABLE) {
                        AppLogger.d("CustomEmotEditActivity", "-------------file Upload DID_ERROR");
                    }
                    try {
                        // The pending timeout is cancelled so it cannot fire after the upload has
                        // ended; any exception from the handler calls is only logged.
                        if (uploadHandler.hasMessages(TIMEOUT_MESSAGE)) {
                            uploadHandler.removeMessages(TIMEOUT_MESSAGE);
                        }
                    } catch (Exception e) {
                        if (LogConfig.LOG_ENABLE) {
                            AppLogger.e(e);
                        }
                    }
                    // On error the temp file is removed before the dialog closes, so nothing is
                    // left behind whatever the user does next.
                    deleteTempFile();
                    closeProgressDialog();
                    showToast(R.string.emoticon_custom_upload_error);
                    return;
                }
                if (what == 2) {
                    if (LogConfig.LOG_ENABLE) {
                        AppLogger.d("CustomEmotEditActivity", "-------------file Upload DID_SUCCEED");
                    }
                    try {
                        if (uploadHandler.hasMessages(TIMEOUT_MESSAGE)) {
                            uploadHandler.removeMessages(TIMEOUT_MESSAGE);
                        }
                    } catch (Exception e) {
                        if (LogConfig.LOG_ENABLE) {
                            AppLogger.e(e);
                        }
                    }
                    // The reply must be parsed before deleteTempFile, because parseUploadResponse
                    // decodes the preview bitmap from getTempFilePath(), which is the same file.
                    parseUploadResponse(CustomEmotImgEditActivity.this, message);
                    deleteTempFile();
                    closeProgressDialog();
                    showToast(R.string.emoticon_custom_upload_success);
                }
            }
        };
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Restoring imagePath lets a camera result that arrives after the activity was recreated
        // still find the file it wrote.
        if(bundle != null) {
            this.imagePath = bundle.getString("PROFILE_PATH");
        }
        setContentView(R.layout.extchar_emoticon_editor);
        ((TitleLayout) findViewById(R.id.layout_comm_title)).setTitle(0, null, R.string.emoticon_custom);
        TitleLayout titleLayout = (TitleLayout)findViewById(R.id.layout_comm_title);
        titleLayout.setNavigateButton(0,null, null,  null);
        this.infoView = (TextView)findViewById(R.id.emoticon_image_info);
        Paint paint = new Paint();
        // -16777216 is 0xFF000000, opaque black; an alpha of 70 out of 255 makes the overlay
        // background about 27% opaque.
        paint.setColor(-16777216);
        paint.setAlpha(70);
        this.infoView.setBackgroundColor(paint.getColor());
        // The overlay stays hidden until an image is shown or the user taps the image.
        this.infoView.setVisibility(View.GONE);
        RelativeLayout imageLayout = (RelativeLayout)findViewById(R.id.emoticon_image_layout);
        this.imageView = (PinchZoomImageView)findViewById(R.id.img_photo);
        this.imageView.setOnImageEventListener(this);
        this.imageView.setVisibility(View.VISIBLE);
        this.buttonLayout = ((LinearLayout)findViewById(R.id.emoticon_image_button_layout));
        findViewById(R.id.album_btn).setOnClickListener(this);
        findViewById(R.id.camera_btn).setOnClickListener(this);
        this.nameEdit  = ((EditText)findViewById(R.id.emoticon_name));
        ((TextView)findViewById(R.id.emoticon_save_btn)).setOnClickListener(this);
        ((TextView)findViewById(R.id.emoticon_cancel_btn)).setOnClickListener(this);
        this.buttonLayout.setVisibility(View.VISIBLE);
        this.nameEdit.setVisibility(View.VISIBLE);
        return;
    }

    /**
     * Releases the bitmap's pixel memory and the temp file when the screen goes away; exceptions
     * from recycle are ignored.
     */
    @Override
    public final void onDestroy()
    {
        if (this.bitmap != null)
        {
            try
            {
                this.bitmap.recycle();
            }
            catch (Exception e) {}
            this.bitmap = null;
        }
        deleteTempFile();
        super.onDestroy();
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle)
    {
        // Pairs with the PROFILE_PATH read in onCreate.
        bundle.putString("PROFILE_PATH", this.imagePath);
        super.onSaveInstanceState(bundle);
    }

    /**
     * Each single tap toggles the info overlay, fading it out when it is visible and in when it is
     * hidden. The animation starts before the visibility changes, so the fade is drawn.
     */
    @Override
    public void onSingleTap()
    {
        if (this.infoView != null)
        {
            if (this.infoView.getVisibility() == View.VISIBLE)
            {
                Animation animation = AnimationUtils.loadAnimation(this.mContext, android.R.anim.fade_out);
                if (animation != null)
                    this.infoView.startAnimation(animation);
                this.infoView.setVisibility(View.GONE);
            }
            else
            {
                Animation animation = AnimationUtils.loadAnimation(this.mContext, android.R.anim.fade_in);
                if (animation != null)
                    this.infoView.startAnimation(animation);
                this.infoView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Zoom and touch events need no handling here; they are empty to satisfy the listener
     * interface.
     */
    @Override
    public void onImageZoom(boolean zoomed)
    {
    }

    @Override
    public void onImageTouch()
    {
    }

    // 1: show the bitmap's size, 2: show the uploaded emoticon's name, else hide the info.
    public final void updateInfoText(int type)
    {
        // For type 1, sizes come from integer division, so they are truncated. For example,
        // 1,500,000 bytes gives kb 1464 and mb 1, and the text shows "1 mb". 262,144 bytes gives
        // kb 256 and shows "256 kb".
        if (type == 1)
        {
            try
            {
                if (this.bitmap != null)
                {
                    int bytes = EmoticonLoader.getBitmapSize(this.bitmap);
                    int kb = bytes / 1024;
                    int mb = kb / 1024;
                    String size = "width=" + this.bitmap.getWidth() + " height=" + this.bitmap.getHeight();
                    String info;
                    // Megabytes are used only once the kilobyte count reaches 1024.
                    if (kb < 1024)
                        info = size + "\n" + bytes + " (" + Math.round(kb) + " kb)";
                    else
                        info = size + "\n" + bytes + " (" + Math.round(mb) + " mb)";
                    this.infoView.setText(info);
                    this.infoView.setVisibility(View.VISIBLE);
                }
                else
                {
                    this.infoView.setVisibility(View.GONE);
                }
            }
            catch (Exception e)
            {
                if (LogConfig.LOG_ENABLE)
                    AppLogger.e(e);
                // Any failure while building the text hides the overlay rather than showing
                // partial information.
                this.infoView.setVisibility(View.GONE);
            }
        }
        else if (type == 2)
        {
            try
            {
                // A null or empty emoticonName clears the text and hides the overlay.
                if ((this.emoticonName != null) && (!"".equals(this.emoticonName)))
                {
                    String text = "이모티콘이름 : " + this.emoticonName;
                    this.infoView.setText(text);
                    this.infoView.setVisibility(View.VISIBLE);
                }
                else
                {
                    this.infoView.setText("");
                    this.infoView.setVisibility(View.GONE);
                }
            }
            catch (Exception e)
            {
                if (LogConfig.LOG_ENABLE)
                    AppLogger.e(e);
                this.infoView.setVisibility(View.GONE);
            }
        }
        else
        {
            this.infoView.setVisibility(View.GONE);
        }
    }

    public final void deleteTempFile() {
        try {
            // imageFile is reset to null only when the file existed. A path that no longer exists
            // stays referenced, and any exception is logged.
            if (this.imageFile != null && this.imageFile.exists()) {
                this.imageFile.delete();
                this.imageFile = null;
            }
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.e("CusromEmotImgEditActivity", e);
            }
        }
    }

    /**
     * Writes PNG only when the extension is exactly "png", otherwise JPEG, at quality 100,
     * replacing any existing file. Failures are logged, not thrown, and return null.
     */
    public static File saveBitmap(Bitmap bitmap, String str) {
        FileOutputStream fileOutputStream = null;
        File file = null;
        try {
            Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
            // Only an extension equal to "png" selects PNG, so "PNG", "jpg", or no extension at
            // all give JPEG.
            if ("png".equals(FileUtil.getFileExtension(str))) {
                compressFormat = Bitmap.CompressFormat.PNG;
            }
            file = new File(str);
            if (file.exists()) {
                file.delete();
            }
            // Any old file is deleted and recreated first, so the bytes written replace earlier
            // contents rather than mixing with them.
            file.createNewFile();
            fileOutputStream = new FileOutputStream(file);
            // Quality 100 is the highest JPEG setting; the PNG encoder ignores the quality value.
            bitmap.compress(compressFormat, 100, fileOutputStream);
            fileOutputStream.flush();
            if (LogConfig.LOG_ENABLE) {
                AppLogger.d("CustomEmotImgEditActivity", "saveBitmapToFile bitmap.byte=", Integer.valueOf(EmoticonLoader.getBitmapSize(bitmap)));
                AppLogger.d("CustomEmotImgEditActivity", "saveBitmapToFile file.length=", Long.valueOf(file.length()));
            }
        } catch (OutOfMemoryError e) {
            AppLogger.e("OutOfMemoryError", "CusromEmotImgEditActivity convertImageFile");
            System.gc();
            file = null;
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.e("CusromEmotImgEditActivity", e);
            }
            file = null;
        } finally {
            // Close errors are ignored, including the case where the stream was never opened; the
            // return value depends only on the try block.
            try {
                fileOutputStream.close();
            } catch (Exception e) {
            }
        }
        return file;
    }

    public final String getTempFilePath() {
        // A blank imagePath is filled with emot_temp.jpg under the temp directory. Because the
        // field is set here, later calls return the same path until something else reassigns it.
        if (StringUtils.isNullOrBlank(this.imagePath)) {
            this.imagePath = PathUtils.buildPath(new StringBuilder(), PathConstants.BRARINOR_TEMP_PATH, "emot_temp.jpg");
        }
        return this.imagePath;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The nested checks route clicks: the camera button goes to the bottom branch, cancel to
        // the middle, save above that, and album innermost. Any other id does nothing.
        if(id != R.id.camera_btn) {
            if(id != R.id.emoticon_cancel_btn) {
                if(id != R.id.emoticon_save_btn) {
                    if (id == R.id.album_btn) {
                        setLockTempPass();
                        BuildVersion.getImageContents(false, this.galleryLauncher);
                    }
                    return;
                }
                // Reply fields from an earlier upload are cleared, so a failed check cannot leave
                // stale values on screen.
                this.emoticonId = "";
                this.emoticonName = "";
                this.version = "";
                String name = "";
                if(this.nameEdit != null) {
                    name = this.nameEdit.getText().toString();
                }
                // Short-circuit order matters. The file is checked, and possibly shrunk and
                // rewritten, only after the name passes all its checks.
                if(!this.checkCustomEmotInfo(this.mContext, name) || !this.checkCustoEmotFile()) {
                    return;
                }
                // Connectivity is checked only after the file checks, so the resized image is
                // already saved and shown when this toast appears.
                if(!BuildVersion.isNetworkConnected(this.mContext)) {
                    this.showToast(Uxpp.UC.R.string.error_network);
                    return;
                }
                // Collects the request values: "from", the user ticket as "t", the possibly
                // resized imageFile as "image", and the entered name as "ename".
                Hashtable<String, Object> paramTable = new Hashtable<>();
                paramTable.put("from", "pc");
                paramTable.put("t", UserInfoManager.getBrariNorUser(mContext).mTicket);
                paramTable.put("image", imageFile);
                paramTable.put("ename", name);
                return;
            }
            // Cancel releases the bitmap and temp file before finishing, the same cleanup that
            // onDestroy does.
            if(this.bitmap != null) {
                try {
                    this.bitmap.recycle();
                }
                catch(Exception exception) {
                }
                this.bitmap = null;
            }
            this.deleteTempFile();
            this.finish();
            return;
        }
        this.setLockTempPass();
        // Each capture uses the fixed emot_temp.jpg path, so a new photo replaces the previous
        // temp image. The Uri built from it is where the camera writes.
        this.imagePath = PathUtils.buildPath(new StringBuilder(), PathConstants.BRARINOR_TEMP_PATH, "emot_temp.jpg");
        Uri uriFromPath = UriUtils.getUriFromPathOrFile(this.mContext, this.imagePath);
        this.cameraLauncher.launch(BuildVersion.getImageCaptureIntent(this.mContext, uriFromPath));
    }

    /**
     * Returns false when no file is saved or when a rewrite fails, and true otherwise. Dimensions
     * are read from the file on disk, not from this.bitmap, and shrinking happens before the
     * byte-size check. Each rewrite goes through saveAndShowBitmap, which replaces imageFile and
     * the preview.
     */
    public boolean checkCustoEmotFile() {
        String path;
        String absolutePath;
        if (this.imageFile == null) {
            showToast("파일을 찾을 수 없습니다.");
            return false;
        }
        path = this.imageFile.getPath();
        absolutePath = this.imageFile.getAbsolutePath();
        if (LogConfig.LOG_ENABLE) {
            AppLogger.e("CustomEmotImgEditActivity", "checkCustoEmotFile file.getPath=", path);
            AppLogger.e("CustomEmotImgEditActivity", "checkCustoEmotFile file.getAbsolutePath=", absolutePath);
        }
        int bitmapOfWidth = BitmapUtils.getBitmapOfWidth(path);
        int bitmapOfHeight = BitmapUtils.getBitmapOfHeight(path);
        if (LogConfig.LOG_ENABLE) {
            AppLogger.e("CustomEmotImgEditActivity", "checkCustoEmotFile file.width=", Integer.valueOf(bitmapOfWidth));
            AppLogger.e("CustomEmotImgEditActivity", "checkCustoEmotFile file.height=", Integer.valueOf(bitmapOfHeight));
            AppLogger.e("CustomEmotImgEditActivity", "checkCustoEmotFile bitamp.width=", Integer.valueOf(this.bitmap.getWidth()));
            AppLogger.e("CustomEmotImgEditActivity", "checkCustoEmotFile bitamp.height=", Integer.valueOf(this.bitmap.getHeight()));
        }
        int dimension = this.maxDimension;
        Bitmap bitmap;
        // The longer side is checked, and an image with equal width and height is scaled by
        // width. Example: an 800x600 file is scaled by width to at most
        // maxDimension (256) and rewritten in place.
        if (bitmapOfWidth >= bitmapOfHeight && bitmapOfWidth > 255) {
            AppLogger.e("CustomEmotImgEditActivity", "checkCustoEmotFile 너비 기준으로 조정");
            showProgressDialog("너비 255 이상의 파일은 사이즈가 조정됩니다.", false);

            bitmap = BitmapUtils.resizeBitmapByMaxWidth(this.bitmap, dimension, true);
            if (!saveAndShowBitmap(bitmap, absolutePath)) return false;

        } else if (bitmapOfHeight > bitmapOfWidth && bitmapOfHeight > 255) {
            AppLogger.e("CustomEmotImgEditActivity", "checkCustoEmotFile 높이 기준으로 조정");
            showProgressDialog("높이 255 이상의 파일은 사이즈가 조정됩니다.", false);

            bitmap = BitmapUtils.resizeBitmapByMaxHeight(this.bitmap, dimension, true);
            if (!saveAndShowBitmap(bitmap, absolutePath)) return false;
        }
        int maxKb = this.maxSizeKb;
        // 1024 * 1024 = 1,048,576 bytes, so a 1,100,000-byte file is shrunk, and a file of exactly
        // 1,048,576 bytes is not.
        long maxByte = (long)(1024 * maxKb);
        // imageFile may have been replaced by a resize above, so this length is the size of the
        // rewritten file.
        long length = this.imageFile.length();
        if (LogConfig.LOG_ENABLE) {
            AppLogger.d("CustomEmotImgEditActivity", "checkCustoEmotFile file.maxByte=", Long.valueOf(maxByte));
            AppLogger.d("CustomEmotImgEditActivity", "checkCustoEmotFile file.byte=", Long.valueOf(length));
            AppLogger.d("CustomEmotImgEditActivity", "checkCustoEmotFile bitamp.byte=", Integer.valueOf(EmoticonLoader.getBitmapSize(this.bitmap)));
        }
        if (length > maxByte) {
            AppLogger.e("CustomEmotImgEditActivity", "checkCustoEmotFile 용량 조정");
            showProgressDialog("1M 이상의 파일은 용량이 조정됩니다.", false);

            // Decodes again from imagePath with maxKb as the sampling argument, then writes the
            // result back to the checked file's absolute path.
            bitmap = BitmapUtils.decodeSampledBitmap(this.imagePath, maxKb);
            if (!saveAndShowBitmap(bitmap, absolutePath)) return false;
        }
        return true;
    }

    /**
     * Both failure cases, a null bitmap or a failed write, clear bitmap and imageFile, close the
     * dialog, show the upload-error toast and return false. Callers can then treat false as
     * "nothing usable saved".
     */
    public final boolean saveAndShowBitmap(Bitmap bitmap, String pathname) {
        if (bitmap == null) {
            this.bitmap = null;
            this.imageFile = null;
            this.closeProgressDialog();
            showToast(getString(R.string.emoticon_custom_upload_error));
            return false;
        }

        // imageFile is assigned before it is checked, so a failed write already leaves it null.
        imageFile = saveBitmap(bitmap, pathname);
        if (imageFile == null) {
            this.bitmap = null;
            this.imageFile = null;
            this.closeProgressDialog();
            showToast(getString(R.string.emoticon_custom_upload_error));
            return false;
        }

        // The bitmap is stored only after the file was written, so bitmap and imageFile describe
        // the same image on success.
        this.bitmap = bitmap;
        if (LogConfig.LOG_ENABLE) {
            int bitmapOfWidth = BitmapUtils.getBitmapOfWidth(pathname);
            int bitmapOfHeight = BitmapUtils.getBitmapOfHeight(pathname);
            AppLogger.e("CustomEmotImgEditActivity", "checkSaveFile bitamp.byte=", Integer.valueOf(EmoticonLoader.getBitmapSize(this.bitmap)));
            AppLogger.e("CustomEmotImgEditActivity", "checkSaveFile bitamp.width=", Integer.valueOf(this.bitmap.getWidth()));
            AppLogger.e("CustomEmotImgEditActivity", "checkSaveFile bitamp.height=", Integer.valueOf(this.bitmap.getHeight()));
            AppLogger.e("CustomEmotImgEditActivity", "checkSaveFile file.byte=", Long.valueOf(imageFile.length()));
            AppLogger.e("CustomEmotImgEditActivity", "checkSaveFile file.width=", Integer.valueOf(bitmapOfWidth));
            AppLogger.e("CustomEmotImgEditActivity", "checkSaveFile file.height=", Integer.valueOf(bitmapOfHeight));
        }

        Bitmap bitmap2 = this.bitmap;
        this.imageView.setRegistrationInfo(true);
        // Zoom and scroll are reset before the new bitmap is set, so each new image starts
        // unzoomed.
        this.imageView.resetImageZoomScroll();
        this.imageView.setImageBitmap(bitmap2);
        this.updateInfoText(1);
        this.closeProgressDialog();
        return true;
    }

    public boolean checkCustomEmotInfo(Context context, String name) {
        // Checks run in a fixed order: empty name, then any ASCII space, then a duplicate custom
        // emoticon name, then the count limit. Only the first failure shows a toast.
        if ((name == null) || ("".equals(name))) {
            showToast(R.string.emoticon_error_name);
            return false;
        }

        if (name.contains(" ")) {
            showToast(R.string.emoticon_error_space);
            return false;
        }

        if (EmoticonManager.getInstance(this.mContext).isExistCustomEmoticonName(name)) {
            showToast(R.string.emoticon_error_duplicate);
            return false;
        }

        int max = EmoticonManager.getInstance(this.mContext).getCustoEmoticonSize();
        // With 99 custom emoticons saved, this check passes; at 100 or more, it is rejected.
        if (max >= 100) {
            showToast(R.string.emoticon_error_save_330);
            return false;
        }
        return true;
    }

    /**
     * Same handling as the galleryLauncher callback, but the activity is passed in explicitly: an
     * OK result with data goes to startCrop, otherwise the no-Uri toast is shown.
     */
    public static void onImagePicked(CustomEmotImgEditActivity activity, ActivityResult result) {
        if (result.getResultCode() == RESULT_OK && result.getData() != null) {
            Intent data = result.getData();
            String pathFromUri = new UriUtils().getPathFromUri(activity.mContext, data.getData(), false);
            if (pathFromUri != null && !pathFromUri.equals("")) {
                activity.startCrop(pathFromUri);
            } else {
                activity.showToast(R.string.file_no_uri);
            }
        }
    }

    /**
     * Returns false, with the crop-error toast, only when the path does not exist. Otherwise it
     * wraps the file in a Uri for the crop screen, and the result arrives in cropLauncher.
     */
    public final boolean startCrop(String filePath) {
        if (!new File(filePath).exists()) {
            showToast(R.string.emoticon_custom_crop_error);
            return false;
        }

        File localFile = new File(filePath);
        Uri imageUriFromFile = UriUtils.getUriFromFile(this.mContext, localFile);
        Intent intent = CropUtils.getCropImageActivityIntent(this, imageUriFromFile);
        cropLauncher.launch(intent);
        return true;
    }

    public static void parseUploadResponse(CustomEmotImgEditActivity activity, Message message) {
        Object messageObject = message.obj;
        String packet = null;
        // message.obj may be a String or a String[], and only the first array element is used.
        if (messageObject instanceof String) {
            packet = (String) messageObject;
        } else if (messageObject instanceof String[]) {
            packet = ((String[]) messageObject)[0];
        }

        if (LogConfig.LOG_ENABLE) {
            AppLogger.d("CustomEmotImgEditActivity", "parseResponse message.obj=", packet);
        }

        // The reply is split on CRLF; the third line is decoded and then split on single spaces
        // into id, name and version, each decoded again. A reply with fewer than three lines gives
        // eid "", which splits into one empty token.
        String[] fixPackets = packet.split("\r\n");

        String eid = "";
        if (fixPackets != null && fixPackets.length > 2) {
            eid = PacketCodec.packetDecoding(fixPackets[2]);
        }

        if (LogConfig.LOG_ENABLE) {
            AppLogger.i("CustomEmotImgEditActivity", "parseResponse message[2]= ", eid);
        }

        String[] fixPackets2 = eid.split(" ");

        // The fields are reset first, so a decoded line with fewer than three tokens leaves all
        // three empty rather than stale.
        activity.emoticonId = "";
        activity.emoticonName = "";
        activity.version = "";
        if (fixPackets2 != null && fixPackets2.length > 2) {
            activity.emoticonId = PacketCodec.packetDecoding(fixPackets2[0]);
            activity.emoticonName = PacketCodec.packetDecoding(fixPackets2[1]);
            activity.version = PacketCodec.packetDecoding(fixPackets2[2]);
        }

        if (LogConfig.LOG_ENABLE) {
            AppLogger.i("CustomEmotImgEditActivity", "parseResponse eid= ", activity.emoticonId);
            AppLogger.i("CustomEmotImgEditActivity", "parseResponse ename= ", activity.emoticonName);
            AppLogger.i("CustomEmotImgEditActivity", "parseResponse version= ", activity.version);
        }

        String eid2 = activity.emoticonId;

        // The download URL is built from the parsed id and the logged-in user's CMN value.
        String mCMN = LoginManager.getInstance(activity.mContext).getLoginInfo(activity.mContext).mCMN;
        EmoticonManager emoticonManager = EmoticonManager.getInstance(activity.mContext);
        String customEmoticonDownloadUrl = emoticonManager.getCustomEmoticonDownloadUrl(eid2, mCMN);
        String tempFilePath = activity.getTempFilePath();
        // The preview is decoded from the temp file with the 1280 sampling argument. It is handed
        // to an EmoticonTask with the download URL and also becomes the shown bitmap.
        Bitmap bitmap = BitmapUtils.decodeSampledBitmap(tempFilePath, 1280);
        EmoticonLoader.getInstance(activity.mContext, EmoticonType.CUSTOM_EMOTICON)
                .new EmoticonTask(customEmoticonDownloadUrl, bitmap).execute(new Void[0]);
        activity.bitmap = bitmap;

        Bitmap bitmap2 = activity.bitmap;
        activity.imageView.setRegistrationInfo(true);
        activity.imageView.resetImageZoomScroll();
        activity.imageView.setImageBitmap(bitmap2);
        // Mode 2 shows the parsed emoticon name instead of the size text.
        activity.updateInfoText(2);

        // Sent through LocalBroadcastManager, so only receivers registered in this app's process
        // get the EMOTICON_IMG_LIST command with RESULT_CODE 100.
        Intent intent = new Intent("com.drabenia.android.brarinor.uc.action.RESPONSE_CUSTOM_EMOTICON");
        intent.putExtra("ACTION_COMMAND", "EMOTICON_IMG_LIST");
        intent.putExtra("RESULT_CODE", 100);
        LocalBroadcastManager.getInstance(activity.mContext).sendBroadcast(intent);
    }
}
