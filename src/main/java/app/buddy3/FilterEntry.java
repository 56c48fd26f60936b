/*
 * Pairs one BuddysInfoListener with the filter strings ObserverRegistry keeps for it.
 */
package app.buddy3;

import java.util.ArrayList;

/** 옵저버+필터 엔트리. */
public final class FilterEntry {
    public BuddysInfoListener target;
    public ArrayList filters;
}
