package com.drabenia.android.brarinor.uc3.tree;

import android.view.View;

import app.ellavio.EllaVioActionHandler;
import app.ellavio.EllaVioClickListener;

import com.drabenia.android.brarinor.lib.data.tree.EllaVioInfo;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Click handler for a team room row's "moim all" control. It passes only the row's EllaVioInfo to
 * the adapter's listener, not the view.
 */
public final class EllaVioMoimAllClickListener extends Lambda implements Function1 {
    public final EllaVioAdapter adapter;
    public final EllaVioAdapter.EllaVioViewHolder viewHolder;

    public EllaVioMoimAllClickListener(EllaVioAdapter adapter, EllaVioAdapter.EllaVioViewHolder viewHolder) {
        super(1);
        this.adapter = adapter;
        this.viewHolder = viewHolder;
    }

    @Override
    public Object invoke(Object view) {
        invoke((View) view);
        return Unit.INSTANCE;
    }

    public final void invoke(View view) {
        Intrinsics.checkNotNullParameter(view, "it");
        ArrayList arrayList = this.adapter.ellaVioList;
        // With no list bound yet, the click is dropped.
        if (arrayList == null) {
            return;
        }
        EllaVioClickListener ellaVioClickListener = this.adapter.onItemClickListener;
        if (ellaVioClickListener != null) {
            // The position is read when the click happens, not when the row is bound, so the item
            // matches the row's current place. The listener must be a EllaVioActionHandler or the
            // cast throws.
            int position = this.viewHolder.getBindingAdapterPosition();
            if (position < 0) {
                return;
            }
            Object ellaVioInfo = arrayList.get(position);
            Intrinsics.checkNotNullExpressionValue(ellaVioInfo, "get(...)");
            ((EllaVioActionHandler) ellaVioClickListener).onEllaVioMoimAllClick((EllaVioInfo) ellaVioInfo);
        }
    }
}
