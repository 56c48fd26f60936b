/*
 * A function that hands a whole member list to the menu view's setMoimMemberListData without
 * filtering it.
 */
package app.ellavio;

import com.drabenia.android.brarinor.lib.data.tree.MoimMemberInfo;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class TreeMoimMemberListConsumer extends Lambda implements Function1 {
    public final MoimMenuView fragment;

    public TreeMoimMemberListConsumer(MoimMenuView moimMenuView) {
        super(1);
        this.fragment = moimMenuView;
    }

    @Override
    public Object invoke(Object obj) {
        invoke((ArrayList) obj);
        return Unit.INSTANCE;
    }

    public final void invoke(ArrayList<MoimMemberInfo> arrayList) {
        // Unlike the MoimInfo list consumer, a null list throws here instead of being ignored, so
        // callers must pass a list, even an empty one.
        Intrinsics.checkNotNull(arrayList);
        this.fragment.setMoimMemberListData(arrayList);
    }
}
