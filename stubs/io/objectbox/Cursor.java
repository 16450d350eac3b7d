// Stands in for ObjectBox's io.objectbox.Cursor (its native library is not available on Arm64):
// the base of the generated cursors. collect313311 writes the property values the cursor hands it
// as one row of the entity's Box, and checkApplyToManyToDb stores the to-many changes of a put.
package io.objectbox;

import io.objectbox.relation.ToMany;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class Cursor<T> {
    protected final long cursor;
    protected final BoxStore boxStoreForEntities;
    private final Box<T> box;

    protected Cursor(Transaction tx, long cursor, EntityInfo<T> entityInfo, BoxStore boxStore) {
        this.cursor = cursor;
        this.boxStoreForEntities = boxStore;
        this.box = boxStore.boxFor(entityInfo.getEntityClass());
    }

    public abstract long getId(T entity);

    public abstract long put(T entity);

    /**
     * Writes one row of up to 3 strings, 1 byte array, 3 longs, 3 ints, 1 float and 1 double; a
     * property id of 0 leaves that slot out. Returns the id the row is stored under, new on key 0.
     */
    protected long collect313311(long cursor, long keyId, int flags,
                                 int idStr1, String valueStr1, int idStr2, String valueStr2,
                                 int idStr3, String valueStr3, int idBytes, byte[] valueBytes,
                                 int idLong1, long valueLong1, int idLong2, long valueLong2,
                                 int idLong3, long valueLong3, int idInt1, int valueInt1,
                                 int idInt2, int valueInt2, int idInt3, int valueInt3,
                                 int idFloat, float valueFloat, int idDouble, double valueDouble) {
        Map<Integer, Object> row = new HashMap<>();
        if (idStr1 != 0) row.put(idStr1, valueStr1);
        if (idStr2 != 0) row.put(idStr2, valueStr2);
        if (idStr3 != 0) row.put(idStr3, valueStr3);
        if (idBytes != 0) row.put(idBytes, valueBytes);
        if (idLong1 != 0) row.put(idLong1, valueLong1);
        if (idLong2 != 0) row.put(idLong2, valueLong2);
        if (idLong3 != 0) row.put(idLong3, valueLong3);
        if (idInt1 != 0) row.put(idInt1, valueInt1);
        if (idInt2 != 0) row.put(idInt2, valueInt2);
        if (idInt3 != 0) row.put(idInt3, valueInt3);
        if (idFloat != 0) row.put(idFloat, valueFloat);
        if (idDouble != 0) row.put(idDouble, valueDouble);
        return box.write(keyId, row);
    }

    /** Stores the targets added to a to-many list of the entity just put, and links them to it. */
    protected <TARGET> void checkApplyToManyToDb(List<TARGET> toMany, Class<TARGET> targetClass) {
        if (toMany instanceof ToMany) ((ToMany<TARGET>) toMany).internalApplyToDb(boxStoreForEntities);
    }
}
