/*
 * mCurrentColor is the colour a selection reports. It starts at initialColor. A tap in the simple
 * grid sets it, reports it and closes the dialog. The advanced picker only updates it, and Set
 * reports it, so pressing Set without touching the picker gives back initialColor. Both pickers
 * sit in a ScrollView, so the content stays reachable on short screens.
 */
package com.norlavik.capeeditorforminecraftpe.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.appcompat.app.AlertDialog;

import com.norlavik.capeeditorforminecraftpe.R;
import com.norlavik.capeeditorforminecraftpe.colorpicker.ColorPickerAdvanced;
import com.norlavik.capeeditorforminecraftpe.colorpicker.ColorPickerSimple;

/**
 * Dialog with the ready-made colours: a tap on one selects it and closes the dialog. When asked
 * for, the advanced picker is shown below them as well, and its colour is selected with Set.
 * Cancel selects nothing.
 */
public class ColorPickerDialogSimple extends AlertDialog {

    public interface OnColorSelectedListener {
        void onColorSelected(int color);
    }

    /**
     * May be null; notifyColorSelected checks for that.
     */
    private final OnColorSelectedListener mListener;
    private int mCurrentColor;

    public ColorPickerDialogSimple(Context context, int initialColor, OnColorSelectedListener listener, boolean showAdvanced) {
        // Theme 0 uses the context's default alert dialog theme.
        super(context, 0);
        mListener = listener;
        mCurrentColor = initialColor;
        setTitle(R.string.color_picker_dialog_title);

        // 16 dp at the sides, half of that at the top and none at the bottom, above the buttons.
        int padding = Math.round(16 * context.getResources().getDisplayMetrics().density);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(padding, padding / 2, padding, 0);

        ColorPickerSimple simplePicker = new ColorPickerSimple(context);
        simplePicker.setListener(new OnColorChangedListener() {
            @Override
            public void onColorChanged(int color) {
                // The colour is stored before reporting, because notifyColorSelected reads the
                // field.
                mCurrentColor = color;
                notifyColorSelected();
                dismiss();
            }
        });
        content.addView(simplePicker);

        if (showAdvanced) {
            ColorPickerAdvanced advancedPicker = new ColorPickerAdvanced(context);
            // setColor reports its colour, but no listener is attached yet, so mCurrentColor keeps
            // initialColor at this point.
            advancedPicker.setColor(initialColor);
            advancedPicker.setListener(new OnColorChangedListener() {
                @Override
                public void onColorChanged(int color) {
                    // Only stores the colour; the dialog stays open until Set or Cancel.
                    mCurrentColor = color;
                }
            });
            content.addView(advancedPicker);
            // The Set button exists only with the advanced picker. Without it, a grid tap or
            // Cancel are the only ways out.
            setButton(DialogInterface.BUTTON_POSITIVE, context.getString(R.string.color_picker_button_set),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            notifyColorSelected();
                        }
                    });
        }
        setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(R.string.color_picker_button_cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancelling closes the dialog without calling notifyColorSelected.
                        dialog.cancel();
                    }
                });

        ScrollView scrollView = new ScrollView(context);
        scrollView.addView(content);
        setView(scrollView);
    }

    private void notifyColorSelected() {
        if (mListener != null) {
            mListener.onColorSelected(mCurrentColor);
        }
    }
}
