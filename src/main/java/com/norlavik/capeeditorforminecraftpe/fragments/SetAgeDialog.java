/*
 * Asks for the user's age on a seek bar and, where needed, for an ad consent choice, then stores
 * the result. The saved age, default 0, sets the starting bar position, label, emoji and consent
 * card. After that, dragging the bar or tapping the emoji updates them through the seek bar
 * listener. The consent card is shown for ages 13 and up when the consent SDK reports an EEA or
 * unknown location. The Next button checks the age, the agreement box and the card choice, sets
 * the consent status, and accept() saves the age, tells MainActivity and the backgrounds fragment,
 * and dismisses.
 */
package com.norlavik.capeeditorforminecraftpe.fragments;

import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RadioGroup;
import android.widget.SeekBar;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.norlavik.capeeditorforminecraftpe.MyApp;
import com.norlavik.capeeditorforminecraftpe.R;
import com.norlavik.capeeditorforminecraftpe.activities.MainActivity;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.android.material.card.MaterialCardView;

public class SetAgeDialog extends AppCompatDialogFragment {
    private static final String URL_PRIVACY_POLICY = "https://www.app-policy.example/pp/index.html";
    private AppCompatSeekBar mSeekBar;
    private AppCompatTextView mCurrentAge;
    private AppCompatImageView mAgeEmoji;
    private AppCompatCheckBox mAgree;
    private AppCompatTextView mPrivacyPolicyClicker;
    private AppCompatButton mNext;
    private RadioGroup mRadioGroup;
    private MaterialCardView mGDPRCard;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(AppCompatDialogFragment.STYLE_NO_TITLE, R.style.RateDialog);
        // dismiss() is called only in accept(), so the dialog stays open until an age is accepted.
        setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.setup_age, container, false);
        mGDPRCard = view.findViewById(R.id.set_age_gdpr_card);
        mRadioGroup = view.findViewById(R.id.set_age_radiogroup);
        mAgree = view.findViewById(R.id.set_age_checkbox_agree);
        mNext = view.findViewById(R.id.set_age_done_button);
        mAgeEmoji = view.findViewById(R.id.set_age_image_emoji);
        mCurrentAge = view.findViewById(R.id.set_age_current_text);
        mSeekBar = view.findViewById(R.id.set_age_seek_bar);
        mPrivacyPolicyClicker = view.findViewById(R.id.set_age_privacy_policy_click);
        // The underline flag is OR-ed into the existing paint flags, so flags already set are
        // kept.
        mPrivacyPolicyClicker.setPaintFlags(mPrivacyPolicyClicker.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        mPrivacyPolicyClicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the privacy policy URL in whichever app handles ACTION_VIEW for it.
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse(URL_PRIVACY_POLICY));
                startActivity(intent);
            }
        });

        // 0 is both the first-run default and the value the Next button rejects, so a new user has
        // to move the bar before continuing.
        int age = MyApp.getSharedPreferences().getInt("current_age",0);
        // The change listener is attached only further down, so this setProgress fires no
        // callback. The emoji, card and label are therefore set by hand in the next steps.
        mSeekBar.setProgress(age);
        setEmoji(age);

        if (age >= 13 && ConsentInformation.getInstance(getContext()).isRequestLocationInEeaOrUnknown()) {
            mGDPRCard.setVisibility(View.VISIBLE);
        } else {
            mGDPRCard.setVisibility(View.GONE);
        }

        // A stored age of 18 or more is labelled with a plus, e.g. 18 shows "18+" while 17 shows
        // "17".
        if (age >= 18) {
            mCurrentAge.setText(String.valueOf(age) + "+");
        } else {
            mCurrentAge.setText(String.valueOf(age));
        }

        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progressValue, boolean fromUser) {

                if (progressValue == 18) {
                    mCurrentAge.setText(String.valueOf(progressValue) + "+");
                } else {
                    mCurrentAge.setText(String.valueOf(progressValue));
                }

                // This check runs on every progress change. Dragging below 13 hides the card
                // again, and Next then ignores any radio choice already made.
                if (progressValue >= 13 && ConsentInformation.getInstance(getContext()).isRequestLocationInEeaOrUnknown()) {
                    mGDPRCard.setVisibility(View.VISIBLE);
                } else {
                    mGDPRCard.setVisibility(View.GONE);
                }
                setEmoji(progressValue);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // Tapping the emoji jumps to the next age group, wrapping back to 0 after 18
        mAgeEmoji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Jumps to the first age of the next emoji band used by setEmoji, e.g. 5 goes to
                // 8, 17 to 18 and 18 back to 0. setProgress then fires onProgressChanged, which
                // updates the label, card and emoji. A progress above 18 matches no branch and
                // stays unchanged.
                int progress = mSeekBar.getProgress();
                if (progress >= 0 && progress <= 3) {
                    mSeekBar.setProgress(4);
                } else if (progress >= 4 && progress <= 7) {
                    mSeekBar.setProgress(8);
                } else if (progress >= 8 && progress <= 11) {
                    mSeekBar.setProgress(12);
                } else if (progress >= 12 && progress <= 15) {
                    mSeekBar.setProgress(16);
                } else if (progress >= 16 && progress <= 17) {
                    mSeekBar.setProgress(18);
                } else if (progress == 18) {
                    mSeekBar.setProgress(0);
                }
            }
        });

        mNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in a fixed order, and each failure only shakes the view that
                // blocks it: first age 0, then an unchecked agreement box, then a visible card
                // with no radio choice.
                if (mSeekBar.getProgress() == 0) {
                    Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.error_anim);
                    mSeekBar.startAnimation(animation);
                } else if (!mAgree.isChecked()) {
                    Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.error_anim);
                    mAgree.startAnimation(animation);
                } else if (mGDPRCard.getVisibility() != View.GONE) {
                    if (mRadioGroup.getCheckedRadioButtonId() == R.id.set_age_personalized) {
                        setPersonalizedAds();
                        accept();
                    } else if (mRadioGroup.getCheckedRadioButtonId() == R.id.set_age_nonpersonalized) {
                        setNonPersonalizedAds();
                        accept();
                    } else {
                        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.error_anim);
                        mGDPRCard.startAnimation(animation);
                    }
                } else {
                    // Without the card, the age decides. Ages up to 12 are tagged under the age of
                    // consent and get non-personalized ads, and 13 or more get personalized ads.
                    // For example, 12 gives non-personalized and 13 gives personalized.
                    if (mSeekBar.getProgress() <= 12) {
                        ConsentInformation.getInstance(getContext()).setTagForUnderAgeOfConsent(true);
                        setNonPersonalizedAds();
                    } else {
                        ConsentInformation.getInstance(getContext()).setTagForUnderAgeOfConsent(false);
                        setPersonalizedAds();
                    }
                    accept();
                }
            }
        });

        return view;
    }

    /**
     * Picks one of five pictures by age band: 0-3, 4-7, 8-11, 12-15, and 16 or more. A negative
     * age matches no band and leaves the current image unchanged.
     */
    private void setEmoji(int age) {
        if (age >= 0 && age <= 3) {
            mAgeEmoji.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.set_age_baby));
        } else if (age >= 4 && age <= 7) {
            mAgeEmoji.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.set_age_kid_old));
        } else if (age >= 8 && age <= 11) {
            mAgeEmoji.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.set_age_kid));
        } else if (age >= 12 && age <= 15) {
            mAgeEmoji.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.set_age_teenager));
        } else if (age >= 16) {
            mAgeEmoji.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.set_age_boy));
        }
    }

    /**
     * Saves the age and clears the age_dialog flag, then calls MainActivity.acceptedAge, and
     * ChooseBackground.updateAge when a fragment with the backgrounds_skins tag exists. All of it,
     * dismiss included, is skipped when the dialog has no activity, and the cast requires the host
     * to be MainActivity.
     */
    private void accept() {
        int age = mSeekBar.getProgress();
        MainActivity activity = (MainActivity) getActivity();
        if (activity != null) {
            // apply() writes to disk in the background, but later reads through the same
            // SharedPreferences see the new values at once.
            MyApp.getSharedPreferences().edit()
                    .putInt("current_age",age)
                    .putBoolean("age_dialog", false)
                    .apply();
            activity.acceptedAge(age);
            if (getActivity().getSupportFragmentManager().findFragmentByTag("backgrounds_skins") != null) {
                ChooseBackground chooseBackground = (ChooseBackground) getActivity().getSupportFragmentManager().findFragmentByTag("backgrounds_skins");
                if (chooseBackground != null) {
                    chooseBackground.updateAge();
                }
            }
            dismiss();
        }
    }

    /**
     * Stores PERSONALIZED as the status in the consent SDK's ConsentInformation instance for this
     * context.
     */
    private void setPersonalizedAds() {
        ConsentInformation.getInstance(getContext()).setConsentStatus(ConsentStatus.PERSONALIZED);
    }

    /**
     * Stores NON_PERSONALIZED as the status in the same ConsentInformation instance that
     * setPersonalizedAds uses.
     */
    private void setNonPersonalizedAds() {
        ConsentInformation.getInstance(getContext()).setConsentStatus(ConsentStatus.NON_PERSONALIZED);
    }
}
