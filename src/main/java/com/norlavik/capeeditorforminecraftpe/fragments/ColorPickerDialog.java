/*
 * Shows a color chooser dialog that keeps one current color in sync across three views: an
 * advanced picker widget, a HEX text field and a preview card. Changes from the picker arrive
 * through onColorChanged, and changes from the text field arrive through a TextWatcher; both end
 * up updating mCurrentColor and the preview. When the accept button is pressed, the color is
 * handed to the hosting EditActivityNew. An activity-scoped CubeViewModel supplies a native ad
 * shown inside the dialog, and it is told to reload whenever the dialog closes through cancel or
 * accept.
 */
package com.norlavik.capeeditorforminecraftpe.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.norlavik.capeeditorforminecraftpe.MyApp;
import com.norlavik.capeeditorforminecraftpe.R;
import com.norlavik.capeeditorforminecraftpe.activities.EditActivityNew;
import com.norlavik.capeeditorforminecraftpe.ads.TemplateView;
import com.norlavik.capeeditorforminecraftpe.ads.TemplateViewAdmobVideo;
import com.norlavik.capeeditorforminecraftpe.ads.TemplateViewYandex;
import com.norlavik.capeeditorforminecraftpe.colorpicker.ColorPickerAdvanced;
import com.norlavik.capeeditorforminecraftpe.palette.PaletteFragment;
import com.norlavik.capeeditorforminecraftpe.skineditornew.CubeViewModel;
import com.norlavik.capeeditorforminecraftpe.utils.OnColorChangedListener;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

/**
 * The dialog registers itself as the picker's listener and as mListener, so picker moves and
 * accept both end in updateCurrentColor.
 */
public class ColorPickerDialog extends AppCompatDialogFragment implements OnColorChangedListener {

    // The initial color if any
    private int mInitialColor;
    // The current selected color.
    private int mCurrentColor;
    // Advanced color picker view
    private ColorPickerAdvanced mAdvancedColorPicker;
    // This is container for choose or display color
    private MaterialCardView mCurrentColorView;
    // Text edit for change color value (HEX)
    private AppCompatEditText mHexColor;
    // Button for open palette
    private AppCompatImageView mOpenPalette;
    // Callback for color changed
    private OnColorChangedListener mListener;

    // This is container reserved for Ads
    private LinearLayoutCompat mNativeLayout;

    // To work with Ads data
    private CubeViewModel mSkinViewModel;

    // Watches the HEX text field
    private TextWatcher textWatcher;

    /**
     * The color travels in the arguments Bundle under "color", which lets it survive fragment
     * re-creation; onCreate reads it back.
     */
    public static ColorPickerDialog newInstance(final int initialColor) {
        final ColorPickerDialog f = new ColorPickerDialog();
        final Bundle b = new Bundle();
        b.putInt("color", initialColor);
        f.setArguments(b);
        return f;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.RateDialog);
        final Bundle args = getArguments();
        // Bundle.getInt returns 0 when the key is absent, so a dialog built without newInstance
        // starts at fully transparent black.
        mInitialColor = args.getInt("color");
    }

    // For operation with ads
    private void cancelDialog() {
        // Clears the ad held in the shared ViewModel and starts loading a new one, so the next
        // screen observing it gets a fresh ad. MyApp.getCheckRus() selects between the Yandex and
        // AdMob paths, and onCreateView observes the matching LiveData.
        if (MyApp.getCheckRus()) {
            mSkinViewModel.clearNativeYandexData();
            mSkinViewModel.loadNativeAdYandex(getActivity());
        } else {
            mSkinViewModel.clearNativeData();
            mSkinViewModel.loadNativeAd(getActivity());
        }
    }

    @Override
    public void onCancel(@NonNull final DialogInterface dialog) {
        // Reached on back press or an outside tap; the close and accept buttons call cancelDialog
        // themselves before dismiss().
        cancelDialog();
        super.onCancel(dialog);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.choose_color, container, false);

        // Init our ads model
        mSkinViewModel = new ViewModelProvider(requireActivity()).get(CubeViewModel.class);

        // Init value and data
        mListener = this;
        mCurrentColor = mInitialColor;
        mCurrentColorView = view.findViewById(R.id.selected_color_view);
        mNativeLayout = view.findViewById(R.id.container_for_native_ads);
        mOpenPalette = view.findViewById(R.id.button_open_palette);
        mHexColor = view.findViewById(R.id.palette_color_edit_text);

        // Observe ads data for display him
        if (MyApp.getCheckRus()) {
            // The observer is bound to the fragment's lifecycle, not its view's lifecycle. Each
            // non-null emission adds another template view to mNativeLayout, and a null value, for
            // example after clearNativeYandexData, leaves the layout untouched.
            mSkinViewModel.getNativeAdYandex().observe(ColorPickerDialog.this, nativeAd -> {
                if (nativeAd != null) {
                    TemplateViewYandex template = new TemplateViewYandex(getContext());
                    mNativeLayout.addView(
                            template,
                            new LinearLayoutCompat.LayoutParams(
                                    LinearLayoutCompat.LayoutParams.MATCH_PARENT,
                                    LinearLayoutCompat.LayoutParams.MATCH_PARENT
                            )
                    );
                    mNativeLayout.setVisibility(View.VISIBLE);
                    template.setNativeAd(nativeAd);
                }
            });
        } else {
            mSkinViewModel.getNativeAd().observe(ColorPickerDialog.this, nativeAd -> {
                if (nativeAd != null) {
                    // AdMob ads that carry video use a separate template from static ones; both
                    // fill the ad container.
                    if (nativeAd.getMediaContent().hasVideoContent()) {
                        final TemplateViewAdmobVideo templateView = new TemplateViewAdmobVideo(requireContext());
                        mNativeLayout.addView(
                                templateView,
                                new LinearLayoutCompat.LayoutParams(
                                        LinearLayoutCompat.LayoutParams.MATCH_PARENT,
                                        LinearLayoutCompat.LayoutParams.MATCH_PARENT
                                )
                        );
                        mNativeLayout.setVisibility(View.VISIBLE);
                        templateView.setNativeAd(nativeAd);
                    } else {
                        TemplateView template = new TemplateView(getContext());
                        mNativeLayout.addView(template, new LinearLayoutCompat.LayoutParams(
                                LinearLayoutCompat.LayoutParams.MATCH_PARENT,
                                LinearLayoutCompat.LayoutParams.MATCH_PARENT
                        ));
                        mNativeLayout.setVisibility(View.VISIBLE);
                        template.setNativeAd(nativeAd);
                    }
                }
            });
        }

        // Set callback when text color changed
        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
                // no op
            }

            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
                // Parse once a full HEX value is entered
                if (s.length() > 5) {
                    // The field gets six characters, so "FF0000" becomes "#FF0000". An invalid
                    // value such as "GGGGGG" makes parseColor throw; the color then stays as it is.
                    final int enteredColor;
                    try {
                        enteredColor = Color.parseColor("#" + s.toString());
                    } catch (IllegalArgumentException e) {
                        return;
                    }
                    // While mAdvancedColorPicker is still null, typing has no effect on the
                    // preview. The watcher updates the picker and preview but not mCurrentColor
                    // directly; that is expected to come back through onColorChanged if the picker
                    // reports the change.
                    if (mAdvancedColorPicker != null) {
                        mCurrentColorView.setCardBackgroundColor(enteredColor);
                        mAdvancedColorPicker.setColor(enteredColor);
                    }
                }
            }

            @Override
            public void afterTextChanged(final Editable s) {
                // no op
            }
        };
        // The watcher is attached before the initial setText, but it does nothing until
        // mAdvancedColorPicker is assigned further down. On a new instance, the initial text
        // therefore does not reach the picker.
        mHexColor.addTextChangedListener(textWatcher);

        // Set text of start
        final String hexColor = String.format("%06X", 0xFFFFFF & mInitialColor);
        mHexColor.setText(hexColor);

        // Set button set color
        final MaterialButton bSet = view.findViewById(R.id.button_color_accept);
        bSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Because mListener is this dialog, this only refreshes the field and preview with
                // the same color before it is passed on.
                tryNotifyColorSet(mCurrentColor);
                final EditActivityNew editActivity = (EditActivityNew) getActivity();
                if (editActivity != null) {
                    // The color reaches the activity only if it is still attached; otherwise the
                    // dialog stays open.
                    editActivity.onColorChangedDone(mCurrentColor);
                    cancelDialog();
                    dismiss();
                }
            }
        });

        // Cancel dialog button
        final ImageButton bCancel = view.findViewById(R.id.choose_blank_close);
        bCancel.setOnClickListener(v -> {
            cancelDialog();
            dismiss();
        });

        mOpenPalette.setOnClickListener(v -> {
            // The tag lookup keeps repeated taps from stacking several palette fragments. The add
            // uses no container id, and commitAllowingStateLoss lets it run even after the state
            // has been saved.
            Fragment paletteFragment = getChildFragmentManager().findFragmentByTag("palette");
            if (paletteFragment == null) {
                final FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                transaction.add(new PaletteFragment(), "palette");
                transaction.commitAllowingStateLoss();
            }
        });


        final View simpleContainer = view.findViewById(R.id.color_picker_simple);
        // Only the advanced picker is shown, and the simple layout stays hidden.
        simpleContainer.setVisibility(View.GONE);

        mAdvancedColorPicker = view.findViewById(R.id.color_picker_advanced);
        mAdvancedColorPicker.setVisibility(View.VISIBLE);
        // Seeds the picker with the initial color and registers the listener after that, so this
        // call is not reported back.
        mAdvancedColorPicker.setColor(mInitialColor);
        mAdvancedColorPicker.setListener(this);

        mHexColor.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    // When the HEX field gains focus, the keyboard is forced open. The dialog
                    // window's soft input mode and showSoftInput are both set, so it appears
                    // inside the dialog.
                    getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                    InputMethodManager imgr = (InputMethodManager) getContext().getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    imgr.showSoftInput(mHexColor, InputMethodManager.SHOW_FORCED);
                }
            }
        });

        // Sets mCurrentColor and the preview card; it also rewrites the field with the watcher
        // detached.
        updateCurrentColor(mInitialColor);

        return view;
    }

    @Override
    public void onColorChanged(final int color) {
        // Called by the advanced picker on every change and by tryNotifyColorSet.
        updateCurrentColor(color);
    }

    // Callback color was changed
    private void tryNotifyColorSet(final int color) {
        if (mListener != null) {
            mListener.onColorChanged(color);
        }
    }

    // Our method for change color in any screen[palette]
    public void setColor(final int color) {
        // Public entry point for setting the color from outside, such as a palette screen. It also
        // moves mInitialColor, so later initial-value uses start from this color.
        mCurrentColor = color;
        mInitialColor = mCurrentColor;
        if (mListener != null) {
            mListener.onColorChanged(mCurrentColor);
        }
        if (mCurrentColorView != null) {
            mCurrentColorView.setCardBackgroundColor(mCurrentColor);
        }
        // mAdvancedColorPicker is set in onCreateView, so this path expects the view to exist.
        mAdvancedColorPicker.setColor(mCurrentColor);
        final String hexColor = String.format("%06X", 0xFFFFFF & color);
        // Here the watcher stays attached, so this text change is parsed again and pushed to the
        // picker a second time.
        mHexColor.setText(hexColor);
    }

    // Update color when was changed
    private void updateCurrentColor(final int c) {
        mCurrentColor = c;
        if (mHexColor != null) {
            final String hexColor = String.format("%06X", 0xFFFFFF & c);
            // Clearing focus keeps the text from being replaced under the user's cursor while they
            // type.
            if (mHexColor.hasFocus()) {
                mHexColor.clearFocus();
            }
            // The watcher is detached for the programmatic setText, so it cannot parse the text
            // and feed the same color back into the picker. That would loop between the picker and
            // the field.
            mHexColor.removeTextChangedListener(textWatcher);
            mHexColor.setText(hexColor);
            mHexColor.addTextChangedListener(textWatcher);
        }

        if (mCurrentColorView != null) {
            mCurrentColorView.setCardBackgroundColor(c);
        }
    }
}
