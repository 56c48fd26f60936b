package app.listener;

import android.view.View;

import app.gallery.GalleryAdapter;

import com.drabenia.android.brarinor.uclib.image.gallery.GalleryItemData;

/**
 * A tap on a gallery grid item picks it, or un-picks it when it already has a number.
 */
public final class GalleryItemClickListener implements View.OnClickListener {
    public final GalleryAdapter adapter;
    public final int position;
    public final GalleryItemData item;

    public GalleryItemClickListener(GalleryAdapter adapter, int position, GalleryItemData item) {
        this.adapter = adapter;
        this.position = position;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        adapter.onItemClick(position, item.sequence);
    }
}
