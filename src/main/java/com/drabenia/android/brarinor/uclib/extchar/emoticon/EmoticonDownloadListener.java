/*
 * Finishes a custom emoticon image download for one entry. On a non-null bitmap it reads the image
 * back from the cache through the span manager, marks it high density, shrinks it to the width
 * limit when contains is set, stores an ImageSpan on the entry and notifies the optional callback.
 * Afterwards, whether the bitmap was null or a step failed, it removes the entry's key from the
 * span manager's downloading map.
 */
package com.drabenia.android.brarinor.uclib.extchar.emoticon;

import android.graphics.Bitmap;
import android.text.style.ImageSpan;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import com.drabenia.android.brarinor.uclib.extchar.emoticon.EmoticonSpanManager.CustomEmoticonEntry;

import app.image.BitmapUtil;
import app.image.cache.ImageCacheManager;
import app.log.AppLogger;
import app.log.LogConfig;
import image.download.ImageDownloadListener;

/**
 * <pre>
 *(나트온 사용자 이모티콘 이미지 다운로드 리스너)
 * </pre>
 */
public final class EmoticonDownloadListener implements ImageDownloadListener {
	public final EmoticonSpanManager spanManager;
	/**
	 * When true, the cached bitmap is resized so its width is at most rIdx.
	 */
	public final boolean contains; 
	public final ImageCacheManager icm;
	public final String uuid;
	
	public final String imageKey;
	public final int rIdx;
	public final CustomEmoticonEntry entry;
	public final MyEmoticonCallback myEmoticonCallback;
	
	public EmoticonDownloadListener(final EmoticonSpanManager spanManager, boolean contains, final ImageCacheManager icm, final String imageKey, 
			final String uuid, String uriStr, int rIdx, final CustomEmoticonEntry entry, final MyEmoticonCallback myEmoticonCallback) {
		
		this.spanManager = spanManager;
		this.contains = contains;
		this.icm = icm;
		this.imageKey = imageKey;
		this.uuid = uuid;
		this.rIdx = rIdx;
		this.entry = entry;
		this.myEmoticonCallback = myEmoticonCallback;
	}

	@Override
	public void onImageDownloadComplete(Bitmap bm) {
		if(bm != null) {
			try {
				// The downloaded bitmap only signals success; the image used is the one read back
				// from the cache by imageKey and uuid, and a null read skips the span and the
				// callback.
				bm = spanManager.loadCachedBitmap(icm, imageKey, uuid);
				if(bm != null) {
					// DENSITY_HIGH makes Android treat the bitmap as 240 dpi when scaling it for
					// drawing.
					bm.setDensity(DisplayMetrics.DENSITY_HIGH);
					
					// 최대 폭에 맞게 이미지 크기를 줄인다.
					if(contains) {
						bm = BitmapUtil.resizeBitmapByMaxWidth(bm, rIdx, false);
					}
					
					// 성공하면 객체에 넣고 콜백한다.
					entry.imageSpan = new ImageSpan(spanManager.context, bm);
					
					if(myEmoticonCallback != null) {
						myEmoticonCallback.onMyCustomEmoticonCallback(entry, bm);
					}
				}
				
			} catch (Exception e) {
				// Failures are logged only when logging is enabled and then fall through to the
				// map cleanup below.
				if(LogConfig.LOG_ENABLE) AppLogger.e(e);
			}
				
		} 
		
		if(spanManager.downloadingEmoticonMap.containsKey(entry.key))
			spanManager.downloadingEmoticonMap.remove(entry.key);
		
	}


	@Override
	public void onImageSettingComplete(ImageView iv) {
	}
	
}
