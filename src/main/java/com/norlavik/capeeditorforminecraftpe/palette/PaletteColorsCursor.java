/*
 * Writes PaletteColors objects to the ObjectBox store. put passes the entity's id and color to the
 * native collect call and copies the assigned id back onto the object. The library gets this
 * cursor through the Factory exposed by PaletteColors_.
 */
package com.norlavik.capeeditorforminecraftpe.palette;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor for DB entity "PaletteColors".
 */
public final class PaletteColorsCursor extends Cursor<PaletteColors> {
    private static final PaletteColors_.PaletteColorsIdGetter ID_GETTER = PaletteColors_.__ID_GETTER;


    /**
     * Resolves to property id 3, taken from PaletteColors_.color.
     */
    private final static int __ID_color = PaletteColors_.color.id;

    public PaletteColorsCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, PaletteColors_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(PaletteColors entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public long put(PaletteColors entity) {
        // A null id is passed as 0, which makes the store assign a new id; a nonzero id overwrites
        // that object.
        Long id = entity.getId();

        String color = entity.getColor();
        // A null color is passed with property id 0, so no value is written for that property.
        int __id2 = color != null ? __ID_color : 0;

        long __assignedId = collect313311(cursor, id != null ? id : 0, 3, __id2, color, 0, null, 0, null, 0, null, 0, 0L, 0, 0L, 0, 0L, 0, 0, 0, 0, 0, 0, 0, 0.0f, 0, 0.0);
        // Writing the assigned id back means a later put of the same object updates it instead of
        // inserting a copy.
        entity.setId(__assignedId);
        return __assignedId;
    }

    static final class Factory implements CursorFactory<PaletteColors> {
        @Override
        public Cursor<PaletteColors> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new PaletteColorsCursor(tx, cursor, boxStore);
        }
    }
}
