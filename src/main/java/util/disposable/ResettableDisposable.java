/*
 * Declares resetIf, which receives the Disposable the caller treats as current.
 */
package util.disposable;

import io.reactivex.disposables.Disposable;

public interface ResettableDisposable {

    void resetIf(Disposable current);
}
