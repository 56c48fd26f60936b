/*
 * Builds a Glide Key from the app version signature plus masked bits of the configuration's
 * uiMode, so cached resources differ between those modes. obtain reads both parts from the
 * Context. equals, hashCode and the disk digest all use the same two parts.
 */
package app.signature;

import com.bumptech.glide.load.Key;

import android.content.Context;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

import com.bumptech.glide.util.Util;

// Combines the app version key with the current night-mode bits of the ui mode.
public final class UiModeKey implements Key {

    public final int uiMode;

    public final Key key;

    public UiModeKey(int i, Key cacheKey) {
        this.uiMode = i;
        this.key = cacheKey;
    }

    public static Key obtain(Context context) {
        Key obtain = AppVersionSignature.obtain(context);
        // Only the bits kept by the mask count, so a uiMode of 33 gives 32, and changes in the
        // other bits still yield an equal key.
        int i = context.getResources().getConfiguration().uiMode & 48;
        return new UiModeKey(i, obtain);
    }

    @Override
    public boolean equals(Object obj) {
        boolean result = false;
        if (obj instanceof UiModeKey) {
            UiModeKey uiModeKey = (UiModeKey) obj;
            if (this.uiMode == uiModeKey.uiMode && this.key.equals(uiModeKey.key)) {
                result = true;
            }
        }
        return result;
    }

    @Override
    public int hashCode() {
        return Util.hashCode(this.key, this.uiMode);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        this.key.updateDiskCacheKey(messageDigest);
        // The wrapped key's bytes go first, then four big-endian bytes of uiMode; a value of 32
        // adds 00 00 00 20.
        messageDigest.update(ByteBuffer.allocate(4).putInt(this.uiMode).array());
    }
}
