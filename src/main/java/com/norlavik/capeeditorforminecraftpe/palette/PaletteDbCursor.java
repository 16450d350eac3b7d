/*
 * Writes PaletteDb objects to the ObjectBox store. put stores the name, takes the assigned id,
 * attaches the store to the object, and then applies pending changes to its colors list. The
 * library gets this cursor through the Factory exposed by PaletteDb_.
 */
package com.norlavik.capeeditorforminecraftpe.palette;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor for DB entity "PaletteDb".
 */
public final class PaletteDbCursor extends Cursor<PaletteDb> {
    private static final PaletteDb_.PaletteDbIdGetter ID_GETTER = PaletteDb_.__ID_GETTER;


    /**
     * Resolves to property id 2, taken from PaletteDb_.name.
     */
    private final static int __ID_name = PaletteDb_.name.id;

    public PaletteDbCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, PaletteDb_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(PaletteDb entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public long put(PaletteDb entity) {
        Long id = entity.getId();

        String name = entity.getName();
        // A null name is passed with property id 0, so no value is written for it.
        int __id1 = name != null ? __ID_name : 0;

        long __assignedId = collect313311(cursor, id != null ? id : 0, 3, __id1, name, 0, null, 0, null, 0, null, 0, 0L, 0, 0L, 0, 0L, 0, 0, 0, 0, 0, 0, 0, 0.0f, 0, 0.0);
        // The id is set before the colors are applied, because relation entries need the owner's
        // id.
        entity.setId(__assignedId);
        // Giving the entity the store lets its colors relation load and change targets later.
        attachEntity(entity);
        // Writes any pending additions and removals in the colors list within the same
        // transaction.
        checkApplyToManyToDb(entity.colors, PaletteColors.class);
        return __assignedId;
    }

    private void attachEntity(PaletteDb entity) {
        entity.__boxStore = boxStoreForEntities;
    }

    static final class Factory implements CursorFactory<PaletteDb> {
        @Override
        public Cursor<PaletteDb> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new PaletteDbCursor(tx, cursor, boxStore);
        }
    }
}
