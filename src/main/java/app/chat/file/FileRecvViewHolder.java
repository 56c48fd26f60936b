/*
 * Chat list holder for a received file or image-bundle message. createContentView inflates the
 * layout and stores the context, initViews reads that context while finding the child views and
 * building the grid adapter, and applyData fills them from a MsgData. applyData builds fileItems
 * either from the message's uploadFilesInfo or from a JSON bundle in fileContent, sizes the grid
 * through setupGrid, and chooses between the image grid and a plain icon, title and size box. It
 * then sets the transfer panel from the file's transfer type and translator. renderByType later
 * adjusts the profile, time, name and bubble by layout type, reusing the fileItems left by
 * applyData.
 */
package app.chat.file;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.gson.Gson;
import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.uc3.msg.data.MsgBundleImageData;
import com.drabenia.android.brarinor.uc3.msg.data.MsgBundleImageDataBase;
import com.drabenia.android.brarinor.uc3.msg.data.MsgData;
import com.drabenia.android.brarinor.uc3.msg.data.MsgFileData;
import com.drabenia.android.brarinor.uc3.msg.view.MsgBalloonSwiperLayout;
import com.drabenia.android.brarinor.uc3.msg.view.MsgItemTransferFileRecvLayout;

import app.async.NumberUtils;
import app.callback.TaggedCallback;
import app.log.AppLogger;
import app.log.LogConfig;
import app.notification.MsgNotiManager;
import app.prefs.SettingsManager;

import java.io.File;
import java.util.ArrayList;

public class FileRecvViewHolder extends BaseMsgHolder {

	public FileRecvViewHolder selfHolder = null;	

	public Context context  = null;
	public View itemView = null;

	public MsgHelper transferHelper = null;
	public MsgItemTransferFileRecvLayout transferLayout;

	public RecvViewHolder profileHolder = null;
	public MsgBalloonSwiperLayout balloonLayout = null;
	public LottieAnimationView lottieView = null;

	/**
	 * Count of three-wide rows, written by setupGrid just before a MsgSpanSizeLookup is built
	 * around this holder.
	 */
	public int partCount = 0;
	/**
	 * Holds the MsgFileData cells of the bound message. It is replaced only when applyData sees
	 * file data, and renderByType prefers it over the single-file preview check.
	 */
	public ArrayList fileItems = null;

	public ViewGroup containerView = null;
	public ConstraintLayout profileContainer = null;
	public RecyclerView recyclerView = null;
	public FileListAdapter fileListAdapter = null;
	public ConstraintLayout infoContainer = null;
	public ImageView thumbnailView = null;
	public TextView titleView = null;
	public TextView sizeView = null;
	public ProgressBar progressBar = null;

	// 전송 작업
	public static final int FILE_TRANSLATE_UNKNOWN = -1;
	/**
	 * States passed to setTransferState and on to the transfer layout. FILE_TRANSLATE_UNKNOWN
	 * appears here only as the value given to the transfer log calls in applyData.
	 */
	public static final int FILE_TRANSLATE_WORK = 1;
	public static final int FILE_TRANSLATE_CANCEL = 2;
	public static final int FILE_TRANSLATE_COMPLETE = 3;
	public static final int FILE_FORWARD_WORK = 4;
	public static final int FILE_DECRYPT_WORK = 5;	

	@Override
	public final void initViews(View view) {
		transferHelper = new MsgHelper();
		// Uses the context stored by createContentView, so that method has to run before this one.
		profileHolder = new RecvViewHolder(context, view);
		balloonLayout = view.findViewById(R.id.msg_recv_balloon_swiper_layout);
		lottieView = view.findViewById(R.id.msg_recv_image);
		containerView = view.findViewById(R.id.recv_file_balloon_layout);
		profileContainer = view.findViewById(R.id.recv_file_image_layout);
		recyclerView = view.findViewById(R.id.recv_file_rv);
		fileListAdapter = new FileListAdapter();
		// Cells are laid out and loaded through TaggedCallback's received-bundle branch (tag 13);
		// their taps go to the message listener given in setListener.
		fileListAdapter.setOnEventListener(new TaggedCallback(this, 13));
		recyclerView.setAdapter(fileListAdapter);
		infoContainer = view.findViewById(R.id.recv_file_info_layout);
		thumbnailView = view.findViewById(R.id.recv_file_thumb);
		titleView = view.findViewById(R.id.recv_file_title);
		sizeView = view.findViewById(R.id.recv_file_size);
		transferLayout = view.findViewById(R.id.file_trans_layout);
		progressBar = view.findViewById(R.id.transfer_progress);
	}

	@Override
	public final View createContentView(Context context, ViewGroup viewGroup) {
		selfHolder = this;
		this.context = context;
		itemView = LayoutInflater.from(context).inflate(R.layout.message_recv_file_content, viewGroup, false);
		return itemView;
	}

	@Override
	public final void applyTextSize() {
		// The title is two sp below and the size line three sp below the user's message font size;
		// for example, a 16 sp setting gives 14 and 13.
		int textSize = SettingsManager.getInstance(context).getPrefMessageFontSize(context);

		try {
			titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize - 2);
			sizeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize - 3);
		} catch (Exception e) {
			// A failure here is logged only when LOG_ENABLE is set; otherwise it is dropped and
			// the views keep their earlier sizes.
			if (LogConfig.LOG_ENABLE) {
				AppLogger.logException(e);
			}
		}
	}

	@Override
	public final void applyData(final MsgData msgData) {		
		if (profileHolder != null) {
			profileHolder.setCommonRecvProfileView(msgData);
			profileHolder.setCommonRecvMsgInfoView(msgData);
		}

		// Every view that setListener wires to the shared MsgEventListener is tagged with the
		// current MsgData, so the view handed to the listener carries the bound message.
		balloonLayout.setTag(msgData);
		containerView.setTag(msgData);
		profileContainer.setTag(msgData);
		recyclerView.setTag(msgData);
		infoContainer.setTag(msgData);
		thumbnailView.setTag(msgData);
		titleView.setTag(msgData);
		sizeView.setTag(msgData);
		if (fileListAdapter != null) {
			fileListAdapter.setTag(msgData);
		}
		transferLayout.setRecvFileTransferTag(context, msgData);

		Context context = this.context;
		MsgFileData msgFileData = msgData.getFileData();

		if (msgFileData != null) {
			boolean isNoPreviewContent = false;
			// A fresh list is made on each bind with file data, so cells from a recycled message
			// never carry over.
			fileItems = new ArrayList<MsgFileData>();

			// Without fileContent, the cells come from uploadFilesInfo. If that is null, the list
			// stays empty and no grid layout manager is set by this bind.
			if (msgFileData.fileContent == null) {
				isNoPreviewContent = MessageViewBinder.isNoPreviewContent(context, msgData.getMessage(), msgData.getFileData());
				try {
					if (msgData.uploadFilesInfo != null) {
						int size = msgData.uploadFilesInfo.getFiles().size();
						setupGrid(size);

						for (int i = 0; i < size; i++) {
							// Each cell is a clone of the message's MsgFileData with only its path
							// and mime type replaced, so all cells share the remaining fields.
							MsgFileData file = (MsgFileData) msgFileData.clone();
							file.filePath = msgData.uploadFilesInfo.getFiles().get(i);
							// If getFileDatas() has fewer entries than getFiles(), get(i) throws
							// and the catch below switches to the no-preview layout.
							file.mimeType = msgData.uploadFilesInfo.getFileDatas().get(i).getMimeType();

							fileItems.add(file);
						}

						if (fileListAdapter != null) {
							fileListAdapter.setList(fileItems,false);						
						}
					}
				} catch (Exception e) {
					if (LogConfig.LOG_ENABLE) {
						AppLogger.logException(e);
					}
					isNoPreviewContent = true;
				}
			} else {
				try {
					// fileContent holds a JSON bundle. Each getCt() entry becomes one cell through
					// MessageViewBinder.setMsgFileData, and the entry sizes are added up for the
					// size line.
					MsgBundleImageDataBase msgImageData = new Gson().fromJson(msgFileData.fileContent, MsgBundleImageDataBase.class);
					ArrayList<MsgBundleImageData> arrayList = msgImageData.getCt();
					setupGrid(arrayList.size());
					int count = 0;
					long sumFileSize = 0L;

					while (count < arrayList.size()) {
						sumFileSize += NumberUtils.toLong(arrayList.get(count).getSize(), 0);
						fileItems.add(MessageViewBinder.setMsgFileData(context, msgFileData, arrayList.get(count)));
						count++;
					}

					// The bundle title is formatted from the first cell's name and the number of
					// other cells; for example, four images give the first name and 3. An empty
					// getCt() makes get(0) throw, which the catch turns into the no-preview
					// layout.
					msgFileData.bundleFileName = String.format(context.getString(R.string.typemsg_bundle_image_title), ((MsgFileData) fileItems.get(0)).getFileName(), arrayList.size() - 1);
					// Both bundle values are written back onto the message's MsgFileData, where
					// the no-preview branch below reads them.
					msgFileData.bundleFileSize = sumFileSize;

					if (fileListAdapter != null) {
						fileListAdapter.setList(fileItems, true);					
					}

					// Here the preview decision depends on the whole cell list rather than on the
					// single file.
					isNoPreviewContent = MessageViewBinder.isNoPreviewFileList(msgData.getMessage(), fileItems);					
				} catch (Exception e) {
					if (LogConfig.LOG_ENABLE) {
						AppLogger.logException(e);
					}
					isNoPreviewContent = true;
				}
			}

			// The bubble background follows the same preview decision that picks the views below.
			MessageViewBinder.setBubbleBackground(context, isNoPreviewContent, false, containerView);

			//if true -> No Preview (Title, Size, FileExt Info)  / if false -> Image Preview 		
			profileContainer.setVisibility(View.GONE);
			recyclerView.setVisibility(View.GONE);
			infoContainer.setVisibility(View.GONE);
			thumbnailView.setVisibility(View.GONE);
			titleView.setVisibility(View.GONE);
			sizeView.setVisibility(View.GONE);

			if (isNoPreviewContent) {
				infoContainer.setVisibility(View.VISIBLE);

				//setFileThumbViewNoPreview
				thumbnailView.setVisibility(View.VISIBLE);
				thumbnailView.setImageResource(R.drawable.chat_icon_file);					

				// bundleFileName is null when no bundle title was stored, for example when the
				// JSON branch failed before its assignment; a fixed title resource is shown then.
				if (msgFileData.bundleFileName == null) {
					titleView.setVisibility(View.VISIBLE);
					titleView.setText(R.string.typemsg_bundle_no_image_title);
				} else {
					titleView.setVisibility(View.VISIBLE);
					titleView.setText(msgFileData.bundleFileName);
				}

				//setFileSize
				if (msgFileData.bundleFileSize == 0) {
					sizeView.setVisibility(View.GONE);
				} else {
					MessageViewBinder.setFileSizeText(context, msgFileData.bundleFileSize, sizeView);
				}					
			} else {
				profileContainer.setVisibility(View.VISIBLE);
				recyclerView.setVisibility(View.VISIBLE);
			}			

			MessageViewBinder.bindSwipeListener(this.context, msgData, balloonLayout, lottieView);

			final MsgFileData curMsgFileData = msgData.getFileData();
			String filePath = curMsgFileData.getFilePath();
			transferLayout.setVisibility(View.VISIBLE);

			// With a file path set, type 261 shows forward work with the progress bar, 262 shows
			// decrypt work, and any other type shows the completed state.
			if (!TextUtils.isEmpty(filePath)) {
				if (LogConfig.LOG_ENABLE) {
					MsgHelper.loggingTransfer("RecvFileViewHolder(Progress)", msgData, FILE_TRANSLATE_UNKNOWN);
				}

				if (curMsgFileData.getFileTransType() == 261) {
					setTransferState(FILE_FORWARD_WORK, true);
				} else if (curMsgFileData.getFileTransType() == 262) {
					setTransferState(FILE_DECRYPT_WORK, true);
				} else {
					setTransferState(FILE_TRANSLATE_COMPLETE, true);
				}
			} else {
				if (LogConfig.LOG_ENABLE) {
					MsgHelper.loggingTransfer("RecvFileViewHolder(NotFinish)", msgData, FILE_TRANSLATE_UNKNOWN);
				}

				// Without a path, 261 still shows forward work. Types 259 and 262 show download or
				// decode progress only while mFileTranslator is set. Every other case shows the
				// cancel state, whose second argument comes from isPlayableFile.
				if (curMsgFileData.getFileTransType() == 261) {
					setTransferState(FILE_FORWARD_WORK, true);
				} else if (curMsgFileData.getFileTransType() == 259) {
					// Type 259 with no mFileTranslator cancels the download and the notification
					// keyed by getdbColumnSeq(). setTransferState is not called on this path, so
					// the panel keeps whatever state it showed before.
					if (curMsgFileData.mFileTranslator == null) {						
						MessageViewBinder.cancelFileDownload(context, msgData);
						MsgNotiManager.getInstance(context).cancelNotiFile(msgData.getdbColumnSeq());
					} else {
						transferLayout.updateDownProgress(curMsgFileData);						
						setTransferState(FILE_TRANSLATE_WORK, true);
					}
				} else if (curMsgFileData.getFileTransType() == 262) {
					if (curMsgFileData.mFileTranslator == null) {
						setTransferState(FILE_TRANSLATE_CANCEL, transferHelper.isPlayableFile(context, curMsgFileData));
					} else {
						transferLayout.updateDecodingProgress(curMsgFileData);
						setTransferState(FILE_DECRYPT_WORK, true);
					}
				} else {
					setTransferState(FILE_TRANSLATE_CANCEL, transferHelper.isPlayableFile(context, curMsgFileData));
				}
			}
		}
	}

	/**
	 * Splits size into rows of three and two and counts the three-wide rows into partCount.
	 * Traces: 7 gives 3,2,2 (partCount 1), 6 gives 3,3 (2), 5 gives 3,2 (1), and 4 gives 2,2 (0).
	 * A size of 0 or 1 falls to the else branch once and yields a single row of three (1).
	 */
	public final void setupGrid(int size) {
		ArrayList<Integer> arrayList = new ArrayList<Integer>();

		if (size == 2) {
			arrayList.add(2);
		} else if (size == 3) {
			arrayList.add(3);
		} else {
			int count = size;

			while (count >= 0) {
				int number = count - 3;
				if (number == 1) {
					arrayList.add(2);
					count -= 2;
				} else if (number == -1) {
					arrayList.add(2);
					break;
				} else if (number == 0) {
					arrayList.add(3);
					break;
				} else {
					arrayList.add(3);
					count = number;
				}
			}
		}

		int count = 0;
		for (int j = 0; j < arrayList.size(); j++) {
			if (arrayList.get(j).intValue() == 3) {
				count++;
			}
		}

		partCount = count;
		// Six columns divide evenly into rows of two or three cells.
		GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 6);
		gridLayoutManager.setSpanSizeLookup(new MsgSpanSizeLookup(this));
		recyclerView.setLayoutManager(gridLayoutManager);
	}

	/**
	 * 파일 전송 상태 뷰 
	 * @param type
	 */
	public final void setTransferState(int type, boolean isGone) {
		// After forwarding the state to the transfer layout, the separate progress bar is shown
		// only for FILE_FORWARD_WORK. Every other known state hides it, and an unlisted value
		// leaves it as it was.
		transferLayout.viewRecvFileTranslate(type, isGone);

		if (type != FILE_TRANSLATE_WORK && type != FILE_TRANSLATE_CANCEL && type != FILE_TRANSLATE_COMPLETE) {
			if (type == FILE_FORWARD_WORK) {
				progressBar.setVisibility(View.VISIBLE);
			} else if (type == FILE_DECRYPT_WORK) {
				progressBar.setVisibility(View.GONE);
			}
		} else {
			progressBar.setVisibility(View.GONE);
		}
	}

	public boolean isProgress(MsgData msgData) {
		// msgData is not read. The result is whether the download progress view inside the
		// transfer layout is visible right now.
		return transferLayout.fileDownProgress.getVisibility() == View.VISIBLE;
	}

	@Override
	public void renderByType(int type, MsgData msgData) {
		// Types 1 and 257 show the profile image and name, 16 and 256 hide them, and only 256 and
		// 257 show the time text.
		boolean isNoPreviewContent = false;

		switch (type) {
		case 1:
			profileHolder.profileLayout.setProfileImageVisibility(View.VISIBLE);
			profileHolder.infoLayout.setMessageTimeountText(View.INVISIBLE);
			nameView.setVisibility(View.VISIBLE);
			break;

		case 16:
			profileHolder.profileLayout.setProfileImageVisibility(View.INVISIBLE);
			profileHolder.infoLayout.setMessageTimeountText(View.INVISIBLE);
			nameView.setVisibility(View.GONE);
			break;

		case 256:
			profileHolder.profileLayout.setProfileImageVisibility(View.INVISIBLE);
			profileHolder.infoLayout.setMessageTimeountText(View.VISIBLE);
			nameView.setVisibility(View.GONE);
			break;

		case 257:
			profileHolder.profileLayout.setProfileImageVisibility(View.VISIBLE);
			profileHolder.infoLayout.setMessageTimeountText(View.VISIBLE);
			nameView.setVisibility(View.VISIBLE);
			break;

		default:
			break;
		}

		MsgFileData msgFileData = msgData.getFileData();
		if (msgFileData != null) {
			isNoPreviewContent = MessageViewBinder.isNoPreviewContent(context, msgData.getMessage(), msgFileData);
		}		

		// fileItems from the last applyData takes precedence over the single-file result, so the
		// bubble matches the grid that was built.
		if (fileItems != null) {
			isNoPreviewContent = MessageViewBinder.isNoPreviewFileList(msgData.getMessage(), fileItems);
		}		

		// Only the no-preview bubble is chosen by type here: recv_1 for 1 and 257, recv_2 for 16
		// and 256. In the preview case, the background set in applyData stays.
		if (isNoPreviewContent) {
			switch (type) {
			case 1:
				containerView.setBackgroundResource(R.drawable.common_balloon_recv_1);
				break;

			case 16:
			case 256:
				containerView.setBackgroundResource(R.drawable.common_balloon_recv_2);
				break;

			case 257:
				containerView.setBackgroundResource(R.drawable.common_balloon_recv_1);
				break;

			default:
				break;
			}
		}

		// The profile views are forced on whenever the message asks for it, whatever the type.
		if (msgData.getShowFixProfile()) {
			profileHolder.showProfileViews();
		}
	}

	@Override
	public void setListener(Activity activity, MsgEventListener msgEventListener) {
		// The grid cells get the listener through the adapter. Every container and text view below
		// gets the same listener for click, long click and touch, and the transfer panel gets it
		// for its own clicks.
		if (fileListAdapter != null) {
			fileListAdapter.setListener(activity, msgEventListener);
		}

		containerView.setOnClickListener(msgEventListener);
		MessageViewBinder.setLongClickAndTouchListeners(activity, containerView, msgEventListener, msgEventListener);
		profileContainer.setOnClickListener(msgEventListener);
		recyclerView.setOnClickListener(msgEventListener);
		infoContainer.setOnClickListener(msgEventListener);
		thumbnailView.setOnClickListener(msgEventListener);
		titleView.setOnClickListener(msgEventListener);
		sizeView.setOnClickListener(msgEventListener);
		MessageViewBinder.setLongClickAndTouchListeners(activity, profileContainer, msgEventListener, msgEventListener);
		MessageViewBinder.setLongClickAndTouchListeners(activity, recyclerView, msgEventListener, msgEventListener);
		MessageViewBinder.setLongClickAndTouchListeners(activity, infoContainer, msgEventListener, msgEventListener);
		MessageViewBinder.setLongClickAndTouchListeners(activity, thumbnailView, msgEventListener, msgEventListener);
		MessageViewBinder.setLongClickAndTouchListeners(activity, titleView, msgEventListener, msgEventListener);
		MessageViewBinder.setLongClickAndTouchListeners(activity, sizeView, msgEventListener, msgEventListener);
		transferLayout.setOnClickRecvTransfer(msgEventListener);
	}

	@Override
	public void setVibrateAnimation(Animation animationAlpha1, Animation animationAlpha2, 
			Animation animationAlpha3, Animation animationAlpha4, boolean isAnimation) {
		// Plays only when requested and only after createContentView has set itemView.
		if (isAnimation && itemView != null) {
			playAnimationChain(itemView, animationAlpha1, animationAlpha2, animationAlpha3, animationAlpha4);
		}
	}
	
}
