/*
 * Stores a named palette as an ObjectBox entity linked to many PaletteColors.
 */
package com.norlavik.capeeditorforminecraftpe.palette

import io.objectbox.BoxStore
import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id
import io.objectbox.relation.ToMany

@Entity
data class PaletteDb(
    @Id var id: Long? = null,
    var name: String = "",
){
    lateinit var colors: ToMany<PaletteColors>
    /**
     * Builds the colors relation when the object is constructed, before any access.
     */
    init { colors = ToMany(this, PaletteDb_.colors) }
    @JvmField var __boxStore: BoxStore? = null
}
