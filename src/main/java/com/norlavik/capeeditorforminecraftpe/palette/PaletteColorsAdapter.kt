/*
 * Binds a list of PaletteColors to RecyclerView cells. An item with an id draws as a color swatch,
 * and an item without an id draws as an "add color" button. The adapter tracks one selected
 * position, which is drawn with a red stroke. When a swatch is tapped, the new and previous
 * selected positions are passed to the container listener, so the caller can refresh those two
 * cells. Tapping the add button calls the add-color listener.
 */
package com.norlavik.capeeditorforminecraftpe.palette

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.norlavik.capeeditorforminecraftpe.databinding.PaletteElementColorBinding
import com.norlavik.worldofskins.data.extensions.gone
import com.norlavik.worldofskins.data.extensions.visibile

class PaletteColorsAdapter : RecyclerView.Adapter<PaletteColorsAdapter.PaletteHolder>() {
    private var paletteItems: List<PaletteColors> = emptyList()

    /**
     * Listener arguments are the color id, the parsed ARGB color, the new selected position and
     * the previously selected position.
     */
    private var onContainerClickListener: ((Long, Int, Int, Int) -> Unit)? = null
    private var onClickAddColorListener: (() -> Unit)? = null

    private var hideAddButton : Boolean = false
    /**
     * -1 means no cell is selected, so no swatch gets the red stroke.
     */
    private var selectedItem = -1
    private var lastSelectedItem = -1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PaletteHolder {
        val binding = PaletteElementColorBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )

        return PaletteHolder(binding)
    }

    override fun onBindViewHolder(holder: PaletteHolder, position: Int) {
        holder.bind(paletteItems[position])
    }

    override fun getItemCount(): Int {
        return paletteItems.size
    }

    /**
     * notifyDataSetChanged rebinds every cell, which also redraws the selection strokes.
     */
    fun updateDataExtra(data: List<PaletteColors>) {
        this.paletteItems = data
        notifyDataSetChanged()
    }

    fun setHideAddButton(){
        hideAddButton = true
    }

    fun setOnClickAddColorListener(listener: () -> Unit) {
        onClickAddColorListener = listener
    }

    fun setOnContainerClickListener(listener: (Long, Int, Int, Int) -> Unit) {
        onContainerClickListener = listener
    }

    /**
     * Only records the index. The stroke changes on the next bind of the affected cells.
     */
    fun setSelectedItem(index: Int) {
        selectedItem = index
    }

    inner class PaletteHolder(private val binding: PaletteElementColorBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(colorItem: PaletteColors) {
            // A null id marks the placeholder entry that is drawn as the add button.
            if (colorItem.id != null) {
                binding.paletteAddMoreColors.gone()
                binding.paletteColors.visibile()
                // Color.parseColor throws IllegalArgumentException on a stored string that is not
                // a valid color, for example an empty one.
                val parseColor = Color.parseColor(colorItem.color)
                binding.paletteColors.setCardBackgroundColor(parseColor)

                if (selectedItem == bindingAdapterPosition) {
                    binding.paletteColors.strokeColor = Color.RED
                } else {
                    binding.paletteColors.strokeColor = Color.WHITE
                }

                binding.paletteItemColor.setOnClickListener {
                    // Saves the old selection before overwriting it, so the listener can redraw
                    // both cells.
                    lastSelectedItem = selectedItem
                    selectedItem = bindingAdapterPosition
                    onContainerClickListener?.invoke(
                        colorItem.id!!,
                        parseColor,
                        selectedItem,
                        lastSelectedItem
                    )
                }
            } else {
                // When hideAddButton is set, this branch never makes the add button visible. The
                // swatch is still hidden.
                if (!hideAddButton){
                    binding.paletteAddMoreColors.visibile()
                }
                binding.paletteColors.gone()
                binding.paletteAddMoreColors.setOnClickListener {
                    onClickAddColorListener?.invoke()
                }
            }
        }
    }
}
