/*
 * Provides an AlertDialog for picking a color with an advanced picker view, a hex text field and a
 * preview card in the custom title. When the picker moves, its changes reach onColorChanged and
 * then updateCurrentColor, which records mCurrentColor and rewrites the hex text with the watcher
 * detached. Typing in the hex field goes the other way through the TextWatcher into the picker and
 * the preview. The Set button reports mCurrentColor to the listener. Cancel, or cancelling the
 * dialog, reports mInitialColor so the caller can revert.
 */
package com.norlavik.capeeditorforminecraftpe.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.cardview.widget.CardView;

import com.norlavik.capeeditorforminecraftpe.R;
import com.norlavik.capeeditorforminecraftpe.colorpicker.ColorPickerAdvanced;

public class ColorPickerDialog extends AlertDialog implements OnColorChangedListener {
    private AppCompatEditText mHexColor;
    private final OnColorChangedListener mListener;
    private final View mNativeLayout;
    private final ColorPickerAdvanced mAdvancedColorPicker;
    private int mInitialColor;
    private int mCurrentColor;
    private final CardView mCurrentColorView;
    private TextWatcher textWatcher;

    public ColorPickerDialog(Context context, OnColorChangedListener listener, int initialColor) {
        // A theme id of 0 lets AlertDialog use the context's default alert dialog theme.
        super(context, 0);
        mListener = listener;
        mInitialColor = initialColor;
        mCurrentColor = initialColor;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View view = inflater.inflate(R.layout.color_picker_dialog_content, null);
        final View titleView = inflater.inflate(R.layout.color_picker_dialog_title, null);
        mCurrentColorView = titleView.findViewById(R.id.selected_color_view);

        setCustomTitle(titleView);

        String setLabel = context.getString(R.string.color_picker_button_set);

        mHexColor = titleView.findViewById(R.id.palette_color_edit_text);

        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Parsing starts at six characters, e.g. "FF8800" becomes #FF8800; a string of six or
            // more characters that isn't valid hex makes Color.parseColor throw and is ignored.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Eight characters also parse, as alpha first: "80FF8800" gives a half-transparent
                // orange. Seven characters throw and are ignored.
                if (s.length() > 5) {
                    int enteredColor;
                    try {
                        enteredColor=Color.parseColor("#"+s.toString());
                    } catch (IllegalArgumentException e) {
                        return;
                    }
                    // The setText in this constructor fires the watcher before
                    // mAdvancedColorPicker is assigned. At that point the field is still null, so
                    // this check skips both the preview and the picker.
                    if(mAdvancedColorPicker != null)
                    {
                        mCurrentColorView.setCardBackgroundColor(enteredColor);
                        mAdvancedColorPicker.setColor(enteredColor);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        mHexColor.addTextChangedListener(textWatcher);
        // The mask drops the alpha byte, so 0xFF336699 is shown as "336699". Alpha typed here is
        // not carried over from initialColor.
        mHexColor.setText(String.format("%06X", (0xFFFFFF & initialColor)));

        setButton(DialogInterface.BUTTON_POSITIVE, setLabel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // mCurrentColor only changes through updateCurrentColor and setColor, so the
                // listener gets the last color the picker reported.
                tryNotifyColorSet(mCurrentColor);
            }
        });
        setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(R.string.color_picker_button_cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The listener is told the starting color so it can undo any live preview
                        // it applied.
                        tryNotifyColorSet(mInitialColor);
                    }
                }
        );
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                tryNotifyColorSet(mInitialColor);
            }
        });
        
        setView(view);

        mNativeLayout = view.findViewById(R.id.container_for_native_ads);
        mNativeLayout.setVisibility(View.GONE);
        view.findViewById(R.id.container_for_native_ads).setVisibility(View.GONE);
        // Only the advanced picker is shown and wired up; the simple one stays hidden.
        view.findViewById(R.id.color_picker_simple).setVisibility(View.GONE);
        mAdvancedColorPicker =  view.findViewById(R.id.color_picker_advanced);
        mAdvancedColorPicker.setVisibility(View.VISIBLE);
        mAdvancedColorPicker.setColor(mInitialColor);
        // With the dialog as listener, every picker change runs through onColorChanged into
        // updateCurrentColor.
        mAdvancedColorPicker.setListener(this);

        mHexColor.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus)
                {
                    // Asks for the keyboard explicitly when the hex field gains focus, so it
                    // appears inside the dialog window.
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                    Toast.makeText(getContext(), "Focus", Toast.LENGTH_SHORT).show();
                    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(mHexColor, InputMethodManager.SHOW_FORCED);
                }
            }
        });

        // Writes the initial hex text without the watcher attached and colors the preview.
        // mCurrentColor already equals mInitialColor here.
        updateCurrentColor(mInitialColor);
    }


    @Override
    public void onColorChanged(int color) {
        updateCurrentColor(color);
    }
    private void tryNotifyColorSet(int color) {
        if (mListener != null) {
            mListener.onColorChanged(color);
        }
    }

    /**
     * Sets both the current and the initial color, so a later Cancel reverts to this color and not
     * the one the dialog opened with. The listener is notified at once. The hex text is then set
     * with the watcher attached, so it feeds the same color back into the picker and preview.
     */
    public void setColor(int color) {
        mCurrentColor = color;
        mInitialColor = color;
        if (mListener != null) {
            mListener.onColorChanged(color);
        }
        if (mCurrentColorView != null) {
            mCurrentColorView.setCardBackgroundColor(color);
        }
        mAdvancedColorPicker.setColor(mCurrentColor);

        String content = String.format("%06X",  (0xFFFFFF & color));
        mHexColor.setText(content);
    }

    /**
     * Focus is cleared before the text is replaced, so any edit in progress in the hex field gives
     * way to the picker's color.
     */
    private void updateCurrentColor(int color) {
        mCurrentColor = color;

        if (mHexColor != null) {
            String content = String.format("%06X",  (0xFFFFFF & color));
            if(mHexColor.hasFocus())
            {
                mHexColor.clearFocus();
            }
            // Detach the watcher so the programmatic update isn't fed back into the picker
            mHexColor.removeTextChangedListener(textWatcher);
            mHexColor.setText(content);
            mHexColor.addTextChangedListener(textWatcher);
        }
        if (mCurrentColorView != null) {
            mCurrentColorView.setCardBackgroundColor(color);
        }
    }
}
