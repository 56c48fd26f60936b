/*
 * Backs a list of a room's file messages as a BaseAdapter. The constructor loads the room's
 * messages from MsgFileRepository, writes the room id into each and keeps a copy. getView inflates
 * a row or reuses one, stores the row's ViewerData as the thumbnail view's tag and binds it
 * through ViewerItemHolder, which calls back into bindItemView and the shared ThumbnailRequester.
 * bindItemView reads the data back from that tag, so the tag must be set before binding.
 */
package app.fileviewer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import app.file.tasks.FileBoxFormatter;
import app.download.FileSizeLoadTask;
import app.download.ThumbnailRequester;
import app.message.FileIconResolver;
import app.message.FileUtils;
import app.message.MimeTypes;
import app.message.MsgRoomManager;

import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.uc3.fileviewer.data.ViewerData;

import java.util.ArrayList;

public class FileListAdapter extends BaseAdapter {

	public static final int defaultPosition = 0;
	public final MsgFileRepository fileMsgDao;
	public final Context context;
	/**
	 * Untyped list of ViewerData. It is null when the repository returned null, and getCount
	 * reports that as zero rows.
	 */
	public ArrayList items = null;
	public final FileBoxFormatter fileHelper;
	public final ThumbnailRequester thumbnailLoader;
	public OnItemClickListener itemClickListener;
	public final String roomId;

	public FileListAdapter(Context context, String roomId) {
		ThumbnailLoadListener listener = new ThumbnailLoadListener(this);
		this.context = context;
		this.fileMsgDao = new MsgFileRepository(context);
		this.fileHelper = new FileBoxFormatter(context);
		this.thumbnailLoader = new ThumbnailRequester(context, listener);
		this.roomId = roomId;
		// Loads synchronously, so the list is filled before the adapter is first asked for rows.
		loadItems();
	}

	public final void loadItems() {
		MsgRoomManager instance = MsgRoomManager.getInstance(context);
		final String roomId = this.roomId;

		// The room's numeric id and its string id are both passed to the repository query.
		int roomIDNo = instance.getRoomIDNo(roomId);
		ArrayList msgFileList = fileMsgDao.selectAllMsgFileList(roomIDNo, roomId);
		// Every loaded row gets this adapter's room id, because ViewerItemHolder builds thumbnail
		// URLs from data.roomID.
		if (msgFileList != null) {
			for (int i = 0; i < msgFileList.size(); i++) {
				((ViewerData)msgFileList.get(i)).roomID = roomId;
			}
			// A new ArrayList is kept, so later changes to the repository's list do not reach the
			// adapter; the ViewerData objects themselves are shared.
			this.items = new ArrayList<>(msgFileList);
		} else
			this.items = null;
	}

	/**
	 * Binds one row from the ViewerData stored as thumbnailView's tag. The tag must be set first,
	 * or data is null and the MIME lookup and field reads fail.
	 */
	public final void bindItemView(boolean selectMode, ViewerItemHolder itemHolder) {
		ViewerData data = (ViewerData) itemHolder.thumbnailView.getTag();
		String mimeType = MimeTypes.getMimeType(data);

		// In select mode only the select frame shows and the icon, name and size are not rebound.
		// Otherwise the click frame shows and those fields are filled.
		if (selectMode) {
			itemHolder.selectFrame.setVisibility(View.VISIBLE);
			itemHolder.clickFrame.setVisibility(View.GONE);
		} else {
			itemHolder.selectFrame.setVisibility(View.GONE);
			itemHolder.clickFrame.setVisibility(View.VISIBLE);

			int msgContentType = data.msgContentType;
			final ViewerData viewerData = data;

			String fileName;
			String fileSize;
			// Rows of content type 84 take their name and size from the bundle fields and all
			// others from the single-file fields. For example, a type-84 row shows bundleFileName,
			// not fileName.
			if (msgContentType == 84) {
				fileName = fileHelper.getFileName(viewerData.bundleFileName);
				fileSize = fileHelper.getFileSize(viewerData.bundleFileSize);
			} else {
				fileName = fileHelper.getFileName(viewerData.fileName);
				fileSize = fileHelper.getFileSize(viewerData.fileSize);
			}

			// Any exception while resolving the icon or setting the text is swallowed, leaving
			// whatever the row's views held before.
			try {
				itemHolder.fileIcon.setImageResource(FileIconResolver.getFileBoxIconRes(
						data.fileType, data.msgContentType, mimeType,
						data.getFileExtension(data.fileName)));
				itemHolder.fileNameText.setText(fileName);
				boolean isVideo = MimeTypes.isVideoMimeType(data.mimeType);

				// Video rows show no size text here; their durationText is filled by the
				// FileSizeLoadTask below.
				if (isVideo) {
					itemHolder.fileSizeText.setText("");
				} else {
					itemHolder.fileSizeText.setText(fileSize);
				}
			} catch (Exception ignored) {
			}
		}

		itemHolder.progressLayout.setVisibility(View.VISIBLE);
		// The video overlay stays visible only for video MIME types and is hidden for all others.
		if (MimeTypes.isVideoMimeType(mimeType)) {
			itemHolder.progressLayout.setVisibility(View.VISIBLE);

			// filePath stays empty unless the stored local file is confirmed to match this data,
			// so the task gets a path only for a matching local copy, along with the recorded byte
			// length.
			String localPath = FileUtils.getExistFilePath(data);
			String filePath = "";
			if (FileUtils.isExistSameFile2(this.context, localPath, data)) {
				filePath = localPath;
			}

			long fileBytesLength = data.getFileSize();

			// A new task is started on each bind of a video row and writes into that row's
			// durationText.
			new FileSizeLoadTask(itemHolder.durationText, filePath, fileBytesLength).execute();
		} else {
			itemHolder.progressLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so the list view shows nothing instead of failing.
		return this.items != null ? this.items.size() : 0;
	}

	@Override
	public ViewerData getItem(int position) {
		if (this.items != null) {
			// Positions at or past the end return null instead of throwing. For example, with 3
			// items getItem(3) returns null.
			boolean hasMoreItems = this.items.size() > position;
			if (hasMoreItems) {
				return (ViewerData) this.items.get(position);
			}
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions, so they do not stay with an item when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewerItemHolder holder;
		View convertView;

		// A recycled view is reused only if it carries a holder tag. Otherwise a new row is
		// inflated and its ViewerItemHolder is stored as the tag.
		if (view == null || view.getTag() == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.viewer_list_item, parent, false);

			holder = new ViewerItemHolder(this, context, convertView, itemClickListener);
			convertView.setTag(holder);
		} else {
			convertView = view;
			holder = (ViewerItemHolder) convertView.getTag();
		}

		if (this.items != null) {
			ViewerData viewerData = (ViewerData)this.items.get(position);
			// The tag is set before setFileData because bindItemView reads the row's data back
			// from thumbnailView's tag.
			holder.thumbnailView.setTag(viewerData);
			holder.setFileData(position, viewerData);
		}

		return convertView;
	}

	/**
	 * Each holder keeps the listener it was built with, so this affects only rows inflated after
	 * the call.
	 */
	public void setOnItemClickListener(OnItemClickListener clickListener) {
		this.itemClickListener = clickListener;
	}
}
