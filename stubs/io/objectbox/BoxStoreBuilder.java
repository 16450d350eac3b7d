// Stands in for ObjectBox's io.objectbox.BoxStoreBuilder: collects the model and the entity types
// that the generated MyObjectBox hands it, and builds the in-memory BoxStore.
package io.objectbox;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Null is stored here, unlike ObjectBox, which throws.
 */
public class BoxStoreBuilder {
    final byte[] model;
    final List<EntityInfo<?>> entities = new ArrayList<>();
    Context context;

    public BoxStoreBuilder(byte[] model) {
        this.model = model;
    }

    public void entity(EntityInfo<?> entityInfo) {
        entities.add(entityInfo);
    }

    public BoxStoreBuilder androidContext(Context context) {
        this.context = context;
        return this;
    }

    public BoxStore build() {
        return new BoxStore(this);
    }
}
