// Stands in for ObjectBox's io.objectbox.android.ObjectBoxLiveData: while it has active observers
// it follows its query and posts the query's new result after every change to the box.
package io.objectbox.android;

import androidx.lifecycle.LiveData;

import io.objectbox.query.Query;
import io.objectbox.reactive.DataObserver;
import io.objectbox.reactive.DataSubscription;

import java.util.List;

public class ObjectBoxLiveData<T> extends LiveData<List<T>> {
    private final Query<T> query;
    private final DataObserver<List<T>> listener = this::postValue;
    private DataSubscription subscription;

    public ObjectBoxLiveData(Query<T> query) {
        this.query = query;
    }

    @Override
    protected void onActive() {
        if (subscription == null) subscription = query.subscribe(listener);
    }

    @Override
    protected void onInactive() {
        if (subscription != null && !hasActiveObservers()) {
            subscription.cancel();
            subscription = null;
        }
    }
}
