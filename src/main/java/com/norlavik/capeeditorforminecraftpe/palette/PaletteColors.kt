/*
 * Stores one palette color as an ObjectBox entity holding a color string.
 */
package com.norlavik.capeeditorforminecraftpe.palette

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id

@Entity
data class PaletteColors(
    @Id var id: Long? = null,
    var color: String = "",
)
