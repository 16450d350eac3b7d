/*
 * Builds the ObjectBox store builder for the two palette entities, PaletteColors and PaletteDb.
 * getModel describes the schema as numeric ids paired with long uids, which ObjectBox matches
 * against the stored database. Every id here must agree with the ids used in PaletteColors_ and
 * PaletteDb_, and with the relation that links a palette to its colors.
 */
package com.norlavik.capeeditorforminecraftpe.palette;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;

public class MyObjectBox {

    public static BoxStoreBuilder builder() {
        BoxStoreBuilder builder = new BoxStoreBuilder(getModel());
        builder.entity(PaletteColors_.__INSTANCE);
        builder.entity(PaletteDb_.__INSTANCE);
        return builder;
    }

    private static byte[] getModel() {
        ModelBuilder modelBuilder = new ModelBuilder();
        // These calls record the highest entity, index and relation ids assigned so far; entity 3
        // is PaletteDb and relation 3 is its colors relation.
        modelBuilder.lastEntityId(3, 483631521057049972L);
        modelBuilder.lastIndexId(2, 6825834771735857118L);
        modelBuilder.lastRelationId(3, 3979941489546813308L);
        buildEntityPaletteColors(modelBuilder);
        buildEntityPaletteDb(modelBuilder);
        return modelBuilder.build();
    }

    private static void buildEntityPaletteColors(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("PaletteColors");
        entityBuilder.id(2, 3149409660868724062L).lastPropertyId(4, 5451193032089184052L);
        // Property id 1 matches the "id" Property that PaletteColors_ creates.
        entityBuilder.property("id", 6).id(1, 153081821117517231L).flags(3);
        // Property id 3 matches PaletteColors_.color; ids need not be contiguous, so there is no
        // property 2 even though the last property id is 4.
        entityBuilder.property("color", 9).id(3, 7050849214361597959L);
        entityBuilder.entityDone();
    }

    private static void buildEntityPaletteDb(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("PaletteDb");
        entityBuilder.id(3, 483631521057049972L).lastPropertyId(3, 3987459831704498373L);
        entityBuilder.property("id", 6).id(1, 5981676683126786204L).flags(3);
        entityBuilder.property("name", 9).id(2, 8213915902745317339L);
        // Relation 3 points at entity 2 (PaletteColors) by its id and uid; at runtime,
        // PaletteDb_.colors reads it through entity.colors.
        entityBuilder.relation("colors", 3, 3979941489546813308L, 2, 3149409660868724062L);
        entityBuilder.entityDone();
    }
}
