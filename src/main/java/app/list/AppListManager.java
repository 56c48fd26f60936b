/*
 * Keeps the app list on disk as applist.json and in a static in-memory cache. updateAppList
 * downloads the list to a temp file and parses it with loadAppList. It replaces the stored file
 * only when there is no valid current list or the new one has a later update time. It then evicts
 * icons of apps that changed and clears cachedList, so the next getCurrentAppList call reloads
 * from disk. loadAppList returns null on any read or parse failure, and both callers treat null as
 * no list.
 */
package app.list;

import app.message.FileUtil;

import android.content.Context;

import app.log.AppLogger;

import app.log.LogConfig;

import app.storage.BrariNorPaths;

import app.bridge.BrariNorUtil;

import app.async.StringUtil;

import app.image.cache.CacheType;

import app.image.cache.ImageCacheManager;

import app.config.ApiConfig;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AppListManager {
    /**
     * Shared by all instances. Null means not yet loaded, a failed load, or invalidated by
     * updateAppList.
     */
    public static ArrayList cachedList;

    public static AppList loadAppList(File file) {
        try {
            String appListJson = readFile(file.getAbsolutePath());
            if (appListJson != null) {
                // Icon paths resolve against the same base path that the download URL is built
                // from.
                return new AppList(new URL(ApiConfig.getAppListPath()), appListJson);
            }
        } catch (Exception ex) {
            if (LogConfig.LOG_ENABLE) { AppLogger.logException(ex); }
        }

        return null;
    }

    public static String readFile(String fileName){

        // Blank or nonexistent paths return null rather than empty text.
        if(StringUtil.isNullOrBlank(fileName))
            return null;

        if(false == new File(fileName).exists()) {
            return null;
        }
        ByteArrayOutputStream bo  = new ByteArrayOutputStream();
        try {
            FileInputStream fs= new FileInputStream(fileName);
            byte[] buf = new byte[1024];
            int readCount = 0;
            // The loop stops at end of stream, when read returns -1.
            while ( (readCount = fs.read(buf)) > 0 )  {
                bo.write(buf, 0, readCount);
            }
            fs.close();
        }  catch (IOException e) {
            AppLogger.logException(e);

        }finally {
            try {
                bo.close();
            } catch (IOException e) {
                AppLogger.logException(e);
            }
        }
        // After an IOException, the bytes read so far are returned, possibly empty; AppList then
        // fails to parse them and loadAppList returns null. The bytes are decoded with the
        // platform default charset.
        return bo.toString();
    }

    // Drops cached icons of apps whose entry was updated in the new list
    public static void removeChangedIcons(Context context, ArrayList oldAppList, ArrayList newAppList) {
        ImageCacheManager imageCacheManager = null;

        // Each old entry is matched to the first new entry with the same package name. Only
        // matches with a strictly newer updateUtc lose their icon: old 100 against new 200 removes
        // the icon cached under the old iconUrl, while 200 against 200 keeps it.
        for(Iterator iter = oldAppList.iterator(); iter.hasNext();) {
            AppList.AppEntry appEntry = (AppList.AppEntry)iter.next();
            String packageNameOfOldAppEntry = appEntry.packageName;
            for(Iterator iterExp = newAppList.iterator(); iterExp.hasNext();) {
                AppList.AppEntry expAppEntry = (AppList.AppEntry)iterExp.next();
                if(expAppEntry.packageName.equals(packageNameOfOldAppEntry)) {
                    if(appEntry.updateUtc < expAppEntry.updateUtc) {
                        // The cache manager is fetched only once an icon actually has to be
                        // removed.
                        imageCacheManager = ImageCacheManager.getInstance(context, CacheType.APP_LIST);
                        imageCacheManager.removeImageCache(appEntry.iconUrl);
                    }
                    break;
                }
            }
        }
    }


    public List<AppList.AppEntry> getCurrentAppList(Context context) {
        // A failed load leaves the cache null, so each later call tries the file again.
        if(cachedList == null) {
            String local = BrariNorPaths.getAppListLocalPath(context);
            File currentFile = new File(local + "/applist.json");

            AppList appList = loadAppList(currentFile);
            if (appList != null) {
                cachedList = appList.appList;
            }
        }
        return cachedList;
    }

    public void updateAppList(Context context) {
        try {
            FileOutputStream tempFileStream = null;
            File tempFile = null;
            try {
                tempFile = File.createTempFile("BrariNorAppList", null);
            } catch (IOException ex) {
                if (LogConfig.LOG_ENABLE) {
                    AppLogger.logErrorValues("AppListManager", "Fail to create temp file.");
                    AppLogger.logErrorCause("AppListManager", ex);
                }
                return;
            }
            try {
                tempFileStream = new FileOutputStream(tempFile);
            } catch (FileNotFoundException ex) {
                if (LogConfig.LOG_ENABLE) {
                    AppLogger.logErrorValues("AppListManager", "Fail to find temp file.");
                    AppLogger.logErrorCause("AppListManager", ex);
                }
                return;
            }
            // The URL is the list path with "applist.json" appended, the same name the list is
            // stored under locally.
            BrariNorUtil.downloadUrlToStream(ApiConfig.getAppListPath() + "applist.json", tempFileStream);
            AppList newAppList = loadAppList(tempFile);
            if (newAppList != null) {
                File current = new File(BrariNorPaths.getAppListLocalPath(context) + "/applist.json");
                AppList oldAppList = loadAppList(current);
                boolean needOverwrite = false;
                // A new updateUtc of 500 against an old 400 replaces the file; 400 against 400
                // keeps the current one and just discards the download.
                if (oldAppList == null || newAppList.updateUtc > oldAppList.updateUtc) {
                    needOverwrite = true;
                }
                if (needOverwrite) {
                    // If the move fails, the icons and cachedList are left alone, so the old list
                    // stays in use.
                    if(false == FileUtil.moveFile(tempFile, current)){
                        tempFile.delete();
                        return;
                    }
                    // Icons are compared only when a previous valid list existed; on the first
                    // install there is nothing to evict.
                    if(oldAppList != null) {
                        removeChangedIcons(context, oldAppList.appList, newAppList.appList);
                    }

                    // Clearing the cache makes the next getCurrentAppList call read the file that
                    // was just moved into place.
                    cachedList = null;
                }
            } else {
                if (LogConfig.LOG_ENABLE) { AppLogger.logInfo("AppListManager", "No AppList"); }
            }

            // Reached after a parse failure, after an update time that is not newer, and after a
            // successful replace, so the downloaded copy is not kept.
            tempFile.delete();
        } catch (Exception ex) {
            if (LogConfig.LOG_ENABLE) { AppLogger.logErrorCause("AppListManager", ex); }
        }
    }
}
