/*
 * Shows a dialog where the user swipes through background pages, picks a custom gallery image for
 * the last page, sets a border colour and two switches, and saves the chosen background to disk.
 * onCreateView wires every control. Each control starts from a value in MyApp's shared
 * preferences, and its listener writes any change straight back with apply(). The custom image is
 * kept only as a content Uri in yourSelectedImage. The picker result sets it, Picasso draws it
 * into the view tagged tb12, and onSaveInstanceState and onCreate carry it across recreation. The
 * save button builds a bitmap for the current page and hands it to SaveFileInToDisk before
 * dismissing.
 */
package com.norlavik.capeeditorforminecraftpe.fragments;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.norlavik.capeeditorforminecraftpe.MyApp;
import com.norlavik.capeeditorforminecraftpe.R;
import com.norlavik.capeeditorforminecraftpe.utils.Base64Util;
import com.norlavik.capeeditorforminecraftpe.utils.BitmapFromAssets;
import com.norlavik.capeeditorforminecraftpe.utils.ColorPickerDialogSimple;
import com.norlavik.capeeditorforminecraftpe.utils.SaveFileInToDisk;
import com.norlavik.capeeditorforminecraftpe.utils.SkinRender;
import com.squareup.picasso.Picasso;

import java.io.IOException;

import me.relex.circleindicator.CircleIndicator;

public class ChooseBackground extends DialogFragment {
    /**
     * Number of pager positions, 0 to 12. Positions 1 to 11 map to asset images on save, and 12 is
     * the custom-image page; the listeners and save logic test the literal 12, so changing this
     * count does not move that page.
     */
    private int PAGE_COUNT = 13;
    /**
     * Request code for the gallery pick started from this fragment; onActivityResult reacts to
     * this code only.
     */
    private static final int SELECT_PHOTO = 1;
    private View rootView;
    private MyFragmentPagerAdapter pagerAdapter;
    private float widthPx;
    private float heightPx;
    /**
     * Content Uri of the picked custom image, null until a pick succeeds. It is saved under the
     * bundle key "bitmap" so it survives recreation.
     */
    private Uri yourSelectedImage;
    private Bitmap bitmap;
    private RelativeLayout borderColor;
    private ViewPager pager;
    private ImageView guideMove;
    private ImageView mPreviewSkin;
    private TextView mCurrentAge;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run here, before the dialog is built, for the no-title style and theme
        // to apply.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.RateDialog);
        if (savedInstanceState != null) {
            // getParcelable gives null when the key was never written, so an unpicked image stays
            // null.
            yourSelectedImage = savedInstanceState.getParcelable("bitmap");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    private void chooseSkin() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);

        // Started through the activity with request code 2, so the result goes to the activity's
        // onActivityResult and not to this fragment's handler, which only handles SELECT_PHOTO.
        getActivity().startActivityForResult(Intent.createChooser(intent, "Select Skin"), 2);
    }

    /**
     * Re-reads preview_skin on every call, decodes it and renders the front of the head, falling
     * back to the inline default string when the key is absent. Before onCreateView has run,
     * mPreviewSkin is null and the call does nothing.
     */
    public void updatePreviewSkin() {
        if (mPreviewSkin != null) {
            mPreviewSkin.setImageBitmap(SkinRender.renderFrontHead(Base64Util.decodeBase64WithoutSubString(MyApp.getSharedPreferences().getString("preview_skin", "iVBORw0KGgoAAAANSUhEUgAAAEAAAABACAYAAACqaXHeAAAAAXNSR0IArs4c6QAAAARnQU1BAACxjwv8YQUAAAYpSURBVHhe7ZtdTxxVGMfPsLDQ0KWExG59i5EgpNsYqDGiSKNFG2oaNDHERFM13KkXfARD9QvoTXtj8K0x0Rui1tqmRCTFSI2pElNoSbNNt4BtuSiwJcLSZZz/M/vg2dnZOTuc3S6N8wtPzstzzsx5/nPmzNtiCAVtbW1mJBIRVVVVora2luqWl5fF2tqaSCaTYvKvCaqL1lWQgRtL62QglTaV+9AhFovR+NgAxsU2OTnpuX97xB7IwVdXV5MhjzreYTmRg3UzFcqj09XVZXLwCBrg6K+urtJMGBsdobrkqT5KmcjBTykt9Qyor6/3nAELCwue+1cOrqenx+TgZQFYhNMnT+QEz0CEUgtwoyZsZrKuRFdSnvtXngIq8gUPvHzFAgF6WaZZXpQCYJrjSPNRl48+fPc6SgEQrFMEDh75ex2lAFhIZBHk4AtZZbc6RmtrK62i4XA46zqfSqU2Aiylf2JioqSLpIqQNagBZCorK8X6+jodWR4cDHn219w8K6LmFXEzHXX1q/q7+W/dunWEGpQJo7GxkS4jfA1lMDiZX/+ezeRsnrn/wUzORtU/nz8ej5d1BhiHHt9mRutCYhdsR4gqry+mxfWltHU7mxaGsS52RkLi2JHXxXsDX+Xc7pqmdQts+al/fab/QqZ/Mk1lL//gZfuWOfrPalGFuLGt2vP+gDGefCRMArAIgIO3BTDFb1dS4rAV/OC+n0iElRc+EccH3hBPPRq2BDCoLwe50d8KDv2Bl//3q+prdSmp4EBhGJgcvG32EZpNxCk9agXOeXsWZNpZAW30zwSXZXn8NTU1Jow2WER4uyozwiHDmgF4krNnAeDBXf7mbWuOKA6QaYqm1z537c/i5ds+/NEHHhItLS1ibGxMrKysFGU2ILDOzk5x6dIlKmP9YQO8AMNIAFTyIMFG8KAAAQCLAOTgGef22d/UsntjcMUQgYPnAIGnAFQj0dHRYcoNP/v6C8ozzQ83eQ7QutxR/3w7vHPnDtV54Ll9fv4H2N4fHz9Neab6wKAvAXPuBOXB84784OzvNF2KvT3lrbBf5MGNfhgjk+u2GjkCyNMV5hc5eEYWQRfd8TkxnOe8YS16ctm0Fjm5DOTy0tJSXv/PH+ym9Pn3pyiFH7fDcvvbt29TmesY+GDbt2/Pau93fKp3gkZ3d3fJBHACPwSoq6ujMvqWWoBz5855C9Db21t0Ab48O0qpkzf3PZezPdi3f56nspNX2p7QFmB4eNhbgL6+vrwCIDjgtQOnAEdPnhA7xyLiZmeSUhnUvfvSoaz2x6z29/0SEfPPJimVQd07Vnt5xhQigNx+aGjIU4AKdEYHGPKFmNzeCwTMVggImO1uYfT395uyYm4zAH4o7abwxYsXN9qzH6eAfPRZALdTABy32stHnwU47NL+rp4ChezATQCUnesAgoffuQjy/iCCDIJ327/f8akWwVBTUxO9EeK3NPwGh8t4ByiXnf65ubmsMvt/eKxZvJq4SnkOXt4e0nztOXi5vXP7XFb55+fnPd84uV4Gvzt1hsovHzyw6RnQ3NxM2wLYxvT0NPmd9wF8RLmOgQ+mOwOuXbvmfQqkRCjnWbzKtB9Y1oxKUSXslxrMmrCf6JhdDTtyBrB//356FJXr8cg7MjLiSwCQSCQo1cC/ADIqAWqrKkomAGz5x7cyNZtD9XRoWFNI620MApC/GSKPtKGhIStQGIAvFLJFTKfT9LYYuAkASi1AQEBAQEBAQEBAQEBAQEDA/4+ivyzQ/X3Bnj17svqf/6id8kyxX3CU9PM4B+IH3f5+KboA9xpFF4Df/7H5Rbe/X7TPJ+c5D/yUFxcXfbUHcvnChQtaMWgL4PywAvyUdQUYHx/XiiH7Jf8m2Lt37wAGhH+rAUj9lPnLTqHtneV4PK71Y2ttAdrb28sqwNTUlJYA2osgBoOvvTDk/ZbLTdkvgziPdUwX7VMgFovR53Xn5+5Cy7Oz9v8h8Ods9hdanpmZKe8aoPp9gaqsK4Dq+7+KklwGvz89TGlP94uUOv1y2VrEPP3Aq5xIJMp7H2DS33/g87n8+wIVYcfn902w9QTwg3km87P8TaL7dKh/FcDPCyTD0fdj5UWIfwFd7ZcA6XR7MgAAAABJRU5ErkJggg=="))));
        }
    }

    /**
     * Requires onCreateView to have set mCurrentAge. With no stored value the age is 18. Any value
     * of 18 or more gets a plus sign, so 25 shows "25+" and 16 shows "16".
     */
    public void updateAge() {
        int currentAge = MyApp.getSharedPreferences().getInt("current_age", 18);
        if (currentAge >= 18) {
            mCurrentAge.setText(String.valueOf(currentAge) + "+");
        } else {
            mCurrentAge.setText(String.valueOf(currentAge));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.choose_background, container, false);
        pager = rootView.findViewById(R.id.pager);
        mPreviewSkin = rootView.findViewById(R.id.preview_full_skin);
        mCurrentAge = rootView.findViewById(R.id.conset_rules_current_age);

        // Runs after the view lookups above, since both updates write into those views.
        updatePreviewSkin();
        updateAge();
        rootView.findViewById(R.id.conset_rules).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Looking up the tag first keeps repeated taps from stacking a second
                // SetAgeDialog. The child manager ties that dialog to this one.
                Fragment prev = getChildFragmentManager().findFragmentByTag("set_age");
                if (prev == null) {
                    FragmentTransaction ft = getChildFragmentManager().beginTransaction();
                    SetAgeDialog setAgeDialog = new SetAgeDialog();
                    ft.add(setAgeDialog, "set_age");
                    // Allows the add even after state was saved, at the cost of the dialog being
                    // dropped if the host is recreated.
                    ft.commitAllowingStateLoss();
                }
            }
        });
        // The preview image and its caption both open the same skin chooser.
        mPreviewSkin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseSkin();
            }
        });
        rootView.findViewById(R.id.preview_full_skin_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseSkin();
            }
        });
        // Child fragment manager, so page fragments belong to this dialog and not to the host
        // activity.
        pagerAdapter = new MyFragmentPagerAdapter(getChildFragmentManager());
        CircleIndicator indicator = rootView.findViewById(R.id.indicator);
        pager.setAdapter(pagerAdapter);
        indicator.setViewPager(pager);

        Resources r = getResources();
        widthPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                400, r.getDisplayMetrics());
        heightPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                200, r.getDisplayMetrics());

        if (savedInstanceState != null) {
            if (PAGE_COUNT == 12 && yourSelectedImage != null) {
                ImageView pageImage = rootView.findViewWithTag("tb6");
                Picasso.get()
                        .load(yourSelectedImage)
                        .fit()
                        .centerCrop()
                        .into(pageImage);
            }
        }

        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The last page lets the user pick a custom background image
                if (position == 12) {
                    // findViewWithTag searches the whole hierarchy, including page views inside
                    // the pager. The view tagged tb12 belongs to the fragment at position 12.
                    ImageView pageImage = rootView.findViewWithTag("tb12");
                    if (yourSelectedImage != null) {
                        Picasso.get()
                                .load(yourSelectedImage)
                                .fit()
                                .centerCrop()
                                .into(pageImage);
                    } else {

                        Picasso.get()
                                .load(R.drawable.get_image)
                                .into(pageImage);
                    }
                    // Reattached each time position 12 is selected. It launches from the fragment,
                    // so the result returns to this fragment's onActivityResult with SELECT_PHOTO.
                    pageImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
                            photoPickerIntent.setType("image/*");
                            // If no app can handle ACTION_PICK, startActivityForResult throws, and
                            // a toast is shown instead of crashing.
                            try {
                                startActivityForResult(photoPickerIntent, SELECT_PHOTO);
                            } catch (Exception e) {
                                Toast.makeText(getContext(), "Error", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });

                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        borderColor = rootView.findViewById(R.id.chooseColorBorder);
        // Assumes the layout's background is a GradientDrawable. It is final so the colour
        // callback can recolour the same drawable.
        final GradientDrawable drawable = (GradientDrawable) borderColor.getBackground();
        // Shows the stored border colour, or grey "#666666" when none is stored.
        drawable.setColor(Color.parseColor(MyApp.getSharedPreferences().getString("border_key", "#666666")));
        borderColor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                 ColorPickerDialogSimple mColorPickerDialogSimple = new ColorPickerDialogSimple(getContext(), Color.parseColor(MyApp.getSharedPreferences().getString("border_key", "#666666")), new ColorPickerDialogSimple.OnColorSelectedListener() {
                     @Override
                     public void onColorSelected(int color) {
                         // Applied before masking, so the swatch shows the picked colour including
                         // its alpha.
                         drawable.setColor(color);
                        // Strips alpha before formatting, e.g. 0xFF3366CC becomes 0x3366CC and is
                        // stored as "#3366CC". %06X keeps leading zeros, so pure blue is stored as
                        // "#0000FF". parseColor later reads six digits as opaque.
                        color = 0x00FFFFFF & color;
                        String currentColor = String.format("#%06X", color);
                        SharedPreferences.Editor editor = MyApp.getSharedPreferences().edit();
                        editor.putString("border_key", currentColor);
                        editor.apply();
                    }
                }, false);
                 mColorPickerDialogSimple.show();

            }
        });
        SwitchCompat switchCompat = rootView.findViewById(R.id.switch1);
        // The listener is attached before setChecked, so restoring a stored true fires it once and
        // writes the same value back.
        switchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SharedPreferences.Editor editor = MyApp.getSharedPreferences().edit();
                editor.putBoolean("border_enabled",isChecked);
                editor.apply();
            }
        });
        switchCompat.setChecked(MyApp.getSharedPreferences().getBoolean("border_enabled", false));


        SwitchCompat switchCompatSound = rootView.findViewById(R.id.switch_sound);
        switchCompatSound.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SharedPreferences.Editor editor = MyApp.getSharedPreferences().edit();
                editor.putBoolean("sound_enabled",isChecked);
                editor.apply();

            }
        });
        // Same order as the border switch: the listener first, then the stored state, default off.
        switchCompatSound.setChecked(MyApp.getSharedPreferences().getBoolean("sound_enabled", false));
        Button saveAppleColor = rootView.findViewById(R.id.buttonAppleColorPick);

        saveAppleColor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asset pages are offset by one: position 3 saves Images/bg2.jpg and position 11
                // saves bg10.jpg. Position 0 saves nothing here.
                if (pager.getCurrentItem() != 0 && pager.getCurrentItem() != 12) {
                    SaveFileInToDisk.putBitmapInDiskCache(getContext(), BitmapFromAssets.getAssetImage(getContext(), "Images/bg" + String.valueOf(pager.getCurrentItem() - 1) + ".jpg"));

                }
                if (pager.getCurrentItem() == 12) {

                    // With no picked image the custom page has nothing to save, so it shows an
                    // error and keeps the dialog open.
                    if (yourSelectedImage != null) {
                        try {
                            // Decodes the full image through the content resolver. An IOException
                            // leaves the dialog open with an error toast.
                            SaveFileInToDisk.putBitmapInDiskCache(getContext(), MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), yourSelectedImage));
                        } catch (IOException e) {
                            e.printStackTrace();
                            Toast.makeText(getContext(), "Error!", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }else{
                        Toast.makeText(getContext(), "Error!", Toast.LENGTH_SHORT).show();
                        return;
                    }

                }
                // Dismisses the dialog after a save on every page, including page 0 (which keeps the
                // stored background); a failed save on the custom page keeps the dialog open.
                getDialog().dismiss();
                Toast.makeText(getContext(), "Saved", Toast.LENGTH_SHORT).show();

            }
        });
        // Cancel only closes the dialog. Switch and colour changes were already written to
        // preferences and stay.
        TextView cancel = rootView.findViewById(R.id.cancelText);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialog().dismiss();
            }
        });
        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);

        switch (requestCode) {
            case SELECT_PHOTO:
                // A cancelled picker leaves the previous selection untouched.
                if (resultCode == Activity.RESULT_OK) {
                    // Storing the Uri lets the save button and onSaveInstanceState use it later.
                    // Other request codes fall through without effect.
                    Uri selectedImage = imageReturnedIntent.getData();
                    ImageView pageImage = rootView.findViewWithTag("tb12");
                    yourSelectedImage = selectedImage;
                    Picasso.get()
                            .load(yourSelectedImage)
                            .fit()
                            .centerCrop()
                            .into(pageImage);
                }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            bitmap = null;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only written when an image was picked, matching the null check when onCreate reads it.
        if (yourSelectedImage != null) {
            outState.putParcelable("bitmap", yourSelectedImage);
        }

    }

    /**
     * Supplies the pager pages. FragmentStatePagerAdapter destroys page fragments once they leave
     * the offscreen window, saving their state, so a tagged view such as tb12 exists only while
     * page 12 is near the current page.
     */
    private class MyFragmentPagerAdapter extends FragmentStatePagerAdapter {

        public MyFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int page) {

            // Called only when the pager needs a new fragment for a position, with page from 0 to
            // PAGE_COUNT - 1.
            return PageFragment.newInstance(page);
        }

        @Override
        public int getCount() {
            // Read through the adapter, so the pager and the circle indicator both show this many
            // pages.
            return PAGE_COUNT;

        }
    }
}
