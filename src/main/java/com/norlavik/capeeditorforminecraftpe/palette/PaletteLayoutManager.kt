/*
 * Vertical, non-reversed linear layout used for the palette list.
 */
package com.norlavik.capeeditorforminecraftpe.palette

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

class PaletteLayoutManager(context: Context): LinearLayoutManager(context, VERTICAL, false)
