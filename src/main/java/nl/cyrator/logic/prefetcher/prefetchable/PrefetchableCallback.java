/*
 * Signals that a prefetch has finished; it carries no result or error.
 */
package nl.cyrator.logic.prefetcher.prefetchable;

public interface PrefetchableCallback {
    void finish();
}
