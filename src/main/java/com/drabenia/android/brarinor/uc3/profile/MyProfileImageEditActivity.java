/*
 * Shows the user's current profile image and lets them replace it with a camera photo or a cropped
 * gallery pick, or delete it on the server. Each of the three activity-result launchers has its
 * own ImageEditResultListener tag. The static handle methods take the activity and work on its
 * shared fields. Uploads and deletes run as HttpTask subclasses, and each start posts a 60-second
 * message on timeoutHandler that cancelTimeout removes when a result arrives. profilePath holds
 * the temporary image file. It is kept across recreation through the saved instance state and
 * removed, together with any MediaStore row in tempFileUri, by deleteTempFile.
 */
package com.drabenia.android.brarinor.uc3.profile;

import app.buddy.profile.ImageEditCancelHandler;
import app.config.ApiConfig;
import app.buddy.profile.ImageEditMessageHandler;
import app.buddy.profile.ImageEditProgressHandler;
import app.buddy.profile.ImageEditResultHandler;
import app.buddy.profile.ImagePermissionListener;
import app.buddy.profile.ImageTapListener;
import app.buddy.profile.ImageEditResultListener;
import app.dialog2.DialogHelper;
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult;
import app.file.share.BrariNorUCNavi;
import app.image.BitmapUtil;
import app.image.cache.BuddyImageManager;
import app.image.cache.CacheType;
import app.image.cache.ImageCacheManager;
import app.log.AppLogger;
import app.log.LogConfig;
import app.media.FileUtils;
import app.media.FileUriUtils;
import app.prefs.LoginUtils;
import app.async.StringUtil;
import app.storage.FormPostTask;
import app.storage.HttpMultipartPost;
import app.storage.HttpTask;
import app.storage.BrariNorPaths;
import app.util3.AndroidUtil;
import app.util3.CompatUtils;
import app.util3.MediaStoreHelper;
import image.download.ImageDownloadListener;
import image.download.ImageDownloader;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;

import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.lib.data.LoginPreference;
import com.drabenia.android.brarinor.lib.data.user.BrariNorUser;
import com.drabenia.android.brarinor.uc3.common.activity.PasswordLockActivity;
import com.drabenia.android.brarinor.uclib.image.pinchzoom.PinchZoomImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.Serializable;
import java.util.Hashtable;

public class MyProfileImageEditActivity
    extends PasswordLockActivity
    implements ImageDownloadListener, View.OnClickListener {
  public final static int MAX_WIDTH_PLACEHOLDER = 0;

  public LinearLayout imageLayout;
  public View deleteButton;
  public PinchZoomImageView imageView;
  public ProgressBar progressBar;

  /**
   * Launchers are registered as field initializers because androidx requires
   * registerForActivityResult to be called before the activity is started.
   */
  public final ActivityResultLauncher<Intent> cameraLauncher =
      registerForActivityResult(new StartActivityForResult(), new ImageEditResultListener(this, 0));
  public final ActivityResultLauncher<Intent> pickLauncher =
      registerForActivityResult(new StartActivityForResult(), new ImageEditResultListener(this, 1));
  public final ActivityResultLauncher<Intent> cropLauncher =
      registerForActivityResult(new StartActivityForResult(), new ImageEditResultListener(this, 2));

  public String imageUrl = null;
  /**
   * Stays NO_CACHE when the intent carries no image_category extra.
   */
  public CacheType imageCategory = CacheType.NO_CACHE;

  public final ImageTapListener imageEventListener = new ImageTapListener(this);
  /**
   * Set by createTempImagePath. It is saved in onSaveInstanceState and restored in onCreate, so it
   * survives recreation while the camera app is in front.
   */
  public String profilePath = "";
  public Uri tempFileUri = null;
  public HttpTask currentTask = null;

  /**
   * Receives message 0 sixty seconds after an upload or delete starts, unless cancelTimeout
   * removes it first.
   */
  public final ImageEditCancelHandler timeoutHandler
      = new ImageEditCancelHandler(this, Looper.getMainLooper());

  /**
   * The upload path sends 1 when it starts and 0 when it finishes.
   */
  public final ImageEditProgressHandler uiHandler
      = new ImageEditProgressHandler(this, Looper.getMainLooper());

  public final ImageEditMessageHandler uploadHandler
      = new ImageEditMessageHandler(this, Looper.getMainLooper());

  public final ImageEditResultHandler deleteHandler
      = new ImageEditResultHandler(this, Looper.getMainLooper());

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    if (savedInstanceState != null) {
      profilePath = savedInstanceState.getString("PROFILE_PATH");
    }
  }

  @Override
  public final void onResume() {
    try {
      Bundle extras = getIntent().getExtras();
      if (extras != null) {
        imageUrl = extras.getString("ina_url");
        Serializable serializable = CompatUtils.INSTANCE.getSerializableCompat(extras,
                                                                               "image_category",
                                                                               Serializable.class);
        if (serializable != null) {
          imageCategory = (CacheType)serializable;
        }
      }
    } catch (Exception e) {
      // Execution continues after finish(), so the imageUrl check below still runs.
      finish();
    }

    if (imageUrl == null || "".equals(imageUrl)) {
      finish();
      // super.onResume is still called on this early exit, because Android throws if a lifecycle
      // override skips its super call.
      super.onResume();
      return;
    }

    if (LogConfig.LOG_ENABLE) {
      AppLogger.logDebug("프로필", "initView mUrl=", imageUrl);
      AppLogger.logDebug("프로필", "initView imageCacheCategory=", imageCategory);
    }

    // The layout and listeners are rebuilt, and the image is downloaded again, on every resume
    // rather than once in onCreate.
    setContentView(R.layout.profile_image_edit);

    progressBar = (ProgressBar) findViewById(R.id.progressbarImageContent);
    imageLayout = (LinearLayout) findViewById(R.id.linearLayoutImage);
    View camera = findViewById(R.id.buttonCamera);
    camera.setOnClickListener(this);
    View album = findViewById(R.id.buttonAlbum);
    album.setOnClickListener(this);
    deleteButton = findViewById(R.id.buttonDelete);
    deleteButton.setOnClickListener(this);
    imageView = (PinchZoomImageView) findViewById(R.id.imageViewContent);
    imageView.setOnImageEventListener(imageEventListener);
    imageView.setVisibility(View.VISIBLE);

    ImageDownloader downloader = new ImageDownloader(this);
    downloader.setOnAsyncImageDownload(this);
    // The download is asynchronous. Its bitmap arrives in onImageDownloadComplete, which hides the
    // progress bar.
    downloader.download(imageCategory, imageUrl);

    super.onResume();
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.buttonCamera:
        // The listener is set before the check. The camera starts here only when checkPermission
        // returns true.
        permissionListener = new ImagePermissionListener(this);
        if (checkPermission(Manifest.permission.CAMERA)) {
          startCamera();
        }
        break;

      case R.id.buttonAlbum:
        setLockTempPass();
        AndroidUtil.getImageContents(true, pickLauncher);
        break;

      case R.id.buttonDelete:
        if (LogConfig.LOG_ENABLE) {
          AppLogger.logDebug("MyProfileImageEditActivity", "requestRemoveProfileImage 프로필 이미지 삭제");
        }

        BrariNorUser user = LoginUtils.getBrariNorUser(this);
        if (user != null) {
          // 로컬 캐시 삭제
          BuddyImageManager.getInstance(mContext).removeImageCacheByCmn(user.mCMN);
        }

        Hashtable<String, Object> params = new Hashtable<>();
        params.put("t", LoginUtils.getBrariNorUser(mContext).mTicket);

        FormPostTask task = new FormPostTask(mContext, deleteHandler,
                                             getString(R.string.requesting), false);
        currentTask = task;
        task.execute(ApiConfig.WEB_ADDRESS_TEST + "/action/DeleteProfileImage.do", params);
        // 60000 ms is the 60-second timeout, removed by cancelTimeout.
        timeoutHandler.sendEmptyMessageDelayed(0, 60000L);
        break;
    }
  }

  @Override
  public void onImageDownloadComplete(Bitmap bitmap) {
    progressBar.setVisibility(View.GONE);

    if (bitmap == null) {
      // With no image, a placeholder is shown and the delete button is hidden, because there is
      // nothing to delete.
      imageView.setImageResource(R.drawable.n_common_img_profile_empty_large);
      deleteButton.setVisibility(View.GONE);
    } else {
      imageView.setImageBitmap(bitmap);
      deleteButton.setVisibility(View.VISIBLE);
    }
    imageView.setRegistrationInfo(true);
    imageView.setVisibility(View.VISIBLE);

  }

  @Override
  public void onImageSettingComplete(ImageView iv) {
  }

  @Override
  public final void onSaveInstanceState(Bundle outState) {
    outState.putString("PROFILE_PATH", profilePath);

    super.onSaveInstanceState(outState);
  }

  /**
   * This adds a MediaStore row under Pictures/BrariNor for the camera to write into. The URI is kept
   * so deleteTempFile can remove the row. It is used only when hasAndroidT() holds.
   */
  public Uri setTempFileUri() {
    ContentValues contentValues = new ContentValues();
    // The name is "profile" followed by the current time in milliseconds and ".jpg".
    String fileName = "profile" + System.currentTimeMillis() + ".jpg";

    contentValues.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator + "BrariNor");
    contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/*");
    contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);

    // tempFileUri is replaced by each call, and the insert can return null.
    this.tempFileUri = this.mContext.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);

    return this.tempFileUri;
  }

  /**
   * On RESULT_OK the JPEG bytes from the "data" extra are written to profilePath (creating a path
   * if it is blank) and uploaded. Any other result code removes the temporary file.
   */
  public static void handleCameraResult(MyProfileImageEditActivity activity, ActivityResult activityResult) {
    int resultCode = activityResult.getResultCode();
    if (resultCode == Activity.RESULT_OK) {
      Intent data = activityResult.getData();
      if (data != null) {
        Bundle extras = data.getExtras();
        if (extras != null) {
          byte[] bytes = extras.getByteArray("data");

          if (bytes != null) {
            File file = null;
            FileOutputStream fos = null;

            try {
              String strPath = activity.profilePath;

              if (StringUtil.isNullOrBlank(strPath)) {
                strPath = activity.createTempImagePath();
              }

              file = new File(strPath);

              // Any old file at the path is deleted and recreated before writing.
              if (file.exists()) {
                boolean ret = file.delete();
              }

              file.createNewFile();

              // 파일을 저장한다
              fos = new FileOutputStream(file);
              fos.write(bytes);
            } catch (Exception e) {
              // Nulling file marks the failure for the check after the finally block.
              file = null;
              if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
              }
            } finally {
              try {
                if (fos != null) {
                  fos.close();
                }
              } catch (Exception e2) {}
            }

            if (file == null) {
              activity.showToast(R.string.imagetransfer_send_failed);
            } else {
              activity.uiHandler.sendEmptyMessage(1);

              Hashtable<String, Object> params = new Hashtable<>();
              params.put("from", "pc");
              params.put("image", file);
              params.put("t",
                         LoginUtils.getBrariNorUser(activity.mContext).mTicket);

              HttpMultipartPost task = new HttpMultipartPost(activity.mContext,
                                                             activity.uploadHandler,
                                                             activity.getString(R.string.existing_directory_profile),
                                                             false);
              activity.currentTask = task;
              task.execute(ApiConfig.WEB_ADDRESS_TEST + "/action/UploadProfileImage.do", params, null,
                           (int)file.length());
              activity.timeoutHandler.sendEmptyMessageDelayed(0, 60000L);
            }
          }
        }
      }
    } else {
      activity.deleteTempFile();
    }
  }

  public static void handlePickResult(MyProfileImageEditActivity activity, ActivityResult activityResult) {
    int resultCode = activityResult.getResultCode();
    if (resultCode == Activity.RESULT_OK && activityResult.getData() != null) {
      Intent data = activityResult.getData();
      FileUtils fileUtils = new FileUtils();

      if (data == null) {
        activity.showToast(R.string.file_search_failed);
        return;
      }
      // Picker URIs are checked for existence first, so a missing item gives a toast instead of a
      // crop attempt.
      if (FileUriUtils.isPickerUri(data.getData())
          && !FileUriUtils.isExist(activity.mContext, data.getData())) {
        activity.showToast(R.string.file_search_failed);
        return;
      }
      // From Android T the URI goes straight to cropping. Below T it must first resolve to a
      // non-empty file path.
      if (AndroidUtil.hasAndroidT()) {
        activity.startCrop(data.getData(), null);
      } else {
        String path =
            fileUtils.getPathFromUri(activity.mContext, data.getData(), false);

        if (!TextUtils.isEmpty(path)) {
          activity.startCrop(data.getData(), path);
        } else {
          activity.showToast(R.string.file_search_failed);
        }
      }
    }
  }

  /**
   * Message 2 means the upload succeeded and 1 means it failed, and other codes are ignored. Both
   * handled cases cancel the timeout and end the progress with uiHandler message 0.
   */
  public static void handleUploadMessage(MyProfileImageEditActivity activity, Message msg) {
    try {
      switch (msg.what) {
        case 2:
          if (LogConfig.LOG_ENABLE) {
            AppLogger.logDebug("MyProfileImageEditActivity", "-------------file Upload DID_SUCCEED");
          }

          activity.cancelTimeout();

          //파일 업로드 후 이미지 갱신
          String mCMN = LoginPreference.getInstance(activity.mContext).getLoginInfo(activity.mContext).mCMN;
          // A 90-pixel thumbnail is cached under the profile thumbnail URL, so other screens using
          // that cache show the new image.
          String imageurl = BuddyImageManager.getInstance(activity.mContext).getBuddyThumbnailImageUrl(mCMN);
          Bitmap thumbbitmap = BitmapUtil.makeThumb(activity.profilePath, 90);
          ImageCacheManager.getInstance(activity.mContext, CacheType.PROFILE).addImageCache(imageurl, thumbbitmap);

          Bitmap bitmap = BitmapUtil.decodeSampledBitmap(activity.profilePath, 1280);
          activity.imageView.setImageBitmap(bitmap);
          activity.deleteButton.setVisibility(View.VISIBLE);

          // Must come after both decodes, because it deletes the file at profilePath that they
          // read.
          activity.deleteTempFile();
          activity.uiHandler.sendEmptyMessage(0);
          break;
        case 1:
          if (LogConfig.LOG_ENABLE) {
            AppLogger.logDebug("MyProfileImageEditActivity", "-------------file Upload DID_ERROR");
          }

          activity.cancelTimeout();
          activity.deleteTempFile();

          activity.uiHandler.sendEmptyMessage(0);

          activity.showToast(R.string.talk_file_transfer_failed);
          break;
        default:
          break;
      }
    } catch (Exception e) {
      if (LogConfig.LOG_ENABLE) {
        AppLogger.logException(e);
      }
    }
  }

  public static void showUploadErrorDialog(MyProfileImageEditActivity activity) {
    // Any existing alert is closed first. No dialog is shown if creation returns null or the
    // activity is finishing.
    activity.closeAlertDialog();
    activity.mAlertDialog =
        DialogHelper.getAlertDialog(activity.mContext,
                                    activity.getString(R.string.talk_file_transfer_error),
                                    activity.getString(R.string.talk_file_transfer_failed));

    if (activity.mAlertDialog == null || activity.isFinishing()) {
      return;
    }
    activity.mAlertDialog.setButton(DialogInterface.BUTTON_POSITIVE,
                                    activity.getString(R.string.ok),
                                    (DialogInterface.OnClickListener)null);
    activity.mAlertDialog.show();
  }

  public static Context contextOf(MyProfileImageEditActivity activity) {
    return activity.mContext;
  }

  public final void cancelTimeout() {
    try {
      // Removes only pending message 0, the upload or delete timeout.
      if (timeoutHandler.hasMessages(0)) {
        timeoutHandler.removeMessages(0);
      }
    } catch (Exception e) {
      if (LogConfig.LOG_ENABLE) {
        AppLogger.logException(e);
      }
    }
  }

  public final void startCamera() {
    setLockTempPass();

    // Sets profilePath even on Android T, where the camera is given the MediaStore URI instead.
    String path = createTempImagePath();

    if (LogConfig.LOG_ENABLE) {
      AppLogger.logDebug("프로필", "startActivityCamera 카메라 촬영 후 여기에 저장하세요. ilePath=",path);
    }

    Uri uri;
    if (AndroidUtil.hasAndroidT()) {
      uri = this.setTempFileUri();
    } else {
      uri = FileUtils.getUriFromPathOrFile(mContext, path);
    }

    Intent intent = AndroidUtil.getImageCaptureIntent(contextOf(this), uri);

    cameraLauncher.launch(intent);
  }

  public final boolean startCrop(Uri uri, String path) {
    Intent intent = null;

    // On Android T the picked URI is cropped directly. Below T, false is returned when the file at
    // path is missing, and true otherwise.
    if (AndroidUtil.hasAndroidT()) {
      intent = BrariNorUCNavi.getCropImageActivityIntent(contextOf(this), uri);

      cropLauncher.launch(intent);
    } else  {
      File file = new File(path);

      if (file.exists() == false) {
        if (LogConfig.LOG_ENABLE) {
          AppLogger.logDebug("프로필", "startActivityCrop 띄우기 해당 경로에 파일 없어서 못 띄움");
        }

        return false;
      }

      uri = FileUtils.getUriFromFile(contextOf(this), file);

      intent = BrariNorUCNavi.getCropImageActivityIntent(contextOf(this), uri);
      cropLauncher.launch(intent);
    }

    return true;
  }

  public final void deleteTempFile() {
    try {
      // The entry from setTempFileUri() is always removed. The file at profilePath and its
      // MediaStore entry by path are removed only when the file still exists.
      if (this.tempFileUri != null) {
        this.mContext.getContentResolver().delete(this.tempFileUri, null, null);
      }

      File f = new File(this.profilePath);
      if (f.exists()) {
        boolean ret = f.delete();

        try {
          MediaStoreHelper.deleteMediaDB(this.mContext, this.profilePath);
        } catch (Exception e) {
          if (LogConfig.LOG_ENABLE) {
            AppLogger.logException(e);
          }
        }
      }
    } catch (Exception e) {
      AppLogger.logException(e);
    }
  }

  public final String createTempImagePath() { // 임의의 저장 경로 문자열 생성
    String strPath;

    String fileName = "profile" + System.currentTimeMillis() + ".jpg";
    strPath = BrariNorPaths.BRARINOR_TEMP_PATH + fileName;

    // Stored in profilePath as a side effect, so the later result handlers and deleteTempFile use
    // the same path.
    this.profilePath = strPath;

    return this.profilePath;

  }

}
