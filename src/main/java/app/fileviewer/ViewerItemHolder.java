/*
 * Holds the views of one file list row and binds a ViewerData to them. setFileData passes the
 * position and file id to the FileBoxViewHolder base through bindData. bindItem fills the name,
 * size and overlay through FileListAdapter.bindItemView, then picks the extension badge or the
 * bundle icon, and requests a thumbnail for image rows or rows with video thumbnail data. Taps on
 * the click frame or the select frame look up the row's data by position and pass it to the item
 * click listener.
 */
package app.fileviewer;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.download.FileData;
import app.file.tasks.FileBoxViewHolder;
import app.message.FileIconResolver;
import app.message.FileUtils;
import app.message.MimeTypes;

import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.uc3.fileviewer.data.ViewerData;
import com.drabenia.android.brarinor.uclib.image.gallery.GalleryItemView;

public final class ViewerItemHolder extends FileBoxViewHolder implements View.OnClickListener {

	public final GalleryItemView thumbnailView;
	public final ImageView fileIcon;
	public final ImageView extensionIcon;
	public final TextView fileNameText;
	public final TextView fileSizeText;
	public final FrameLayout clickFrame;
	public final FrameLayout selectFrame;

	public final TextView durationText;

	public final FileListAdapter adapter;
	public final OnItemClickListener itemClickListener;

	public final LinearLayout progressLayout;
	public ImageView imgBundleImageIcon;

	public ViewerItemHolder(FileListAdapter adapter, Context context, View itemView,
							OnItemClickListener listener) {
		super(context);
		this.adapter = adapter;
		clickFrame = (FrameLayout) itemView.findViewById(R.id.frmContainer);
		// Both frames use this holder as their click listener, so the same onClick runs in select
		// mode and normal mode; bindItemView decides which frame is visible.
		clickFrame.setOnClickListener(this);
		fileIcon = (ImageView) itemView.findViewById(R.id.imgFileIcon);
		fileNameText = (TextView) itemView.findViewById(R.id.txtFileName);
		fileSizeText = (TextView) itemView.findViewById(R.id.txtFileSize);
		selectFrame = (FrameLayout) itemView.findViewById(R.id.selectFrame);
		selectFrame.setOnClickListener(this);
		thumbnailView = itemView.findViewById(R.id.videoThumnailImageView);
		extensionIcon = (ImageView) itemView.findViewById(R.id.imgFileExtension);
		imgBundleImageIcon = (ImageView) itemView.findViewById(R.id.imgBundleImageIcon);
		this.progressLayout = itemView.findViewById(R.id.videoOverlayLayout);
		this.durationText = itemView.findViewById(R.id.videoDurationSizeTextView);
		this.itemClickListener = listener;
	}

	@Override
	public final void bindItem(FileBoxViewHolder holder, FileData fileData, String fID, boolean thumbRequestFlag) {
		FileListAdapter adapter = this.adapter;
		final String roomId = adapter.roomId;
		final ViewerData data = (ViewerData) fileData;

		String typeStr = MimeTypes.getMimeType(data);
		String thumbUrl = FileUtils.getThumbnailUrl(data.roomID, data, fID);
		// Called with selectMode false, so bindItem always binds the normal layout. bindItemView
		// reads the data from thumbnailView's tag, not from fileData.
		adapter.bindItemView(false, this);

		// 84: bundled file message
		if (data.msgContentType == 84) {
			// Bundled items show the bundle icon in place
			// of the extension badge.
			this.extensionIcon.setVisibility(View.GONE);
			this.imgBundleImageIcon.setVisibility(View.VISIBLE);
		} else {
			// Rows that are not bundles get an extension badge chosen from the MIME type string.
			FileIconResolver.setFileExtensionView(this.extensionIcon, typeStr);
			this.imgBundleImageIcon.setVisibility(View.GONE);
		}

		// A thumbnail is requested only for image MIME types or data reporting a video thumbnail
		// for this room; other rows keep just the file icon. The flag and the URL built from
		// data.roomID are passed through.
		if (MimeTypes.isImageMimeType(typeStr) || data.hasVideoThumbData(roomId)) {
			adapter.thumbnailLoader.requestThumbFileView(this, this.thumbnailView, fID, thumbRequestFlag, thumbUrl);
		}
	}

	@Override
	public void onClick(View v) {
		// The data is read from the adapter's list at the bound position, not from the tag, so it
		// reflects the list as it is at tap time.
		int currentPos = this.position;
		FileListAdapter adapter = this.adapter;
		ViewerData data = (ViewerData) adapter.items.get(currentPos);
		((MsgFileBoxCallback) this.itemClickListener).onItemClick(v, data);
	}

	/**
	 * viewerData.fileId is passed as the id argument of the base class's bindData.
	 */
	public void setFileData(int position, ViewerData viewerData) {
		bindData(position, viewerData, viewerData.fileId);
	}
}
