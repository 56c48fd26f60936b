/*
 * Download listener that keeps the holder's views and group. When ImageDownloader finishes, it
 * hands the bitmap, which may be null, to MeldeniaGroupViewHolder.applyImage, which paints the
 * icon or the placeholder and hides the spinner. onImageSettingComplete does nothing.
 */
package meldenia.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.drabenia.android.brarinor.lib.data.meldenia.MeldeniaGroupData;
import image.download.ImageDownloadListener;

public final class MeldeniaImageCallback implements ImageDownloadListener
{
    public final MeldeniaGroupViewHolder holder;
    public final Context context;
    public final MeldeniaGroupData group;
    public final ImageView icon;
    public final ImageView badge;
    public final ProgressBar progress;


    public MeldeniaImageCallback(MeldeniaGroupViewHolder holder, Context context, MeldeniaGroupData group, ImageView icon, ImageView badge, ProgressBar progress)
    {
    	this.holder = holder;
    	this.context = context;
    	this.group = group;
    	this.icon = icon;
    	this.badge = badge;
    	this.progress = progress;
    }

	@Override
	public void onImageSettingComplete(ImageView imageView)
	{
	}
	
	@Override
	public void onImageDownloadComplete(Bitmap bitmap)
	{
		// Works on the views captured when the download started.
		MeldeniaGroupViewHolder.applyImage(this.context, bitmap, this.group, this.icon, this.badge, this.progress);
	}
}
