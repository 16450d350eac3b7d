/*
 * Asks for a cape name and a save option, then sends both to EditActivityNew. The activity shows a
 * rewarded ad from Yandex or AdMob, chosen by MyApp.getCheckRus(). The name is copied into
 * mCurrentName on every text change. An empty name blocks the download and plays an error
 * animation on the field. A valid request closes the dialog after it is handed to the activity.
 */
package com.norlavik.capeeditorforminecraftpe.fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import com.norlavik.capeeditorforminecraftpe.MyApp;
import com.norlavik.capeeditorforminecraftpe.R;
import com.norlavik.capeeditorforminecraftpe.activities.EditActivityNew;
import com.norlavik.capeeditorforminecraftpe.skineditornew.CubeViewModel;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

public class DownloadCapeFragment extends AppCompatDialogFragment {

    private TextWatcher textWatcher;
    private TextInputEditText mEditText;
    /**
     * Starts empty, so pressing download before typing anything takes the error branch.
     */
    private String mCurrentName = "";
    // To work with Ads data
    private CubeViewModel mSkinViewModel;

    private RadioGroup selectorGroup;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.RateDialog);
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.download_cape, container, false);

        mSkinViewModel = new ViewModelProvider(getActivity()).get(CubeViewModel.class);

        mEditText = view.findViewById(R.id.download_cape_edittext);
        selectorGroup = view.findViewById(R.id.radiogroup_save_cape);
        selectorGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

            }
        });

        // Track the entered cape name
        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
                // no op
            }

            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
                // Holds the raw text. A name made only of spaces still passes the length check
                // below.
                mCurrentName = s.toString();
            }

            @Override
            public void afterTextChanged(final Editable s) {
                // no op
            }
        };
        mEditText.addTextChangedListener(textWatcher);

        // Cancel dialog button
        final ImageButton bCancel = view.findViewById(R.id.download_blank_close);
        bCancel.setOnClickListener(v -> {
            dismiss();
        });
        final MaterialButton bDownload = view.findViewById(R.id.button_download_cape);
        bDownload.setOnClickListener(v -> {
            // Only a non-empty name triggers the activity call; whitespace and other characters
            // are not checked here.
            if (mCurrentName.length() > 0) {
                EditActivityNew editActivity = (EditActivityNew) getActivity();
                if (editActivity != null) {
                    if (MyApp.getCheckRus()) {
                        // Choosing the "only cape" radio option passes false. Any other choice,
                        // including no choice at all (id -1), passes true.
                        if (selectorGroup.getCheckedRadioButtonId() == R.id.selector_only_cape) {
                            editActivity.showRewardedYandexAds(false, mCurrentName);
                        } else {
                            editActivity.showRewardedYandexAds(true, mCurrentName);
                        }
                    } else {
                        if (selectorGroup.getCheckedRadioButtonId() == R.id.selector_only_cape) {
                            editActivity.showRewardedAds(false, mCurrentName);
                        } else {
                            editActivity.showRewardedAds(true, mCurrentName);
                        }
                    }
                    // The dialog closes only when the activity was reachable; otherwise it stays
                    // open with the name kept.
                    dismiss();
                }
            } else {
                // Plays the error animation on the field in place of a message when the name is
                // empty.
                Animation errorAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.error_anim);
                mEditText.startAnimation(errorAnimation);
            }
        });

        return view;
    }
}
