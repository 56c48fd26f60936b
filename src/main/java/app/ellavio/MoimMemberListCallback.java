/*
 * Callback for a moim member list response that posts the returned data to TreeCache's member list
 * LiveData, only when the result code is 100.
 */
package app.ellavio;

import kotlin.Unit;
import java.util.ArrayList;
import com.drabenia.android.brarinor.lib.data.tree.MoimMemberInfo;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import app.tree.sort.MoimResult;
import app.tree.TreeCache;

public final class MoimMemberListCallback extends Lambda implements Function1 {
    public final EllaVioMoimViewModel owner;

    public MoimMemberListCallback(EllaVioMoimViewModel ellaVioViewModel2) {
        super(1);
        this.owner = ellaVioViewModel2;
    }

    @Override
    public Object invoke(Object response) {
        invoke((MoimResult) response);
        return Unit.INSTANCE;
    }

    public final void invoke(MoimResult response) {
        Intrinsics.checkNotNullParameter(response, "it");
        // Any other result code posts nothing, so observers keep the last list. postValue lets
        // this callback run off the main thread.
        if (response.getResultCode() == 100) {
            EllaVioMoimViewModel ellaVioViewModel2 = this.owner;
            TreeCache.getInstance(ellaVioViewModel2.getContext()).mutableMoimMemberList.postValue((ArrayList<MoimMemberInfo>) response.getData());
        }
    }
}
