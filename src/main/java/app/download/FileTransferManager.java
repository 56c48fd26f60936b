/*
 * Uploads files as multipart posts and downloads them through HTTP tasks. Each task reports to a
 * Handler through result codes (1 failure, 2 success, 4 cancel, 5 progress), and the handler
 * passes them on to the upload or download listener. Only one task is held in currentTask at a
 * time: starting a transfer replaces it, and cancelFileTranslator cancels it and drops both
 * handlers. Progress goes to one shared ProgressBar and to a notification, and multi-file totals
 * build up in two static maps. When a download is flagged encrypted and has a room secret,
 * DecryptTask decrypts it in the background, then moves the file or copies it to the media store,
 * and reports through decryptListener.
 */
package app.download;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;

import app.async.CoroutineAsyncTask;
import app.async.StringUtil;
import app.bridge.BrariNorUtil;
import app.config.ApiConfig;
import app.crypto.CryptoManager;
import app.crypto2.MessageCipher;
import app.dialog2.DialogUtils;
import app.fileviewer2.FileViewerHelper;
import app.log.AppLogger;
import app.log.LogConfig;
import app.media.FileUtils;
import app.message.MimeTypes;
import app.net.PacketUtil;
import app.notification.MsgNotiManager;
import app.prefs.LoginUtils;
import app.storage.HttpDownloadTask;
import app.storage.HttpMultipartPost;
import app.storage.HttpTask;
import app.storage.BrariNorPaths;
import app.util3.MediaStoreHelper;
import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.lib.net.http.FileUploadResultData;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

/**
 * Runs one upload or download at a time through currentTask. Progress and results come back on the
 * handlers below, which are created once and reused until cancelFileTranslator clears them; the
 * upload handler is also rebuilt when the upload index or file changes.
 */
public class FileTransferManager
{
	public static final String LOG_TAG = "파일업로드." + FileTransferManager.class.getSimpleName();

	public final Context context;

	/**
	 * Result codes handed to the listeners; DECODING is sent only from DecryptTask.onPreExecute,
	 * when decryption starts.
	 */
	public static final int FILE_TRANSLATOR_TYPE_SUCCESS = 1;
	public static final int FILE_TRANSLATOR_TYPE_FAILED = 2;
	public static final int FILE_TRANSLATOR_TYPE_CANCEL = 3;
	public static final int FILE_TRANSLATOR_TYPE_DECODING = 4;

	/**
	 * Both listeners are set to null by their handler's cancel case, so after a cancel they must
	 * be set again before later results are delivered.
	 */
	public FileUploadListener uploadListener = null;
	public FileDownloadListener downloadListener = null;

	/**
	 * The single active transfer; both handlers read its byte counters to compute progress, so
	 * replacing it changes what later progress messages show.
	 */
	public HttpTask currentTask = null;
	public UploadHandler uploadHandler = null;
	public DownloadHandler downloadHandler = null;

	/**
	 * Set by DownloadHandler.onDownloadSuccess just before a DecryptTask runs; that task delivers
	 * progress and completion only while this is non-null.
	 */
	public DecryptTaskListener decryptListener = null;

	/**
	 * Static maps shared by every manager instance. The first keys an upload's dbSeq to bytes
	 * accumulated across files of a multi-upload; the second keys a multi-download index to that
	 * file's latest byte count, and the entries are summed for the total.
	 */
	public static HashMap<String, Integer> hashMapTotalProgress = new HashMap<String, Integer>();
	public static HashMap<Integer, Integer> hashMapTotalDownloadProgress = new HashMap<Integer, Integer>();

    /**
     * Shared by upload and download; whichever call sets it last owns the bar that handlers
     * update.
     */
    public ProgressBar progressBar = null;

	/**
	 * 파일업로드,다운로드 처리를 위해 파일전송매니저 생성...
	 */
	public FileTransferManager(Context context)
	{
		this.context = context;
	}

	/**
	 * 진행중인 파일 업로드/ 다운로드를 취소한다.
	 */
	public void cancelFileTranslator()
	{
		// Handlers are dropped so the next transfer builds new ones with its own dbSeq, index and
		// path instead of reusing these.
		if (uploadHandler != null)
			uploadHandler = null;

		if (downloadHandler != null)
			downloadHandler = null;

		if (currentTask != null)
			currentTask.cancel();

		// Cleared after cancelling so getCurrentUploadSize and getCurrentDownloadSize return 0
		// until a new transfer starts.
		currentTask = null;
	}

	/**
	 * 프로그레스바를 지정하고 화면에 보이게 한다.
	 */
	public void notifyProgressBar(ProgressBar progressBar) {
		this.progressBar = progressBar;

		// The argument is dereferenced at once, so it must not be null.
		this.progressBar.setVisibility(View.VISIBLE);
	}

	/**
	 * 파일을 업로드 한다.
	 * @param filePath 파일 업로드 url
	 * @param type 파일타입 2:손글씨, 3:보이스, 그 외:일반 파일
	 * @param file 업로드 파일객체
	 * @param convid 대화방 id
	 * @param myroom_yn 나와의 대화방 여부
	 * @param DbRowId 업로드 파일에 대한 채팅 Row ID (파일업로드 취소시 실패시 사용)
	 * @param progressBar 파일업로드 진행정도 사용 프로그레스바 (업로드와 다운로드에서 공용으로 사용)
	 * @param token 업로드 토큰 (null 이면 보내지 않음)
	 * @param mimeType 업로드 파일의 mimeType
	 * @param fileName 서버에 파일 업로드시 사용될 파일명
	 * @param encryptedYn 암호화 여부
	 * @param setViewSize 이미지 파일 업로드시 사이즈 정보를 같이 전달할지 여부
	 * @param vWidth 파일 업로드할 이미지 파일의 가로길이
	 * @param vHeight 파일 업로드할 이미지파일의 세로길이
	 * @param multiUploadIndex 멀티업로드중 현재 업로드중인 파일 index (-1 이면 단일 업로드)
	 */
	public void uploadFile(String filePath, int type, File file, String convid, boolean myroom_yn, String DbRowId, ProgressBar progressBar, String token, String mimeType, String fileName, boolean encryptedYn, boolean setViewSize, int vWidth, int vHeight, int multiUploadIndex) {
		if (LogConfig.LOG_ENABLE) {
			AppLogger.logDebug(LOG_TAG, "uploadFile() dbSeq=", DbRowId);
		}

		String url;

		// Despite its name, filePath is the upload URL; null falls back to the /action/Up.do
		// endpoint on ApiConfig.WEB_ADDRESS_TEST.
		if (filePath == null) {
			url = ApiConfig.WEB_ADDRESS_TEST + "/action/Up.do";
		}
		else
		{
			url = filePath;
		}

		final int TYPE_FINGER_DRAW = 2;
		final int TYPE_VOICE = 3;

		Hashtable<String, Object> param = new Hashtable<String, Object>();

		if (token != null) {
			param.put("token", token);
		}
		param.put("t", LoginUtils.getLoginTicket(context));
		param.put("lang_os", ApiConfig.getUCLangOS(this.context));
		param.put("sender", LoginUtils.getLoginCMN(this.context));
		param.put("receiver", convid);
		param.put("myroom_yn", myroom_yn?"Y":"N");
		// The File object itself goes into the form under "f", next to the plain string fields.
		param.put("f", file);

		if (mimeType != null) {
			param.put("mimeType", mimeType);
		}

		if (fileName != null) {
			param.put("filename", fileName);
		}

		param.put("attach_type", "wbml");

		// Any exception from the path check is logged, and the image is treated as a regular
		// "mobile" upload; reg_path is chosen from the path, while filetype below comes from the
		// type argument.
		boolean isFignerPaintImage = false;
		try {
			String filePathPath = file.getPath();
			if (BrariNorPaths.isFingerPaintImage(filePathPath)) isFignerPaintImage = true;
		} catch (Exception e) {
			if (LogConfig.LOG_ENABLE) AppLogger.logException(e);
		}
		param.put("reg_path", isFignerPaintImage ?  "hand" : "mobile");

		param.put("netinfo", BrariNorUtil.getBrariNorNetworkName(context));

		// For example, type 2 sends "hand", 3 sends "voice", and any other value such as 0 or 5
		// sends "normal".
		String filetype = "normal";
		if (type == TYPE_FINGER_DRAW) filetype = "hand";
		else if (type == TYPE_VOICE) filetype = "voice";
		param.put("filetype", filetype);

		param.put("encrypted_yn", encryptedYn?"Y":"N");

		//파일 업로드할 이미지 뷰 크기정보 전달..
		if (setViewSize && vWidth > 0 && vHeight > 0) {
			try {
				param.put("img_width", String.valueOf(vWidth));
				param.put("img_height", String.valueOf(vHeight));
			} catch (Exception e) {
				if (LogConfig.LOG_ENABLE) AppLogger.logException(e);
			}
		}

		// The chat row id is sent twice, as a form field and as a request header, under the same
		// key.
		final String Key_DbSeq = "DBSEQ";
		param.put (Key_DbSeq, DbRowId);

		// The byte length is cast to int, so only files under 2^31 bytes give a correct bar
		// maximum and task size.
		int size = (int) file.length();

		//파일업로드 DBSEQ 값을 헤더에 보냄...
		Hashtable<String, Object> headers  = new Hashtable<String, Object>();

		headers.put(Key_DbSeq, DbRowId);

		//파일업로드 진행정도 프로그래스바 설정처리..
		if (progressBar != null)
		{
            progressBar.setVisibility(View.VISIBLE);
            // The bar maximum is the file's byte count, so the secondary progress set by
            // UploadHandler is measured in bytes.
            progressBar.setMax(size);

			this.progressBar = progressBar;

            progressBar.setVisibility(View.VISIBLE);
		}

		//파일업로드 결과 핸들러는 같은 파일이면 재사용..
		if (uploadHandler == null || uploadHandler.multiUploadIndex != multiUploadIndex || !file.getPath().equals(uploadHandler.filePath)) {
			uploadHandler = new UploadHandler(DbRowId, multiUploadIndex, file.getPath());
		}

		HttpMultipartPost task = new HttpMultipartPost(context, uploadHandler);
		currentTask = task;
		task.execute(url, param, headers, size);
	}

    public class UploadHandler extends Handler {

		public final String dbSeq;
		public final int multiUploadIndex;
		/**
		 * The task's cumulative upload count seen at the previous progress message; it turns that
		 * running total into a per-message delta for multi-upload.
		 */
		public int lastUploadSize = 0;
		public final String filePath;
		
		public UploadHandler(String dbSeq, int multiUploadIndex, String filePath) {
			this.dbSeq = dbSeq;
			this.multiUploadIndex = multiUploadIndex;
			this.filePath = filePath;
		}
		
    	@Override
        public void handleMessage(Message message) {
    		try {

				String result = null;
				// The task may send a String or a String[], and only the first array element is
				// used; any other payload leaves result null.
				if (message.obj instanceof String) result = (String)message.obj;
				else if (message.obj instanceof String[]) result = ((String[]) message.obj)[0];

    			switch (message.what) {

    				case 1: // 업로드 실패
    					if(LogConfig.LOG_ENABLE)
    					{
    						AppLogger.logInfo(LOG_TAG, "-------------file Upload DID_ERROR response :: "+result);
    					}

    					if(result != null)
    					{
							// A failure body of exactly two CRLF-separated parts carries the DB
							// column seq in its second part. Any other shape sends FAILED with
							// null data, and a null result sends nothing.
							String[] arResult = result.split("\r\n");

							FileUploadResultData uploadResultData = null;
							if(arResult.length == 2)
							{
									uploadResultData = new FileUploadResultData();
									uploadResultData.setDbColumnSeq(arResult[1]);
							}

							if (uploadListener != null) {
		    					uploadListener.onFileUploadResult(FILE_TRANSLATOR_TYPE_FAILED, uploadResultData);
							}
    					}
    					break;

    				case 2: // 업로드 성공
    					if(LogConfig.LOG_ENABLE)
    					{
    						AppLogger.logInfo(LOG_TAG, "-------------file Upload DID_SUCCEED response :: "+result);
    					}
    						String decoding = "";
							// In a success body, the second CRLF-separated part is decoded with
							// PacketUtil into the result data. Only when there are exactly three
							// parts is the third one stored as the DB column seq.
							String[] arResult = result.split("\r\n");

							if (arResult.length > 1)
							{
								decoding = PacketUtil.packetDecoding(arResult[1]);
							}

							if(LogConfig.LOG_ENABLE)
							{
								AppLogger.logDebug(LOG_TAG, "-------------file Upload DID_SUCCEED response decoding = " , decoding);
							}

							FileUploadResultData resultData = new FileUploadResultData(decoding, "UPLOAD FILE 결과");

							if(arResult.length == 3)
							{
								resultData.setDbColumnSeq(arResult[2]);
							}

							resultData.setMultiUploadIndex(multiUploadIndex);
							resultData.setFilePath(filePath);

			                // Resets the task's byte counter and the last seen size once a file has finished.
			                if (currentTask != null) {
		                			currentTask.setCurrentUploadSize(0);
			                }
			                lastUploadSize = 0;

							if (uploadListener != null) {
		    					uploadListener.onFileUploadResult(FILE_TRANSLATOR_TYPE_SUCCESS, resultData);
							}

    					break;

    				case 4: // 업로드 취소

    					if(LogConfig.LOG_ENABLE)
    					{
    						AppLogger.logInfo(LOG_TAG, "-------------file Upload DID_CANCEL response :: "+result);
    					}

    					FileUploadResultData cancelData = new FileUploadResultData();
    					// The cancel message carries no row id, so the handler's own dbSeq
    					// identifies the upload; the listener is cleared afterwards.
    					cancelData.setDbColumnSeq(dbSeq);

    					if (uploadListener != null) {
    						uploadListener.onFileUploadResult(FILE_TRANSLATOR_TYPE_CANCEL, cancelData);
    						uploadListener = null;
    					}
    					break;

                    case 5: // 업로드 진행
                        if (message.obj instanceof Integer)
                        {
							// 멀티업로드...
							if (progressBar != null && currentTask != null)
							{
								// An index of -1 marks a single upload, which shows the task's
								// running total directly; any other index adds deltas into the
								// per-dbSeq total.
								boolean isMultiUpload = (multiUploadIndex == -1) ? false : true;

								if (isMultiUpload)
								{
									//전체 업로드 누적 업로드중 이전 업로드 양을 빼준다......
									int currentUploadSize = currentTask.getCurrentUploadSize() - lastUploadSize;
									lastUploadSize = currentTask.getCurrentUploadSize();

									if (hashMapTotalProgress.get(dbSeq)==null)
									{
										hashMapTotalProgress.put(dbSeq, 0);
									}

									int nCurrentProgress = hashMapTotalProgress.get(dbSeq) + currentUploadSize;

									// With a bar maximum of 100 the method returns before storing
									// the total, updating the bar or showing the notification,
									// although lastUploadSize has already moved forward.
									if (progressBar.getMax()== 100)
									{
										return;
									}
									hashMapTotalProgress.put(dbSeq, nCurrentProgress);

									progressBar.setSecondaryProgress(nCurrentProgress);
								}
								else
								{
									progressBar.setSecondaryProgress(currentTask.getCurrentUploadSize());
								}

                                progressBar.invalidate();
							}

                            Integer progress = (Integer) message.obj;
                            // dbSeq is parsed as an int for the notification id; a non-numeric
                            // value throws, and the outer catch logs it.
                            MsgNotiManager.getInstance(context).showNotiFileProgress(context,  Integer.valueOf(dbSeq), progress);
                        }
                        break;
    			}
    		} catch (Exception e) {
    			if (LogConfig.LOG_ENABLE) AppLogger.logException(e);
    		}
        }
    }
    
	/**
	 * 파일 다운로드를 위해 url 파라미터를 만들어서 리턴한다.
	 * @param isUC 유씨연동 여부
	 */
	public String getDownloadFileURL(Context context, boolean isUC, String key)
	{
		// Parameters are built only when isUC is true; otherwise an empty string is returned.
		StringBuilder builderParam = new StringBuilder();

		if (isUC)
		{
			// A blank key switches attach_type to "note" and leaves out the "?key=" prefix, so the
			// string then begins with "&". For example, key "abc" gives
			// "?key=abc&lang_os=…&conv=N&attach_type=wbml&reg_path=mobile&netinfo=…&t=…".
			boolean isNotAttachedIcon = StringUtil.isNullOrBlank(key);
			//값이 없으면 note 로 보낸다
			String attachDiv = isNotAttachedIcon ? "note" : "wbml";

			builderParam.append(isNotAttachedIcon ? "" : "?key=" + key);
			builderParam.append("&");
			builderParam.append("lang_os=").append(ApiConfig.getUCLangOS(context));
			builderParam.append("&");
			builderParam.append("conv=").append("N");
			builderParam.append("&");
			builderParam.append("attach_type=").append(attachDiv);
			builderParam.append("&");
			builderParam.append("reg_path=").append("mobile");
			builderParam.append("&");
			// netinfo reads the manager's own context, while lang_os and t use the context
			// argument.
			builderParam.append("netinfo=").append(BrariNorUtil.getBrariNorNetworkName(this.context));
			builderParam.append("&");
			builderParam.append("t=").append(LoginUtils.getLoginTicket(context));
		}

		return builderParam.toString();
	}

	/**
	 * Reads the active task's counter, or 0 when no task is running.
	 */
	public int getCurrentUploadSize() {
		if (currentTask != null) {
			return currentTask.getCurrentUploadSize();
		} else {
			return 0;
		}
	}

	public int getCurrentDownloadSize() {
		if (currentTask != null) {
			return currentTask.getDownloadSize();
		} else {
			return 0;
		}
	}
	
	public void setOnFileUploadListener(FileUploadListener listener)
	{
		uploadListener = listener;
	}
	
	public void setOnFileDownloadListener(FileDownloadListener listener)
	{
		downloadListener = listener;
	}

	/**
	 * 단일 파일을 다운로드 한다.
	 * @param URL 다운로드 url
	 * @param fileName 다운로드된 파일이 저장될 파일명
	 * @param directory 다운로드할 디렉토리
	 * @param fileSize 다운로드 파일크기
	 * @param duration 파일이 voice 파일일 경우 음악의 재생 시간
	 * @param mimeType 다운로드 파일의 mimetype
	 * @param uriGalleryAdd 다운로드후 갤러리에 등록할지 여부판단 정보
	 */
	public void downloadOriginalFile(ProgressBar progressBar, String URL, String fileName, String directory, long fileSize, int duration, String mimeType, boolean uriGalleryAdd, long msgdbseq, boolean encryptedYn, byte[] secretKey, boolean isMultiDownload, int multiDownloadIndex)
	{
		// Scanning is the inverse of uriGalleryAdd, and uriGalleryAdd is also passed into the
		// handler as its isCache flag.
		boolean isScanning = !uriGalleryAdd;
		
		// A handler is built only when none exists. Later calls reuse it with the url, dbSeq,
		// secret and index of the first call until cancelFileTranslator clears it.
		if (downloadHandler == null)
		{
			downloadHandler = new DownloadHandler(context, isScanning, URL, uriGalleryAdd, msgdbseq, encryptedYn, secretKey, isMultiDownload, multiDownloadIndex);
		}

		String decodeUrl = URL;
		try
		{
			// If trimming throws, for example on a null URL, the exception is logged and the
			// untrimmed value is used.
			decodeUrl = URL.trim();
		}catch(Exception e)
		{
			if(LogConfig.LOG_ENABLE) AppLogger.logException(e);
		}

		this.progressBar = progressBar;

		if (this.progressBar != null) {
			this.progressBar.setVisibility(View.VISIBLE);
		}

		// Any earlier task here is only unreferenced, not cancelled; cancelFileTranslator is the
		// path that calls cancel().
		if (currentTask != null) {
			currentTask = null;
		}
		
		HttpDownloadTask task = new HttpDownloadTask(context, downloadHandler);
		currentTask = task;
		
		task.execute(decodeUrl, fileName, directory, fileSize, duration, mimeType, uriGalleryAdd);
		
	}

	/**
	 * 다운로드 UI 처리, 갤러리 등록, 복호화후 파일명 처리 후 결과
	 */
	public class DownloadHandler extends Handler
	{
		/** The manager this handler reports to (its listeners read it). */
		public final FileTransferManager manager = FileTransferManager.this;
		public final Context context;
		/**
		 * isScanning triggers a media scan after a plain download, and isCache holds the
		 * uriGalleryAdd value given to downloadOriginalFile.
		 */
		public boolean isScanning;
		public String url;
		public boolean isCache;
		public long dbSeq;
		public boolean isEncryptedFile;
		public byte[] roomSecret;

		public final boolean isMultiDownload;
		public int multiDownloadIndex;
		
		public DownloadHandler(Context context, boolean isScanning, String url, boolean isCache, long dbSeq, boolean encryptedYn, byte[] roomSecret, boolean isMultiDownload, int multiDownloadIndex)
		{
			this.context = context;
			this.isScanning = isScanning;
			this.url = url;
			this.isCache = isCache;
			this.dbSeq = dbSeq;
			this.isEncryptedFile = encryptedYn;
			this.roomSecret = roomSecret;
			this.isMultiDownload = isMultiDownload;
			this.multiDownloadIndex = multiDownloadIndex;

			// Only this index's entry in the static download map is cleared, so the summed total
			// restarts this file's count while other indices keep theirs.
			if (hashMapTotalDownloadProgress.get(multiDownloadIndex) != null)
			{
				hashMapTotalDownloadProgress.remove(multiDownloadIndex);
			}
		}

		@Override
        public void handleMessage(Message msg)
		{
			try
			{
                String result = null;
				switch (msg.what)
				{
				case 2: // 다운로드 성공
					String[] arResult = null;
                    // A success payload is expected as a String[] whose elements 1 and 2 are
                    // passed on as the file key and the saved path.
                    if (msg.obj instanceof String[]) { 
                        arResult = (String[]) msg.obj;
					}
					
					if(LogConfig.LOG_ENABLE)
					{
						AppLogger.logInfo(LOG_TAG, "파일확인-------------file Download DID_SUCCEED response[0] :: "+arResult[0]);
						AppLogger.logInfo(LOG_TAG, "파일확인-------------file Download DID_SUCCEED response[1] :: "+arResult[1]);
						AppLogger.debugToast(context, "다운로드 성공!!! :: " + arResult[0]);
					}

	    				if (currentTask != null) {
                            // Only single downloads reset the task's byte counter here; for multi
                            // downloads the counter is left as it is.
                            if (!isMultiDownload) {
	    					currentTask.setDownloadSize(0);
					}
	    				}

					onDownloadSuccess(arResult[1], arResult[2]);
					break;
					
				case 4: // 다운로드 취소
					if(LogConfig.LOG_ENABLE) 
					{
						AppLogger.logInfo(LOG_TAG, "파일확인-------------file Download DID_CANCEL");
						AppLogger.debugToast(context, "다운로드 취소!!!");
				}
				
				try
				{
					// The listener gets CANCEL with a null path and is then cleared, so it must be
					// set again before the next download.
					if (downloadListener != null)
					{
						downloadListener.onFileDownloadResult(context, FILE_TRANSLATOR_TYPE_CANCEL, url, null, 0);
						downloadListener = null;
					}
				}
				catch (Exception e)
				{
					if(LogConfig.LOG_ENABLE) AppLogger.logException(e);
				}
				
				break;
				
			case 1: // 다운로드 실패
				// The failure payload is a result code string, which selects the dialog text in
				// showDownloadError.
				if(msg.obj instanceof String) {
                    result = (String) msg.obj;
				}
				if(LogConfig.LOG_ENABLE)
				{
					AppLogger.logInfo(LOG_TAG, "파일확인-------------file Download DID_ERROR response :: "+result);
					AppLogger.debugToast(context, "다운로드 실패!!! :: "+result);
				}

				showDownloadError(result);
				break;
				
			case 5: // 다운로드 진행
				if (msg.obj instanceof Integer)
				{
					updateDownloadProgress((Integer)msg.obj);
				}
				break;

			}
		}
			catch (Exception e )
			{
				if(LogConfig.LOG_ENABLE) AppLogger.logException(e);
			}
		}

		/**
		 * 다운로드 진행 상황을 프로그레스 바 또는 리스너에 전달하고 노티에 보여준다.
		 * @param progress 
		 */
		public final void updateDownloadProgress(Integer progress)
		{
			try
			{
				if (progressBar != null && currentTask != null) {

					if (isMultiDownload) {
						// The multi-download bar shows the sum over all indices. For example,
						// index 0 at 4000 bytes and index 1 at 2500 set the bar to 6500.
						hashMapTotalDownloadProgress.put(multiDownloadIndex, currentTask.getDownloadSize());

						int sum = 0;
						Iterator<Map.Entry<Integer, Integer>> it = hashMapTotalDownloadProgress.entrySet().iterator();
						while(it.hasNext() ){
							Map.Entry<Integer, Integer> entry = it.next();
							sum += entry.getValue();
						}

						progressBar.setProgress(sum);
					} else {
						// Without multi mode, index -1 updates the bar directly; any other index
						// reports through downloadListener, and a missing listener throws into the
						// catch below.
						boolean isSingleDownload = (multiDownloadIndex == -1) ? true : false;

						if (isSingleDownload) {
							progressBar.setProgress(currentTask.getDownloadSize());
						} else {
							downloadListener.onFileDownloadProgress(context, multiDownloadIndex, currentTask.getDownloadSize());
						}
					}

					progressBar.invalidate();
				}

				MsgNotiManager.getInstance(context).showNotiFileProgress(context, dbSeq, progress);
			}
			catch (Exception e)
			{
				if(LogConfig.LOG_ENABLE) AppLogger.logException(e);
			}

		}

		/**
		 * 다운로드 UI 처리, 갤러리 등록, 복호화후 파일명 처리 후 결과처리...
		 */
		public final void onDownloadSuccess(String snsFileKey, String path)
		{
			try
			{
				// With no listener set, nothing runs: no decryption and no media scan.
				if (downloadListener != null)
				{
					if (isEncryptedFile && roomSecret != null)
					{
						try {
							// The listener is set before the task starts so its callbacks find it.
							// The task takes snsFileKey as its encryptedFilePath and path as its
							// mediaFileName.
							decryptListener = new DecryptTaskListener(this, path);

							DecryptTask task = new DecryptTask(context, url, snsFileKey, path, roomSecret);
							task.execute();
						} catch (Exception e) {
							if (LogConfig.LOG_ENABLE) AppLogger.logException(e);
						}
					} else {
						// For a plain file, SUCCESS is reported first, and then the media scan
						// runs on snsFileKey when isScanning is set.
						downloadListener.onFileDownloadResult(context, FILE_TRANSLATOR_TYPE_SUCCESS, url, path, 0);

						//갤러리 파일 스캔.
						if (isScanning) MediaStoreHelper.scanMedia(FileTransferManager.this.context, snsFileKey, null);
					}
				}
			}
			catch (Exception e)
			{
				if(LogConfig.LOG_ENABLE) AppLogger.logException(e);
			}
		}


		/**
		 * 다운로드 실패 결과 코드에 따라 안내 다이얼로그를 띄운다.
		 * @param result 실패 결과 코드
		 */
		public final void showDownloadError(String result)
		{

            int dialogTitleID = R.string.dialog_title_information;
            int dialogMsgID = R.string.txt_ft_download_error;

			try
			{
				// Code 404 selects the file-deleted text, 800 access denied, 801 download
				// exceeded, and 1000 the monthly limit. An empty or any other code keeps the
				// generic error with an information title.
				if (!TextUtils.isEmpty(result))
				{
					if ("404".equals(result))
					{
                        dialogMsgID = R.string.txt_ft_file_delete;
					}
					else if ("800".equals(result))
					{
                        dialogTitleID = R.string.dialog_title_caution;
                        dialogMsgID = R.string.txt_ft_file_access_denied;
					}
					else if ("801".equals(result))
					{
                        dialogTitleID = R.string.dialog_title_caution;
                        dialogMsgID = R.string.txt_ft_file_download_over;
					}
					else if ("1000".equals(result))
					{
                        dialogMsgID = R.string.txt_ft_download_over_month_limit;
					}
				}

				DialogUtils.show(context, dialogTitleID, dialogMsgID);

				// The dialog is shown before FAILED is reported. Unlike the cancel case, the
				// listener is kept.
				if (downloadListener != null) {
					downloadListener.onFileDownloadResult(context, FILE_TRANSLATOR_TYPE_FAILED, url, null, 0);
				}
			}
			catch (Exception e)
			{
				if(LogConfig.LOG_ENABLE) AppLogger.logException(e);
			}
		}
    }
    
	private void moveFileAfterDecrypt(CryptoManager cryptoManager, String result, String decryptedFilePath) {
		// Both paths are handed to CryptoManager.moveFile, decrypted path first and result second.
		cryptoManager.moveFile (decryptedFilePath, result);

		if(LogConfig.LOG_ENABLE) AppLogger.logInfo(LOG_TAG, "복호화 완료 후 파일 이동 : " + decryptedFilePath," to ",result);
	}

	public class DecryptTask extends CoroutineAsyncTask<Void,Void,Long>
	{
		public final FileTransferManager manager = FileTransferManager.this;
		public final Context context;
		public String url = null;
		public String encryptedFilePath = null;
		public String decryptedFilePath = null;
		public byte[] roomSecret = null;
		public long progress = 0;
		public final String mediaFileName;
	
		/**
		 * Passed into the decrypt call, and checked in onPostExecute to choose between onCancelled
		 * and onDecryptComplete.
		 */
		public final DownloadProgressListener cancelChecker = new DownloadProgressListener(this);
		
		/**
		 * Stays empty unless decryption returned more than 0 bytes; copyToMediaStore may also
		 * return "" when the media copy fails.
		 */
		public String resultPath = "";
		
		public DecryptTask(Context context, String url, final String encryptedFilePath, final String mediaFileName, final byte[] roomSecret) {
			this.context = context;
			this.mediaFileName = mediaFileName;
			final String secretDownloadDirectory = BrariNorPaths.getSecretDownloadDirectory();
			
			File dirFile = new File(secretDownloadDirectory);
			// Creates the secret download directory when it does not exist yet, before the output
			// path is built.
			if (!dirFile.exists()) dirFile.mkdirs();
			
			final SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
			final String date = sdf.format(new Date());
			
			//최초 파일명 앞에 timestamp 추가
			String decryptedFilePath = secretDownloadDirectory + date + "_" + mediaFileName;
			
			this.url = url;
			this.encryptedFilePath = encryptedFilePath;
			this.decryptedFilePath = decryptedFilePath;
			this.roomSecret = roomSecret;
			
		}
		
		@Override
		public final void onPreExecute()
		{
			// Runs before the background work and tells downloadListener that decryption has
			// started.
			downloadListener.onFileDownloadDecrypted(context, FILE_TRANSLATOR_TYPE_DECODING, url);
		}

		@Override
		public final void onProgressUpdate(Void[] progress){
			// The field is read once into a local, so the null check and the call act on the same
			// listener; the value reported is this.progress, not the argument.
			DecryptTaskListener listener = decryptListener;
			if (listener != null) {
				listener.onDecryptProgress(this.progress);
			}
		}

		@Override
		public final Long doInBackground(Void... params) {
			long fileBytes = 0;

			long startTime = -1;
			if (LogConfig.LOG_ENABLE) startTime = System.currentTimeMillis();
			
			String encryptedAttachFileName = encryptedFilePath;
			String decryptedAttachFileName = decryptedFilePath;
			
			if (LogConfig.LOG_ENABLE) {
				AppLogger.logInfo(LOG_TAG, "-----------------------------------------------------------");
				AppLogger.logInfo(LOG_TAG, "DecryptFileTask() "+"파일 복호화 시작~!");
				AppLogger.logInfo(LOG_TAG, "다운로드 완료된 encrypted filePath = "+encryptedAttachFileName);
				AppLogger.logInfo(LOG_TAG, "이 경로에 복호화할 것임 decrypted filePath = "+decryptedAttachFileName);
				AppLogger.logInfo(LOG_TAG, "-----------------------------------------------------------");
			}
			
			try {
				// When decryption throws, the exception is logged and fileBytes stays 0, so
				// copyToMediaStore is skipped and 0 is returned.
				fileBytes = MessageCipher.decryptFileMessage(roomSecret, encryptedAttachFileName, decryptedAttachFileName, cancelChecker);
				
				// Timing and size logs run only when logging is enabled, which is also the only
				// case in which startTime is set.
				if (LogConfig.LOG_ENABLE) {
					long endTime = System.currentTimeMillis();
					long fileSize = (new File(encryptedAttachFileName)).length();
					
					long elapsedTime = endTime - startTime;
					
					AppLogger.logInfo(LOG_TAG, "-----------------------------------------------------------");
					AppLogger.logInfo(LOG_TAG, "DecryptFileTask() "+"파일 복호화 완료~! ", System.currentTimeMillis() - startTime);
					AppLogger.logInfo(LOG_TAG, "DecryptFileTask() "+"복호화 시간 = " + elapsedTime, ", ", Float.parseFloat(String.valueOf(elapsedTime)) / 1000.0f, "초");
					AppLogger.logInfo(LOG_TAG, "encrypted fileSize = " + fileSize , ", ", fileSize / 1024,"kb");
					AppLogger.logInfo(LOG_TAG, "decrypted fileSize = " +fileBytes);
					AppLogger.logInfo(LOG_TAG, "--------------------------------------------------------v---");
				}
				
				if (fileBytes > 0)
				{
					resultPath = copyToMediaStore(mediaFileName);
				}
	
			} catch (Exception e) {
				if (LogConfig.LOG_ENABLE) AppLogger.logException(e);
			}
			
			return fileBytes;	
		}

		@Override
		public final void onPostExecute(Long result) {
			// Without a decryptListener the result is dropped; otherwise a cancel flag from
			// cancelChecker wins over a completed result.
			if (decryptListener != null) {
				if (LogConfig.LOG_ENABLE)
					AppLogger.logInfo(LOG_TAG, "onPostExecue ui 에 알려야 함....resultPath=", resultPath);
				
				if (cancelChecker.isCancel()) {
					decryptListener.onCancelled();
				} else {
					decryptListener.onDecryptComplete(result, resultPath);
                }
            }
		}
		
		public final String copyToMediaStore(final String originalFileName)
		{
			CryptoManager cryptoManager = new CryptoManager();
			
			String result = encryptedFilePath;

			if(LogConfig.LOG_ENABLE) AppLogger.logInfo(LOG_TAG, "복호화 완료 후 암호화되어있는 파일 삭제 : " + result);
			// The file at encryptedFilePath is removed first. In the legacy and image branches
			// that same path is then the target of moveFileAfterDecrypt and is returned.
			cryptoManager.removeFile(result); 

			String decryptedFilePath = this.decryptedFilePath;
			
            // Under legacy storage support, every file type follows the move path.
            if (MediaStoreHelper.IS_LEGACY_SUPPORT)
            {
            	moveFileAfterDecrypt(cryptoManager, result, decryptedFilePath);
				return result;
            } else {
            	//이미지 파일은 암호화 파일 경로로 이동
				final boolean isImageMove = (MimeTypes.isImageFileFromPath(result));

				if (isImageMove) {
					moveFileAfterDecrypt(cryptoManager, result, decryptedFilePath);
					return result;
				} else {
            	// 미디어 복사 처리..
				final Context context = this.context;
				
	            Uri uri = null;
	            try {
					// Other file types are copied into the media store under originalFileName.
					// Only a successful copy deletes the decrypted file.
					uri = MediaStoreHelper.copyToMediaFile(context, decryptedFilePath, originalFileName);
					if (uri != null) { //복사성공된 경우 원본 복호화 찌꺼기 지움...
						FileViewerHelper.deleteFile(decryptedFilePath);
					}
	            } catch (Exception e) {
	            	if (LogConfig.LOG_ENABLE) AppLogger.logException(e);
	            }
	            
	            // The result is reset to "" and replaced only by a path resolved from the new
	            // media Uri, so a failed copy returns "".
	            result = "";
	            if (uri != null) {
	            	FileUtils fileUtils = new FileUtils();
	 				String path = fileUtils.getPathFromUri(context, uri, false);
	 				result = path;
	            }
	            
				if(LogConfig.LOG_ENABLE) AppLogger.logInfo(LOG_TAG, "복호화 완료 후 미디어로 복사..." + decryptedFilePath, " to ", result);
				if(LogConfig.LOG_ENABLE) AppLogger.logDebug(LOG_TAG, "미디어로 복사 후 원본 파일 삭제...", decryptedFilePath);
				return result;
				}
            }
		}
	}
}
