/*
 * BaseAdapter for the album list. The row count, each position's representative item, its name and
 * its item count all come from a GalleryLoader. Each row shows the representative item's
 * thumbnail, loaded by one shared MediaImageFetcher, along with the title and count. Recycled row
 * views carry a ViewHolder in their tag, so child views are looked up only once per inflated row.
 * The view type chosen at construction sets the fetcher's loading image and goes into every image
 * request.
 */
package app.gallery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.image2.MediaImageFetcher;

import com.drabenia.android.brarinor.uclib.image.gallery.GalleryItemData;

/**
 * 앨범 목록 Adapter
 */
public class GalleryGroupAdapter extends BaseAdapter {

    public final Context context;
    /**
     * Only 0 and 1 set a loading image here; other values leave the fetcher's default in place.
     */
    public final int viewType;

    /**
     * May be null, in which case getCount returns 0 and getItem returns null; setGalleryManager
     * can replace it later.
     */
    public GalleryLoader galleryManager;
    public MediaImageFetcher imageLoader = null;

    public GalleryGroupAdapter(Context context, int aViewType, GalleryLoader manager) {
        this.context = context;
        this.viewType = aViewType;
        this.galleryManager = manager;
        // Created once per adapter and shared by every row's ViewHolder.
        this.imageLoader = new MediaImageFetcher(context, 1);
        if (aViewType == 0) {
            imageLoader.setLoadingImage(2131231137);
        } else if (aViewType == 1) {
            imageLoader.setLoadingImage(2131231136);
        }
    }

    @Override
    public int getCount() {
        return galleryManager != null
                ? galleryManager.getGalleryGroupTotalCount()
                : 0;
    }

    @Override
    public GalleryItemData getItem(int position) {
        return galleryManager != null
                ? galleryManager.getGroupRepGalleryData(position)
                : null;
    }

    @Override
    public long getItemId(int position) {
        // The position itself serves as the id.
        return position;
    }

    /**
     * Inflates a row only when no recycled view is offered, then fills it with the item, name and
     * count for this position from the loader.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(this.context).inflate(2131493052, parent, false);
            view.setTag(new ViewHolder(view));
        }
        ((ViewHolder) view.getTag()).setView(getItem(position), galleryManager.getGroupName(position), galleryManager.getGalleryGroupItemCount(position));
        return view;
    }

    public void setGalleryManager(GalleryLoader galleryManager) {
        this.galleryManager = galleryManager;
    }


    /**
     * Declared as an inner class so it can use the adapter's imageLoader and viewType.
     */
    public class ViewHolder {
        public ImageView thumbnailView = null;
        public TextView titleView = null;
        public TextView countView = null;

        public ViewHolder(View v) {
            this.thumbnailView = (ImageView) v.findViewById(2131296972);
            this.titleView = (TextView) v.findViewById(2131298069);
            this.countView = (TextView) v.findViewById(2131298048);
        }

        public void setView(GalleryItemData mediaInfo, String title, int count) {
            // The request is keyed by the adapter's view type plus the item's id and path, and the
            // result is drawn into this row's thumbnail view.
            imageLoader.loadImage(new MediaImageFetcher.MediaRequest(viewType,mediaInfo.id,mediaInfo.path), thumbnailView,null,null);
            this.titleView.setText(title);
            this.titleView.setSelected(true);
            this.countView.setText(String.valueOf(count));
        }
    }

}
