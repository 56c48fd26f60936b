package app.pool;

import java.security.SecureRandom;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A fixed number of SecureRandom instances, handed out in turn so that threads drawing random
 * bytes at once seldom share one. Each is made on first use.
 */
public final class ObjectPool {
    private final Object[] items;
    private final AtomicInteger next = new AtomicInteger();

    public ObjectPool(int size) {
        this.items = new Object[size];
    }

    public Object get() {
        int index = Math.floorMod(this.next.getAndIncrement(), this.items.length);
        synchronized (this.items) {
            if (this.items[index] == null) {
                this.items[index] = new SecureRandom();
            }
            return this.items[index];
        }
    }
}
