/*
 * One-argument callback for a moim list load. It sorts the returned list with MoimInfoComparator
 * and stores it in TreeCache under the tree id. It then notifies observers and finally runs an
 * optional completion action. The postMoimInfo flag picks whether the list itself or a bare
 * refresh signal is posted.
 */
package app.ellavio;

import java.util.ArrayList;
import java.util.Collections;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import app.tree.sort.MoimInfoComparator;
import app.tree.sort.MoimResult;
import app.tree.TreeCache;

public final class MoimListLoadCallback extends Lambda implements Function1 {

    public final boolean postMoimInfo;

    public final EllaVioMoimViewModel owner;

    public final Function0 onComplete;

    public final String treeId;

    public MoimListLoadCallback(EllaVioMoimViewModel owner, String treeId, boolean postMoimInfo, Function0 onComplete) {
        super(1);
        this.owner = owner;
        this.treeId = treeId;
        this.postMoimInfo = postMoimInfo;
        this.onComplete = onComplete;
    }

    @Override
    public Object invoke(Object moimListResponse) {
        invoke((MoimResult) moimListResponse);
        return Unit.INSTANCE;
    }

    public final void invoke(MoimResult moimListResponse) {
        Intrinsics.checkNotNullParameter(moimListResponse, "it");
        ArrayList moimInfoList = (ArrayList) moimListResponse.getData();
        // A null data list skips storing, posting and the completion action, so onComplete runs
        // only after a list has been stored.
        if (moimInfoList != null) {
            // The list is sorted in place before caching, so the list handed to the cache and the
            // one posted are in comparator order.
            Collections.sort(moimInfoList, new MoimInfoComparator());
            EllaVioMoimViewModel ellaVioViewModel2 = this.owner;
            TreeCache.getInstance(ellaVioViewModel2.getContext()).addMoimList(this.treeId, moimInfoList);
            if (this.postMoimInfo) {
                TreeCache.getInstance(ellaVioViewModel2.getContext()).mutableMoimInfoList.postValue(moimInfoList);
            } else {
                // This post carries no data and only signals a refresh.
                TreeCache.getInstance(ellaVioViewModel2.getContext()).mutableEllaVioRefresh.postValue(null);
            }
            Function0 function0 = this.onComplete;
            if (function0 != null) {
                function0.invoke();
            }
        }
    }
}
