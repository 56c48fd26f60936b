/*
 * RecyclerView adapter for a moim member list that puts a set number of header rows before the
 * members. Positions below headerCount use the header type and a HeaderViewHolder. Later positions
 * use type 1 and a MemberViewHolder bound to members[position - headerCount]. The member list,
 * info and header count are plain fields set from outside, and none of the setters notifies the
 * RecyclerView, so the caller must trigger a refresh after changing them.
 */
package app.ellavio;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.MoimPostMenuBinding;
import app.ui.binding.ProfileItemBinding;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import app.log.AppLogger;
import app.log.LogConfig;

import com.drabenia.android.brarinor.lib.data.tree.MoimMemberInfo;
import com.drabenia.android.brarinor.lib.data.tree.EllaVioInfo;

import java.util.ArrayList;

public final class TreeMemberAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Member type value, distinct from the header type 0.
     */
    public final int memberViewType;

    public final Context context;
    public final String treeId;
    /**
     * Mutable, but each header captures the value when it is created, so setMoimId affects only
     * header holders created afterwards.
     */
    public String moimId;
    public final String moimName;

    public EllaVioInfo ellaVioInfo;
    /**
     * May be null until set; counting and binding treat null as no members.
     */
    public ArrayList<MoimMemberInfo> members;
    public int headerCount;

    public TreeMemberAdapter(Context ctx, int headerCount,  String treeId, String moimId, String moimName) {
        Intrinsics.checkNotNullParameter(ctx, "context");
        Intrinsics.checkNotNullParameter(treeId, "treeId");
        Intrinsics.checkNotNullParameter(moimId, "moimId");
        Intrinsics.checkNotNullParameter(moimName, "moimName");
        this.memberViewType = 1;

        this.context = ctx;
        this.headerCount = headerCount;
        this.treeId = treeId;
        this.moimId = moimId;
        this.moimName = moimName;
    }

    // Default-argument constructor: bit 2 of the mask selects a header count of 0
    public TreeMemberAdapter(Context ctx, int headerCount, String treeId, String moimId, String moimName, int mask, DefaultConstructorMarker marker) {
        // Other mask bits are ignored, and then the given header count is kept.
        this(ctx, (mask & 2) != 0 ? 0 : headerCount, treeId, moimId, moimName);
    }

    public final Context getContext() { return this.context; }

    public final ArrayList<MoimMemberInfo> getData() { return this.members; }

    public final int getHeaderCount() { return this.headerCount; }

    public final String getMoimId() { return this.moimId; }

    public final String getMoimName() { return this.moimName; }

    public final EllaVioInfo getEllavioInfo() { return this.ellaVioInfo; }

    public final String getTreeId() { return this.treeId; }

    public final void setHeaderCount(int count) {
        this.headerCount = count;
    }

    public final void setMoimId(String newId) {
        Intrinsics.checkNotNullParameter(newId, "<set-?>");
        this.moimId = newId;
    }

    /**
     * Rejects null, unlike setData, which accepts it.
     */
    public final void setMoimList(ArrayList<MoimMemberInfo> data) {
        Intrinsics.checkNotNullParameter(data, "data");
        this.members = data;
    }

    public final void setEllaVioInfo(EllaVioInfo info) {
        this.ellaVioInfo = info;
    }

    /**
     * Same effect as setEllaVioInfo; both names assign the one field.
     */
    public final void setEllavioInfo(EllaVioInfo info) {
        this.ellaVioInfo = info;
    }

    public final void setData(ArrayList<MoimMemberInfo> list) {
        this.members = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");

        // Type 0 inflates the post menu binding for a header; every other type inflates a profile
        // row.
        if (viewType == HeaderViewHolder.VIEW_TYPE_HEADER) {
            Context context = parent.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");

            MoimPostMenuBinding binding = MoimPostMenuBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");

            return (RecyclerView.ViewHolder) new HeaderViewHolder(context, this.treeId, this.moimId, this.moimName, binding);
        } else {
            Context context = parent.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");

            ProfileItemBinding binding = ProfileItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");

            return (RecyclerView.ViewHolder) new MemberViewHolder(context, binding);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");

        // Dispatches by holder class rather than by position; binding a header only rewires its
        // menu listeners.
        if (holder instanceof HeaderViewHolder) {
            ((HeaderViewHolder) holder).setHeaderView(this.context);
        } else {
            MemberViewHolder memberHolder = (MemberViewHolder) holder;
            MoimMemberInfo memberInfo = null;

            try {
                // A position inside the header range or a null list leaves memberInfo null, which
                // setItemView replaces with an empty member. An index past the list end throws, is
                // logged and also falls back to null. With headerCount 1, position 3 binds
                // members[2].
                if (position >= this.headerCount && this.members != null) {
                    memberInfo = this.members.get(position - this.headerCount);
                }
            } catch (Exception e) {
                if (LogConfig.LOG_ENABLE) {
                    AppLogger.logException(e);
                }
            }

            memberHolder.setItemView(this.context, this.ellaVioInfo, memberInfo);
        }

    }

    @Override
    public int getItemCount() {
        try {
            // Header rows are always counted, so headerCount 1 with three members gives 4 items.
            return this.members == null
                    ? this.headerCount
                    : this.headerCount + this.members.size();
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
            return this.headerCount;
        }
    }

    @Override
    public int getItemViewType(int position) {
        int headerType = HeaderViewHolder.VIEW_TYPE_HEADER;

        try {
            // With headerCount 2, positions 0 and 1 are headers and positions from 2 onward are
            // members.
            return position < this.headerCount ? headerType : this.memberViewType;
        } catch (Exception e) {
            if (LogConfig.LOG_ENABLE) {
                AppLogger.logException(e);
            }
            return this.memberViewType;
        }
    }
}
