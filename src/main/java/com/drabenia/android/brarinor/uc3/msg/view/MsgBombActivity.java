/*
 * Displays one stored message, found by room id and line sequence, as a full-screen overlay, then
 * deletes it when the screen closes. onCreate loads the message and registers as the download
 * manager's event listener. onAttachedToWindow builds the content by message type: text, an
 * optional snapshot image plus text, or a file image that loadBombImage either loads from cache or
 * downloads. Download and loader callbacks (setFile*, onLoadStateChanged, onBitmapLoaded) write
 * into viewerData and switch the download controls. Closing sends the read receipt, deletes the
 * message and broadcasts a refresh only when deletion succeeded.
 */
package com.drabenia.android.brarinor.uc3.msg.view;

import Uxpp.UC.R;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.drabenia.android.util.DateConverter;
import com.drabenia.android.util.NetworkUtil;
import app.async.StringUtil;
import com.drabenia.android.brarinor.lib.net.http.HttpConstants;
import com.drabenia.android.brarinor.uc3.imageview.ImageDownloadManager;
import com.drabenia.android.brarinor.uc3.imageview.ImageLoader;
import com.drabenia.android.brarinor.uc3.imageview.ImageSourceUtil;
import com.drabenia.android.brarinor.uc3.imageview.ImageViewerActivity2;
import com.drabenia.android.brarinor.uc3.imageview.PagingListener;
import com.drabenia.android.brarinor.uc3.imageview.ViewerData;
import com.drabenia.android.brarinor.uc3.imageview.ViewerEventListener;
import com.drabenia.android.brarinor.uc3.imageview.ZoomStateListener;
import com.drabenia.android.brarinor.uc3.msg.manager.MessageRoomManager;
import com.drabenia.android.brarinor.uc3.msg.manager.MessageStatusUtil;
import com.drabenia.android.brarinor.uc3.msg.manager.ReadReceiptSender;
import com.drabenia.android.brarinor.uc3.msg.data.MsgData;
import com.drabenia.android.brarinor.uc3.msg.data.MsgFileData;
import com.drabenia.android.brarinor.uclib.type.ImageSourceType;
import com.drabenia.android.brarinor.uclib.extchar.emoticon.EmoticonManager;
import com.drabenia.android.brarinor.uclib.extchar.emoticon.EmoticonSpan2;
import com.drabenia.android.brarinor.uclib.image.pinchzoom.PinchZoomImageView;
import com.drabenia.android.brarinor.uclib.image.pinchzoom.PinchZoomListener;
import com.drabenia.android.brarinor.uclib.service.setting.FontSettingsManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;

public class MsgBombActivity extends ImageViewerActivity2 implements View.OnClickListener, ZoomStateListener, ViewerEventListener, PinchZoomListener {
	private Context context = null;
	private MsgData message = null;
	private String roomId = null;
	/**
	 * Falls back to 0 when the intent has no "LineSeq" extra.
	 */
	private long lineSeq = 0L;
	private byte[] roomSecret = null;
	private LinearLayout warnLayout = null;
	private TextView warnText = null;
	private ProgressBar downloadProgress = null;
	private ImageButton downloadCancelButton = null;
	private ImageButton downloadRetryButton = null;
	private TextView cancelWarnText = null;
	/**
	 * Built only for the file message type; while it is null the setFile* and load-state callbacks
	 * do nothing.
	 */
	ViewerData viewerData = null;
	PinchZoomImageView fileImage = null;
	private ImageView defaultImage = null;
	private boolean autoLoad = false;
	private PagingListener pagingListener = null;
	/**
	 * Created on the thread that builds the activity and used to schedule the end of the
	 * animation.
	 */
	Handler handler = new Handler();
	ImageView bombImage = null;
	AnimationDrawable animation = null;
	int elapsedTicks = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.context = this;

		AndroidUtil.onActivityCreated(this.context);

		overridePendingTransition(R.anim.friend_popup_fade_in, 0);

		this.roomId = getIntent().getStringExtra("RoomID");
		this.lineSeq = getIntent().getLongExtra("LineSeq", 0L);
		this.roomSecret = getIntent().getByteArrayExtra("RoomSecret");

		// A missing message calls closeActivity, which calls finish; the rest of onCreate still
		// runs.
		this.message = MessageRoomManager.getInstance(this.context).getMessage(this.roomId, false, this.lineSeq);
		if (this.message == null) {
			closeActivity();
		}
		setContentView(R.layout.msg_bomb);

		// -16777216 is 0xFF000000 (opaque black); alpha 178 of 255 makes the backdrop about 70%
		// opaque.
		Paint paint = new Paint();
		paint.setColor(-16777216);
		paint.setAlpha(178);
		FrameLayout layout = (FrameLayout) findViewById(R.id.layout_empty);
		layout.setBackgroundColor(paint.getColor());

		ImageView closeButton = (ImageView) findViewById(R.id.msg_bomb_close_btn);
		closeButton.setOnClickListener(this);

		// onDestroy clears this only while it still points at this activity, so a newer instance's
		// registration is kept.
		ImageDownloadManager.getInstance(this.context).eventListener = this;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The room counts as visible only between onResume and onPause.
		MessageRoomManager.getInstance(this.context).setRoomVisible(this.roomId, false);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MessageRoomManager.getInstance(this.context).setRoomVisible(this.roomId, true);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AndroidUtil.onActivityDestroyed(this.context);
		ImageDownloadManager downloadManager = ImageDownloadManager.getInstance(this.context);
		if (downloadManager.eventListener == this) {
			downloadManager.eventListener = null;
		}
	}

	@Override
	public void onAttachedToWindow() {
		RelativeLayout wbmlLayout;
		String text;
		TextView destView;
		// Type 52 falls through into 51, so it also runs the text rendering and read receipt; any
		// type other than 51, 52 and 65 closes the screen.
		switch (this.message.type) {
			case 52:
				byte[] raw_image = this.message.imageData;
				RelativeLayout snapLayout = (RelativeLayout) findViewById(R.id.msg_bomb_snap_layout);
				ImageView snapImage = (ImageView) findViewById(R.id.msg_bomb_snap_img);
				Bitmap bitmap = null;
				if (raw_image != null) {
					// decodeByteArray returns null for data it cannot decode, which hides the
					// snapshot area just as missing data does.
					bitmap = BitmapFactory.decodeByteArray(raw_image, 0, raw_image.length);
				}
				if (bitmap == null) {
					snapLayout.setVisibility(8);
				} else {
					snapImage.setImageBitmap(bitmap);
					snapLayout.setVisibility(0);
				}
				// a snap message also shows its text
			case 51:
				text = this.message.text;
				String text_tag = this.message.textTag;
				destView = (TextView) findViewById(R.id.msg_bomb_text);
				if (StringUtil.isEmpty(text)) {
					destView.setVisibility(8);
				} else {
					// Unit 2 is TypedValue.COMPLEX_UNIT_SP, so the user's font setting is applied
					// in scaled pixels.
					destView.setTextSize(2, FontSettingsManager.getInstance(this.context).getFontSize(this.context));
					EmoticonManager emoticonManager = EmoticonManager.getInstance(this.context);
					// Links are applied first, then extended characters, then emoticons; each step
					// takes the previous step's Spannable.
					Spannable spannable = emoticonManager.applyLinks(new SpannableString(text));
					destView.setMovementMethod(LinkMovementMethod.getInstance());
					Spannable spannable_ex = emoticonManager.applyExtChars(spannable, 0);
					ArrayList span2_array = new ArrayList();
					Spannable spannable_em = emoticonManager.applyEmoticons(spannable_ex, text_tag, new TextLinkListener(this, destView, span2_array));
					for (Iterator iterator = span2_array.iterator();
							iterator.hasNext(); ) {
						EmoticonSpan2 span2 = (EmoticonSpan2) iterator.next();
						// Any EmoticonSpan2 entries left in span2_array after applyEmoticons are
						// set here; 33 is Spannable.SPAN_EXCLUSIVE_EXCLUSIVE.
						spannable_em.setSpan(span2.span, span2.start, span2.end, 33);
					}
					span2_array.clear();
					destView.setText(spannable_em);
					destView.setVisibility(0);
				}
				// Text and snapshot messages count as read as soon as they are drawn.
				sendReadReceipt();
				break;
			case 65:
				MsgFileData fileData = this.message.fileData;
				// The file type's widgets all start hidden; showWarning and updateDownloadControls
				// reveal them later.
				this.fileImage = ((PinchZoomImageView) findViewById(R.id.msg_bomb_file_img));
				this.fileImage.setOnImageEventListener(this);
				this.fileImage.setVisibility(0);
				this.defaultImage = ((ImageView) findViewById(R.id.msg_bomb_defult_img));
				this.defaultImage.setVisibility(8);
				this.warnLayout = ((LinearLayout) findViewById(R.id.warn_layout_info));
				this.warnText = ((TextView) findViewById(R.id.warn_text));
				this.downloadProgress = ((ProgressBar) findViewById(R.id.download_progress));
				this.downloadProgress.setVisibility(8);
				this.downloadCancelButton = ((ImageButton) findViewById(R.id.download_cancel));
				this.downloadCancelButton.setVisibility(8);
				this.downloadCancelButton.setOnClickListener(this);
				this.downloadRetryButton = ((ImageButton) findViewById(R.id.download_retry));
				this.downloadRetryButton.setVisibility(8);
				this.downloadRetryButton.setOnClickListener(this);
				this.cancelWarnText = ((TextView) findViewById(R.id.msg_bomb_file_cancel_warn_text));
				this.cancelWarnText.setVisibility(8);
				wbmlLayout = (RelativeLayout) findViewById(R.id.msg_bomb_wbml_layout);
				wbmlLayout.setVisibility(8);
				// Copies the file metadata; title and description are the cache and download path
				// prefixes joined to the converted mimeType, the same way setFilePath rebuilds
				// them later. thumbnailPath receives the room id, and folderId receives the
				// message seq, which is also passed to setFileSize.
				this.viewerData = new ViewerData();
				ViewerData viewerData = this.viewerData;
				String str = this.roomId;
				if (fileData != null) {
					viewerData.messageInfo = this.message.messageInfo;
					viewerData.orientation = fileData.orientation;
					viewerData.author = fileData.getAuthor();
					viewerData.source = fileData.source;
					viewerData.mimeType = fileData.mimeType;
					viewerData.extension = this.message.extension;
					viewerData.modifiedAt = fileData.modifiedAt;
					viewerData.thumbUrl = this.message.thumbUrl;
					viewerData.createdAt = fileData.createdAt;
					viewerData.category = fileData.category;
					viewerData.tag = fileData.tag;
					viewerData.title = (HttpConstants.CACHE_PATH + DateConverter.convert(fileData.mimeType));
					viewerData.description = (HttpConstants.DOWNLOAD_PATH + DateConverter.convert(fileData.mimeType));
					viewerData.location = fileData.location;
					viewerData.thumbnailPath = str;
					viewerData.folderId = String.valueOf(this.message.seq);
					viewerData.isVisible = fileData.isVisible;
					viewerData.isEncrypted = fileData.isEncrypted;
					viewerData.downloadCount = fileData.downloadCount;
					viewerData.shareUrl = fileData.shareUrl;
					viewerData.ownerId = fileData.ownerId;
					viewerData.setFileSize(viewerData.folderId);
					viewerData.setTimestamp(String.valueOf(this.message.timestamp));
					viewerData.isFavorite = fileData.isFavorite;
					viewerData.widthPx = fileData.widthPx;
					viewerData.heightPx = fileData.heightPx;
					viewerData.rotation = fileData.rotation;
					viewerData.thumbWidth = fileData.thumbWidth;
					viewerData.thumbHeight = fileData.thumbHeight;
					viewerData.codecId = fileData.codecId;
					viewerData.caption = fileData.caption;
					viewerData.summary = fileData.summary;
				}
				// Without file data the screen closes and no load is attempted.
				if (fileData == null) {
					closeActivity();
					break;
				}
				// When none of source, title or description exists, an expired message gets the
				// expired warning; otherwise the only check is modifiedAt over 5242880 (5 × 1024 ×
				// 1024). Example: modifiedAt 6000000, nothing stored locally, not expired: the
				// size warning shows.
				boolean isExpired = !MessageStatusUtil.isValid(this.viewerData.createdAt);
				boolean hasSource = ImageSourceUtil.exists(this.viewerData.source);
				boolean hasTitle = ImageSourceUtil.exists(this.viewerData.title);
				// Resets the warning area, so only the checks below can show it.
				showWarning(false, "");
				boolean hasDescription = ImageSourceUtil.exists(this.viewerData.description);
				if (!hasSource && !hasDescription && !hasTitle) {
					if (!isExpired) {
						if (this.viewerData.modifiedAt > 5242880L) {
							showWarning(true, getSizeWarning());
						}
					} else {
						showWarning(true, getExpiredWarning(this.context));
					}
				} else {
					if (this.viewerData.modifiedAt > 5242880L) {
						showWarning(true, getSizeWarning());
					}
				}
				loadBombImage();
				break;
			default:
				closeActivity();
		}

		ImageView imgAnimation = (ImageView) findViewById(R.id.msg_bomb_ani);
		imgAnimation.setVisibility(0);
		// nextInt(3) returns 0, 1 or 2, one index into the three animation resources.
		int imgIndex = new Random().nextInt(3);
		int[] imgRes = {R.drawable.bomb_animation_1, R.drawable.bomb_animation_2, R.drawable.bomb_animation_3};
		imgAnimation.setBackgroundResource(imgRes[imgIndex]);
		this.bombImage = imgAnimation;
		this.animation = ((AnimationDrawable) this.bombImage.getBackground());
		// Without an AnimationDrawable background the animation view is hidden and no touch
		// listener is set.
		if (this.animation == null) {
			this.bombImage.setVisibility(8);
		} else {
			startAnimation();
			this.bombImage.setOnTouchListener(new BombTouchListener(this));
		}
	}

	private void loadBombImage() {
		// The image location is resolved from author, source, title and description; setFileName
		// and setFilePath can change the last three before a retry.
		String imageSource = ImageSourceUtil.resolvePath(this.viewerData.author, this.viewerData.source, this.viewerData.title, this.viewerData.description);

		boolean a1 = ImageSourceUtil.isLoadable(imageSource, this.viewerData);
		boolean a2 = ImageSourceUtil.isOversized(imageSource, this.viewerData.modifiedAt);
		// The cache path runs only for a loadable source that is not oversized. A non-null bitmap
		// is shown at once with zoom reset; otherwise a result can still arrive through
		// onBitmapLoaded, because this activity is passed as the callback.
		if (a1 && !a2) {

			String urlKey = ImageSourceUtil.getCacheKey(this.viewerData);

			Bitmap bitmap = ImageLoader.getInstance(this.context).load(ImageSourceType.BOMB, 0, imageSource, urlKey, this.autoLoad, this);
			if (bitmap != null) {
				this.fileImage.setRegistrationInfo(true);
				this.fileImage.resetZoom();
				this.fileImage.setImageBitmap(bitmap);
				setImageVisible(false);
				sendReadReceipt();
			}
		} else {
			// When the cache cannot be used, the placeholder is shown while the download logic
			// below decides the controls.
			this.fileImage.setRegistrationInfo(false);
			setImageVisible(true);

			boolean isExpired = !MessageStatusUtil.isValid(this.viewerData.createdAt);

			if (!isExpired) {
				ProgressBar progress = this.downloadProgress;
				ViewerData viewerData = this.viewerData;
				byte[] roomSecret = this.roomSecret;
				// Offline, only a toast appears, and the controls keep their current state.
				if (!AndroidUtil.isNetworkAvailable(this.context)) {
					Toast.makeText(this.context, R.string.error_network, Toast.LENGTH_SHORT).show();
				} else {
					ImageDownloadManager.getInstance(this.context).download(progress, 0, 1, true, true, viewerData, roomSecret);

					// thumbSize holds the value from setFileType. With 259 and a transfer, the
					// progress bar is bound and state 1 shows cancel; with 259 and no transfer,
					// the download is cancelled; with 258, an existing download file gives state
					// 3, else state 2 with progress reset; any other value hides every control.
					if (this.viewerData != null)
						if (this.viewerData.thumbSize == 259) {
							if (this.viewerData.transfer == null) {
								cancelDownload();
							} else {
								try {
									// The long-to-int cast keeps only the low 32 bits; if setMax
									// throws, the maximum falls back to 0.
									this.downloadProgress.setMax((int) this.viewerData.modifiedAt);
								} catch (Exception e) {
									this.downloadProgress.setMax(0);
								}
								this.downloadProgress.setProgress(this.viewerData.transfer.getProgress());
								this.viewerData.attachProgress(this.downloadProgress);
								updateDownloadControls(1);
							}
						} else if (this.viewerData.thumbSize == 258) {
							File df = new File(this.viewerData.description);
							if (df.exists()) {
								updateDownloadControls(3);
							} else {
								this.downloadProgress.setProgress(0);
								try {
									this.downloadProgress.setMax((int) this.viewerData.modifiedAt);
								} catch (Exception e) {
									this.downloadProgress.setMax(0);
								}
								this.viewerData.attachProgress(this.downloadProgress);
								updateDownloadControls(2);
							}
						} else {
							updateDownloadControls(5);
						}
				}
			} else {
				// An expired message drops its cached bitmap and is marked read without
				// downloading.
				String cacheKey = ImageSourceUtil.getCacheKey(this.viewerData);
				ImageLoader.getInstance(this.context).remove(ImageSourceType.BOMB, cacheKey);
				sendReadReceipt();
			}
		}
	}

	/**
	 * true shows the placeholder and hides the zoomable image; false does the opposite.
	 */
	private void setImageVisible(boolean isDefaultImage) {
		if (isDefaultImage) {
			this.fileImage.setVisibility(8);
			this.defaultImage.setVisibility(0);
		} else {
			this.fileImage.setVisibility(0);
			this.defaultImage.setVisibility(8);
		}
	}

	private void cancelDownload() {
		ImageDownloadManager.getInstance(this.context);
		ImageDownloadManager.cancel(this.viewerData);
	}

	/**
	 * 1 shows progress and cancel, 2 progress and retry, 3 retry without progress, 4 progress
	 * only, 5 hides everything. States 1 to 4 also show the cancel warning text, and any other
	 * value changes nothing.
	 */
	private void updateDownloadControls(int state) {
		switch (state) {
			case 1:
				this.downloadProgress.setVisibility(0);
				this.downloadCancelButton.setVisibility(0);
				this.downloadRetryButton.setVisibility(8);
				this.cancelWarnText.setVisibility(0);
				break;
			case 2:
				this.downloadProgress.setVisibility(0);
				this.downloadCancelButton.setVisibility(8);
				this.downloadRetryButton.setVisibility(0);
				this.cancelWarnText.setVisibility(0);
				break;
			case 3:
				this.downloadProgress.setVisibility(8);
				this.downloadCancelButton.setVisibility(8);
				this.downloadRetryButton.setVisibility(0);
				this.cancelWarnText.setVisibility(0);
				break;
			case 4:
				this.downloadProgress.setVisibility(0);
				this.downloadCancelButton.setVisibility(8);
				this.downloadRetryButton.setVisibility(8);
				this.cancelWarnText.setVisibility(0);
				break;
			case 5:
				this.downloadProgress.setVisibility(8);
				this.downloadCancelButton.setVisibility(8);
				this.downloadRetryButton.setVisibility(8);
				this.cancelWarnText.setVisibility(8);
				break;
		}
	}

	/**
	 * Hiding also clears the text, so old text cannot reappear with the next warning.
	 */
	private void showWarning(boolean visible, String text) {
		if (visible) {
			this.warnLayout.setVisibility(0);
			this.warnText.setText(text);
		} else {
			this.warnLayout.setVisibility(8);
			this.warnText.setText("");
		}
	}

	final void startAnimation() {
		this.bombImage.post(new ShowBombRunnable(this));
		// The end runnable fires after frame count × the first frame's duration + 200 ms. Example:
		// 10 frames of 100 ms give 1200 ms. Only frame 0's duration is read.
		this.handler.postDelayed(new BombEndRunnable(this), this.animation.getNumberOfFrames() * this.animation.getDuration(0) + 200);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.msg_bomb_close_btn:
				closeActivity();
				break;
			case R.id.download_cancel:
				cancelDownload();
				break;
			case R.id.download_retry:
				// Retry runs only when author is set, because resolvePath takes author as input.
				if (this.viewerData.author != null) {
					loadBombImage();
				}
				break;
		}
	}

	@Override
	public void onBackPressed() {
		closeActivity();
	}

	@Override
	public void closeActivity() {
		// The receipt is sent before deletion; sendReadReceipt skips it if the message is already
		// read or missing.
		sendReadReceipt();
		boolean deleted = MessageRoomManager.getInstance(this.context).deleteMessage(this.roomId, this.lineSeq);
		// Listeners receive the MSG_DATASET_CHANGED broadcast, with REFRESH true, only after a
		// successful delete.
		if (deleted) {
			Intent intent = new Intent("com.drabenia.android.brarinor.uc.action.MSG_DATASET_CHANGED");
			intent.putExtra("REFRESH", true);
			androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this.context).sendBroadcast(intent);
		}
		finish();
	}

	@Override
	public final void onViewerReady() {
	}

	@Override
	public final void setPagingEnabled(boolean enabled) {
		if (this.pagingListener != null) {
			// Passes the inverse of enabled; it does nothing while no PagingListener is set.
			this.pagingListener.setPagingEnabled(!enabled);
		}
	}

	@Override
	public final void stopAnimation() {
		if (this.animation != null) {
			this.animation.stop();
		}
		// bombImage is assigned in onAttachedToWindow; it is hidden even when no animation exists.
		this.bombImage.setVisibility(8);
	}

	@Override
	public final void setFilePath(int index, String path) {
		if (this.viewerData != null) {
			// The mimeType is stored and both candidate paths are rebuilt from it, keeping them in
			// step with onAttachedToWindow's construction.
			this.viewerData.mimeType = path;
			this.viewerData.title = (HttpConstants.CACHE_PATH + path);
			this.viewerData.description = (HttpConstants.DOWNLOAD_PATH + path);
		}
	}

	@Override
	public final void setFileName(int index, String name) {
		if (this.viewerData != null) {
			this.viewerData.source = name;
		}
	}

	@Override
	public final void setFileType(int index, int type) {
		if (this.viewerData != null) {
			// The type is stored in thumbSize, which loadBombImage compares with 259 and 258.
			this.viewerData.thumbSize = type;
		}
	}

	@Override
	public final void setFileSize(int index, long size) {
		if (this.viewerData != null) {
			// The size goes into modifiedAt, which drives the oversize check, the size warning and
			// the progress maximum.
			this.viewerData.modifiedAt = size;
		}
	}

	/**
	 * The loader may call back off the UI thread, so showing the bitmap is posted to the UI
	 * thread.
	 */
	@Override
	public final void onBitmapLoaded(Bitmap bitmap, int requestId, boolean isNormal) {
		((Activity) this.context).runOnUiThread(new BitmapShowRunnable(this, bitmap, isNormal));
	}

	@Override
	public final void onLoadStateChanged(int type, int requestId, boolean cancelled) {
		if (this.viewerData != null) {
			// Type 1 loads the file from title if it exists, else from description (or null if
			// neither exists), and hides all controls. Any other type shows state 3 when cancelled
			// and state 2 when not.
			if (type == 1) {
				String url = null;
				if (ImageSourceUtil.exists(this.viewerData.title)) {
					url = this.viewerData.title;
				} else if (ImageSourceUtil.exists(this.viewerData.description)) {
					url = this.viewerData.description;
				}
				ImageLoader.getInstance(this.context).loadFile(requestId, url, this);
				updateDownloadControls(5);
			} else if (cancelled) {
				updateDownloadControls(3);
			} else {
				updateDownloadControls(2);
			}
			// The transfer reference is cleared after every state change, so a later loadBombImage
			// with thumbSize 259 cancels instead of rebinding progress.
			this.viewerData.transfer = null;
		}
	}

	/**
	 * Sends at most one receipt per loaded message: it does nothing when the message is missing,
	 * and it sets isRead after sending so later calls return early.
	 */
	final void sendReadReceipt() {
		if (this.message == null) {
			return;
		}
		if (this.message.isRead) {
			return;
		}
		ReadReceiptSender.getInstance();
		ReadReceiptSender.send(this.context, this.roomId, this.message.seq, "Y");
		this.message.isRead = true;
	}

	@Override
	public final void onLoadCancelled(int requestId) {
		// A cancelled load keeps only the progress bar and the cancel warning text visible.
		updateDownloadControls(4);
	}

}
