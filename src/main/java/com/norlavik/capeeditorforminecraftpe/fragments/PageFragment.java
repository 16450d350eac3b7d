/*
 * Shows one background image per pager page. newInstance stores the page number in the arguments,
 * onCreate reads it back, and onCreateView uses Picasso to load either the cached background file
 * or an asset image into the inflated ImageView. The view is then tagged with "tb" plus the page
 * number, e.g. "tb2" for page 2.
 */
package com.norlavik.capeeditorforminecraftpe.fragments;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.norlavik.capeeditorforminecraftpe.R;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.io.File;

public class PageFragment extends Fragment {

    static final String ARGUMENT_PAGE_NUMBER = "arg_page_number";
    int pageNumber;
    /**
     * The page goes into the arguments Bundle rather than a field, so the framework keeps it when
     * it recreates the fragment; onCreate reads it back from there.
     */
    static PageFragment newInstance(int page) {
        PageFragment pageFragment = new PageFragment();
        Bundle arguments = new Bundle();
        arguments.putInt(ARGUMENT_PAGE_NUMBER, page);
        pageFragment.setArguments(arguments);
        return pageFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments are read without a null check, so the fragment has to be built through
        // newInstance.
        pageNumber = getArguments().getInt(ARGUMENT_PAGE_NUMBER);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.items_background, null);
        ImageView backImageView = view.findViewById(R.id.backPager);

        // Page 0 shows the background stored in the cache, the others come from the assets
        if (pageNumber == 0) {
            File file=new File(getContext().getCacheDir().toString(), "background.jpg");
            // NO_CACHE and NO_STORE make Picasso skip its memory cache for both read and write. A
            // replaced background.jpg is therefore loaded again instead of showing a copy kept
            // from before.
            Picasso.get().load(file).fit().centerCrop().memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).into(backImageView);
        } else {
            // Asset names are offset by one from the page number because page 0 is the cached
            // file. For example, page 1 loads bg0.jpg and page 3 loads bg2.jpg.
            Picasso.get().load("file:///android_asset/Images/bg" + (pageNumber-1) + ".jpg").fit().centerCrop().into(backImageView);
        }

        backImageView.setTag("tb" + pageNumber);
        return view;
    }


    private Bitmap resizeBitmap(Bitmap bitmap, int w, int h) {
        return Bitmap.createScaledBitmap(bitmap, w, h, false);
    }

    private void setBackgroundBitmap(View view, Bitmap bitmap) {
        view.setBackground(new BitmapDrawable(getResources(), bitmap));
    }
}
