/*
 * Keeps an in-memory copy of the custom emoticon list and map from EmoticonDbManager, and keeps
 * the image caches for those emoticons in step with database changes. getInstance creates one
 * shared instance, and its constructor loads the list. Each change is written to the database
 * first. reloadCutomEmoticonList then drops and rebuilds the in-memory copy, and finally the
 * cached images for the affected URLs are evicted, or downloaded again for an addition. Cache keys
 * are the URLs from getCustomEmoticonDownloadUrl, built from the current login value and the
 * emoticon id.
 */
package emoticon;

import android.content.Context;
import android.graphics.Bitmap;

import app.meldenia.CustomEmoticonList;
import app.meldenia.EmoticonCacheChange;
import app.meldenia.EmoticonDbManager;
import app.image.cache.CacheType;
import app.image.cache.ImageCacheManager;
import app.log.AppLogger;
import app.log.LogConfig;
import app.prefs.LoginUtils;
import app.config.ApiConfig;
import image.download.ImageDownloader;

import com.drabenia.android.brarinor.R;
import com.drabenia.android.brarinor.lib.data.meldenia.CustomEmoticonData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class CustomEmoticonManager {
	/**
	 * volatile is what makes the double-checked locking in getInstance hand other threads a fully
	 * built instance.
	 */
	public static volatile CustomEmoticonManager instance = null;
	public final Context context;
	/**
	 * The list and map are rebuilt together; null in either marks the copy as stale, so the next
	 * getCustomEmoticonList reads the database.
	 */
	public ArrayList emoticonList = null;
	public HashMap emoticonMap = null;

	/**
	 * The next getInstance builds a fresh instance and reloads from the database; an old instance
	 * keeps working for anyone still holding it.
	 */
	public static void clearInstance()
	{
		CustomEmoticonManager.instance = null;
	}

	public CustomEmoticonManager(Context context) {
		this.context = context;

		// Initialize with loading list.
		this.reloadCutomEmoticonList();
	}

	/**
	 * The context matters only on first creation; later calls return the existing instance
	 * whatever context they pass.
	 */
	public static CustomEmoticonManager getInstance(Context context) {
		if (CustomEmoticonManager.instance == null) {
			synchronized (CustomEmoticonManager.class) {
				if (CustomEmoticonManager.instance == null) {
					CustomEmoticonManager.instance = new CustomEmoticonManager(context);
				}
			}
		}
		return CustomEmoticonManager.instance;
	}

	public final synchronized void clearCache()
	{
		try {
			if (this.emoticonMap != null) {
				this.emoticonMap.clear();
				this.emoticonMap = null;
			}

			if (this.emoticonList != null) {
				this.emoticonList = null;
			}
		} catch (Exception ex) {
			if (LogConfig.LOG_ENABLE) {
				AppLogger.logException(ex);
			}
		}
	}

	/**
	 * Not synchronized itself; addOrRemoveCustomEmoticon calls it under the manager's lock.
	 * Inserting before the reload puts the new entry into the reloaded list.
	 */
	public final void addCustomEmoticon(String emotId, String emotName, String emotVersion) {
		CustomEmoticonData custEmot = new CustomEmoticonData(emotId, emotName, emotVersion);
		EmoticonDbManager.getInstance(this.context).insertCustomEmoticon(custEmot);
		this.reloadCutomEmoticonList();

		// Evicting first makes the download below refill the cache rather than keep an older image
		// for the same id.
		this.removeImageCache(emotId);

		// 이미지를 다운로드함으로써 이미지 캐시가 생성되도록 함.
		try {
			String custEmoUrl = this.getCustomEmoticonDownloadUrl(emotId, LoginUtils.getLoginCMN(this.context));
			ImageDownloader imageDownloader = new ImageDownloader(this.context);
			// The listener does nothing when the download finishes; a failure to start it is only
			// logged.
			imageDownloader.setOnAsyncImageDownload(new NoOpImageListener());
			imageDownloader.download(CacheType.CUSTOM_EMOTICON, custEmoUrl);
		} catch (Exception ex) {
			if (LogConfig.LOG_ENABLE) {
				AppLogger.logException(ex);
			}
		}
	}

	/**
	 * Returns true on every path. The flag chooses between insert and delete by id, and both paths
	 * reload the list and evict the id's images.
	 */
	public synchronized boolean addOrRemoveCustomEmoticon(boolean newEmoticon, String emotId, String emotName, String emotVersion) {
		boolean result = true;

		// 추가일 경우
		if (newEmoticon) {
			this.addCustomEmoticon(emotId, emotName, emotVersion);
		}
		// 삭제일 경우
		else {
			EmoticonDbManager.getInstance(this.context).deleteCustomEmoticon(emotId);
			this.reloadCutomEmoticonList();

			this.removeImageCache(emotId);
		}

		return result;
	}

	/**
	 * Returns the cached list itself, so a caller that changes it changes the cache. If the
	 * database gives no list or map, both become empty rather than null, and the copy then counts
	 * as loaded.
	 */
	public final synchronized ArrayList getCustomEmoticonList() {
		if (this.emoticonList == null || this.emoticonMap == null) {
			CustomEmoticonList emotList = EmoticonDbManager.getInstance(this.context).selectCustomEmoticonList(this.context);

			try {
				this.emoticonList = new ArrayList();
				if (emotList != null && emotList.emoticonList != null) {
					this.emoticonList = (ArrayList) emotList.emoticonList.clone();
				}

				this.emoticonMap = new HashMap();
				if (emotList != null && emotList.emoticonMap != null) {
					this.emoticonMap.putAll(emotList.emoticonMap);
				}
			} catch (Exception ex) {
				if (LogConfig.LOG_ENABLE) {
					AppLogger.logException(ex);
				}
			}
		}

		return this.emoticonList;
	}

	/**
	 * Clears all three custom emoticon cache types, including the old-thumbnail type that single
	 * evictions leave alone.
	 */
	public final void clearImageCaches()
	{
		ImageCacheManager.getInstance(this.context, CacheType.CUSTOM_EMOTICON).clearImageCache();
		ImageCacheManager.getInstance(this.context, CacheType.CUSTOM_EMOTICON_THUMB).clearImageCache();
		ImageCacheManager.getInstance(this.context, CacheType.CUSTOM_EMOTICON_THUMB_OLD).clearImageCache();
	}

	/**
	 * Evicts one id from the full and thumbnail caches. The URL uses the current login value, so
	 * it only matches entries stored under that same value.
	 */
	public final void removeImageCache(String emotId)
	{
		ImageCacheManager custImgCacheMgr = ImageCacheManager.getInstance(this.context, CacheType.CUSTOM_EMOTICON);
		ImageCacheManager custImgThumbCacheMgr = ImageCacheManager.getInstance(this.context, CacheType.CUSTOM_EMOTICON_THUMB);
		try {
			String custEmoUrl = this.getCustomEmoticonDownloadUrl(emotId, LoginUtils.getLoginCMN(this.context));

			custImgThumbCacheMgr.removeImageCache(custEmoUrl);
			custImgCacheMgr.removeImageCache(custEmoUrl);
		} catch (Exception ex) {
			if (LogConfig.LOG_ENABLE) {
				AppLogger.logException(ex);
			}
		}
	}

	public final void removeChangedImageCaches(ArrayList emotList)
	{
		String loginCmn = LoginUtils.getLoginCMN(this.context);
		ImageCacheManager custImgCacheMgr = ImageCacheManager.getInstance(this.context, CacheType.CUSTOM_EMOTICON);
		ImageCacheManager custImgThumbCacheMgr = ImageCacheManager.getInstance(this.context, CacheType.CUSTOM_EMOTICON_THUMB);

		// Each element must be a CustomEmoticonData because the cast sits outside the try; a
		// failure inside the try only skips that one entry.
		Iterator itr = emotList.iterator();
		while (itr.hasNext())
		{
			CustomEmoticonData currEmo = (CustomEmoticonData)itr.next();
			try {
				getInstance(this.context).context.getString(R.string.ilog_cust_emot_changed, new Object[] {currEmo.emoticonId, currEmo.emoticonVersion, currEmo.emoticonName});

				String custEmoUrl = this.getCustomEmoticonDownloadUrl(currEmo.emoticonId, loginCmn);

				custImgThumbCacheMgr.removeImageCache(custEmoUrl);
				custImgCacheMgr.removeImageCache(custEmoUrl);
			} catch (Exception ex) {
				if (LogConfig.LOG_ENABLE) {
					AppLogger.logException(ex);
				}
			}
		}
	}

	/**
	 * Returns 0 if loading the list throws.
	 */
	public int getCustoEmoticonSize()
	{
		try {
			return this.getCustomEmoticonList().size();
		} catch (Exception ex) {
			return 0;
		}
	}

	/**
	 * Positional specifiers put loginCmn before the id; for example, loginCmn "u1" and id "e7"
	 * give the base address followed by "/emoticons/u1/e7".
	 */
	public String getCustomEmoticonDownloadUrl(String emoticonId, String loginCmn) {
		try {
			return String.format(ApiConfig.WEB_ADDRESS_TEST + "/emoticons/%1$s/%2$s", loginCmn, emoticonId);
		} catch (Exception ex) {
			return "";
		}
	}

	/**
	 * Fills the cust_emot_tag2 resource string with the id first and the tag string second.
	 */
	public String getCustomEmoticonTagStr2(String emotId, String tagStr) {
		return this.context.getString(R.string.cust_emot_tag2, new Object[] { emotId, tagStr });
	}

	/**
	 * Exact, case-sensitive match against the cached list; an entry with a null name throws, and
	 * that makes the whole check return false.
	 */
	public boolean isExistCustomEmoticonName(String name) {
		try {
			boolean isExist = false;

			ArrayList emoticonList2 = this.getCustomEmoticonList();
			for (int i = 0, size = emoticonList2 != null ? emoticonList2.size() : 0; i < size; i++) {
				CustomEmoticonData tmpData = (CustomEmoticonData) (emoticonList2.get(i));
				if (tmpData.emoticonName.equals(name)) {
					isExist = true;
					break;
				}
			}

			return isExist;
		} catch (Exception ex) {
			return false;
		}
	}

	/**
	 * Replaces every database row, then either clears all image caches or evicts only the entries
	 * the database reports as changed, then reloads; returns true once these steps finish.
	 */
	public synchronized boolean refreshAllCustomEmoticonList(boolean needImageCacheClear, ArrayList<CustomEmoticonData> custEmoList) {
		boolean result = false;
		EmoticonCacheChange changes = EmoticonDbManager.getInstance(this.context).replaceAllCustomEmoticons(custEmoList);
		if (needImageCacheClear)
		{
			this.clearImageCaches();
		}
		else
		{
			ArrayList changeList = changes.cacheChangedList;
			if (changeList != null && changeList.size() > 0)
			{
				this.removeChangedImageCaches(changeList);
			}
		}

		this.reloadCutomEmoticonList();

		result = true;
		
		return result;
	}

	/**
	 * Clearing first forces getCustomEmoticonList to read the database again; the rebuilt list is
	 * returned.
	 */
	public synchronized ArrayList<CustomEmoticonData> reloadCutomEmoticonList() {
		this.clearCache();
		return this.getCustomEmoticonList();
	}

	/**
	 * When rows exist, the result is the delete's result, and caches are cleared only on success,
	 * so a failed delete leaves the in-memory list as it was. When there are no rows, caches are
	 * cleared and true is returned.
	 */
	public synchronized boolean removeAllCustomEmoticonList(boolean needImageCacheClear) {
		boolean result = false;
		if (EmoticonDbManager.getInstance(this.context).selectCustomEmoticonCount(this.context) > 0) {
			if (result = EmoticonDbManager.getInstance(this.context).deleteAllCustomEmoticons()) {
				try {
					if (needImageCacheClear)
					{
						this.clearImageCaches();
					}
					this.clearCache();
				} catch (Exception ex) {
					if (LogConfig.LOG_ENABLE) {
						AppLogger.logException(ex);
					}
				}
			}
		} else {
			if (needImageCacheClear)
			{
				this.clearImageCaches();
			}
			this.clearCache();
			result = true;
		}

		return result;
	}
}
