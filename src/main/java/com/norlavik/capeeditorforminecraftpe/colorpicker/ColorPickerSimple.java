/*
 * Builds its grid once, in init: for each entry of COLORS it adds a rounded swatch view, starting
 * a new horizontal row after every COLUMNS entries, so 24 colours make four rows of six. Each
 * swatch's click handler reads the listener field at tap time. A listener set after construction
 * therefore still receives taps, and taps made while it is null do nothing.
 */
package com.norlavik.capeeditorforminecraftpe.colorpicker;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norlavik.capeeditorforminecraftpe.utils.OnColorChangedListener;

/**
 * A grid of ready-made colours; a tap on one hands it to the listener.
 */
public class ColorPickerSimple extends LinearLayout {

    private static final int COLUMNS = 6;
    /**
     * All entries are fully opaque. A count that is not a multiple of COLUMNS would leave a last
     * row with fewer, wider swatches.
     */
    private static final int[] COLORS = {
            0xFFFFFFFF, 0xFFC2C2C2, 0xFF757D7A, 0xFF666666, 0xFF333333, 0xFF000000,
            0xFFC61F25, 0xFFF26E34, 0xFFFEAA00, 0xFFFFC702, 0xFF69A730, 0xFF00784F,
            0xFF05B7B4, 0xFF54A2D3, 0xFF015DAD, 0xFF442B63, 0xFF7F62A5, 0xFFCC2768,
            0xFFF587B6, 0xFF8B191B, 0xFF410B30, 0xFFDBCBB3, 0xFFAC8559, 0xFF452F1D
    };

    private OnColorChangedListener listener;

    public ColorPickerSimple(@NonNull Context context) {
        super(context);
        init(context);
    }

    public ColorPickerSimple(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ColorPickerSimple(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        float density = getResources().getDisplayMetrics().density;
        // Swatches are 40 dp tall with 4 dp margins. Example: at density 2 that is 80 px and 8 px.
        int size = Math.round(40 * density);
        int margin = Math.round(4 * density);

        // i = 0 always starts a row, so row is set before the first addView below.
        LinearLayout row = null;
        for (int i = 0; i < COLORS.length; i++) {
            if (i % COLUMNS == 0) {
                row = new LinearLayout(context);
                row.setOrientation(HORIZONTAL);
                addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            // Copied into a final local so each click handler reports its own colour.
            final int color = COLORS[i];
            GradientDrawable swatch = new GradientDrawable();
            swatch.setColor(color);
            swatch.setCornerRadius(margin);
            // The stroke is at least 1 px, and the grey outline keeps the white swatch visible on
            // a light background.
            swatch.setStroke(Math.max(1, Math.round(density)), Color.GRAY);

            View view = new View(context);
            view.setBackground(swatch);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onColorChanged(color);
                    }
                }
            });
            // Zero width with weight 1 splits each row's width equally among its swatches.
            LayoutParams params = new LayoutParams(0, size, 1f);
            params.setMargins(margin, margin, margin, margin);
            row.addView(view, params);
        }
    }

    public void setListener(OnColorChangedListener listener) {
        this.listener = listener;
    }
}
