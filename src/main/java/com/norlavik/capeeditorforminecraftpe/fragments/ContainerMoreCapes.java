/*
 * Shows a dialog that pages through 28 pages of capes, each page being a MoreCapesFragment built
 * for its index. The last page the user selected is kept in shared preferences under
 * "save_page_skins" and reopened next time. A label shows the zero-based page index. The left and
 * right buttons step the pager one page at a time.
 */
package com.norlavik.capeeditorforminecraftpe.fragments;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.norlavik.capeeditorforminecraftpe.MyApp;
import com.norlavik.capeeditorforminecraftpe.R;
import com.google.android.material.button.MaterialButton;

public class ContainerMoreCapes extends AppCompatDialogFragment {

    /**
     * Fixes both the adapter's page count and the right button's limit; page indices run from 0 to
     * 27.
     */
    private int PAGE_COUNT = 28;
    ViewPager pager;
    TextView pageLabel;
    MyFragmentPagerAdapter pagerAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.RateDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.container_more_skins, container, false);

        pager = view.findViewById(R.id.chooseSkinPager);
        // The child fragment manager keeps the page fragments owned by this dialog.
        // FragmentStatePagerAdapter saves and destroys pages that go off screen and rebuilds them
        // through getItem.
        pagerAdapter = new MyFragmentPagerAdapter(getChildFragmentManager());
        pager.setAdapter(pagerAdapter);
        int savedPage = MyApp.getSharedPreferences().getInt("save_page_skins", 0);
        // Restores the saved page. This runs before the listener is attached below, so the restore
        // itself is not written back.
        pager.setCurrentItem(savedPage);

        pageLabel = view.findViewById(R.id.pageCount);
        // Shows the raw position, so the first page reads as page 0.
        pageLabel.setText(getActivity().getString(R.string.page_c) + " " + pager.getCurrentItem());

        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                pageLabel.setText(getActivity().getString(R.string.page_c) + " " + position);
                SharedPreferences.Editor editor = MyApp.getSharedPreferences().edit();
                editor.putInt("save_page_skins", position);
                // apply() writes asynchronously, and each selection overwrites the previous one.
                editor.apply();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

        });

        MaterialButton leftPager = view.findViewById(R.id.leftMoreSkins);
        leftPager.setOnClickListener(v -> {
            // This stops at page 0; the right button is bounded by PAGE_COUNT instead.
            if (pager.getCurrentItem() > 0) {
                pager.setCurrentItem(pager.getCurrentItem() - 1, true);
            }
        });

        MaterialButton rightPager = view.findViewById(R.id.rightMoreSkins);
        rightPager.setOnClickListener(v -> {
            if (pager.getCurrentItem() < PAGE_COUNT) {
                pager.setCurrentItem(pager.getCurrentItem() + 1, true);
            }
        });

        return view;
    }

    private class MyFragmentPagerAdapter extends FragmentStatePagerAdapter {
        public MyFragmentPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            // Each page is created fresh from its position alone, with no per-page state kept in
            // the adapter.
            return MoreCapesFragment.newInstance(position);
        }

        @Override
        public int getCount() {
            return PAGE_COUNT;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
