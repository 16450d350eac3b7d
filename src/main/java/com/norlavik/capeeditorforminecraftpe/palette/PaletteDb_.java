/*
 * Static metadata that ObjectBox reads for the PaletteDb entity: its names, entity id 3, its id
 * and name properties, and the colors to-many relation to PaletteColors. Query and relation code
 * refer to these fields. The ids must match MyObjectBox's model: entity 3, property ids 1 and 2,
 * and relation 3.
 */
package com.norlavik.capeeditorforminecraftpe.palette;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;
import io.objectbox.internal.ToManyGetter;
import io.objectbox.relation.RelationInfo;

import java.util.List;

/**
 * Properties for entity "PaletteDb". Can be used for QueryBuilder and for referencing DB names.
 */
public final class PaletteDb_ implements EntityInfo<PaletteDb> {

    public static final String __DB_NAME = "PaletteDb";

    public static final int __ENTITY_ID = 3;

    public static final String __ENTITY_NAME = "PaletteDb";

    public static final Class<PaletteDb> __ENTITY_CLASS = PaletteDb.class;

    public static final CursorFactory<PaletteDb> __CURSOR_FACTORY = new PaletteDbCursor.Factory();

    static final PaletteDbIdGetter __ID_GETTER = new PaletteDbIdGetter();

    // Must be created before the properties, which reference it
    public static final PaletteDb_ __INSTANCE = new PaletteDb_();

    public static final Property<PaletteDb> id;
    public static final Property<PaletteDb> name;
    public static final Property<PaletteDb>[] __ALL_PROPERTIES;

    static {
        // Ordinal 0 and property id 1, matching the model's "id" property.
        id = new Property<>(__INSTANCE, 0, 1, Long.class, "id", true, "id");
        // Ordinal 1 and property id 2, matching the model's "name" property.
        name = new Property<>(__INSTANCE, 1, 2, String.class, "name");

        __ALL_PROPERTIES = new Property[]{
                id,
                name,
        };
    }

    /**
     * Declared after the static block, so it receives the already-initialized id property, not
     * null.
     */
    public static final Property<PaletteDb> __ID_PROPERTY = id;

    /**
     * Links source PaletteDb to target PaletteColors under relation id 3, and reads the related
     * objects from entity.colors; it follows __INSTANCE in textual order, so both instances
     * already exist.
     */
    public static final RelationInfo<PaletteDb, PaletteColors> colors = new RelationInfo<>(PaletteDb_.__INSTANCE, PaletteColors_.__INSTANCE,
            new ToManyGetter<PaletteDb, PaletteColors>() {
                @Override
                public List<PaletteColors> getToMany(PaletteDb entity) {
                    return entity.colors;
                }
            }, 3);

    @Override
    public Property<PaletteDb>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Class<PaletteDb> getEntityClass() {
        return __ENTITY_CLASS;
    }

    /**
     * DB name of the entity, might be different from the Java entity class name.
     */
    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public IdGetter<PaletteDb> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public Property<PaletteDb> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public CursorFactory<PaletteDb> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    /**
     * Maps a null id to 0, meaning the palette has not been stored yet.
     */
    static final class PaletteDbIdGetter implements IdGetter<PaletteDb> {
        @Override
        public long getId(PaletteDb object) {
            Long id = object.getId();
            return id != null ? id : 0;
        }
    }
}
