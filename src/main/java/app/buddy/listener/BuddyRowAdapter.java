/*
 * List adapter for buddy rows, each showing a thumbnail, a name, and block and undelete buttons.
 * setData copies the list and redraws. getView inflates item_buddy_row only for a new view and
 * caches its views in a BuddyRowHolder tag. Each bind attaches new one-shot listeners to both
 * buttons, and they report to the BuddyActionListener set by setOnNoneButtonListener.
 */
package app.buddy.listener;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.image.cache.BuddyImageManager;
import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.lib.data.user.Buddy;

import java.util.ArrayList;

public class BuddyRowAdapter extends BaseAdapter {
    public ArrayList buddies = null;
    /**
     * Button listeners read this field when clicked, so replacing it also affects rows already
     * bound.
     */
    public BuddyActionListener listener = null;
    public final LayoutInflater inflater;
    public final Context context;

    public BuddyRowAdapter(Context context) {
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
        BuddyRowHolder holder;
        // A recycled convertView reuses the holder in its tag, so the layout is inflated and its
        // views looked up only once per view.
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.item_buddy_row, null);
            holder = new BuddyRowHolder();
            holder.thumbnail = null;
            holder.nameView = null;
            holder.blockButton = null;
            holder.undeleteButton = null;

            RelativeLayout buddyRow = (RelativeLayout) convertView.findViewById(R.id.buddy_row);
            holder.thumbnail = (ImageView) convertView.findViewById(R.id.buddy_thumbnail);
            holder.nameView = (TextView) convertView.findViewById(R.id.buddy_name);
            // The name view is set as selected, which a TextView needs to run a marquee.
            holder.nameView.setSelected(true);
            holder.blockButton = (TextView) convertView.findViewById(R.id.block_button);
            holder.undeleteButton = (TextView) convertView.findViewById(R.id.undelete_button);

            convertView.setTag(holder);
        } else {
            holder = (BuddyRowHolder) convertView.getTag();
        }

        // If the position is past the list's end, the row is returned unchanged from its previous
        // use.
        if (position < this.buddies.size()) {
            Buddy buddy = (Buddy) this.buddies.get(position);
            String name = buddy.name;
            holder.nameView.setText(name);
            String thumbnailUrl = buddy.cmn;
            BuddyImageManager.getInstance(this.context).setThumbnail(this.context, holder.thumbnail, thumbnailUrl, R.drawable.img_photo_35);
            // New listener objects on each bind give every shown buddy fresh one-shot flags for
            // both buttons.
            holder.blockButton.setOnClickListener(new BlockButtonClickListener(this, buddy));
            holder.undeleteButton.setOnClickListener(new UndeleteButtonClickListener(this, buddy));
        }

        return convertView;
    }

    public void setData(ArrayList<Buddy> buddies) {
        // Keep a copy so later changes to the caller's list do not affect the adapter
        if (buddies != null) {
            this.buddies = new ArrayList<>(buddies);
        } else {
            this.buddies = null;
        }

        notifyDataSetChanged();
    }

    public void setOnNoneButtonListener(BuddyActionListener listener) {
        this.listener = listener;
    }
}
