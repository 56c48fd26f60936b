/*
 * Shows a room's or category's file messages as a swipeable pager. Over the pager sit an info
 * overlay (sender, date, name and size, status) and a bottom toolbar to open, forward, share or
 * delete. Entries with content type 84 also get a horizontal strip of thumbnails, padded with
 * placeholders. onCreate reads the intent extras, binds the views and registers a local broadcast
 * receiver. The first onResume starts a DelayedTask thread, and setupViewer builds the adapter
 * from controller.getViewerData. From then on controller.mSelectedPosition is the shared index of
 * the page on screen: clicks, info refreshes and deletion handlers all resolve the current item
 * from it through getViewerDataAt.
 */
package com.drabenia.android.brarinor.uc3.fileviewer;

import static app.log.LogConfig.LOG_ENABLE;

import app.download.FileBoxDataManager;
import app.download.FileWarningDialog;
import app.download.ThumbnailLoader;
import app.download.DialogDismissListener;

import app.dialog2.DialogHelper;

import app.fileviewer.FileViewerAdapter;
import app.fileviewer.ViewerDataProvider;
import app.fileviewer.DeleteFileDialogListener;
import app.fileviewer.FileListResultListener;
import app.fileviewer.ActivityMessageHandler;
import app.fileviewer.ActivityRefreshHandler;
import app.fileviewer.ViewerPageListener;
import app.fileviewer.ViewerListenerImpl;
import app.fileviewer.LayoutReadyListener;
import app.fileviewer.DeleteConfirmListener;
import app.fileviewer.FileViewerReceiver;
import app.fileviewer.MultiDownloadListener;
import app.fileviewer.CancelDownloadDialogListener;
import app.fileviewer.ClickHandler;
import app.fileviewer.FileListScrollListener;
import app.fileviewer.DelayedTask;
import app.fileviewer.FileListDialogListener;

import app.file.tasks.FileBoxAsyncTask;

import app.message.MsgRoomManager;
import app.message.MsgListLauncher;
import app.message.MsgUtil;
import app.message.FileUtils;
import app.message.MimeTypes;

import app.form.InputTouchListener;

import app.prefs.LoginUtils;

import app.async.StringUtil;
import app.async.DateUtil;

import app.log.AppLogger;

import app.util3.AndroidUtil;
import app.util3.TransitionUtil;

import scov.SCOVContentParser;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import androidx.core.content.ContextCompat;

import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.lib.data.msg.BrariNorMsgFileData;
import com.drabenia.android.brarinor.lib.data.msg.BrariNorMsgProperties;
import com.drabenia.android.brarinor.lib.data.user.Buddy;
import com.drabenia.android.brarinor.lib.net.scov.SCOVContent;
import com.drabenia.android.brarinor.lib.net.scov.SCOVFileContent;
import com.drabenia.android.brarinor.uc3.common.activity.PasswordLockActivity;
import com.drabenia.android.brarinor.uc3.fileviewer.data.ViewerData;
import com.drabenia.android.brarinor.uc3.msg.data.MsgFileData;
import com.drabenia.android.brarinor.uclib.view.TouchInterceptViewPager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * Implements MultiDownloadListener so the adapter's multi-file download can report back through
 * onMultiFileDownloadSucess, and OnClickListener for the toolbar and close button.
 */
public class FileListViewerActivity extends PasswordLockActivity implements View.OnClickListener, MultiDownloadListener {

	/**
	 * Passed as the second argument of the DelayedTask started by the first onResume.
	 */
	public static final int DEFAULT_VALUE = 0;

	public LinearLayout mBundleLayout; // 번들 레이아웃
	public HorizontalScrollView mThumbnailScroll; // 스크롤뷰
	public LinearLayout mThumbnail; // 썸네일이 담길 그릇
	public TextView mPageIndexText;

	public ConstraintLayout mToolLayout;// 하단 툴바
	public TextView mOpenButton;
	public TextView mForwordButton;// 파일 전달 버튼
	public TextView mShareBtn;// 파일 공유 버튼
	public TextView mDeleteButton; // 삭제

	/**
	 * Used only by the open button for a single file: checkPopApkWarn runs before the item is
	 * handed to DeleteConfirmListener.
	 */
	public FileWarningDialog fileUtilHelper;

	public RelativeLayout mViewerOverlay;

	public TextView mSenderNameText; //이름
	public TextView mDateText; //날짜
	public TextView mInfoText; //파일명, 파일사이즈
	public TextView mStatusText; //상태

	/**
	 * Holds the result of TransitionUtil.startAnimation from onCreate and is handed back to
	 * finishAnimation in closeViewer, so the closing transition pairs with the opening one.
	 */
	public boolean isAnimationStarted = false;

	/**
	 * Self reference assigned in onCreate and used as the Context for dialogs, toasts, the
	 * thumbnail loader and the broadcast manager; it is null before onCreate runs.
	 */
	public FileListViewerActivity activity = null;
	/**
	 * Created in onCreate. Its mSelectedPosition is the pager index that every handler here treats
	 * as the current item.
	 */
	public ViewerDataProvider controller = null;

	/**
	 * Makes onResume start the load thread only once; later resumes only resync the pager and the
	 * info overlay.
	 */
	public boolean isLoaded = false;

	/**
	 * Registered in a field initializer so it exists before the activity starts, which
	 * registerForActivityResult requires; its result goes to FileListResultListener with code 0.
	 */
	public final ActivityResultLauncher fileShareLauncher = registerForActivityResult(
			new StartActivityForResult(), new FileListResultListener(this, 0));
	/**
	 * These defaults hold only when the intent has no extras; with extras, a missing int becomes 0
	 * and a missing string becomes null. Mode 4 is the only mode value tested in this class.
	 */
	public int mMode = -1;
	public int mFrom = -1;
	public String mSelectItemSeq = "";
	public String mFileKey = "";
	public String mCategory = "all";
	public String mRoomID = "";

	/**
	 * Only handed on to the FileViewerAdapter in setupViewer.
	 */
	public byte[] mRoomSecret = null;
	public boolean mIsSecretRoom = false;

	/**
	 * Both handlers are bound to the main looper, so the messages they process run on the UI
	 * thread.
	 */
	public final ActivityMessageHandler uiHandler = new ActivityMessageHandler(this, Looper.getMainLooper());
	public final ActivityRefreshHandler repeateHandler = new ActivityRefreshHandler(this, Looper.getMainLooper());

	// adapter
	public FileViewerAdapter mFileViewerAdapter = null;
	/**
	 * Assigned only in setupViewer when the list is non-empty, so setPagingEnabled and onResume
	 * null-check it.
	 */
	public TouchInterceptViewPager mPager = null;
	/**
	 * A single instance, attached in setupViewer right after the pager's listeners are cleared.
	 */
	public final ViewerPageListener pageChangeListener = new ViewerPageListener(this);

	// listener
	public final ViewerListenerImpl mDownloadListener = new ViewerListenerImpl(this);
	/**
	 * Shown by the first onResume and hidden by setupViewer whether or not the list loads.
	 */
	public ProgressBar mLoadingBar = null;

	public ThumbnailLoader mThumbnailLoader = null;
	/**
	 * Child index in mThumbnail of the last chosen thumbnail, placeholders included.
	 * selectThumbnail only moves the pager when this changes.
	 */
	public int mSelectedIndex = 0;
	/**
	 * Set to true by scrollToThumbnail just before it starts a smooth scroll.
	 */
	public boolean mIsScrolling = false;

	/**
	 * Blocks a second share request while one is in flight; it is reset whenever a launcher call
	 * reports it could not start.
	 */
	public boolean mIsSharing = false;

	/**
	 * Same result listener as fileShareLauncher but with code 1.
	 */
	public final ActivityResultLauncher multiShareLauncher = registerForActivityResult(
			new StartActivityForResult(), new FileListResultListener(this, 1));
	/**
	 * Created and registered in onCreate for six actions, unregistered and cleared in onDestroy.
	 */
	public FileViewerReceiver receiver = null;

	/**
	 * 파일 메시지가 삭제 되었음을 알림
	 * 
	 * @param roomId
	 *            메시지가 삭제된 방 아이디
	 * @param messageSeq
	 *            메시지가 삭제된 시퀀스
	 */
	public static void notifyFileMsgDeleted(FileListViewerActivity activity, String roomId, long messageSeq) {
		try {
			// Works on the item of the page on screen. Before the adapter exists this is null and
			// the method only reaches the refresh below.
			ViewerData fileData = activity.getViewerDataAt(activity.controller.mSelectedPosition);
			if (fileData != null) {
				long targetItemSeq = -1;

				// 타깃 이미지의 아이디와 로울 아이디를 가져옴
				String targetItemRoomID = fileData.roomID;
				targetItemSeq = fileData.getMsgSeq();

				// A negative sequence is ignored. deleteFileItem returns true only when the
				// deleted message is the one on screen, and only then does the viewer toast and
				// close.
				if (messageSeq >= 0) {
					boolean isDeleted = activity.deleteFileItem(messageSeq, targetItemSeq, roomId, targetItemRoomID);
					if (isDeleted) {
						Toast.makeText(activity.activity, "파일 메시지가 삭제되었습니다.", Toast.LENGTH_SHORT).show();
						activity.finish();
					}
				}
			}
		} catch (Exception e) {
			if (LOG_ENABLE) {
				AppLogger.logException(e);
			}
		}

		// A separate try block, so the adapter is refreshed even when the lookup above threw or
		// the activity is already finishing.
		try {
			if (activity.mFileViewerAdapter != null) {
				activity.mFileViewerAdapter.notifyDataSetChanged();
			}
		} catch (Exception e) {
			if (LOG_ENABLE) {
				AppLogger.logException(e);
			}
		}
	}

	public static void deleteSelectedFile(FileListViewerActivity activity, Intent intent) {
		try {
			// Only the exact extra value "Y" sets the flag; a missing extra or any other value
			// leaves it false.
			boolean deleteSdcard = "Y".equals(intent.getStringExtra("DELETE_SDCARD"));
			ViewerData fileData = activity.getViewerDataAt(activity.controller.mSelectedPosition);
			// The task gets the current page's item, the flag and mode 1.
			new FileBoxAsyncTask(activity, deleteSdcard, fileData, 1).execute(new Void[0]);
		} catch (Exception e) {
			if (LOG_ENABLE) {
				AppLogger.logException(e);
			}
		}
	}

	public final void notifyFileMsgListDeleted(String roomId, ArrayList<Long> msgSeqList) {
		try {
			// Nothing is shown yet, so there is nothing to compare against.
			ViewerData fileData = getViewerDataAt(controller.mSelectedPosition);
			if (fileData == null) {
				return;
			}

			FileViewerAdapter adapter = mFileViewerAdapter;
			ArrayList<ViewerData> fileList = null;

			if (adapter != null) {
				fileList = adapter.getFileList();
			}

			if (fileList == null) {
				return;
			}

			// Used as a set of deleted sequences for constant-time lookup; duplicate entries in
			// msgSeqList collapse into one key.
			HashMap<Long, Long> deletedList = new HashMap<Long, Long>();

			for (Long seq : msgSeqList) {
				deletedList.put(seq, seq);
			}

			boolean isNeedShortToast = false;

			String targetItemRoomID = fileData.roomID;
			// Captured once before the loop, so every deletion is compared with the page that was
			// on screen when the broadcast arrived.
			long targetItemSeq = fileData.getMsgSeq();

			for (ViewerData targetData : fileList) {
				// Each item has its own try, so a msgSeq that fails Long.parseLong only skips that
				// item and the loop continues.
				try {
					if (roomId.equals(targetData.roomID)) {
						if (deletedList.containsKey(Long.parseLong(targetData.msgSeq))) {
							boolean isDeleted = deleteFileItem(Long.parseLong(targetData.msgSeq), targetItemSeq,
									targetData.roomID, targetItemRoomID);
							if (isDeleted) {
								isNeedShortToast = true;
							}
						}
					}
				} catch (Exception e1) {
					if (LOG_ENABLE) {
						AppLogger.logException(e1);
					}
				}
			}

			// At most one toast and one finish, however many of the deleted items matched the page
			// on screen.
			if (isNeedShortToast) {
				Toast.makeText(activity, "파일 메시지가 삭제되었습니다.", Toast.LENGTH_SHORT).show();
				finish();
			}
		} catch (Exception e) {
			if (LOG_ENABLE) {
				AppLogger.logException(e);
			}
		}
	}

	/**
	 * 파일 삭제 확인 다이얼로그 표시
	 * 
	 * @param fileData
	 *            Item
	 */
	public final void showDeleteDialog(final ViewerData fileData, final boolean delSdcard) {

		// Confirm goes to DeleteFileDialogListener with the item and the local-copy flag; cancel
		// goes to DialogDismissListener(5).
		AlertDialog.Builder builder = DialogHelper.getAlertDialogBuilder(activity);
		builder.setMessage(R.string.MSG_REMOVE_FILE_CHECK);
		builder.setPositiveButton(activity.getResources().getString(R.string.BTN_DELETE),
				new DeleteFileDialogListener(this, fileData, delSdcard));
		builder.setNegativeButton(activity.getResources().getString(R.string.BTN_CANCEL), new DialogDismissListener(5));
		AlertDialog alert = builder.create();
		alert.show();
	}

	public final void showConfirmDialog(final boolean exitAfterAction, ViewerData fileData, final boolean isForword) {

		// Shown when downloads are still running. exitAfterAction is true only from closeViewer,
		// and fileData is null from the share button and from closeViewer. The positive button
		// reuses the BTN_DELETE label and runs CancelDownloadDialogListener.
		AlertDialog.Builder builder = DialogHelper.getAlertDialogBuilder(activity);
		builder.setMessage(R.string.MSG_FILE_DOWNLOAD_ALL);
		builder.setPositiveButton(getString(R.string.BTN_DELETE), new CancelDownloadDialogListener(this, exitAfterAction,
				fileData, isForword));
		builder.setNegativeButton(R.string.BTN_CANCEL, new DialogDismissListener(6));
		AlertDialog alert = builder.create();
		alert.show();
	}

	@Override
	public void onBackPressed() {
		// finish runs before the default back handling.
		finish();
		super.onBackPressed();
	}

	@Override
	public void onMultiFileDownloadSucess(ViewerData item, boolean multiple) {
		// Paging is turned back on first whether or not the download was multiple; sharing follows
		// only for the multiple case.
		setPagingEnabled(true);
		if (multiple) {
			ViewerData fileData = getViewerDataAt(controller.mSelectedPosition);
			String share = null;
			ArrayList<String> shareFileArray = new ArrayList<String>();

			// Collects the local path of each image in the current group's bundleImageList. An
			// image with no local path is logged and left out, so the share may carry fewer files
			// than the group.
			for (ViewerData data : fileData.bundleImageList) {
				share = FileUtils.getExistFilePath5(data);
				if(share == null){
					if(LOG_ENABLE){
						AppLogger.logDebug("묶음이미지", "share existFilePath is null");
					}
				}
				if (share != null && !share.isEmpty()) {
					shareFileArray.add(share);
				}
			}
			boolean isReguestShareMultipleFile = MsgListLauncher.gotoSharedMultipleImageFiles(FileListViewerActivity.this,
					fileShareLauncher, shareFileArray);
			// If the share activity could not be launched, clearing the flag lets the share button
			// work again.
			if (!isReguestShareMultipleFile) {
				mIsSharing = false;
			}
		}
	}

	public final void setPagingEnabled(boolean enabled) {
		// A no-op until setupViewer has created the pager.
		if (mPager != null) {
			mPager.setPagingEnabled(enabled);
		}
	}

	// 선택된 파일 정보 표시
	public final void updateFileInfo(int position) {

		// An index with no item leaves every view as it was.
		ViewerData fileData = getViewerDataAt(position);
		String statusText;

		if (fileData == null) {
			return;
		}

		// For a type 84 group the adapter is told which page the user selected and asked to show
		// its download progress.
		if (fileData.msgContentType == 84) {
			mFileViewerAdapter.viewDownloadProgress(position);
			mFileViewerAdapter.setUserSelectedPostion(position);
		}

		// 사용자 이름
		String senderName;
		// reqType 2 takes the sender names from FileBoxDataManager; reqType 1 uses the login name.
		// Any other reqType, or any exception, leaves the name empty, which hides the sender row
		// below.
		try {
			int reqType = fileData.reqType;
			Context context = controller.mContext;
			if (reqType == 2) {
				if (fileData.senderID != null) {
					senderName = FileBoxDataManager.getInstance(context).getBuddyNames(fileData.senderID);
				} else {
					senderName = "";
				}
			} else if (reqType == 1) {
				// The mode check short-circuits, so a null senderID only matters in mode 4, where
				// contains throws and the catch blanks the name.
				if (mMode != 4 || !fileData.senderID.contains(";")) {
					senderName = LoginUtils.getLoginName(context);
				} else {
					// 여러 명에게 보낸 경우 본인을 제외한 이름 목록
					String loginId = LoginUtils.getLoginId(context);
					// Joins the display names of every listed buddy except the logged-in user with
					// ", ". For example, senderID "me;a;b" with login id "me" yields "A, B" (their
					// display names).
					StringBuilder nameBuilder = new StringBuilder();
					for (Buddy buddy : MsgUtil.getBuddyListById(context,
							new ArrayList<>(Arrays.asList(fileData.senderID.split(";"))))) {
						if (!loginId.equals(buddy.id)) {
							nameBuilder.append(buddy.getDisplayName(context, true, false));
							nameBuilder.append(", ");
						}
					}
					// Strips the trailing ", ". If only the login user was listed, the builder is
					// empty and the name is blank.
					if (nameBuilder.length() > 2) {
						senderName = nameBuilder.substring(0, nameBuilder.length() - 2);
					} else {
						senderName = "";
					}
				}
			} else {
				senderName = "";
			}
		} catch (Exception e) {
			if (LOG_ENABLE) {
				AppLogger.logException(e);
			}
			senderName = "";
		}

		String fileInfo;
		try {
			// Builds "name (size)", with the size formatted by StringUtil.byteTranslater. An empty
			// file name gives an empty line; "Unknown" appears only when this block throws.
			String fileSize = StringUtil.byteTranslater(fileData.fileSize);
			String fileName = fileData.fileName;
			StringBuffer infoBuffer = new StringBuffer();
			if (!TextUtils.isEmpty(fileName)) {
				infoBuffer.append(fileName);
				infoBuffer.append(" (");
				infoBuffer.append(fileSize);
				infoBuffer.append(")");
			}
			fileInfo = infoBuffer.toString();
		} catch (Exception e) {
			if (LOG_ENABLE) {
				AppLogger.logException(e);
			}
			fileInfo = "Unknown";
		}

		String dateText;
		try {
			if (!TextUtils.isEmpty(fileData.msgDate)) {
				dateText = DateUtil.getFileBoxDateTime(controller.mContext, fileData.msgDate);
			} else {
				dateText = "";
			}
		} catch (Exception e) {
			if (LOG_ENABLE) {
				AppLogger.logException(e);
			}
			dateText = "";
		}

		if (TextUtils.isEmpty(senderName)) {
			mSenderNameText.setVisibility(View.GONE);
			mSenderNameText.setText("");
		} else {
			mSenderNameText.setVisibility(View.VISIBLE);
			mSenderNameText.setText(senderName);
		}
		mInfoText.setText(fileInfo);
		mDateText.setText(dateText);

		// 파일 상태 체크
		if (controller.isFileExist(fileData)) {
			if (fileData.fileSize > FileUtils.getFileSendCheckSize()) {
				statusText = controller.mContext.getResources().getText(2131955228).toString();
			} else {
				statusText = "";
			}
		} else {
			boolean availableDownInfo = FileUtils.isAvailableDownInfo(fileData);
			Context context = controller.mContext;
			// With no local file, mode 4 without download info shows resource 2131955229 if an
			// expiry time is set. An available file follows the same size rule as a local one.
			// Anything else shows resource 2131955227 if an expiry time is set, and blank
			// otherwise.
			if (mMode == 4 && !availableDownInfo) {
				if (fileData.expiredTime > 0L) {
					statusText = context.getResources().getText(2131955229).toString();
				} else {
					statusText = "";
				}
			} else if (ViewerDataProvider.isAvailable(fileData)) {
				if (fileData.fileSize > FileUtils.getFileSendCheckSize()) {
					statusText = controller.mContext.getResources().getText(2131955228).toString();
				} else {
					statusText = "";
				}
			} else if (fileData.expiredTime > 0L) {
				statusText = context.getResources().getText(2131955227).toString();
			} else {
				statusText = "";
			}
		}

		if (!TextUtils.isEmpty(statusText)) {
			mStatusText.setVisibility(View.VISIBLE);
			mStatusText.setText(statusText);
		} else {
			mStatusText.setVisibility(View.GONE);
			mStatusText.setText("");
		}

		// 파일공유, 삭제, 열기 활성화
		boolean isEnabledMenu;
		// The menus are enabled when the file is local, or in mode 4 without download info;
		// otherwise ViewerDataProvider.isAvailable decides.
		if (!controller.isFileExist(fileData)) {
			boolean availableDownInfo = FileUtils.isAvailableDownInfo(fileData);
			if (mMode != 4 || availableDownInfo) {
				isEnabledMenu = ViewerDataProvider.isAvailable(fileData);
			} else {
				isEnabledMenu = true;
			}
		} else {
			isEnabledMenu = true;
		}

		boolean canShowForwardMenu;
		String sharedFilePath;

		mOpenButton.setEnabled(isEnabledMenu);
		mForwordButton.setEnabled(isEnabledMenu);
		mShareBtn.setEnabled(isEnabledMenu);
		mDeleteButton.setEnabled(isEnabledMenu);

		// An empty original URL overrides the state set just above and disables all four buttons;
		// delete visibility is left as it was.
		if (TextUtils.isEmpty(fileData.fileOriginalUrl)) {
			// 다운링크 비정상인 경우.
			mOpenButton.setEnabled(false);
			mForwordButton.setEnabled(false);
			mShareBtn.setEnabled(false);
			mDeleteButton.setEnabled(false);
		} else {
			boolean canOpen;
			// Open is allowed when a local path exists; otherwise it follows the same mode 4 and
			// availability rule as the menus.
			if (!TextUtils.isEmpty(FileUtils.getExistFilePath(fileData))) {
				canOpen = true;
			} else {
				boolean availableDownInfo = FileUtils.isAvailableDownInfo(fileData);
				canOpen = mMode == 4 && !availableDownInfo ? false : ViewerDataProvider.isAvailable(fileData);
			}
			mOpenButton.setEnabled(canOpen);

			canShowForwardMenu = MsgUtil.isShowForwardMenu(fileData);

			sharedFilePath = null;
			mForwordButton.setEnabled(canShowForwardMenu);

			String targetItemRoomID = fileData.roomID;
			boolean isEncryptedFile = fileData.isEncryptedFile;
			// Picks the share path with the same rule as the share click handler, so the button is
			// enabled exactly when that handler would find a path.
			if (MsgUtil.isSecretRoom(targetItemRoomID) && !isEncryptedFile) {
				sharedFilePath = FileUtils.getExistFilePath6(fileData, true);
			} else {
				sharedFilePath = FileUtils.getExistFilePath(fileData);
			}

			mShareBtn.setEnabled(!StringUtil.isNullOrBlank(sharedFilePath));

			// The delete button is visible only in mode 4.
			if (mMode == 4) {
				mDeleteButton.setVisibility(View.VISIBLE);
			} else {
				mDeleteButton.setVisibility(View.GONE);
			}
		}

		if (fileData.msgContentType == 84) {

			// Hides the strip in landscape and shows it in portrait. onConfigurationChanged calls
			// this method, so the strip follows rotation.
			if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
				if (mThumbnail != null) {
					mThumbnail.setVisibility(View.GONE);
				}
			} else {
				if (mThumbnail != null) {
					mThumbnail.setVisibility(View.VISIBLE);
				}
			}
			if (mBundleLayout != null) {
				mBundleLayout.setVisibility(View.VISIBLE);

				ConstraintLayout targetView = null;
				ImageView selectedBorder = null;
				boolean isSameFileKey = false;
				// Strip layout: 4 placeholders, one view per bundle image, then 4 more
				// placeholders. Real thumbnails therefore sit at children 4 to count-5; with 3
				// images there are 11 children and real ones at 4, 5 and 6.
				final int BUNDLE_IMAGE_COUNT = 4;

				try {
					// First pass: if the current item's fileKey is already in the strip, only the
					// selection border moves; otherwise the strip is rebuilt. A null fileKey
					// throws, the flag stays false, and the strip is rebuilt.
					for (int i = 0; i < mThumbnail.getChildCount(); i++) {
						if ((BUNDLE_IMAGE_COUNT <= i)
								&& (i <= (mThumbnail.getChildCount() - (BUNDLE_IMAGE_COUNT + 1)))) {
							targetView = ((ConstraintLayout) mThumbnail.getChildAt(i));
							ViewerData targetItem = (ViewerData) targetView.getTag();

							if (fileData.fileKey.equals(targetItem.fileKey)) {
								isSameFileKey = true;
								break;
							}
						}

					}
				} catch (Exception e) {
					if (LOG_ENABLE) {
						AppLogger.logException(e);
					}
				}

				// 페이지 인덱스 표시.
				if (isSameFileKey) {
					try {
						for (int i = 0; i < mThumbnail.getChildCount(); i++) {
							if ((BUNDLE_IMAGE_COUNT <= i)
									&& (i <= (mThumbnail.getChildCount() - (BUNDLE_IMAGE_COUNT + 1)))) {
								targetView = ((ConstraintLayout) mThumbnail.getChildAt(i));
								ViewerData targetItem = (ViewerData) targetView.getTag();
								// Child 1 of each thumbnail is its border image. All borders are
								// hidden, then only the matching one is shown, and its view goes
								// to LayoutReadyListener on the next global layout.
								selectedBorder = (ImageView) targetView.getChildAt(1);
								selectedBorder.setVisibility(View.GONE);

								if (fileData.fileKey.equals(targetItem.fileKey)) {
									String pageIndex = ViewerDataProvider.getIndexLabel(fileData);
									mPageIndexText.setText(pageIndex);
									selectedBorder.setVisibility(View.VISIBLE);
									targetView.getViewTreeObserver().addOnGlobalLayoutListener(
											new LayoutReadyListener(this, targetView));
								}
							}

						}
					} catch (Exception e) {
						if (LOG_ENABLE) {
							AppLogger.logException(e);

						}
					}
				} else {
					// Rebuild. Each real view is tagged with its ViewerData so the first pass and
					// selectThumbnail can map a child back to an item. Placeholders go in before
					// the first image and after the last, so a single image gives 4+1+4 children.
					mThumbnail.removeAllViews();
					ArrayList<ViewerData> thumbnailArray = fileData.bundleImageList;

					if (thumbnailArray != null) {
						for (int i = 0; i < thumbnailArray.size(); i++) {
							if (i == 0) {
								addPlaceholderThumbnails(thumbnailArray.get(i));
							}
							ConstraintLayout model = createThumbnailView();
							model.setTag(thumbnailArray.get(i));
							ImageView borderView = (ImageView) model.findViewById(R.id.file_thumbnail_Border);
							borderView.setVisibility(View.GONE);
							model.setOnClickListener(new ClickHandler(this, borderView, model, 0));
							if (mThumbnailLoader != null) {
								ConstraintLayout targetView2 = (ConstraintLayout) model
										.findViewById(R.id.background_thumbnail);
								ImageView targetView3 = (ImageView) model.findViewById(R.id.file_thumbnail);
								mThumbnailLoader.loadThumbnail(activity, targetView2, targetView3,
										thumbnailArray.get(i));
							}
							mThumbnail.addView(model);
							if (i == thumbnailArray.size() - 1) {
								addPlaceholderThumbnails(thumbnailArray.get(i));
							}
						}
					}

					ConstraintLayout selectedView;
					try {
						int selectedIndex = ViewerDataProvider.findBundleIndex(fileData);
						// Offsets the bundle index by the leading placeholders; for example,
						// bundle index 2 is child 6.
						selectedView = (ConstraintLayout) mThumbnail.getChildAt(BUNDLE_IMAGE_COUNT + selectedIndex);
						selectedView.getChildAt(1).setVisibility(View.VISIBLE);
						selectedView.getViewTreeObserver().addOnGlobalLayoutListener(
								new LayoutReadyListener(this, selectedView));
					} catch (Exception e) {
						if (LOG_ENABLE) {
							AppLogger.logException(e);

						}
					}

					try {
						// The scroll view's touch and scroll listeners are attached on every
						// rebuild.
						mThumbnailScroll.setOnTouchListener(new InputTouchListener(this, 1));
						mThumbnailScroll.getViewTreeObserver()
								.addOnScrollChangedListener(new FileListScrollListener(this));

					} catch (Exception e) {
						if (LOG_ENABLE) {
							AppLogger.logException(e);

						}
					}
					// The page label comes from ViewerDataProvider.getIndexLabel for the current
					// item, the same source as the non-rebuild branch.
					String pageIndex = ViewerDataProvider.getIndexLabel(fileData);
					mPageIndexText.setText(pageIndex);
				}
			}
		} else {
			// Non-group items hide the whole bundle area.
			if (mBundleLayout != null) {
				mBundleLayout.setVisibility(View.GONE);

			}
		}

	}

	// 선택된 썸네일이 스크롤뷰 가운데에 오도록 스크롤
	public final void scrollToThumbnail(ConstraintLayout thumbnail) {
		try {
			// Centres the thumbnail: for a thumbnail spanning 200..240 in a 400-pixel-wide scroll
			// view, the target is 220 - 200 = 20.
			int scrollTarget = (thumbnail.getLeft() + thumbnail.getRight()) / 2 - (mThumbnailScroll.getWidth() / 2);
			mIsScrolling = true;
			mThumbnailScroll.smoothScrollTo(scrollTarget, 0);
		} catch (Exception e) {
			if (LOG_ENABLE) {
				AppLogger.logException(e);
			}
		}
	}

	public final ConstraintLayout createThumbnailView() {
		LayoutInflater layoutInflater = LayoutInflater.from(this);
		// Inflated without a parent, so the size is set explicitly: a 40dp square with 2dp start
		// and end margins.
		ConstraintLayout view = (ConstraintLayout) layoutInflater.inflate(R.layout.image_thumbnail, null);
		ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(
				AndroidUtil.convertDipToPixel(activity, 40), AndroidUtil.convertDipToPixel(activity, 40));
		layoutParams.setMarginStart(AndroidUtil.convertDipToPixel(activity, 2));
		layoutParams.setMarginEnd(AndroidUtil.convertDipToPixel(activity, 2));
		view.setLayoutParams(layoutParams);
		return view;
	}

	public final void addPlaceholderThumbnails(ViewerData viewData) {
		final int BUNDLE_IMAGE_COUNT = 4;
		// Adds four filler views with the placeholder colour and no image (resource 0). Each is
		// tagged with the neighbouring real item, so any code reading a strip child's tag still
		// gets a ViewerData.
		for (int i = 0; i < BUNDLE_IMAGE_COUNT; i++) {
			ConstraintLayout view = createThumbnailView();
			view.setTag(viewData);
			ConstraintLayout loadingView = (ConstraintLayout) view.findViewById(R.id.background_thumbnail);
			loadingView.setBackgroundColor(ContextCompat.getColor(activity, R.color.bundle_placeholder_color));
			ImageView thumbnailView = (ImageView) view.findViewById(R.id.file_thumbnail);
			thumbnailView.setImageResource(0);
			mThumbnail.addView(view);
		}

	}

	public final boolean deleteFileItem(long targetSeq, long selSeq, String targetRoomId, String selRoomId) {
		FileViewerAdapter adapter = mFileViewerAdapter;
		int selectedItemIndex;

		// The adapter must exist; the callers only reach here after getViewerDataAt returned an
		// item, which needs the adapter. The item is found by room and sequence, then marked
		// deleted in the adapter.
		selectedItemIndex = adapter.getFilePosition(targetRoomId, targetSeq);

		adapter.updateDeleteFile(selectedItemIndex);
		String targetItemRoomID = targetRoomId;
		long targetIetemSeq = targetSeq;

		try {
			// Returns true, after refreshing the info at the deleted index, only when room and
			// sequence both match the page on screen. A null target room throws, is logged, and
			// returns false.
			if (targetItemRoomID.equals(selRoomId) && targetIetemSeq == selSeq) {
				updateFileInfo(selectedItemIndex);
				return true;
			}
		} catch (Exception e) {
			if (LOG_ENABLE) {
				AppLogger.logException(e);
			}
		}
		return false;
	}

	public final void selectThumbnail(int index) {
		ConstraintLayout targetView = null;

		// The index is a child position in the strip, placeholders included.
		targetView = (ConstraintLayout) mThumbnail.getChildAt(index);

		// The pager moves only when the selection changes, but the strip scrolls to the thumbnail
		// either way.
		if (mSelectedIndex != index) {
			mSelectedIndex = index;
			try {
				ViewerData fileData = (ViewerData) targetView.getTag();

				ArrayList<ViewerData> fileList = null;
				if (mFileViewerAdapter != null) {
					fileList = mFileViewerAdapter.getFileList();

				}
				// Maps the tagged item to its position in the adapter's full list, so the pager
				// index differs from the strip index.
				index = ViewerDataProvider.findIndexInList(fileList, fileData);
				mPager.setCurrentItem(index);

			} catch (Exception e) {
				if (LOG_ENABLE) {
					AppLogger.logException(e);
				}
			}

		}
		scrollToThumbnail(targetView);
	}

	public static void toggleOverlay(FileListViewerActivity activity, int status) {
		// Status 1 fades the overlay out and hides it; any other value fades it in and shows it.
		int state = 0;
		if (status == 1) {
			state = 0;
		} else {
			state = 1;
		}

		if (activity.mViewerOverlay != null) {
			if (state != 0) {
				Animation animation = AnimationUtils.loadAnimation(activity.activity, android.R.anim.fade_in);
				activity.mViewerOverlay.startAnimation(animation);
				activity.mViewerOverlay.setVisibility(View.VISIBLE);
			} else {
				Animation animation = AnimationUtils.loadAnimation(activity.activity, android.R.anim.fade_out);
				activity.mViewerOverlay.startAnimation(animation);
				activity.mViewerOverlay.setVisibility(View.GONE);
			}
		}
	}

	public static void setupViewer(FileListViewerActivity act, int pos) {
		ArrayList<ViewerData> fileList;
		// Loads the list for the requested position, room, category, selected sequence, file key
		// and secret flag. This method touches views, so it must run on the main thread.
		fileList = act.controller.getViewerData(pos, act.mRoomID, act.mCategory, act.mSelectItemSeq, act.mFileKey,
				act.mIsSecretRoom);

		if (act.mLoadingBar != null) {
			act.mLoadingBar.setVisibility(View.GONE);
		}

		// A null or empty list shows the expired-file message and closes the viewer.
		if (fileList != null && fileList.size() > 0) {
			act.mFileViewerAdapter = new FileViewerAdapter(act, act.mMode, act.mRoomID, act.mRoomSecret, act.controller, act);
			act.mFileViewerAdapter.setOnFileDownloadListener(act.mDownloadListener);
			act.mPager = (TouchInterceptViewPager) act.findViewById(R.id.viewer_pager);
			// Keeps up to four pages on each side of the current one alive.
			act.mPager.setOffscreenPageLimit(4);
			act.mPager.setAdapter(act.mFileViewerAdapter);
			// Clearing first keeps repeated setup from stacking page-change listeners.
			act.mPager.clearOnPageChangeListeners();
			act.mPager.addOnPageChangeListener(act.pageChangeListener);
			act.mFileViewerAdapter.setFileList(fileList);
			act.mFileViewerAdapter.notifyDataSetChanged();
			int selectedIndex = act.controller.mSelectedPosition;
			if (act.mPager != null) {
				act.mPager.setCurrentItem(selectedIndex);
			}
			// The pager position and the info text both come from controller.mSelectedPosition, so
			// they stay in step.
			act.updateFileInfo(act.controller.mSelectedPosition);
			try {
				// Auto-play depends on mFrom; a failure here is only logged and does not stop the
				// viewer.
				act.mFileViewerAdapter.checkAutoPlayVideo(act.mFrom);
			} catch (Exception e) {
				if (LOG_ENABLE) {
					AppLogger.logException(e);
				}
			}
		} else {
			Toast.makeText(act.activity, R.string.MSG_EXPIRATION_PERIOD_EXPIRED_FILE, Toast.LENGTH_SHORT).show();
			act.finish();
		}
	}

	@Override
	public void onClick(View view) {
		// Read once, so every button acts on the page that is on screen at click time.
		ViewerData fileData = getViewerDataAt(controller.mSelectedPosition);

		switch (view.getId()) {
		// Delete menu. For an unexpired file it lists one option, or two when the local original
		// exists, for FileListDialogListener mode 2. An expired file goes straight to the
		// remove-from-list dialog with delSdcard true.
		case R.id.bottom_more: {

			if (fileData == null) {
				Toast.makeText(activity, R.string.MSG_FILE_NOT_EXIST, Toast.LENGTH_SHORT).show();
				break;
			}

			if (MsgUtil.isNotExpired(fileData.expiredTime)) {
				String[] listItem = null;
				// Local SDCard 내 파일을 개별로 삭제
				try {
					if (FileUtils.isFileExist(FileUtils.getOrgFilePathForDelete(fileData), -1L)) {
						listItem = new String[] { activity.getString(R.string.MENU_DELET_FILE2),
								activity.getString(R.string.DELETE_SDCARD_FILE_NEW) };
					} else {
						listItem = new String[] { activity.getString(R.string.MENU_DELET_FILE2) };
					}
				} catch (Exception e) {
					if (LOG_ENABLE) {
						AppLogger.logException(e);
					}
				}

				AlertDialog.Builder dialogBuilder = DialogHelper.getAlertDialogBuilder(activity, R.style.threab_dialog);
				dialogBuilder.setItems(listItem, new FileListDialogListener(this, fileData, 2));
				dialogBuilder.show();

			} else {
				// 목록에서 제거할지에 대한 팝업을 띄운다.
				showDeleteDialog(fileData, true);
			}
			break;
		}

		case R.id.file_forward: {
			// 파일 전달하기
			if (fileData == null) {
				Toast.makeText(activity, R.string.MSG_CANNOT_FIND_FOR_SAVE, Toast.LENGTH_SHORT).show();
				return;
			}
			
			// A group asks "all or each" through FileListDialogListener mode 0. A single file
			// first asks for confirmation if downloads are running, and otherwise forwards only
			// this file.
			if (fileData.msgContentType == 84) {
				String[] listItem = { getString(R.string.MENU_FORWARD_ALL_FILE), getString(R.string.MENU_FORWARD_EACH_FILE) };
				AlertDialog.Builder dialogBuilder = DialogHelper.getAlertDialogBuilder(activity);
				dialogBuilder.setItems(listItem, new FileListDialogListener(this, fileData, 0));
				dialogBuilder.create().show();
			} else {
				int downloadingFileCount = getDownloadingCount();
				if (downloadingFileCount > 0) {
					showConfirmDialog(false, fileData, false);
				} else {
					forwardFile(fileData, false);
				}
			}
			break;
		}
		case R.id.file_share: {
			String share = null;

			if (fileData == null) {
				Toast.makeText(activity, R.string.MSG_CANNOT_FIND_FOR_SAVE, Toast.LENGTH_SHORT).show();
				return;
			}else {
				// Running downloads take priority over sharing; the confirm dialog gets no item.
				if (getDownloadingCount() > 0) {
					showConfirmDialog(false, null, false);
					return;
				}
				// 파일공유
				if (mIsSharing) {
					return;
				}
			}

			// A group asks "all or each" through mode 3. A single file sets mIsSharing before
			// launching so a double tap cannot start two shares.
			if (fileData.msgContentType == 84) {
				String[] listItem = { getString(R.string.MENU_SHARE_ALL_FILE), getString(R.string.MENU_SHARE_EACH_FILE) };
				AlertDialog.Builder dialogBuilder = DialogHelper.getAlertDialogBuilder(activity);
				dialogBuilder.setItems(listItem, new FileListDialogListener(this, fileData, 3));
				dialogBuilder.create().show();

			} else {
				mIsSharing = true;

				String targetItemRoomID = fileData.roomID;
				boolean isEncryptedFile = fileData.isEncryptedFile;
				
				if (MsgUtil.isSecretRoom(targetItemRoomID) && !isEncryptedFile) {
					share = FileUtils.getExistFilePath6(fileData, true);
				}else {
					share = FileUtils.getExistFilePath(fileData);
				}				

				String mimeType = MimeTypes.getMimeTypeByPath(share);
				boolean isReguestShare = MsgListLauncher.gotoSharedFile(FileListViewerActivity.this,
						fileShareLauncher, share, mimeType);
				if (!isReguestShare) {
					mIsSharing = false;
				}
			}
			break;
		}
		case R.id.goto_open: {

			// 파일열기
			if (fileData == null) {
				Toast.makeText(activity, R.string.MSG_CANNOT_FIND_FOR_SAVE, Toast.LENGTH_SHORT).show();
				return;
			}

			// A group asks "all or each" through mode 1. A single file first passes the APK
			// warning check, with DeleteConfirmListener as the follow-up.
			if (fileData.msgContentType == 84) {
				String[] listItem = { getString(R.string.MENU_SHOW_ALL_FILE), getString(R.string.MENU_SHOW_EACH_FILE) };
				AlertDialog.Builder dialogBuilder = DialogHelper.getAlertDialogBuilder(activity);
				dialogBuilder.setItems(listItem, new FileListDialogListener(this, fileData, 1));
				dialogBuilder.create().show();
			} else {
				fileUtilHelper.checkPopApkWarn(activity, fileData.mimeType, fileData.fileName,
						new DeleteConfirmListener(this, fileData));
			}
			break;
		}
		case R.id.viewer_close_button:
			// Same path as the back key, so running downloads are confirmed before leaving.
			closeViewer();
			break;

		default:
			break;

		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// The toolbar is 44dp tall in landscape and 56dp in portrait.
		if (mToolLayout != null) {
			ViewGroup.LayoutParams layoutParams = mToolLayout.getLayoutParams();
			if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
				layoutParams.height = AndroidUtil.convertDipToPixel(activity, 44);
			} else {
				layoutParams.height = AndroidUtil.convertDipToPixel(activity, 56);
			}
			mToolLayout.setLayoutParams(layoutParams);
		}
		// Reapplies the info, which also switches the thumbnail strip's visibility for the new
		// orientation.
		updateFileInfo(controller.mSelectedPosition);

	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The transition starts before anything else, and its result is kept for closeViewer.
		isAnimationStarted = TransitionUtil.startAnimation(getIntent(), this);
		// Set before the controller, file helper and views are created, since they all use it as
		// their Context.
		activity = this;
		controller =  new ViewerDataProvider(this);
		fileUtilHelper = new FileWarningDialog();
		Bundle param = getIntent().getExtras();
		if (param != null) {
			mMode = param.getInt("VIEWER_MODE");
			mFrom = param.getInt("VIEWER_FROM");
			mSelectItemSeq = param.getString("VIEWER_SELECTED_ITEM_SEQ");
			mFileKey = param.getString("VIEWER_FILE_KEY");
			mCategory = param.getString("VIEWER_CATEGORY");
			mRoomID = param.getString("VIEWER_ROOM_ID");
			mRoomSecret = param.getByteArray("RoomSecret");
			// Derived once from the room id; setupViewer and onPause read it.
			mIsSecretRoom = MsgUtil.isSecretRoom(mRoomID);
		}
		setContentView(R.layout.activity_viewer);

		mViewerOverlay = (RelativeLayout) findViewById(R.id.viewer_overlay);
		((ImageView) findViewById(R.id.viewer_close_button)).setOnClickListener(this);
		
		mSenderNameText = (TextView) findViewById(R.id.sender_name_text);
		mDateText = (TextView) findViewById(R.id.file_date_text);
		mInfoText = (TextView) findViewById(R.id.file_info_text);
		mStatusText = (TextView) findViewById(R.id.file_status_text);
		// Kept hidden until updateFileInfo decides on a status.
		mStatusText.setVisibility(View.GONE);
		
		mBundleLayout = (LinearLayout) findViewById(R.id.bundleFiles_wrapper);
		mThumbnailScroll = (HorizontalScrollView) findViewById(R.id.thumbnail_scroll);
		mThumbnail = (LinearLayout) findViewById(R.id.bundleFiles);
		mPageIndexText = (TextView) findViewById(R.id.fileList_pageIndex);
		mLoadingBar = (ProgressBar) findViewById(R.id.progress_loading_bar);
		mThumbnailLoader = new ThumbnailLoader(activity);

		mToolLayout = (ConstraintLayout) findViewById(R.id.viewer_bottom_ly);
		mOpenButton = (TextView) findViewById(R.id.goto_open);
		mOpenButton.setOnClickListener(this);
		mForwordButton = (TextView) findViewById(R.id.file_forward);
		mForwordButton.setOnClickListener(this);
		mShareBtn = (TextView) findViewById(R.id.file_share);
		mShareBtn.setOnClickListener(this);
		mDeleteButton = (TextView) findViewById(R.id.bottom_more);
		mDeleteButton.setOnClickListener(this);

		// Registered last, after all views are bound. LocalBroadcastManager delivers only
		// broadcasts sent within this app's process.
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.drabenia.android.brarinor.uc.action.VIEWER_NOTIFY_DATASET_CHANGED");
		filter.addAction("com.drabenia.android.brarinor.uc.action.RESPONSE_FILE_TRANSFER_COMPLETED");
		filter.addAction("com.drabenia.android.brarinor.uc.action.RESPONSE_MSG");
		filter.addAction("com.drabenia.android.brarinor.uc.action.RESPONSE_FILEBOX");
		filter.addAction("com.drabenia.android.brarinor.uc.action.RECEIVE_MSG_DEL");
		filter.addAction("com.drabenia.android.brarinor.uc.action.RECEIVE_MSG_DEL_LIST");

		receiver = new FileViewerReceiver(this);

		LocalBroadcastManager.getInstance(activity).registerReceiver(receiver, filter);
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();

		if (receiver != null) {
			try {
				// Unregister failures are ignored, and the field is cleared so a repeated call
				// skips this block.
				LocalBroadcastManager.getInstance(activity).unregisterReceiver(receiver);
			} catch (Exception e) {
			}
			receiver = null;
		}

		if (mFileViewerAdapter != null) {
			// Releases the adapter's list once the activity is gone.
			mFileViewerAdapter.deleteFileList();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consumes the back key so closeViewer can ask about running downloads before leaving.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			closeViewer();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	public final void closeViewer() {
		try {
			if (mFileViewerAdapter != null) {
				int count = mFileViewerAdapter.getDownloadingFileCount();
				// Pending downloads open the confirm dialog with exitAfterAction true; otherwise
				// the viewer closes with the matching transition.
				if (count > 0) {
					showConfirmDialog(true, null, false);
				} else {
					TransitionUtil.finishAnimation(isAnimationStarted, this);
				}
			} else {
				TransitionUtil.finishAnimation(isAnimationStarted, this);
			}
		} catch (Exception e) {
			if (LOG_ENABLE) {
				AppLogger.logException(e);
			}
		}
	}

	@Override
	public final void onPause() {
		super.onPause();

		// 비밀대화방의 Message와 Room이 변경된 경우 Message와 Room List에 UI Update요청을 한다.
		if (isFinishing()) {
			if (mIsSecretRoom) {
				MsgRoomManager.getInstance(activity).refreshFileMsgChanged(activity);
			}
		}
	}

	@Override
	public final void onResume() {
		super.onResume();

		if (!isLoaded) {

			// First resume: show the loader and start DelayedTask on a plain thread. The flag is
			// set right after the start, not when loading ends, so a quick second resume cannot
			// start another load.
			if (mLoadingBar != null) {
				mLoadingBar.setVisibility(View.VISIBLE);
			}
			Thread thread = new Thread(new DelayedTask(mFrom, DEFAULT_VALUE, this));
			thread.start();
			isLoaded = true;
		} else {
			// Later resumes, such as after returning from a share or open, put the pager and info
			// back on the stored position.
			int selectedIndex = controller.mSelectedPosition;
			if (mPager != null) {
				mPager.setCurrentItem(selectedIndex);
			}
			updateFileInfo(controller.mSelectedPosition);
		}
	}

	/**
	 * Returns 0 when there is no adapter or the adapter reports no positive count.
	 */
	public final int getDownloadingCount() {
		FileViewerAdapter adapter = mFileViewerAdapter;
		if (adapter != null) {
			int downloadingFileCount = adapter.getDownloadingFileCount();
			if (downloadingFileCount > 0) {
				return mFileViewerAdapter.getDownloadingFileCount();
			}
		}
		return 0;
	}

	/**
	 * Returns null until setupViewer has built the adapter; otherwise whatever getFileItem returns
	 * for that index.
	 */
	public final ViewerData getViewerDataAt(int selectedItemIndex) {
		ViewerData fileData = null;
		FileViewerAdapter adapter = mFileViewerAdapter;
		if (adapter != null) {
			fileData = adapter.getFileItem(selectedItemIndex);
		}
		return fileData;
	}

	public final void forwardFile(ViewerData file, boolean b) {
		String existFile = null, forwardKey = "";
		if (null == file) {
			Toast.makeText(activity, R.string.MSG_FILE_NOT_EXIST_FOR_SAVE, Toast.LENGTH_SHORT).show();
			return;
		}

		// The local path may be null when the file was never downloaded; it is passed along as is.
		existFile = FileUtils.getExistFilePath(file);
		MsgFileData forwardData = new MsgFileData(file.fileOriginalUrl,
				file.mimeType, file.fileSize, file.duration, file.fileName,
				existFile, file.expiredTime, file.fileThumbOldUrl,
				"", file.fileType, file.fileKey,
				file.isForwardable, file.isNeedParam, file.hashSize,
				file.hashValue, "N", file.isSecretMsg, -1,
				file.mImageOrgWidth, file.mImageOrgHeight,
				file.mImageThumbWidth, file.mImageThumbHeight,
				file.mImageViewWidth, file.mImageViewHeight,
				file.mImageThumbType, file.fileThumbNewUrl);

		// With b true the whole group is forwarded: file keys are joined with ";", so keys k1, k2
		// and k3 become "k1;k2;k3". The parsed file content is the source when present, and
		// bundleImageList otherwise.
		if (b) {
			String content = file.fileContent;
			if (content != null) {
				StringBuilder keyBuilder = new StringBuilder();
				SCOVContent scovContent = SCOVContentParser.getSCOVContent(
						BrariNorMsgProperties.MSG_CONTENT_TYPE_FILES_STR, content);
				if (scovContent != null) {
					// The cast relies on the parser returning file content for the files content
					// type.
					SCOVFileContent fileContent = (SCOVFileContent) scovContent;
					ArrayList<BrariNorMsgFileData> fileDataList = fileContent.fileDataList;
					for (int i = 0; i < fileDataList.size(); i++) {
						BrariNorMsgFileData data = fileDataList.get(i);
						if (i > 0) {
							keyBuilder.append(";");
						}
						keyBuilder.append(data.fileKey);
					}
				}
				// Here the key is replaced even when parsing returned null, which leaves it empty.
				forwardData.setFileContent(file.fileContent);
				forwardKey = keyBuilder.toString();
				forwardData.fileKey = forwardKey;
			} else {
				ArrayList<ViewerData> bundleImageList = file.bundleImageList;
				if (bundleImageList != null) {
					StringBuilder keyBuilder = new StringBuilder();
					for (int i = 0; i < bundleImageList.size(); i++) {
						ViewerData data = bundleImageList.get(i);
						if (i > 0) {
							keyBuilder.append(";");
						}
						keyBuilder.append(data.fileKey);
					}
					forwardKey = keyBuilder.toString();
					forwardData.fileKey = forwardKey;
				}
			}
		}
		// The last argument marks the forward as a group when the content type is 84.
		MsgListLauncher.gotoBuddyListEditFile(activity, forwardData,
				file.msgContentType == 84);

	}

	public final void saveFile(ViewerData data) {
		FileViewerAdapter adapter = mFileViewerAdapter;
		if (adapter != null) {
			// Clears the multi-download flag before saving the current page's item, then refreshes
			// the pages; without an adapter nothing happens.
			adapter.isLastModeMultiFileDownload = false;
			int index = controller.mSelectedPosition;
			adapter.executeSave(activity, index, data);
			mFileViewerAdapter.notifyDataSetChanged();
		}
	}

}
