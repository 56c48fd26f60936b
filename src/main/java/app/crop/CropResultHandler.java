/*
 * Handles two callbacks for the crop activity. Activity results go to
 * CropImageActivity.handleActivityResult. A file-removal event deletes the activity's temporary
 * file from both the temp path and the public path built from its name.
 */
package app.crop;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.file.share.FileRemoveListener;
import app.message.FileUtil;
import app.storage.BrariNorPaths;

import com.drabenia.android.brarinor.uclib.image.crop.CropImageActivity;

public final class CropResultHandler implements ActivityResultCallback, FileRemoveListener {
	public final CropImageActivity activity;

	public CropResultHandler(CropImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onActivityResult(Object o) {
		CropImageActivity.handleActivityResult(activity, (ActivityResult) o);
	}

	@Override
	public void onRemoveFile() {
		String path = BrariNorPaths.getCymeraTempPath();
		String fileName = activity.tempFileName;
		FileUtil.removeFile(activity, path, fileName);
		// The same file name is also removed from the public folder derived from that name.
		FileUtil.removeFile(activity, BrariNorPaths.getCymeraPublicPath(fileName), fileName);
	}
}
