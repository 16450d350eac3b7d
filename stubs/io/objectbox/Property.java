// Stands in for ObjectBox's io.objectbox.Property: one stored property of an entity. Its id names
// the slot the cursor writes; its name is the entity's field that a read fills in.
package io.objectbox;

public class Property<ENTITY> {
    public final int id;
    public final String name;
    public final boolean isId;

    public Property(EntityInfo<ENTITY> entity, int ordinal, int id, Class<?> type, String name) {
        this(entity, ordinal, id, type, name, false, name);
    }

    /**
     * Drops ordinal, type and dbName, which ObjectBox keeps.
     */
    public Property(EntityInfo<ENTITY> entity, int ordinal, int id, Class<?> type, String name,
                    boolean isId, String dbName) {
        this.id = id;
        this.name = name;
        this.isId = isId;
    }
}
