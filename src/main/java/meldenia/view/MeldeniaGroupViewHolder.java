/*
 * Binds one group cell in a RecyclerView, made of an icon, a new badge and a loading spinner.
 * setMeldeniaGroupImage chooses between a view-only mode that shows a placeholder and a full mode
 * that takes the group image from the MELDENIA_INFO cache or downloads it. The download path ends
 * in MeldeniaImageCallback, which shares the static applyImage with the cache-hit path. applyImage
 * and updateNewBadge ask MeldeniaManager whether the group's badge should show.
 */
package meldenia.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import app.meldenia.ui.MeldeniaGroupListener;
import app.image.cache.CacheType;
import app.image.cache.ImageCacheManager;
import app.log.AppLogger;
import app.log.LogConfig;
import app.util3.AndroidUtil;
import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.lib.data.meldenia.MeldeniaGroupData;
import image.download.ImageDownloader;

public class MeldeniaGroupViewHolder extends RecyclerView.ViewHolder
{
	public static final int DEFAULT_TYPE = 0;
	
	public final ImageView icon;
	public final ImageView badge;
	public final ProgressBar progress;
	public final MeldeniaGroupListener listener;

	public MeldeniaGroupViewHolder(MeldeniaGroupListener listener, View itemView)
	{
		super(itemView);
		
		this.listener = listener;
		this.icon = itemView.findViewById(R.id.imgFemoticon);
		this.badge = itemView.findViewById(R.id.imgNew);
		this.progress = itemView.findViewById(R.id.pb_meldenia_loading);
		// The spinner starts hidden; only the download path in setMeldeniaGroupImage shows it.
		this.progress.setVisibility(View.GONE);
	}

	/**
	 * justView sets the selected state only in view-only mode, while in full mode selection comes
	 * from group.isSelected. position goes to MeldeniaClickListener so the listener learns which
	 * cell was tapped.
	 */
	public void setMeldeniaGroupImage(Context context, boolean justView, boolean isOnlyView, int position, MeldeniaGroupData group)
	{
		ImageView icon = this.icon;
		ProgressBar progress = this.progress;
				
		// View-only mode always shows the placeholder resource and never loads the group bitmap,
		// and every click goes to MeldeniaAddClickListener kind 0, even when group is null.
		if (isOnlyView)
		{
			progress.setVisibility(View.GONE);
			if (group == null)
			{
				icon.setContentDescription("");
				icon.setImageResource(MeldeniaUtils.getMeldeniaGroupItemResId());
				icon.setSelected(false);
			}
			else
			{
				icon.setContentDescription(group.productNm);
				icon.setImageResource(MeldeniaUtils.getMeldeniaGroupItemResId());
				try
				{
					icon.setSelected(justView);
				}
				catch(Exception e)
				{
					if(LogConfig.LOG_ENABLE) AppLogger.e(e);
					
					icon.setSelected(false);
				}
			}
			icon.setOnClickListener(new MeldeniaAddClickListener(context, 0));
		}
		else
		{
			if (group == null)
			{
				icon.setContentDescription("");
				icon.setImageResource(MeldeniaUtils.getMeldeniaGroupItemResId());
				icon.setSelected(false);
				// A null group in full mode removes any click listener the reused cell still
				// carries.
				icon.setOnClickListener(null);
			}
			else
			{
				icon.setContentDescription(group.productNm);
				ImageCacheManager	cache = ImageCacheManager.getInstance(context, CacheType.MELDENIA_INFO);
				Bitmap	bitmap = cache.getImageCache(group.meldeniaImgT);
				// A cache hit paints at once. On a miss the spinner is shown, and
				// MeldeniaImageCallback paints the icon and hides the spinner when the download
				// finishes.
				if (bitmap != null)
				{
					applyImage(context, bitmap, group, this.icon, badge, progress);
				}
				else
				{	
					progress.setVisibility(View.VISIBLE);
					ImageDownloader download = new ImageDownloader(context);
		            download.setOnAsyncImageDownload(new MeldeniaImageCallback(this, context, group, this.icon, badge, progress));
		            download.download(CacheType.MELDENIA_INFO, group.meldeniaImgT);
				}

                icon.setSelected(group.isSelected);

                if(LogConfig.LOG_ENABLE) {
                    MeldeniaUtils.setPalletGroupSelected(context, icon, group.isSelected);
                }

                icon.setOnClickListener(new MeldeniaClickListener(position, 0, this));
			}
		}
	}

	/**
	 * Shared by the cache-hit path and the download callback. A non-null bitmap is drawn with 6dp
	 * padding and refreshes the badge, while a null bitmap falls back to the placeholder with no
	 * padding. The finally block makes the icon visible and hides the spinner even when an error
	 * is caught, OutOfMemoryError included.
	 */
	public static void applyImage(Context context, Bitmap bitmap, final MeldeniaGroupData group, ImageView icon, ImageView badge, ProgressBar progress)
	{
        try
        {
        	if(bitmap != null)
        	{
	        	int p = AndroidUtil.dipToPixel(context, 6);
	        	icon.setPadding(p,p,p,p);
	            icon.setImageBitmap(bitmap);
				updateNewBadge(context, badge, group.productSeq);
        	}
        	else
        	{
	        	icon.setPadding(0,0,0,0);
	            icon.setImageResource(MeldeniaUtils.getMeldeniaGroupItemResId());
        	}
        }
        catch (OutOfMemoryError e)
        {
			if(LogConfig.LOG_ENABLE) AppLogger.e(e.getMessage());
        }
        catch (Exception e)
        {
			if(LogConfig.LOG_ENABLE) AppLogger.e(e);
        }
        finally
        {
        	icon.setVisibility(View.VISIBLE);
	        progress.setVisibility(View.GONE);
        }
	}
	
	/**
	 * Shows the badge only for a non-empty productSeq whose group MeldeniaManager reports as
	 * updated since it was last checked; any exception hides the badge instead.
	 */
	public static void updateNewBadge(Context context, ImageView imgNew, String productSeq)
	{
        try
        {
	        if(productSeq != null && !"".equals(productSeq) && MeldeniaManager.getInstance(context).isShowNewBadge(productSeq)) {
            	imgNew.setVisibility(View.VISIBLE);
        	}
	        else {
	        	imgNew.setVisibility(View.GONE);
        	}
        }
        catch (Exception e)
        {
        	if(imgNew != null) {
        		imgNew.setVisibility(View.GONE);
        	}
        }
	}
}
