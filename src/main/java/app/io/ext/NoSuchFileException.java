/*
 * Exception for a missing file; FileSystemException stores the file, optional other file and
 * reason, and builds the message from them.
 */
package app.io.ext;

import java.io.File;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class NoSuchFileException extends FileSystemException {
    public NoSuchFileException(File file, File other, String reason, int defaultMask, DefaultConstructorMarker marker) {
        // Bit 2 of defaultMask drops other and bit 4 drops reason, passing null instead; marker is
        // unused.
        this(file, (defaultMask & 2) != 0 ? null : other, (defaultMask & 4) != 0 ? null : reason);
    }

    public NoSuchFileException(File file, File other, String reason) {
        super(file, other, reason);
        Intrinsics.checkNotNullParameter(file, "file");
    }
}
