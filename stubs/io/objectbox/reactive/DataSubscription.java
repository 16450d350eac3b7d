// Stands in for ObjectBox's io.objectbox.reactive.DataSubscription: stops a DataObserver.
package io.objectbox.reactive;

/**
 * Lacks ObjectBox's isCanceled.
 */
public interface DataSubscription {
    void cancel();
}
