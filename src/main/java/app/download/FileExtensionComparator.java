/*
 * Orders file box entries by the extension of their file name, taken as the text from the last dot
 * onward, in ascending string order. A name without a dot gets an empty extension, which sorts
 * before every dotted one. A null entry compares equal to anything.
 */
package app.download;

import com.drabenia.android.brarinor.uc3.filebox.data.FileBoxData;

import java.util.Comparator;

public final class FileExtensionComparator implements Comparator<FileBoxData> {
	@Override
	public int compare(FileBoxData fileData0, FileBoxData fileData1) {
		if (fileData0 == null || fileData1 == null) {
			return 0;
		}

		String ext0 = "";
		String ext1 = "";
		String fileName0 = fileData0.fileName;
		if (fileName0 != null) {
			int indexExt = fileName0.lastIndexOf(".");
			if (indexExt >= 0) {
				// The dot is kept, so "a.txt" gives ".txt" and "x.tar.gz" gives ".gz".
				ext0 = fileName0.substring(indexExt, fileName0.length());
			}
		} else {
			// a missing file name sorts after present ones
			ext0 = null;
		}

		String fileName1 = fileData1.fileName;
		if (fileName1 != null) {
			int indexExt = fileName1.lastIndexOf(".");
			if (indexExt >= 0) {
				ext1 = fileName1.substring(indexExt, fileName1.length());
			}
		} else {
			ext1 = null;
		}

		// not null
		if (ext0 != null && ext1 != null) {
			return ext0.compareTo(ext1);
		}
		if (ext0 != null && ext1 == null) {
			return -1;
		}
		if (ext0 == null && ext1 != null) {
			return 1;
		}

		return 0;
	}
}
