/*
 * Keeps two independent observer sets. BuddyListListener objects are told when the buddy list
 * changes, and FilterEntry records, each pairing a BuddysInfoListener with filter strings, are
 * told when buddy info changes. Listeners are added at most once, but each attachFilter call adds
 * a new entry. Strings can be added to or removed from an entry only after attachFilter has
 * created it.
 */
package app.buddy3;

import java.util.ArrayList;
import java.util.Iterator;

import app.log.AppLogger;
import app.log.LogConfig;

/** 옵저버 관리 클래스. */
public class ObserverRegistry {

    public final ArrayList listeners = new ArrayList();

    public final ArrayList filterEntries = new ArrayList();

    /**
     * Does nothing when target has no entry yet.
     */
    public void addFilter(BuddysInfoListener target, ArrayList<String> filters) {
        FilterEntry entry = findFilter(target);
        if (entry != null) {
            entry.filters.addAll(filters);
        }
    }

    public void attach(BuddyListListener listener) {
        if (listener == null) return;
        if (listeners.indexOf(listener) == -1) {
            listeners.add(listener);
        }
    }

    /**
     * A null target or an empty filter list stores nothing, and the strings are copied into a new
     * list, so later changes to filters do not reach the entry.
     */
    public void attachFilter(BuddysInfoListener target, ArrayList<String> filters) {
        if (target == null) return;
        if (filters == null || filters.isEmpty()) return;
        FilterEntry entry = new FilterEntry();
        entry.target = null;
        ArrayList filterList = new ArrayList();
        entry.filters = filterList;
        entry.target = target;
        filterList.addAll(filters);
        filterEntries.add(entry);
    }

    /**
     * Only the list listeners are removed; filter entries stay until detachFilter.
     */
    public void clear() {
        listeners.clear();
    }

    public void detach(BuddyListListener listener) {
        if (listener == null) return;
        listeners.remove(listener);
    }

    public void detachFilter(BuddysInfoListener target) {
        if (target == null) return;
        FilterEntry entry = findFilter(target);
        if (entry != null) {
            filterEntries.remove(entry);
        }
    }

    /**
     * Returns the first entry whose target equals the given one, or null; an exception from equals
     * is logged and the search moves on.
     */
    public final FilterEntry findFilter(BuddysInfoListener target) {
        for (FilterEntry entry : (ArrayList<FilterEntry>) filterEntries) {
            try {
                if (entry.target.equals(target)) {
                    return entry;
                }
            } catch (Exception e) {
                if (LogConfig.LOG_ENABLE) {
                    AppLogger.logException(e);
                }
            }
        }
        return null;
    }

    public final void notifyBuddyInfoUpdated(ArrayList userIds) {
        if (filterEntries != null && filterEntries.size() > 0) {
            try {
                // Every entry gets the full userIds list regardless of its filters, and an
                // exception from one target ends the loop, so later entries are not called.
                for (FilterEntry entry : (ArrayList<FilterEntry>) filterEntries) {
                    entry.target.updateBuddysInfo(userIds);
                }
            } catch (Exception e) {
                if (LogConfig.LOG_ENABLE) {
                    AppLogger.logException(e);
                }
            }
        }
    }

    public final void notifyBuddyListUpdated(int nCommandType) {
        if (listeners.size() == 0) return;
        Iterator i = listeners.iterator();
        while (i.hasNext()) {
            Object observer = i.next();
            // A failure in one listener is dropped, so the others are still notified.
            try {
                ((BuddyListListener) observer).updateBuddyList(nCommandType);
            } catch (Exception e) {
            }
        }
    }

    public void removeFilter(BuddysInfoListener target, ArrayList<String> filters) {
        FilterEntry entry = findFilter(target);
        if (entry != null) {
            // Removes every stored string equal to any string in filters, so stored [a, b, a] with
            // filters [a] becomes [b].
            Iterator iter = entry.filters.iterator();
            while (iter.hasNext()) {
                String userId = (String) iter.next();
                Iterator targetIter = filters.iterator();
                while (true) {
                    if (targetIter.hasNext()) {
                        if (userId.compareTo((String) targetIter.next()) == 0) {
                            iter.remove();
                            break;
                        }
                    } else {
                        break;
                    }
                }
            }
        }
    }
}
