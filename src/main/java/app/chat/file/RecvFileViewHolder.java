/*
 * Holder for a received file message, built by createContentView (context and layout) and then
 * initViews (view lookups). applyData tags the clickable views with the MsgData, turns the file's
 * transfer type and local path into a transfer state shown by fileRecvLayout and progressBar, and
 * then shows either a file-icon or voice layout or an image preview. renderByType sets profile and
 * name visibility and, only for the file-icon layout, the balloon background. setListener routes
 * clicks, long clicks and touches of the tagged views to one MsgEventListener.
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

import app.log.AppLogger;
import app.log.LogConfig;
import app.message.FileIconResolver;
import app.prefs.SettingsManager;
import app.notification.MsgNotiManager;

import com.airbnb.lottie.LottieAnimationView;
import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.uc3.msg.data.MsgData;
import com.drabenia.android.brarinor.uc3.msg.data.MsgFileData;
import com.drabenia.android.brarinor.uc3.msg.view.MsgBalloonSwiperLayout;
import com.drabenia.android.brarinor.uc3.msg.view.MsgItemTransferFileRecvLayout;
import com.drabenia.android.brarinor.uc3.msg.view.SpannableTextView;
import com.drabenia.android.brarinor.uclib.view.RoundedImageView;

public class RecvFileViewHolder extends BaseMsgHolder
{
	/**
	 * Stored by createContentView; RecvViewHolder, settings and every MessageViewBinder call in
	 * this class read it.
	 */
	public Context context = null;
	public View contentView = null;

	public MsgHelper fileUtil = null;
	public RecvViewHolder profileHolder = null;
	public MsgBalloonSwiperLayout balloonLayout = null;
	public LottieAnimationView lottieView = null;
	public ViewGroup balloonContainer = null;
	public ConstraintLayout fileInfoLayout = null;
	public RoundedImageView thumbnailImage = null;
	public ImageView iconView = null;
	public TextView statusText = null;
	public ImageView extensionIcon = null;
	public ImageView voiceIcon = null;
	public TextView voiceText = null;
	public ConstraintLayout iconLayout = null;
	public ImageView fileIcon = null;
	public TextView fileNameText = null;
	public TextView fileSizeText = null;
	public View messageLayout = null;
	public SpannableTextView messageBodyText = null;
	public TextView alertText = null;
	public MsgItemTransferFileRecvLayout fileRecvLayout;
	public ProgressBar progressBar = null;

	/**
	 * States passed to setTransferState and on to fileRecvLayout.viewRecvFileTranslate. applyData
	 * picks one from the file's transfer type and from whether a local file path is set.
	 */
	public static final int FILE_TRANSLATE_UNKNOWN  = -1;
	public static final int FILE_TRANSLATE_WORK     = 1;
	public static final int FILE_TRANSLATE_CANCEL   = 2;
	public static final int FILE_TRANSLATE_COMPLETE = 3;
	public static final int FILE_FORWARD_WORK   	 = 4;
	public static final int FILE_DECRYPT_WORK       = 5;

	@Override
	public final void applyData(MsgData data)
	{
		if (profileHolder != null)
		{
			profileHolder.setCommonRecvProfileView(data);
			profileHolder.setCommonRecvMsgInfoView(data);
		}

		// Tags are set before the file-data check, so these views carry the current message even
		// when it has no file data.
		balloonLayout.setTag(data);
		balloonContainer.setTag(data);
		fileInfoLayout.setTag(data);
		thumbnailImage.setTag(data);
		iconView.setTag(data);
		voiceIcon.setTag(data);
		voiceText.setTag(data);
		iconLayout.setTag(data);
		fileIcon.setTag(data);
		fileNameText.setTag(data);
		fileRecvLayout.setRecvFileTransferTag(context, data);

		MsgFileData msgFileData = data.getFileData();
		// Without file data, none of the transfer, content or caption views below are touched, and
		// they keep whatever they showed before.
		if (msgFileData != null)
		{
			String chatRoomId = MessageViewBinder.getRoomId(context);
			String message = data.getMessage();
			// isShowFileIcon chooses the icon or voice layout over the image preview below. It
			// also decides whether the caption is shown, and renderByType computes the same value
			// to decide whether to set the balloon background.
			boolean isShowFileIcon = MessageViewBinder.isNoPreviewContent(context, message, msgFileData);
			MsgFileData fileData = data.getFileData();
			String filePath = fileData.getFilePath();

			fileRecvLayout.setVisibility(View.VISIBLE);
			// An empty path means the file is not yet local. Type 261 maps to FILE_FORWARD_WORK.
			// Type 259 with an active mFileTranslator shows download progress and
			// FILE_TRANSLATE_WORK. Type 262 with a translator shows decoding progress and
			// FILE_DECRYPT_WORK. Type 262 without one, and every other type, gives
			// FILE_TRANSLATE_CANCEL, flagged with whether the file is playable.
			if (TextUtils.isEmpty(filePath))
			{
				if (LogConfig.LOG_ENABLE)
					MsgHelper.loggingTransfer("RecvFileViewHolder(NotFinish)", data, -1);
				if (fileData.getFileTransType() == 261)
					setTransferState(FILE_FORWARD_WORK, true);
				else if (fileData.getFileTransType() == 259)
				{
					if (fileData.mFileTranslator == null)
					{
						// For type 259 with no translator, the download is cancelled and the
						// notification keyed by dbColumnSeq is removed. setTransferState is not
						// called on this branch, so the transfer layout keeps its prior state.
						MessageViewBinder.cancelFileDownload(context, data);
						MsgNotiManager.getInstance(context).cancelNotiFile(data.getdbColumnSeq());
					}else
					{
						fileRecvLayout.updateDownProgress(fileData);
						setTransferState(FILE_TRANSLATE_WORK, true);
					}
				}
				else if (fileData.getFileTransType() == 262)
				{
					if (fileData.mFileTranslator == null)
						setTransferState(FILE_TRANSLATE_CANCEL, MsgHelper.isPlayableFile(context, fileData));
					else
					{
						fileRecvLayout.updateDecodingProgress(fileData);
						setTransferState(FILE_DECRYPT_WORK, true);
					}
				}
				else
				{
					setTransferState(FILE_TRANSLATE_CANCEL, MsgHelper.isPlayableFile(context, fileData));
				}
			}else
			{
				if (LogConfig.LOG_ENABLE)
					MsgHelper.loggingTransfer("RecvFileViewHolder(Progress)", data, -1);
				if (fileData.getFileTransType() == 261)
					setTransferState(FILE_FORWARD_WORK, true);
				else if (fileData.getFileTransType() == 262)
					setTransferState(FILE_DECRYPT_WORK, true);
				else
					setTransferState(FILE_TRANSLATE_COMPLETE, true);
			}

			MessageViewBinder.setBubbleBackground(context, isShowFileIcon, false, balloonContainer);

			String dbColumnSeq = data.dbColumnSeq;

			// Every content view is hidden first, so a reused holder shows only what this message
			// needs below.
			fileInfoLayout.setVisibility(View.GONE);
			thumbnailImage.setVisibility(View.GONE);
			iconView.setVisibility(View.GONE);
			statusText.setVisibility(View.GONE);
			extensionIcon.setVisibility(View.GONE);
			voiceIcon.setVisibility(View.GONE);
			voiceText.setVisibility(View.GONE);
			iconLayout.setVisibility(View.GONE);
			fileIcon.setVisibility(View.GONE);
			fileNameText.setVisibility(View.GONE);
			fileSizeText.setVisibility(View.GONE);

			if (isShowFileIcon)
			{
				// Voice files get only the play icon and label from bindVoicePlayView; the icon
				// layout, name and size stay hidden.
				if (msgFileData.isVoiceFile())
					MessageViewBinder.bindVoicePlayView(dbColumnSeq, msgFileData,
							voiceIcon, voiceText, context.getString(R.string.chatchoice_msg_voice));
				else
				{
					iconLayout.setVisibility(View.VISIBLE);
					fileIcon.setVisibility(View.VISIBLE);
					// Resource 0 clears the previous drawable before the icon resolved from file
					// type, MIME type and extension is set.
					fileIcon.setImageResource(0);
					fileIcon.setImageResource(FileIconResolver.getFileIconRes(
							false,
							chatRoomId,
							msgFileData.getFileType(),
							msgFileData.getMimeType(),
							msgFileData.getFileExtension()));
					MessageViewBinder.setFileNameText(context, false, msgFileData, fileNameText);
					MessageViewBinder.setFileSizeText(context, msgFileData.getFileSize(), fileSizeText);
				}
			}
			else
			{
				// The preview path passes this holder to bindImageMessageView and sets the
				// extension badge from the MIME type alone.
				MessageViewBinder.bindImageMessageView(context, chatRoomId, msgFileData, this,
						fileInfoLayout, thumbnailImage);
				FileIconResolver.setFileExtensionView(extensionIcon, msgFileData.getMimeType());
			}

			// The caption is cleared on every bind and shown again only for the file-icon layout
			// with a non-empty message.
			messageLayout.setVisibility(View.GONE);
			messageBodyText.setVisibility(View.GONE);
			messageBodyText.setText("");

			if (isShowFileIcon)
			{
				if (!TextUtils.isEmpty(message))
				{
					messageLayout.setVisibility(View.VISIBLE);
					messageBodyText.setVisibility(View.VISIBLE);
					MessageViewBinder.setLinkedText(context, messageBodyText, message, false);
				}

				// Whether an alert is shown decides the width given to the caption.
				boolean hasAlert = MessageViewBinder.setAlertMsgView(context, data, alertText);
				MessageViewBinder.setWidthFromAlert(context, hasAlert, messageBodyText);
			}

			MessageViewBinder.bindSwipeListener(context, data, balloonLayout, lottieView);
		}
	}

	@Override
	public final View createContentView(Context context, ViewGroup parent)
	{
		this.context = context;
		contentView = LayoutInflater.from(context).inflate(R.layout.msg_item_file_recv, parent, false);

		return contentView;
	}

	@Override
	public final void initViews(View convertView)
	{
		// fileUtil is created here; no method of this class reads it.
		fileUtil = new MsgHelper();
		profileHolder = new RecvViewHolder(context, convertView);

		balloonLayout = convertView.findViewById(R.id.layout_container);
		lottieView = convertView.findViewById(R.id.lottie_view);
		// This and messageBodyText are looked up by a literal id. findViewById returns null if the
		// layout lacks that id, and the unguarded calls in applyData and setListener would then
		// throw.
		balloonContainer = convertView.findViewById(2131297708);
		fileInfoLayout = convertView.findViewById(R.id.layout_file_info);
		thumbnailImage = convertView.findViewById(R.id.image_view_thumbnail);
		iconView = convertView.findViewById(R.id.image_view_liken);
		statusText = convertView.findViewById(R.id.text_view_liked);
		extensionIcon = convertView.findViewById(R.id.image_view_file_extension);
		voiceIcon = convertView.findViewById(R.id.iv_msg_voice_play_icon);
		voiceText = convertView.findViewById(R.id.tv_msg_voice_play_text);
		iconLayout = convertView.findViewById(R.id.layout_file_icon);
		fileIcon = convertView.findViewById(R.id.image_view_file_icon);
		fileNameText = convertView.findViewById(R.id.text_view_file_name);
		fileSizeText = convertView.findViewById(R.id.text_view_file_size);
		messageLayout = convertView.findViewById(R.id.layout_text_view_message);
		messageBodyText = convertView.findViewById(2131297711);
		alertText = convertView.findViewById(R.id.text_view_alert);
		fileRecvLayout = convertView.findViewById(R.id.recv_layout_rectran);
		progressBar = convertView.findViewById(R.id.loading_progress);
	}

	@Override
	public final void applyTextSize()
	{
		// The name is two sp and the size three sp smaller than the message font; for example, a
		// font of 16 gives 14 for the name, 13 for the size and 16 for the caption.
		int MessageFontSize = SettingsManager.getInstance(context).getPrefMessageFontSize(context);
		try
		{
			fileNameText.setTextSize(TypedValue.COMPLEX_UNIT_SP, MessageFontSize - 2);
			fileSizeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, MessageFontSize - 3);
			messageBodyText.setTextSize(TypedValue.COMPLEX_UNIT_SP, MessageFontSize);
		}
		catch (Exception e)
		{
			// A failure is logged only when LogConfig.LOG_ENABLE is set; the sizes after the
			// failing call are not applied.
			if (LogConfig.LOG_ENABLE)
				AppLogger.logException(e);
		}
	}

	@Override
	public void renderByType(int type, MsgData data)
	{
		switch (type)
		{
			case 257:
				profileHolder.profileLayout.setProfileImageVisibility(View.VISIBLE);
				profileHolder.infoLayout.setMessageTimeountText(View.VISIBLE);
				nameView.setVisibility(View.VISIBLE);
				break;

			case 256:
				profileHolder.profileLayout.setProfileImageVisibility(View.INVISIBLE);
				profileHolder.infoLayout.setMessageTimeountText(View.VISIBLE);
				nameView.setVisibility(View.GONE);
				break;

			case 16:
				profileHolder.profileLayout.setProfileImageVisibility(View.INVISIBLE);
				profileHolder.infoLayout.setMessageTimeountText(View.INVISIBLE);
				nameView.setVisibility(View.GONE);
				break;

			case 1:
				profileHolder.profileLayout.setProfileImageVisibility(View.VISIBLE);
				profileHolder.infoLayout.setMessageTimeountText(View.INVISIBLE);
				nameView.setVisibility(View.VISIBLE);
				break;

			default:
				break;
		}

		// This is the same test as in applyData; it stays false without file data, and then the
		// balloon background is left unchanged.
		boolean isShowFileIcon = false;
		if (data.getFileData() != null)
		{
			String message = data.getMessage();
			isShowFileIcon = MessageViewBinder.isNoPreviewContent(context, message, data.getFileData());
		}

		// Only the file-icon layout gets a balloon background per display type
		if (isShowFileIcon)
		{
			// Types 257 and 1 use the recv balloon, types 256 and 16 use the push balloon, and
			// other types keep the current background.
			switch (type)
			{
				case 257:
					balloonContainer.setBackgroundResource(R.drawable.selector_msg_item_balloon_recv);
					break;

				case 256:
					balloonContainer.setBackgroundResource(R.drawable.selector_msg_item_balloon_push);
					break;

				case 16:
					balloonContainer.setBackgroundResource(R.drawable.selector_msg_item_balloon_push);
					break;

				case 1:
					balloonContainer.setBackgroundResource(R.drawable.selector_msg_item_balloon_recv);
					break;

				default:
					break;
			}
		}

		// Runs last, so it can override the profile visibility the first switch set.
		if (data.getShowFixProfile())
			profileHolder.showProfileViews();
	}

	@Override
	public void setListener(Activity activity, MsgEventListener listener)
	{
		// The balloon container and each tagged content view get the listener for clicks and,
		// through MessageViewBinder, for long clicks and touches. The transfer layout gets its own
		// transfer-click hook.
		balloonContainer.setOnClickListener(listener);
		MessageViewBinder.setLongClickAndTouchListeners(activity, balloonContainer, listener, listener);
		fileInfoLayout.setOnClickListener(listener);
		thumbnailImage.setOnClickListener(listener);
		iconView.setOnClickListener(listener);
		statusText.setOnClickListener(listener);
		voiceIcon.setOnClickListener(listener);
		voiceText.setOnClickListener(listener);
		iconLayout.setOnClickListener(listener);
		fileIcon.setOnClickListener(listener);
		fileNameText.setOnClickListener(listener);
		MessageViewBinder.setLongClickAndTouchListeners(activity, fileInfoLayout, listener, listener);
		MessageViewBinder.setLongClickAndTouchListeners(activity, thumbnailImage, listener, listener);
		MessageViewBinder.setLongClickAndTouchListeners(activity, iconView, listener, listener);
		MessageViewBinder.setLongClickAndTouchListeners(activity, statusText, listener, listener);
		MessageViewBinder.setLongClickAndTouchListeners(activity, voiceIcon, listener, listener);
		MessageViewBinder.setLongClickAndTouchListeners(activity, voiceText, listener, listener);
		MessageViewBinder.setLongClickAndTouchListeners(activity, iconLayout, listener, listener);
		MessageViewBinder.setLongClickAndTouchListeners(activity, fileIcon, listener, listener);
		MessageViewBinder.setLongClickAndTouchListeners(activity, fileNameText, listener, listener);
		fileRecvLayout.setOnClickRecvTransfer(listener);
	}

	/**
	 * Nothing animates unless isVibrate is set and the content view has been inflated.
	 */
	@Override
	public void setVibrateAnimation(Animation leftToRight, Animation rightBounce, Animation rightToLeft, Animation leftBounce, boolean isVibrate)
	{
		if (!isVibrate)
			return;

		if (contentView != null)
			playAnimationChain(contentView, leftToRight, rightBounce, rightToLeft, leftBounce);
	}

	/**
	 * The state goes to the transfer layout first; the progress bar is then shown only for
	 * FILE_FORWARD_WORK and hidden for the other four handled states. Any other value, such as
	 * FILE_TRANSLATE_UNKNOWN, leaves the bar as it was.
	 */
	public final void setTransferState(int state, boolean isResult)
	{
		fileRecvLayout.viewRecvFileTranslate(state, isResult);
		switch (state)
		{
			case FILE_TRANSLATE_WORK:
			case FILE_TRANSLATE_CANCEL:
			case FILE_TRANSLATE_COMPLETE:
			case FILE_DECRYPT_WORK:
				progressBar.setVisibility(View.GONE);
				break;
			case FILE_FORWARD_WORK:
				progressBar.setVisibility(View.VISIBLE);
				break;
		}
	}

	/**
	 * Answers from the visibility of the download progress view inside fileRecvLayout, which
	 * applyData's transfer state decides.
	 */
	public boolean isProgress(MsgData data)
	{
		if (fileRecvLayout.fileDownProgress.getVisibility() == View.VISIBLE)
			return true;
		else
			return false;
	}
}
