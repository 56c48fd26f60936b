package app.filebox;

import com.drabenia.android.brarinor.uc3.filebox.data.FileBoxData;

import java.util.ArrayList;

/**
 * The file box entries of one category, in the order they were loaded. The total count is -1
 * until the category has been loaded from the database, so the screens know to load it.
 */
public class FileBoxGroup {
	public final ArrayList<FileBoxData> fileBoxList = new ArrayList<FileBoxData>();
	public int totalCount = -1;

	/** An entry added after loading (a file just sent or received), counted at once. */
	public void addFileBoxData(FileBoxData data) {
		if (indexOf(data.id) < 0) {
			fileBoxList.add(0, data);
			if (totalCount >= 0) {
				totalCount++;
			}
		}
	}

	/** An entry read from the database; the count is set once the whole category is read. */
	public void makeFileBoxData(FileBoxData data) {
		if (indexOf(data.id) < 0) {
			fileBoxList.add(data);
		}
	}

	public void clearAll() {
		fileBoxList.clear();
		totalCount = -1;
	}

	public FileBoxData getFileBoxData(int index) {
		return index >= 0 && index < fileBoxList.size() ? fileBoxList.get(index) : null;
	}

	public ArrayList<FileBoxData> getFileBoxList() {
		return fileBoxList;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	public void cancelAllonFileBox() {
		for (FileBoxData data : fileBoxList) {
			data.isSelected = false;
		}
	}

	/** Selects every entry and returns their ids. */
	public ArrayList<Integer> selectAllonFileBox() {
		ArrayList<Integer> ids = new ArrayList<Integer>();
		for (FileBoxData data : fileBoxList) {
			data.isSelected = true;
			ids.add(data.id);
		}
		return ids;
	}

	private int indexOf(int id) {
		for (int i = 0; i < fileBoxList.size(); i++) {
			if (fileBoxList.get(i).id == id) {
				return i;
			}
		}
		return -1;
	}
}
