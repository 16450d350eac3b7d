// Stands in for ObjectBox's io.objectbox.BoxStore (its native library is not available on Arm64):
// a single-process, in-memory store. It holds one Box per entity type and the links of the
// to-many relations; one lock (this object) guards all of it. Observers of a box are told after
// each write that changed it.
package io.objectbox;

import io.objectbox.relation.RelationInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class BoxStore {
    private final byte[] model;
    private final Map<Class<?>, Box<?>> boxes = new HashMap<>();
    /** For each relation: owner id to the ids of its targets. */
    private final Map<RelationInfo<?, ?>, Map<Long, TreeSet<Long>>> links = new HashMap<>();
    /** Boxes written in the running transaction, told once it ends. */
    private final Set<Box<?>> changed = new LinkedHashSet<>();
    private int txDepth;

    BoxStore(BoxStoreBuilder builder) {
        // The model is only kept; the real store builds its schema from it.
        model = builder.model;
        for (EntityInfo<?> info : builder.entities) {
            boxes.put(info.getEntityClass(), new Box<>(this, info));
        }
    }

    @SuppressWarnings("unchecked")
    public <T> Box<T> boxFor(Class<T> entityClass) {
        Box<T> box = (Box<T>) boxes.get(entityClass);
        if (box == null) throw new IllegalArgumentException(entityClass + " is not an entity of this store");
        return box;
    }

    /** Runs the writes as one transaction, then tells the observers of every box they changed. */
    public void runInTx(Runnable runnable) {
        synchronized (this) {
            txDepth++;
            try {
                // An exception undoes nothing here: earlier writes stay, unlike real ObjectBox,
                // which aborts the transaction.
                runnable.run();
            } finally {
                txDepth--;
            }
            if (txDepth > 0) return;
        }
        List<Box<?>> toNotify;
        synchronized (this) {
            toNotify = new ArrayList<>(changed);
            changed.clear();
        }
        for (Box<?> box : toNotify) box.notifyObservers();
    }

    /** Called under the lock by the box that was written. */
    void markChanged(Box<?> box) {
        changed.add(box);
    }

    /** Links a target to its owner; used by ToMany inside a transaction. */
    public synchronized void internalLink(RelationInfo<?, ?> relation, long ownerId, long targetId) {
        Map<Long, TreeSet<Long>> owners = links.get(relation);
        if (owners == null) {
            owners = new HashMap<>();
            links.put(relation, owners);
        }
        TreeSet<Long> targets = owners.get(ownerId);
        if (targets == null) {
            targets = new TreeSet<>();
            owners.put(ownerId, targets);
        }
        targets.add(targetId);
        markChanged(boxFor(relation.sourceInfo.getEntityClass()));
    }

    /** Reads an owner's targets anew, in id order. */
    public synchronized <TARGET> List<TARGET> internalGetTargets(RelationInfo<?, TARGET> relation, long ownerId) {
        List<TARGET> result = new ArrayList<>();
        Map<Long, TreeSet<Long>> owners = links.get(relation);
        TreeSet<Long> targets = owners != null ? owners.get(ownerId) : null;
        if (targets == null) return result;
        Box<TARGET> targetBox = boxFor(relation.targetInfo.getEntityClass());
        for (long targetId : targets) {
            TARGET target = targetBox.read(targetId);
            if (target != null) result.add(target);
        }
        return result;
    }

    /** Drops the links of a removed object, as owner and as target. Called under the lock. */
    void unlinkAll(Class<?> entityClass, long id) {
        for (Map.Entry<RelationInfo<?, ?>, Map<Long, TreeSet<Long>>> entry : links.entrySet()) {
            RelationInfo<?, ?> relation = entry.getKey();
            if (relation.sourceInfo.getEntityClass() == entityClass) {
                entry.getValue().remove(id);
            }
            if (relation.targetInfo.getEntityClass() == entityClass) {
                for (Iterator<TreeSet<Long>> it = entry.getValue().values().iterator(); it.hasNext(); ) {
                    TreeSet<Long> targets = it.next();
                    if (targets.remove(id)) markChanged(boxFor(relation.sourceInfo.getEntityClass()));
                    if (targets.isEmpty()) it.remove();
                }
            }
        }
    }
}
