/*
 * Lets DiffUtil compare MsgData items when a list changes. areItemsTheSame uses the objects'
 * equals, while areContentsTheSame counts two items as unchanged when their message sequence
 * numbers match.
 */
package app.mention;

import androidx.recyclerview.widget.DiffUtil;

import com.drabenia.android.brarinor.uc3.msg.data.MsgData;

import kotlin.jvm.internal.Intrinsics;

public final class MsgDataDiffCallback extends DiffUtil.ItemCallback<MsgData> {

    @Override
    public boolean areContentsTheSame(MsgData oldNum, MsgData newNum) {

        // Null arguments throw before any comparison is made.
        Intrinsics.checkNotNullParameter(oldNum, "oldNum");
        Intrinsics.checkNotNullParameter(newNum, "newNum");

        return oldNum.getMsgSeq() == newNum.getMsgSeq();
    }


    @Override
    public boolean areItemsTheSame(MsgData oldNum, MsgData newNum) {

        Intrinsics.checkNotNullParameter(oldNum, "oldNum");
        Intrinsics.checkNotNullParameter(newNum, "newNum");

        return Intrinsics.areEqual(oldNum, newNum);
    }
}
