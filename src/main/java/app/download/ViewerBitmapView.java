/*
 * Callbacks for setting, initializing or failing a list holder's bitmap view for a FileData item;
 * one setBitmapImageView overload receives an already decoded bitmap.
 */
package app.download;

import android.graphics.Bitmap;

import androidx.recyclerview.widget.RecyclerView;

public interface ViewerBitmapView {

    void setBitmapImageView(RecyclerView.ViewHolder holder, FileData data);

    void setBitmapImageView(RecyclerView.ViewHolder holder, FileData data, Bitmap resource);

    void initBitmapImageView(RecyclerView.ViewHolder holder, FileData data, boolean isExistThumbBitmap);

    void setBitmapImageFailView(RecyclerView.ViewHolder holder, FileData data, boolean isExistThumbBitmap);
}
