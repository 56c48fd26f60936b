/*
 * Implements ViewerBitmapView for the viewer adapter. Each callback casts the generic RecyclerView
 * holder to ImageViewerViewHolder. The init and failure paths both hide the image views, show the
 * file icon and call updateVideoThumbInfo with false. Both success paths hand the holder to
 * FileViewerAdapter.showLoadedItem, and one of them sets the given bitmap first.
 */
package app.fileviewer;

import android.graphics.Bitmap;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.download.FileData;
import app.download.ViewerBitmapView;

public final class BitmapLoadCallback implements ViewerBitmapView {
	public final FileViewerAdapter viewerFragment;

	public BitmapLoadCallback(FileViewerAdapter viewerFragment) {
		this.viewerFragment = viewerFragment;
	}

	@Override
	public void initBitmapImageView(RecyclerView.ViewHolder viewHolder, FileData fileData, boolean isThumb) {
		// Callers must pass ImageViewerViewHolder instances; any other holder type throws
		// ClassCastException at this cast.
		ImageViewerViewHolder holder = (ImageViewerViewHolder) viewHolder;
		FileViewerAdapter viewerFragment = this.viewerFragment;
		// This body matches setBitmapImageFailView, so a load that is starting and a load that
		// failed leave the holder in the same icon state.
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
	public void setBitmapImageFailView(RecyclerView.ViewHolder viewHolder, FileData fileData, boolean isThumb) {
		ImageViewerViewHolder holder = (ImageViewerViewHolder) viewHolder;
		FileViewerAdapter viewerFragment = this.viewerFragment;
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
	public void setBitmapImageView(RecyclerView.ViewHolder viewHolder, FileData fileData) {
		ImageViewerViewHolder holder = (ImageViewerViewHolder) viewHolder;
		// No bitmap is set here, so the image view shows whatever it already holds.
		viewerFragment.showLoadedItem(holder, fileData);
	}

	@Override
	public void setBitmapImageView(RecyclerView.ViewHolder viewHolder, FileData fileData, Bitmap bitmap) {
		ImageViewerViewHolder holder = (ImageViewerViewHolder) viewHolder;
		holder.mImageView.setImageBitmap(bitmap);
		viewerFragment.showLoadedItem(holder, fileData);
	}
}
