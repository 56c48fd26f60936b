/*
 * Parses a JSON app list into a version, an update time in epoch seconds and a list of AppEntry
 * records sorted by index. The constructor does all the work: it requires ver to be 1, reads each
 * entry's required and optional fields, resolves icon URLs against the given base URL, and then
 * sorts. Any failure, including a wrong version, is logged and rethrown as one generic exception,
 * so callers cannot tell the causes apart.
 */
package app.list;

import app.log.AppLogger;

import app.log.LogConfig;

import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppList {
    public long updateUtc = 0;
    public int ver = 0;
    public ArrayList<AppEntry> appList = null;

    public AppList(URL basePath, String rawAppList) throws Exception {
        try {
            JSONObject root = new JSONObject(rawAppList);

            this.ver = root.getInt("ver");
            if (this.ver != 1) {
                throw new Exception("Invalid AppList Version");
            }

            // Dates are year through minute as twelve digits followed by a zone offset such as
            // +0900. The same parser is reused for every entry's date.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmZZZ");
            Date dateObj = dateFormat.parse(root.getString("update_date"));
            // Dividing milliseconds by 1000 truncates to whole seconds. AppListManager compares
            // these seconds to decide whether to replace the stored list.
            this.updateUtc = dateObj.getTime() / 1000L;

            this.appList = new ArrayList<AppEntry>();
            JSONArray jsonAppList = root.getJSONArray("app_list");
            int appLen = jsonAppList.length();
            for(int i = 0; i < appLen; i++) {
                JSONObject jsonComment = jsonAppList.getJSONObject(i);
                AppEntry appEntry = new AppEntry();
                // getInt and getString throw on a missing key, which rejects the whole list; the
                // optString fields below fall back to an empty string instead.
                appEntry.index = jsonComment.getInt("index");
                appEntry.packageName = jsonComment.getString("package_name");
                appEntry.name = jsonComment.getString("name");
                // Icon URLs are resolved relative to the app list location
                appEntry.iconUrl = new URL(basePath, jsonComment.getString("icon_url")).toString();
                appEntry.installTstorePid = jsonComment.optString("install_tstore_pid");
                appEntry.installTstoreStat = jsonComment.optString("install_tstore_stat");
                appEntry.installPlaystoreStat = jsonComment.optString("install_playstore_stat");
                appEntry.runStat = jsonComment.optString("run_stat");
                appEntry.updateUtc = dateFormat.parse(jsonComment.getString("update_date")).getTime() / 1000L;
                appEntry.desc = jsonComment.optString("desc");
                appList.add(appEntry);
            }

            // An empty array leaves appList empty but non-null.
            if (appLen > 0) {
                Collections.sort(appList, new AppIndexComparator());
            }
        } catch (Exception ex) {
            if (LogConfig.LOG_ENABLE) { AppLogger.logException(ex); }
            // The cause is only logged, and only when logging is enabled. Callers see just this
            // fixed message.
            throw new Exception("AppList Exception");
        }
    }

    @Override
    public String toString() {
        return "AppList{" +
                "updateUtc=" + updateUtc +
                ", ver=" + ver +
                ", appList=" + appList +
                '}';
    }

    /**
     * Plain data record filled in by the AppList constructor. Its updateUtc is in seconds, as for
     * the list.
     */
    public static class AppEntry {
        public int index = 0;
        public String packageName = null;
        public String name = null;
        public String iconUrl = null;
        public String installTstorePid = null;
        public String installTstoreStat = null;
        public String installPlaystoreStat = null;
        public String runStat = null;
        public long updateUtc = 0;
        public String desc = null;

        @Override
        public String toString() {
            return "App{" +
                    "index=" + index +
                    ", packageName='" + packageName + '\'' +
                    ", name='" + name + '\'' +
                    ", iconUrl='" + iconUrl + '\'' +
                    ", installTstorePid='" + installTstorePid + '\'' +
                    ", installTstoreStat='" + installTstoreStat + '\'' +
                    ", installPlaystoreStat='" + installPlaystoreStat + '\'' +
                    ", runStat='" + runStat + '\'' +
                    ", updateUtc=" + updateUtc +
                    ", desc='" + desc + '\'' +
                    '}';
        }
    }
}
