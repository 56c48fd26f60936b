/*
 * Base I/O exception for file operations. It keeps the file, an optional other file and an
 * optional reason as public fields. Its message is built from all three by
 * FileExceptionsKt.constructMessage.
 */
package app.io.ext;

import java.io.File;
import java.io.IOException;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

public class FileSystemException extends IOException {
    public final File file;
    public final File other;
    public final String reason;

    public FileSystemException(File file, File other, String reason, int defaultMask, DefaultConstructorMarker marker) {
        // Bit 2 of defaultMask replaces other with null and bit 4 replaces reason; marker is not
        // used.
        this(file, (defaultMask & 2) != 0 ? null : other, (defaultMask & 4) != 0 ? null : reason);
    }

    public final File getFile() {
        return this.file;
    }

    public final File getOther() {
        return this.other;
    }

    public final String getReason() {
        return this.reason;
    }

    public FileSystemException(File file, File other, String reason) {
        super(FileExceptionsKt.constructMessage(file, other, reason));
        Intrinsics.checkNotNullParameter(file, "file");
        this.file = file;
        this.other = other;
        this.reason = reason;
    }
}
