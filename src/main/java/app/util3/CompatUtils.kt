/*
 * Wraps PackageManager, Bundle and Intent lookups so each call uses the typed-flag or
 * Class-argument overload when hasAndroidT() holds, and the deprecated untyped overload otherwise.
 * Every method is stateless and catches any Exception. It logs the exception only when
 * LogConfig.LOG_ENABLE is set and then returns null, so callers cannot tell a failed lookup from a
 * missing key. The clazz argument reaches the platform only on the hasAndroidT() branch; on the
 * other branch the result is cast without checking the element class.
 */
package app.util3

import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.os.Bundle
import android.os.Parcelable
import app.log.AppLogger
import app.log.LogConfig
import app.util3.AndroidUtil.hasAndroidT
import java.io.Serializable

object CompatUtils {
    // PackageInfo
    @JvmStatic
    fun getPackageInfoCompat(context: Context, packageName: String, flags: Int = 0): PackageInfo? {
        // A package that is not installed makes getPackageInfo throw NameNotFoundException, which
        // lands in the catch and yields null.
        return try {
            // The Int flags are widened to Long because PackageInfoFlags.of takes a long. With the
            // default 0, no optional PackageInfo fields are requested.
            if (hasAndroidT()) context.packageManager.getPackageInfo(
                packageName, PackageManager.PackageInfoFlags.of(flags.toLong())
            ) else context.packageManager.getPackageInfo(packageName, flags)
        } catch (e: Exception) {
            if (LogConfig.LOG_ENABLE) AppLogger.e(e)
            null
        }
    }

    // Parcelable
    @JvmStatic
    fun <T : Parcelable> getParcelableCompat(bundle: Bundle, key: String, clazz: Class<T>): T? {
        return try {
            if (hasAndroidT()) bundle.getParcelable(key, clazz) else @Suppress("DEPRECATION") bundle.getParcelable(
                key
            )
        } catch (e: Exception) {
            if (LogConfig.LOG_ENABLE) AppLogger.e(e)
            null
        }
    }

    @JvmStatic
    fun <T : Parcelable> getParcelableExtraCompat(intent: Intent, key: String, clazz: Class<T>): T? {
        return try {
            if (hasAndroidT()) intent.getParcelableExtra(key, clazz) else @Suppress("DEPRECATION") intent.getParcelableExtra(
                key
            )
        } catch (e: Exception) {
            if (LogConfig.LOG_ENABLE) AppLogger.e(e)
            null
        }
    }

    // ParcelableArray
    fun <T : Parcelable> getParcelableArrayCompat(bundle: Bundle, key: String, clazz: Class<T>): Array<out T>? {
        return try {
            // The legacy branch returns a Parcelable array, and the cast to Array<out T>? checks
            // only the erased array type, so clazz plays no part in this path.
            if (hasAndroidT()) bundle.getParcelableArray(key, clazz) else @Suppress("DEPRECATION") bundle.getParcelableArray(
                key
            ) as Array<out T>?
        } catch (e: Exception) {
            if (LogConfig.LOG_ENABLE) AppLogger.e(e)
            null
        }
    }

    // Serializable
    fun <T : Serializable> getSerializableExtraCompat(intent: Intent, key: String, clazz: Class<T>): T? {
        return try {
            // T is erased at runtime, so this cast to T? does not compare the value against clazz.
            // Only the hasAndroidT() branch filters by class.
            if (hasAndroidT()) intent.getSerializableExtra(key, clazz) else @Suppress("DEPRECATION") intent.getSerializableExtra(
                key
            ) as T?
        } catch (e: Exception) {
            if (LogConfig.LOG_ENABLE) AppLogger.e(e)
            null
        }
    }

    @JvmStatic
    fun <T : Serializable> getSerializableCompat(bundle: Bundle, key: String, clazz: Class<T>): T? {
        return try {
            // Same split as getSerializableExtraCompat, but reading straight from a Bundle instead
            // of an Intent's extras.
            if (hasAndroidT()) bundle.getSerializable(key, clazz) else @Suppress("DEPRECATION") bundle.getSerializable(
                key
            ) as T?
        } catch (e: Exception) {
            if (LogConfig.LOG_ENABLE) AppLogger.e(e)
            null
        }
    }

    // Parcelable ArrayList
    fun <T : Parcelable> getParcelableArrayListExtraCompat(intent: Intent, key: String, clazz: Class<T>): ArrayList<T>? {
        return try {
            if (hasAndroidT()) intent.getParcelableArrayListExtra(key, clazz) else @Suppress("DEPRECATION") intent.getParcelableArrayListExtra<T>(
                key
            )
        } catch (e: Exception) {
            if (LogConfig.LOG_ENABLE) AppLogger.e(e)
            null
        }
    }

    fun <T : Parcelable> getParcelableArrayListCompat(bundle: Bundle, key: String, clazz: Class<T>): ArrayList<T>? {
        return try {
            if (hasAndroidT()) bundle.getParcelableArrayList(key, clazz) else @Suppress("DEPRECATION") bundle.getParcelableArrayList<T>(
                key
            )
        } catch (e: Exception) {
            if (LogConfig.LOG_ENABLE) AppLogger.e(e)
            null
        }
    }

    // ResolveInfo
    fun queryIntentCompatActivities(context: Context, intent: Intent, flags: Int = 0): List<ResolveInfo>? {
        return try {
            // The platform returns an empty list when no activity matches, so a null from this
            // method means the query threw.
            if (hasAndroidT()) context.packageManager.queryIntentActivities(
                intent, PackageManager.ResolveInfoFlags.of(flags.toLong())
            ) else @Suppress("DEPRECATION") context.packageManager.queryIntentActivities(intent, flags)
        } catch (e: Exception) {
            if (LogConfig.LOG_ENABLE) AppLogger.e(e)
            null
        }
    }

    fun resolveCompatActivity(context: Context, intent: Intent, flags: Int = 0): ResolveInfo? {
        return try {
            // resolveActivity itself returns null when nothing matches, so here null covers both
            // no match and a caught exception.
            if (hasAndroidT()) context.packageManager.resolveActivity(
                intent, PackageManager.ResolveInfoFlags.of(flags.toLong())
            ) else @Suppress("DEPRECATION") context.packageManager.resolveActivity(intent, flags)
        } catch (e: Exception) {
            if (LogConfig.LOG_ENABLE) AppLogger.e(e)
            null
        }
    }
}
