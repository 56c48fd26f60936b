/*
 * Shows one zoomable image, either downloaded from the "ina_url" extra by ImageDownloadTask or
 * loaded from the "ina_path" file by LoadImageTask. Both end in onImageLoaded. Upload mode adds
 * send, edit and cancel buttons and a quality seek bar. createScaledBitmap can re-encode the image
 * into a temp file, which send returns as the result data. finish recycles the bitmap and deletes
 * any temp file that was not handed over by send.
 */
package com.drabenia.android.brarinor.uc3.imageview;

import Uxpp.UC.R;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.drabenia.android.brarinor.lib.log.DebugLog;
import com.drabenia.android.brarinor.lib.net.http.HttpConstants;
import com.drabenia.android.brarinor.main.BaseActivity;
import com.drabenia.android.brarinor.uclib.BuddyStatusHelper;
import com.drabenia.android.brarinor.uclib.ImageEditLauncher;
import com.drabenia.android.brarinor.uclib.cache.ImageSourceType;
import com.drabenia.android.brarinor.uclib.cache.loader.ImageDownloadListener;
import com.drabenia.android.brarinor.uclib.cache.loader.ImageDownloadTask;
import com.drabenia.android.brarinor.uclib.image.DensityUtil;
import com.drabenia.android.brarinor.uclib.image.zoom.AspectQuotient;
import com.drabenia.android.brarinor.uclib.image.zoom.ImageZoomView;
import com.drabenia.android.brarinor.uclib.image.zoom.ZoomCallback;
import com.drabenia.android.brarinor.uclib.image.zoom.ZoomState;
import com.drabenia.android.brarinor.uclib.image.zoom.ZoomTouchListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.net.URLEncoder;

public class ImageViewerActivity extends BaseActivity implements View.OnClickListener, ImageDownloadListener, ZoomCallback {
	ImageZoomView zoomView;

	ProgressBar loadingBar;

	private SeekBar qualitySeekBar;

	TextView fileNameView;
	private ZoomState zoomModel;
	private ZoomTouchListener zoomListener;

	String imageUrl;
	String filePath;

	private boolean upload;
	private boolean isBomb;

	Bitmap scaledBitmap;
	private ImageDownloadTask imageLoader;
	File tempFile;
	private long originalSize;
	private ImageSourceType imageCategory;

	public ImageViewerActivity() {
		this.imageUrl = null;
		this.filePath = null;

		this.upload = false;
		this.isBomb = false;

		this.scaledBitmap = null;
		this.tempFile = null;

		// Upload mode sets this to the file's length. Otherwise Long.MAX_VALUE means no re-encoded
		// file can ever be big enough to be thrown away.
		this.originalSize = Long.MAX_VALUE;

		// Cache policy for downloads, used unless an "image_category" extra says otherwise.
		this.imageCategory = ImageSourceType.NO_CACHE;

		this.zero = 0;
		this.handler = new ImageViewerHandler(this);
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		try {
			Bundle extras = getIntent().getExtras();
			if (extras != null) {
				this.imageUrl = extras.getString("ina_url");
				this.filePath = extras.getString("ina_path");
				this.upload = extras.getBoolean("upload", false);
				this.isBomb = extras.getBoolean("isBomb", false);

				Serializable category = extras.getSerializable("image_category");
				if (category != null) {
					this.imageCategory = ((ImageSourceType) category);
				}
			}
		} catch (Exception e) {
			finish();
		}

		// With no URL and no path there is nothing to show, so the activity is asked to close.
		if ((this.imageUrl == null) && (this.filePath == null)) {
			finish();
		}

		// 화면 설정
		setContentView(R.layout.image_view_main);

		// zoom 모델
		this.zoomModel = new ZoomState();
		// The touch listener and the zoom view share one ZoomState, so gestures move the picture
		// that is drawn.
		this.zoomListener = new ZoomTouchListener(getApplicationContext());
		this.zoomListener.zoomState = this.zoomModel;

		// 로딩바
		this.loadingBar = (ProgressBar) findViewById(R.id.progress_loading);

		// quality seekBar
		this.qualitySeekBar = ((SeekBar) findViewById(R.id.seek_quality));

		// 파일 이름 텍스트
		this.fileNameView = ((TextView) findViewById(R.id.text_filename));

		// 다운로드 이미지 보여주기
		if (this.imageUrl != null) {
			// Downloaded images use their own zoom view, which is shown at once while the download
			// runs.
			this.zoomView = ((ImageZoomView) findViewById(R.id.zoomview));
			this.zoomView.setVisibility(View.VISIBLE);
			loadImage(this.imageUrl);
		}

		// 로컬 이미지 보여주기
		if (this.filePath != null) {
			// A local file uses a different layout and zoom view. If both extras are present, this
			// one replaces the zoomView set above.
			RelativeLayout ivLayout = ((RelativeLayout) findViewById(R.id.image_view_layout));
			this.zoomView = ((ImageZoomView) findViewById(R.id.file_image_zoomView));
			ivLayout.setVisibility(View.VISIBLE);

			// if in upload mode
			if (this.upload) {
				LinearLayout imageBtnLayout = ((LinearLayout) findViewById(R.id.image_button_layout));
				imageBtnLayout.setVisibility(View.VISIBLE);

				TextView sendBtn = ((TextView) imageBtnLayout.findViewById(R.id.send_image_btn));
				sendBtn.setOnClickListener(this);

				if (this.isBomb) {
					sendBtn.setTextColor(Color.WHITE);
					sendBtn.setBackgroundResource(R.drawable.viewer_bomb_btn_bg_selector);
				}
				LinearLayout cymeraBtn = (LinearLayout) imageBtnLayout.findViewById(R.id.cymera_edit_btn);
				cymeraBtn.setOnClickListener(this);
				cymeraBtn.setVisibility(View.VISIBLE);

				((TextView) imageBtnLayout.findViewById(R.id.cancel_image_btn)).setOnClickListener(this);
				// Only upload mode listens to the quality seek bar.
				this.qualitySeekBar.setOnSeekBarChangeListener(new QualityChangeListener(this, (byte) 0));

				File f = new File(this.filePath);

				this.fileNameView.setText(f.getName());
				// File.length gives 0 for a missing file, and createScaledBitmap compares
				// re-encoded files against this value.
				this.originalSize = f.length();
			}

			// Loads the local file in the background and passes 1 as the task's only argument.
			new LoadImageTask(this, (byte) 0).execute(new Integer[] { Integer.valueOf(1) });
		}

		// add action
		this.zoomListener.callback = this;
	}

	protected void onSaveInstanceState(Bundle oSaveInstance) {
		super.onSaveInstanceState(oSaveInstance);
	}

	public void onResume() {
		super.onResume();

		// Puts the loaded bitmap back into the zoom view after the activity returns.
		if (this.bitmap != null)
			this.zoomView.setImage(this.bitmap);
	}

	public void onPause() {
		super.onPause();
	}

	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	public void onDestroy() {
		super.onDestroy();

		// Recycles the bitmap and detaches the touch listener and the zoom observers, but only
		// when a bitmap was loaded.
		if (this.bitmap != null) {
			this.bitmap.recycle();

			this.zoomView.setOnTouchListener(null);
			this.zoomModel.state.deleteObservers();
		}
	}

	/**
	 * Clears the bitmap and deletes the temp file. Send sets tempFile to null before calling this,
	 * so the file it hands to the caller is kept.
	 */
	public void finish() {
		if (bitmap != null) {
			this.bitmap.recycle();
			this.bitmap = null;

			this.zoomView.setImage(null);
		}

		if (this.tempFile != null) {
			this.tempFile.delete();
			this.tempFile = null;
		}

		super.finish();
		overridePendingTransition(R.anim.hold, R.anim.zoom_exit);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		switch (requestCode) {
		case 0:
			// -1 is RESULT_OK. A returned "picture_path" replaces filePath and the image is loaded
			// again; an empty path shows a toast.
			if ((resultCode == -1) && (intent != null)) {
				String axis = intent.getStringExtra("picture_path");
				if ((axis != null) && (axis.length() > 0)) {
					this.filePath = axis;
					new LoadImageTask(this, (byte) 0).execute(new Integer[] { Integer.valueOf(1) });
					return;
				}
				Toast.makeText(this, R.string.file_no_uri, 0).show();
			}
		}
	}

	/**
	 * Removes any earlier temp file, then loads a bitmap scaled to maxWidth. Quality 100 returns
	 * that bitmap as it is. Below 100, it writes the bitmap to a new temp file as PNG or JPEG. If
	 * that file is not smaller than originalSize, the file is deleted and the in-memory bitmap
	 * returned; otherwise the bitmap is recycled and decoded again from the file. Any failure
	 * returns null.
	 */
	final Bitmap createScaledBitmap(String axis, int maxWidth, int quality) {
		try {
			if (this.tempFile != null) {
				this.tempFile.delete();
				this.tempFile = null;
			}

			Bitmap scaled = DensityUtil.loadScaledBitmap(axis, maxWidth);

			if (quality < 100 && scaled != null) {
				File dir = new File(HttpConstants.TEMP_PATH);
				if (!dir.exists()) {
					dir.mkdirs();
				}

				int i = 1;
				do {
					// Encoding turns the slashes into %2F, so the whole source path becomes one
					// file name. The counter tries "1_…", then "2_…", and so on until a name is
					// free.
					this.tempFile = new File(HttpConstants.TEMP_PATH + i + "_" + URLEncoder.encode(axis));
					if (!this.tempFile.exists()) {
						break;
					}
					i++;
				} while (true);

				FileOutputStream fos = new FileOutputStream(this.tempFile);
				Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;

				// Keeps PNG output for .png sources; every other extension is written as JPEG.
				if ("png".equals(BuddyStatusHelper.getFileExtension(axis))) {
					compressFormat = Bitmap.CompressFormat.PNG;
				}

				try {
					scaled.compress(compressFormat, quality, fos);
					fos.flush();
				} finally {
					fos.close();
				}

				// Keeps the re-encoded file only if it is smaller. For example, a 500000-byte
				// original whose re-encoded file is 620000 bytes falls back to the in-memory
				// bitmap.
				if (this.tempFile.length() >= this.originalSize) {
					this.tempFile.delete();
					this.tempFile = null;

					return scaled;
				}

				scaled.recycle();

				return DensityUtil.decodeScaledBitmap(this.tempFile.getAbsolutePath(), maxWidth);
			}

			return scaled;
		} catch (IOException e) {

		} catch (OutOfMemoryError error) {
			DebugLog.warn();
			System.gc();

		} catch (Exception e) {

		}
		return null;
	}

	private Bitmap bitmap;
	private final int zero;
	Handler handler;

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.send_image_btn:
			// 로딩 상태가 아닌 경우
			if (this.loadingBar.getVisibility() != View.VISIBLE) {
				String sendingFilePath;

				if (this.tempFile != null) {
					sendingFilePath = this.tempFile.getAbsolutePath();
					// Setting tempFile to null moves ownership of the file to the caller, so
					// finish does not delete it.
					this.tempFile = null;
				} else {
					sendingFilePath = this.filePath;
				}

				Intent result = new Intent();
				result.setData(Uri.parse(sendingFilePath));
				setResult(RESULT_OK, result);
				finish();
			}
			break;

		case R.id.cancel_image_btn:
			finish();
			break;

		case R.id.cymera_edit_btn:
			ImageEditLauncher.launch(this, this.filePath);
		}
	}

	/**
	 * The downloaded bitmap, or null on failure, comes back through onImageLoaded.
	 */
	private void loadImage(String url) {
		this.imageLoader = new ImageDownloadTask(this);
		this.imageLoader.listener = this;
		this.imageLoader.load(this.imageCategory, url, null);
	}

	@Override
	public final void onImageLoaded(Bitmap bitmap) {
		this.zoomView.setZoomState(this.zoomModel.state);
		this.zoomView.setOnTouchListener(this.zoomListener);

		ZoomState modelData = this.zoomModel;
		AspectQuotient quotientData = this.zoomView.getAspectQuotient();

		// Unregisters from the old aspect quotient first, so that a repeated load does not leave
		// the model observing two views.
		if (modelData.aspectQuotient != null) {
			modelData.aspectQuotient.deleteObserver(modelData);
		}
		modelData.aspectQuotient = quotientData;
		modelData.aspectQuotient.addObserver(modelData);

		this.zoomModel.state.setPanX(0.5F);
		this.zoomModel.state.setPanY(0.5F);
		this.zoomModel.state.setZoom(1.0F);
		this.zoomModel.state.notifyObservers();

		this.loadingBar.setVisibility(View.GONE);

		if (bitmap == null) {
			Toast.makeText(this, R.string.note_file_not_valid, 0).show();
			finish();
		} else {
			this.bitmap = bitmap;
			this.zoomView.setImage(bitmap);
			this.zoomView.setVisibility(View.VISIBLE);
		}
	}
}
