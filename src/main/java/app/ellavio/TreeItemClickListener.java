/*
 * Handles taps inside a MoimListAdapter row and forwards them to the adapter's
 * OnMoimItemClickListener. clickType 0 reports a row tap with the row's tree id, moim id and
 * position. Any other value reports a more-icon tap with the position only. The holder's adapter
 * position is read when the tap happens, not when the listener is built, because RecyclerView
 * reuses holders for different rows.
 */
package app.ellavio;

import android.view.View;

import com.drabenia.android.brarinor.lib.data.tree.MoimInfo;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class TreeItemClickListener implements View.OnClickListener {
    public final int clickType;
    public final MoimListAdapter adapter;
    public final MoimListAdapter.MoimViewHolder viewHolder;

    public TreeItemClickListener(MoimListAdapter moimListAdapter, MoimListAdapter.MoimViewHolder moimViewHolder, int clickType) {
        this.clickType = clickType;
        this.adapter = moimListAdapter;
        this.viewHolder = moimViewHolder;
    }

    @Override
    public final void onClick(View view) {
        int clickType = this.clickType;
        MoimListAdapter.MoimViewHolder moimViewHolder = this.viewHolder;
        MoimListAdapter moimListAdapter = this.adapter;
        switch (clickType) {
            case 0:
                int i3 = MoimListAdapter.MoimViewHolder.TYPE_MOIM;
                Intrinsics.checkNotNullParameter(moimListAdapter, "this$0");
                Intrinsics.checkNotNullParameter(moimViewHolder, "this$1");
                ArrayList arrayList = moimListAdapter.listItems;
                if (arrayList == null) {
                    return;
                }
                // A negative position means the holder is not bound to a row, for example while it
                // is being removed, so the tap is dropped.
                int position = moimViewHolder.getAdapterPosition();
                if (position < 0) {
                    return;
                }
                MoimInfo moimInfo = (MoimInfo) arrayList.get(position);
                if (moimInfo == null) {
                    return;
                }
                // The row tap goes to the listener stored as moreClickListener, the same one that
                // receives more-icon taps.
                OnMoimItemClickListener onMoimItemClickListener = moimListAdapter.moreClickListener;
                if (onMoimItemClickListener == null) {
                    return;
                }
                Intrinsics.checkNotNull(view);
                onMoimItemClickListener.onItemClick(view, moimInfo.getTreeId(), moimInfo.getMoimId(), moimViewHolder.getAdapterPosition());
                return;
            // Any click type other than 0 lands here, so 1 and unexpected values are both treated
            // as more-icon taps.
            default:
                int i4 = MoimListAdapter.MoimViewHolder.TYPE_MOIM;
                Intrinsics.checkNotNullParameter(moimListAdapter, "this$0");
                Intrinsics.checkNotNullParameter(moimViewHolder, "this$1");
                OnMoimItemClickListener onMoimItemClickListener2 = moimListAdapter.moreClickListener;
                // This branch does not read listItems, so it still fires when the list is null.
                if (onMoimItemClickListener2 == null || moimViewHolder.getAdapterPosition() < 0) {
                    return;
                }
                Intrinsics.checkNotNull(view);
                onMoimItemClickListener2.onMoreClick(view, moimViewHolder.getAdapterPosition());
                return;
        }
    }
}
