/*
 * Handles a tap on a row's member-invite control as a one-argument Kotlin function of the clicked
 * View. At click time it looks up the row's item from the adapter's list by the holder's bound
 * position. It then opens the member-invite screen through MsgListLauncher, using the binding's
 * root view as the Context source.
 */
package com.drabenia.android.brarinor.uc3.tree;

import app.message.MsgListLauncher;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.drabenia.android.brarinor.lib.data.tree.EllaVioInfo;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.ui.binding.MoimDetailBinding;

public final class EllaVioMemberInviteClickAction extends Lambda implements Function1 {
    
    public final EllaVioAdapter adapter;

    /**
     * Used only to get a Context from its root view when launching.
     */
    public final MoimDetailBinding binding;

    public final EllaVioAdapter.EllaVioViewHolder holder;

    public EllaVioMemberInviteClickAction(EllaVioAdapter adapter, MoimDetailBinding binding, EllaVioAdapter.EllaVioViewHolder holder) {
        super(1);
        this.adapter = adapter;
        this.binding = binding;
        this.holder = holder;
    }

    /**
     * Untyped Function1 entry: it casts the argument to View, runs the typed handler and returns
     * Unit.INSTANCE.
     */
    @Override
    public Object invoke(Object view) {
        invoke((View) view);
        return Unit.INSTANCE;
    }

    /**
     * Unlike the other row actions, this one does not go through the adapter's click listener. It
     * launches directly, and only a null list or a missing holder position stops it.
     */
    public final void invoke(View it) {
        Intrinsics.checkNotNullParameter(it, "it");
        ArrayList items = this.adapter.ellaVioList;
        int position = this.holder.getBindingAdapterPosition();
        // The item is taken only when the list exists and the row is bound to a position other
        // than RecyclerView.NO_POSITION (-1).
        if (items != null && position != RecyclerView.NO_POSITION) {
            // The list element is cast to EllaVioInfo, so the adapter's list must hold only that
            // type.
            MsgListLauncher.gotoEllaVioMemberInvt(this.binding.getRoot().getContext(), (EllaVioInfo) items.get(position));
        }
    }
}
