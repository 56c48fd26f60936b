/*
 * Row holder for FileBoxAdapter that binds one FileBoxData and handles check toggling. bindItem is
 * called from bindData; it fills the names, file name and expiry through the adapter, picks the
 * extension or bundle indicator, shows the file icon and requests a thumbnail where one can exist.
 * onClick uses the position and dataId stored by bindData, checks the download state and the
 * selection limit, and records the new state in FileBoxDataManager before reporting the count to
 * the adapter's check listener.
 */
package app.file.tasks;

import app.download.FileBoxDataManager;
import app.download.FileData;
import app.message.FileIconResolver;
import app.message.FileUtils;
import app.message.MimeTypes;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.uc3.filebox.data.FileBoxData;

/**
 * @desc 파일함 리스트 아이템 홀더
 * 항목 체크 시 처리 리스너 구현 클래스 
 */
public final class FileBoxItemViewHolder extends FileBoxViewHolder implements View.OnClickListener
{
	public final FileBoxAdapter adapter;
	public View rootView;
	public final CheckBox checkBox;

	public FileBoxItemViewHolder(FileBoxAdapter adapter, Context context, View layout)
	{
		super(context, layout);
		this.adapter = adapter;
		this.rootView = layout;
		this.checkBox = (CheckBox) layout.findViewById(R.id.chbx_select);
		this.rootView.setOnClickListener(this);
	}

	@Override
	public final void bindItem(FileBoxViewHolder holder, FileData data, String filePath, boolean isExistSameFile)
	{
		this.checkBox.setTag(data);

		FileBoxItemViewHolder itemHolder = (FileBoxItemViewHolder) holder; // 상속의 다운 캐스팅
		// The checked state is taken from the data on each bind, so a recycled row does not keep
		// the previous item's check.
		itemHolder.checkBox.setChecked(((FileBoxData) data).isChecked());

		String buddyIds = ((FileBoxData) data).buddyIDs;
		String mimeType = MimeTypes.getMimeType(((FileBoxData) data));
		adapter.bindBuddyNames(adapter.context, itemHolder.mNameView, itemHolder.mDetailView, buddyIds);
		adapter.bindFileName(itemHolder.mDateView, itemHolder.mExpireView, (FileBoxData) data, isExistSameFile);

		// 확장자 (84: 묶음 파일)
		if(((FileBoxData) data).contentType == 84)
		{
			itemHolder.mFileExtensionIndicator.setVisibility(View.GONE);
			itemHolder.imgBundleImageIcon.setVisibility(View.VISIBLE);
		}
		else
		{
			FileIconResolver.setFileExtensionView(itemHolder.mFileExtensionIndicator, mimeType);
			itemHolder.imgBundleImageIcon.setVisibility(View.GONE);
		}

		// 썸네일/아이콘 및 비디오 (동영상) 레이어
		FileBoxBaseAdapter.updateThumbnailVisibility(false, itemHolder);

		String fileURL = FileUtils.getThumbnailUrl(((FileBoxData) data).roomId, (FileBoxData) data);
		// A thumbnail is requested only for image MIME types or for items with video thumbnail
		// data; other rows keep the icon.
		if (MimeTypes.isImageMimeType(mimeType) || ((FileBoxData) data).hasVideoThumbData(((FileBoxData) data).roomId))
		{
			// 썸네일 요청
			ImageView thumbnail = itemHolder.mThumbNail;
			adapter.thumbnailLoader.requestThumbFileView(itemHolder, thumbnail, filePath, isExistSameFile, fileURL);

		}
	}

	/**
	 * 파일아이템 레이아웃 터치 시점에 호출
	 */
	@Override
	public void onClick(View view) {
		// position must still index adapter.items. A click on an item that is being downloaded
		// only calls onClickDownloadingFile.
		FileBoxData itemData = adapter.items.get(position);
		int itemId = dataId;
		if (FileBoxDataManager.getInstance(adapter.context).isFileDownloading(itemId)) {
			if (adapter.checkListener != null) {
				adapter.checkListener.onClickDownloadingFile();
			}
			return;
		}

		int selectedCount = FileBoxDataManager.getInstance(adapter.context).getSelectedCount();
		CheckBox checkBox = this.checkBox;

		// Unchecking always succeeds, but checking needs the manager's count below
		// maxSelectionCount. In single mode the limit is 1, so with one item selected another
		// check calls onAlertMaxItem and changes nothing.
		if (checkBox.isChecked()) {
			checkBox.setChecked(false);
			itemData.isSelected = false;
		} else {
			if (selectedCount < adapter.maxSelectionCount) {
				checkBox.setChecked(true);
				itemData.isSelected = true;
			} else {
				if (adapter.checkListener != null) {
					adapter.checkListener.onAlertMaxItem();
				}
				return;
			}
		}

		FileBoxDataManager.getInstance(adapter.context)
				.setSelectionOnFileBoxData(itemData.id, checkBox.isChecked());

		if (adapter.checkListener != null) {
			// The count is read again after setSelectionOnFileBoxData so that the listener gets
			// the updated value.
			int updatedCount = FileBoxDataManager.getInstance(adapter.context).getSelectedCount();
			adapter.checkListener.onClickFileCheckBox(updatedCount);
		}
	}

	public void setFileData(int position, FileBoxData data) {
		bindData(position, data, data.id);
	}
}
