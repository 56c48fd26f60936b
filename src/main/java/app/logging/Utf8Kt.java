/*
 * Guesses whether a buffer holds text by decoding a short UTF-8 prefix and rejecting control
 * characters other than whitespace.
 */
package app.logging;

import kotlin.ranges.RangesKt;

import okio.Buffer;

import java.io.EOFException;

public abstract class Utf8Kt {
    // inspects at most 16 code points from the first 64 bytes for non-whitespace control characters
    public static final boolean isProbablyUtf8(Buffer $this$isProbablyUtf8) {
        try {
            Buffer prefix = new Buffer();
            long size = $this$isProbablyUtf8.size();
            // Copying into a separate buffer leaves the caller's bytes unread; a 500-byte buffer
            // copies only 64.
            $this$isProbablyUtf8.copyTo(prefix, 0L, RangesKt.coerceAtMost(size, 64L));
            for (int i = 0; i < 16 && !prefix.exhausted(); i++) {
                int codePoint = prefix.readUtf8CodePoint();
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false;
                }
            }
            return true;
        } catch (EOFException e) {
            return false;
        }
    }
}
