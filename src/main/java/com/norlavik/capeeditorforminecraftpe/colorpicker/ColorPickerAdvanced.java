/*
 * The shared hsv array is the picker's only colour state. The touch listener writes saturation and
 * value into it, the seek bar writes the hue, and setColor overwrites all three. Each writer then
 * redraws the gradient and reports Color.HSVToColor(hsv) to the listener, so the colour reported
 * is always fully opaque. The inner drawable reads the same array on every draw, so the plane and
 * the ring follow the latest change.
 */
package com.norlavik.capeeditorforminecraftpe.colorpicker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norlavik.capeeditorforminecraftpe.databinding.ColorPickerAdvancedComponentBinding;
import com.norlavik.capeeditorforminecraftpe.utils.OnColorChangedListener;

/**
 * Picks any colour by hue, saturation and value. The seek bar chooses the hue (0 to 360); the
 * gradient shows that hue with saturation growing to the right and value growing upwards, and a
 * touch or drag on it picks saturation and value. Every colour the user makes this way goes to
 * the listener, and so does a colour given to setColor (the hex fields of the dialogs go through
 * it), which is why the callers detach their text watchers while the listener writes the text.
 */
public class ColorPickerAdvanced extends FrameLayout {

    private ColorPickerAdvancedComponentBinding binding;
    /**
     * Index 0 is the hue in degrees (0 to 360), 1 the saturation and 2 the value (both 0 to 1);
     * the start values give pure red.
     */
    private final float[] hsv = {0f, 1f, 1f};
    private OnColorChangedListener listener;
    /**
     * Built with the field initialisers, which run before the constructors call init, so init can
     * set it as the gradient's background.
     */
    private final SaturationValueDrawable gradientDrawable = new SaturationValueDrawable();

    public ColorPickerAdvanced(@NonNull Context context) {
        super(context);
        init(context);
    }

    public ColorPickerAdvanced(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ColorPickerAdvanced(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void init(Context context) {
        // With attachToRoot true the inflated views become children of this layout.
        binding = ColorPickerAdvancedComponentBinding.inflate(LayoutInflater.from(context), this, true);

        binding.gradient.setBackground(gradientDrawable);
        binding.gradient.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        // A drag on the gradient stays here instead of scrolling the dialog
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                    // ACTION_DOWN has no break and falls through, so the first touch already picks
                    // a colour.
                    case MotionEvent.ACTION_MOVE:
                    case MotionEvent.ACTION_UP:
                        // Before layout the size is 0, and dividing by it would give NaN or
                        // infinity.
                        if (v.getWidth() > 0 && v.getHeight() > 0) {
                            // A drag may leave the view, so the fractions are clamped. Example:
                            // with a width of 200 and x = 50, saturation is 0.25.
                            hsv[1] = clamp(event.getX() / v.getWidth());
                            // The y axis is inverted so the top edge is value 1. Example: with a
                            // height of 100 and y = 100, value is 0 (black).
                            hsv[2] = 1f - clamp(event.getY() / v.getHeight());
                            gradientDrawable.invalidateSelf();
                            notifyListener();
                        }
                        // Returning true keeps the gesture's later events coming to this listener.
                        return true;
                    default:
                        // Other actions, such as a cancel, are consumed without changing the
                        // colour.
                        return true;
                }
            }
        });

        // Hues 0 and 360 both give red, so both ends of the bar show the same colour.
        binding.seekBar.setMax(360);
        binding.seekBar.setProgressDrawable(hueDrawable());
        binding.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Changes made by setColor are not reported back
                if (fromUser) {
                    // The progress becomes the hue directly, so dragging the bar gives whole
                    // degrees.
                    hsv[0] = progress;
                    gradientDrawable.invalidateSelf();
                    notifyListener();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    public void setColor(int color) {
        // The hue keeps its fraction in hsv, while the seek bar shows it rounded, so the reported
        // colour is not rounded.
        Color.colorToHSV(color, hsv);
        // This change arrives with fromUser false, so the seek bar listener stays silent and the
        // single report comes from the call below.
        binding.seekBar.setProgress(Math.round(hsv[0]));
        gradientDrawable.invalidateSelf();
        notifyListener();
    }

    /**
     * Replaces any earlier listener. A setColor made before this call reaches no one.
     */
    public void setListener(OnColorChangedListener listener) {
        this.listener = listener;
    }

    private void notifyListener() {
        if (listener != null) {
            listener.onColorChanged(Color.HSVToColor(hsv));
        }
    }

    private static float clamp(float value) {
        return Math.max(0f, Math.min(1f, value));
    }

    // The seek bar's track shows every hue from 0 to 360
    private Drawable hueDrawable() {
        // Seven stops at 0, 60, … 360 degrees, so the track starts and ends on red.
        int[] hues = new int[7];
        for (int i = 0; i < hues.length; i++) {
            hues[i] = Color.HSVToColor(new float[]{i * 60f, 1f, 1f});
        }
        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, hues);
        drawable.setCornerRadius(8 * getResources().getDisplayMetrics().density);
        return drawable;
    }

    /**
     * Saturation and value plane of the current hue, with a ring on the picked colour.
     */
    private class SaturationValueDrawable extends Drawable {
        private final Paint saturationPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        SaturationValueDrawable() {
            ringPaint.setStyle(Paint.Style.STROKE);
        }

        @Override
        public void draw(@NonNull Canvas canvas) {
            Rect bounds = getBounds();
            // Nothing is drawn until the view has a size.
            if (bounds.isEmpty()) {
                return;
            }
            int hueColor = Color.HSVToColor(new float[]{hsv[0], 1f, 1f});
            // The shaders are rebuilt on each draw so they follow the current bounds and hue. The
            // first runs from white to the pure hue across the width.
            saturationPaint.setShader(new LinearGradient(bounds.left, 0, bounds.right, 0,
                    Color.WHITE, hueColor, Shader.TileMode.CLAMP));
            // The second layer darkens from clear at the top to black at the bottom, giving the
            // value axis over the saturation layer.
            valuePaint.setShader(new LinearGradient(0, bounds.top, 0, bounds.bottom,
                    Color.TRANSPARENT, Color.BLACK, Shader.TileMode.CLAMP));
            canvas.drawRect(bounds, saturationPaint);
            canvas.drawRect(bounds, valuePaint);

            float density = getResources().getDisplayMetrics().density;
            // The inverse of the touch mapping, so the ring sits where the user touched.
            float x = bounds.left + hsv[1] * bounds.width();
            float y = bounds.top + (1f - hsv[2]) * bounds.height();
            ringPaint.setStrokeWidth(2 * density);
            // A black ring on the bright upper half and a white one on the dark lower half keep it
            // visible.
            ringPaint.setColor(hsv[2] > 0.5f ? Color.BLACK : Color.WHITE);
            canvas.drawCircle(x, y, 7 * density, ringPaint);
        }

        /**
         * Alpha and colour filters are ignored.
         */
        @Override
        public void setAlpha(int alpha) {
        }

        @Override
        public void setColorFilter(@Nullable ColorFilter colorFilter) {
        }

        @Override
        public int getOpacity() {
            // The white-to-hue layer covers the whole bounds with opaque colours.
            return PixelFormat.OPAQUE;
        }
    }
}
