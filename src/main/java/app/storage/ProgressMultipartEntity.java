package app.storage;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;

import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;

/**
 * Counts bytes as a multipart HTTP entity is written and reports each running total to a
 * ProgressListener. writeTo wraps the target stream in a ProgressOutputStream, so every writeTo
 * call starts counting from zero. The listener is dereferenced on each write and must be non-null.
 */
public class ProgressMultipartEntity extends MultipartEntity {
	public final ProgressListener listener;

	public ProgressMultipartEntity(ProgressListener listener) {
		super();
		this.listener = listener;
	}

	public ProgressMultipartEntity(final HttpMultipartMode mode, final ProgressListener listener) {
		super(mode, null, Charset.forName("UTF-8"));

		this.listener = listener;
	}

	public ProgressMultipartEntity(final HttpMultipartMode mode, final String boundary, final Charset charset, final ProgressListener listener) {
		super(mode, boundary, charset);

		this.listener = listener;
	}

	@Override
	public void writeTo(final OutputStream outstream) throws IOException {
		// The wrapper adds counting only; the multipart encoding stays in the superclass.
		super.writeTo(new ProgressOutputStream(outstream, listener));
	}

	public static class ProgressOutputStream extends FilterOutputStream {
		public final ProgressListener listener;
		/**
		 * This is a running total since the stream was created, not a per-write delta.
		 */
		public long bytesWritten;

		public ProgressOutputStream(final OutputStream out, final ProgressListener listener) {
			super(out);

			this.listener = listener;
			bytesWritten = 0;
		}

		@Override
		public void write(final byte[] buffer, final int offset, final int length) throws IOException {
			// On cancel, this chunk is dropped, the target stream is closed, the count goes
			// back to zero, the listener aborts and reports the cancel, and the write fails.
			if (listener.isCancel()) {
				if (out != null) {
					out.close();
				}
				bytesWritten = 0;
				listener.transferred(bytesWritten);

				throw new IOException("Upload cancelled");
			}

			// Passing the whole chunk to out avoids FilterOutputStream's default byte-by-byte
			// loop.
			out.write(buffer, offset, length);

			bytesWritten += length;
			listener.transferred(bytesWritten);
		}

		@Override
		public void write(final int b) throws IOException {
			// Only the array write checks isCancel; single bytes are always forwarded.
			out.write(b);

			bytesWritten++;
			listener.transferred(bytesWritten);
		}
	}
}
