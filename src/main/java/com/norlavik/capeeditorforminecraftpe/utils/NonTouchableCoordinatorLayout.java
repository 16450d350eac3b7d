package com.norlavik.capeeditorforminecraftpe.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * Root of the editor screen. Touches go straight to the children: the layout and its behaviours
 * never take them, so drawing on the box in the app bar does not drag the app bar as well. The
 * app bar still moves when the code expands or collapses it.
 */
public class NonTouchableCoordinatorLayout extends CoordinatorLayout {

    public NonTouchableCoordinatorLayout(@NonNull Context context) {
        super(context);
    }

    public NonTouchableCoordinatorLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NonTouchableCoordinatorLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Never intercepts, so each touch reaches the child under it.
        return false;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Refusing ACTION_DOWN means this layout gets no further events of that gesture, so the
        // behaviours never see it.
        return false;
    }
}
