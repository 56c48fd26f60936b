/*
 * Base holder for a file box row. It finds the row's check box, thumbnail, icons, video layer and
 * text views once. bindData records the position and data id and tags the thumbnail with the data.
 * It then resolves the existing file path and whether the same file exists, and hands everything
 * to the subclass's bindItem. As a download result listener, it clears the download info for its
 * own data id.
 */
package app.file.tasks;

import app.download.FileBoxDataManager;
import app.download.FileData;
import app.download.FileDownloadResultListener;
import app.message.FileUtils;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.drabenia.android.brarinor.R;

/**
 * @desc 파일함 다운로드 UI view handler
 * 
 */
public abstract class FileBoxViewHolder implements FileDownloadResultListener
{
	/**
	 * Both stay -1 until bindData runs; the subclass's onClick and the download callback rely on
	 * them.
	 */
	public int position = -1;
	public int dataId = -1; /* FileBoxData */

	public View rootView;
	public Context mContext;

	// 자주 사용하는 항목 hold
	public CheckBox			mCheckBox;
	public ImageView 			mThumbNail;
	public ImageView			mFileExtensionIndicator;
	public ImageView			imgBundleImageIcon;
	public ImageView			fileIconView;
	public FrameLayout			videoLayer;
	
	public TextView mNameView;
	public TextView			mDetailView;
	public TextView mDateView;
	public TextView			mBuddyView;
	public TextView			mExpireView;

	/**
	 * This constructor leaves rootView and every view field null.
	 */
	public FileBoxViewHolder(Context context)
	{
		this.mContext = context;
	}

	/** @param context 컨텍스트    @param rootView 아이템 레이아웃 */
	public FileBoxViewHolder(Context context, View rootView)
	{
		this.mContext = context; this.rootView = rootView;

		this.mCheckBox = (CheckBox) this.rootView.findViewById(R.id.chbx_select);
		this.mThumbNail = (ImageView) this.rootView.findViewById(R.id.fb_thumbnail);
		this.mFileExtensionIndicator = (ImageView) this.rootView.findViewById(R.id.fb_item_file_ext);
		this.imgBundleImageIcon = (ImageView) this.rootView.findViewById(R.id.img_bundle_image_temp);
		this.fileIconView = (ImageView) this.rootView.findViewById(R.id.file_icon);
		this.videoLayer = (FrameLayout) this.rootView.findViewById(R.id.layout_video_layout);
		this.mNameView = (TextView) this.rootView.findViewById(R.id.tv_name);
		this.mDetailView = (TextView) this.rootView.findViewById(R.id.tv_etc_names);
		this.mDateView = (TextView) this.rootView.findViewById(R.id.tv_date);
		this.mBuddyView = (TextView) this.rootView.findViewById(R.id.fb_buddy_new);
		this.mExpireView = (TextView) this.rootView.findViewById(R.id.tv_date_new);
	}

	/** 각 아이템 설정 */
	public abstract void bindItem(FileBoxViewHolder holder, FileData data, String filePath, boolean isExistSameFile);

	/** 다운로드 완료된 아이템의 다운로드 정보 제거 */
	@Override
	public void onFileDataDownloadResult(int error,int dataId)
	{
		// A holder that was rebound to another item ignores results for its previous dataId.
		if (this.dataId == dataId && error == 1)
		{
			FileBoxDataManager.getInstance(mContext).removeFileDownloadInfo(dataId);
		}
	}

	public final void bindData(int position, FileData data, int dataId)
	{
		this.position = position;
		this.dataId = dataId;

		String filePath = null;
		if (this.mThumbNail != null)
		{
			// Must be set before bindItem, because updateThumbnailVisibility reads the data back
			// from this tag.
			this.mThumbNail.setTag(data);
		}

		filePath = FileUtils.getExistFilePath(data);
		this.bindItem(this, data, filePath, FileUtils.isExistSameFile(this.mContext, filePath, data));
	}
}
