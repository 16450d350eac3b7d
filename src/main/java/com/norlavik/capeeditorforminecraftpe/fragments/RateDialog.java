/*
 * A rating dialog with no title that can't be cancelled, whose controls lead to ShowOnMarket.show
 * with the app's own package name. Tapping the rating bar, or whichever text button is picked at
 * random as the accept button, opens the market and dismisses the dialog. The other button only
 * dismisses it. The two image views play one shared falling animation and feed one shared click
 * counter, which opens the market on every eleventh click without closing the dialog.
 */
package com.norlavik.capeeditorforminecraftpe.fragments;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.appcompat.widget.AppCompatRatingBar;

import com.norlavik.capeeditorforminecraftpe.R;
import com.norlavik.capeeditorforminecraftpe.utils.ShowOnMarket;

import java.util.Random;

public class RateDialog extends AppCompatDialogFragment {

    private AppCompatRatingBar mRate;
    private TextView mButtonRate;
    private TextView mButtonClose;
    /**
     * Counts clicks from both image views together. countClickManipulate resets it to 0 each time
     * it passes 10.
     */
    private int countClick = 0;
    private Animation animationFalling;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(AppCompatDialogFragment.STYLE_NO_TITLE, R.style.RateDialog);
        // Back presses and touches outside the dialog don't close it, so it closes only through
        // the dismiss() calls in the listeners below.
        setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.rate_us, container, false);

        mRate = view.findViewById(R.id.rate_rating_bar);
        mRate.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The stars stay as they are; a finished tap still runs the click listener.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // performClick passes the tap to the OnClickListener set below. The listener
                    // would not be reached otherwise, because this touch listener consumes every
                    // event.
                    v.performClick();
                }
                return true;
            }
        });
        mRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rateOptions();
            }
        });

        mButtonRate = view.findViewById(R.id.button_rate_ok);
        mButtonClose = view.findViewById(R.id.cancelText_rate);

        // The animation is loaded once and the same instance is started on both image views.
        animationFalling = AnimationUtils.loadAnimation(getContext(), R.anim.incoming);

        view.findViewById(R.id.rate_us_cat_bad).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(animationFalling);
                countClickManipulate();
            }
        });

        view.findViewById(R.id.rate_us_cat_good).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(animationFalling);
                countClickManipulate();
            }
        });

        // Randomly swap which of the two buttons opens the market
        Random rand = new Random();
        if (rand.nextBoolean()) {
            // In this branch both buttons keep the texts from the layout, and only the rate button
            // is made bold.
            mButtonRate.setTypeface(mButtonRate.getTypeface(), Typeface.BOLD);
            mButtonRate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rateOptions();
                }
            });
            mButtonClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        } else {
            // In this branch the texts are swapped as well. The button showing the accept text is
            // the bold one, and it opens the market.
            mButtonRate.setText(getString(R.string.cancel_options));
            mButtonRate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            mButtonClose.setTypeface(mButtonClose.getTypeface(), Typeface.BOLD);
            mButtonClose.setText(getString(R.string.edit_yes));
            mButtonClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rateOptions();
                }
            });
        }

        return view;
    }

    private void rateOptions() {
        ShowOnMarket.show(getContext(), getActivity().getPackageName());
        dismiss();
    }

    /**
     * Unlike rateOptions, this doesn't dismiss the dialog, so it stays open after the market
     * opens. For example, clicks 1 to 10 only count; click 11 raises countClick to 11, which
     * passes the check, resets it to 0 and opens the market.
     */
    private void countClickManipulate() {
        countClick++;
        if (countClick > 10) {
            countClick = 0;
            ShowOnMarket.show(getContext(), getActivity().getPackageName());
        }
    }
}
