/*
 * Gives Glide a signature key tied to the installed app's version code, so cached resources are
 * keyed to the running version. obtain looks up the package name in a shared static map. On a miss
 * it builds an ObjectKey from the version code, or from a random UUID when the package info can't
 * be read.
 */
package app.signature;

import com.bumptech.glide.load.Key;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public abstract class AppVersionSignature {
    public static final ConcurrentHashMap signatureCache = new ConcurrentHashMap();

    public static Key obtain(Context context) {
        String packageName = context.getPackageName();
        ConcurrentHashMap concurrentHashMap = signatureCache;
        Key key = (Key) concurrentHashMap.get(packageName);
        if (key == null) {
            PackageInfo packageInfo = null;
            try {
                packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                Log.e("AppVersionSignature", "Cannot resolve info for" + context.getPackageName(), e);
            }
            // With the UUID fallback, each process run gets a different key, so nothing cached
            // under it matches after a restart.
            key = new ObjectKey(packageInfo != null ? String.valueOf(packageInfo.versionCode) : UUID.randomUUID().toString());
            // Two threads can both miss at once; putIfAbsent keeps the first key stored, and the
            // loser adopts it, so every caller shares one instance.
            Key previous = (Key) concurrentHashMap.putIfAbsent(packageName, key);
            if (previous != null) {
                key = previous;
            }
        }
        return key;
    }
}
