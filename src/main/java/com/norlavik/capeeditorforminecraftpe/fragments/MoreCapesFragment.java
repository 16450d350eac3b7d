/*
 * Fills one page of a cape gallery with eight image slots. onCreate builds eight BitmapFromSite
 * loaders for consecutive indices starting at pageNumber × 8. Each loader has a callback that, on
 * the UI thread, shows the received bitmap in its slot and makes the slot open a
 * FullMoreCapeFragment preview of that cape. onCreateView only inflates the layout and finds the
 * eight ImageViews. The callbacks write into those fields, so a result must arrive after
 * onCreateView for its slot to be set, and a null bitmap leaves its slot without an image or click
 * handler.
 */
package com.norlavik.capeeditorforminecraftpe.fragments;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.norlavik.capeeditorforminecraftpe.R;
import com.norlavik.capeeditorforminecraftpe.network.BitmapFromSite;
import com.norlavik.capeeditorforminecraftpe.utils.Base64Util;

public class MoreCapesFragment extends Fragment {
    /**
     * Argument key for the page number; page p covers cape indices 8p through 8p + 7.
     */
    static final String ARGUMENT_PAGE_NUMBER = "arg_page_capes";
    /**
     * Read from the arguments in onCreate; every loader index is derived from it.
     */
    int pageNumber;
    /**
     * Slots one through eight, assigned in onCreateView; loader n fills skinN.
     */
    private ImageView skin1, skin2, skin3, skin4, skin5, skin6, skin7, skin8;
    /**
     * Held in fields for the fragment's life, each paired with the slot of the same number.
     */
    private BitmapFromSite capeLoader1, capeLoader2, capeLoader3, capeLoader4, capeLoader5, capeLoader6, capeLoader7, capeLoader8;

    /**
     * Stores the page in the argument Bundle so it comes back with the fragment when it is
     * recreated.
     */
    public static MoreCapesFragment newInstance(int page) {
        MoreCapesFragment pageFragment = new MoreCapesFragment();
        Bundle arguments = new Bundle();
        arguments.putInt(ARGUMENT_PAGE_NUMBER, page);
        pageFragment.setArguments(arguments);
        return pageFragment;
    }

    public void onCreate(Bundle savedInstanceState) {
        //Getting the page number
        super.onCreate(savedInstanceState);
        // The arguments must be set, as newInstance does; otherwise this line throws before any
        // loader is made.
        pageNumber = getArguments().getInt(ARGUMENT_PAGE_NUMBER);
        // Slot 1 takes index pageNumber × 8, e.g. page 2 gives 16, and slots 2 to 8 follow with 17
        // to 23.
        this.capeLoader1 = new BitmapFromSite(pageNumber * 8,
                new BitmapFromSite.DelegateResult() {
                    @Override
                    public void getMainBitmap(final Bitmap main) {
                        // Nothing is shown for a failed load (a null bitmap) or once the fragment
                        // is no longer added, and skipping the detached case keeps requireActivity
                        // below from throwing.
                        if (main == null || !isAdded()) {
                            return;
                        }
                        // The callback may come from another thread, so all view changes are
                        // posted to the UI thread.
                        requireActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                skin1.setImageBitmap(main);
                                // The click handler is attached only once the image arrives, so
                                // tapping an empty slot does nothing.
                                skin1.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The child fragment manager ties the preview dialog to
                                        // this page fragment rather than to the activity.
                                        FragmentManager fm = getChildFragmentManager();
                                        FragmentTransaction ft = fm.beginTransaction();
                                        // The bitmap is encoded to base64 at tap time, not when it
                                        // arrives, so each tap encodes it again.
                                        DialogFragment capePreview = FullMoreCapeFragment.newInstance(Base64Util.encodeBase64(main));
                                        // Added with a tag and no container, so it shows as a
                                        // dialog; each slot uses its own tag, skin1 through skin8.
                                        ft.add(capePreview, "skin1");
                                        // commitAllowingStateLoss lets the dialog open even after
                                        // this fragment's state has been saved, at the cost of
                                        // losing it if the fragment is then restored.
                                        ft.commitAllowingStateLoss();
                                    }
                                });

                            }
                        });

                    }
                });
        // Same as slot 1, one index further at pageNumber × 8 + 1; e.g. page 0 gives 1 and page 3
        // gives 25.
        this.capeLoader2 = new BitmapFromSite(pageNumber * 8 + 1,
                new BitmapFromSite.DelegateResult() {
                    @Override
                    public void getMainBitmap(final Bitmap main) {
                        if (main == null || !isAdded()) {
                            return;
                        }
                        requireActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                skin2.setImageBitmap(main);
                                skin2.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        FragmentManager fm = getChildFragmentManager();
                                        FragmentTransaction ft = fm.beginTransaction();
                                        // The dialog receives the cape as base64 text, the form
                                        // FullMoreCapeFragment splices into its data URLs.
                                        DialogFragment capePreview = FullMoreCapeFragment.newInstance(Base64Util.encodeBase64(main));
                                        ft.add(capePreview, "skin2");
                                        ft.commitAllowingStateLoss();
                                    }
                                });

                            }
                        });

                    }
                });
        // Index pageNumber × 8 + 2; e.g. page 1 gives 10.
        this.capeLoader3 = new BitmapFromSite(pageNumber * 8 + 2,
                new BitmapFromSite.DelegateResult() {
                    @Override
                    public void getMainBitmap(final Bitmap main) {
                        // A null bitmap leaves slot 3 blank and without a listener.
                        if (main == null || !isAdded()) {
                            return;
                        }
                        requireActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                skin3.setImageBitmap(main);
                                skin3.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        FragmentManager fm = getChildFragmentManager();
                                        FragmentTransaction ft = fm.beginTransaction();
                                        DialogFragment capePreview = FullMoreCapeFragment.newInstance(Base64Util.encodeBase64(main));
                                        ft.add(capePreview, "skin3");
                                        ft.commitAllowingStateLoss();
                                    }
                                });

                            }
                        });

                    }
                });
        // Index pageNumber × 8 + 3; e.g. page 4 gives 35.
        this.capeLoader4 = new BitmapFromSite(pageNumber * 8 + 3,
                new BitmapFromSite.DelegateResult() {
                    @Override
                    public void getMainBitmap(final Bitmap main) {
                        if (main == null || !isAdded()) {
                            return;
                        }
                        requireActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                skin4.setImageBitmap(main);
                                skin4.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        FragmentManager fm = getChildFragmentManager();
                                        FragmentTransaction ft = fm.beginTransaction();
                                        DialogFragment capePreview = FullMoreCapeFragment.newInstance(Base64Util.encodeBase64(main));
                                        ft.add(capePreview, "skin4");
                                        ft.commitAllowingStateLoss();
                                    }
                                });

                            }
                        });

                    }
                });
        // Index pageNumber × 8 + 4, the first slot of the second half of the page; e.g. page 2
        // gives 20.
        this.capeLoader5 = new BitmapFromSite(pageNumber * 8 + 4,
                new BitmapFromSite.DelegateResult() {
                    @Override
                    public void getMainBitmap(final Bitmap main) {
                        if (main == null || !isAdded()) {
                            return;
                        }
                        requireActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                skin5.setImageBitmap(main);
                                skin5.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        FragmentManager fm = getChildFragmentManager();
                                        FragmentTransaction ft = fm.beginTransaction();
                                        DialogFragment capePreview = FullMoreCapeFragment.newInstance(Base64Util.encodeBase64(main));
                                        ft.add(capePreview, "skin5");
                                        ft.commitAllowingStateLoss();
                                    }
                                });

                            }
                        });

                    }
                });
        // Index pageNumber × 8 + 5; e.g. page 5 gives 45.
        this.capeLoader6 = new BitmapFromSite(pageNumber * 8 + 5,
                new BitmapFromSite.DelegateResult() {
                    @Override
                    public void getMainBitmap(final Bitmap main) {
                        if (main == null || !isAdded()) {
                            return;
                        }
                        requireActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                skin6.setImageBitmap(main);
                                skin6.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        FragmentManager fm = getChildFragmentManager();
                                        FragmentTransaction ft = fm.beginTransaction();
                                        DialogFragment capePreview = FullMoreCapeFragment.newInstance(Base64Util.encodeBase64(main));
                                        ft.add(capePreview, "skin6");
                                        ft.commitAllowingStateLoss();
                                    }
                                });

                            }
                        });

                    }
                });
        // Index pageNumber × 8 + 6; e.g. page 1 gives 14.
        this.capeLoader7 = new BitmapFromSite(pageNumber * 8 + 6,
                new BitmapFromSite.DelegateResult() {
                    @Override
                    public void getMainBitmap(final Bitmap main) {
                        if (main == null || !isAdded()) {
                            return;
                        }
                        requireActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                skin7.setImageBitmap(main);
                                skin7.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        FragmentManager fm = getChildFragmentManager();
                                        FragmentTransaction ft = fm.beginTransaction();
                                        DialogFragment capePreview = FullMoreCapeFragment.newInstance(Base64Util.encodeBase64(main));
                                        ft.add(capePreview, "skin7");
                                        ft.commitAllowingStateLoss();
                                    }
                                });

                            }
                        });

                    }
                });
        // Index pageNumber × 8 + 7, the last slot of the page. For example, page 0 ends at 7 and
        // page 1 starts at 8 in its slot 1, so two pages never share an index.
        this.capeLoader8 = new BitmapFromSite(pageNumber * 8 + 7,
                new BitmapFromSite.DelegateResult() {
                    @Override
                    public void getMainBitmap(final Bitmap main) {
                        if (main == null || !isAdded()) {
                            return;
                        }
                        requireActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                skin8.setImageBitmap(main);
                                skin8.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // As in every slot, the dialog is attached to this
                                        // fragment's children, so it belongs to this page.
                                        FragmentManager fm = getChildFragmentManager();
                                        FragmentTransaction ft = fm.beginTransaction();
                                        DialogFragment capePreview = FullMoreCapeFragment.newInstance(Base64Util.encodeBase64(main));
                                        ft.add(capePreview, "skin8");
                                        ft.commitAllowingStateLoss();
                                    }
                                });

                            }
                        });

                    }
                });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only inflates the layout and binds the eight slots; images come later through the loader
        // callbacks set up in onCreate.
        final View rootView = inflater.inflate(R.layout.capes_form, container, false);
        // The ids skin1 to skin8 map one-to-one onto the fields, and so onto loaders 1 to 8 and
        // indices 8p to 8p + 7.
        skin1 = rootView.findViewById(R.id.skin1);
        skin2 = rootView.findViewById(R.id.skin2);
        skin3 = rootView.findViewById(R.id.skin3);
        skin4 = rootView.findViewById(R.id.skin4);
        skin5 = rootView.findViewById(R.id.skin5);
        skin6 = rootView.findViewById(R.id.skin6);
        skin7 = rootView.findViewById(R.id.skin7);
        skin8 = rootView.findViewById(R.id.skin8);
        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
