package app.fileviewer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.image.cache.CacheType;
import app.image.cache.ImageCacheManager;
import app.image.touch.ImageTouchListener;
import app.image2.PathImageFetcher;
import app.log.AppLogger;
import app.log.LogConfig;
import androidx.viewpager.widget.PagerAdapter;
import app.ui.callbacks.ConfigurableCallbacks;
import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.uc3.fileviewer.GalleryViewerListData;
import com.drabenia.android.brarinor.uclib.image.pinchzoom.PinchZoomImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Pager adapter over a private copy of the gallery list. holderMap maps page positions to their
 * holders, but only for pages that currently exist.
 */
public class GalleryPagerAdapter extends PagerAdapter implements ImageTouchListener{
	public final Context context;
	public final LayoutInflater inflater;
	public final ImageCacheManager imageCache;
	public ImageViewerListener listener = null;
	public int currentPosition = -1;
	public ArrayList fileList = null;
	public final HashMap holderMap = new HashMap();
	/**
	 * Expects fileList to be set and a holder for position to be in holderMap. instantiateItem
	 * registers the holder before calling this.
	 */
	public final void loadImage(int paramInt){
		Object localObject1 = (GalleryViewerListData)fileList.get(paramInt);
		Object localObject2 = (ImageViewHolder)holderMap.get(Integer.valueOf(paramInt));
		if ((localObject1 != null) && (((GalleryViewerListData)localObject1).path != null) && (!"".equals(((GalleryViewerListData)localObject1).path)))
		{
			// When the view already reports registration info, no new fetch is made.
			if (((ImageViewHolder)localObject2).imageView.getRegistrationInfo())
				return;
	        try
	        {
	          // Each call builds a new fetcher on the GALLERY_VIEWER_IMAGE cache type, the same
	          // type the constructor's imageCache uses.
	          PathImageFetcher	localImageWorker = new PathImageFetcher(this.context, CacheType.GALLERY_VIEWER_IMAGE);
	          localImageWorker.setImageWorkerListener(new ConfigurableCallbacks(11));
	          localImageWorker.loadImage(((GalleryViewerListData)localObject1).path, ((ImageViewHolder)localObject2).imageView, null, null);
	          return;
	        }
	        catch (Exception localException1)
	        {
	          if (LogConfig.LOG_ENABLE)
	            AppLogger.e("컨텐츠", localException1);
	          ((ImageViewHolder)localObject2).imageView.setImageBitmap(null);
	          return;
	        }
	        catch (OutOfMemoryError localOutOfMemoryError)
	        {
	          // OutOfMemoryError is an Error, not an Exception, so it needs its own catch. The
	          // page is blanked instead of the app crashing.
	          if (LogConfig.LOG_ENABLE)
	            AppLogger.e("컨텐츠", "ImageListViewerAdapter, OutOfMemoryError");
	          ((ImageViewHolder)localObject2).imageView.setImageBitmap(null);
	        }
		}else {
		  // A null or empty path resets the registration flag, zoom and bitmap. Any failure during
		  // the reset is swallowed.
		  try
		  {
		    ((ImageViewHolder)localObject2).imageView.setRegistrationInfo(false);
		    ((ImageViewHolder)localObject2).imageView.resetImageZoomScroll();
		    ((ImageViewHolder)localObject2).imageView.setImageBitmap(null);
			return;
		  }
		  catch (Exception localException2)
		  {
		    return;
		  }
		}
	}

	@Override  
	public void destroyItem(ViewGroup paramViewGroup, int paramInt, Object paramObject)
	  {
		// Dropping the holder keeps holderMap limited to live pages, so setPrimaryItem skips
		// positions that have no page.
		holderMap.remove(Integer.valueOf(paramInt));
		  paramViewGroup.removeView((View)paramObject);
	  }

	/**
	 * The count is 0 until setFileList is called.
	 */
	public int getCount()
	  {
	    return getItemSize();
	  }

	  public GalleryViewerListData getItem(int paramInt)
	  {
	    // Returns null for a null list, and also for an out-of-range index because the exception
	    // is caught.
	    try
	    {
	      if (this.fileList != null)
	      {
	    	  GalleryViewerListData localGalleryViewerListData = (GalleryViewerListData)this.fileList.get(paramInt);
	        return localGalleryViewerListData;
	      }
	      return null;
	    }
	    catch (Exception localException)
	    {
	      if (LogConfig.LOG_ENABLE)
	        AppLogger.e(localException);
	    }
	    return null;
	  }

	  public int getItemPosition(Object paramObject)
	  {
	    return super.getItemPosition(paramObject);
	  }

	  public int getItemSize()
	  {
	    if (this.fileList != null)
	      return this.fileList.size();
	    return 0;
	  }

	  /**
	   * Returns items with a position other than -1, in list order rather than selection order.
	   */
	  public ArrayList<GalleryViewerListData> getSelectedList()
	{
		ArrayList<GalleryViewerListData> localArrayList = new ArrayList();
		if (fileList != null)
			for (int i = 0; i < this.fileList.size(); i++)
			{
				GalleryViewerListData localGalleryViewerListData = (GalleryViewerListData)fileList.get(i);
				if (localGalleryViewerListData.position != -1)
					localArrayList.add(localGalleryViewerListData);
			}
		return localArrayList;
	}

	  public Object instantiateItem(ViewGroup paramViewGroup, int paramInt)
	  {
		View localView = this.inflater.inflate(R.layout.ic, null);

	    ImageViewHolder localImageViewHolder = new ImageViewHolder();
	    localImageViewHolder.frameLayout = null;
		  localImageViewHolder.imageView = null;
	    localImageViewHolder.frameLayout = ((FrameLayout)localView.findViewById(R.id.ql));
	    localImageViewHolder.imageView = ((PinchZoomImageView)localView.findViewById(R.id.qk));
	    // The adapter receives touch events from every page.
	    localImageViewHolder.imageView.setOnImageEventListener(this);
	    localView.setTag(localImageViewHolder);
	    localImageViewHolder.setPosition(paramInt);
	    // The holder must be in the map before loadImage, which looks it up by position.
	    this.holderMap.put(Integer.valueOf(paramInt), localImageViewHolder);
	    loadImage(paramInt);
	    paramViewGroup.addView(localView);
	    return localView;
	  }

	  public boolean isViewFromObject(View paramView, Object paramObject)
	  {
	    // instantiateItem returns the page view itself as the key object.
	    return paramView == paramObject;
	  }

	public void notifyDataSetChanged()
	{
		super.notifyDataSetChanged();
	}

	public GalleryPagerAdapter(Context paramContext)
	{

		this.context = paramContext;
		this.inflater = LayoutInflater.from(paramContext);
		this.imageCache = ImageCacheManager.getInstance(paramContext, CacheType.GALLERY_VIEWER_IMAGE);
	}

	@Override  
	public void onImageTouch()
	{
		if (LogConfig.LOG_ENABLE)
			AppLogger.e("컨텐츠", "ImageListViewerAdapter, onImageTouch");
	}
	public void onImageZoom(boolean paramBoolean) {
	}


	/**
	 * The listener is called once per tap, and never when no page is live.
	 */
	public void onSingleTap()
	{
		Iterator it = new ArrayList(holderMap.values()).iterator();
		while (it.hasNext()) {
			ImageViewHolder holder = (ImageViewHolder) it.next();
			ImageViewerListener localPagingViewListener = this.listener;
			if (localPagingViewListener != null)
				localPagingViewListener.onViewOnOff();
			break;
		}
	}

	/**
	 * Swallows Errors too, so an OutOfMemoryError while clearing is ignored.
	 */
	public void recycleAllBitmap() {
		try {
			this.imageCache.clearImageCache();
		} catch (Exception localException) {
		} catch (Error localError) {
		}}

	public void setFileList(ArrayList<GalleryViewerListData> paramArrayList){
		// ArrayList.clone is shallow. Later caller changes to the list don't reach the adapter,
		// but the elements are shared, so setSelectedPosition edits the caller's objects.
		this.fileList = ((ArrayList) paramArrayList.clone());
	}

	public void setOnImageViewerListener(ImageViewerListener paramImageViewerListener)
	{
		this.listener = paramImageViewerListener;
	}

	public void setPrimaryItem(ViewGroup paramViewGroup, int paramInt, Object paramObject)
	  {
	    // Nothing happens, not even super, until fileList is set.
	    if ((this.holderMap != null) && (this.fileList != null))
	    {
	      ImageViewHolder localImageViewHolder = (ImageViewHolder)this.holderMap.get(Integer.valueOf(paramInt));
	      GalleryViewerListData localGalleryViewerListData = (GalleryViewerListData)this.fileList.get(paramInt);
	      // currentPosition starts at -1, so the first primary page always loads. Afterwards a
	      // page loads only when the primary position changes.
	      if ((localImageViewHolder != null) && (localGalleryViewerListData != null) && (this.currentPosition != paramInt))
	    	  loadImage(paramInt);
	      this.currentPosition = paramInt;
	      super.setPrimaryItem(paramViewGroup, paramInt, paramObject);
	    }
	  }

	// Keeps the selection order numbers consistent when an item is selected or deselected
	public void setSelectedPosition(long paramLong, boolean paramBoolean, int paramInt)
	{
		if (this.fileList != null)
		{
			for (int i = 0; i < this.fileList.size(); i++)
			{
				GalleryViewerListData localGalleryViewerListData = (GalleryViewerListData)this.fileList.get(i);
				if (paramLong == localGalleryViewerListData.id)
				{
					if (!paramBoolean)
					{
						localGalleryViewerListData.position = -1;
					}
					else
					{
						// Counts the items already selected, so numbering starts at 0. With two
						// selected, the new item gets 2. An item that is already selected counts
						// itself.
						int j = 0;
						for (int k = 0; k < this.fileList.size(); k++)
							if (((GalleryViewerListData)this.fileList.get(k)).position != -1)
								j++;
						localGalleryViewerListData.position = j;
					}
				}
				else if (!paramBoolean)
				{
					// removedOrder is the removed order number, and higher numbers close the gap. With
					// orders 0, 1, 2, deselecting 1 turns 2 into 1.
					int m = localGalleryViewerListData.position;
					if (paramInt < m)
						localGalleryViewerListData.position = (m - 1);
				}
			}
		}
	}
}
