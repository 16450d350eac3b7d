// Stands in for ObjectBox's io.objectbox.query.QueryBuilder: the code builds only queries without
// conditions, which match every object of the box.
package io.objectbox.query;

import io.objectbox.Box;

public class QueryBuilder<T> {
    private final Box<T> box;

    public QueryBuilder(Box<T> box) {
        this.box = box;
    }

    public Query<T> build() {
        return new Query<>(box);
    }
}
