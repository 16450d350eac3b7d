// Stands in for ObjectBox's io.objectbox.ModelBuilder: records the model that the generated
// MyObjectBox declares, as text; the in-memory store keeps it and needs nothing more from it.
package io.objectbox;

import java.nio.charset.StandardCharsets;

/**
 * Writes each call as one indented line of text, with "end" closing an entity, and build returns
 * that text as UTF-8 bytes; ObjectBox's own ModelBuilder encodes the model as a FlatBuffers binary
 * instead.
 */
public class ModelBuilder {
    private final StringBuilder model = new StringBuilder();

    public void lastEntityId(int id, long uid) {
        model.append("lastEntityId ").append(id).append(':').append(uid).append('\n');
    }

    public void lastIndexId(int id, long uid) {
        model.append("lastIndexId ").append(id).append(':').append(uid).append('\n');
    }

    public void lastRelationId(int id, long uid) {
        model.append("lastRelationId ").append(id).append(':').append(uid).append('\n');
    }

    public EntityBuilder entity(String name) {
        model.append("entity ").append(name).append('\n');
        return new EntityBuilder();
    }

    public byte[] build() {
        return model.toString().getBytes(StandardCharsets.UTF_8);
    }

    public class EntityBuilder {
        public EntityBuilder id(int id, long uid) {
            model.append("  id ").append(id).append(':').append(uid).append('\n');
            return this;
        }

        public EntityBuilder lastPropertyId(int id, long uid) {
            model.append("  lastPropertyId ").append(id).append(':').append(uid).append('\n');
            return this;
        }

        public PropertyBuilder property(String name, int type) {
            model.append("  property ").append(name).append(" type ").append(type).append('\n');
            return new PropertyBuilder();
        }

        public void relation(String name, int relationId, long relationUid, int targetEntityId, long targetEntityUid) {
            model.append("  relation ").append(name).append(' ').append(relationId).append(':').append(relationUid)
                    .append(" to ").append(targetEntityId).append(':').append(targetEntityUid).append('\n');
        }

        public void entityDone() {
            model.append("end\n");
        }
    }

    public class PropertyBuilder {
        public PropertyBuilder id(int id, long uid) {
            model.append("    id ").append(id).append(':').append(uid).append('\n');
            return this;
        }

        public void flags(int flags) {
            model.append("    flags ").append(flags).append('\n');
        }
    }
}
