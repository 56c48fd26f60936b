/*
 * Holds one Disposable slot through RxJava's DisposableHelper. update disposes the old resource,
 * and replace swaps without disposing it. After dispose, any newly supplied resource is disposed
 * at once.
 */
package util.disposable;

import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;

public final class SequentialDisposable extends AtomicReference<Disposable> implements Disposable {

    public SequentialDisposable() {}

    public SequentialDisposable(Disposable initialDisposable) {
        // lazySet is enough here because the object is not yet shared.
        this.lazySet(initialDisposable);
    }

    private static final long serialVersionUID = -754898800686245608L;

    @Override
    public void dispose() {
        DisposableHelper.dispose(this);
    }

    @Override
    public boolean isDisposed() {
        return DisposableHelper.isDisposed(get());
    }

    public boolean replace(Disposable next) {
        return DisposableHelper.replace(this, next);
    }

    public boolean update(Disposable next) {
        return DisposableHelper.set(this, next);
    }
}
