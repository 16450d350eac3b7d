/*
 * Shows the stored palettes in a dialog and lets the user create, rename, copy, delete, open or
 * apply them. Two ObjectBox live queries feed the adapter. One reacts to any palette change and
 * the other to any color change, and both pass the full palette list to addItems. The adapter's
 * container callback delivers a palette id, a name and a mode. Each mode either writes to the
 * palette box directly or asks for confirmation first. Writes are never pushed into the adapter by
 * hand; the live queries bring them back.
 */
package com.norlavik.capeeditorforminecraftpe.palette

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.lifecycle.Observer
import com.norlavik.capeeditorforminecraftpe.R
import com.norlavik.capeeditorforminecraftpe.activities.EditActivityNew
import com.norlavik.capeeditorforminecraftpe.databinding.PaletteItemsBinding
import com.norlavik.capeeditorforminecraftpe.fragments.ColorPickerDialog
import com.norlavik.capeeditorforminecraftpe.utils.ObjectBox
import io.objectbox.Box
import io.objectbox.android.ObjectBoxLiveData

class PaletteFragment : AppCompatDialogFragment() {
    private lateinit var paletteDb: Box<PaletteDb>
    private lateinit var paletteColors: Box<PaletteColors>
    private lateinit var binding: PaletteItemsBinding
    private lateinit var paletteAdapter: PaletteAdapter
    /**
     * Set when a palette is copied or created, so the next palette query result scrolls to the
     * last row; it is cleared once that scroll is done.
     */
    private var needScrollAfterAdd: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.RateDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = PaletteItemsBinding.inflate(inflater)
        paletteDb = ObjectBox.get().boxFor(PaletteDb::class.java)
        paletteColors = ObjectBox.get().boxFor(PaletteColors::class.java)
        paletteAdapter = PaletteAdapter()
        binding.paletteRecycle.apply {
            val manager = PaletteLayoutManager(requireContext())
            layoutManager = manager
            adapter = paletteAdapter
        }
        val palettesLiveData = ObjectBoxLiveData(paletteDb.query().build())
        // Every palette box change delivers the whole query result. After it is handed to the
        // adapter, a pending scroll goes to the last position; with 5 palettes that is position 4.
        palettesLiveData.observe(this, Observer { palettes ->
            paletteAdapter.addItems(palettes)
            if (needScrollAfterAdd) {
                binding.paletteRecycle.scrollToPosition(paletteAdapter.itemCount - 1)
                needScrollAfterAdd = false
            }
        })
        // Reload the palettes whenever any stored color changes
        val colorsLiveData = ObjectBoxLiveData(paletteColors.query().build())
        colorsLiveData.observe(this, Observer { _ ->
            paletteAdapter.addItems(paletteDb.all)
        })
        paletteAdapter.setOnContainerClickListener { paletteId, paletteName, mode ->
            when (mode) {
                PaletteAdapter.MODE.CLICK -> {
                    // The tag check keeps a second tap from stacking another colors fragment while
                    // one is already attached.
                    val fragment = childFragmentManager.findFragmentByTag("palette_items")
                    if (fragment == null) {
                        val transaction = childFragmentManager.beginTransaction()
                        // The click callback must carry a non-null id and name here, since !!
                        // throws otherwise.
                        transaction.add(PaletteColorsFragment.newInstance(paletteId!!, paletteName!!), "palette_items")
                        transaction.commitAllowingStateLoss()
                    }
                }
                PaletteAdapter.MODE.EDIT -> {
                    val builder = AlertDialog.Builder(requireContext())
                    val input = EditText(requireContext()).apply {
                        isSingleLine = true
                    }
                    builder.apply {
                        setTitle(getString(R.string.rename_palette))
                        setMessage(paletteName)
                        setView(input)
                        setPositiveButton("OK") { _, _ ->
                            if (input.text.toString().length < 1) return@setPositiveButton
                            val outputText = input.text.toString()
                            // The palette is read again by id, so a palette removed in the
                            // meantime is skipped by the null check.
                            val palette = paletteDb[paletteId!!]
                            if (palette != null) {
                                palette.name = outputText
                                paletteDb.put(palette)
                            }
                        }
                        setNegativeButton(getString(R.string.cancel_options)) { _, _ ->
                        }
                        show()
                    }
                }
                PaletteAdapter.MODE.COPY -> {
                    val builder = AlertDialog.Builder(requireContext())
                    builder.apply {
                        setTitle(getString(R.string.create_copy_palette))
                        setMessage(paletteName)
                        setPositiveButton(R.string.edit_yes) { _, _ ->
                            val copiedColors = paletteDb[paletteId!!].colors.toMutableList()
                            copiedColors.forEach { color ->
                                color.id = null
                            }
                            val db = PaletteDb().apply {
                                // A null id marks a new palette; the copy keeps the source
                                // palette's name.
                                id = null
                                name = paletteName!!
                                colors.addAll(copiedColors)
                            }
                            needScrollAfterAdd = true
                            paletteDb.put(db)
                        }
                        setNegativeButton(getString(R.string.cancel_options)) { _, _ ->
                        }
                        show()
                    }
                }
                PaletteAdapter.MODE.MOVE -> {
                    val db = paletteDb[paletteId!!]
                    // An empty palette does nothing. Otherwise its colors go to the editing
                    // activity, and both this dialog and its parent picker close. The casts
                    // require the host activity to be EditActivityNew and the parent fragment to
                    // be ColorPickerDialog.
                    if (db.colors.size > 0) {
                        (requireActivity() as EditActivityNew).addItems(db.colors)
                        (parentFragment as ColorPickerDialog).dismissAllowingStateLoss()
                        dismissAllowingStateLoss()
                    }
                }
                PaletteAdapter.MODE.DELETE -> {
                    val builder = AlertDialog.Builder(requireContext())
                    builder.apply {
                        setTitle(getString(R.string.delete_palette))
                        setMessage(paletteName)
                        setPositiveButton(R.string.edit_yes) { _, _ ->
                            val palette = paletteDb[paletteId!!]
                            if (palette != null) {
                                paletteDb.remove(palette)
                            }
                        }
                        setNegativeButton(getString(R.string.cancel_options)) { _, _ ->
                        }
                        show()
                    }
                }
            }
        }
        binding.paletteButtonCreateNew.setOnClickListener {
            val builder = AlertDialog.Builder(requireContext())
            builder.apply {
                setTitle(getString(R.string.create_new_palette))
                val input = EditText(requireContext()).apply {
                    isSingleLine = true
                }
                setView(input)
                setPositiveButton(R.string.edit_yes) { _, _ ->
                    if (input.text.toString().length < 1) return@setPositiveButton
                    val outputText = input.text.toString()
                    val db = PaletteDb().apply {
                        id = null
                        name = outputText
                    }
                    paletteDb.put(db)
                    needScrollAfterAdd = true
                }
                setNegativeButton(getString(R.string.cancel_options)) { _, _ ->
                }
                show()
            }
        }
        return binding.root
    }

    /**
     * Redraws every row from the adapter's current items without reading the database. Callable
     * only after onCreateView has assigned the adapter.
     */
    fun notifyAdapter() {
        paletteAdapter.notifyDataSetChanged()
    }

}
