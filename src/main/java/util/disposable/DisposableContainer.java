/*
 * Declares add, remove and delete for a collection of Disposable objects.
 */
package util.disposable;

import io.reactivex.disposables.Disposable;

public interface DisposableContainer {

    boolean add(Disposable d);

    boolean remove(Disposable d);

    boolean delete(Disposable d);
}
