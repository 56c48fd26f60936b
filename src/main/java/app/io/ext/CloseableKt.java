/*
 * Closes a resource after a block of work while keeping the block's own failure, if any, as the
 * main exception.
 */
package app.io.ext;

import java.io.Closeable;

import kotlin.ExceptionsKt;

public abstract class CloseableKt {
    public static final void closeFinally(Closeable closeable, Throwable cause) {
        try {
            if (closeable != null) {
                // With no earlier failure, an exception from close propagates unchanged.
                if (cause == null) {
                    closeable.close();
                    return;
                }
                try {
                    closeable.close();
                } catch (Throwable closeException) {
                    // A close error after an earlier failure is attached to cause as suppressed
                    // instead of replacing it; cause itself is not thrown here.
                    ExceptionsKt.addSuppressed(cause, closeException);
                }
            }
        } catch (Throwable e) {
            // Lets checked exceptions from close, such as IOException, escape without a throws
            // clause.
            throw sneakyThrow(e);
        }
    }

    /** Rethrows a checked exception without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
