/*
 * Holds a fixed number of Disposable slots that are disposed as a group; dispose swaps every slot
 * to DISPOSED and disposes what was there.
 */
package util.disposable;

import java.util.concurrent.atomic.AtomicReferenceArray;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;

public final class DisposableArray extends AtomicReferenceArray<Disposable>
    implements Disposable {

    private static final long serialVersionUID = 2746389416410565408L;

    public DisposableArray(int size) {
        super(size);
    }

    @Override
    public void dispose() {
        // Slot 0 acts as the disposed flag, so the size must be at least 1.
        if (get(0) == DisposableHelper.DISPOSED) {
            return;
        }
        for (int i = 0, length = length(); i < length; i++) {
            Disposable resource = get(i);
            if (resource != DisposableHelper.DISPOSED) {
                // getAndSet ensures a concurrent dispose or setResource disposes each old resource
                // only once.
                resource = getAndSet(i, DisposableHelper.DISPOSED);
                if (resource != DisposableHelper.DISPOSED && resource != null) {
                    Disposable disposable = resource;
                    disposable.dispose();
                }
            }
        }
    }

    @Override
    public boolean isDisposed() {
        return get(0) == DisposableHelper.DISPOSED;
    }

    /**
     * After disposal the new resource is disposed and null is returned; otherwise the previous one
     * is returned, not disposed.
     */
    public Disposable replaceResource(int index, Disposable resource) {
        for (; ; ) {
            Disposable disposable = get(index);
            if (disposable == DisposableHelper.DISPOSED) {
                resource.dispose();
                return null;
            }
            if (compareAndSet(index, disposable, resource)) {
                return disposable;
            }
        }
    }

    /**
     * Unlike replaceResource, this disposes the previous resource and returns false after
     * disposal.
     */
    public boolean setResource(int index, Disposable resource) {
        for (; ; ) {
            Disposable disposable = get(index);
            if (disposable == DisposableHelper.DISPOSED) {
                resource.dispose();
                return false;
            }
            if (compareAndSet(index, disposable, resource)) {
                if (disposable != null) {
                    disposable.dispose();
                }
                return true;
            }
        }
    }
}
