// Stands in for ObjectBox's io.objectbox.internal.ToManyGetter: reads an entity's to-many list.
package io.objectbox.internal;

import java.util.List;

public interface ToManyGetter<SOURCE, TARGET> {
    List<TARGET> getToMany(SOURCE object);
}
