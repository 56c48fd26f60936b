/*
 * Backs the recent-message RecyclerView with a list of EllaVioNewMsg rows and a local cache value.
 * setTreeNewMsgItem and removeAllTreeItem replace or clear the rows and redraw. Each bound row
 * shows a badge when its createDate is newer than the cache. A click on a row passes its position
 * to the TreeNewMsgClickListener.
 */
package app.ellavio;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.AlarmNewMsgBinding;

import com.drabenia.android.brarinor.lib.data.tree.EllaVioNewMsg;

import java.util.ArrayList;
import java.util.Iterator;

public final class TreeNewMsgAdapter extends RecyclerView.Adapter<TreeNewMsgAdapter.ViewHolder> {
    public final Context context;
    public final TreeNewMsgClickListener listener;
    public ArrayList<EllaVioNewMsg> mEllaVioNewMsgDataList;
    /**
     * -1 marks the cache as unknown; while it holds, no row shows a badge.
     */
    public long localCache;

    public TreeNewMsgAdapter(Context mContext, TreeNewMsgClickListener mTreeNewMsgClickListener) {
        this.context = mContext;
        this.listener = mTreeNewMsgClickListener;
        this.mEllaVioNewMsgDataList = new ArrayList<>();
        this.localCache = -1L;
    }

    /**
     * Skips notifyDataSetChanged when the list is already empty, so an empty clear causes no
     * redraw.
     */
    public final void removeAllTreeItem() {
        ArrayList<EllaVioNewMsg> arrayList = this.mEllaVioNewMsgDataList;
        if (arrayList != null) {
            if (!arrayList.isEmpty()) {
                ArrayList<EllaVioNewMsg> arrayList2 = this.mEllaVioNewMsgDataList;
                arrayList2.clear();
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Returns null only when the list field is null; an out-of-range position makes ArrayList.get
     * throw IndexOutOfBoundsException.
     */
    public final EllaVioNewMsg getItem(int position) {
        ArrayList<EllaVioNewMsg> arrayList = this.mEllaVioNewMsgDataList;
        if (arrayList != null) {
            return arrayList.get(position);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        ArrayList<EllaVioNewMsg> arrayList = this.mEllaVioNewMsgDataList;
        return arrayList != null ? arrayList.size() : 0;
    }

    public final long getLocalCache() {
        return localCache;
    }

    public final boolean isEmpty() {
        return getItemCount() == 0;
    }

    public final void setLocalCache(long localCache) {
        this.localCache = localCache;
    }

    /**
     * Null or empty input leaves the current rows as they are. Otherwise the old rows are cleared
     * and each incoming message is rebuilt with this adapter's context, so the caller's list
     * objects are never stored.
     */
    public final void setTreeNewMsgItem(ArrayList<EllaVioNewMsg> arrayList) {
        if (arrayList != null && !arrayList.isEmpty()) {
            try {
                removeAllTreeItem();
                Iterator<EllaVioNewMsg> it = arrayList.iterator();
                while (it.hasNext()) {
                    EllaVioNewMsg msg = it.next();
                    ArrayList<EllaVioNewMsg> arrayList3 = this.mEllaVioNewMsgDataList;
                    if (arrayList3 != null) {
                        Context context = this.context;
                        arrayList3.add(new EllaVioNewMsg(context, msg.moimId, msg.treeId, msg.treeName, msg.senderName, msg.contentType, msg.content, msg.createDate));
                    }
                }
                notifyDataSetChanged();
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AlarmNewMsgBinding binding = AlarmNewMsgBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ViewHolder(binding);
    }

    /**
     * Holds the position a row had when it was bound and reports it on click; the position is not
     * updated if the row later moves without a rebind.
     */
    public final class ItemClickListener implements View.OnClickListener {
        public int mPosition;

        public ItemClickListener(int mPosition) {
            this.mPosition = mPosition;
        }

        public final int getMPosition() {
            return this.mPosition;
        }

        @Override
        public void onClick(View v) {
            TreeNewMsgAdapter.this.listener.onClickNewMsg(this.mPosition);
        }

        public final void setMPosition(int mPosition) {
            this.mPosition = mPosition;
        }
    }

    public final class ViewHolder extends RecyclerView.ViewHolder {
        public final AlarmNewMsgBinding binding;

        public ViewHolder(AlarmNewMsgBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public final void bind() {
            AlarmNewMsgBinding alarmNewMsgBinding = this.binding;
            // A new listener is made on every bind so that it carries the row's current position.
            alarmNewMsgBinding.getRoot().setOnClickListener(new ItemClickListener(getBindingAdapterPosition()));
            EllaVioNewMsg item = getItem(getBindingAdapterPosition());
            if (item != null) {
                alarmNewMsgBinding.alarmNewMsgTitle.setText(item.treeName);
                // The content is parsed as HTML, so markup in a message shows as formatting rather
                // than as tags.
                alarmNewMsgBinding.alarmNewMsgDesc.setText(item.senderName + " : " + Html.fromHtml(item.getContent()));
                alarmNewMsgBinding.alarmNewMsgDate.setText(item.treeDate);
                // Example: cache 100 and createDate 120 shows the badge; createDate 100 hides it,
                // because the comparison is strict; cache -1 hides it for every row.
                alarmNewMsgBinding.alarmNewMsgBadge.setVisibility(getLocalCache() < item.createDate && getLocalCache() != -1 ? View.VISIBLE : View.GONE);
            }
        }
    }
}
