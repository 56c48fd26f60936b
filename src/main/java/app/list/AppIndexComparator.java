/*
 * Orders app entries by ascending index, for sorting the parsed app list.
 */
package app.list;

import java.util.Comparator;

public final class AppIndexComparator implements Comparator<AppList.AppEntry> {
    @Override
    public int compare(AppList.AppEntry lhs, AppList.AppEntry rhs) {
        return lhs.index - rhs.index;
    }
}
