package util.disposable;

import reactive.Disposable;

public interface ResettableDisposable {

    void resetIf(Disposable current);
}
