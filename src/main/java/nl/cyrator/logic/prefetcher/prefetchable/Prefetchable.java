/*
 * A unit that can be reset and prefetched, reporting when it is done through PrefetchableCallback.
 */
package nl.cyrator.logic.prefetcher.prefetchable;

public interface Prefetchable {
    void reset();

    void prefetch(PrefetchableCallback callback);
}
