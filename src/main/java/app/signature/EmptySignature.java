/*
 * Provides one shared Glide Key that adds nothing to the disk cache digest, for use where no
 * signature is needed.
 */
package app.signature;

import com.bumptech.glide.load.Key;

import java.security.MessageDigest;

public final class EmptySignature implements Key {

    public static final EmptySignature INSTANCE = new EmptySignature();

    public static EmptySignature obtain() {
        return INSTANCE;
    }

    @Override
    public String toString() {
        return "EmptySignature";
    }

    /**
     * With the digest left untouched, this key doesn't change any disk cache key it is combined
     * with.
     */
    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
    }
}
