/*
 * Shows a dialog for picking one palette color, either to change an existing color or to add a new
 * one, and hands the result to the parent PaletteColorsFragment. The color arrives as fragment
 * arguments and is kept in currentColor. The hex text field and the color picker each update the
 * preview card and currentColor. Each one also pushes the new value into the other, so both always
 * show the same color. The apply button calls addNewColor or applyNewColor on the parent,
 * depending on whether the palette id is the add sentinel, and then closes the dialog.
 */
package com.norlavik.capeeditorforminecraftpe.palette

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.fragment.app.DialogFragment
import com.norlavik.capeeditorforminecraftpe.R
import com.norlavik.capeeditorforminecraftpe.databinding.PaletteColorPickerBinding

class PaletteChangeColor : AppCompatDialogFragment() {

    private lateinit var binding: PaletteColorPickerBinding
    /**
     * Id of the palette color being changed, or ADD_NEW_COLOR_CONST when adding a new one.
     */
    private var paletteColorId : Long = -1
    private var currentColor: Int = -1
    // paletteColorId value meaning a new color is added instead of an existing one being changed
    val ADD_NEW_COLOR_CONST : Long = -100

    companion object {
        @JvmStatic
        fun newInstance(paletteColorId: Long?, color: Int): PaletteChangeColor {
            return PaletteChangeColor().apply {
                arguments = Bundle().apply {
                    if (paletteColorId != null) {
                        // A null id is stored as ADD_NEW_COLOR_CONST. That constant is read from
                        // the new instance that apply receives, and the apply-button handler later
                        // checks for it.
                        putLong("palette_id", paletteColorId)
                    } else {
                        putLong("palette_id", ADD_NEW_COLOR_CONST)
                    }
                    putInt("color", color)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.RateDialog)
        arguments?.let { bundle ->
            paletteColorId = bundle.getLong("palette_id")
            currentColor = bundle.getInt("color")
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("color", currentColor)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = PaletteColorPickerBinding.inflate(inflater)

        binding.palettePreviewColorEdit.setCardBackgroundColor(
            currentColor
        )

        // The mask drops the alpha byte, so the field shows six hex digits only. For example,
        // 0xFF336699 becomes "336699".
        binding.paletteEditColor.setText(
            String.format(
                "%06X",
                0xFFFFFF and currentColor
            )
        )
        binding.paletteColorPicker.setColor(
            currentColor
        )

        val textWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Parsing starts only at six or more characters. Color.parseColor accepts #RRGGBB
                // and #AARRGGBB, so a 7-character entry throws and is ignored until it reaches 8.
                if (s.length > 5) {
                    // Color.parseColor throws IllegalArgumentException on text that is not a valid
                    // hex color; the color then stays as it is.
                    val nextColor = try {
                        Color.parseColor("#$s")
                    } catch (e: IllegalArgumentException) {
                        return
                    }
                    currentColor = nextColor
                    binding.palettePreviewColorEdit.setCardBackgroundColor(
                        nextColor
                    )
                    binding.paletteColorPicker.setColor(
                        nextColor
                    )
                    binding.paletteColorPicker.invalidate()
                }
            }

            override fun afterTextChanged(s: Editable) {
            }
        }

        // When the picker changes, it writes its color into the text field as six hex digits with
        // the alpha dropped.
        binding.paletteColorPicker.setListener { color ->
            val colorString = String.format(
                "%06X",
                0xFFFFFF and color
            )
            binding.palettePreviewColorEdit.setCardBackgroundColor(
                Color.parseColor("#$colorString")
            )
            currentColor = color
            binding.paletteEditColor.apply {
                // The watcher is detached while the text is set. Otherwise setText would run
                // onTextChanged and push the same color back into the picker.
                removeTextChangedListener(textWatcher)
                setText(colorString)
                addTextChangedListener(textWatcher)
            }
        }

        binding.paletteButtonApplePickColor.setOnClickListener {
            // This cast throws ClassCastException if the dialog is not shown as a child of
            // PaletteColorsFragment.
            val parentFragment = (parentFragment as PaletteColorsFragment)
            if(paletteColorId == ADD_NEW_COLOR_CONST){
                parentFragment.addNewColor(
                    colorAdd = currentColor
                )
            } else {
                parentFragment.applyNewColor(
                    paletteColorId = paletteColorId,
                    paletteColor = currentColor
                )
            }
            // Closes the dialog even if the fragment state has already been saved.
            dismissAllowingStateLoss()
        }
        binding.paletteEditColor.addTextChangedListener(textWatcher)

        return binding.root
    }

}
