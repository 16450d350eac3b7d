// Stands in for ObjectBox's io.objectbox.reactive.DataObserver: receives a query's results.
package io.objectbox.reactive;

public interface DataObserver<T> {
    void onData(T data);
}
