/*
 * A dialog that shows the colors of one stored palette in a six-column grid, lets the user select,
 * add, edit or delete a color, and passes the chosen color back to EditActivityNew. The palette id
 * and title come from the arguments. The selection (grid position, stored id, color) lives in
 * three fields that are saved in onSaveInstanceState and restored in onCreateView. An ObjectBox
 * live query on the PaletteColors box calls updateItems, which reloads this palette's colors into
 * the adapter. The public applyNewColor and addNewColor write to the database and ask the parent
 * PaletteFragment to refresh; palette id 1 gets no add, edit or delete controls.
 */
package com.norlavik.capeeditorforminecraftpe.palette

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.norlavik.capeeditorforminecraftpe.R
import com.norlavik.capeeditorforminecraftpe.activities.EditActivityNew
import com.norlavik.capeeditorforminecraftpe.databinding.PaletteColorsFragmentBinding
import com.norlavik.capeeditorforminecraftpe.fragments.ColorPickerDialog
import com.norlavik.capeeditorforminecraftpe.utils.ObjectBox
import com.norlavik.worldofskins.data.extensions.invisibile
import com.norlavik.worldofskins.data.extensions.visibile
import io.objectbox.Box
import io.objectbox.android.ObjectBoxLiveData

class PaletteColorsFragment : AppCompatDialogFragment() {

    private lateinit var binding: PaletteColorsFragmentBinding
    private lateinit var paletteAdapter: PaletteColorsAdapter
    private var paletteId = 0L
    private var name = ""
    private lateinit var paletteDb: Box<PaletteDb>
    private lateinit var paletteColors: Box<PaletteColors>
    /**
     * Grid position of the highlighted color; -1 means nothing is selected, and the apply and
     * delete buttons check for that.
     */
    private var selectedItem = -1
    /**
     * Database id of the selected PaletteColors entry, used for editing and deletion; -1 when
     * none.
     */
    private var selectedId = -1L
    /**
     * ARGB of the selected color; on restore, 0 is treated as "no color chosen" and the preview
     * stays hidden.
     */
    private var currentColor = 0

    companion object {
        @JvmStatic
        fun newInstance(paletteId: Long, name: String): PaletteColorsFragment {
            return PaletteColorsFragment().apply {
                arguments = bundleOf(
                    "palette_id" to paletteId,
                    "name" to name
                )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.RateDialog)
        arguments?.apply {
            paletteId = getLong("palette_id")
            name = getString("name", "PALETTE")
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("selected_item", selectedItem)
        outState.putInt("current_color", currentColor)
        outState.putLong("selected_id", selectedId)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = PaletteColorsFragmentBinding.inflate(inflater)
        paletteDb = ObjectBox.get().boxFor(PaletteDb::class.java)
        paletteColors = ObjectBox.get().boxFor(PaletteColors::class.java)
        // On first creation there is no saved state, so the elvis defaults give the empty
        // selection.
        selectedId = savedInstanceState?.getLong("selected_id") ?: -1
        selectedItem = savedInstanceState?.getInt("selected_item") ?: -1
        currentColor = savedInstanceState?.getInt("current_color") ?: 0
        paletteAdapter = PaletteColorsAdapter()
        // Passes the restored position so the highlight survives recreation, such as rotation.
        paletteAdapter.setSelectedItem(selectedItem)
        binding.paletteColorsRecycle.apply {
            layoutManager = object : StaggeredGridLayoutManager(6, RecyclerView.VERTICAL) {

            }
            adapter = paletteAdapter
        }
        // Palette id 1 is handled as read-only throughout: no add button here and no edit/delete
        // controls below.
        if (paletteId == 1L) paletteAdapter.setHideAddButton()
        if (currentColor != 0) {
            binding.palettePreviewImage.setCardBackgroundColor(currentColor)
            // The apply block belongs to the if, so edit and delete appear only together with the
            // preview and only for editable palettes.
            if (paletteId != 1L) binding.palettePreviewImage.visibile()
                .apply {
                    binding.paletteItemColorEdit.visibile()
                    binding.paletteItemColorDelete.visibile()
                }
            applyButtonActive()
        }

        paletteAdapter.apply {
            // Both the new and the previous position are redrawn so the highlight moves, for
            // example from 3 to 7, without refreshing the whole grid.
            setOnContainerClickListener { itemId, color, pos, prevPos ->
                currentColor = color
                binding.palettePreviewImage.setCardBackgroundColor(color)
                applyButtonActive()
                if (paletteId != 1L && binding.palettePreviewImage.visibility == View.INVISIBLE) binding.palettePreviewImage.visibile()
                    .apply {
                        binding.paletteItemColorEdit.visibile()
                        binding.paletteItemColorDelete.visibile()
                    }
                selectedId = itemId
                selectedItem = pos
                notifyItemChanged(pos)
                if (prevPos != -1)
                    notifyItemChanged(prevPos)
            }

            setOnClickAddColorListener {
                // The tag lookup keeps repeated taps from stacking several editor dialogs.
                if (childFragmentManager.findFragmentByTag("palette_edit") == null) {
                    childFragmentManager.beginTransaction().run {
                        add(
                            PaletteChangeColor.newInstance(null, Color.RED),
                            "palette_edit"
                        )
                        commitAllowingStateLoss()
                    }
                }
            }
        }
        binding.apply {
            nameBackground.setText(name)
            paletteClose.setOnClickListener { dismissAllowingStateLoss() }
            paletteItemColorEdit.setOnClickListener {
                if (childFragmentManager.findFragmentByTag("palette_edit") == null) {
                    childFragmentManager.beginTransaction().run {
                        add(
                            PaletteChangeColor.newInstance(
                                selectedId,
                                currentColor
                            ), "palette_edit"
                        )
                        commitAllowingStateLoss()
                    }
                }
            }
            buttonApplePalette.setOnClickListener {
                if (selectedItem != -1) {
                    // Both this cast and the lookup of "color_picker" as ColorPickerDialog throw
                    // if the host is different, so the dialog expects to be opened from that
                    // picker inside EditActivityNew.
                    val parentActivity = requireActivity() as EditActivityNew
                    parentActivity.addColorExtra(currentColor)
                    val fragment =
                        parentActivity.supportFragmentManager.findFragmentByTag("color_picker") as ColorPickerDialog
                    // Closes the outer picker, the parent palette list and this dialog, so the
                    // user returns to the editor with the color applied.
                    fragment.dismissAllowingStateLoss()
                    (parentFragment as PaletteFragment).apply {
                        dismissAllowingStateLoss()
                    }
                    dismissAllowingStateLoss()
                } else {
                    // With no selection, the grid shakes instead of applying anything.
                    val animation: Animation =
                        AnimationUtils.loadAnimation(context, R.anim.error_anim)
                    binding.paletteColorsRecycle.startAnimation(animation)
                }
            }
            paletteItemColorDelete.setOnClickListener {
                if (selectedItem != -1) {
                    AlertDialog.Builder(requireContext()).apply {
                        // Masking drops the alpha byte: 0xFF00FF00 becomes "#00FF00", a form the
                        // HTML font tag below accepts.
                        val color = String.format("#%06X", 0xFFFFFF and currentColor)
                        setTitle(
                            HtmlCompat.fromHtml(
                                getString(R.string.delete_color) + " <font color=" +
                                        "'$color'" + ">⬤</font>", 0
                            )
                        )
                        setPositiveButton(R.string.edit_yes) { _, _ ->
                            selectedItem = -1
                            paletteAdapter.setSelectedItem(selectedItem)
                            currentColor = 0
                            binding.palettePreviewImage.invisibile()
                            binding.paletteItemColorEdit.invisibile()
                            binding.paletteItemColorDelete.invisibile()
                            // The get returns null for an id that is no longer stored, and then
                            // nothing is removed.
                            paletteColors[selectedId]?.run {
                                paletteColors.remove(this)
                            }
                            selectedId = -1
                        }
                        setNegativeButton(getString(R.string.cancel_options)) { _, _ ->
                        }
                        show()
                    }
                }
            }

        }
        ObjectBoxLiveData(paletteColors.query().build()).run {
            // The query covers every PaletteColors row, so a change in any palette reloads this
            // one; observing with the fragment stops the updates when it is destroyed.
            observe(this@PaletteColorsFragment) {
                updateItems()
                // Redraws the highlighted cell, whose color may have been edited.
                if (selectedItem != -1) paletteAdapter.notifyItemChanged(selectedItem)
            }
        }
        return binding.root
    }

    private fun applyButtonActive() {
        // Tinting the apply button with the primary color marks that a color is selected; nothing
        // in this class resets the tint.
        binding.buttonApplePalette.backgroundTintList =
            ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.colorPrimary))
    }

    private fun updateItems() {
        paletteDb[paletteId].apply {
            // The white entry with a null id is only added to the in-memory relation list, with no
            // applyChangesToDb or put, so it reaches the adapter after the stored colors without
            // being saved.
            colors.add(PaletteColors(null, "#FFFFFF"))
            paletteAdapter.updateDataExtra(colors)
        }
    }

    fun applyNewColor(paletteColorId: Long, paletteColor: Int) {
        // first throws NoSuchElementException if the id is not among this palette's colors.
        val storedColor =
            paletteDb[paletteId].colors.first { color: PaletteColors -> color.id == paletteColorId }
        // Colors are stored as "#RRGGBB" strings without alpha, for example 0x80FF0000 becomes
        // "#FF0000".
        val color: String = String.format("#%06X", 0xFFFFFF and paletteColor)
        storedColor.color = color
        currentColor = paletteColor
        binding.palettePreviewImage.setCardBackgroundColor(paletteColor)
        // Saving the entry fires the live query, which reloads the grid through updateItems.
        paletteColors.put(storedColor)
        (parentFragment as PaletteFragment).notifyAdapter()
    }

    fun addNewColor(colorAdd: Int) {
        paletteDb[paletteId].apply {
            val color = String.format("#%06X", 0xFFFFFF and colorAdd)
            // The entry has no id yet; applyChangesToDb stores it with the relation to this
            // palette, and the live query then shows it.
            colors.add(PaletteColors(null, color))
            colors.applyChangesToDb()
            (parentFragment as PaletteFragment).notifyAdapter()
        }
    }
}
