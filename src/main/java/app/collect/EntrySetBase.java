/*
 * Limits a mutable set's contains and remove to Map.Entry arguments: any other object gives false,
 * membership goes to the subclass's containsEntry, and removal goes to the inherited set removal.
 */
package app.collect;


import java.util.Map;
import kotlin.collections.AbstractMutableSet;

public abstract class EntrySetBase extends AbstractMutableSet {
    public final boolean contains(Map.Entry<Object, Object> element) {
        return containsEntry(element);
    }

    public abstract boolean containsEntry(Map.Entry<Object, Object> entry);

    @Override
    public final boolean contains(Object element) {
        if (!(element instanceof Map.Entry)) {
            return false;
        }
        return contains((Map.Entry<Object, Object>) element);
    }

    public boolean remove(Map.Entry<?, ?> entry) {
        // The cast picks the inherited remove(Object) rather than this class's final override, so
        // the call cannot loop back here.
        return super.remove((Object) entry);
    }

    @Override
    public final boolean remove(Object element) {
        if (!(element instanceof Map.Entry)) {
            return false;
        }
        return remove((Map.Entry<?, ?>) element);
    }
}
