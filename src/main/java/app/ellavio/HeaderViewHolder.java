/*
 * Holds the header row of the member list, built on a moim post menu binding, and keeps the tree
 * id, moim id and moim name it was created with. setHeaderView wires the pin, scrap and mention
 * entries to click listeners that carry this holder and an index. requestOneTimeToken sends a
 * one-time token request for the stored tree and moim.
 */
package app.ellavio;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.MoimPostMenuBinding;
import kotlin.jvm.internal.Intrinsics;
import app.message.MsgRequestSender;

import com.drabenia.android.brarinor.uc3.tree.MoimWebViewActivity;

public final class HeaderViewHolder extends RecyclerView.ViewHolder {

    /**
     * Header view type; TreeMemberAdapter returns it for positions below its header count.
     */
    public static final int VIEW_TYPE_HEADER = 0;

    public final Context context;
    public final String moimId;
    public final String moimName;
    public final MoimPostMenuBinding binding;
    public final String treeId;

    public HeaderViewHolder(Context context, String treeId, String moimId, String moimName, MoimPostMenuBinding binding) {
        super(binding.getRoot());

        // Null arguments throw here; a null binding already fails in the super call above.
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(treeId, "treeId");
        Intrinsics.checkNotNullParameter(moimId, "moimId");
        Intrinsics.checkNotNullParameter(moimName, "moimName");
        Intrinsics.checkNotNullParameter(binding, "binding");

        this.context = context;
        this.treeId = treeId;
        this.moimId = moimId;
        this.moimName = moimName;
        this.binding = binding;
    }

    public final MoimPostMenuBinding getBinding() {
        return this.binding;
    }

    public final Context getContext() {
        return this.context;
    }

    public final String getMoimId() {
        return this.moimId;
    }

    public final String getMoimName() {
        return this.moimName;
    }

    public final String getTreeId() {
        return this.treeId;
    }

    /**
     * When the holder lives in a MoimWebViewActivity, its more menu is closed first; the request
     * then goes out with the given type, two empty strings and the stored tree and moim ids.
     */
    public final void requestOneTimeToken(String brType) {
        Context ctx = this.context;
        if (ctx instanceof MoimWebViewActivity) {
            ((MoimWebViewActivity) ctx).closeMoreMenuLayout();
        }
        MsgRequestSender.getInstance()
                .requestWB_GET_ONETIME_TOKEN(this.context, brType, "", "", this.treeId, this.moimId);
    }

    public final void setHeaderView(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        MoimPostMenuBinding b = this.binding;

        // Listeners are set again on every bind, and each entry gets this holder with its own
        // index, 0, 1 or 2.
        b.moimMoreMenuPin.setOnClickListener(new ButtonClickListener(this, 0));
        b.moimMoreMenuScrap.setOnClickListener(new ButtonClickListener(this, 1));
        b.moimMoreMenuMention.setOnClickListener(new ButtonClickListener(this, 2));
    }
}
