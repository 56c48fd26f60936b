/*
 * Turns FileViewCallback events from the download layer into view changes on an
 * ImageViewerViewHolder, using the FileViewerAdapter given at construction. Success callbacks show
 * the zoomable image or the animated view and call updateVideoThumbInfo with true. Failure
 * callbacks hide both image views, fall back to a file icon and call updateVideoThumbInfo with
 * false. Progress and download-state callbacks are passed straight to the adapter.
 */
package app.fileviewer;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import app.common.EmoticonInsertTask;
import app.download.FileData;
import app.download.FileViewCallback;

import com.drabenia.android.brarinor.R;

public final class AnimatedImageCallback implements FileViewCallback {
	/**
	 * Adapter whose context and helper methods every callback uses.
	 */
	public final FileViewerAdapter viewerFragment;

	public AnimatedImageCallback(FileViewerAdapter viewerFragment) {
		this.viewerFragment = viewerFragment;
	}

	@Override
	public void initAnimatedBitmap(ImageViewerViewHolder holder, FileData fileData) {
		FileViewerAdapter viewerFragment = this.viewerFragment;
		// Turns registration info off on the still image view while the animated view is shown; in
		// this class only setOriginalBitmapImageView3 turns it back on.
		holder.mImageView.setRegistrationInfo(false);
		holder.mViewerAnimatedImageView.setVisibility(View.VISIBLE);
		viewerFragment.updateVideoThumbInfo(viewerFragment.context, true, holder, fileData);
	}

	@Override
	public void initMultiDownloadProgress2(int count, long totalSize) {
		viewerFragment.initMultiDownloadProgress(count, totalSize);
	}

	@Override
	public void setAnimatedBitmapImageFailView(ImageViewerViewHolder holder, FileData fileData, int reason, boolean isThumb) {
		FileViewerAdapter viewerFragment = this.viewerFragment;
		// Only a failure of the full image (isThumb false) clears mIsExistThumbBitmap; a failed
		// thumbnail leaves the flag as it was.
		if (!isThumb) {
			holder.mIsExistThumbBitmap = false;
		}
		holder.mImageView.setRegistrationInfo(false);
		holder.mImageView.setVisibility(View.GONE);
		holder.mViewerAnimatedImageView.setVisibility(View.GONE);
		viewerFragment.updateFileIcon(holder, fileData);
		viewerFragment.updateVideoThumbInfo(viewerFragment.context, false, holder, fileData);
	}

	@Override
	public void setAnimatedBitmapImageView(ImageViewerViewHolder holder, FileData fileData) {
		FileViewerAdapter viewerFragment = this.viewerFragment;
		// Posts an EmoticonInsertTask with argument 2 to the main looper, to run after 600 ms. The
		// icon and thumbnail-info updates below run right away, before that task.
		new Handler(Looper.getMainLooper()).postDelayed(new EmoticonInsertTask(
				viewerFragment, holder, 2), 600L);
		viewerFragment.updateVideoIcons(holder, fileData);
		viewerFragment.updateVideoThumbInfo(viewerFragment.context, true, holder, fileData);
	}

	@Override
	public void setNormalFileInfoView(ImageViewerViewHolder holder, FileData fileData) {
		FileViewerAdapter viewerFragment = this.viewerFragment;
		holder.mImageView.setVisibility(View.GONE);
		holder.mViewerAnimatedImageView.setVisibility(View.GONE);
		viewerFragment.updateFileIcon(holder, fileData);
		viewerFragment.updateVideoThumbInfo(viewerFragment.context, false, holder, fileData);
	}

	/**
	 * Leaves the holder unchanged; setOriginalBitmapImageFailView2 is the variant here that swaps
	 * in the image-file icon.
	 */
	@Override
	public void setOriginalBitmapImageFailView(ImageViewerViewHolder viewHolder, FileData fileData) {
	}

	@Override
	public void setOriginalBitmapImageFailView2(ImageViewerViewHolder holder, FileData fileData) {
		FileViewerAdapter viewerFragment = this.viewerFragment;
		holder.mImageView.setVisibility(View.GONE);
		holder.mViewerAnimatedImageView.setVisibility(View.GONE);
		// Uses a fixed image-file icon instead of the type-based icon from updateFileIcon, and
		// passes -1 as the second argument.
		FileViewerAdapter.setIconResources(holder, R.drawable.ic_img_file_f64, -1);
		viewerFragment.updateVideoThumbInfo(viewerFragment.context, false, holder, fileData);
	}

	@Override
	public void setOriginalBitmapImageView(ImageViewerViewHolder holder, FileData fileData, Bitmap bitmap) {
		// The bitmap is set before showLoadedItem, so the adapter shows the holder with the new
		// image already in place.
		holder.mImageView.setImageBitmap(bitmap);
		viewerFragment.showLoadedItem(holder, fileData);
	}

	@Override
	public void setOriginalBitmapImageView3(ImageViewerViewHolder holder, FileData fileData, Bitmap bitmap) {
		// Unlike setOriginalBitmapImageView, this variant shows the image itself. It turns
		// registration info on, resets zoom and scroll so the new bitmap does not start at a
		// previous zoom, and makes the view visible.
		holder.mImageView.setImageBitmap(bitmap);
		FileViewerAdapter viewerFragment = this.viewerFragment;
		holder.mImageView.setRegistrationInfo(true);
		holder.mImageView.resetImageZoomScroll();
		holder.mImageView.setVisibility(View.VISIBLE);
		viewerFragment.updateVideoIcons(holder, fileData);
		viewerFragment.updateVideoThumbInfo(viewerFragment.context, true, holder, fileData);
	}

	@Override
	public void viewDownloadProgress2(int progress) {
		viewerFragment.viewDownloadProgress(progress);
	}

	@Override
	public void viewFileDownloadTranslate2(int position, int state) {
		// The position and state are passed to setDownloadState unchanged.
		viewerFragment.setDownloadState(position, state);
	}
}
