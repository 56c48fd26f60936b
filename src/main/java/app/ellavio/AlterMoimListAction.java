package app.ellavio;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import app.tree.TreeCache;

/**
 * Deferred update of one moim entry in TreeCache. It holds every field the update needs.
 */
public final class AlterMoimListAction extends Lambda<Unit> implements Function0<Unit> {

    public final String moimTitle;

    public final String moimDescription;

    public final String treeId;

    public final String moimType;

    public final int moimStatus;

    public final Integer moimId;

    public final String moimImageUrl;

    public final EllaVioViewModel2 owner;

    /**
     * Arguments are title, description, tree id, type, status, moim id and image URL, in that
     * order.
     */
    public AlterMoimListAction(EllaVioViewModel2 owner, String str, String str2, String str3, String str4, int i, Integer num, String str5) {
        super(0);
        this.owner = owner;
        this.moimTitle = str;
        this.moimDescription = str2;
        this.treeId = str3;
        this.moimType = str4;
        this.moimStatus = i;
        this.moimId = num;
        this.moimImageUrl = str5;
    }

    @Override
    public Unit invoke() {
        doAlter();
        return Unit.INSTANCE;
    }

    public final void doAlter() {
        // The context and cache are looked up when this runs, not when it is built. The moim id
        // may be null.
        TreeCache.getInstance(this.owner.getContext()).alterMoimList(this.moimTitle, this.moimDescription, this.treeId, this.moimType, this.moimStatus, this.moimId, this.moimImageUrl);
    }
}
