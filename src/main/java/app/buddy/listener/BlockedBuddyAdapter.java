/*
 * List adapter for blocked buddies, where each row shows a thumbnail, a name and a button. setData
 * stores the caller's list and redraws. getView inflates item_block only for a new view and caches
 * its views in a BlockItemHolder tag. Each bind attaches a new one-shot BlockClickListener that
 * reports to the BlockButtonListener.
 */
package app.buddy.listener;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.image.cache.BuddyImageManager;
import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.lib.data.user.Buddy;

import java.util.ArrayList;

public class BlockedBuddyAdapter extends BaseAdapter {
    /**
     * This is the caller's list itself, not a copy, so changes the caller makes show up on the
     * next redraw.
     */
    public ArrayList buddies = null;
    public BlockButtonListener listener = null;
    public final LayoutInflater inflater;
    public final Context context;

    public BlockedBuddyAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        ArrayList arrayList = this.buddies;
        return arrayList == null ? 0 : arrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return this.buddies.get(position);
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BlockItemHolder holder;
        // A recycled convertView already carries its holder in the tag, so the layout is inflated
        // and its views looked up only once per view.
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.item_block, null);
            holder = new BlockItemHolder();
            holder.thumbnail = null;
            holder.nameView = null;
            holder.blockButton = null;

            holder.thumbnail = (ImageView) convertView.findViewById(R.id.buddy_thumbnail);
            holder.nameView = (TextView) convertView.findViewById(R.id.buddy_name);
            // The name view is set as selected, which a TextView needs to run a marquee.
            holder.nameView.setSelected(true);
            holder.blockButton = (TextView) convertView.findViewById(R.id.block_button);

            convertView.setTag(holder);
        } else {
            holder = (BlockItemHolder) convertView.getTag();
        }

        // If the position is past the list's end, the row is returned with whatever it showed
        // before.
        if (position < this.buddies.size()) {
            Buddy buddy = (Buddy) this.buddies.get(position);
            String name = buddy.name;
            holder.nameView.setText(name);
            String thumbnailUrl = buddy.cmn;
            BuddyImageManager.getInstance(this.context).setThumbnail(this.context, holder.thumbnail, thumbnailUrl, R.drawable.img_photo_35);
            // A new listener on each bind resets the one-shot click flag for the buddy now shown
            // in this row.
            holder.blockButton.setOnClickListener(new BlockClickListener(this, buddy));
        }

        return convertView;
    }

    public void setData(ArrayList<Buddy> buddies) {
        this.buddies = buddies;
        notifyDataSetChanged();
    }

    public void setOnBlockButtonListener(BlockButtonListener listener) {
        this.listener = listener;
    }
}
