/*
 * Writes the paint view's drawing as a full-quality JPEG to the activity's temporary path and file
 * name on a background thread, with a progress dialog shown meanwhile. On success it calls
 * setLockTempPass and passes that file, a new callback and the activity's result launcher to
 * AppLauncher; on failure it shows a toast. Unlike SaveFileTask, the activity is not finished
 * here.
 */
package com.drabenia.android.brarinor.uclib.paint;

import android.graphics.Bitmap;
import android.widget.Toast;

import app.async.CoroutineAsyncTask;
import listener.CymeraCallback;
import app.file.share.AppLauncher;
import app.log.AppLogger;
import app.log.LogConfig;

import com.drabenia.android.brarinor.R;

import java.io.File;
import java.io.FileOutputStream;

public final class SaveToCymeraTask extends CoroutineAsyncTask<Void, Void, Boolean> {
	public final NoteFingerPaintActivity activity;

	public SaveToCymeraTask( final NoteFingerPaintActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final Boolean doInBackground( Void... params) {
		NoteFingerPaintActivity activity = this.activity;
		// Create the temporary directory if missing; if that fails, opening the stream throws and
		// false is returned.
		File dir = new File(activity.tempPath);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		activity.paintView.setDrawingCacheEnabled(true);
		// Copy before disabling the cache, which destroys the cached bitmap.
		Bitmap bitmap = Bitmap.createBitmap(activity.paintView.getDrawingCache());
		activity.paintView.setDrawingCacheEnabled(false);
		String tempDirPath = activity.tempPath;
		// Logs the captured bitmap's density, size and the target directory when logging is
		// enabled.
		if (LogConfig.LOG_ENABLE) {
			AppLogger.logError("이미지편집", "FingerPaintCymeraAsync density=", Integer.valueOf(bitmap.getDensity()));
			AppLogger.logError("이미지편집", "FingerPaintCymeraAsync width=", Integer.valueOf(bitmap.getWidth()),
					", height=", Integer.valueOf(bitmap.getHeight()));
			AppLogger.logError("이미지편집", "FingerPaintCymeraAsync TEMP_FILE_PATH=", tempDirPath);
		}
		// The directory path is joined directly to the file name, so it must end with a separator.
		File file = new File(tempDirPath + activity.tempFileName);
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			fos.flush();
		} catch (Exception ex) {
			// Any write failure returns false without logging; the finally block still closes the
			// stream.
			return Boolean.FALSE;
		} finally {
			if (fos != null)
				try {
					fos.close();
				} catch (Exception ex) {
				}
		}
		// Reached only after the flush succeeded; an error while closing is ignored.
		return Boolean.TRUE;
	}

	@Override
	public final void onPreExecute() {
		NoteFingerPaintActivity.showProgressDialog(activity, activity.getString(R.string.noti_saving));
	}

	@Override
	public final void onPostExecute( Boolean result) {
		NoteFingerPaintActivity activity = this.activity;
		activity.dismissProgressDialog();
		if (result) {
			activity.setLockTempPass();
			// The same path the file was written to is handed on, so the two must stay in step.
			AppLauncher.gotoCymera(activity, 0, activity.tempPath + activity.tempFileName,
					new CymeraCallback(activity, 2), activity.cymeraResultLauncher);
		} else {
			Toast.makeText(activity, R.string.failed, Toast.LENGTH_SHORT).show();
		}
	}

}
