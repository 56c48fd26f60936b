/*
 * Turns attachments picked from the camera, galleries, the system file picker, the file box,
 * contacts, handwriting and location share into upload requests on the UploadRequestHandler
 * listener. The pop* and goto* methods build intents and start them through an
 * ActivityResultLauncher. The matching onComplete* methods take the returned intent, resolve a
 * file path or URI, and check size and type. They then either open the image viewer, show a
 * confirmation dialog or call the listener. A single reused toast and the token receiver are
 * shared state. gotoCreateVoteBox stores the vote options on the helper before asking for a
 * one-time token, whose response broadcast the registered receiver listens for.
 */
package app.chat.attach;

import app.dialog2.DialogHelper;
import app.dialog2.DialogUtils;

import app.download.DialogDismissListener;

import app.fileviewer2.FileViewerHelper;

import app.log.AppLogger;
import app.log.LogConfig;

import app.login.DialogClickListener;

import app.media.FileUriUtils;
import app.media.MediaUriUtils;

import app.message.FileUtils;
import app.message.MimeTypes;
import app.message.MsgRequestSender;

import app.contact.VcardHelper;

import app.storage.BrariNorPaths;

import app.util3.AndroidUtil;
import app.util3.MediaStoreHelper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AlertDialog;

import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.uc3.filebox.NewFileBoxActivity;
import com.drabenia.android.brarinor.uc3.filebox.data.FileBoxData;
import com.drabenia.android.brarinor.uc3.msg.data.MsgFileData;
import com.drabenia.android.brarinor.uc3.msg.data.UploadFilesInfo;
import com.drabenia.android.brarinor.uclib.image.gallery.NewGalleryGroupListActivity;
import com.drabenia.android.brarinor.uclib.paint.NoteFingerPaintActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FileUploadHelper {
	/**
	 * Log tag for every log call in this class: a fixed prefix joined with the simple class name.
	 */
	public static final String TAG = "파일업로드.".concat(FileUploadHelper.class.getSimpleName());

	/**
	 * Context for every intent, dialog, toast and content query made here; the constructor does
	 * not check it for null.
	 */
	public final Activity activity;
	/**
	 * Receives every upload and forward request. It may be null; each call site checks for that
	 * and then does nothing.
	 */
	public final UploadRequestHandler listener;
	
	/**
	 * Vote options stay at these defaults until gotoCreateVoteBox overwrites all three.
	 */
	public String voteTitle 		= "";
	public boolean voteMultiple 	= false;
	public boolean voteAnonymous 	= false;
	
	/**
	 * Created on the first showToast call and reused afterwards, so a new message replaces the
	 * text of the visible one instead of queueing another toast.
	 */
	public Toast  toast 						= null;
	/**
	 * Non-null only between registTokenReceiver and unregistTokenReceiver.
	 */
	public OneTimeTokenReceiver receiver 		= null;
	
	
	
	public FileUploadHelper(Activity act, UploadRequestHandler listener) {
		this.activity 				= act;
		this.listener 				= listener;
	}
    
	
	/**
	 * 파일저장 경로에 디렉토리가 없는 경우 생성한다.
	 */
    public static void ensureParentDirectory(String filePath) {
    	if(TextUtils.isEmpty(filePath)) {
    		return;
    	}
    	
    	try {
	    	// Keeps everything up to and including the last separator: "/a/b/c.jpg" gives "/a/b/".
	    	// A path with no separator makes lastIndexOf return -1, so substring throws; the catch
	    	// below absorbs that.
	    	String dirPath = filePath.substring(0, filePath.lastIndexOf(File.separator)) + File.separator;
			if (!TextUtils.isEmpty(dirPath)) {
				File dirPathFile = new File(dirPath);
				if( !dirPathFile.exists() ){
		            // mkdirs also creates every missing ancestor; its boolean result is ignored,
		            // so a failed creation only shows up later when the camera cannot write.
		            dirPathFile.mkdirs();
				}
			}
    	} catch(Exception e) {
    		if (LogConfig.LOG_ENABLE) {
				AppLogger.logException(e);
			}
    	}
	}

    
	/**
	 * Resolves the intent's data URI to a path, passing true as the third argument where every
	 * other resolving call in this class passes false. The result can be null or empty; the
	 * uploadFileSizeCheck overloads turn that into a "no file selected" toast.
	 */
	public final String getUploadFilePath( Intent data ) {
    	app.media.FileUtils uriUtils 	  = new app.media.FileUtils();
    	String filePath = uriUtils.getPathFromUri(activity, data.getData(), true);
    	
    	if (LogConfig.LOG_ENABLE) {
			AppLogger.logDebug(TAG, "getUploadFilePath...공유? 업로드 시작 준비 뷰어를 통해 path=" + filePath);
		}
    	return filePath;
	}
	
	/**
	 * Creates the temp file's parent directory so the camera has somewhere to write, then launches
	 * a capture intent aimed at the given uri. Any failure is logged and replaced by an error
	 * toast.
	 */
	public void popPicture( Context c, String mTempFilePathName, Uri uri, ActivityResultLauncher<Intent> launcher ) {
		try {
			ensureParentDirectory(mTempFilePathName);

			launcher.launch(AndroidUtil.getImageCaptureIntent(c, uri));
		} catch(Exception e) {
			if (LogConfig.LOG_ENABLE) {
				AppLogger.logException(e);
			}
			showToast(R.string.common_brarinor_inoperative);
		}
	}
	
	/**
	 * Same as the overload above, except that the output URI is derived from the temp file path
	 * rather than passed in.
	 */
	public void popPicture( Context c, String mTempFilePathName, ActivityResultLauncher<Intent> launcher ) {
		try {
			ensureParentDirectory(mTempFilePathName);

			// The camera writes to a URI built from the temp file. On any error nothing is
			// launched and an error toast shows.
			launcher.launch(AndroidUtil.getImageCaptureIntent(c, app.media.FileUtils.getUriFromFile(c, new File(mTempFilePathName))));
		} catch(Exception e) {
			if (LogConfig.LOG_ENABLE) {
				AppLogger.logException(e);
			}
			showToast(R.string.common_brarinor_inoperative);
		}
	}

	
	/**
	 * Plain ACTION_VIDEO_CAPTURE with no output URI, so the recorded clip's location comes back
	 * only as the result intent's data, which is what onCompleteVideo reads.
	 */
	public void popVideo( ActivityResultLauncher<Intent> launcher ) {
		Intent intent = new Intent();
		intent.setAction(MediaStore.ACTION_VIDEO_CAPTURE);
		launcher.launch(intent);
	}
	
	/**
	 * Opens the in-app gallery with GalleryType 0 (pictures); the video variant below uses 1 and
	 * passes no flags. handleSelectedList reads the selection back from the "SelectedList",
	 * "ImageQuality" and "BundleImage" extras.
	 */
	public void popCustomPictureGallery(boolean isBomb, boolean isSecretRoom, ActivityResultLauncher<Intent> launcher) {
		
		Intent intent = new Intent(activity, NewGalleryGroupListActivity.class);
		intent.putExtra("GalleryType", 0);
		intent.putExtra("isBomb", isBomb);
		intent.putExtra("IsSecretRoom", isSecretRoom);
		launcher.launch(intent);
	}
	
	public void popCustomVideoGallery(ActivityResultLauncher<Intent> launcher) {
		Intent intent = new Intent(activity, NewGalleryGroupListActivity.class);
		intent.putExtra("GalleryType", 1);
		launcher.launch(intent);
	}
	
	/**
	 * Opens the system picker for any openable MIME type. The optional dialog is dismissed only
	 * after the launch call returns.
	 */
	public void popBrowser(DialogInterface dialog, ActivityResultLauncher<Intent> launcher) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT); 
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE); 
        launcher.launch(intent);
        if (dialog != null) {
        	dialog.dismiss();
        }
	}
	
	
	/**
	 * Shows a two-item chooser; DialogChoiceListener gets the isBomb flag and both launchers, with
	 * item 0 being the gallery and item 1 the file picker.
	 */
	public void popSelectFile(final boolean isBomb, final ActivityResultLauncher<Intent> fromGalleryLauncher, final ActivityResultLauncher<Intent> fromBrowserLauncher ) {
	    String[] items = new String[2];
	    items[0] = activity.getString(R.string.common_gallery);
	    items[1] = activity.getString(R.string.common_file);
	  
		AlertDialog.Builder dlg = DialogHelper.getAlertDialogBuilder(activity, R.string.common_select_attach);
		dlg.setItems(items, new DialogChoiceListener(this, isBomb, fromGalleryLauncher, fromBrowserLauncher));
	    
	    AlertDialog alert = dlg.create();
	    alert.show();
	    
	}
	
	/**
	 * Builds the parameter string for a token request with a fixed request code. For rid "r1" and
	 * an empty list it sends "rid=r1"; with cmnList ["a","b"] it sends "cmn_list=a;b" whatever rid
	 * is. If both are empty it sends "".
	 */
	public void popZoomVideoConferencing(String rid, List<String> cmnList) {
		String fmt = "";
		
		if(!TextUtils.isEmpty(rid)) {
			fmt = String.format("rid=%1$s", rid);
		}
		
		// 참여자 목록이 있으면 rid 대신 참여자 목록을 전달한다.
		if(cmnList != null && !cmnList.isEmpty()) {
			String v = TextUtils.join(";", cmnList);
			fmt    = String.format("cmn_list=%1$s", v);
		}
		
		MsgRequestSender.getInstance().requestWB_GET_ONETIME_TOKEN(activity, "A170", fmt, "");
	}
	
	// 일회성 token 응답을 받기 위한 리시버 등록
	public void registTokenReceiver() {
		IntentFilter filter = null;

		filter = new IntentFilter("com.drabenia.android.brarinor.uc.action.RESPONSE_GET_ONETIME_TOKEN");
		if(receiver == null) {
			receiver = new OneTimeTokenReceiver(this);
		}
		
		LocalBroadcastManager.getInstance(activity)
			.registerReceiver(receiver, filter);
	}
	
	public void unregistTokenReceiver() {
		if(receiver != null) {
			// Any failure to unregister is swallowed, and the reference is cleared either way so a
			// later register call starts clean.
			try { LocalBroadcastManager.getInstance(activity).unregisterReceiver(receiver); } catch(Exception e){}
			receiver = null;
		}
	}
	
	
	
	/**
	 * 손글씨 이미지를 업로드 요청한다.
	 * @param intent
	 */
	public void onCompleteFingerPaint(Intent intent) {
		if (LogConfig.LOG_ENABLE) {
			AppLogger.logDebug(TAG, "onCompleteFingerPaint()");
		}

    	Bundle bundle = intent.getExtras();
		if ( bundle != null ) {
			String filePath = bundle.getString("FingerPaintPath");
			String fileName = bundle.getString("FingerPaintName");
			
			Uri retUri = null;
			String retPath = filePath;
			if (filePath	 != null) {
				if( MediaStoreHelper.IS_LEGACY_SUPPORT ) {
					MediaStoreHelper.scanMedia( activity, filePath, null);
				} else {
					// The MediaStore entry must exist before copyFile can write into it;
					// finishImageToMediaStore runs only after the copy succeeds.
					retUri = MediaStoreHelper.addImageToMediaStore(activity, fileName, "", "BrariNor_fingerpaint");
					if(FileViewerHelper.copyFile(activity, filePath, retUri)) {
						MediaStoreHelper.finishImageToMediaStore(activity, retUri);
						
						// The private file is deleted only after a successful copy.
						FileViewerHelper.deleteFile(filePath);
						
						retPath  = BrariNorPaths.getFingerPaintPublicPath(fileName)+fileName;
					} else {
						if ( retUri != null ) {
							// Removes the empty entry so a failed copy leaves no blank image
							// behind in the shared gallery.
							activity.getContentResolver().delete(retUri, null, null);
						}
						retUri = null;
					}
					
					if (listener != null) {
						listener.onRequestUploadFile(retPath, retUri, 2, 1);
					}
					// Returning here stops the legacy-branch upload call below from firing a
					// second request for the same drawing.
					return;
				}
				
				if (listener != null) {
					listener.onRequestUploadFile(filePath, retUri, 2, 1);
				}
			}
		}
	}
	
	
	/**
	 * 위치 공유 이미지를 업로드 요청한다.
	 * @param intent
	 * @param mTempFilePath
	 */
	public void onCompleteLocationShare(Intent intent, String mTempFilePath) {
		if (LogConfig.LOG_ENABLE) {
			AppLogger.logDebug(TAG, "onCompleteLocationShare() mTempFilePath=", mTempFilePath);
		}


		Bundle bundle = intent.getExtras();
		if ( bundle != null ) {
			String zTempPath = bundle.getString("LOCATION_SHARE");
			if (zTempPath != null) {
				MediaStoreHelper.scanMedia(activity, mTempFilePath, null);
				if(LogConfig.LOG_ENABLE) {
					AppLogger.debugToast(activity, zTempPath);
				}
				
				if (listener != null) {
					listener.onRequestUploadFile(zTempPath, null, 2, 1);
				}
			}
		}
	}


	
	/**
	 * 연락처에서 선택된 데이터를 업로드 시작 후 종료한다.
	 * @param uri_android
	 */
	public void onCompleteContact(Uri uri_android) {
		String filePath = VcardHelper.createVcardFile(activity, uri_android);
		if ( filePath != null && filePath.length() > 0) {
			if (listener != null) {
				listener.onRequestUploadFile(filePath, uri_android, 6, 1);
			}
    	} else {
    		showToast(R.string.contact_loading_error);
    	}
	}
	

	/**
	 * 카메라로 촬영된 이미지를 이미지 뷰어로 연다.
	 * @param isBomb
	 * @param mTempFilePath
	 */
	public void onCompleteCamera(boolean isBomb, String mTempFilePath, Uri uri, ActivityResultLauncher<Intent> launcher) {
		if (LogConfig.LOG_ENABLE) {
			AppLogger.logDebug(TAG, "onCompleteCamera() isBomb=", isBomb, ", mTempFilePath=", mTempFilePath);
			AppLogger.logDebug(TAG, "onCompleteCamera() uri=", uri);
		}

		//카메라로 찍은 사진은 갤러리에 스캔하여 취급한다.
		MediaStoreHelper.scanMedia(activity, mTempFilePath, null);
		openImageViewer(isBomb, mTempFilePath, uri, launcher);
	}


	/**
	 * 커스텀 갤러리 - 이미지를 업로드 요청하기전 파일 사이즈를 체크하여 종료한다.
	 * @param intent
	 * @param isBomb
	 */
	public void onCompleteCustomGalleryImage(Intent intent, boolean isBomb) {
		if (LogConfig.LOG_ENABLE) {
			AppLogger.logDebug(TAG, "onCompleteCustomGalleryImage() isBomb=", isBomb);
		}
		
		// Image selections use group 2, which is the only group for which handleSelectedList reads
		// a quality and the bundle flag.
		handleSelectedList(intent, isBomb, 2);
	}

	
	/**
	 * 커스텀 갤러리 - 동영상을 업로드 요청하기전 파일 사이즈를 체크하여 종료한다.
	 * @param intent
	 * @param isBomb
	 */
	public void onCompleteCustomGalleryVideo(Intent intent, boolean isBomb) {
		if (LogConfig.LOG_ENABLE) {
			AppLogger.logDebug(TAG, "onCompleteCustomGalleryVideo() isBomb=", isBomb);
		}
		
		// Group 3 leaves quality at -1 and bundling off, so video selections always skip the
		// pre-filter in handleSelectedList.
		handleSelectedList(intent, isBomb, 3);
	}

	
	/**
	 * Only group 2 reads quality and bundling. For example, bundling on, quality 2 and three paths
	 * go through checkFileSize, which drops files over the maximum and passes the rest to
	 * UploadRequestListener. One path, or any other quality, goes straight to requestUploadFile. A
	 * missing "SelectedList" extra ends the call silently.
	 */
	public final void handleSelectedList(Intent intent, boolean isBomb, int fileGroup) {

		if(intent == null){
			return;
		}

		int imageQuality = -1;
    	boolean bundleImage = false;
        	
    	// 이미지인 경우 파일 선택창에서 선택한 화질을 가져온다.
    	if (fileGroup == 2) {
    		try {
	    		// -1 means no quality was chosen, which the size-check methods treat as sending
	    		// the original and so subject to the size limit.
	    		imageQuality = intent.getIntExtra("ImageQuality", -1);
    		} catch(Exception e) {
    			if (LogConfig.LOG_ENABLE) {
					AppLogger.logException(e);
				}
    		}
    	}
    	
		if (fileGroup == 2) {
			try {
				bundleImage = intent.getBooleanExtra("BundleImage", false);
			} catch(Exception e) {
				if (LogConfig.LOG_ENABLE) {
					AppLogger.logException(e);
				}
			}
		}
		
		String [] selectedPathList = intent.getStringArrayExtra("SelectedList");
		if (selectedPathList != null) {
			// 고화질에서 둘 이상 선택된 경우용량을 줄여야 할수 있음..
			if(bundleImage == true && imageQuality == 2 && 1 < selectedPathList.length){
				checkFileSize(selectedPathList, new UploadRequestListener(this, isBomb, fileGroup, imageQuality, bundleImage));
			}else{
				requestUploadFile(isBomb, fileGroup, imageQuality, bundleImage, selectedPathList);
			}
		}
	}
	
	/**
	 * 동영상 촬영시 업로드 요청하기전 파일 사이즈를 체크하여 종료한다.
	 * @param intent
	 * @param isBomb
	 */
	public void onCompleteVideo(Intent intent, boolean isBomb) {
		if (LogConfig.LOG_ENABLE) {
			AppLogger.logDebug(TAG, "onCompleteVideo() isBomb=", isBomb);
		}


		if(intent != null ) {
			// getData() is passed as-is. Path resolution and the empty-path toast happen in
			// uploadFromUri.
			uploadFromUri(intent.getData(), isBomb);
		}
	}


	/**
	 * 파일 브라우저로부터 선택된 파일을 업로드 요청하기전 파일 사이즈를 체크하여 종료한다.
	 */
	public void onCompleteFileBrowser(Intent data, boolean isBomb, ActivityResultLauncher<Intent> launcher ) {
		if (LogConfig.LOG_ENABLE) {
			AppLogger.logDebug(TAG, "onCompleteFileBrowser() isBomb=", isBomb);
		}
		
		if(data == null) {
			if (LogConfig.LOG_ENABLE) {
				AppLogger.logErrorValues(TAG, "onCompleteFileBrowser : 파일 없음...Toast 띄워야 하지 않음?");
			}
			return;
		}

		Uri uri = data.getData();

		if (LogConfig.LOG_ENABLE) {
			AppLogger.logErrorValues(TAG, "onCompleteFileBrowser ", uri );
		}
		
		// Starts empty so a failure in every resolution branch below ends at the empty-path toast.
		String path = "";
		if(uri != null) {
			FileUriUtils.setUriPermission(activity, data, uri);
		}
		
		
		Cursor cursor = null;
		try{
			String[] proj = null;
			// A null projection returns all columns; only OpenableColumns.SIZE is read.
			cursor = activity.getContentResolver().query(uri, proj, null, null, null);
			
			if(cursor != null){
				int fileSizeColumn = cursor.getColumnIndex(OpenableColumns.SIZE);
		    	cursor.moveToFirst();
		    	long fileSize = cursor.getLong(fileSizeColumn);
		    	if (LogConfig.LOG_ENABLE) {
		    		AppLogger.logErrorValues(TAG, "onCompleteFileBrowser()  fileSize=", fileSize);
		    	}
		    	
		    	if(fileSize > FileUtils.getFileSendMaxSize()){
		    		String msg = activity.getString(R.string.fail_uploadfile_2048mb);
					DialogUtils.show(activity, activity.getString(R.string.common_filesize_exceed) , msg);
					// Returning from inside try still runs the finally block, so the cursor is
					// closed on this path as well.
					return;
		    	}
			}
			
		}catch(Exception e){
			if (LogConfig.LOG_ENABLE) {
				AppLogger.logException(e);
			}
		}finally{
			if(cursor != null){
				try{
					cursor.close();
				}catch(Exception  e){
					
				}
			}
		}
		
		// 경로를 getPathFromUri() 또는 복사된 파일로 얻었는지 여부
		boolean isEncodedPath;
		
		app.media.FileUtils uriUtils = new app.media.FileUtils();
		// From Android T the path comes from getFilePath, which copies a Downloads document to a
		// cache path first. isEncodedPath is true only when the path came from the copy or from
		// getPathFromUri.
		if (AndroidUtil.hasAndroidT()) {
			isEncodedPath = false;
			String filePath = null;
			try {
				filePath = uriUtils.getFilePath(activity, uri);
				// 다운로드(downloads)의 문서를 선택한 경우 파일을 복사하여 준비한다.
				if (uri != null && app.media.FileUtils.isDownloadsDocument(uri)) {
					if (filePath != null) {
						isEncodedPath = true;
						path = filePath;
					}
				} else {
					path = filePath;
				}
			} catch(Exception e) {
				path = filePath;
				e.printStackTrace();
			}
			// Falls back when getFilePath produced nothing. For example, a Downloads document
			// whose copy returned null leaves path at "", so getPathFromUri is tried and the path
			// is treated as encoded.
			if(TextUtils.isEmpty(path)) {
				path = uriUtils.getPathFromUri(activity, uri, false);
				isEncodedPath = true;
			}
		} else {
			path = uriUtils.getPathFromUri(activity, uri, false);
			isEncodedPath = true;
		}
		
		if(TextUtils.isEmpty(path)){
			if (LogConfig.LOG_ENABLE) {
				AppLogger.logErrorValues(TAG, "커스텀 갤러리 : 파일 경로 없음...파일을 가져오는중 오류 발생");
			}
			showToast(R.string.common_brarinor_inoperative);
			return;
		}

		   
		// On Android T, an image path that did not come from the copy or from getPathFromUri is
		// replaced by getPathFromUri's result before the viewer opens. The viewer URI is then
		// rebuilt from that path.
		if (MimeTypes.isImageFile(path)) {
	       	if (AndroidUtil.hasAndroidT()) {
	       		if(!isEncodedPath) {
	       			path = uriUtils.getPathFromUri(activity, uri, false);
	       		}
	       	}
			Uri u = app.media.FileUtils.getUriFromPathOrFile(activity, path);
			openImageViewer(isBomb, path, u, launcher);
	 		return;
	 	}
        
	    if(isBomb == false) {
	    	// Group 5 lets the size check pick the group from the extension; quality -1 means the
	    	// original file, so the size limit applies.
	    	uploadFileSizeCheck(false, path, 5, -1, uri, activity);
	    } else {
	    	// For isBomb, UploadSizeCheckListener keeps the path and URI until the user confirms
	    	// the send; the cancel button gets a dismiss listener built with 9.
	    	UploadSizeCheckListener listener = new UploadSizeCheckListener(this, path, uri);
	    	DialogDismissListener dismissListener = new DialogDismissListener(9);
	    	DialogUtils.show(activity, R.string.confirm, R.string.common_immediate_delete_description,
	                R.string.common_send, listener, R.string.common_cancel, dismissListener);
	    }		
	}
    
	
	/**
	 * 갤러리로부터 선택된 이미지를 업로드 요청하기전 파일 사이즈를 체크하여 종료한다.
	 * @param intent
	 * @param isBomb
	 */
	public void onCompleteGallery(Intent intent, boolean isBomb, ActivityResultLauncher<Intent> launcher ) {
		if (LogConfig.LOG_ENABLE) {
			AppLogger.logDebug(TAG, "onCompleteGallery() isBomb=", isBomb);
		}

		if(intent == null) {
			if (LogConfig.LOG_ENABLE) {
				AppLogger.logErrorValues(TAG, "onCompleteGallery : 파일 없음...Toast 띄워야 하지 않음?");
			}
			return;
		}
		Uri uri = intent.getData();
		String path = new app.media.FileUtils().getPathFromUri(activity, uri, false);
		if(TextUtils.isEmpty(path)) {
			if (LogConfig.LOG_ENABLE) {
				AppLogger.logErrorValues(TAG, "커스텀 갤러리 : 파일 경로 없음...파일을 가져오는중 오류 발생");
			}
			showToast(R.string.common_brarinor_inoperative);
			return;
		}
		
	    if (MimeTypes.isImageFile(path)) {
	    	openImageViewer(isBomb, path, uri, launcher);
	    } else {
	    	uploadFromUri(uri, isBomb);
	    }	    
	
	}


	/**
	 * Requests group 5 with original quality and uses the activity as the context for the Android
	 * T size query. An unresolvable URI ends with the error toast.
	 */
	public final void uploadFromUri(Uri uri, boolean isBomb ){
		
		app.media.FileUtils uriUtils = new app.media.FileUtils();
		String filePath = uriUtils.getPathFromUri(activity, uri, false);

		if(TextUtils.isEmpty(filePath)){
			if (LogConfig.LOG_ENABLE) {
				AppLogger.logErrorValues(TAG, "파일 경로 없음...파일을 가져오는중 오류 발생");
			}
			showToast(R.string.common_brarinor_inoperative);
			return;
		}

		uploadFileSizeCheck(isBomb, filePath, 5, -1, uri, activity);
	}

	/**
	 * The viewer intent comes from FileViewerHelper. The URI travels as the "INA_URI" string extra
	 * only when one is known.
	 */
	public final void openImageViewer(boolean isBomb, String filePath, Uri uri, ActivityResultLauncher<Intent> launcher) {
		Intent intent = FileViewerHelper.getImageViewerActivityIntentFromPath(activity, isBomb, filePath);
		if(uri != null) {
			intent.putExtra("INA_URI", uri.toString());
		}
		launcher.launch(intent);
	}


	/**
	 * 이미지 뷰어를 통해 이미지를 선택시 업로드 요청하기전 파일 사이즈를 체크하여 종료한다.
	 * @param bContext
	 * @param intent
	 * @param isBomb
	 */
	public void onCompleteImageViewer(Context bContext, Intent intent, boolean isBomb) {
		if (LogConfig.LOG_ENABLE) {
			AppLogger.logDebug(TAG, "onCompleteImageViewer() isBomb=", isBomb);
		}
		
		if(intent != null && intent.getData() != null) {
    		uploadFileSizeCheck(isBomb, getUploadFilePath(intent), 5, -1, intent.getData(), bContext);
    	} else {
    		if (LogConfig.LOG_ENABLE) {
				AppLogger.logErrorValues(TAG, "이미지 뷰어 : 파일 경로 없음...파일을 가져오는중 오류 발생");
			}
			showToast(R.string.common_brarinor_inoperative);
    	}
	}
		
	
	/**
	 * 동영상 뷰어를 통해 동영상을 선택시 업로드 요청하기전 파일 사이즈를 체크하여 종료한다.
	 * @param intent
	 * @param isBomb
	 */
	public void onCompleteVideoViewer(Intent intent, boolean isBomb) {
		if (LogConfig.LOG_ENABLE) {
			AppLogger.logDebug(TAG, "onCompleteVideoViewer() isBomb=", isBomb);
		}
    	
		if(intent != null && intent.getData() != null) {
    		// The null last argument selects the UploadFilesInfo overload. So the size comes from
    		// File.length, no Wi-Fi confirmation is shown, and the listener gets a URI rebuilt
    		// from the path.
    		uploadFileSizeCheck(isBomb, getUploadFilePath(intent), 5, -1, null);
    	} else {
    		if (LogConfig.LOG_ENABLE) {
				AppLogger.logErrorValues(TAG, "비디오 뷰어 : 파일 경로 없음...파일을 가져오는중 오류 발생");
			}
			showToast(R.string.common_brarinor_inoperative);
    	}
	}

	
	/**
	 * 파일함으로부터 파일을 선택시 업로드를 개시한다.
	 * @param intent
	 * @param isBomb
	 */
	public void onCompleteFileBox(Intent intent, boolean isBomb) {
		if(intent != null){
		    ArrayList<FileBoxData> result = intent.getParcelableArrayListExtra("SelectedItems");
			
		    if(result == null) {
		    	showToast(R.string.common_error_unknown_file_filebox);
		    	return;
		    }
			if (isBomb && activity != null) {
				boolean isExistFileWithoutImage = false;
				Iterator<FileBoxData> iterator = result.iterator();
				while (iterator.hasNext()) {
					FileBoxData fileBoxData = iterator.next();
					String mimeType = fileBoxData.mimeType;
					if( mimeType != null ) {
						if( mimeType.startsWith("image") == false ) {
							isExistFileWithoutImage = true;
							break;
						}
					}
				}

				if( isExistFileWithoutImage ) {
					//파일함에서 일반파일을 선택하면 팝업창을 통해서 전송여부를 확인한다.
					DialogClickListener clickListener = new DialogClickListener(this, result, 3);
					DialogDismissListener dismissListener = new DialogDismissListener(9);

			    	DialogUtils.show(activity, R.string.confirm, R.string.common_immediate_delete_description,
			                R.string.common_send, clickListener, R.string.common_cancel, dismissListener);
				} else {
					sendForwardFiles(result);
				}
			} else {
				sendForwardFiles(result);
			}
		}
	}
	
	
	/**
	 * 파일함으로부터 전달된 파일들을 전송한다.
	 * @param result
	 */
	public final void sendForwardFiles(ArrayList<FileBoxData> result) {
		MsgFileData fileData;
		FileBoxData boxData;
		int length = result.size();
		for(int i=0;i<length;i++){
			boxData = result.get(i);
			if ( listener != null) {
				fileData = new MsgFileData(boxData);
				listener.onSendForwardFileMsg(fileData);
			}
		}
	}
	
	
	
	/**
	 * 파일함을 선택 모드로 연다.
	 * @param isBomb
	 */
	public void gotoFileBrowser(boolean isBomb, ActivityResultLauncher<Intent> launcher) {
		Intent intent = new Intent(activity, NewFileBoxActivity.class);
		intent.putExtra("FILE_BOX_MODE", 2);
		intent.putExtra("isBomb", isBomb);
		launcher.launch(intent);
	}

	
	/**
	 * 투표함 생성을 위해 일회성 토큰을 요청한다.
	 * @param title
	 * @param isMultiVote
	 * @param isAnonymousVote
	 */
	public void gotoCreateVoteBox(String title, boolean isMultiVote, boolean isAnonymousVote) {
		this.voteTitle 		= title;
		this.voteMultiple 	= isMultiVote;
		this.voteAnonymous 	= isAnonymousVote;
		
		MsgRequestSender.getInstance().requestWB_GET_ONETIME_TOKEN(activity, "G239", "", "");
	}
	
	/**
	 * onCompleteFingerPaint reads the drawing back from the "FingerPaintPath" and
	 * "FingerPaintName" extras of the result.
	 */
	public void gotoHandWriting(boolean isBomb, ActivityResultLauncher<Intent>  launcher) {
    	Intent intent = new Intent(activity, NoteFingerPaintActivity.class);
	   	intent.putExtra("isBomb", isBomb);
	   	launcher.launch(intent);
	}
	
	/**
	 * The result of resolveActivity is not used. Any exception while building or launching the
	 * picker is logged and shown as a contact loading toast.
	 */
	public void gotoContact( ActivityResultLauncher<Intent>  launcher ) {
		try{
			Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
			if(AndroidUtil.hasAndroidR()) {
				intent.resolveActivity(activity.getPackageManager());
			}
			launcher.launch(intent);
		} catch(Exception e) {
			if(LogConfig.LOG_ENABLE) {
				AppLogger.logErrorValues(TAG, "연락처 : 연락처 가져오는중 오류 발생  ", e.toString());
			}
			showToast(R.string.chat2_contact_loading_fail);
		} 
	}
	
	
	/**
	 * 파일을 업로드 요청한다.
	 */
	public void requestUploadFile(boolean isBomb, int fileGroup, int imageQuality, boolean isBundleImage, String [] arrSelectedPath) {
		
		/*---------------------------------------------------
		 * 정상적이지 않은 파일의 경우처리.
		 ----------------------------------------------------*/
		// 갤러리에서 선택가능하지만 실제 존재 하지 않는 파일도 있기 때문에 방어로직 추가
		ArrayList<String> tempPathList = new ArrayList<String>();
		File selectedFile = null;
		for (int i = 0, length = arrSelectedPath.length; i < length; i++) {
			selectedFile = new File(arrSelectedPath[i]);
			if(selectedFile.exists()){
				tempPathList.add(arrSelectedPath[i]);
			}
		}
		
		// 존재하지 않는 파일이 있을 경우 토스트를 띄우고 나머지 파일만 전송한다.
		if(arrSelectedPath.length != tempPathList.size()){
			// From here on the array holds only the surviving paths, so the length used for
			// classification matches the files that exist.
			arrSelectedPath = tempPathList.toArray(new String[0]);
			if(tempPathList.size() == 0){
				showToast(R.string.common_error_unknown_file);
				return;
			}
			showToast(R.string.upload_contain_nonexistent_file);
			if(tempPathList.size() == 1){
		        isBundleImage = false;
			}
		}
		
		
		/*---------------------------------------------------
		 * 이미지 파일인지 아닌지 분류 시작.
		 ----------------------------------------------------*/

		ArrayList<String> arrImageFiles = new ArrayList<String>();
		ArrayList<String> arrFiles = new ArrayList<String>();
		String path = "";

		String ext = "";
		boolean isImage = false;
		
		ContentResolver cr = activity.getContentResolver();
		String mime = null;
		
		int length = arrSelectedPath.length;
    	for (int i = 0; i < length; i++) {
	        path = arrSelectedPath[i];
	        try {
	        	isImage = false;
	            File file = new File(path);
	        	// The MIME type comes from the content resolver for a URI built from the file,
	        	// using MediaUriUtils on Android T and FileUtils.getUriFromFile before it.
	        	mime = cr.getType(AndroidUtil.hasAndroidT() ? MediaUriUtils.Companion.getFileUri(activity, "", file)
	        			: app.media.FileUtils.getUriFromFile(activity, file));
	        	if (mime != null) {
	            	if(mime.equals("image/bmp") || mime.equals("image/x-ms-bmp") || mime.equals("image/gif") || mime.equals("image/jpeg") || mime.equals("image/jpg") || mime.equals("image/webp") || mime.equals("image/png") || mime.equals("image/heic") ) {
	            		isImage = true;
	            	} else{
	            		isImage = false;
	            	}
	            } else {
            	
	            	// Extension fallback: "IMG_1.JPG" gives "jpg" and counts as an image. A path
	            	// with no dot gives lastIndexOf -1, so the whole path becomes the "extension"
	            	// and the file is treated as non-image.
	            	ext = path.substring(path.lastIndexOf(".") + 1);
	            	ext = ext.toLowerCase();
	            
	            	if ( ext.equals("bmp") || ext.equals("x-ms-bmp") || ext.equals("gif") || ext.equals("jpg") || ext.equals("jpeg") || ext.equals("webp")|| ext.equals("png") || ext.equals("heic")) {
		            	isImage = true;
		            }
	            
	            }
		           
	            if(isImage == true) {

	            	arrImageFiles.add(path);
	            } else {
	            	arrFiles.add(path);
	            }
	            mime = null;
	        } catch (Exception e){
	        	if (LogConfig.LOG_ENABLE) {
					AppLogger.logErrorValues(TAG, "requestUploadFile can't get mimeType");
				}
	        	// If building the URI or the MIME lookup throws, the same extension test decides,
	        	// so every path still lands in one of the two lists.
	        	ext = path.substring(path.lastIndexOf(".") + 1);
	        	ext = ext.toLowerCase();
	        	
	            if ( ext.equals("bmp") || ext.equals("x-ms-bmp") || ext.equals("gif") || ext.equals("jpg") || ext.equals("jpeg") || ext.equals("webp") || ext.equals("png") || ext.equals("heic")) {
	            	arrImageFiles.add(path);
	            } else {
	            	arrFiles.add(path);
	            }
	        }
    	}
    	
		/*---------------------------------------------------
		 * 이미지 파일인지 아닌지 분류 끝.
		 ----------------------------------------------------*/

    	// 이미지 묶음 처리의 경우 before 정보를 같이 전달해야한다.
    	
    	//전송요청하는 하나의 이미지묶음에 현재시간으로 고유의 값을 부여해서 재전송시 그 묶음의 이미지들만 묶어서 재전송 하도록 한다.
    	long bundleID = System.currentTimeMillis();
    	
    	//이미지 묶음 전송일때 기존 이미지들의 정보를 저장한다.
    	UploadFilesInfo uploadInfo = null;
		// Bundle info is built only for group 2 with bundling on, more than one image and isBomb
		// false; in every other case it stays null. The bundleID above is shared by every image in
		// this one call.
		if (fileGroup == 2 && isBundleImage == true ) {
    		if(arrImageFiles.size() > 1 && isBomb == false){
    			uploadInfo = new UploadFilesInfo(bundleID, arrImageFiles, arrImageFiles, 0L);
    		}
        }
    	
    	/*---------------------------------------------------
		 * 이미지 파일들 업로드 요청.
		 ----------------------------------------------------*/
    	for (int i = 0; i < arrImageFiles.size() ; i++) {
    		// Images are requested first, each with the shared bundle info. Non-image files follow
    		// with null info, so they never join a bundle.
    		uploadFileSizeCheck(isBomb, arrImageFiles.get(i), fileGroup, imageQuality, uploadInfo);
    	}
    	
    	/*---------------------------------------------------
		 * 일반 파일들 업로드 요청.
		 ----------------------------------------------------*/
    	for(String filePath : arrFiles){
    		uploadFileSizeCheck(isBomb, filePath, fileGroup, imageQuality, null);
    	}
	}

	/**
	 * 파일전송이 가능한지 체크한다.
	 * @param zFilePath	(파일 경로)
	 * @param fileGroup	(파일의 유형)
	 */
	public boolean uploadFileSizeCheck(boolean isBomb, String zFilePath, int fileGroup, int imageQuality, UploadFilesInfo uploadInfo) {
		if (TextUtils.isEmpty(zFilePath)) {
			if (LogConfig.LOG_ENABLE) {
				AppLogger.logErrorValues(TAG, "파일 경로 없음...전송할 파일이 없습니다.");
			}
			showToast(R.string.common_immediate_no_select_file);
    		return false;
    	}
		return uploadFileWithSizeCheck(zFilePath, fileGroup, 0L, isBomb, null, imageQuality, uploadInfo);
	}
	
	/**
	 * 파일전송이 가능한지 체크한다.
	 * @param zFilePath	(파일 경로)
	 * @param fileGroup	(파일의 유형)
	 */
	public boolean uploadFileWithSizeCheck(String zFilePath, int fileGroup, long localid, boolean isBomb, String fileName, int imageQuality, UploadFilesInfo uploadInfo) {
		if (LogConfig.LOG_ENABLE) {
    		AppLogger.logDebug(TAG, "uploadFileSizeCheck() isBomb=", isBomb, ", filePath=", zFilePath, ", quality=", imageQuality);
		}

		boolean  orgImageSend = false;
		Uri fileUri = null;
		if(imageQuality == -1) {
    		orgImageSend = true;
    	}
		File realFile = new File(zFilePath);
		long filesize = realFile.length();
		
		fileUri = app.media.FileUtils.getUriFromPathOrFile(activity, zFilePath);
		
		if ( (orgImageSend == true) && (filesize > FileUtils.getFileSendMaxSize()) ) {
				if (activity != null) {
					String msg = activity.getString(R.string.fail_uploadfile_2048mb);
					DialogUtils.show(activity, activity.getString(R.string.common_filesize_exceed) , msg);
				}
			return false;	
		}
		// For "/x/clip.MP4", ext is "mp4".
		String ext = zFilePath.substring(zFilePath.lastIndexOf(".") + 1, zFilePath.length());
    	ext = ext.toLowerCase();
    	
    	// 파일 그룹이 지정되지 않은 경우 확장자로 결정한다.
        if (fileGroup == 5) {
        	// Group 5 means not yet decided; the extension picks the real group, so the listener
        	// never receives 5 from this method.
        	fileGroup = FileUtils.getFileGroupFromExtension(ext);
        }
        
       // 애니메이션 이미지는 quality 2로 전송한다.
       if(MimeTypes.isAnimatedImageExtension(ext) == true){
        	// This override runs after the size check, so an animated image sent at quality -1 was
        	// still held to the size limit.
        	imageQuality = 2;
        }
       
    	if ( listener != null) {
			listener.onRequestUploadFile(zFilePath, fileUri, fileGroup, 1, localid, isBomb, fileName, imageQuality, uploadInfo);
    	}
        return true;
	}
	
	
	/**
	 * 갤러리/카메라/파일탐색으로 부터 파일을 업로드 요청하기전에 사이즈를 체크하는 하는 함수
	 * @param zFilePath
	 * @param fileGroup
	 * @return
	 */
	public boolean uploadFileSizeCheck(boolean isBomb, String zFilePath, int fileGroup,  int imageQuality, Uri uri, Context context ) {
		if (TextUtils.isEmpty(zFilePath)) {
			if (LogConfig.LOG_ENABLE) {
				AppLogger.logErrorValues(TAG, "파일 경로 없음...전송할 파일이 없습니다.");
			}
			showToast(R.string.common_immediate_no_select_file);
    		return false;
    	}
		return uploadFileWithSizeCheck(zFilePath, fileGroup, 0L, isBomb, null, imageQuality, uri, context);
	}

	/**
	 * On Android T the size comes from the content query on uri; earlier versions read the file
	 * length. After the size limit, the group is set from the extension and animated images are
	 * forced to quality 2. An original-quality file larger than the check size, on a connected
	 * network that is not Wi-Fi, gets a confirmation dialog instead of an immediate request.
	 * Returns true in that case too, as the upload is only waiting for the user.
	 */
	public boolean uploadFileWithSizeCheck(String zFilePath, int fileGroup, long localid, boolean isBomb, String fileName, int imageQuality, Uri uri, Context context ) {
		
		if (LogConfig.LOG_ENABLE) {
    		AppLogger.logDebug(TAG, "uploadFileSizeCheck() isBomb=", isBomb, ", filePath=", zFilePath, ", quality=", imageQuality);
    		AppLogger.logDebug(TAG, "uploadFileSizeCheck() uri=", uri);
		}

		boolean  orgImageSend = false;
		long uriFileSize = 0; // URI로 조회한 파일 사이즈
		if(imageQuality == -1) {
    		orgImageSend = true;
    	}

		if(AndroidUtil.hasAndroidT()) {
			Cursor cursor = null;
			try {
				// The six-argument query overload takes a CancellationSignal as its last
				// parameter; null means the query cannot be cancelled.
				cursor = context.getContentResolver().query(uri, null, null, null, null, null);
				if (cursor != null && cursor.moveToFirst()) 
				{
					int index = cursor.getColumnIndex(OpenableColumns.SIZE);
					if(!cursor.isNull(index)){
						// SIZE is read as a string and parsed. A parse failure lands in the catch
						// and leaves the size at 0.
						uriFileSize = Long.parseLong(cursor.getString(index));
					}
				}
			} catch (Exception e) {
				// 사이즈를 조회하지 못하면 0으로 둔다.
			} finally {
				if (null != cursor) {
					try {
						cursor.close();
					} catch (Exception e) {}
				}
			}
		} else {
			// Before Android T the size comes from File.length() on the resolved file path instead
			// of a content query; any failure that leaves uriFileSize at 0 lets the file past both
			// size checks below.
			uriFileSize = new File(zFilePath).length();
		} 
	
		if ( (orgImageSend == true) && (uriFileSize > FileUtils.getFileSendMaxSize()) ) {
			if (activity != null) {
				String msg = activity.getString(R.string.fail_uploadfile_2048mb);
				DialogUtils.show(activity, activity.getString(R.string.common_filesize_exceed) , msg);
			}
			return false;	
		}
		
		String ext = zFilePath.substring(zFilePath.lastIndexOf(".") + 1);
    	ext = ext.toLowerCase();
    	
		// 파일 그룹이 지정되지 않은 경우 확장자로 결정한다.
        if (fileGroup == 5) {
        	fileGroup = FileUtils.getFileGroupFromExtension(ext);
        }
        
       // 애니메이션 이미지는 quality 2로 전송한다.
       if(MimeTypes.isAnimatedImageExtension(ext) == true){
        	imageQuality = 2;
        }
       
       // Wi-Fi가 아닌 네트워크에서 일정 용량 이상이면 전송 여부를 확인한다.
       if (orgImageSend == true && (uriFileSize > FileUtils.getFileSendCheckSize() && !AndroidUtil.isWifiConnected(activity) && AndroidUtil.isNetworkConnected(activity))) {
	    	if ( activity != null ) {
		        UploadConfirmListener upload001 = new UploadConfirmListener(this, zFilePath, uri, fileGroup, localid, isBomb, fileName, imageQuality);
		       	UploadCancelListener uploadCancel001 = new UploadCancelListener(this, localid);
		       	DialogUtils.show(activity, R.string.confirm, R.string.common_file_send_ing,
		                R.string.common_ok, upload001, R.string.common_cancel, uploadCancel001);
		    }
       } else {
       	if ( listener != null) {
				// The measured size is passed as a Long so the listener need not query it again;
				// it may be 0 when the lookup failed.
				listener.onRequestUploadFile(zFilePath, uri, fileGroup, 1, localid, isBomb, fileName, imageQuality, Long.valueOf(uriFileSize));
       	}
       }
        return true;
	}

	
	/**
	 * Exceptions here are logged without the LOG_ENABLE check that the rest of the class uses.
	 */
	public final void showToast(int resId) {
		try {
			if (toast == null) {
				toast = Toast.makeText(activity, resId, Toast.LENGTH_SHORT);
			} else {
				toast.setText(resId);
			}
			
			toast.show();
		} catch(Exception e) {
			AppLogger.logException(e);
		}
		
	}

	
	/**
	 * Splits the paths by File.length against the maximum. For example, sizes [10, max+1, 5] show
	 * the "some files exceed" dialog once and pass the two small paths on. The callback runs even
	 * when nothing remains, and it runs right after the dialog is shown, so valid files do not
	 * wait for the dialog to close.
	 */
	public void checkFileSize( String[] filePathes, UploadResultCallback listenr ) {
		boolean isExceedFileSize = false;
		ArrayList<String> fileList = new ArrayList<String>();
		long fileSize = 0;
		File file = null;
		for(String path : filePathes) {
			file = new File(path);
			fileSize = file.length();
			if(FileUtils.getFileSendMaxSize() < fileSize) {
				isExceedFileSize = true;
				continue;
			}
			fileList.add(path);
		}
		
		if(isExceedFileSize) {
			DialogDismissListener dismissListener = new DialogDismissListener(8);
	    	DialogUtils.show(activity, R.string.common_filesize_exceed, R.string.fail_uploadfile_exceed_some, false , dismissListener);
		}
		// Preserves the input order of the files that were kept.
		String[] rPath = fileList.toArray(new String[0]);
		((UploadRequestListener) listenr).onResult(rPath);
	}
}
