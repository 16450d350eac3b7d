/*
 * Shows one cape as a full-screen dialog, with a 3D preview drawn by a bundled web page inside a
 * WebView. newInstance puts the cape's base64 PNG into the arguments, and onCreate reads it back.
 * onCreateView builds the controls, then onWebViewInit creates the WebView and loads the page.
 * When the page finishes loading, injected JavaScript puts the stored skin and this cape on the
 * viewer and reveals the edit button. The switch later re-injects script to swap between a walking
 * pose and an elytra flying pose, and onDestroyView removes and destroys the WebView.
 */
package com.norlavik.capeeditorforminecraftpe.fragments;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.appcompat.widget.AppCompatImageButton;

import com.norlavik.capeeditorforminecraftpe.MyApp;
import com.norlavik.capeeditorforminecraftpe.R;
import com.norlavik.capeeditorforminecraftpe.activities.MainActivity;
import com.norlavik.capeeditorforminecraftpe.utils.Randomer;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.switchmaterial.SwitchMaterial;

public class FullMoreCapeFragment extends AppCompatDialogFragment {
    /**
     * Argument key under which newInstance stores the cape as base64 PNG text; onCreate reads it
     * back with the same key.
     */
    static final String ARGUMENT_CAPE = "arg_page_bitmap";
    /**
     * Created in code by onWebViewInit, not inflated, and added to relativeLayout; a new one is
     * made for each view and released in onDestroyView.
     */
    private WebView previewSkin;
    private RelativeLayout relativeLayout;
    /**
     * Base64 text of the cape PNG, spliced into each data:image/png;base64 URL that the injected
     * scripts pass to loadCape.
     */
    private String capeBase64;
    /**
     * Margin in pixels around the WebView, computed from 16dp in onCreateView before onWebViewInit
     * reads it.
     */
    private int margin;
    private SwitchMaterial materialSwitch;
    private MaterialButton editButton;

    /**
     * Passing the cape through the argument Bundle rather than a constructor lets the value come
     * back when the system recreates the fragment.
     */
    public static FullMoreCapeFragment newInstance(String capeBase64) {
        FullMoreCapeFragment fragment = new FullMoreCapeFragment();
        Bundle arguments = new Bundle();
        arguments.putString(ARGUMENT_CAPE, capeBase64);
        fragment.setArguments(arguments);
        return fragment;
    }

    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The no-title feature is requested on the fresh dialog returned by super, before any
        // content view is attached, since requestFeature must come before content.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle takes effect here because onCreateDialog runs after onCreate; it makes
        // R.style.RateDialog the dialog theme.
        setStyle(STYLE_NO_TITLE, R.style.RateDialog);
        Bundle b = this.getArguments();
        // Needs the arguments set by newInstance; if the key is absent, capeBase64 is null and
        // string concatenation would put the text null into the data URLs.
        capeBase64 = b.getString(ARGUMENT_CAPE);
    }

    /**
     * Requires the host activity to be a MainActivity; the cast throws otherwise.
     */
    private void showAdOnClose() {
        ((MainActivity) getActivity()).showAd();
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        // A back press or a touch outside cancels the dialog through here, while dismiss() from
        // the close button does not call onCancel, so showAd runs once per close on either path.
        showAdOnClose();
        super.onCancel(dialog);
    }

    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;

            // Setting the window to MATCH_PARENT in both directions, once the dialog window
            // exists, makes the dialog fill the screen instead of wrapping its content.
            dialog.getWindow().setLayout(width, height);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.preview_more_capes, container, false);
        relativeLayout = rootView.findViewById(R.id.capeR);
        materialSwitch = rootView.findViewById(R.id.preview_switch_cube);
        // Each toggle runs script on the already loaded page: it reloads the cape and resets the
        // camera before applying the new pose.
        materialSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked: the cape is loaded as elytra through backEquipment, the model is turned
                // to y -3.15 and x 1.55, zoomed to 0.4 and given a flying animation.
                if (isChecked) {
                    // Base64 text holds no quote characters, so it can sit directly inside the
                    // single-quoted data URL of the script.
                    previewSkin.loadUrl("javascript:(function() { skinViewer.loadCape('data:image/png;base64," + capeBase64 + "', { backEquipment: \"elytra\" });"
                            + "skinViewer.resetCameraPose();skinViewer.playerWrapper.rotation.y = -3.15;"
                            + "skinViewer.playerWrapper.rotation.x =  1.55;skinViewer.zoom = 0.4;"
                            + "skinViewer.animation = new skinview3d.FlyingAnimation();})();");
                } else {
                    // Unchecked: the plain cape returns to the same pose as the first load in
                    // onPageFinished, with rotation y -41, x 0, zoom 0.7 and a walking animation.
                    previewSkin.loadUrl("javascript:(function() { " +
                            "skinViewer.loadCape('data:image/png;base64," + capeBase64 + "');"
                            + "skinViewer.resetCameraPose();skinViewer.playerWrapper.rotation.y = -41;"
                            + "skinViewer.playerWrapper.rotation.x =  0;skinViewer.zoom = 0.7;"
                            + "skinViewer.animation = new skinview3d.WalkingAnimation();})();");
                }
            }
        });

        // The close button takes the same ad path as a cancel and then dismisses.
        AppCompatImageButton back = rootView.findViewById(R.id.close_full);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAdOnClose();
                dismiss();
            }
        });

        // A tap on the preview background dismisses without calling showAdOnClose. Unlike the close
        // button and onCancel, it shows no ad.
        RelativeLayout content = rootView.findViewById(R.id.main_preview);
        content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialog().dismiss();
            }
        });
        // Converts 16dp to pixels for the current screen density, e.g. 16 × 2.0 = 32 px at density
        // 2.0; this must run before onWebViewInit, which applies it as the WebView margin.
        margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        editButton = rootView.findViewById(R.id.buttonEdit);
        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // getActivity can be null once the fragment is detached; in that case the click
                // does nothing instead of calling the host.
                final MainActivity mainActivity = ((MainActivity) getActivity());
                if (mainActivity != null){
                    // The cape is handed to the activity first, and only then is showRewardedAds
                    // called.
                    mainActivity.setSelectedCape(capeBase64);
                    mainActivity.showRewardedAds();
                }
            }
        });
        // Needs relativeLayout and margin already set above, because onWebViewInit adds the
        // WebView to that layout with those margins.
        onWebViewInit();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Each view gets its own WebView (see onWebViewInit), so this one is released with it.
        relativeLayout.removeView(previewSkin);
        // Destroyed only after removeView has taken it out of the layout, since a destroyed
        // WebView must not stay attached.
        previewSkin.destroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    private void onWebViewInit() {
        // Built with the activity context rather than inflated, so each new view of the dialog
        // starts from a fresh WebView.
        previewSkin = new WebView(requireActivity());
        previewSkin.getSettings().setAllowContentAccess(true);
        // JavaScript must be on, because every later update of the viewer is a javascript: URL run
        // in the page.
        previewSkin.getSettings().setJavaScriptEnabled(true);
        previewSkin.getSettings().setDomStorageEnabled(true);
        previewSkin.setScrollContainer(false);
        previewSkin.setVerticalScrollBarEnabled(false);
        previewSkin.setHorizontalScrollBarEnabled(false);
        previewSkin.getSettings().setAllowFileAccess(true);
        previewSkin.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        previewSkin.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        previewSkin.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        previewSkin.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // Fills the container on both axes, minus the margin on every side.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params.setMargins(margin, margin, margin, margin);
        previewSkin.setLayoutParams(params);
        relativeLayout.addView(previewSkin);
        // Drop any cached copy of the preview page
        previewSkin.clearCache(true);
        //Load the bundled preview page
        previewSkin.loadUrl("file:///android_asset/preview/index.html");
        //Once the page is ready, show the skin and cape in the viewer
        previewSkin.setWebViewClient(new WebViewClient() {
            // The client is set right after loadUrl, but loadUrl only starts the load, so
            // onPageFinished still reaches this client.
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Loads the skin saved under preview_skin in the app's shared preferences, or a
                // built-in PNG when none is stored. It then loads the cape, sizes the viewer to
                // the window, sets the walking pose and picks background bg<n>.jpg with n from
                // Randomer.getRandomFrom(0, 10).
                previewSkin.loadUrl("javascript:(function() { skinViewer.loadSkin('data:image/png;base64," + MyApp.getSharedPreferences().getString("preview_skin", "iVBORw0KGgoAAAANSUhEUgAAAEAAAABACAYAAACqaXHeAAAAAXNSR0IArs4c6QAAAARnQU1BAACxjwv8YQUAAAYpSURBVHhe7ZtdTxxVGMfPsLDQ0KWExG59i5EgpNsYqDGiSKNFG2oaNDHERFM13KkXfARD9QvoTXtj8K0x0Rui1tqmRCTFSI2pElNoSbNNt4BtuSiwJcLSZZz/M/vg2dnZOTuc3S6N8wtPzstzzsx5/nPmzNtiCAVtbW1mJBIRVVVVora2luqWl5fF2tqaSCaTYvKvCaqL1lWQgRtL62QglTaV+9AhFovR+NgAxsU2OTnpuX97xB7IwVdXV5MhjzreYTmRg3UzFcqj09XVZXLwCBrg6K+urtJMGBsdobrkqT5KmcjBTykt9Qyor6/3nAELCwue+1cOrqenx+TgZQFYhNMnT+QEz0CEUgtwoyZsZrKuRFdSnvtXngIq8gUPvHzFAgF6WaZZXpQCYJrjSPNRl48+fPc6SgEQrFMEDh75ex2lAFhIZBHk4AtZZbc6RmtrK62i4XA46zqfSqU2Aiylf2JioqSLpIqQNagBZCorK8X6+jodWR4cDHn219w8K6LmFXEzHXX1q/q7+W/dunWEGpQJo7GxkS4jfA1lMDiZX/+ezeRsnrn/wUzORtU/nz8ej5d1BhiHHt9mRutCYhdsR4gqry+mxfWltHU7mxaGsS52RkLi2JHXxXsDX+Xc7pqmdQts+al/fab/QqZ/Mk1lL//gZfuWOfrPalGFuLGt2vP+gDGefCRMArAIgIO3BTDFb1dS4rAV/OC+n0iElRc+EccH3hBPPRq2BDCoLwe50d8KDv2Bl//3q+prdSmp4EBhGJgcvG32EZpNxCk9agXOeXsWZNpZAW30zwSXZXn8NTU1Jow2WER4uyozwiHDmgF4krNnAeDBXf7mbWuOKA6QaYqm1z537c/i5ds+/NEHHhItLS1ibGxMrKysFGU2ILDOzk5x6dIlKmP9YQO8AMNIAFTyIMFG8KAAAQCLAOTgGef22d/UsntjcMUQgYPnAIGnAFQj0dHRYcoNP/v6C8ozzQ83eQ7QutxR/3w7vHPnDtV54Ll9fv4H2N4fHz9Neab6wKAvAXPuBOXB84784OzvNF2KvT3lrbBf5MGNfhgjk+u2GjkCyNMV5hc5eEYWQRfd8TkxnOe8YS16ctm0Fjm5DOTy0tJSXv/PH+ym9Pn3pyiFH7fDcvvbt29TmesY+GDbt2/Pau93fKp3gkZ3d3fJBHACPwSoq6ujMvqWWoBz5855C9Db21t0Ab48O0qpkzf3PZezPdi3f56nspNX2p7QFmB4eNhbgL6+vrwCIDjgtQOnAEdPnhA7xyLiZmeSUhnUvfvSoaz2x6z29/0SEfPPJimVQd07Vnt5xhQigNx+aGjIU4AKdEYHGPKFmNzeCwTMVggImO1uYfT395uyYm4zAH4o7abwxYsXN9qzH6eAfPRZALdTABy32stHnwU47NL+rp4ChezATQCUnesAgoffuQjy/iCCDIJ327/f8akWwVBTUxO9EeK3NPwGh8t4ByiXnf65ubmsMvt/eKxZvJq4SnkOXt4e0nztOXi5vXP7XFb55+fnPd84uV4Gvzt1hsovHzyw6RnQ3NxM2wLYxvT0NPmd9wF8RLmOgQ+mOwOuXbvmfQqkRCjnWbzKtB9Y1oxKUSXslxrMmrCf6JhdDTtyBrB//356FJXr8cg7MjLiSwCQSCQo1cC/ADIqAWqrKkomAGz5x7cyNZtD9XRoWFNI620MApC/GSKPtKGhIStQGIAvFLJFTKfT9LYYuAkASi1AQEBAQEBAQEBAQEBAQEDA/4+ivyzQ/X3Bnj17svqf/6id8kyxX3CU9PM4B+IH3f5+KboA9xpFF4Df/7H5Rbe/X7TPJ+c5D/yUFxcXfbUHcvnChQtaMWgL4PywAvyUdQUYHx/XiiH7Jf8m2Lt37wAGhH+rAUj9lPnLTqHtneV4PK71Y2ttAdrb28sqwNTUlJYA2osgBoOvvTDk/ZbLTdkvgziPdUwX7VMgFovR53Xn5+5Cy7Oz9v8h8Ods9hdanpmZKe8aoPp9gaqsK4Dq+7+KklwGvz89TGlP94uUOv1y2VrEPP3Aq5xIJMp7H2DS33/g87n8+wIVYcfn902w9QTwg3km87P8TaL7dKh/FcDPCyTD0fdj5UWIfwFd7ZcA6XR7MgAAAABJRU5ErkJggg==") + "');" +
                        "skinViewer.loadCape('data:image/png;base64," + capeBase64 + "');" +
                        "skinViewer.width = window.innerWidth;" +
                        "skinViewer.height = window.innerHeight;" +
                        "skinViewer.animation = new skinview3d.WalkingAnimation();" +
                        "skinViewer.playerWrapper.rotation.y = -41;" +
                        "skinViewer.playerWrapper.rotation.x =  0;" +
                        "skinViewer.zoom = 0.7;" +
                        "$('body').css({background : 'url(file:///android_asset/Images/bg" + Randomer.getRandomFrom(0, 10) + ".jpg) no-repeat center center fixed'});" +
                        "})();");
                // The button is made visible only here, after the page has finished loading;
                // bringToFront lifts it above its siblings in its parent.
                editButton.setVisibility(View.VISIBLE);
                editButton.bringToFront();
            }
        });
    }
}
