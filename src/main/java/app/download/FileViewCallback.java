/*
 * Lists the callbacks a file viewer screen implements so download and image-loading code can push
 * results back to it. These cover download progress, animated and original image display, failure
 * views and a plain file-info view. Each display call is addressed to an ImageViewerViewHolder
 * together with its FileData.
 */
package app.download;

import android.graphics.Bitmap;

import app.fileviewer.ImageViewerViewHolder;

public interface FileViewCallback {
    void viewFileDownloadTranslate2(int size, int total);

    void setAnimatedBitmapImageView(ImageViewerViewHolder viewHolder, FileData fileData);

    void setAnimatedBitmapImageFailView(ImageViewerViewHolder viewHolder, FileData fileData, int imageRes, boolean fail);

    void setOriginalBitmapImageView(ImageViewerViewHolder viewHolder, FileData fileData, Bitmap bitmap);

    void setOriginalBitmapImageView3(ImageViewerViewHolder viewHolder, FileData fileData, Bitmap bitmap);

    void setOriginalBitmapImageFailView(ImageViewerViewHolder viewHolder, FileData fileData);

    void setOriginalBitmapImageFailView2(ImageViewerViewHolder viewHolder, FileData fileData);

    void setNormalFileInfoView(ImageViewerViewHolder viewHolder, FileData fileData);

    void initMultiDownloadProgress2(int position, long downloadId);

    void initAnimatedBitmap(ImageViewerViewHolder imageViewerViewHolder, FileData fileData);

    void viewDownloadProgress2(int position);
}
