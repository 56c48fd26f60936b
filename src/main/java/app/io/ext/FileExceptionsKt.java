/*
 * Builds the message text used by the file exception classes.
 */
package app.io.ext;

import java.io.File;

import kotlin.jvm.internal.Intrinsics;

public abstract class FileExceptionsKt {
    public static final String constructMessage(File file, File other, String reason) {
        // Example: file a, other b and reason denied give "a -> b: denied"; null parts are left
        // out, so file alone gives "a".
        StringBuilder builder = new StringBuilder(file.toString());
        if (other != null) {
            builder.append(" -> " + other);
        }
        if (reason != null) {
            builder.append(": ".concat(reason));
        }
        String message = builder.toString();
        Intrinsics.checkNotNullExpressionValue(message, "toString(...)");
        return message;
    }
}
