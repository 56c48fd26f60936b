/*
 * Feeds a RecyclerView with MoimInfo rows, one per list entry, and binds each row through
 * MoimItemBinding. Each view holder installs two TreeItemClickListener instances when it is
 * created, one for the row and one for the more icon. Those listeners read listItems and
 * moreClickListener from the adapter at tap time, so replacing either later takes effect without
 * rebuilding holders. setListItems swaps the whole list and redraws every row; a null list is
 * allowed and shows nothing.
 */
package app.ellavio;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.drabenia.android.brarinor.lib.data.tree.MoimInfo;

import app.ui.binding.MoimItemBinding;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class MoimListAdapter extends RecyclerView.Adapter {
    /**
     * Caller-supplied value kept only for getFrom; nothing in this adapter branches on it.
     */
    public final int from;
    /**
     * Can be set to null through setListItems; every reader here checks for null before use.
     */
    public ArrayList<MoimInfo> listItems;
    /**
     * Receives both row taps and more-icon taps; while it is null, all taps are ignored.
     */
    public OnMoimItemClickListener moreClickListener;

    public final class MoimViewHolder extends RecyclerView.ViewHolder {
        public final MoimItemBinding binding;
        /**
         * Equals the click type that TreeItemClickListener treats as a row tap.
         */
        public static final int TYPE_MOIM = 0;

        public MoimViewHolder(MoimItemBinding moimItemBinding) {
            super(moimItemBinding.getRoot());
            Intrinsics.checkNotNullParameter(moimItemBinding, "binding");
            this.binding = moimItemBinding;
            // Type 0 selects the row-tap branch of TreeItemClickListener and type 1 selects the
            // more-icon branch.
            moimItemBinding.layoutMoim.setOnClickListener(new TreeItemClickListener(MoimListAdapter.this, this, 0));
            moimItemBinding.imageMore.setOnClickListener(new TreeItemClickListener(MoimListAdapter.this, this, 1));
        }

        public final void bind() {
            ArrayList arrayList = MoimListAdapter.this.listItems;
            if (arrayList == null) {
                return;
            }
            // The entry is looked up by the holder's current adapter position, not by the position
            // passed to onBindViewHolder.
            MoimInfo moimInfo = (MoimInfo) arrayList.get(getAdapterPosition());
            if (moimInfo == null) {
                return;
            }
            MoimItemBinding moimItemBinding = this.binding;
            moimItemBinding.setData(moimInfo);
            // joined moims use a different title color
            if (Intrinsics.areEqual(moimInfo.getMoimJoin(), "true")) {
                moimItemBinding.textTitle.setTextColor(ContextCompat.getColor(moimItemBinding.textTitle.getContext(), 2131100700));
            } else {
                moimItemBinding.textTitle.setTextColor(ContextCompat.getColor(moimItemBinding.textTitle.getContext(), 2131100699));
            }
            // The icons are set from fixed resources on every bind, whatever the row's bookmark or
            // notification state.
            moimItemBinding.imageBookmark.setImageResource(2131231915);
            moimItemBinding.imageAlarm.setImageResource(2131231914);
            moimItemBinding.imageMore.setImageResource(2131231000);
        }

        public final MoimItemBinding getBinding() {
            return this.binding;
        }
    }

    public MoimListAdapter(int from) {
        this.from = from;
        this.listItems = new ArrayList();
    }

    public final int getFrom() {
        return this.from;
    }

    @Override
    public int getItemCount() {
        ArrayList arrayList = this.listItems;
        return arrayList != null ? arrayList.size() : 0;
    }

    @Override
    public long getItemId(int i) {
        ArrayList arrayList = this.listItems;
        // Uses the moim id as the stable id, parsed as a decimal long (for example "1024" gives
        // 1024), so a non-numeric id throws NumberFormatException.
        String moimId = (arrayList == null || ((MoimInfo) arrayList.get(i)) == null) ? null : this.listItems.get(i).getMoimId();
        if (moimId != null) {
            return Long.parseLong(moimId);
        }
        // With no list, no entry or no id, this falls back to the base implementation, which
        // returns RecyclerView.NO_ID.
        return super.getItemId(i);
    }

    public final ArrayList<MoimInfo> getListItems() {
        return this.listItems;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // Every holder comes from onCreateViewHolder, so the cast holds; the position argument is
        // ignored because bind reads the holder's own position.
        Intrinsics.checkNotNullParameter(viewHolder, "holder");
        ((MoimViewHolder) viewHolder).bind();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // Inflated with the parent for layout parameters but not attached, because RecyclerView
        // attaches item views itself.
        MoimItemBinding moimItemBindingInflate = MoimItemBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(moimItemBindingInflate, "inflate(...)");
        return new MoimViewHolder(moimItemBindingInflate);
    }

    public final void setListItems(ArrayList<MoimInfo> arrayList) {
        this.listItems = arrayList;
        // Redraws every row, since no per-item change information is kept.
        notifyDataSetChanged();
    }

    public final void setMoreClickListener(OnMoimItemClickListener onMoimItemClickListener) {
        Intrinsics.checkNotNullParameter(onMoimItemClickListener, "listener");
        this.moreClickListener = onMoimItemClickListener;
    }
}
