package app.download;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;


import com.drabenia.android.brarinor.lib.data.user.BaseBuddy;
import com.drabenia.android.brarinor.lib.data.user.BrariNorUser;
import com.drabenia.android.brarinor.uc3.filebox.data.FileBoxData;
import com.drabenia.android.brarinor.uc3.fileviewer.data.ViewerData;
import com.drabenia.android.brarinor.uc3.msg.data.MsgData;

import app.meldenia.FileBoxDatabase;
import app.async.NumberUtils;
import app.async.StringUtil;
import app.bridge.BrariNorUtil;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.buddy3.BuddyManager;
import app.buddy3.NonBuddyManager;
import app.filebox.FileBoxGroup;
import app.fileviewer2.LocalLoader;
import app.image.cache.CacheType;
import app.intent.IntentFactory;
import app.log.AppLogger;
import app.log.LogConfig;
import app.message.FileUtils;
import app.message.MimeTypes;
import app.prefs.AppInfoPreference;
import app.prefs.LoginUtils;
import app.storage.BrariNorPaths;
import app.util3.MediaStoreHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import androidx.activity.result.ActivityResultLauncher;

/**
 * 파일함 데이터 관리용 매니저
 */
public final class FileBoxDataManager {
	public static final String FILEBOX_TIMESTAMP = "FILEBOX_TIMESTAMP";
	public static final long ONE_DAY = 86400L;

	public Context context = null;
	public static FileBoxDataManager instance;
	// 파일함 새로고침 필요 여부
	public boolean fileBoxRefresh = true;

	public static final int FILEBOX_ALL = 1;
	public static final int FILEBOX_BUNDLE = 2;

	public static final String CATEGORY_ALL = "all";
	public static final String CATEGORY_IMAGE = "image";
	public static final String CATEGORY_MEDIA = "media";
	public static final String CATEGORY_VOICE = "voice";
	public static final String CATEGORY_TEXT = "text";
	public static final String CATEGORY_CONTACT = "CONTACT";
	public static final String CATEGORY_ETC = "etc";

	public boolean isServerLoading = false;
	public int currentPage = 1;
	public final String[] categories = {CATEGORY_ALL, CATEGORY_IMAGE, CATEGORY_MEDIA, CATEGORY_VOICE, CATEGORY_TEXT, CATEGORY_CONTACT, CATEGORY_ETC};
	public final HashMap<Integer, FileBoxGroup> fileBoxGroupMap = new HashMap<Integer, FileBoxGroup>();
	public final HashMap<Integer, FileBoxData> fileBoxDataMap = new HashMap<Integer, FileBoxData>();
	public final HashSet<Integer> selectedIds = new HashSet<Integer>();
	// 파일 다운로드 정보
	public final HashMap<Integer, FileDownloader> fileDownloadInfoMap = new HashMap<Integer, FileDownloader>();

	public FileBoxDataManager(Context context) {
		this.context = context;
		// 카테고리별 그룹 생성
		for (int index = 0, length = categories.length; index < length; index++) {
			FileBoxGroup fileBoxGroup = new FileBoxGroup();
			fileBoxGroupMap.put(index, fileBoxGroup);
		}
	}

	// singgleton class
	public static FileBoxDataManager getInstance(Context context) {
		// The Context from the first call is kept for the singleton's lifetime; contexts passed
		// later are ignored until clearInstance.
		if (instance == null) {
			synchronized (FileBoxDataManager.class) {
				if (instance == null) {
					instance = new FileBoxDataManager(context);
				}
			}
		}
		return instance;
	}

	// 인스턴스 제거
	public static void clearInstance() {

		// Groups, cached items, selections and download entries go with the old instance; the next
		// getInstance builds empty ones.
		instance = null;

	}

	/**
	 * 파일함에 파일 정보 추가
	 *
	 * @param fileReqType
	 *            R: 받음, S:보냄
	 * @param msgData
	 *            받거나 보낸 파일 정보
	 */
	public void addFileBoxAfterDownload(final String fileReqType, final MsgData msgData) {

		FileBoxDatabase db = FileBoxDatabase.getInstance(context);
		// DB에 저장
		FileBoxData itemData = db.insertMsgFileDataToDB(fileReqType, msgData);
		// DB저장처리에 실패시 아래처리X
		if (itemData == null) {
			return;
		}

		// The broadcast is sent only when the insert returned an item, so listeners never receive
		// a null FileBoxItemData.
		final Intent i;
		i = new Intent("com.drabenia.android.brarinor.uc.action.RESPONSE_FILE_TRANSFER_COMPLETED");
		i.putExtra("FileBoxItemData", itemData);
		LocalBroadcastManager.getInstance(context).sendBroadcast(i);
	}

	/**
	 * 파일함에 파일 정보 추가 (msgData에는 파일정보가 매핑되어 있음)
	 *
	 * @param fileReqType
	 *            R: 받음, S:보냄
	 * @param msgData
	 *            받거나 보낸 파일 정보
	 */
	public void addFileBoxAfterSendMsg(final String fileReqType, final MsgData msgData) {

		FileBoxDatabase db = FileBoxDatabase.getInstance(context);
		// DB에 저장
		FileBoxData itemData = db.insertMsgFileDataToDB(fileReqType, msgData);
		// DB저장처리에 실패시 아래처리X
		if (itemData == null) {
			return;
		}

		final Intent i;
		i = new Intent("com.drabenia.android.brarinor.uc.action.RESPONSE_FILE_TRANSFER_COMPLETED");
		i.putExtra("FileBoxItemData", itemData);
		LocalBroadcastManager.getInstance(context).sendBroadcast(i);
	}

	/**
	 * 파일함에 파일 정보 추가
	 * 
	 * @param context
	 *            컨텍스트
	 * @param viewerData
	 *            받거나 보낸 파일 정보
	 */
	public void addFileBoxAfterDownload(final Context context, final ViewerData viewerData) {

		FileBoxDatabase db = FileBoxDatabase.getInstance(context);
		// DB에 저장
		FileBoxData itemData = db.insertFileDataToDB(viewerData);
		// DB저장처리에 실패시 아래처리X
		if (itemData == null) {
			return;
		}

		String notiFileReqType = null;
		// reqType 2 maps to "R" and 1 to "S"; any other value sends a null FileReqType extra.
		if (viewerData.reqType == 2) {
			notiFileReqType = "R";
		} else if (viewerData.reqType == 1) {
			notiFileReqType = "S";
		}
		final Intent i;
		i = new Intent("com.drabenia.android.brarinor.uc.action.RESPONSE_FILE_TRANSFER_COMPLETED");
		i.putExtra("FileReqType", notiFileReqType);
		i.putExtra("FileBoxItemData", itemData);
		LocalBroadcastManager.getInstance(context).sendBroadcast(i);
	}

	/**
	 * 수신한 파일 정보를 파일함 데이터에 추가한다.
	 * 
	 * @param itemData
	 *            FileBoxData
	 * @param category
	 *            카테고리명 (all, media, image, voice, text, etc)
	 */
	public void addFileBoxData(FileBoxData itemData, String category) {

		if (itemData == null) {
			if (LogConfig.LOG_ENABLE) {
				AppLogger.logInfo("NewFileBoxDataManager", "addFileBoxData() FileBoxData is null");
			}
			return;
		}

		if (fileBoxDataMap == null || fileBoxGroupMap == null) {
			if (LogConfig.LOG_ENABLE) {
				AppLogger.logInfo("NewFileBoxDataManager", "addFileBoxData() mFileBoxDataMap or mFileBoxGroupList is null");
			}
			return;
		}

		// put replaces the map entry even for a known id. The early return then keeps the groups
		// from receiving the id twice, so they keep the earlier object.
		Object object = fileBoxDataMap.put(Integer.valueOf(itemData.id), itemData);

		// Map에 값이 있는 경우 아래 처리 x
		if (object != null) {
			return;
		}

		int category2 = getCategoryIndex2(category);
		FileBoxGroup fileBoxGroup = fileBoxGroupMap.get(Integer.valueOf(category2));
		fileBoxGroup.addFileBoxData(itemData);
		// Index 0 is the "all" group. Items of any other category are listed there too, and an
		// item of index 0 is not added to it twice.
		if (category2 > 0) {
			fileBoxGroup = fileBoxGroupMap.get(Integer.valueOf(0));
			fileBoxGroup.addFileBoxData(itemData);
		}

	}

	/**
	 * 카테고리명으로 탭 인덱스를 리턴
	 * 
	 * @param category
	 *            탭 카테고리
	 * @return 카테고리 인덱스, 없으면 0
	 */
	public final int getCategoryIndex2(String category) {
		if (category == null || category.length() <= 0) {
			if (LogConfig.LOG_ENABLE) {
				AppLogger.logInfo("NewFileBoxDataManager", "getCategoryIndex() category is null");
			}
			return 0;
		}

		int length = categories.length;
		for (int i = 0; i < length; i++) {
			// Matching is exact and case-sensitive, so "CONTACT" matches only in upper case. Null,
			// empty or unknown names all fall back to 0.
			if (categories[i].equals(category)) {
				return i;
			}
		}

		return 0;
	}

	/**
	 * 파일 다운로드 진행 취소
	 * 
	 * @param msgLogId
	 *            다운로드 정보 키
	 */
	public void cancelFileDownload(int msgLogId) {
		if (!fileDownloadInfoMap.containsKey(msgLogId)) {
			return;
		}

		FileDownloader fileDownloader = fileDownloadInfoMap.get(msgLogId);
		fileDownloader.cancelFileDownload();
	}

	/**
	 * 파일함 데이터 및 선택 목록 초기화
	 */
	public void cleanFileBoxData() {

		// 그룹
		if (fileBoxGroupMap != null) {
			// Only the groups are cleared; fileBoxDataMap and the isSelected flags on its items
			// stay as they are.
			for (int index = 0, length = categories.length; index < length; index++) {
				FileBoxGroup group = fileBoxGroupMap.get(Integer.valueOf(index));
				group.clearAll();
			}

		}

		// 선택한 목록 초기화
		if (selectedIds != null) {
			// 최초 상태의 HashSet객체로 초기화
			selectedIds.clear();
		}
	}

	public void cleanFileBoxData(boolean isClearSelection) {

		// 그룹
		if (fileBoxGroupMap != null) {
			for (int index = 0, length = categories.length; index < length; index++) {
				FileBoxGroup group = fileBoxGroupMap.get(Integer.valueOf(index));
				group.clearAll();
			}

		}

		// 선택한 목록 초기화
		if (isClearSelection && selectedIds != null) {
			// 최초 상태의 HashSet객체로 초기화
			selectedIds.clear();
		}
	}

	/**
	 * 새로고침 플래그 해제
	 */
	public void clearFileBoxRefresh() {

		this.fileBoxRefresh = false;
	}

	/**
	 * 맵에 들어있는 중복 파일 다운로드 체크
	 * 
	 * @param msgLogId
	 *            다운로드 정보 키
	 * @return true: 이미 포함됨, false:포함 안되어 있음
	 */
	public boolean containsFileBoxDownloadInfo(int msgLogId) {

		return fileDownloadInfoMap.containsKey(msgLogId);
	}

	public boolean deleteFile(Context context, boolean isDeleteOrg, ViewerData vd, ActivityResultLauncher listener) {
		if (vd == null) {
			return false;
		}

		// 파일 삭제 성공여부 플래그
		boolean deleteSuccess = false;
		// 묶음 메세지일 경우
		if (vd.msgContentType == 84) {

			int deleteCount = 0;

			// 파일 삭제
			for (int i = 0; i < vd.bundleImageList.size(); i++) {

				ViewerData item = vd.bundleImageList.get(i);

				boolean isSuccess = deleteViewerFile(context, isDeleteOrg, item, listener);

				// 성공일 경우
				if (isSuccess) {
					deleteCount += 1;
				}
			}

			// 모든 파일이 삭제된 경우에만 성공
			if (deleteCount == vd.bundleImageList.size()) {
				deleteSuccess = true;
			}

		} else {
			deleteSuccess = deleteViewerFile(context, isDeleteOrg, vd, listener);
		}

		return deleteSuccess;
	}

	/**
	 * 캐시 파일, 원본 파일 및 DB 레코드 삭제
	 * 
	 * @return DB 레코드 삭제 성공 여부
	 */
	public static boolean deleteViewerFile(Context context, boolean isDeleteOrg, ViewerData vd, ActivityResultLauncher listener) {

		int msgLogId = vd.fileId;
		String mimeType = vd.mimeType;
		String cachedFilePath = vd.fileCachePath;

		String deleteFilePath = FileUtils.getOrgFilePathForDelete(vd);

		// 캐쉬사진 삭제
		try {
			// 이미지일 경우에만 캐쉬 사진을 삭제
			if (MimeTypes.isImageMimeType(mimeType)) {
				String key = FileUtils.getFileOriginalCacheKey(vd);
				LocalLoader.getInstance(context).removeViewerImageCache(CacheType.MESSAGE_ORG, key);

				if (cachedFilePath != null) {
					File deleteCacheFile = new File(cachedFilePath);
					if (deleteCacheFile.exists()) {
						deleteCacheFile.delete();
					}
				}
			}

		} catch (Exception e) {
			if (LogConfig.LOG_ENABLE) {
				AppLogger.logException(e);
			}
		}

		// 사진캐쉬와 동시에 원본 사진도 삭제
		if (isDeleteOrg && deleteFilePath != null) {
			try {

				File deleteFile = new File(deleteFilePath);
				if (deleteFile.exists()) {
					// MediaStore is updated only when the original file existed before deletion.
					deleteFile.delete();

					MediaStoreHelper.deleteMediaDB(context, deleteFilePath, listener);
				}

			} catch (Exception e) {
				if (LogConfig.LOG_ENABLE) {
					AppLogger.logException(e);
				}
			}
		}

		// db레코드 삭제
		FileBoxDatabase db = FileBoxDatabase.getInstance(context);
		// The result depends only on this deletion. Failures when deleting cache or original files
		// are logged or ignored and do not change it.
		int deletedRecord = db.deleteInFileDataFromDB(new String[] { String.valueOf(msgLogId) });

		if (deletedRecord > 0) {
			// A successful delete raises the refresh flag and broadcasts FILEBOX_REFRESH through
			// the singleton.
			FileBoxDataManager.getInstance(context).setFileBoxRefresh(context);
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 보낸사람 아이디로 이름 가져오기
	 * 
	 * @param id
	 *            보낸사람 아이디
	 * @return 이름
	 */
	public String getBuddyNames(String id) {

		// name값 초기화
		StringBuilder buddyName = new StringBuilder();

		BrariNorUser user = LoginUtils.getBrariNorUser(context);

		// Checks run in order: null id, the logged-in user, the master id, a buddy, a non-buddy
		// name, and finally the raw id.
		if (id == null) {
			return context.getString(2131953595);
		}

		if (id.equals(user.mLoginID)) {
			buddyName.append(user.mName);
			return buddyName.toString();
		}
		// 대화방에서 보낸 사람이 Master일 경우 처리
		if (id.equals(context.getString(2131954403))) {
			String masterName = BrariNorUtil.getMasterName(context);
			buddyName.append(masterName);
			return buddyName.toString();
		}

		BuddyManager buddyManager = BuddyManager.getInstance(context);
		BaseBuddy buddy = buddyManager.getBuddyByID(id);

		if (buddy != null) {
			buddyName.append(buddy.name);
		} else {

			// buddy가 null인 경우 nonbuddy 확인하여 이름 설정한다
			NonBuddyManager nonBuddyManager = NonBuddyManager.getInstance(context);
			String nonBuddyName = nonBuddyManager.getName(id);

			if (nonBuddyName != null && !"".equals(nonBuddyName)) {
				buddyName.append(nonBuddyName);
			} else {
				buddyName.append(id);
			}
		}

		return buddyName.toString();
	}

	/**
	 * 확장자 (mime) 타입으로 파일함 category 리턴
	 * 
	 * @param extMime
	 *            mime 타입
	 * @return 카테고리명
	 */
	public String getCategory(final String extMime) {

		// Mime이 null일 경우 또는 비여있을 경우 기타(ect)로 처리
		if (StringUtil.isNullOrBlank(extMime)) {
			return CATEGORY_ETC;
		}

		// 이미지 타입
		if (MimeTypes.isImageMimeType(extMime)) {
			return CATEGORY_IMAGE;
		}

		// 동영상, 음악 타입
		if (MimeTypes.isVideoMimeType(extMime) || extMime.toLowerCase().startsWith("audio")) {
			return CATEGORY_MEDIA;
		}

		// 나머지 텍스트 타입
		if (extMime.toLowerCase().startsWith("text")) {
			return CATEGORY_TEXT;
		}

		// 기타
		return CATEGORY_ETC;
	}

	public FileBoxData getFileBoxData(int id) {

		return fileBoxDataMap.get(Integer.valueOf(id));
	}

	public FileBoxData getFileBoxData(String category, int index) {
		int category2 = getCategoryIndex2(category);
		FileBoxGroup group = fileBoxGroupMap.get(Integer.valueOf(category2));
		return group.getFileBoxData(index);
	}

	public FileDownloader getFileBoxDownloadInfo(int msgLogId) {

		return fileDownloadInfoMap.get(Integer.valueOf(msgLogId));
	}

	/**
	 * 파일함 데이터 가져오기
	 *
	 * @param category
	 *            all, image, media, voice, text, etc
	 * @param type
	 *            FILEBOX_ALL, FILEBOX_BUNDLE
	 * @return 번들여부에 따라 번들처리한 결과 리스트, 알 수 없는 type이면 null
	 */
	public ArrayList<FileBoxData> getFileBoxList(String category, int type) {

		// Stays null for a type other than FILEBOX_ALL or FILEBOX_BUNDLE.
		ArrayList<FileBoxData> returnValue = null;

		HashMap map = this.fileBoxGroupMap;

		if (type == FILEBOX_ALL) {

			// 전체 리스트 반환
			int category2 = getCategoryIndex2(category);
			FileBoxGroup group = (FileBoxGroup) map.get(Integer.valueOf(category2));
			returnValue = group.getFileBoxList();
		} else if (type == FILEBOX_BUNDLE) {

			// 번들 처리한 리스트 반환
			int category2 = getCategoryIndex2(category);
			FileBoxGroup group = (FileBoxGroup) map.get(Integer.valueOf(category2));
			returnValue = group.getFileBoxList();
			// A null or empty list is returned without bundling.
			if (returnValue != null && returnValue.size() > 0) {

				// 번들 여부 알고리즘 수행
				returnValue = getFileListFromDB(returnValue);
			}
		}

		return returnValue;
	}

	/**
	 * category 카테고리 리스트의 전체 데이터 건수
	 * 
	 * @param category
	 *            카테고리명
	 * @return 전체 건수
	 */
	public int getFileBoxTotalCount(String category) {
		int category2 = getCategoryIndex2(category);
		FileBoxGroup group = this.fileBoxGroupMap.get(Integer.valueOf(category2));
		return group.getTotalCount();
	}

	/**
	 * lineSeq가 같은 연속된 항목을 하나의 번들로 묶는다
	 * 
	 * @param rslList
	 *            원본 리스트
	 * @return 번들 처리된 리스트
	 */
	public ArrayList<FileBoxData> getFileListFromDB(ArrayList<FileBoxData> rslList) {
		
		ArrayList<FileBoxData> dataList = new ArrayList<FileBoxData>();
		ArrayList<FileBoxData> subList = new ArrayList<FileBoxData>();
		
		// Only neighbouring items with the same lineSeq form a bundle, so each bundle's items must
		// already sit next to each other in rslList. Example: lineSeq 5,5,5,7 with attachNo
		// 1,2,3,1 gives two entries. The first is the attachNo 1 item of the 5-run, with the
		// summed size and a name formatted from its file name and 2 (the other members). The
		// second is the 7 item, unchanged.
		for (int i = 0; i < rslList.size(); i++) {

			FileBoxData data = rslList.get(i);

			long lineSeqOne = data.lineSeq;
			int lastIndex = rslList.size() - 1;

			String fileName = "";

			// 마지막 인덱스에 도달했을 때는 추가적으로 검색할 배열 요소가 없으므로, 따로 처리한다.
			if (i == lastIndex) {

				if (subList.size() == 0) {
					// 번들이 아니면 그냥 추가한다.
					dataList.add(data);

				} else {

					subList.add(data);

					FileBoxData modifiedItem = null;
					long bundleTotalSize = 0;

					for (int j = 0; j < subList.size(); j++) {
						if (subList.get(j).attachNo == 1) {
							modifiedItem = subList.get(j);
							fileName = subList.get(j).fileName;
						}
						// fileSize is a String and goes through NumberUtils.toLong with 0L as the
						// fallback value.
						bundleTotalSize += NumberUtils.toLong(subList.get(j).fileSize, 0L);
					}

					if (modifiedItem != null) {
						modifiedItem.bundleFileName = String.format(context.getString(2131953760), fileName, subList.size() - 1);
						modifiedItem.bundleFileSize = bundleTotalSize;
						dataList.add(modifiedItem);

						subList = new ArrayList<FileBoxData>();
					}
				}

			} else {

				long lineSeqTwo = rslList.get(i + 1).lineSeq;

				// 첫번째 목록과 두번째 목록의 lineSeq 값이 같을경우 (번들일 경우)
				if (lineSeqOne == lineSeqTwo) {
					// 번들 컨텐츠 타입으로 표시
					data.contentType = 84;

					// Only members followed by an item with the same lineSeq get contentType 84
					// here; the last member of a run is added without it.
					subList.add(data);

				} else {

					if (subList.size() == 0) {
						// 번들이 아니면 그냥 추가한다.
						dataList.add(data);

					} else {

						subList.add(data);

						// 번들된 파일의 파일명과 크기를, 첫번째 파일로 바꾼다.
						FileBoxData modifiedItem = null;
						long bundleTotalSize = 0;
						for (int j = 0; j < subList.size(); j++) {
							if (subList.get(j).attachNo == 1) {
								modifiedItem = subList.get(j);
								fileName = subList.get(j).fileName;
							}
							bundleTotalSize += NumberUtils.toLong(subList.get(j).fileSize, 0L);
						}

						// A run reaches dataList only through its attachNo 1 member. If no member
						// has attachNo 1, nothing is added and subList is not reset, so those
						// items are counted into the next run's count and size. If several members
						// have attachNo 1, the last one is used.
						if (modifiedItem != null) {
							modifiedItem.bundleFileName = String.format(context.getString(2131953760), fileName, subList.size() - 1);
							modifiedItem.bundleFileSize = bundleTotalSize;
							dataList.add(modifiedItem);

							subList = new ArrayList<FileBoxData>();
						}
					}
				}
			}
		}

		return dataList;
	}

	/**
	 * 선택한 파일의 타입을 서버에 전송할 형식으로 반환
	 * 
	 * @param msgContentType
	 *            메세지 컨텐츠 타입값
	 * @return int 파일의 타입
	 */
	public int getFileType(String msgContentType) {
		int type = 1;

		// null and any other value give 1.
		if ("voice".equals(msgContentType)) {
			type = 3;
		} else if ("hand".equals(msgContentType)) {
			type = 2;
		} else {
			type = 1;
		}
		return type;
	}

	/**
	 * 선택한 파일의 갯수
	 * 
	 * @return 선택한 파일의 갯수
	 */
	public int getSelectedCount() {
		return selectedIds.size();
	}

	/**
	 * 선택한 아이템의 아이디값 반환
	 * 
	 * @return int 선택한 파일의 아이디값
	 */
	public int[] getSelectedIds() {
		int[] selectedIDArray = new int[selectedIds.size()]; // construct an array from the sets

		Iterator<Integer> iterator = selectedIds.iterator();
		// HashSet iteration order is unspecified, so the ids come back in no particular order.
		for (int i = 0; iterator.hasNext(); i++) {
			selectedIDArray[i] = iterator.next();
		}

		return selectedIDArray;
	}

	/**
	 * 선택한 아이템의 객체값 반환
	 * 
	 * @return FileBoxData 선택한 파일 목록
	 */
	public ArrayList<FileBoxData> getSelectedItems() {

		ArrayList<FileBoxData> list = new ArrayList<FileBoxData>();

		Iterator<Integer> iter = selectedIds.iterator();

		while (iter.hasNext()) {
			int seq = iter.next();
			// Every id in selectedIds must have an entry in fileBoxDataMap; data is used without a
			// null check.
			FileBoxData data = fileBoxDataMap.get(seq);

			// 사용자 선택된 데이터가 Bundle 타입일 경우
			if (data.contentType == 84) {

				try {
					// 레퍼런스가 아닌 인스턴스 복사를 해야한다
					FileBoxData clonedData = (FileBoxData) data.clone();

					// create new arraylist for hold bundle item
					ArrayList<FileBoxData> tempBundleList = new ArrayList<FileBoxData>();

					for (FileBoxData value : fileBoxDataMap.values()) {

						// find same bundleLineSeq for merge
						if (value.lineSeq == clonedData.lineSeq) {
							tempBundleList.add(value);
						}
					}

					// attachNo 순서대로 정렬한다
					Collections.sort(tempBundleList, new FileAttachNoComparator());

					// bundle fileKey
					StringBuilder builder = new StringBuilder();
					for (int idx = 0, length = tempBundleList.size(); idx < length; idx++) {
						// Bundle Data 시퀀스값 처리
						if (idx > 0) {
							builder.append(";");
						}
						builder.append(tempBundleList.get(idx).fileKey); // 번들 파일 키 추가
					}
					clonedData.fileKey = builder.toString();

					list.add(clonedData);
				} catch (CloneNotSupportedException e) {
					// failed copy...
					e.printStackTrace();
				} catch (Exception e) {
					// failed copy...
					e.printStackTrace();

					// Any other failure during the merge adds the original item with its own
					// fileKey. A CloneNotSupportedException adds nothing.
					list.add(data);
				}

			} else {
				list.add(data);
			}
		}
		return list;
	}

	/**
	 * 선택한 목록 초기화
	 */
	public void initSelectedList() {

		// Unlike cleanFileBoxData, this also resets the isSelected flag on every cached item.
		for (FileBoxData value : fileBoxDataMap.values()) {

			if (value != null) {
				value.isSelected = false;
			}
		}

		selectedIds.clear();
	}

	// 저장된 파일함 목록이 있는지 여부
	public boolean isFirstFileBox(Context context) {
		return !TextUtils.isEmpty(AppInfoPreference.getInstance(context).getFileBoxList(context));
	}

	public void setFileDownloadProgress(int wid) {
		FileDownloader fileBoxDownloadInfo = fileDownloadInfoMap.get(Integer.valueOf(wid));

		if (fileBoxDownloadInfo != null) {
			fileBoxDownloadInfo.setFileDownloadProgress();
		}

	}

	public boolean isFileBoxRefresh() {
		return fileBoxRefresh;
	}

	public boolean isFileDownloading(int id) {
		FileDownloader info = fileDownloadInfoMap.get(id);
		if (info != null) {
			// 259 is the only trans type counted as downloading here; possibleFileDownload accepts
			// 256 or 258.
			if (info.getFileTransType() == 259) {
				return true;
			}
		}
		return false;
	}

	/**
	 * DB에서 카테고리별 파일 목록을 읽어 파일함 데이터를 구성한다.
	 * 만료된 항목은 로컬에 같은 파일이 남아 있는 경우에만 추가한다.
	 * 
	 * @param category
	 *            카테고리명
	 */
	public void makeFileBoxDatas(String category) {
		ArrayList<FileBoxData> list = FileBoxDatabase.getInstance(context).selectFileListFromDB(category);

		if (list != null) {
			// expiredTime is compared in seconds, hence the division of the millisecond clock.
			long now = System.currentTimeMillis() / 1000L;
			for (int i = 0; i < list.size(); i++) {
				FileBoxData data = list.get(i);
				if (data == null) {
					continue;
				}

				long expiredTime = NumberUtils.toLong(data.expiredTime, -1L);
				// An expiredTime of 0 or below, including the -1 fallback, skips the entry
				// entirely rather than treating it as never expiring.
				if (expiredTime <= 0L) {
					continue;
				}

				// Unexpired entries are always kept; an expired one stays only when its file can
				// still be found locally.
				if (now > expiredTime) {
					if (!StringUtil.isNullOrBlank(data.filePath)) {
						// 파일이 존재하고 해시가 같아야 동일한 파일
						boolean isSameFile = false;
						if (new File(data.filePath).exists()) {
							int hashSize = data.hashSize;
							// hashSize 0 means there is no hash to compare, so an existing file at
							// filePath is accepted as is.
							if (hashSize == 0
									|| FileUtils.getFileHash(context, data.filePath, hashSize).equals(data.hashValue)) {
								isSameFile = true;
							}
						}
						if (!isSameFile) {
							if (LogConfig.LOG_ENABLE) {
								AppLogger.logDebug("NewFileBoxDataManager",
										"makeFileBoxDatas \ud30c\uc77c\uc774 \uc5c6\uac70\ub098 \uc774\ub984\ub9cc \uac19\uc740 \ub2e4\ub978 \ud30c\uc77c");
							}
							continue;
						}
					} else {
						// Without a filePath, the entry is kept only if the download cache holds
						// the file named by getDuplicatedFileName for this name and hash.
						String cachePath = BrariNorPaths.getDownloadCacheDirectory() + FileUtils.getDuplicatedFileName(context,
								true, data.fileName, data.hashSize, data.hashValue);
						if (!new File(cachePath).exists()) {
							if (LogConfig.LOG_ENABLE) {
								AppLogger.logDebug("NewFileBoxDataManager",
										"makeFileBoxDatas \uce90\uc2dc \ud3f4\ub354\uc5d0\ub3c4 \uc5c6\uc73c\ubbc0\ub85c \ub85c\uceec\uc5d0 \ub2e4\uc6b4\ubc1b\uc740\uc801 \uc5c6\ub294 \ud30c\uc77c");
							}
							continue;
						}
					}
				}

				// 이미 있는 데이터는 기존 객체를 사용
				FileBoxData existingData = fileBoxDataMap.get(data.id);
				// Reusing the object already in the map keeps state set on it, such as isSelected.
				if (existingData != null) {
					data = existingData;
				}
				fileBoxDataMap.put(data.id, data);
				fileBoxGroupMap.get(getCategoryIndex2(category)).makeFileBoxData(data);
			}
		}

		if (LogConfig.LOG_ENABLE) {
			AppLogger.logInfo("NewFileBoxDataManager",
					"makeFileBoxDatas  \uce74\ud14c\uace0\ub9ac\ubcc4 \ud30c\uc77c \ucd1d\ud569 \uacb0\uacfc totalCount=",
					fileBoxDataMap.size());
		}
		// This total is the size of fileBoxDataMap, which holds entries from every category loaded
		// so far, not only this one's.
		fileBoxGroupMap.get(getCategoryIndex2(category)).setTotalCount(fileBoxDataMap.size());
	}

	public boolean possibleFileDownload(int id) {
		FileDownloader info = fileDownloadInfoMap.get(id);
		boolean possible = false;
		if (info != null) {
			int fileTransType = info.getFileTransType();
			if (fileTransType == 256 || fileTransType == 258) {
				possible = true;
			}
		}
		return possible;
	}

	public void putFileDownloadInfo(int id, FileDownloader fileDownloader) {
		fileDownloadInfoMap.put(id, fileDownloader);
	}

	public boolean removeFileBox(String fileReqType, long lineSeq) {
		// An empty type or negative lineSeq returns false without touching the database. Errors
		// are caught as well as Exceptions.
		if (!TextUtils.isEmpty(fileReqType) && lineSeq >= 0L) {
			try {
				return FileBoxDatabase.getInstance(context).deleteInFileDataFromDB(fileReqType, lineSeq) > 0;
			} catch (Exception e) {
				if (LogConfig.LOG_ENABLE) {
					AppLogger.logException(e);
				}
				return false;
			} catch (Error e) {
				if (LogConfig.LOG_ENABLE) {
					AppLogger.logError(e.getMessage());
				}
				return false;
			}
		}
		return false;
	}

	public void removeFileDownloadInfo(int id) {
		fileDownloadInfoMap.remove(Integer.valueOf(id));
	}

	/**
	 * 서버에 파일함 목록 요청
	 * 
	 * @param timestamp
	 *            기준 시간
	 * @param isForward
	 *            요청 방향
	 */
	public void requestFileBoxList(long timestamp, boolean isForward) {
		Intent intent = IntentFactory.create("com.drabenia.android.brarinor.uc.action.REQUEST_FILEBOX", "ACTION_COMMAND",
				"GET_FILEBOX_LIST", "by", "filebox");
		intent.putExtra("CMN", LoginUtils.getBrariNorUser(context).mCMN);
		intent.putExtra("Timestamp", timestamp);
		intent.putExtra("IS_FORWARD", isForward);
		intent.putExtra("JoinerField", "cmn|id|name");
		// The request asks for page currentPage with 20 items.
		intent.putExtra("Page", currentPage);
		intent.putExtra("COUNT", 20);
		intent.putExtra("onlyValue", true);
		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
	}

	public void setCancelAll(String category) {
		selectedIds.clear();
		int category2 = getCategoryIndex2(category);
		fileBoxGroupMap.get(category2).cancelAllonFileBox();
	}

	/**
	 * 새로고침 플래그 설정 후 새로고침 브로드캐스트 전송
	 */
	public void setFileBoxRefresh(Context context) {
		this.fileBoxRefresh = true;
		Intent intent = new Intent("com.drabenia.android.brarinor.uc.action.FILEBOX_REFRESH");
		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
	}

	public int setSelectAll(String category) {
		selectedIds.clear();
		int category2 = getCategoryIndex2(category);
		// The selection is replaced, not extended, with the ids the group reports.
		ArrayList<Integer> list = fileBoxGroupMap.get(category2).selectAllonFileBox();
		if (list != null) {
			selectedIds.addAll(list);
			return list.size();
		}
		return 0;
	}

	public void setSelectionOnFileBoxData(int id, boolean isSelected) {
		if (isSelected) {
			selectedIds.add(id);
		} else {
			selectedIds.remove(id);
		}
		if (LogConfig.LOG_ENABLE) {
			AppLogger.logDebug("\ucee8\ud150\uce20",
					"NewFileBoxDataManager \ub2e8\uc77c \uc120\ud0dd or \ud574\uc81c...isSelected=", isSelected, " id=",
					id);
		}
		// id must be in fileBoxDataMap, and selectedIds has already been changed before this line
		// runs.
		fileBoxDataMap.get(id).isSelected = isSelected;
	}

	public void sortByDate(String category) {
		HashMap<Integer, FileBoxGroup> map = fileBoxGroupMap;
		Collections.sort(map.get(Integer.valueOf(getCategoryIndex2(category))).getFileBoxList(), new FileDateComparator());
		Collections.sort(map.get(Integer.valueOf(getCategoryIndex2(category))).getFileBoxList(), new FileDateComparator());
	}

	public void sortByExtension(String category) {
		HashMap<Integer, FileBoxGroup> map = fileBoxGroupMap;
		Collections.sort(map.get(Integer.valueOf(getCategoryIndex2(category))).getFileBoxList(), new FileExtensionComparator());
		Collections.sort(map.get(Integer.valueOf(getCategoryIndex2(category))).getFileBoxList(), new FileExtensionComparator());
	}

	public void updateFileName(int id, String fileName) {
		// The database is always updated, the cached item only if it is already loaded.
		FileBoxDatabase.getInstance(context).updateFileName(id, fileName);
		if (fileBoxDataMap.containsKey(id)) {
			fileBoxDataMap.get(id).fileName = fileName;
		}
	}

	public void updateFilePath(int id, String filePath, String fileName) {
		FileBoxDatabase.getInstance(context).updateFilePath(id, filePath, fileName);
		if (fileBoxDataMap.containsKey(id)) {
			FileBoxData data = fileBoxDataMap.get(id);
			data.filePath = filePath;
			data.fileName = fileName;
		}
	}

	public void updateFileSize(int id, long fileSize) {
		FileBoxDatabase.getInstance(context).updateFileSize(id, fileSize);
		if (fileBoxDataMap.containsKey(id)) {
			// The cached item keeps fileSize as a String.
			fileBoxDataMap.get(id).fileSize = String.valueOf(fileSize);
		}
	}

	public boolean removeFileBox(String fileReqType, HashMap<Long, Long> lineSeqMap) {
		if (!TextUtils.isEmpty(fileReqType) && lineSeqMap != null && !lineSeqMap.isEmpty()) {
			int deletedCount;
			try {
				Iterator<Long> iterator = lineSeqMap.keySet().iterator();
				deletedCount = 0;
				while (iterator.hasNext()) {
					// Only the keys are used as lineSeq values; the map's values are ignored.
					long lineSeq = iterator.next().longValue();
					int deleted = FileBoxDatabase.getInstance(context).deleteInFileDataFromDB(fileReqType, lineSeq);
					if (deleted > 0) {
						deletedCount += deleted;
					}
				}
			} catch (Exception e) {
				if (LogConfig.LOG_ENABLE) {
					AppLogger.logException(e);
				}
				// A failure part-way returns false even when earlier lineSeqs were already
				// deleted.
				return false;
			} catch (Error e) {
				if (LogConfig.LOG_ENABLE) {
					AppLogger.logError(e.getMessage());
				}
				return false;
			}
			return deletedCount > 0;
		}
		return false;
	}
}
