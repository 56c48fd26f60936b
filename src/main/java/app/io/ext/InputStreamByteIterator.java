/*
 * Walks a buffered input stream byte by byte with one byte of look-ahead. hasNext and nextByte
 * both call prepareNext, which reads only when no byte is pending, so repeated hasNext calls
 * consume nothing. Once read returns -1, finished stays true and no further reads happen. Read
 * failures escape as undeclared IOExceptions.
 */
package app.io.ext;

import kotlin.collections.ByteIterator;

import java.io.BufferedInputStream;
import java.util.NoSuchElementException;

public final class InputStreamByteIterator extends ByteIterator {
    public boolean finished;
    public final BufferedInputStream stream;
    /**
     * Pending value from read(): 0 to 255, or -1 at end of stream.
     */
    public int nextByte = -1;
    public boolean nextPrepared;

    public final boolean getFinished() {
        return this.finished;
    }

    public final void setFinished(boolean finished) {
        this.finished = finished;
    }

    public final int getNextByte() {
        return this.nextByte;
    }

    public final void setNextByte(int nextByte) {
        this.nextByte = nextByte;
    }

    public final boolean getNextPrepared() {
        return this.nextPrepared;
    }

    public final void setNextPrepared(boolean nextPrepared) {
        this.nextPrepared = nextPrepared;
    }

    public InputStreamByteIterator(BufferedInputStream stream) {
        this.stream = stream;
    }

    public final void prepareNext() {
        try {
            if (!this.nextPrepared && !this.finished) {
                this.nextByte = this.stream.read();
                this.nextPrepared = true;
                // End is detected only from the -1 that read returns, never from available().
                this.finished = this.nextByte == -1;
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public boolean hasNext() {
        prepareNext();
        return !this.finished;
    }

    @Override
    public byte nextByte() {
        prepareNext();
        if (!this.finished) {
            int i = this.nextByte;
            // Clearing the flag makes the next hasNext or nextByte read a fresh byte.
            this.nextPrepared = false;
            // Values above 127 wrap to negative bytes; for example, 200 becomes -56.
            return (byte) i;
        }
        throw new NoSuchElementException("Input stream is over.");
    }

    /** Rethrows a checked exception without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
