package app.exif;

import android.media.ExifInterface;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads an image's EXIF tags from a stream (a content Uri's file, which has no path to read).
 */
public class ExifUtil {
	public static ExifInterface getExifInterface(InputStream in) throws IOException {
		return new ExifInterface(in);
	}
}
