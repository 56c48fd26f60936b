/*
 * Handles a click on a mention-list row bound with RecvMsgAlertBinding. It looks up the message at
 * the holder's current position and has the adapter open the message list for that message's
 * content type, room and sequence number. The binding only supplies a Context from its root view.
 */
package app.mention;

import android.content.Context;
import android.view.View;

import com.drabenia.android.brarinor.uc3.msg.data.MsgData;

import app.ui.binding.RecvMsgAlertBinding;
import kotlin.jvm.internal.Intrinsics;

public final class FirstHolderClickListener implements View.OnClickListener {

    public FirstHolderClickListener(MentionListAdapter adapter, MentionListAdapter.MentionListViewHolder holder, RecvMsgAlertBinding binding, int kind) {

        this.kind = kind;
        this.adapter = adapter;
        this.holder = holder;
        this.binding = binding;
    }


    public final int kind;
    public final MentionListAdapter adapter;
    public final MentionListAdapter.MentionListViewHolder holder;
    public final RecvMsgAlertBinding binding;

    // Every kind opens the message list at the clicked message.
    @Override
    public final void onClick(View view) {



        MentionListAdapter adapter = this.adapter;

        MentionListAdapter.MentionListViewHolder holder = this.holder;
        RecvMsgAlertBinding this_with = this.binding;

        // The position is read when the click happens, so the row's current item is used and not
        // the item it was first bound to; if itemAt gives null, the click is ignored.
        MsgData msgData = adapter.itemAt(holder.getAdapterPosition());

        if (msgData != null) {

            Context context = this_with.getRoot().getContext();

            Intrinsics.checkNotNullExpressionValue
                    (context, "getContext(...)");

            int contentType = msgData.getContentType();

            String room_id = msgData.roomId;

            // A null roomId throws here, before any navigation starts.
            Intrinsics.checkNotNullExpressionValue
                    (room_id, "roomId");

            adapter.gotoMsgListActivity(context, contentType, room_id, msgData.getMsgSeq());
        }
    }
}
