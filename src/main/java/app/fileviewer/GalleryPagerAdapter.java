/*
 * Pager adapter that shows one pinch-zoom image page per GalleryViewerListData entry and tracks
 * which entries are selected and in what order. instantiateItem inflates a page, registers its
 * ImageViewHolder in holderMap by position and loads the image. destroyItem removes that holder
 * again, so holderMap holds only attached pages. setPrimaryItem reloads the image when the shown
 * page changes. Selection lives in each item's position field: -1 means not selected, and any
 * other value is the order number kept by setSelectedPosition.
 */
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

public class GalleryPagerAdapter extends PagerAdapter implements ImageTouchListener{
	public final Context context;
	public final LayoutInflater inflater;
	/**
	 * Cache of the GALLERY_VIEWER_IMAGE type; within this class it is used only by
	 * recycleAllBitmap, which clears it.
	 */
	public final ImageCacheManager imageCache;
	public ImageViewerListener listener = null;
	/**
	 * Position last passed to setPrimaryItem. It starts at -1, so the first primary page always
	 * passes the change check and loads.
	 */
	public int currentPosition = -1;
	/**
	 * Holds the copy made by setFileList. It is null until then, and getCount reports 0 while it
	 * is null.
	 */
	public ArrayList fileList = null;
	public final HashMap holderMap = new HashMap();
	/**
	 * Expects fileList to be set and a holder for position to be in holderMap. instantiateItem
	 * registers the holder before calling this.
	 */
	public final void loadImage(int position){
		Object data = (GalleryViewerListData)fileList.get(position);
		Object holder = (ImageViewHolder)holderMap.get(Integer.valueOf(position));
		// A null or empty path takes the else branch, which clears the registration flag, resets
		// zoom and removes the bitmap, leaving the page blank.
		if ((data != null) && (((GalleryViewerListData)data).path != null) && (!"".equals(((GalleryViewerListData)data).path)))
		{
			// A view that already reports registration info is treated as loaded, so revisiting a
			// page does not fetch its image again.
			if (((ImageViewHolder)holder).imageView.getRegistrationInfo())
				return;
	        try
	        {
	          // A new fetcher is built on every load, using the gallery cache type and a
	          // ConfigurableCallbacks built with 11 as its worker listener.
	          PathImageFetcher	imageFetcher = new PathImageFetcher(this.context, CacheType.GALLERY_VIEWER_IMAGE);
	          imageFetcher.setImageWorkerListener(new ConfigurableCallbacks(11));
	          imageFetcher.loadImage(((GalleryViewerListData)data).path, ((ImageViewHolder)holder).imageView, null, null);
	          return;
	        }
	        catch (Exception e)
	        {
	          if (LogConfig.LOG_ENABLE)
	            AppLogger.e("컨텐츠", e);
	          ((ImageViewHolder)holder).imageView.setImageBitmap(null);
	          return;
	        }
	        catch (OutOfMemoryError error)
	        {
	          if (LogConfig.LOG_ENABLE)
	            AppLogger.e("컨텐츠", "ImageListViewerAdapter, OutOfMemoryError");
	          ((ImageViewHolder)holder).imageView.setImageBitmap(null);
	        }
		}else {
		  try
		  {
		    ((ImageViewHolder)holder).imageView.setRegistrationInfo(false);
		    ((ImageViewHolder)holder).imageView.resetImageZoomScroll();
		    ((ImageViewHolder)holder).imageView.setImageBitmap(null);
			return;
		  }
		  catch (Exception e)
		  {
		    return;
		  }
		}
	}

	@Override  
	public void destroyItem(ViewGroup container, int position, Object object)
	  {
		// The holder leaves holderMap before the view leaves the container, so loadImage and
		// setPrimaryItem can no longer reach this position.
		holderMap.remove(Integer.valueOf(position));
		  container.removeView((View)object);
	  }

	public int getCount()
	  {
	    return getItemSize();
	  }

	  public GalleryViewerListData getItem(int position)
	  {
	    try
	    {
	      if (this.fileList != null)
	      {
	    	  // A position outside the list makes get throw; that is caught and null is returned,
	    	  // the same result as a null list.
	    	  GalleryViewerListData data = (GalleryViewerListData)this.fileList.get(position);
	        return data;
	      }
	      return null;
	    }
	    catch (Exception e)
	    {
	      if (LogConfig.LOG_ENABLE)
	        AppLogger.e(e);
	    }
	    return null;
	  }

	  public int getItemPosition(Object object)
	  {
	    return super.getItemPosition(object);
	  }

	  public int getItemSize()
	  {
	    if (this.fileList != null)
	      return this.fileList.size();
	    return 0;
	  }

	  public ArrayList<GalleryViewerListData> getSelectedList()
	{
		ArrayList<GalleryViewerListData> selectedList = new ArrayList();
		if (fileList != null)
			for (int i = 0; i < this.fileList.size(); i++)
			{
				GalleryViewerListData data = (GalleryViewerListData)fileList.get(i);
				// An item counts as selected when its position is not -1. The result keeps list
				// order, not selection order.
				if (data.position != -1)
					selectedList.add(data);
			}
		return selectedList;
	}

	  public Object instantiateItem(ViewGroup container, int position)
	  {
		// Each page gets a freshly inflated layout. Its holder is stored as the view tag and in
		// holderMap before loadImage runs, because loadImage reads the holder from the map.
		View view = this.inflater.inflate(R.layout.ic, null);

	    ImageViewHolder holder = new ImageViewHolder();
	    holder.frameLayout = null;
		  holder.imageView = null;
	    holder.frameLayout = ((FrameLayout)view.findViewById(R.id.ql));
	    holder.imageView = ((PinchZoomImageView)view.findViewById(R.id.qk));
	    holder.imageView.setOnImageEventListener(this);
	    view.setTag(holder);
	    holder.setPosition(position);
	    this.holderMap.put(Integer.valueOf(position), holder);
	    loadImage(position);
	    container.addView(view);
	    // The returned view itself is the page key; isViewFromObject matches on identity against
	    // it.
	    return view;
	  }

	  public boolean isViewFromObject(View view, Object object)
	  {
	    return view == object;
	  }

	public void notifyDataSetChanged()
	{
		super.notifyDataSetChanged();
	}

	public GalleryPagerAdapter(Context context)
	{

		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.imageCache = ImageCacheManager.getInstance(context, CacheType.GALLERY_VIEWER_IMAGE);
	}

	@Override  
	public void onImageTouch()
	{
		if (LogConfig.LOG_ENABLE)
			AppLogger.e("컨텐츠", "ImageListViewerAdapter, onImageTouch");
	}
	public void onImageZoom(boolean zoomed) {
	}


	/**
	 * The listener is called once per tap, and never when no page is live.
	 */
	public void onSingleTap()
	{
		Iterator it = new ArrayList(holderMap.values()).iterator();
		while (it.hasNext()) {
			ImageViewHolder holder = (ImageViewHolder) it.next();
			ImageViewerListener listener = this.listener;
			if (listener != null)
				listener.onViewOnOff();
			break;
		}
	}

	/**
	 * Any Exception or Error from clearing the cache is swallowed, so callers never see a failure
	 * from this call.
	 */
	public void recycleAllBitmap() {
		try {
			this.imageCache.clearImageCache();
		} catch (Exception e) {
		} catch (Error error) {
		}}

	public void setFileList(ArrayList<GalleryViewerListData> fileList){
		// ArrayList.clone is shallow. Later adds or removes on the caller's list do not reach the
		// pager, but the items are shared, so setSelectedPosition changes are visible to both
		// lists.
		this.fileList = ((ArrayList) fileList.clone());
	}

	public void setOnImageViewerListener(ImageViewerListener listener)
	{
		this.listener = listener;
	}

	public void setPrimaryItem(ViewGroup container, int position, Object object)
	  {
	    if ((this.holderMap != null) && (this.fileList != null))
	    {
	      ImageViewHolder holder = (ImageViewHolder)this.holderMap.get(Integer.valueOf(position));
	      // The position must lie inside fileList, because this get is not guarded the way getItem
	      // is.
	      GalleryViewerListData data = (GalleryViewerListData)this.fileList.get(position);
	      // The image loads only when the primary page changes. For example, swiping from page 2
	      // to page 3 loads 3 once, and repeated calls for 3 do nothing until another page becomes
	      // primary.
	      if ((holder != null) && (data != null) && (this.currentPosition != position))
	    	  loadImage(position);
	      this.currentPosition = position;
	      super.setPrimaryItem(container, position, object);
	    }
	  }

	// Keeps the selection order numbers consistent when an item is selected or deselected
	public void setSelectedPosition(long itemId, boolean selected, int removedOrder)
	{
		if (this.fileList != null)
		{
			for (int i = 0; i < this.fileList.size(); i++)
			{
				GalleryViewerListData data = (GalleryViewerListData)this.fileList.get(i);
				if (itemId == data.id)
				{
					if (!selected)
					{
						data.position = -1;
					}
					else
					{
						// The new order number is the count of selected items, taken before this
						// item's position is set. For example, with orders 0 and 1 already taken,
						// a newly selected item gets 2.
						int j = 0;
						for (int k = 0; k < this.fileList.size(); k++)
							if (((GalleryViewerListData)this.fileList.get(k)).position != -1)
								j++;
						data.position = j;
					}
				}
				else if (!selected)
				{
					// removedOrder is the removed order number, and higher numbers close the gap. With
					// orders 0, 1, 2, deselecting 1 turns 2 into 1.
					int m = data.position;
					if (removedOrder < m)
						data.position = (m - 1);
				}
			}
		}
	}
}
