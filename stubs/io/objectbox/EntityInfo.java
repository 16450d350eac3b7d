// Stands in for ObjectBox's io.objectbox.EntityInfo: what the generated *_ classes tell the store
// about one entity type.
package io.objectbox;

import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public interface EntityInfo<T> {
    Property<T>[] getAllProperties();

    Class<T> getEntityClass();

    String getDbName();

    int getEntityId();

    String getEntityName();

    IdGetter<T> getIdGetter();

    Property<T> getIdProperty();

    CursorFactory<T> getCursorFactory();
}
