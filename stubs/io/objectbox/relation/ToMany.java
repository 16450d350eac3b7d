// Stands in for ObjectBox's io.objectbox.relation.ToMany (its native library is not available on
// Arm64): the list of an entity's related objects. It reads them from the store on first use (an
// owner not yet put starts empty); added objects are stored and linked when the owner is put or on
// applyChangesToDb. Like its owner, one ToMany belongs to one thread; the store is thread-safe.
package io.objectbox.relation;

import io.objectbox.Box;
import io.objectbox.BoxStore;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

/**
 * remove, set and clear throw UnsupportedOperationException from AbstractList, unlike ObjectBox,
 * where they unlink targets.
 */
public class ToMany<TARGET> extends AbstractList<TARGET> {
    private final Object entity;
    private final RelationInfo<Object, TARGET> relationInfo;
    private List<TARGET> entities;
    private final List<TARGET> added = new ArrayList<>();

    @SuppressWarnings("unchecked")
    public ToMany(Object sourceEntity, RelationInfo<?, TARGET> relationInfo) {
        this.entity = sourceEntity;
        this.relationInfo = (RelationInfo<Object, TARGET>) relationInfo;
    }

    @Override
    public TARGET get(int index) {
        return entities().get(index);
    }

    @Override
    public int size() {
        return entities().size();
    }

    @Override
    public void add(int index, TARGET target) {
        entities().add(index, target);
        added.add(target);
    }

    /** Stores the added objects and links them to the owner, which must have been put already. */
    public void applyChangesToDb() {
        BoxStore store = boxStore();
        if (store == null || ownerId() == 0) {
            throw new IllegalStateException("The owner of this ToMany must be put before its changes are applied");
        }
        store.runInTx(() -> internalApplyToDb(store));
    }

    /** Called within a write transaction, once the owner has its id. */
    public void internalApplyToDb(BoxStore store) {
        long ownerId = ownerId();
        Box<TARGET> targetBox = store.boxFor(relationInfo.targetInfo.getEntityClass());
        for (TARGET target : added) {
            long targetId = relationInfo.targetInfo.getIdGetter().getId(target);
            if (targetId == 0) targetId = targetBox.put(target);
            store.internalLink(relationInfo, ownerId, targetId);
        }
        added.clear();
    }

    private List<TARGET> entities() {
        if (entities == null) {
            BoxStore store = boxStore();
            long ownerId = ownerId();
            entities = store != null && ownerId != 0
                    ? store.internalGetTargets(relationInfo, ownerId) : new ArrayList<>();
        }
        return entities;
    }

    private long ownerId() {
        return relationInfo.sourceInfo.getIdGetter().getId(entity);
    }

    /** The store the owner was put in or read from (its __boxStore field), or null. */
    private BoxStore boxStore() {
        try {
            java.lang.reflect.Field field = entity.getClass().getDeclaredField("__boxStore");
            field.setAccessible(true);
            return (BoxStore) field.get(entity);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
