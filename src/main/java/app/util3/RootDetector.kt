/*
 * Runs root checks in a fixed order: build tags, a Superuser.apk file, su or busybox binaries
 * under fixed directories, then an attempt to exec su. It returns true at the first hit.
 */
package app.util3

import android.os.Build
import app.log.AppLogger
import app.log.LogConfig
import java.io.File

object RootDetector {
    /**
     * Set only after every check came back negative or the checks threw. A negative result is
     * therefore cached for the process, while a positive result is recomputed on each call.
     */
    @JvmField
    var rootChecked: Boolean = false

    fun isRooted(): Boolean {
        try {
            if (rootChecked) {
                if (LogConfig.LOG_ENABLE) AppLogger.d("i", "root check already")
                // Returns false here because rootChecked is true only when an earlier run found
                // nothing.
                return false
            }

            if (LogConfig.LOG_ENABLE) AppLogger.d("i", "root check start")

            if (Build.TAGS != null && Build.TAGS.contains("test-keys")) {
                if (LogConfig.LOG_ENABLE) AppLogger.d("i", "contain test-keys")
                return true
            }
            if (File("/system/app/Superuser.apk").exists()) {
                if (LogConfig.LOG_ENABLE) AppLogger.d("i", "contain superuser.apk")
                return true
            }

            // Base Directries for root for searching existing root access
            var suPaths = arrayOf(
                "/system/bin/", "/system/xbin/", "/sbin/", "/system/sd/xbin/",
                "/system/bin/failsafe/", "/system/bin/.ext/", "/system/usr/we-need-root/",
                "/data/local/xbin/", "/data/local/bin/", "/data/local/"
            )
            for (path in suPaths) {
                if (File(path + "su").exists() || File(path + "busybox").exists()) {
                    if (LogConfig.LOG_ENABLE) AppLogger.d("i", "contain su or busybox")
                    return true
                }
            }
            var process: Process? = null
            try {
                // A successful exec alone counts as root. The finally block still destroys the
                // started process before true is returned.
                process = Runtime.getRuntime().exec("su")
                if (LogConfig.LOG_ENABLE) AppLogger.d("i", "process su possible")
                return true
            } catch (e: Exception) {
                if (LogConfig.LOG_ENABLE) AppLogger.d("i", "process su exception - " + e.message)
            } finally {
                if (process != null) {
                    try {
                        process.destroy()
                    } catch (e: Exception) {
                        if (LogConfig.LOG_ENABLE) AppLogger.d("i", "process su destory exception - " + e.message)
                    }
                }
            }
        } catch (e: Exception) {
            // Any unexpected failure falls through to the negative path below and marks the check
            // as done.
            if (LogConfig.LOG_ENABLE) AppLogger.d("i", "rootcheck exception - " + e.message)
        }
        rootChecked = true
        return false
    }
}
