/*
 * Process-wide map from buddy ID to PublicKey, created lazily by getInstance. getPublicKey returns
 * null for an ID never stored, putPublicKey replaces any earlier key for the same ID, and
 * removeAllPublicKey empties the map.
 */
package app.buddy3;

import java.security.PublicKey;
import java.util.HashMap;

/**
 * 공개키 캐시 — 싱글톤.
 */
public final class PublicKeyCache {

    public static volatile PublicKeyCache instance;

    public HashMap keys;

    public static PublicKeyCache getInstance() {
        // Double-checked locking with the volatile field lets only one thread create the instance,
        // and later calls skip the lock.
        if (instance == null) {
            synchronized (PublicKeyCache.class) {
                if (instance == null) {
                    PublicKeyCache cache = new PublicKeyCache();
                    cache.keys = null;
                    cache.keys = new HashMap();
                    instance = cache;
                }
            }
        }
        return instance;
    }

    public PublicKey getPublicKey(String buddyId) {
        return (PublicKey) keys.get(buddyId);
    }

    public void putPublicKey(String buddyId, PublicKey key) {
        keys.put(buddyId, key);
    }

    public void removePublicKey(String buddyId) {
        // 아무 동작 없음
    }

    public void removeAllPublicKey() {
        keys.clear();
    }
}
