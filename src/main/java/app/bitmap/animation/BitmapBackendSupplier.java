/*
 * Adapts a BitmapAnimationBackend to a Kotlin no-argument function whose result depends on the
 * index fixed at construction.
 */
package app.bitmap.animation;

import com.facebook.fresco.animation.bitmap.BitmapAnimationBackend;
import kotlin.jvm.functions.Function0;

public final class BitmapBackendSupplier implements Function0 {
    public final int index;
    public final BitmapAnimationBackend backend;

    public BitmapBackendSupplier(BitmapAnimationBackend backend, int index) {
        this.index = index;
        this.backend = backend;
    }

    @Override
    public final Object invoke() {
        // Index 0 calls the backend's static b with it; every other index, negatives included,
        // calls a.
        switch(this.index) {
            case 0: {
                return BitmapAnimationBackend.b(this.backend);
            }
            default: {
                return BitmapAnimationBackend.a(this.backend);
            }
        }
    }
}
