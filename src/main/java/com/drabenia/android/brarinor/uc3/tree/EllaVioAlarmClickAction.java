/*
 * Handles a tap on a row's alarm control as a one-argument Kotlin function of the clicked View.
 * Each tap reads the adapter's current list and listener, so changes made after construction are
 * seen. It finds the row's item by the holder's bound position and passes the view and item to the
 * listener's alarm callback.
 */
package com.drabenia.android.brarinor.uc3.tree;

import android.view.View;

import com.drabenia.android.brarinor.lib.data.tree.EllaVioInfo;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.ellavio.EllaVioClickListener;
import app.ellavio.EllaVioActionHandler;

public final class EllaVioAlarmClickAction extends Lambda implements Function1 {
    
    public final EllaVioAdapter adapter;

    public final EllaVioAdapter.EllaVioViewHolder holder;

    public EllaVioAlarmClickAction(EllaVioAdapter adapter, EllaVioAdapter.EllaVioViewHolder holder) {
        // Arity 1 for the Kotlin Lambda base, matching the single View argument.
        super(1);
        this.adapter = adapter;
        this.holder = holder;
    }

    /**
     * Nothing happens while the adapter has no list or no click listener, or the row has no
     * adapter position.
     */
    public final void invoke(View it) {
        Intrinsics.checkNotNullParameter(it, "it");
        EllaVioAdapter adapter = this.adapter;
        ArrayList items = adapter.ellaVioList;
        if (items != null) {
            EllaVioClickListener clickListener = adapter.onItemClickListener;
            // getBindingAdapterPosition gives RecyclerView.NO_POSITION (-1) while the row is not
            // bound to an adapter position, which the check below filters out.
            int position = this.holder.getBindingAdapterPosition();
            if (clickListener != null && position >= 0) {
                Object ellaVioInfo = items.get(position);
                Intrinsics.checkNotNullExpressionValue(ellaVioInfo, "get(...)");
                ((EllaVioActionHandler) clickListener).onEllaVioAlarmClick(it, (EllaVioInfo) ellaVioInfo);
            }
        }
    }

    /**
     * Generic Function1 entry point: it casts the argument to View, runs the typed handler and
     * returns Unit.INSTANCE, as a Kotlin Unit lambda must.
     */
    @Override
    public Object invoke(Object view) {
        invoke((View) view);
        return Unit.INSTANCE;
    }
}
