/*
 * Carries an Intent and an int type between callers through a single, lazily created instance.
 * clearInstance empties both fields and drops the instance, so the next getInstance builds a fresh
 * one.
 */
package app.file.share;

import android.content.Intent;

public final class SharedIntentHolder {
    public static SharedIntentHolder instance;
    public Intent intent;
    public int type;

    public static SharedIntentHolder getInstance() {
        if (instance == null) {
            synchronized (SharedIntentHolder.class) {
                // This second null check inside the lock stops two threads that both saw null from
                // each creating an instance.
                if (instance == null) {
                    SharedIntentHolder other = new SharedIntentHolder();
                    other.intent = null;
                    other.type = 0;
                    instance = other;
                }
            }
        }
        return instance;
    }

    public void clearInstance() {
        this.intent = null;
        this.type = 0;
        instance = null;
    }

    public Intent getIntent() {
        return this.intent;
    }

    public int getType() {
        return this.type;
    }

    public void setIntent(Intent intent) {
        this.intent = intent;
    }

    public void setType(int type) {
        this.type = type;
    }
}
