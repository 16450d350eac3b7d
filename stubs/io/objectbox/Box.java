// Stands in for ObjectBox's io.objectbox.Box (its native library is not available on Arm64): the
// objects of one entity type, kept in memory as rows of property values. A put goes through the
// generated cursor, which writes the row and the entity's to-many relations; every read builds a
// new object from its row, as the real store does, so changing a read object changes nothing
// stored until it is put.
package io.objectbox;

import io.objectbox.query.QueryBuilder;
import io.objectbox.reactive.DataSubscription;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class Box<T> {
    private final BoxStore store;
    private final EntityInfo<T> info;
    /** Id to property values by property id; the lock is the store. */
    private final TreeMap<Long, Map<Integer, Object>> rows = new TreeMap<>();
    private long nextId = 1;
    private final List<Runnable> observers = new CopyOnWriteArrayList<>();

    Box(BoxStore store, EntityInfo<T> info) {
        this.store = store;
        this.info = info;
    }

    /** Stores the object; an id of 0 (null) gets the next free id, which is set on the object. */
    public long put(T entity) {
        long[] id = new long[1];
        store.runInTx(() -> id[0] = info.getCursorFactory().createCursor(new Transaction(), 0, store).put(entity));
        return id[0];
    }

    public T get(long id) {
        synchronized (store) {
            return read(id);
        }
    }

    public List<T> getAll() {
        synchronized (store) {
            List<T> all = new ArrayList<>();
            for (long id : rows.keySet()) all.add(read(id));
            return all;
        }
    }

    /** Removes the object and its relation links; the related objects stay. */
    public void remove(T entity) {
        long id = info.getIdGetter().getId(entity);
        store.runInTx(() -> {
            if (rows.remove(id) != null) {
                store.unlinkAll(info.getEntityClass(), id);
                store.markChanged(this);
            }
        });
    }

    public QueryBuilder<T> query() {
        return new QueryBuilder<>(this);
    }

    /** Runs onChange after every transaction that changed this box, until cancelled. */
    public DataSubscription internalSubscribe(Runnable onChange) {
        observers.add(onChange);
        return () -> observers.remove(onChange);
    }

    void notifyObservers() {
        // Observers run on the writing thread; real ObjectBox tells them from its own background
        // thread.
        for (Runnable observer : observers) observer.run();
    }

    /** Writes a row for the cursor, under the store's lock; returns the id it is stored under. */
    long write(long id, Map<Integer, Object> values) {
        // A higher given id only raises nextId here; real ObjectBox rejects ids it has not issued
        // unless the id is assignable.
        if (id == 0) id = nextId++;
        else if (id >= nextId) nextId = id + 1;
        rows.put(id, values);
        store.markChanged(this);
        return id;
    }

    /** Builds a new object from its row, under the store's lock; null when there is none. */
    T read(long id) {
        Map<Integer, Object> row = rows.get(id);
        if (row == null) return null;
        Class<T> entityClass = info.getEntityClass();
        try {
            T entity = entityClass.getDeclaredConstructor().newInstance();
            for (Property<T> property : info.getAllProperties()) {
                Object value = property.isId ? Long.valueOf(id) : row.get(property.id);
                if (value != null) field(entityClass, property.name).set(entity, value);
            }
            Field boxStore = field(entityClass, "__boxStore");
            if (boxStore != null) boxStore.set(entity, store);
            return entity;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot read " + entityClass.getName() + " " + id, e);
        }
    }

    private static Field field(Class<?> entityClass, String name) {
        try {
            Field field = entityClass.getDeclaredField(name);
            field.setAccessible(true);
            return field;
        } catch (NoSuchFieldException e) {
            return null;
        }
    }
}
