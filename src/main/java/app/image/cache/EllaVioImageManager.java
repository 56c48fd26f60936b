/*
 * Builds profile image URLs from an id and uses them as keys in two ImageCacheManager instances:
 * the default thumbnail cache and the 330x130 large cache. Views are filled through a new
 * NetworkImageFetcher per call, and only the large view gets a BlurPostLoadListener.
 * checkEllaVioImage removes both cached copies when an image version changes and records the new
 * version in TreeCache. The single instance keeps the Context and both cache managers from the
 * first getInstance call.
 */
package app.image.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import app.log.AppLogger;
import app.log.LogConfig;
import app.tree.TreeCache;
import app.image2.NetworkImageFetcher;
import image.download.ImageDownloader;
import app.image.loader.ImageLoader;

public final class EllaVioImageManager {
	public Context context = null;
	public static volatile EllaVioImageManager instance = null;
	public ImageCacheManager profileCache = null;
	public ImageCacheManager largeProfileCache = null;
	/** The 330x130 team room image, the key largeProfileCache stores it under. */
	private static final String LARGE_IMAGE_URL = "http://thumbnail.example/330x130/http://images.example/tree/img/%1$s.jpg";


	/**
	 * Returns an empty string, not null, for a null or empty id; callers such as getEllaVioImage
	 * and checkEllaVioImage test for that empty string before touching a cache.
	 */
	public static String buildEllaVioImageUrl(String strEllaVioID) {			
		String imgUrl = "";
		if (strEllaVioID == null || "".equals(strEllaVioID)) return "";
			
		try {
			imgUrl = String.format("http://thumbnail.example/default/http://images.example/tree/img/%1$s.jpg", strEllaVioID); 
		} catch (Exception e) {
			if (LogConfig.LOG_ENABLE) {
				AppLogger.logException(e);
			}
		}
		return imgUrl;
	}
	
	/**
	 * Later calls ignore their Context and return the instance built on the first call. The inner
	 * null check stops two racing callers from each building a manager.
	 */
	public static EllaVioImageManager getInstance(Context context) {
		if (instance == null) synchronized (BuddyImageManager.class) {
			if (instance == null) {
				EllaVioImageManager manager = new EllaVioImageManager();
				manager.profileCache = null;
				manager.largeProfileCache = null;
				manager.context = context;
				manager.profileCache = ImageCacheManager.getInstance(context, CacheType.ELLAVIO_PROFILE);
				manager.largeProfileCache = ImageCacheManager.getInstance(context, CacheType.ELLAVIO_PROFILE_LARGE);
				instance = manager;
			}
		}
		
		return instance;
	}

	public void checkEllaVioImage(String strEllaVioID, long beforeVersion, long afterVersion) {
		// Each removal uses the URL that its cache stores the image under. The new version is recorded only when
		// the versions differ.
		if (beforeVersion != afterVersion) {			
			String urlStr = buildEllaVioImageUrl(strEllaVioID);
			if (!"".equals(urlStr)) {
				profileCache.removeImageCache(urlStr);
			} 
			// Same empty-id test as above, which guards the large cache; that cache's key comes
			// from LARGE_IMAGE_URL rather than the default URL.
			if (!"".equals(buildEllaVioImageUrl( strEllaVioID))) { 
				largeProfileCache.removeImageCache(String.format(LARGE_IMAGE_URL, strEllaVioID));
			}
			
			//EllaVio 최신버전으로 변경
			TreeCache.getInstance(context).updateEllaVioImageCache(strEllaVioID, afterVersion);
		}		
	}
	
	/**
	 * Returns only what the cache holds now, so a miss gives null even when a download is started.
	 * A null or empty id returns null without starting anything.
	 */
	public Bitmap getEllaVioImage(boolean downloadIfMissing, String strEllaVioID) {			
		String imgUrl = buildEllaVioImageUrl(strEllaVioID);
		
		if ("".equals(imgUrl)) return null;
			
		Bitmap bitmap = profileCache.getImageCache(imgUrl);
		
		if (bitmap == null && downloadIfMissing) {			
			ImageDownloader imageDownloader = new ImageDownloader(context);
			imageDownloader.download(CacheType.ELLAVIO_PROFILE, imgUrl);
		}
		return bitmap;            	
	}
	
	/**
	 * 팀룸 이미지를 330x130 크기로 불러와 표시한다.
	 */
	public void setLargeThumbnail(ImageView view, String ellaVioId, int defaultImageId) {
		// With a null or empty id the URL stays empty and is still passed to loadImage, so the
		// loader decides what the view shows.
		String url = "";
		if (ellaVioId != null && !"".equals(ellaVioId)) {
			try {	
				url = String.format(LARGE_IMAGE_URL, ellaVioId);
			} catch (Exception e) {
				if (LogConfig.LOG_ENABLE) {
					AppLogger.logException(e);
				}
			}
		}
		
		ImageLoader iw = new NetworkImageFetcher(context, CacheType.ELLAVIO_PROFILE_LARGE);
		iw.setLoadingImage(defaultImageId);
		iw.setImageWorkerListener(new BlurPostLoadListener());
		iw.loadImage(url, view, null, null);		
	}
	
	/**
	 * Uses the default-size URL and the ELLAVIO_PROFILE cache, with no post-load listener, so no
	 * blur is applied.
	 */
	public void setThumbnail(ImageView view, String strEllaVioID, int iDefaultImageId) {
		String url = buildEllaVioImageUrl(strEllaVioID);
		ImageLoader iw = new NetworkImageFetcher(context, CacheType.ELLAVIO_PROFILE);
		iw.setLoadingImage(iDefaultImageId);
		iw.loadImage(url, view, null, null);
	}
}
