/*
 * Hosts the cape and elytra texture editor: it takes a base64 PNG from the intent, the saved state
 * or a bundled asset, hands it to CubeViewModel, and shows it on one of two stacked surface views,
 * chosen by viewModel.elytraOrNot. Single-finger touches on the active view either rotate the
 * model or send positions to the view model for painting, erasing or picking, two-finger touches
 * zoom, and five lifecycle-bound flow collectors push the model's state back into the views. A
 * WebView preview renders the same base64 image on a player model through injected JavaScript. A
 * colour history row, palette saving, undo and gallery downloads share the view model's lists, and
 * ads come from the Yandex SDK or the Google Mobile Ads SDK depending on MyApp.getCheckRus().
 */
package com.norlavik.capeeditorforminecraftpe.activities

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Bundle
import android.os.PersistableBundle
import android.util.DisplayMetrics
import android.util.Log
import android.view.Display
import android.view.GestureDetector
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowMetrics
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.norlavik.capeeditorforminecraftpe.MyApp
import com.norlavik.capeeditorforminecraftpe.R
import com.norlavik.capeeditorforminecraftpe.fragments.ColorPickerDialog
import com.norlavik.capeeditorforminecraftpe.fragments.DownloadCapeFragment
import com.norlavik.capeeditorforminecraftpe.fragments.SplashFragment
import com.norlavik.capeeditorforminecraftpe.jobs.DownloadBitmapToGallery
import com.norlavik.capeeditorforminecraftpe.palette.PaletteColors
import com.norlavik.capeeditorforminecraftpe.palette.PaletteDb
import com.norlavik.capeeditorforminecraftpe.skineditornew.ClickListenerCube
import com.norlavik.capeeditorforminecraftpe.skineditornew.CubeSurfaceView
import com.norlavik.capeeditorforminecraftpe.skineditornew.CubeSurfaceViewElytra
import com.norlavik.capeeditorforminecraftpe.skineditornew.CubeViewModel
import com.norlavik.capeeditorforminecraftpe.skineditornew.Mode
import com.norlavik.capeeditorforminecraftpe.skineditornew.Polygon
import com.norlavik.capeeditorforminecraftpe.skineditornew.Sides
import com.norlavik.capeeditorforminecraftpe.utils.Base64Util
import com.norlavik.capeeditorforminecraftpe.utils.MyConfig
import com.norlavik.capeeditorforminecraftpe.utils.ObjectBox
import com.norlavik.capeeditorforminecraftpe.utils.Randomer
import com.norlavik.capeeditorforminecraftpe.utils.ShowOnMarket
import com.norlavik.capeeditorforminecraftpe.viewholders.ColorViewHolder
import com.norlavik.capeeditorforminecraftpe.utils.BitmapFromAssets.getBitmapFromAsset
import com.norlavik.worldofskins.data.extensions.getStatusBarHeight
import com.norlavik.worldofskins.data.extensions.gone
import com.norlavik.worldofskins.data.extensions.invisibile
import com.norlavik.worldofskins.data.extensions.visibile
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.checkbox.MaterialCheckBox
import com.google.android.material.imageview.ShapeableImageView
import com.yandex.mobile.ads.appopenad.AppOpenAd
import com.yandex.mobile.ads.appopenad.AppOpenAdEventListener
import com.yandex.mobile.ads.appopenad.AppOpenAdLoadListener
import com.yandex.mobile.ads.appopenad.AppOpenAdLoader
import com.yandex.mobile.ads.banner.BannerAdSize
import com.yandex.mobile.ads.banner.BannerAdView
import com.yandex.mobile.ads.common.AdError
import com.yandex.mobile.ads.common.AdRequest
import com.yandex.mobile.ads.common.AdRequestConfiguration
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.common.ImpressionData
import com.yandex.mobile.ads.interstitial.InterstitialAdEventListener
import com.yandex.mobile.ads.interstitial.InterstitialAdLoadListener
import com.yandex.mobile.ads.interstitial.InterstitialAdLoader
import com.yandex.mobile.ads.rewarded.Reward
import com.yandex.mobile.ads.rewarded.RewardedAdEventListener
import com.yandex.mobile.ads.rewarded.RewardedAdLoadListener
import com.yandex.mobile.ads.rewarded.RewardedAdLoader
import io.objectbox.Box
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.roundToInt
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers.Main

class EditActivityNew : AppCompatActivity() {

    /**
     * Holds the editing state (bitmaps, mode, colour list, undo lists, elytraOrNot), so it
     * outlives configuration changes while the activity's own fields do not.
     */
    val viewModel: CubeViewModel by viewModels()
    var mRewardedAd: RewardedAd? = null
    var mInterstitialAd: InterstitialAd? = null

    lateinit var mFrameLayout: FrameLayout
    lateinit var previewSkin: WebView
    /**
     * Starts true, so the first single-finger drag on empty space launches an unblock coroutine
     * instead of rotating; onScaleBegin sets it back to true after each pinch.
     */
    var blockDraw = true

    /**
     * Set to true only by the reward callback passed to the Google rewarded ad's show call.
     */
    var mStatusRewarded = false
    /**
     * Records whether the pending download is the whole texture or the 22x17 crop; it is written
     * into the instance state so it survives recreation.
     */
    var downloadFull = false
    /**
     * Name for the pending download, stored when a rewarded ad is requested so it is still known
     * after the ad closes.
     */
    var mCurrentName = ""

    private var mAdView: AdView? = null
    /**
     * Gate for both banners: showGoogleBanner and showYandexBanner create nothing until
     * allowShowBanner sets it, and it is restored from the saved state.
     */
    private var needShowAdaptive = false
    /**
     * Restored from the saved state so a recreated activity does not request the Yandex open ad
     * again once it has been shown.
     */
    private var yandexOpenAdShown = false

    private var mAdViewYandex: BannerAdView? = null
    private var mInterstitialAdLoader: InterstitialAdLoader? = null
    private var mInterstitialYandexAd: com.yandex.mobile.ads.interstitial.InterstitialAd? = null
    var rewardedAdYandex: com.yandex.mobile.ads.rewarded.RewardedAd? = null
    private var mRewardedAdLoader: RewardedAdLoader? = null
    var rewardedYandex = 0

    lateinit var bgView: AppCompatImageView

    /**
     * Last single-finger position, shared by both surface views' touch listeners; a drag rotates
     * by the difference between the new point and these values.
     */
    private var x0 = 0F
    private var y0 = 0F

    /**
     * Base64 PNG of the texture being edited; it is persisted under maincape and injected into the
     * preview's JavaScript.
     */
    var mDecodeBitmap: String = ""

    /**
     * Base64 player skin used by the preview WebView, read once in onCreate.
     */
    private var mPreviewSkinBitmap = ""

    /**
     * Side of the model under the finger at ACTION_DOWN; Sides.EMPTY means the gesture rotates the
     * model instead of painting.
     */
    private var firstClickSide = Sides.EMPTY
    /**
     * Launched during construction by backWardSkin(); onStart cancels whichever job this field
     * holds, and a long press on the back button replaces it with a new repeater.
     */
    private var backwardJob = backWardSkin()
    lateinit var erase: ImageButton
    lateinit var pen: ImageButton
    lateinit var pick: ImageButton
    private lateinit var arrow: ImageButton
    private lateinit var save: ImageButton
    private lateinit var lock: ImageButton
    private lateinit var back: ImageButton
    private lateinit var startpos: AppCompatImageButton
    private lateinit var clearmainpalette: AppCompatImageView
    private lateinit var savetopalette: AppCompatImageView
    lateinit var currentColor: ShapeableImageView
    lateinit var switchElytra: SwitchCompat
    private lateinit var checkBoxOnePart: MaterialCheckBox

    private lateinit var containerCube: FrameLayout
    lateinit var cubeView: CubeSurfaceView
    lateinit var cubeViewElytra: CubeSurfaceViewElytra

    private lateinit var countBack: TextView

    lateinit var mColorHistory: LinearLayout
    lateinit var mColorEditHistory: LinearLayoutCompat
    private lateinit var mRecycleView: RecyclerView
    /**
     * ObjectBox store for palettes written by the save-to-palette dialog.
     */
    private lateinit var paletteDb: Box<PaletteDb>

    var ifRated = false

    /**
     * When true, single-finger drags on empty space never rotate the model; toggled by the lock
     * button.
     */
    private var locker = false
    /**
     * Tracks whether the app bar with the preview is expanded, so the arrow button knows which way
     * to toggle.
     */
    private var previewExpanded = false
    private var ifLoaded = false
    /**
     * Scratch flag for addColor's duplicate scan; it is reset to false after every call so the
     * next scan starts clean.
     */
    private var isHasColor = false

    var countClick = 0
    var colorX = 0
    var colorY = 0
    private var firstPos = false
    /**
     * Set by the erase and pick buttons so that the next pen tap only switches back to painting
     * instead of opening the colour picker.
     */
    var afterPick = false
    var ifNotPickColor = false

    lateinit var sharedPreferences: SharedPreferences

    private var mColorAdapter: ColorAdapter? = null

    private lateinit var appBarLayout: AppBarLayout

    /**
     * Counts preview collapses and colour changes; each counter is compared against a bound from
     * Randomer.getRandomFrom and reset to zero when an interstitial is requested.
     */
    private var countAdOpenPreview = 0
    private var countAdOpenColor = 0

    /**
     * Repeats an undo step every 100 ms until the job is cancelled, refreshing the counter after
     * each step; holding the back button for one second therefore undoes about ten steps.
     */
    private fun backWardSkin() = lifecycleScope.launch {
        while (isActive) {
            delay(100)
            viewModel.makeBackward()
            setBackwardCount()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The splash fragment is added only once per view model, so a configuration change does
        // not show it again; the tag lookup keeps a restored instance from being added twice.
        if (!viewModel.needShowLoadingFragment) {
            if (supportFragmentManager.findFragmentByTag("splash_framgment") == null)
                supportFragmentManager.beginTransaction()
                    .add(SplashFragment(), "splash_framgment")
                    .commitAllowingStateLoss()

            viewModel.needShowLoadingFragment = true
        }

        // The layout must be set before initView, because every lateinit view field is filled from
        // it there.
        setContentView(R.layout.edit_activity)

        initView()

        // Exactly one ad provider is set up per creation: the Yandex loaders when
        // MyApp.getCheckRus() is true, otherwise the Google open ad, interstitial, rewarded and
        // native loads.
        if (MyApp.getCheckRus()) {
            loadYandexOpenAd()
            loadInterstitialYandex()
            loadRewardedYandexAd()
            viewModel.loadNativeAdYandex(this)
        } else {
            MyApp.getOpenAds().showAdIfAvailable(this)
            loadInterstitial()
            loadRewardedAds()
            viewModel.loadNativeAd(this)
        }
        sharedPreferences = MyApp.getSharedPreferences()
        paletteDb = ObjectBox.get().boxFor(PaletteDb::class.java)

        // An empty string marks "no image"; the extra is removed right after reading so a
        // recreated activity takes the image from the saved state key maincape instead.
        mDecodeBitmap = intent.getStringExtra("base64_skin") ?: ""

        intent.removeExtra("base64_skin")
        // Saved state wins over the intent: it holds the last edited texture and the ad and
        // download flags.
        if (savedInstanceState != null) {
            mDecodeBitmap = savedInstanceState.getString("maincape") ?: ""
            needShowAdaptive =
                savedInstanceState.getBoolean("adaptive_ads")
            yandexOpenAdShown =
                savedInstanceState.getBoolean("yandex_openad")
            downloadFull = savedInstanceState.getBoolean("download")
        }

        // With no image from either source, the bundled elytra1.png asset is encoded and used as
        // the starting texture.
        if (mDecodeBitmap == "") {
            mDecodeBitmap = Base64Util.encodeBase64(getBitmapFromAsset(this, "elytra1.png"))
        }
        // The starting texture is stored under saved_bitmap with exit_without_save set to true;
        // only the back dialog's neutral button writes false before finishing.
        sharedPreferences.edit().putString("saved_bitmap", mDecodeBitmap)
            .putBoolean(
                "exit_without_save",
                true
            )
            .apply()

        // The view model decodes the same base64 string differently for elytra and cape editing,
        // chosen by the flag it kept across recreation.
        if (viewModel.elytraOrNot) viewModel.setupBitmapElytra(mDecodeBitmap)
        else
            viewModel.setupBitmapFromBase64(mDecodeBitmap)

        // When the preview_skin preference is absent, the built-in base64 image is used as the
        // player skin shown in the preview.
        mPreviewSkinBitmap =
            MyApp.getSharedPreferences().getString(
                "preview_skin",
                "iVBORw0KGgoAAAANSUhEUgAAAEAAAABACAYAAACqaXHeAAAAAXNSR0IArs4c6QAAAARnQU1BAACxjwv8YQUAAAYpSURBVHhe7ZtdTxxVGMfPsLDQ0KWExG59i5EgpNsYqDGiSKNFG2oaNDHERFM13KkXfARD9QvoTXtj8K0x0Rui1tqmRCTFSI2pElNoSbNNt4BtuSiwJcLSZZz/M/vg2dnZOTuc3S6N8wtPzstzzsx5/nPmzNtiCAVtbW1mJBIRVVVVora2luqWl5fF2tqaSCaTYvKvCaqL1lWQgRtL62QglTaV+9AhFovR+NgAxsU2OTnpuX97xB7IwVdXV5MhjzreYTmRg3UzFcqj09XVZXLwCBrg6K+urtJMGBsdobrkqT5KmcjBTykt9Qyor6/3nAELCwue+1cOrqenx+TgZQFYhNMnT+QEz0CEUgtwoyZsZrKuRFdSnvtXngIq8gUPvHzFAgF6WaZZXpQCYJrjSPNRl48+fPc6SgEQrFMEDh75ex2lAFhIZBHk4AtZZbc6RmtrK62i4XA46zqfSqU2Aiylf2JioqSLpIqQNagBZCorK8X6+jodWR4cDHn219w8K6LmFXEzHXX1q/q7+W/dunWEGpQJo7GxkS4jfA1lMDiZX/+ezeRsnrn/wUzORtU/nz8ej5d1BhiHHt9mRutCYhdsR4gqry+mxfWltHU7mxaGsS52RkLi2JHXxXsDX+Xc7pqmdQts+al/fab/QqZ/Mk1lL//gZfuWOfrPalGFuLGt2vP+gDGefCRMArAIgIO3BTDFb1dS4rAV/OC+n0iElRc+EccH3hBPPRq2BDCoLwe50d8KDv2Bl//3q+prdSmp4EBhGJgcvG32EZpNxCk9agXOeXsWZNpZAW30zwSXZXn8NTU1Jow2WER4uyozwiHDmgF4krNnAeDBXf7mbWuOKA6QaYqm1z537c/i5ds+/NEHHhItLS1ibGxMrKysFGU2ILDOzk5x6dIlKmP9YQO8AMNIAFTyIMFG8KAAAQCLAOTgGef22d/UsntjcMUQgYPnAIGnAFQj0dHRYcoNP/v6C8ozzQ83eQ7QutxR/3w7vHPnDtV54Ll9fv4H2N4fHz9Neab6wKAvAXPuBOXB84784OzvNF2KvT3lrbBf5MGNfhgjk+u2GjkCyNMV5hc5eEYWQRfd8TkxnOe8YS16ctm0Fjm5DOTy0tJSXv/PH+ym9Pn3pyiFH7fDcvvbt29TmesY+GDbt2/Pau93fKp3gkZ3d3fJBHACPwSoq6ujMvqWWoBz5855C9Db21t0Ab48O0qpkzf3PZezPdi3f56nspNX2p7QFmB4eNhbgL6+vrwCIDjgtQOnAEdPnhA7xyLiZmeSUhnUvfvSoaz2x6z29/0SEfPPJimVQd07Vnt5xhQigNx+aGjIU4AKdEYHGPKFmNzeCwTMVggImO1uYfT395uyYm4zAH4o7abwxYsXN9qzH6eAfPRZALdTABy32stHnwU47NL+rp4ChezATQCUnesAgoffuQjy/iCCDIJ327/f8akWwVBTUxO9EeK3NPwGh8t4ByiXnf65ubmsMvt/eKxZvJq4SnkOXt4e0nztOXi5vXP7XFb55+fnPd84uV4Gvzt1hsovHzyw6RnQ3NxM2wLYxvT0NPmd9wF8RLmOgQ+mOwOuXbvmfQqkRCjnWbzKtB9Y1oxKUSXslxrMmrCf6JhdDTtyBrB//356FJXr8cg7MjLiSwCQSCQo1cC/ADIqAWqrKkomAGz5x7cyNZtD9XRoWFNI620MApC/GSKPtKGhIStQGIAvFLJFTKfT9LYYuAkASi1AQEBAQEBAQEBAQEBAQEDA/4+ivyzQ/X3Bnj17svqf/6id8kyxX3CU9PM4B+IH3f5+KboA9xpFF4Df/7H5Rbe/X7TPJ+c5D/yUFxcXfbUHcvnChQtaMWgL4PywAvyUdQUYHx/XiiH7Jf8m2Lt37wAGhH+rAUj9lPnLTqHtneV4PK71Y2ttAdrb28sqwNTUlJYA2osgBoOvvTDk/ZbLTdkvgziPdUwX7VMgFovR53Xn5+5Cy7Oz9v8h8Ods9hdanpmZKe8aoPp9gaqsK4Dq+7+KklwGvz89TGlP94uUOv1y2VrEPP3Aq5xIJMp7H2DS33/g87n8+wIVYcfn902w9QTwg3km87P8TaL7dKh/FcDPCyTD0fdj5UWIfwFd7ZcA6XR7MgAAAABJRU5ErkJggg=="
            ).toString()
        // Order matters: the preview WebView must exist before clicks() wires the switch that
        // calls into it, and touch() needs the surface views created in initView.
        previewWebViewInit()
        clicks()
        touch()
        flows()
    }

    /**
     * Only the surface view for the current mode renders; the other one stays hidden and stopped.
     */
    override fun onStart() {
        super.onStart()
        if (viewModel.elytraOrNot) {
            cubeViewElytra.startRender()
        } else {
            cubeView.startRender()
        }
        backwardJob.cancel()
    }

    /**
     * Stops the same view onStart started, so no GL rendering runs while the activity is not
     * visible.
     */
    override fun onStop() {
        super.onStop()
        if (viewModel.elytraOrNot) {
            cubeViewElytra.stopRender()
        } else {
            cubeView.stopRender()
        }
    }


    /**
     * Detaches the Yandex interstitial listeners and drops the loader and ad before the activity
     * is destroyed, so their callbacks no longer reach this instance.
     */
    override fun onDestroy() {
        MyApp.getOpenAds().destroyAds()

        if (mInterstitialAdLoader != null) {
            mInterstitialAdLoader?.setAdLoadListener(null)
            mInterstitialAdLoader = null
        }
        if (mInterstitialYandexAd != null) {
            mInterstitialYandexAd?.setAdEventListener(null)
            mInterstitialYandexAd = null
        }
        super.onDestroy()
    }


    /**
     * Stores the texture and the three flags that onCreate reads back when savedInstanceState is
     * not null.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("maincape", mDecodeBitmap)
        outState.putBoolean("adaptive_ads", needShowAdaptive)
        outState.putBoolean("yandex_openad", yandexOpenAdShown)
        outState.putBoolean("download", downloadFull)
    }

    private fun initView() {
        containerCube = findViewById(R.id.container_texture)

        cubeView = CubeSurfaceView(this)
        cubeViewElytra = CubeSurfaceViewElytra(this)
        // The elytra view is added first and then hidden, so the cape view is the one on top and
        // visible by default.
        containerCube.addView(cubeViewElytra)
        containerCube.addView(cubeView)
        // Redraws are requested several times during setup (here, after the current colour view's
        // first layout and after bgView's first layout) so the texture appears once the views have
        // sizes.
        viewModel.reDrawPart()
        cubeViewElytra.gone()
        // Both views report their polygons and sides, but each callback forwards them only while
        // its own mode is active, so the view model's click lists come from the visible model.
        cubeView.putCoordinates(object : ClickListenerCube {
            override fun onCreatePolygons(
                sides: Sides,
                pos: Int,
                polygon: Polygon
            ) {
                if (!viewModel.elytraOrNot) {
                    viewModel.addPolygonClicks(sides, pos, polygon)
                }
            }

            override fun onCreateSides(
                sides: Sides,
                polygon: Polygon,
                cam: Double
            ) {
                if (!viewModel.elytraOrNot) {
                    viewModel.addSidesClicks(sides, polygon, cam)
                }
            }
        })
        cubeViewElytra.putCoordinates(object : ClickListenerCube {
            override fun onCreatePolygons(
                sides: Sides,
                pos: Int,
                polygon: Polygon
            ) {
                if (viewModel.elytraOrNot) {

                    viewModel.addPolygonClicks(sides, pos, polygon)
                }
            }

            override fun onCreateSides(
                sides: Sides,
                polygon: Polygon,
                cam: Double
            ) {
                if (viewModel.elytraOrNot) {

                    viewModel.addSidesClicks(sides, polygon, cam)
                }
            }
        })

        switchElytra = findViewById(R.id.switch_cube)
        checkBoxOnePart = findViewById(R.id.switch_one_part)

        bgView = findViewById(R.id.bgView)
        initBackground()
        pen = findViewById(R.id.pen)
        erase = findViewById(R.id.erase)
        lock = findViewById(R.id.lock)
        back = findViewById(R.id.back)
        arrow = findViewById(R.id.openDraw)
        pick = findViewById(R.id.pick)
        save = findViewById(R.id.save)
        startpos = findViewById(R.id.startpos)
        savetopalette = findViewById(R.id.create_palette_colors)
        clearmainpalette = findViewById(R.id.clear_palette_colors)
        currentColor = findViewById(R.id.currentColor)
        countBack = findViewById(R.id.countBackward)
        mColorHistory = findViewById(R.id.colorPanel)
        mFrameLayout = findViewById(R.id.frame_layout_ads)
        mColorEditHistory = findViewById(R.id.container_for_edit_colors)
        mRecycleView = findViewById(R.id.colorItems)

        mColorAdapter = ColorAdapter()
        mRecycleView.adapter = mColorAdapter
        mRecycleView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        appBarLayout = findViewById(R.id.app_bar_layout)

        // Two global layout listeners are attached to the current colour view; the anonymous one
        // removes itself after the first layout and then requests a redraw on the main dispatcher.
        currentColor.viewTreeObserver.addOnGlobalLayoutListener(WaitForLayoutListener(currentColor, this))
        currentColor.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                currentColor.viewTreeObserver.removeOnGlobalLayoutListener(this)
                lifecycleScope.launch(Main) {
                    viewModel.reDrawPart()
                }
            }
        })

        bgView.post {
            lifecycleScope.launch(Main) {
                viewModel.reDrawPart()
            }
        }

        // The offset i runs from 0 when the app bar is expanded to minus totalScrollRange when
        // collapsed; the arrow follows the bar's bottom edge, so with a range of 600 and i of -200
        // it sits at y 400.
        appBarLayout.addOnOffsetChangedListener { appBarLayout, i ->
            arrow.y = (appBarLayout.totalScrollRange + i).toFloat()

            // When fully collapsed the arrow is pinned below the status bar and points up; when
            // fully expanded it points down; in between only its position changes.
            if (abs(i) == appBarLayout.totalScrollRange) {
                arrow.y = getStatusBarHeight().toFloat()
                arrow.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.arrow_top))
            } else if (i == 0) {
                arrow.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.arrow_bot))
            }
        }

        // Paint is the default tool, so the pen icon starts in its selected state.
        pen.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.pen_pick))
        // The banners are created only after the ad container's first layout, so getAdSize and
        // getAdSizeYandex can read its measured width; the listener removes itself to run once.
        mFrameLayout.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                mFrameLayout.viewTreeObserver.removeOnGlobalLayoutListener(this)

                showGoogleBanner()
                showYandexBanner()
            }
        })

        // Back never finishes directly: it opens a three-button dialog, and only the neutral
        // button marks the exit as deliberate and finishes the activity.
        onBackPressedDispatcher.addCallback(this) {
            with(AlertDialog.Builder(this@EditActivityNew)) {
                setTitle(getString(R.string.edit_save_edit))
                setPositiveButton(R.string.rate_yes) { dialog, which ->
                    try {
                        // The positive button opens the app's store page through ShowOnMarket, and
                        // a toast covers devices where no activity can handle it.
                        ShowOnMarket.show(
                            this@EditActivityNew,
                            packageName
                        )
                    } catch (e: ActivityNotFoundException) {
                        Toast.makeText(
                            this@EditActivityNew,
                            "Couldn't launch the Google Play market",
                            Toast.LENGTH_SHORT
                        ).apply { setGravity(Gravity.CENTER, 0, 0) }.show()
                    }
                }
                setNeutralButton(R.string.edit_yes) { dialog, which ->
                    sharedPreferences.edit()
                        .putBoolean("exit_without_save", false)
                        .apply()
                    dialog.cancel()
                    finish()
                }
                setNegativeButton(R.string.edit_no) { dialog, which ->
                    dialog.cancel()
                }
                show()
            }
        }

        // isChecked is set here, before clicks() attaches the listener, so this initial check
        // triggers no part reset.
        if (viewModel.elytraOrNot) {
            checkBoxOnePart.visibile()
            checkBoxOnePart.isChecked = true
        } else {
            checkBoxOnePart.gone()
        }

        // A click listener makes the collapsing toolbar clickable, so taps on it are consumed
        // there instead of reaching views underneath.
        findViewById<CollapsingToolbarLayout>(R.id.collapsing_toolbar).setOnClickListener { }
    }

    private fun clicks() {
        // Both branches clear the selected parts, reset the elytra camera and redraw; they differ
        // only in hiding or showing one part of the elytra model.
        checkBoxOnePart.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                viewModel.clearAllParts()
                cubeViewElytra.resetCamera()
                cubeViewElytra.hideOnePart()
                viewModel.reDrawPart()
            } else {
                viewModel.clearAllParts()
                cubeViewElytra.resetCamera()
                cubeViewElytra.showOnePart()
                viewModel.reDrawPart()
            }
        }

        // Switching mode swaps which surface view is visible and rendering, and reloads the
        // preview's cape with a matching pose and animation.
        switchElytra.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                // The switch is disabled before the swap; the new view starts rendering from a
                // global layout listener instead of directly here.
                switchElytra.isEnabled = false
                // The flag is changed before setBackwardCount so the counter shows the undo list
                // of the mode being entered.
                viewModel.elytraOrNot = true
                checkBoxOnePart.visibile()
                setBackwardCount()
                viewModel.clearAllParts()
                cubeView.stopRender()
                cubeView.gone()
                cubeViewElytra.visibile()
                cubeViewElytra.viewTreeObserver.addOnGlobalLayoutListener(
                    ElytraStartRenderListener(cubeViewElytra, this))

                // Loads the current texture into the preview as elytra on the player's back, turns
                // the model, zooms out to 0.45 and plays the flying animation.
                previewSkin.loadUrl(
                    "javascript:(function() { skinViewer.loadCape('data:image/png;base64," + mDecodeBitmap + "', { backEquipment: \"elytra\" });" +
                            "skinViewer.resetCameraPose();" +
                            "skinViewer.playerWrapper.rotation.y = -3.15;" +
                            "skinViewer.playerWrapper.rotation.x =  1.55;" +
                            "skinViewer.zoom = 0.45;" +
                            "skinViewer.animation = new skinview3d.FlyingAnimation();" +
                            "})();"
                )
            } else {
                switchElytra.isEnabled = false
                checkBoxOnePart.gone()
                viewModel.elytraOrNot = false
                setBackwardCount()
                viewModel.clearAllParts()
                cubeViewElytra.stopRender()
                cubeViewElytra.gone()
                cubeView.visibile()

                cubeView.viewTreeObserver.addOnGlobalLayoutListener(
                    CubeStartRenderListener(cubeView, this))

                // Back in cape mode the preview gets the cape texture with the same pose, zoom of
                // 0.9 and walking animation as set in previewWebViewInit.
                previewSkin.loadUrl(
                    "javascript:(function() { skinViewer.loadCape('data:image/png;base64," + mDecodeBitmap + "');" +
                            "skinViewer.resetCameraPose();" +
                            "skinViewer.playerWrapper.rotation.y = -41;" +
                            "skinViewer.playerWrapper.rotation.x =  0;" +
                            "skinViewer.zoom = 0.9;" +
                            "skinViewer.animation = new skinview3d.WalkingAnimation();" +
                            "})();"
                )
            }
        }

        //Удаляет все цвета с палитры
        clearmainpalette.setOnClickListener {
            val builder = AlertDialog.Builder(this)
            builder.setTitle(getString(R.string.clear_color_panel))
            builder.setPositiveButton(
                R.string.edit_yes
            ) { dialog, which ->
                viewModel.listColors.clear()
                // listColors is the adapter's backing list, so the whole adapter is refreshed
                // after clearing it, and the colour rows are hidden while empty.
                mColorAdapter?.notifyDataSetChanged()
                mColorHistory.invisibile()
                mColorEditHistory.invisibile()
            }
            builder.setNegativeButton(
                getString(R.string.cancel_options)
            ) { dialog, which -> }
            builder.show()
        }

        //Сохраняет цвета с палитры в новую палитру
        savetopalette.setOnClickListener {
            // The save dialog opens only when the colour history holds at least one colour.
            if (viewModel.listColors.size > 0) {
                val builder = AlertDialog.Builder(this)
                val line = EditText(this)
                line.isSingleLine = true
                builder.setView(line)
                builder.setTitle(getString(R.string.move_color_to_palette))
                builder.setMessage(getString(R.string.enter_name))
                builder.setPositiveButton(
                    R.string.edit_yes
                ) { dialog, which ->
                    if (line.text.toString().length < 1) return@setPositiveButton
                    // Reached only with a non-empty name; an empty name makes the positive button
                    // return without saving.
                    val palette = PaletteDb().apply {
                        this.id = null
                        this.name = line.text.toString()
                    }
                    //convert Int to Hex
                    val paletteList = ArrayList<PaletteColors>()
                    // The mask drops the alpha byte and pads to six hex digits, so 0xFF12AB34
                    // becomes "#12AB34" and a transparent colour becomes "#000000".
                    viewModel.listColors.forEach {
                        paletteList.add(
                            PaletteColors(null, String.format("#%06X", 0xFFFFFF and it))
                        )
                    }

                    palette.colors.addAll(paletteList)
                    // The palette record and the colours added to its colors collection are stored
                    // together with one put call.
                    paletteDb.put(palette)
                    Toast.makeText(this, R.string.new_palette_created, Toast.LENGTH_SHORT).show()
                }
                builder.setNegativeButton(
                    getString(R.string.cancel_options)
                ) { dialog, which -> }
                builder.show()
            }
        }

        // Resets the camera of whichever model is currently shown.
        startpos.setOnClickListener {
            if (viewModel.elytraOrNot) {

                cubeViewElytra.resetCamera()
            } else
                cubeView.resetCamera()
        }

        save.setOnClickListener {
            // The tag check keeps repeated taps from stacking several download dialogs.
            if (supportFragmentManager.findFragmentByTag("download_cape") == null) {
                val transaction = supportFragmentManager.beginTransaction()
                transaction.add(DownloadCapeFragment(), "download_cape")
                transaction.commitAllowingStateLoss()
            }

        }

        lock.setOnClickListener {
            // Each tap flips locker and its icon; while locker is true the touch listeners never
            // rotate the model.
            if (locker) {
                locker = false
                lock.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.lock))
            } else {
                locker = true
                lock.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.unlock))
            }
        }

        back.setOnClickListener {
            // A tap undoes one step; holding the button is handled by the gesture detector and
            // touch listener below.
            viewModel.makeBackward()
            setBackwardCount()
        }

        // A long press starts the repeating undo job; the touch listener below cancels it when the
        // finger lifts or the gesture is cancelled.
        val detector = GestureDetector(this,
            object : GestureDetector.SimpleOnGestureListener() {
                override fun onLongPress(e: MotionEvent) {
                    backwardJob = backWardSkin()
                }
            })

        // The listener returns the detector's result, and every event is first checked for lift or
        // cancel so the repeater cannot keep running after release.
        back.setOnTouchListener { view, event ->
            if (((event.action == MotionEvent.ACTION_UP) || (event.action == MotionEvent.ACTION_CANCEL))) {
                backwardJob.cancel()
            }
            detector.onTouchEvent(event)
        }


        erase.setOnClickListener {
            // Erasing paints with Color.TRANSPARENT; afterPick makes the next pen tap only return
            // to paint mode.
            afterPick = true
            erase.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.erase_pick))
            pen.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.pen))
            pick.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.pick))
            viewModel.setMode(Mode.ERASE)
            ifNotPickColor = false
            viewModel.setColor(Color.TRANSPARENT)
        }

        pick.setOnClickListener {
            // Pick mode makes the touch listeners call calculatePos on ACTION_DOWN only, never
            // while moving.
            ifNotPickColor = true
            afterPick = true
            viewModel.setMode(Mode.PICK)
            pick.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.pick_pick))
            erase.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.erase))
            pen.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.pen))
        }

        // The paint colour is taken from the current colour view's background, which must be a
        // ColorDrawable; the first pen tap after erase or pick just clears afterPick, and a
        // further tap opens the colour picker once, guarded by its tag.
        pen.setOnClickListener {
            viewModel.setMode(Mode.PAINT)
            pen.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.pen_pick))
            erase.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.erase))
            pick.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.pick))
            viewModel.setMode(Mode.PAINT)
            val color = currentColor.background as ColorDrawable
            viewModel.setColor(color.color)
            ifNotPickColor = false
            if (afterPick) afterPick = false else {
                if (supportFragmentManager.findFragmentByTag("color_picker") == null) {
                    val transaction = supportFragmentManager.beginTransaction()
                    transaction.add(
                        ColorPickerDialog.newInstance(viewModel.currentColor.value),
                        "color_picker"
                    )
                    transaction.commitAllowingStateLoss()
                }
            }
        }

        //скрытие/расскрытие окна
        arrow.setOnClickListener {
            // Collapsing hides the preview and pauses it in a coroutine; expanding shows and
            // resumes it.
            if (previewExpanded) {
                previewExpanded = false
                previewSkin.invisibile()
                appBarLayout.setExpanded(false, true)
                lifecycleScope.launch {
                    previewSkin.invisibile()
                    pausePreview()
                }
                countAdOpenPreview++
                if (countAdOpenPreview > Randomer.getRandomFrom(10, 18)) {
                    // Collapses are counted, and after enough of them an interstitial is requested
                    // and the count starts over.
                    countAdOpenPreview = 0
                    showAds()
                }
            } else {
                previewExpanded = true
                previewSkin.visibile()
                appBarLayout.setExpanded(true, true)
                lifecycleScope.launch {
                    previewSkin.visibile()
                    resumePreview()
                }
            }
        }

    }


    /**
     * Sets up the preview WebView with JavaScript and DOM storage on, hardware layers, no cache,
     * and loads the local preview page from the app's assets.
     */
    private fun previewWebViewInit() {
        previewSkin = findViewById(R.id.preview)
        val webSettings = previewSkin.settings
        webSettings.allowContentAccess = true
        webSettings.javaScriptEnabled = true
        webSettings.domStorageEnabled = true
        previewSkin.isScrollContainer = false
        previewSkin.isVerticalScrollBarEnabled = false
        previewSkin.isHorizontalScrollBarEnabled = false
        previewSkin.settings.allowFileAccess = true
        previewSkin.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        previewSkin.settings.setRenderPriority(WebSettings.RenderPriority.HIGH)
        previewSkin.settings.cacheMode = WebSettings.LOAD_NO_CACHE
        previewSkin.settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
        previewSkin.loadUrl("file:///android_asset/preview/index.html")
        // The client is attached right after loadUrl; the page loads asynchronously, so
        // onPageFinished still arrives through it.
        previewSkin.webViewClient = object : WebViewClient() {
            override fun onPageFinished(
                view: WebView,
                url: String
            ) {
                super.onPageFinished(view, url)
                // After the page loads, the player skin and the cape are injected as data URLs,
                // the viewer is sized to the window, and the walking pose and zoom are set.
                previewSkin.loadUrl(
                    "javascript:(function() { skinViewer.loadSkin('data:image/png;base64,${mPreviewSkinBitmap}');" +
                            "skinViewer.loadCape('data:image/png;base64,${mDecodeBitmap}');" +
                            "skinViewer.width = window.innerWidth;" +
                            "skinViewer.height = window.innerHeight;" +
                            "skinViewer.animation = new skinview3d.WalkingAnimation();" +
                            "skinViewer.playerWrapper.rotation.y = -41;" +
                            "skinViewer.playerWrapper.rotation.x =  0;" +
                            "skinViewer.zoom = 0.9;" +
                            "})();"
                )
                // The preview starts hidden and paused after a delay; the arrow button shows and
                // resumes it later.
                previewSkin.visibility = View.INVISIBLE
                lifecycleScope.launch {
                    previewSkin.visibility = View.INVISIBLE
                    pausePreviewAfterDelay()
                }
            }
        }
    }

    // need separate touch callbacks for ALL CUBES
    @SuppressLint("ClickableViewAccessibility")
    fun touch() {

        // Pinch gestures zoom the active model; only events with two or more pointers are routed
        // here by the touch listeners.
        val scaleDetector = ScaleGestureDetector(this, object :
            ScaleGestureDetector.OnScaleGestureListener {
            override fun onScale(detector: ScaleGestureDetector): Boolean {

                // A scale factor above 1 zooms in by the excess and below 1 zooms out by the
                // shortfall: 1.1 gives zoomIn(0.1) and 0.9 gives zoomOut(0.1); exactly 1 does
                // nothing.
                val step = detector.scaleFactor
                if (viewModel.elytraOrNot) {

                    if (step > 1f) {
                        cubeViewElytra.zoomIn(step - 1)
                    } else if (step < 1f) {
                        cubeViewElytra.zoomOut(1 - step)
                    }

                } else {

                    if (step > 1f) {
                        cubeView.zoomIn(step - 1)
                    } else if (step < 1f) {
                        cubeView.zoomOut(1 - step)
                    }
                }

                return true
            }

            override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
                // Each pinch blocks rotation again, so the next single-finger drag on empty space
                // first unblocks instead of jumping by the distance moved during the pinch.
                blockDraw = true
                return true
            }

            override fun onScaleEnd(detector: ScaleGestureDetector) {}
        })

        // Every touch returns true so this view receives the whole gesture stream; the texture is
        // redrawn from the view model when a gesture ends or is cancelled.
        cubeView.setOnTouchListener { v, event ->
            if (viewModel.elytraOrNot) {

            } else {

            }
            if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL
            ) {
                lifecycleScope.launch {
                    viewModel.reDrawPart()
                }
            }
            // Only one-finger events paint or rotate; for these, x0 and y0 are updated at the end
            // so the next move measures its delta from this point.
            if (event.pointerCount == 1) {
                val x: Float = event.x
                val y: Float = event.y

                if (event.action == MotionEvent.ACTION_DOWN) {
                    // The side hit at ACTION_DOWN decides the whole gesture: EMPTY rotates, any
                    // other side paints or erases on moves, and pick mode samples only here.
                    firstClickSide = viewModel.getCurrentSide(PointF(x, y))
                    if (viewModel.currentMode.value == Mode.PICK)
                        viewModel.calculatePos(x, y)
                }

                if (event.action == MotionEvent.ACTION_MOVE) {

                    if (firstClickSide == Sides.EMPTY) {
                        // When blocked or locked, the drag launches the unblock coroutine instead
                        // of rotating.
                        if (blockDraw || locker) {
                            lifecycleScope.launch { unblockDrawCapeTouch() }
                        } else {
                            // Rotation uses the pixel delta since the previous event; moving from
                            // x 100 to 112 with y unchanged rotates by 12 and 0.
                            cubeView.setRotate(
                                (x - x0), (y - y0)
                            )
                        }
                    } else if (viewModel.currentMode.value != Mode.PICK)
                        // In paint and erase modes every move sends its position to the view
                        // model, which turns it into a pixel on the texture.
                        viewModel.calculatePos(x, y)
                }

                x0 = x
                y0 = y
            } else {
                scaleDetector.onTouchEvent(event)

            }
            true
        }

        // The elytra view's listener follows the same rules as the cape view's, applying rotation
        // to the elytra model and using its own unblock coroutine.
        cubeViewElytra.setOnTouchListener { v, event ->
            if (viewModel.elytraOrNot) {

            } else {

            }
            if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL
            ) {
                lifecycleScope.launch {
                    viewModel.reDrawPart()
                }
            }
            if (event.pointerCount == 1) {
                val x: Float = event.x
                val y: Float = event.y

                if (event.action == MotionEvent.ACTION_DOWN) {
                    firstClickSide = viewModel.getCurrentSide(PointF(x, y))
                    if (viewModel.currentMode.value == Mode.PICK)
                        viewModel.calculatePos(x, y)
                }

                if (event.action == MotionEvent.ACTION_MOVE) {

                    if (firstClickSide == Sides.EMPTY) {
                        if (blockDraw || locker) {
                            lifecycleScope.launch { unblockDrawElytraTouch() }
                        } else {
                            cubeViewElytra.setRotate(
                                (x - x0), (y - y0)
                            )
                        }
                    } else if (viewModel.currentMode.value != Mode.PICK)
                        viewModel.calculatePos(x, y)
                }

                x0 = x
                y0 = y
            } else {
                scaleDetector.onTouchEvent(event)

            }
            true
        }

    }

    //coroutines
    private fun flows() {
        // Five collectors run only while the activity is at least STARTED; repeatOnLifecycle
        // cancels them on stop and starts them again on the next start.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                collectMainBitmap(this)
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                collectCurrentColor()
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                collectCurrentMode()
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                collectPosPolygon()
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                collectUpdateCube()
            }
        }
    }

    /**
     * The saved image is the top-left 22 by 17 pixel region of the main bitmap, so the main bitmap
     * must be at least that large or createBitmap throws.
     */
    fun downloadCape(name: String) {
        lifecycleScope.launch {
            val subBitmap = Bitmap.createBitmap(viewModel.mainBitmap.value, 0, 0, 22, 17)
            // The timestamp goes down to milliseconds, so two saves within the same second still
            // get different values.
            DownloadBitmapToGallery.startDownload(
                name, this@EditActivityNew, subBitmap,
                SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(
                    Date()
                )
            )

            Toast.makeText(
                this@EditActivityNew, R.string.skin_downloaded_notify, Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * Saves the whole main bitmap without cropping, using the same name and timestamp pattern as
     * downloadCape.
     */
    fun downloadFullCape(name: String) {
        DownloadBitmapToGallery.startDownload(
            name,
            this@EditActivityNew,
            viewModel.mainBitmap.value,
            SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(
                Date()
            )
        )

        Toast.makeText(
            this@EditActivityNew, R.string.skin_downloaded_notify, Toast.LENGTH_SHORT
        ).show()
    }

    /**
     * Scales the source by the larger of the two ratios so it covers the target, then centres it
     * and lets the overflow fall outside; a 64x32 source into 22x17 uses scale 0.53125, draws
     * 34x17 at left -6, and crops 6 pixels from each side.
     */
    fun scaleCenterCrop(source: Bitmap, newHeight: Int, newWidth: Int): Bitmap {
        val sourceWidth = source.width
        val sourceHeight = source.height
        val xScale = newWidth.toFloat() / sourceWidth
        val yScale = newHeight.toFloat() / sourceHeight
        val scale = max(xScale, yScale)
        val scaledWidth = scale * sourceWidth
        val scaledHeight = scale * sourceHeight
        val left = (newWidth - scaledWidth) / 2
        val top = (newHeight - scaledHeight) / 2
        val targetRect = RectF(left, top, left + scaledWidth, top + scaledHeight)
        val dest: Bitmap = Bitmap.createBitmap(newWidth, newHeight, source.config)
        val canvas = Canvas(dest)
        canvas.drawBitmap(source, null, targetRect, null)
        return dest
    }

    /**
     * Called with the colour chosen in the picker; it updates the swatch and history, sets the
     * paint colour, and counts changes toward an interstitial.
     */
    fun onColorChangedDone(color: Int) {
        setColor(color)
        viewModel.setColor(color)
        countAdOpenColor++
        if (countAdOpenColor > Randomer.getRandomFrom(6, 9)) {
            countAdOpenColor = 0
            showAds()
        }
    }

    /**
     * Shows the undo list size for the active mode; counts above 999 use 7sp text so four or more
     * digits fit, smaller counts use 9sp.
     */
    fun setBackwardCount() {
        val count = if (viewModel.elytraOrNot)
            viewModel.listBackwardElytra.size.toString()
        else
            viewModel.listBackwardCape.size.toString()
        countBack.text = count
        if (countBack.text.toString().toInt() > 999) {
            countBack.textSize = 7f
        } else {
            countBack.textSize = 9f
        }
    }


    /**
     * Each entry must be a string that Color.parseColor accepts, such as "#12AB34"; a malformed
     * one throws inside the coroutine.
     */
    fun addItems(listItems: List<PaletteColors>) {
        lifecycleScope.launch {
            listItems.forEach {
                addColor(Color.parseColor(it.color))
            }
        }
    }

    //Сеттер для цвета основной палитры цветов
    fun setColor(color: Int) {
        val colorDrawable =
            currentColor
                .background as ColorDrawable
        colorDrawable.color = color
        addColor(color)
        isHasColor = false
    }

    //добавление цвета и проверка на наличие такого
    fun addColor(color: Int) {
        // Scans the whole history for an exact match; with red and blue already present, adding
        // blue sets the flag and nothing is added, and the flag is cleared before returning.
        val sizeOfList = viewModel.listColors.size
        for (i in 0 until sizeOfList)
            if (viewModel.listColors[i] == color)
                isHasColor = true
        if (!isHasColor) {
            // A new colour is appended, the history rows are made visible, and the list scrolls to
            // the new last item.
            mColorAdapter?.addItem(color)
            mColorHistory.visibile()
            mColorEditHistory.visibile()
            mRecycleView.scrollToPosition(viewModel.listColors.size - 1)
        }
        isHasColor = false
    }

    //доавбление цвета извне
    fun addColorExtra(color: Int) {
        // Unlike setColor, this appends the colour without checking the history for duplicates and
        // also sets it as the paint colour.
        val colorDrawable =
            currentColor
                .background as ColorDrawable
        colorDrawable.color = color
        viewModel.setColor(color)
        mColorAdapter?.addItem(color)
        mColorHistory.visibile()
        mColorEditHistory.visibile()
        mRecycleView.scrollToPosition(viewModel.listColors.size - 1)
    }

    private fun loadYandexOpenAd() {
        // The open ad is requested only while yandexOpenAdShown is false. The flag is saved
        // with the instance state, so recreation does not request it again.
        if (!yandexOpenAdShown) {
            val mAppOpenAdLoader = AppOpenAdLoader(this)
            mAppOpenAdLoader.setAdLoadListener(object : AppOpenAdLoadListener {
                // On load the ad is shown at once and the flag set, so the saved state prevents a
                // second request.
                override fun onAdLoaded(appOpenAd: AppOpenAd) {
                    appOpenAd.setAdEventListener(YandexAppOpenAdListener(this@EditActivityNew))
                    appOpenAd.show(this@EditActivityNew)
                    yandexOpenAdShown = true
                }

                // On failure the banner is allowed before showYandexBanner runs, because that
                // method creates nothing while needShowAdaptive is false; the splash is dismissed
                // so the editor is not held behind it.
                override fun onAdFailedToLoad(adRequestError: AdRequestError) {
                    allowShowBanner()
                    dismissSplash()
                    showYandexBanner()
                    yandexOpenAdShown = false
                }
            })
            mAppOpenAdLoader.loadAd(AdRequestConfiguration.Builder("YANDEX_APP_OPEN_AD_UNIT_ID").build())
        }
    }

    /**
     * Creates the Google banner at most once, only after allowShowBanner, and keeps it hidden
     * until it has loaded.
     */
    fun showGoogleBanner() {
        if (mAdView == null) {
            if (needShowAdaptive) {
                mAdView = AdView(this)
                mAdView?.adUnitId = "ADMOB_BANNER_AD_UNIT_ID"
                mFrameLayout.addView(mAdView)
                mAdView?.setAdSize(getAdSize())
                mAdView?.visibility = View.GONE
                mAdView?.adListener = object : AdListener() {
                    override fun onAdLoaded() {
                        super.onAdLoaded()
                        mAdView?.visibility = View.VISIBLE
                    }
                }
                mAdView?.loadAd(MyConfig.getAds(this))
            }
        }
    }

    /**
     * Creates the Yandex banner at most once and only after allowShowBanner; it is sized from the
     * ad container's width.
     */
    fun showYandexBanner() {
        if (mAdViewYandex == null) {
            if (needShowAdaptive) {
                mAdViewYandex = BannerAdView(this)
                mAdViewYandex?.setAdUnitId("YANDEX_BANNER_AD_UNIT_ID")
                mAdViewYandex?.setAdSize(getAdSizeYandex())
                mFrameLayout.addView(mAdViewYandex)
                mAdViewYandex?.loadAd(AdRequest.Builder().build())
            }
        }
    }

    /**
     * Needs mInterstitialAdLoader to exist, which loadInterstitialYandex sets up before its first
     * call.
     */
    private fun loadInterstitialYandexAd() {
        val adRequestConfiguration =
            AdRequestConfiguration.Builder("YANDEX_INTERSTITIAL_AD_UNIT_ID")
                .build()
        mInterstitialAdLoader!!.loadAd(adRequestConfiguration)
    }

    /**
     * Shows nothing when no Yandex interstitial has loaded; after a shown ad is dismissed it is
     * released and the next one is requested.
     */
    private fun showYandexInterstitialAd() {
        if (mInterstitialYandexAd != null) {
            mInterstitialYandexAd?.setAdEventListener(object : InterstitialAdEventListener {
                override fun onAdDismissed() {
                    if (mInterstitialYandexAd != null) {
                        mInterstitialYandexAd?.setAdEventListener(null)
                        mInterstitialYandexAd = null
                    }
                    loadInterstitialYandexAd()
                }

                override fun onAdFailedToShow(adError: AdError) {

                }

                override fun onAdShown() {

                }

                override fun onAdClicked() {

                }

                override fun onAdImpression(impressionData: ImpressionData?) {

                }
            })
            mInterstitialYandexAd?.show(this)
        }
    }

    /**
     * Creates the loader and requests an ad only while none is held; a loaded ad is kept in
     * mInterstitialYandexAd until it is shown and dismissed.
     */
    private fun loadInterstitialYandex() {
        if (mInterstitialYandexAd == null) {
            mInterstitialAdLoader = InterstitialAdLoader(this).apply {
                setAdLoadListener(object : InterstitialAdLoadListener {
                    override fun onAdLoaded(interstitialAd: com.yandex.mobile.ads.interstitial.InterstitialAd) {
                        mInterstitialYandexAd = interstitialAd
                    }

                    override fun onAdFailedToLoad(adRequestError: AdRequestError) {
                    }
                })
            }
            loadInterstitialYandexAd()
        }
    }

    /**
     * Requests a Google interstitial only when none is held; a failed load leaves the field null
     * so showAds can try again later.
     */
    fun loadInterstitial() {
        if (mInterstitialAd == null) {
            InterstitialAd.load(
                this,
                "ADMOB_INTERSTITIAL_AD_UNIT_ID",
                MyConfig.getAds(this),
                object : InterstitialAdLoadCallback() {
                    override fun onAdLoaded(interstitialAd: InterstitialAd) {
                        mInterstitialAd = interstitialAd
                        mInterstitialAd!!.fullScreenContentCallback =
                            InterstitialAdCallback(this@EditActivityNew)
                    }

                    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                        mInterstitialAd = null
                    }
                })
        }
    }


    /**
     * Does nothing until loadRewardedYandexAd has created the loader.
     */
    fun loadRewardedAd() {
        if (mRewardedAdLoader != null) {
            val adRequestConfiguration =
                AdRequestConfiguration.Builder("YANDEX_REWARDED_AD_UNIT_ID").build()
            mRewardedAdLoader?.loadAd(
                adRequestConfiguration
            )
        }
    }

    /**
     * Each call replaces the loader, then requests an ad; a loaded ad gets its event listener
     * attached right away, and a failed load clears the field.
     */
    fun loadRewardedYandexAd() {
        mRewardedAdLoader = RewardedAdLoader(this).apply {
            setAdLoadListener(object : RewardedAdLoadListener {
                override fun onAdLoaded(rewardedAd: com.yandex.mobile.ads.rewarded.RewardedAd) {
                    rewardedAdYandex = rewardedAd
                    rewardedAdYandex?.setAdEventListener(YandexRewardedAdListener(this@EditActivityNew))
                }

                override fun onAdFailedToLoad(adRequestError: AdRequestError) {
                    rewardedAdYandex = null
                }
            })
        }
        loadRewardedAd()
    }

    // Use an activity context to get the rewarded video instance.
    fun loadRewardedAds() {

        // The Google rewarded ad is requested once per call; on success it is kept in mRewardedAd
        // with its full-screen callback attached.
        RewardedAd.load(
            this,
            "ADMOB_REWARDED_AD_UNIT_ID",
            MyConfig.getAds(this),
            object : RewardedAdLoadCallback() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    Log.e("rewared", "bad")
                }

                override fun onAdLoaded(rewardedAd: RewardedAd) {
                    mRewardedAd = rewardedAd
                    mRewardedAd?.fullScreenContentCallback =
                        RewardedAdCallback(this@EditActivityNew)
                    Log.e("rewared", "good")
                }
            })
    }

    /**
     * Records the name and download type first so they are still known when the ad's listener
     * runs; without a loaded ad the download happens immediately.
     */
    fun showRewardedYandexAds(full: Boolean, name: String) {
        mCurrentName = name
        downloadFull = full
        rewardedAdYandex?.let {
            it.show(this)
        } ?: run {
            if (!full) downloadCape(name)
            else downloadFullCape(name)
            Toast.makeText(
                this, R.string.skin_downloaded_notify, Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * Uses the ad container's width, or the screen width before layout, converted to dp; 1080
     * pixels at density 2.625 gives 411.
     */
    private fun getAdSizeYandex(): BannerAdSize {
        val displayMetrics = resources.displayMetrics
        var adWidthPixels = mFrameLayout.width
        if (adWidthPixels == 0) {
            adWidthPixels = displayMetrics.widthPixels
        }
        val adWidth = (adWidthPixels / displayMetrics.density).roundToInt()
        return BannerAdSize.stickySize(this, adWidth)
    }


    /**
     * Both splash helpers look the fragment up by the same tag used when onCreate adds it and do
     * nothing if it is absent.
     */
    fun dismissSplash() {
        if (supportFragmentManager.findFragmentByTag("splash_framgment") != null) {
            val findSplash =
                supportFragmentManager.findFragmentByTag("splash_framgment") as SplashFragment
            findSplash.dismissWhenShowingOpenAd()
        }
    }

    fun blockSplash() {
        if (supportFragmentManager.findFragmentByTag("splash_framgment") != null) {
            val findSplash =
                supportFragmentManager.findFragmentByTag("splash_framgment") as SplashFragment
            findSplash.blockDismiss()
        }
    }

    /**
     * On API 30 and later the width comes from the ad container, or the window bounds when the
     * container has not been measured yet; older versions always use the display's full width;
     * both are converted to dp and truncated.
     */
    private fun getAdSize(): AdSize {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {

            val windowMetrics: WindowMetrics =
                windowManager.currentWindowMetrics
            val bounds: Rect = windowMetrics.bounds
            var adWidthPixels: Float = mFrameLayout.width.toFloat()
            if (adWidthPixels == 0f) {
                adWidthPixels = bounds.width().toFloat()
            }
            val density: Float = resources.displayMetrics.density
            val adWidth: Int = (adWidthPixels / density).toInt()
            return AdSize
                .getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth)
        } else {
            val display: Display = windowManager.defaultDisplay
            val outMetrics: DisplayMetrics = DisplayMetrics()
            display.getMetrics(outMetrics)

            val widthPixels: Float = outMetrics.widthPixels.toFloat()
            val density: Float = outMetrics.density

            val adWidth: Int = (widthPixels / density).toInt()
            return AdSize
                .getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth)
        }

    }

    /**
     * Stores the name and type before showing the ad; the reward callback only sets
     * mStatusRewarded, and without a loaded ad the download runs at once.
     */
    fun showRewardedAds(full: Boolean, name: String) {
        mCurrentName = name
        downloadFull = full
        if (mRewardedAd != null) {
            mRewardedAd?.show(
                this
            ) { rewardedItem ->
                mStatusRewarded = true
            }
        } else {
            if (!full) downloadCape(name)
            else downloadFullCape(name)
            Toast.makeText(
                this, R.string.skin_downloaded_notify, Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * On the Yandex path only an ad that has already loaded is shown; on the Google path a missing
     * ad triggers a load so a later call can show it.
     */
    private fun showAds() {
        if (MyApp.getCheckRus()) {
            showYandexInterstitialAd()
        } else {
            if (mInterstitialAd != null) {
                mInterstitialAd!!.show(this)
            } else {
                loadInterstitial()
            }
        }
    }

    /**
     * Lets showGoogleBanner and showYandexBanner create their banners on their next call.
     */
    fun allowShowBanner() {
        needShowAdaptive = true
    }

    /**
     * Backed directly by viewModel.listColors, so the history survives configuration changes and
     * every change to that list must be followed by a notify call.
     */
    inner class ColorAdapter : RecyclerView.Adapter<ColorViewHolder>() {
        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): ColorViewHolder {
            val v = LayoutInflater.from(
                parent.context
            ).inflate(
                R.layout.element_color, parent, false
            )
            return ColorViewHolder(
                v, ColorClickHandler(this@EditActivityNew, v, this))
        }

        /**
         * The swatch background in element_color must be a GradientDrawable; it is tinted with the
         * colour stored at this position.
         */
        override fun onBindViewHolder(
            holder: ColorViewHolder,
            position: Int
        ) {
            (holder.mColor.background as GradientDrawable).setColor(viewModel.listColors[position])
        }

        /**
         * Appends the colour to the shared list and notifies the insertion at the new last index.
         */
        fun addItem(item: Int) {
            viewModel.listColors.add(item)
            notifyItemInserted(viewModel.listColors.size - 1)
        }

        override fun getItemCount(): Int = viewModel.listColors.size
    }
}
