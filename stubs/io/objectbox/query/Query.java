// Stands in for ObjectBox's io.objectbox.query.Query: all objects of a box, in id order, and a
// subscription that delivers them now and after every change to the box.
package io.objectbox.query;

import io.objectbox.Box;
import io.objectbox.reactive.DataObserver;
import io.objectbox.reactive.DataSubscription;

import java.util.List;

public class Query<T> {
    private final Box<T> box;

    Query(Box<T> box) {
        this.box = box;
    }

    public List<T> find() {
        return box.getAll();
    }

    /**
     * ObjectBox's subscribe() takes no observer and returns a SubscriptionBuilder.
     */
    public DataSubscription subscribe(DataObserver<List<T>> observer) {
        Runnable publish = () -> observer.onData(find());
        DataSubscription subscription = box.internalSubscribe(publish);
        publish.run();
        return subscription;
    }
}
