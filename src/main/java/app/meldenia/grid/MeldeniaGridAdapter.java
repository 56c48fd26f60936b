/*
 * Builds the cells of a GridPagerAdapter from MeldeniaDetailData items. Each cell is an ImageView
 * whose image is fetched from meldeniaImgF2 through the MELDENIA_DETAIL cache. The cell is tagged
 * with a MeldeniaItemHolder, and a tap hands that holder to the subclass's onItemClick. The width
 * and height go unchanged to GridPagerAdapter.
 */
package app.meldenia.grid;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.drabenia.android.brarinor.lib.data.meldenia.MeldeniaDetailData;

import app.image.cache.CacheType;
import app.image2.NetworkImageFetcher;
import app.meldenia.ui.MeldeniaItemHolder;
import app.tree.ui.GridPagerAdapter;

/**
 * Pages meldenias (MeldeniaDetailData) in grids of cells of the given size; a tap on a cell goes to
 * onItemClick with the cell's holder.
 */
public abstract class MeldeniaGridAdapter extends GridPagerAdapter {

    public MeldeniaGridAdapter(Context context, int width, int height) {
        super(context, width, height);
    }

    public abstract void onItemClick(MeldeniaItemHolder holder);

    @Override
    public View createItemView(Object item) {
        // Items must be MeldeniaDetailData or the cast throws.
        MeldeniaDetailData data = (MeldeniaDetailData) item;
        ImageView view = new ImageView(context);
        view.setContentDescription(data.meldeniaNm);
        MeldeniaItemHolder holder = new MeldeniaItemHolder(data, view);
        new NetworkImageFetcher(context, CacheType.MELDENIA_DETAIL).loadImage(data.meldeniaImgF2, view, null, null);
        view.setTag(holder);
        view.setOnClickListener(v -> onItemClick(holder));
        return view;
    }

    @Override
    public View bindItemView(View view, Object item) {
        return view;
    }
}
