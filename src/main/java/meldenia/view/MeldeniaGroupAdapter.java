/*
 * RecyclerView adapter that shows one row per group entry, with a name, an icon and a drag handle.
 * setData installs a copy of the list, and onBindViewHolder fills each row. The icon comes from
 * the MELDENIA_INFO image cache or, on a miss, from a download whose ImageLoadCallback ends in
 * setImageOrDefault. Pressing a handle reaches dragListener through DragTouchListener, and
 * ItemMoveCallback reorders the copy through swap. When hasError is set through setError, every
 * row uses the default drawable instead of a cached or downloaded icon.
 */
package meldenia.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.image.cache.CacheType;
import app.image.cache.ImageCacheManager;
import app.log.AppLogger;
import app.log.LogConfig;
import com.drabenia.android.brarinor.lib.data.meldenia.MeldeniaGroupData;
import image.download.ImageDownloader;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Adapter for meldenia group rows. Users can reorder rows by dragging a row's handle, which goes
 * through swap.
 */
public class MeldeniaGroupAdapter extends RecyclerView.Adapter<MeldeniaGroupAdapter.MeldeniaViewHolder> {
    public LayoutInflater inflater = null;
    public final Context context;
    /**
     * Read only during binding, so rows already bound keep their look until they are bound again.
     */
    public boolean hasError = false;
    /**
     * Null until setData runs; getItemCount then reports 0, so no rows are bound.
     */
    public ArrayList<MeldeniaGroupData> groupDataList;

    /**
     * Receives the holder whose handle was pressed; DragTouchListener reads it on each press.
     */
    public final DragListener dragListener;

    public MeldeniaGroupAdapter(Context context, DragListener dragListener) {
        super();
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.dragListener = dragListener;
    }

    /**
     * Inner class tied to its adapter instance; the three child views are looked up once per
     * created row and reused on every bind.
     */
    public class MeldeniaViewHolder extends RecyclerView.ViewHolder {

        public final ImageView iconView;

        public final TextView nameView;

        public final ImageView dragHandle;

        public MeldeniaViewHolder(View view) {
            super(view);
            this.iconView = (ImageView) view.findViewById(2131296922);
            this.nameView = (TextView) view.findViewById(2131298187);
            this.dragHandle = (ImageView) view.findViewById(2131296921);
        }
    }

    /**
     * A null bitmap falls back to the default list drawable. Errors are only logged. The finally
     * block makes the view visible in every case.
     */
    public static void setImageOrDefault(ImageView imageView, Bitmap bitmapData) {
        try {
            if (bitmapData != null) {
                imageView.setImageBitmap(bitmapData);
            } else {
                imageView.setImageResource(MeldeniaUtils.getExtcharListItemResId());
            }
        } catch (OutOfMemoryError e) {
            // OutOfMemoryError is an Error, not an Exception, so it needs its own catch; only its
            // message is logged.
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logErrorMessage(e.getMessage());
            }
        } catch (Exception e2) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e2);
            }
        } finally {
            imageView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns the adapter's own list in its current order after any drags, not the list given to
     * setData.
     */
    public ArrayList<MeldeniaGroupData> getMeldeniaGroupDataList() {
        return this.groupDataList;
    }

    /**
     * Precondition: setData has been called and position is in range, otherwise this throws.
     */
    public MeldeniaGroupData getItem(int position) {
        return this.groupDataList.get(position);
    }

    @Override
    public int getItemCount() {
        ArrayList<MeldeniaGroupData> groupDataList = this.groupDataList;
        if (groupDataList != null) {
            return groupDataList.size();
        }
        return 0;
    }

    public boolean isError() {
        return this.hasError;
    }

    public void setData(ArrayList<MeldeniaGroupData> list) {
        // ArrayList.clone is a shallow copy: swaps reorder only this copy, while the entry objects
        // stay shared with the caller.
        this.groupDataList = (ArrayList) list.clone();
        notifyDataSetChanged();
    }

    public void setError(boolean hasError) {
        this.hasError = hasError;
    }

    public void swap(int fromPosition, int toPosition) {
        // For example, swap(0, 1) on [A, B, C] gives [B, A, C] and notifies a move from 0 to 1 so
        // the row animates; out-of-range positions throw from Collections.swap.
        Collections.swap(this.groupDataList, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void onBindViewHolder(MeldeniaViewHolder activiconHolder, int index) {
        ArrayList<MeldeniaGroupData> arrayList = this.groupDataList;
        if (arrayList != null) {
            MeldeniaGroupData data = arrayList.get(index);
            if (this.hasError) {
                if (data == null) {
                    activiconHolder.dragHandle.setClickable(false);
                    activiconHolder.dragHandle.setOnTouchListener(null);
                    activiconHolder.nameView.setText(" ");
                    int errorDrawableId = MeldeniaUtils.getExtcharListItemResId();
                    activiconHolder.iconView.setImageResource(errorDrawableId);
                } else {
                    activiconHolder.dragHandle.setClickable(true);
                    activiconHolder.nameView.setText(data.productNm);
                    int errorDrawableId2 = MeldeniaUtils.getExtcharListItemResId();
                    activiconHolder.iconView.setImageResource(errorDrawableId2);
                }
            } else if (data == null) {
                activiconHolder.dragHandle.setClickable(false);
                activiconHolder.dragHandle.setOnTouchListener(null);
                activiconHolder.nameView.setText(" ");
                int defaultDrawableId = MeldeniaUtils.getExtcharListItemResId();
                activiconHolder.iconView.setImageResource(defaultDrawableId);
            } else {
                activiconHolder.dragHandle.setClickable(true);
                activiconHolder.nameView.setText(data.productNm);
                // The cache is keyed by the entry's meldeniaImgT, and a hit is shown at once.
                Bitmap imageBitmap = ImageCacheManager.getInstance(this.context, CacheType.MELDENIA_INFO).getImageCache(data.meldeniaImgT);
                ImageView imageView = activiconHolder.iconView;
                if (imageBitmap != null) {
                    setImageOrDefault(imageView, imageBitmap);
                } else {
                    // On a miss a new downloader is created for this bind, and its callback sets
                    // the icon later; until then the view keeps whatever it showed before.
                    ImageDownloader imageDownloader = new ImageDownloader(this.context);
                    imageDownloader.setOnAsyncImageDownload(new ImageLoadCallback(this, imageView));
                    imageDownloader.download(CacheType.MELDENIA_INFO, data.meldeniaImgT);
                }
                // Only this branch sets the handle's touch listener; the null-entry branches clear it
                // and the error branch for an item neither sets nor clears it.
                activiconHolder.dragHandle.setOnTouchListener(new DragTouchListener(this, activiconHolder));
            }
        }
    }

    @Override
    public MeldeniaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view itself.
        View v = inflater.inflate(2131493000, parent, false);
        return new MeldeniaViewHolder(v);
    }
}
