/*
 * Binds a list of palettes to RecyclerView rows. Each row shows the palette name, a row of rounded
 * color swatches and an options popup menu. addItems replaces the whole list and rebinds every
 * row, and each bind rebuilds the row's menu and swatches from its item. All user actions go
 * through the one listener set with setOnContainerClickListener, which receives the palette id,
 * its name and a MODE value naming the chosen action.
 */
package com.norlavik.capeeditorforminecraftpe.palette

import android.graphics.Color
import android.view.LayoutInflater
import android.view.Menu
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.appcompat.widget.PopupMenu
import androidx.recyclerview.widget.RecyclerView
import com.norlavik.capeeditorforminecraftpe.R
import com.norlavik.capeeditorforminecraftpe.databinding.PaletteElementBinding
import com.norlavik.worldofskins.data.extensions.toPx
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.shape.CornerFamily

class PaletteAdapter : RecyclerView.Adapter<PaletteAdapter.PaletteHolder>() {

    private var paletteItems : List<PaletteDb> = emptyList()
    /**
     * One callback serves both row taps and menu choices, and while it is null, clicks do nothing.
     */
    private var onContainerClickListener : ((id : Long?, name : String?, mode : MODE) -> Unit)? = null
    /**
     * Swatch sizes are computed once per adapter with toPx and reused for every swatch.
     */
    private val cornerPixels = 12.toPx()
    private val roundedSize = 24.toPx()
    private val marginItemRight = 6.toPx()
    /**
     * This one roundedSize × roundedSize params object is shared by every swatch view in every
     * row.
     */
    private val params: LinearLayout.LayoutParams = LinearLayoutCompat.LayoutParams(roundedSize, roundedSize)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PaletteHolder {
        val binding = PaletteElementBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return PaletteHolder(binding)
    }

    override fun onBindViewHolder(holder: PaletteHolder, position: Int) {
        holder.bind(paletteItems[position])
    }

    override fun getItemCount(): Int {
        return paletteItems.size
    }

    fun addItems(listItems: List<PaletteDb>) {
        // Keeps the given list reference and redraws all rows, since no per-item difference is
        // computed.
        paletteItems = listItems
        notifyDataSetChanged()
    }

    fun setOnContainerClickListener(listener: (id : Long?, name : String?, mode : MODE) -> Unit) {
        this.onContainerClickListener = listener
    }

    inner class PaletteHolder(private val binding: PaletteElementBinding) : RecyclerView.ViewHolder(binding.root) {

        private lateinit var menu: PopupMenu

        fun bind(paletteItem: PaletteDb) {

            // A fresh menu is built on each bind because a recycled holder may now show a
            // different palette.
            menu = PopupMenu(binding.root.context, binding.paletteOptions)
            // Each menu handler returns false, so the click is not reported as consumed.
            menu.menu.add(Menu.NONE, 1, 1, R.string.menu_open).setIcon(R.drawable.ic_text_fields_black_24dp).setOnMenuItemClickListener {
                onContainerClickListener?.invoke(paletteItem.id, paletteItem.name, MODE.CLICK)
                false
            }
            // The palette with id 1 gets no rename or delete entries, while open, copy and move
            // stay available.
            if (paletteItem.id != 1L) {
                menu.menu.add(Menu.NONE, 2, 2, R.string.menu_rename).setIcon(R.drawable.ic_text_fields_black_24dp).setOnMenuItemClickListener {
                    onContainerClickListener?.invoke(paletteItem.id, paletteItem.name, MODE.EDIT)
                    false
                }
            }
            menu.menu.add(Menu.NONE, 3, 3, R.string.menu_create_copy).setIcon(R.drawable.ic_content_copy_grey_24dp).setOnMenuItemClickListener {
                onContainerClickListener?.invoke(paletteItem.id, paletteItem.name, MODE.COPY)
                false
            }
            menu.menu.add(Menu.NONE, 4, 4, R.string.move_color_to_main).setIcon(R.drawable.ic_reply_white_24dp).setOnMenuItemClickListener {
                onContainerClickListener?.invoke(paletteItem.id, paletteItem.name, MODE.MOVE)
                false
            }
            if (paletteItem.id != 1L) {
                menu.menu.add(Menu.NONE, 5, 5, R.string.menu_delete).setIcon(R.drawable.ic_trash).setOnMenuItemClickListener {
                    onContainerClickListener?.invoke(paletteItem.id, paletteItem.name, MODE.DELETE)
                    false
                }
            }

            binding.paletteOptions.setOnClickListener { menu.show() }
            // Tapping the row body does the same as the Open menu entry.
            binding.paletteMainContent.setOnClickListener {
                onContainerClickListener?.invoke(paletteItem.id, paletteItem.name, MODE.CLICK)
            }

            binding.paletteName.text = paletteItem.name
            // Removes swatches left over from the item this recycled holder showed before.
            binding.paletteItemsLayoutColors.removeAllViews()
            paletteItem.colors.forEach {
                val colorItem = ShapeableImageView(binding.root.context).apply {
                    shapeAppearanceModel = shapeAppearanceModel.toBuilder().setAllCorners(CornerFamily.ROUNDED, cornerPixels.toFloat()).build()
                    // The right margin is written into the shared params before they are assigned
                    // to the view.
                    params.rightMargin = marginItemRight
                    layoutParams = params
                    // Each color string must be one that Color.parseColor accepts, or it throws
                    // IllegalArgumentException and the bind fails.
                    setBackgroundColor(Color.parseColor(it.color))
                }
                binding.paletteItemsLayoutColors.addView(colorItem)
            }
        }

    }

    /**
     * Tells the listener which action was chosen. CLICK comes from both a row tap and the Open
     * entry.
     */
    enum class MODE {
        CLICK, EDIT, COPY, MOVE, DELETE
    }

}
