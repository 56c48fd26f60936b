package app.signature;

import app.cache.CacheKey;

import android.content.Context;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

import app.util.HashUtils;

// Combines the app version key with the current night-mode bits of the ui mode.
public final class UiModeKey implements CacheKey {

    public final int uiMode;

    public final CacheKey key;

    public UiModeKey(int i, CacheKey cacheKey) {
        this.uiMode = i;
        this.key = cacheKey;
    }

    public static CacheKey obtain(Context context) {
        CacheKey obtain = AppVersionSignature.obtain(context);
        // 48 is 0x30, the UI_MODE_NIGHT_MASK bits, so only the night setting takes part in the
        // key. For example, night mode on gives 32.
        int i = context.getResources().getConfiguration().uiMode & 48;
        return new UiModeKey(i, obtain);
    }

    @Override
    public boolean equals(Object obj) {
        boolean result = false;
        if (obj instanceof UiModeKey) {
            UiModeKey uiModeKey = (UiModeKey) obj;
            // Equality and hashCode use the same two fields, so equal keys always hash alike.
            if (this.uiMode == uiModeKey.uiMode && this.key.equals(uiModeKey.key)) {
                result = true;
            }
        }
        return result;
    }

    @Override
    public int hashCode() {
        return HashUtils.hashCode(this.key, this.uiMode);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        this.key.updateDiskCacheKey(messageDigest);
        // The mode goes in as 4 big-endian bytes after the version key's bytes. Keep this order,
        // or existing disk keys change.
        messageDigest.update(ByteBuffer.allocate(4).putInt(this.uiMode).array());
    }
}
