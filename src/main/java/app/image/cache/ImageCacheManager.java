/*
 * Keeps decoded bitmaps in one process-wide LRU memory cache and writes them as files in two
 * folders, with one instance per CacheType obtained through getInstance. Memory keys are the
 * type's toString() followed by the caller's key, so the types sharing one LRU keep separate
 * entries. File names are key.hashCode(), placed under either the public image-cache path or the
 * temp-directory root. Reads go to memory first, then to file, and a file hit is put back into
 * memory. Writers of the same key take turns through pendingLoads, which each add method claims
 * before writing and releases in finally.
 */
package app.image.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import app.image.BitmapUtil;
import app.log.AppLogger;
import app.log.LogConfig;
import app.message.FileUtil;
import app.media.MediaUriUtils;
import app.storage.BrariNorPaths;
import app.util3.AndroidUtil;
import image.download.ImageDownloader;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.HashMap;

public final class ImageCacheManager {
	public static final BitmapLruCache memoryCache;
	/**
	 * Maps each CacheType to its one ImageCacheManager; entries are added only inside getInstance.
	 */
	public static final HashMap instances = new HashMap();
	public final Context context;

    // 이미지 저장시 작업 하나만 진행 될 수 있게 처리하기 위함
    // 이미지 저장 시작시 해당 캐시 정보가 있으면 대기 아니면 pendingLoads 에 저장
    // 이미지 저장 완료시 pendingLoads 에서 제거처리
    public final HashMap pendingLoads = new HashMap();
    public final CacheType cacheType;
	static {				
		    // maxMemory is converted to kilobytes and an eighth is taken, capped at 10240. A 256
		    // MB heap gives 262144 / 8 = 32768, capped to 10240; a 64 MB heap gives 8192.
		    int maxMemory = (int)(Runtime.getRuntime().maxMemory() / 1024L);
		    int cacheSize = Math.min(maxMemory / 8, 10240);
		    memoryCache = new BitmapLruCache(cacheSize);
	}
	
	public ImageCacheManager(Context context, CacheType cacheType) {
		this.context = context;
		this.cacheType = cacheType;	
		// Assigned before createCacheDirectory runs, because that method falls back to
		// cacheDirPath when the public folder can't be made.
		this.cacheDirPath = getImageCacheRoot(context) + "/" + cacheType.getCachePath();		
		this.createCacheDirectory(cacheType);
	}
	
	public static String getCacheDirPath(CacheType cacheType){
		return BrariNorPaths.BRARINOR_IMAGECACHE_PATH + File.separator + cacheType.getCachePath();
	}
	
	public static String getCacheFilePath(CacheType cacheType, String key){
		try{
			// Keys with equal hash codes map to the same file name. A null key throws here and the
			// method returns an empty string.
			return BrariNorPaths.BRARINOR_IMAGECACHE_PATH + File.separator + cacheType.getCachePath() + File.separator + key.hashCode();
		}catch(Exception e){
			if(LogConfig.LOG_ENABLE){
				AppLogger.logException(e);
			}
		}
		return "";
	}
	
	/**
	 * With cloudBackup the whole public image-cache folder goes; otherwise only the folders of
	 * types whose isRemoveCacheForLogout is true. Each type is tried separately, so one failure
	 * doesn't stop the rest.
	 */
	public static void clearAllImageCache(Context context, boolean cloudBackup) {
		try{
			memoryCache.evictAll();
		}catch(Exception e){
			if(LogConfig.LOG_ENABLE){
				AppLogger.logException(e);
			}
		}
				
		try{
			if(cloudBackup){
				FileUtil.deleteFolder(new File(BrariNorPaths.BRARINOR_IMAGECACHE_PATH));			
			} else {
				CacheType[] pathOfDirectory = CacheType.values();
				for(int i=0 ; i<pathOfDirectory.length ; i++){
					try{
						if(pathOfDirectory[i].isRemoveCacheForLogout()){
							FileUtil.deleteFolder(new File(getCacheDirPath(pathOfDirectory[i])));
						}
					}catch(Exception e){
						if(LogConfig.LOG_ENABLE){
							AppLogger.logException(e);
						}
					}
				}
				
			}
		}catch(Exception e){
			if(LogConfig.LOG_ENABLE){
				AppLogger.logException(e);
			}
		}	
		
		try{
			// The temp-directory root holds every type's fallback folder, so it is deleted in both
			// branches.
			FileUtil.deleteFolder(new File(getImageCacheRoot(context)));	
		}catch(Exception e){
			if(LogConfig.LOG_ENABLE){
				AppLogger.logException(e);
			}
		}
			
		// 사진촬영 임시이미지 삭제
		removeTempFile();
	}
			
	/**
	 * Sums file lengths recursively. listFiles returns null for a missing path or a plain file, so
	 * such a path counts as 0.
	 */
	public static long getFolderSize(File path){
		long folderSize = 0;
		
		File[] files = path.listFiles();
		if(files != null){
			for(File file : files){
				if(file.isFile()){
					folderSize += file.length();
				}else{
					folderSize += getFolderSize(file);
				}									
			}
		}
		
		return folderSize;
	}
	
	public static String getImageCacheRoot(Context context) {
		return BrariNorPaths.getTempDirectory(context) + "/ImageCache";
	}
	
	public static boolean isValidKey(String key) {
		boolean valid = !TextUtils.isEmpty(key);
		return valid;
	}
	
	/**
	 * Adds both cache roots and the two camera paths; a camera path that is a plain file adds 0,
	 * because getFolderSize only lists directories.
	 */
	public static long getAllFileCacheSize(Context context){
		long allCacheFileSize = 0;
	
		File expersspath = new File(BrariNorPaths.BRARINOR_IMAGECACHE_PATH);
		allCacheFileSize += getFolderSize(expersspath);
		
		File tempPath = new File(getImageCacheRoot(context));
		allCacheFileSize += getFolderSize(tempPath);
		
		// 프로필이미지 촬영 임시 카메라 파일
		File tempCameraPath = new File(BrariNorPaths.PROFILE_IMAGE_PATH_TO_CAMERA);
		allCacheFileSize += getFolderSize(tempCameraPath);
		
		// 그룹 프로필이미지 촬영 임시 카메라 파일
		tempCameraPath = new File(BrariNorPaths.GROUP_IMAGE_PATH_TO_CAMERA);
		allCacheFileSize += getFolderSize(tempCameraPath);
		
		return allCacheFileSize;
	}
	
	public static int getBitmapSize(Bitmap bitmap) {
		int bytes = bitmap.getByteCount();
		return bytes;
	}
	
	
	/**
	 * The containsKey recheck inside the lock keeps two racing callers from each creating an
	 * instance. The Context given on a type's first call is kept for good.
	 */
	public static ImageCacheManager getInstance(Context context, CacheType cacheType) {
		ImageCacheManager instance = (ImageCacheManager)instances.get(cacheType);
		if (instance == null)
			synchronized (instances) {
				if (!instances.containsKey(cacheType)) {
					instance = new ImageCacheManager(context, cacheType);
					instances.put(cacheType, instance);
				} else {
					instance = (ImageCacheManager)instances.get(cacheType);
				}
			}

		return instance;
	}
	
	public final String cacheDirPath;
	
	public static void removeTempFile(){
		try{
			// 프로필이미지 촬영 임시 카메라 파일
			File profileImageCameraFile = new File(BrariNorPaths.PROFILE_IMAGE_PATH_TO_CAMERA);
			if(profileImageCameraFile.exists()){
				profileImageCameraFile.delete();
			}
		}catch(Exception e){
			if(LogConfig.LOG_ENABLE){
				AppLogger.logException(e);
			}
		}
		
		try{
			// 그룹 프로필이미지 촬영 임시 카메라 파일
			File groupImageCameraFile = new File(BrariNorPaths.GROUP_IMAGE_PATH_TO_CAMERA);
			if(groupImageCameraFile.exists()){
				groupImageCameraFile.delete();
			}
		}catch(Exception e){
			if(LogConfig.LOG_ENABLE){
				AppLogger.logException(e);
			}
		}
	}
		
	public final void putMemoryCache(Bitmap bitmap, String key) {
		// A null bitmap is always stored, as an empty marker, even for types with memory caching
		// off. Its timestamp lets isAvailable treat the miss as known until getAvailableTime()
		// passes.
		if(bitmap == null || cacheType.isEnableMemoryCache()){
			// 메모리 캐시 저장
			memoryCache.put(cacheType.toString() + key, new CachedBitmap(this, bitmap, System.currentTimeMillis()));
		}
	}
	
	/**
	 * Records a known miss. With an available time of 60000 ms and a marker put at time 1000,
	 * isAvailable answers true until time 61000, then false.
	 */
	public void addEmptyImageCacheInMemory(String key) {
		if (!isValidKey(key)) {			
			return;
		}
		
		putMemoryCache(null, key);		
	}
	
	/**
	 * With file caching off the bitmap goes straight to memory. Every return inside the try still
	 * passes through finally, which releases the key. A failed write recycles and nulls the
	 * bitmap, so nothing enters memory and null is returned.
	 */
	public Bitmap addImageCache(String key, Bitmap bitmap){
		if (!isValidKey(key)) {			
			return null;
		}
		
		if(cacheType.isEnableFileCache()){
			// 파일 캐시 저장
			FileOutputStream fileOutput = null;
			try {			
	            // pendingLoads marks a key while one writer works on it. A later writer waits on
	            // the shared map until the key is released; each finishing writer calls notifyAll,
	            // and every waiter rechecks its own key.
	            synchronized (pendingLoads) {
	                // When someone else has begun downloading this file
	                // in another thread
	                while (pendingLoads.containsKey(key)) {
	                    //  wait the completion
	                    pendingLoads.wait();
	                }
	                pendingLoads.put(key, 1);
	            }
	            // Made again on each write, since the clear methods may have deleted the folders.
	            createCacheDirectory(cacheType);
	            // A null bitmap still waits behind any writer of the same key, then releases the
	            // key without writing.
	            if (bitmap == null) {
	            	return null;
	            }
				// Resolves to an existing file in either folder, else to the public path, so a
				// rewrite replaces the file where it already lives.
				String filePath = getCacheFileLocalPath(key);
				try {
					// 안드로이드 T대응
					if(AndroidUtil.hasAndroidT()){
						// On Android T and later the file is opened for read and write through a
						// content Uri; with no Uri the method returns null without writing.
						Uri uri = MediaUriUtils.Companion.getFileUri(context, null, new File(filePath));
						if(uri != null) {
							ParcelFileDescriptor fd = context.getContentResolver().openFileDescriptor(uri, "rw");
							fileOutput = new ParcelFileDescriptor.AutoCloseOutputStream(fd);
						} else {
							return null;
						}
					}else{
						fileOutput = new FileOutputStream(filePath);
					}
				}catch (FileNotFoundException fe) {
					try {
						String strImgFile = cacheDirPath + "/" + key.hashCode();
						fileOutput = new FileOutputStream(strImgFile);
					}catch( Exception ie ) {
						if( LogConfig.LOG_ENABLE ) {
							AppLogger.logDebug( "스토리지", fe );
						}
						return null;
					}
				}
				// Quality 80 applies to lossy formats; PNG ignores the quality value.
				bitmap.compress(cacheType.getFileFormat(), 80, fileOutput);
				fileOutput.flush();
			} catch (Exception e) {
				if (LogConfig.LOG_ENABLE) {
					AppLogger.logException(e);
				}
				if(bitmap != null){
					try{
						bitmap.recycle();
	        			bitmap = null;
	        		}catch(Exception e2){
						e2.printStackTrace();
					}
				}
			} finally {
                // Releases the key, then wakes all waiters.
                synchronized (pendingLoads) {
                	if (pendingLoads.remove(key) != null) {
                		pendingLoads.notifyAll();
                	}
                }
				if (fileOutput != null) {
					try {
						fileOutput.close();
					} catch (Exception ignore) {
						if (LogConfig.LOG_ENABLE) {
							AppLogger.logErrorValues("ImageCacheManager", "addImageCache fileOutput close error");
						}
					}
				}
			}
		}
		
		if (bitmap != null) {
            putMemoryCache(bitmap, key);
		}
		
		return bitmap;
	}
	
	/**
	 * memoryCache is static, so evictAll drops the bitmaps and empty markers of every CacheType.
	 * Only this type's files are deleted, in both folders.
	 */
	public void clearImageCache() {
		try{
			memoryCache.evictAll();
		}catch(Exception e){
			if(LogConfig.LOG_ENABLE){
				AppLogger.logException(e);
			}
		}
		try{
			FileUtil.deleteFolder(new File(getCacheDirPath(cacheType)));
		}catch(Exception e){
			if(LogConfig.LOG_ENABLE){
				AppLogger.logException(e);
			}
		}
		
		try{
			FileUtil.deleteFolder(new File(cacheDirPath));	
		}catch(Exception e){
			if(LogConfig.LOG_ENABLE){
				AppLogger.logException(e);
			}
		}
	}
	
	/**
	 * The parameter hides the field of the same name. The fallback folder is made only when the
	 * public folder is missing and mkdirs fails.
	 */
	public final void createCacheDirectory(CacheType cacheType){
		String basePath = getCacheDirPath(cacheType);
	
		File file = new File(basePath);
		if(!file.exists()){
			if(!file.mkdirs()){
				File path = new File(cacheDirPath);
				if(!path.exists()){
					path.mkdirs();
				}
			}
		}
	}
	
	/**
	 * Returns null only for an empty key. Otherwise it returns the public path if that file
	 * exists, else the temp-root path if that exists, else the public path anyway.
	 */
	public String getCacheFileLocalPath(String key) {
		if (!isValidKey(key))
			return null;

		String basePath =getCacheFilePath(cacheType, key);
		File file = new File(basePath);
		if(file.exists()){
			return basePath;
		} else {
			basePath = cacheDirPath + File.separator+ key.hashCode();
			
			file = new File(basePath);
			if(file.exists()) {
				return basePath;
			}
		}
		//없어도..
		return getCacheFilePath(cacheType, key);
	}	
	
	
	/**
	 * An empty marker in memory returns its null bitmap without trying the file, so a recorded
	 * miss hides any file until the marker is evicted or removed.
	 */
	public Bitmap getImageCache(String key) {
		if (!isValidKey(key)) { 
			return null;
		}

		if(cacheType == null){
			return null;
		}
				
		CachedBitmap cachedBitmap = (CachedBitmap)memoryCache.get(cacheType.toString() + key);				
		if(cachedBitmap != null){			
			return cachedBitmap.bitmap;
		}else{
			// file bitmap
			final String fileName = getCacheFileLocalPath(key);
			// The sampled bitmap, limited by the type's maximum size, is what goes into memory,
			// not the full-size image.
			Bitmap bitmap = BitmapUtil.decodeSampledBitmap(fileName, cacheType.getMaxSize());
						
			if(bitmap != null){	
				putMemoryCache(bitmap, key);
				return bitmap;								
			}
		}
		
		return null;
	}

	/**
	 * A memory entry holding a bitmap is always available. An empty marker is available forever
	 * when the available time is 0, else only until its time plus the available time.
	 */
	public boolean isAvailable(String key) {
		CacheType cacheType = this.cacheType;
		if (!isValidKey(key)) {
			return false;
		}

		CachedBitmap cachedBitmap = null;
		try{
			cachedBitmap = (CachedBitmap)memoryCache.get(cacheType.toString() + key);
		}catch(NullPointerException e){
			// A null cacheType makes the key concatenation throw, which is reported as
			// unavailable.
			AppLogger.logException(e);
			return false;
		}
		
		if (cachedBitmap != null) {		
			if(cachedBitmap.bitmap != null || cacheType.getAvailableTime() == 0){
				return true;
			} else if(System.currentTimeMillis() < cachedBitmap.time + cacheType.getAvailableTime()){
				return true;
			}else {
				return false;
			}
		}else{			
			// With no memory entry, the answer is only whether a file exists in either folder; the
			// file's age is not checked.
			String fileName = getCacheFilePath(cacheType, key);							
			boolean availableInFile = true;
			File file = new File(fileName);
			if(!file.exists()){
				availableInFile = false;
				
				fileName = cacheDirPath + File.separator + key.hashCode();
				file = new File(fileName);
				if(file.exists()){
					availableInFile = true;
				}	
			}			
			
			return availableInFile;
		}
	}

	/**
	 * Uses the same memory rules as isAvailable, but a key with no memory entry is false, whatever
	 * is on disk.
	 */
	public boolean isAvailableInMemory(String key)
    {
        if (!isValidKey(key)) {
            return false;
        }
        
        CachedBitmap cachedBitmap = (CachedBitmap)memoryCache.get(cacheType.toString() + key);
        if(cachedBitmap != null){
            if(cachedBitmap.bitmap != null || cacheType.getAvailableTime() == 0){
                return true;
            }else {
                return System.currentTimeMillis() < cachedBitmap.time + cacheType.getAvailableTime();
            }
        }else{                            
            return false;
        }           
    }
	
	/**
	 * Deletes only the file that getCacheFileLocalPath picks first, so when both folders hold the
	 * name, the temp-root copy remains.
	 */
	public void removeImageCache(String key){
		memoryCache.remove(cacheType.toString() + key);
		
		try{
			final String imageFile = getCacheFileLocalPath(key);
			File storeFile = new File(imageFile);
			storeFile.delete();      
		}catch(Exception e){
			if(LogConfig.LOG_ENABLE){
				AppLogger.logException(e);
			}
		}		
	}
	
	@Deprecated
	public Bitmap addImageCache(String key, InputStream is) {
		if (!isValidKey(key)) {			
			return null;
		}
		
		Bitmap bitmap = null;
	
		FileOutputStream fileOutput = null;
		InputStream fileInput = null;
		
		File file = null;
		File tmpFile = null;
		try {			
            synchronized (pendingLoads) {
                // When someone else has begun downloading this file
                // in another thread
                while (pendingLoads.containsKey(key)) {
                    //  wait the completion
                    pendingLoads.wait();                                        
                }
                pendingLoads.put(key, 1);
            }
            createCacheDirectory(cacheType);
			String filePath = getCacheFileLocalPath(key);
			// Writing the raw bytes to disk first lets decodeSampledBitmap read them by path.
			String rawFilePath = filePath + "_raw";
			tmpFile = new File(rawFilePath);
			try {
				fileOutput = new FileOutputStream(tmpFile);				 
			} catch (FileNotFoundException fe) {
				// 기본 경로에 쓸 수 없으면 캐시 디렉터리에 저장
				filePath = cacheDirPath + "/" + key.hashCode();
				rawFilePath = filePath + "_raw";
				tmpFile = new File(rawFilePath);
				fileOutput = new FileOutputStream(tmpFile);
			}
			
			fileInput = new ImageDownloader.SkipAwareInputStream(is);

			byte[] buffer = new byte[1024];
			int data = -1;			
			// The copy stops at end of stream or at any read that returns 0 bytes.
			while((data = fileInput.read(buffer)) > 0){
				fileOutput.write(buffer, 0, data);
			}
			
			fileOutput.flush();
			fileOutput.close();
			fileInput.close();


			// If decoding gives null, nothing is written at filePath and null is returned; only
			// the raw copy was made.
			bitmap = BitmapUtil.decodeSampledBitmap(rawFilePath, cacheType.getMaxSize()); 

			if(bitmap != null) {
				file = new File(filePath + "_temp");
				FileOutputStream out = new FileOutputStream(file);
				fileOutput = out;
				bitmap.compress(cacheType.getFileFormat(), 80, out);
				out.flush();
				out.close();
				// 원본과 재압축본 중 작은 파일을 캐시 파일로 사용
				if( file.length() < tmpFile.length() ) 
				{
					File targetFile = new File(filePath);
					file.renameTo(targetFile);
				}else{
					File targetFile = new File(filePath);
					// tmpFile is nulled only when this rename succeeds, so finally never deletes
					// the file that now sits at filePath.
					if(tmpFile.renameTo(targetFile)){
						file.delete();
						tmpFile = null;
					}
				}
				
			}
		} catch (Exception e) {
			if (LogConfig.LOG_ENABLE) {
				AppLogger.logException(e);
			}
			if(bitmap != null){
				bitmap.recycle();
				bitmap = null;
			}
			
			// Raw leftovers are deleted only when logging is off; with LOG_ENABLE on they stay on
			// disk.
			if( LogConfig.LOG_ENABLE == false ) {
				if( tmpFile != null ) {
					tmpFile.delete();
					tmpFile = null;
				}
			}
		} finally {
			if (fileOutput != null) {
				try {
					fileOutput.close();
				} catch (Exception ignore) {
				}
			}
			if (fileInput != null) {
				try {
					fileInput.close();
				} catch (Exception ignore) {
				}
			}
			if( LogConfig.LOG_ENABLE == false ) {
				if( tmpFile != null ) {
					tmpFile.delete();
					tmpFile = null;
				}
			}
			
            synchronized (pendingLoads) {
            	if (pendingLoads.remove(key) != null) {
            		pendingLoads.notifyAll();
            	}
            }			
		}
			   		
		// A bitmap nulled by the catch block never reaches memory.
		if (bitmap != null) {
            putMemoryCache(bitmap, key);
		}
		
		return bitmap;
	}


	

	
	
}
