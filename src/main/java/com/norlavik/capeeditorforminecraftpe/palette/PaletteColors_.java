/*
 * Static metadata that ObjectBox reads for the PaletteColors entity: its names, entity id 2, its
 * two properties, and the cursor factory and id getter used to write and identify objects. Query
 * code refers to the id and color properties declared here. These ids must match those in
 * MyObjectBox's model: entity 2, with property ids 1 and 3.
 */
package com.norlavik.capeeditorforminecraftpe.palette;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "PaletteColors". Can be used for QueryBuilder and for referencing DB names.
 */
public final class PaletteColors_ implements EntityInfo<PaletteColors> {

    public static final String __DB_NAME = "PaletteColors";

    public static final int __ENTITY_ID = 2;

    public static final String __ENTITY_NAME = "PaletteColors";

    public static final Class<PaletteColors> __ENTITY_CLASS = PaletteColors.class;

    public static final CursorFactory<PaletteColors> __CURSOR_FACTORY = new PaletteColorsCursor.Factory();

    static final PaletteColorsIdGetter __ID_GETTER = new PaletteColorsIdGetter();

    // Must be created before the properties, which reference it
    public static final PaletteColors_ __INSTANCE = new PaletteColors_();

    public static final Property<PaletteColors> id;
    public static final Property<PaletteColors> color;
    public static final Property<PaletteColors>[] __ALL_PROPERTIES;

    static {
        // Ordinal 0 in __ALL_PROPERTIES and property id 1, matching the model's "id" property.
        id = new Property<>(__INSTANCE, 0, 1, Long.class, "id", true, "id");
        // Ordinal 1 and property id 3, matching the model's "color" property.
        color = new Property<>(__INSTANCE, 1, 3, String.class, "color");

        __ALL_PROPERTIES = new Property[]{
                id,
                color
        };
    }

    /**
     * Static initializers run in textual order, so this field is assigned after the static block
     * sets id; moving it above that block would leave it null.
     */
    public static final Property<PaletteColors> __ID_PROPERTY = id;

    @Override
    public Property<PaletteColors>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Class<PaletteColors> getEntityClass() {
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
    public IdGetter<PaletteColors> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public Property<PaletteColors> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public CursorFactory<PaletteColors> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    /**
     * Maps a null id to 0, the value ObjectBox uses for an object that has not been stored yet.
     */
    static final class PaletteColorsIdGetter implements IdGetter<PaletteColors> {
        @Override
        public long getId(PaletteColors object) {
            Long id = object.getId();
            return id != null ? id : 0;
        }
    }
}
