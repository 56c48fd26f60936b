/*
 * Receives thumbnail results from the ThumbnailRequester built in FileBoxBaseAdapter and applies
 * them to the row holder. A cached result only switches between thumbnail and icon, while a
 * generated result first sets the bitmap and then switches. Exceptions are logged when logging is
 * enabled and otherwise dropped.
 */
package app.file.tasks;

import android.graphics.Bitmap;
import android.widget.ImageView;

import app.download.ThumbnailCallback;
import app.log.AppLogger;
import app.log.LogConfig;

/**
 * @desc 썸네일 이미지를 받아와 설정하는 클래스
 */
public final class ThumbnailLoadListener implements ThumbnailCallback
{
	public final FileBoxBaseAdapter adapter;

	public ThumbnailLoadListener(FileBoxBaseAdapter adapter)
	{
		this.adapter = adapter;
	}

	@Override
	public void responseCacheThumb(boolean result, FileBoxViewHolder holder)
	{
		try
		{
			if (holder.mThumbNail != null)
			{
				FileBoxBaseAdapter.updateThumbnailVisibility(result, holder);
			}
		}
		catch(Exception e)
		{
			if(LogConfig.LOG_ENABLE)
			{
				AppLogger.logException(e);
			}
		}
	}

	@Override
	public void responseMakeThumb(boolean result, FileBoxViewHolder holder, Bitmap bitmap)
	{
		try
		{
			ImageView thumbnail = holder.mThumbNail;
			
			// Rows without a thumbnail view are left as they are.
			if (thumbnail != null)
			{
				this.setThumbnailBitmap(thumbnail, bitmap);
				FileBoxBaseAdapter.updateThumbnailVisibility(result, holder);
			}
		}
		catch(Exception e)
		{
			if(LogConfig.LOG_ENABLE)
			{
				AppLogger.logException(e);
			}
		}
	}

	@Override
	public void setThumbnailBitmap(ImageView thumbNailImageView, Bitmap thumbNailBitmap)
	{
		thumbNailImageView.setImageBitmap(thumbNailBitmap);
	}
}
