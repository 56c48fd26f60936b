/*
 * Captures one moim's title, description, tree id, type, status, id and image URL when
 * constructed. When invoked as a no-argument Kotlin function, it passes them unchanged to the
 * TreeCache instance for the owning view model's context and returns Unit.
 */
package app.ellavio;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import app.tree.TreeCache;

public final class AlterMoimListAction extends Lambda<Unit> implements Function0<Unit> {

    public final String moimTitle;

    public final String moimDescription;

    public final String treeId;

    public final String moimType;

    public final int moimStatus;

    public final Integer moimId;

    public final String moimImageUrl;

    public final EllaVioMoimViewModel owner;

    public AlterMoimListAction(EllaVioMoimViewModel owner, String moimTitle, String moimDescription, String treeId, String moimType, int moimStatus, Integer moimId, String moimImageUrl) {
        super(0);
        this.owner = owner;
        this.moimTitle = moimTitle;
        this.moimDescription = moimDescription;
        this.treeId = treeId;
        this.moimType = moimType;
        this.moimStatus = moimStatus;
        this.moimId = moimId;
        this.moimImageUrl = moimImageUrl;
    }

    @Override
    public Unit invoke() {
        doAlter();
        return Unit.INSTANCE;
    }

    /**
     * Looks up the cache from the owner's context on each call instead of keeping a reference to
     * it. The seven captured values go over in constructor order; moimId is a boxed Integer, so a
     * null id reaches the cache as null.
     */
    public final void doAlter() {
        TreeCache.getInstance(this.owner.getContext()).alterMoimList(this.moimTitle, this.moimDescription, this.treeId, this.moimType, this.moimStatus, this.moimId, this.moimImageUrl);
    }
}
