/*
 * Keeps the editing state for a cube-based cape or elytra painting view and also loads native and
 * rewarded ads. The view registers one outline polygon per face with addSidesClicks and one
 * polygon per cell with addPolygonClicks. calculatePos then turns a tap into a face and cell index
 * and emits that pair on posPolygon only when painting or erasing would change the cell. Loading a
 * bitmap goes through initBitmap or setupPart, which cut it into per-cell paints in mainParts
 * using rectangles from PartsCoordinator and signal a redraw through updateCube. elytraOrNot picks
 * the ELYTRA or BODY layout everywhere, so it should be set before a bitmap is loaded or a tap is
 * handled.
 */
package com.norlavik.capeeditorforminecraftpe.skineditornew

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.util.Log

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.norlavik.capeeditorforminecraftpe.MyApp
import com.norlavik.capeeditorforminecraftpe.utils.MyConfig
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.yandex.mobile.ads.common.AdRequestConfiguration
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.nativeads.NativeAdLoadListener
import com.yandex.mobile.ads.nativeads.NativeAdLoader
import com.yandex.mobile.ads.nativeads.NativeAdRequestConfiguration
import com.yandex.mobile.ads.rewarded.RewardedAdLoadListener
import com.yandex.mobile.ads.rewarded.RewardedAdLoader

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class CubeViewModel : ViewModel() {

    /**
     * Colour ints parsed by addPaletteColor. Each call appends, duplicates included, and the list
     * only shrinks through clearPaletteColor.
     */
    val paletteColor = arrayListOf<Int>()

    /**
     * Carries (face, cell index) pairs for taps that would change a cell. It is built with no
     * replay and no buffer, so emit waits for every current collector, and a subscriber that
     * arrives later sees none of the earlier pairs.
     */
    val posPolygon = MutableSharedFlow<Pair<Sides, Int>>()

    val currentColor = MutableStateFlow(Color.RED)
    /**
     * Undo stacks, one for the cape and one for the elytra. makeBackward pops from the stack that
     * matches elytraOrNot and writes every point of the entry back in that entry's single colour.
     */
    val listBackwardCape = arrayListOf<Backward>()
    val listBackwardElytra = arrayListOf<Backward>()
    /**
     * Holds the time of the last rebuild. A StateFlow skips values equal to its current one, so a
     * fresh millisecond count makes each rebuild visible to collectors; two rebuilds in the same
     * millisecond reach them as one.
     */
    val updateCube = MutableStateFlow(0L)
    /**
     * Starts as a blank ARGB_8888 bitmap sized from MyConfig's elytra width and height, in cape
     * mode as well.
     */
    val mainBitmap = MutableStateFlow(getEmptyBitmap())
    /**
     * Stays false until reDrawPart has sliced the bitmap once, and calculatePos drops every tap
     * while it is false. initBitmap and setupPart leave it unchanged.
     */
    var currentLoads = false

    /**
     * Read once, when the view model is created, from the "border_enabled" preference with false
     * as the default. Later changes to the preference do not reach this instance.
     */
    private var needGrid = MyApp.getSharedPreferences().getBoolean("border_enabled", false)

    /**
     * Maps each face to its cells, keyed by a row-major index that starts at 0 within the face's
     * rectangle. Each Path is created empty, and each Paint holds that pixel's colour.
     */
    val mainParts = hashMapOf<Sides, HashMap<Int, Pair<Path, Paint>>>()
    /**
     * Hit polygons for each face, keyed by cell index and filled by addPolygonClicks. The maps
     * ending in R hold the elytra's second copy.
     */
    private val bottomClicks = hashMapOf<Int, Polygon>()
    private val topClicks = hashMapOf<Int, Polygon>()
    private val frontClicks = hashMapOf<Int, Polygon>()
    private val backClicks = hashMapOf<Int, Polygon>()
    private val leftClicks = hashMapOf<Int, Polygon>()
    private val rightClicks = hashMapOf<Int, Polygon>()

    private val bottomClicksR = hashMapOf<Int, Polygon>()
    private val topClicksR = hashMapOf<Int, Polygon>()
    private val frontClicksR = hashMapOf<Int, Polygon>()
    private val backClicksR = hashMapOf<Int, Polygon>()
    private val leftClicksR = hashMapOf<Int, Polygon>()
    private val rightClicksR = hashMapOf<Int, Polygon>()


    /**
     * Holds one outline polygon per face together with its camera value. Adding the same face
     * again replaces the earlier entry.
     */
    val sidesClicks = hashMapOf<Sides, Pair<Double, Polygon>>()

    var listColors = arrayListOf<Int>()
    var elytraOrNot = false
    private var firstOccurrence = false

    /**
     * setPoint reads the mode: in ERASE it compares a cell with MyConfig.CUBE_TRANSPARENT, in
     * every other mode with currentColor.
     */
    val currentMode = MutableStateFlow(Mode.PAINT)

    /**
     * Empties all paints and hit polygons. Until faces and cells are added again, getCurrentSide
     * returns EMPTY, so calculatePos emits nothing.
     */
    fun clearAllParts() {
        mainParts.clear()
        sidesClicks.clear()
        bottomClicks.clear()
        topClicks.clear()
        frontClicks.clear()
        backClicks.clear()
        leftClicks.clear()
        rightClicks.clear()
        bottomClicksR.clear()
        topClicksR.clear()
        frontClicksR.clear()
        backClicksR.clear()
        leftClicksR.clear()
        rightClicksR.clear()
    }


    /**
     * cam is the value that getCurrentSide sorts by when projected faces overlap.
     */
    fun addSidesClicks(sides: Sides, polygon: Polygon, cam: Double) {
        sidesClicks[sides] = Pair(cam, polygon)
    }

    /**
     * Adding the same face and pos again overwrites the earlier polygon. Outside elytra mode, the
     * _R sides and EMPTY fall into the else branch and are dropped.
     */
    fun addPolygonClicks(sides: Sides, pos: Int, polygon: Polygon) {
        // For the elytra, RIGHT polygons go into leftClicks and LEFT into rightClicks.
        // calculatePos reads rightClicks for RIGHT, so an elytra RIGHT tap is matched against the
        // polygons that were registered as LEFT: the elytra view registers its right face's cells
        // as LEFT, so the two swaps cancel.
        if (elytraOrNot) {
            // right and left are stored swapped for the elytra
            when (sides) {
                Sides.TOP -> topClicks[pos] = polygon
                Sides.BACK -> backClicks[pos] = polygon
                Sides.FRONT -> frontClicks[pos] = polygon
                Sides.BOTTOM -> bottomClicks[pos] = polygon
                Sides.RIGHT -> leftClicks[pos] = polygon
                Sides.LEFT -> rightClicks[pos] = polygon
                Sides.TOP_R -> topClicksR[pos] = polygon
                Sides.BACK_R -> backClicksR[pos] = polygon
                Sides.FRONT_R -> frontClicksR[pos] = polygon
                Sides.BOTTOM_R -> bottomClicksR[pos] = polygon
                Sides.RIGHT_R -> leftClicksR[pos] = polygon
                Sides.LEFT_R -> rightClicksR[pos] = polygon
                else -> {}

            }
        } else {
            when (sides) {
                Sides.TOP -> topClicks[pos] = polygon
                Sides.BACK -> backClicks[pos] = polygon
                Sides.FRONT -> frontClicks[pos] = polygon
                Sides.BOTTOM -> bottomClicks[pos] = polygon
                Sides.RIGHT -> rightClicks[pos] = polygon
                Sides.LEFT -> leftClicks[pos] = polygon
                else -> {}
            }
        }
    }

    fun getCurrentSide(point: PointF): Sides {
        // Faces are tried in descending order of their camera value, so where projected faces
        // overlap on screen, the one with the largest value takes the tap. The elytra's second
        // copy (the _R sides) is drawn over the first where the two overlap, so its faces go
        // first.
        return sidesClicks.entries.sortedWith(compareByDescending<Map.Entry<Sides, Pair<Double, Polygon>>> { it.key >= Sides.TOP_R }
            .thenByDescending { it.value.first })
            .find { it.value.second.contains(point) }?.key ?: Sides.EMPTY
    }


    /**
     * Runs in viewModelScope. The face is found first, then the first cell polygon of that face
     * that contains the point. If the point lies inside a face outline but in none of its cells,
     * pos is -1 and setPoint ignores it. For example, a tap inside the FRONT outline and inside
     * cell 5's polygon calls setPoint(5, FRONT).
     */
    fun calculatePos(x: Float, y: Float) {
        viewModelScope.launch {
            if (!(currentLoads)) return@launch
            val point = PointF(x, y)

            // Only elytra mode reads the R maps. In cape mode an _R face reaches the else branch
            // and the tap is ignored.
            if (elytraOrNot) {
                when (val side = getCurrentSide(point)) {
                    Sides.TOP -> {
                        val pos: Int = topClicks.entries.find { it.value.contains(point) }?.key ?: -1
                        setPoint(pos, side)
                    }

                    Sides.BOTTOM -> {
                        val pos: Int = bottomClicks.entries.find { it.value.contains(point) }?.key ?: -1
                        setPoint(pos, side)
                    }

                    Sides.BACK -> {
                        val pos: Int = backClicks.entries.find { it.value.contains(point) }?.key ?: -1
                        setPoint(pos, side)
                    }

                    Sides.RIGHT -> {
                        val pos: Int = rightClicks.entries.find { it.value.contains(point) }?.key ?: -1
                        setPoint(pos, side)
                    }

                    Sides.LEFT -> {
                        val pos: Int = leftClicks.entries.find { it.value.contains(point) }?.key ?: -1
                        setPoint(pos, side)
                    }

                    Sides.FRONT -> {
                        val pos: Int = frontClicks.entries.find { it.value.contains(point) }?.key ?: -1
                        setPoint(pos, side)
                    }

                    Sides.TOP_R -> {
                        val pos: Int = topClicksR.entries.find { it.value.contains(point) }?.key ?: -1
                        setPoint(pos, side)
                    }

                    Sides.BOTTOM_R -> {
                        val pos: Int = bottomClicksR.entries.find { it.value.contains(point) }?.key ?: -1
                        setPoint(pos, side)
                    }

                    Sides.BACK_R -> {
                        val pos: Int = backClicksR.entries.find { it.value.contains(point) }?.key ?: -1
                        setPoint(pos, side)
                    }

                    Sides.RIGHT_R -> {
                        val pos: Int = rightClicksR.entries.find { it.value.contains(point) }?.key ?: -1
                        setPoint(pos, side)
                    }

                    Sides.LEFT_R -> {
                        val pos: Int = leftClicksR.entries.find { it.value.contains(point) }?.key ?: -1
                        setPoint(pos, side)
                    }

                    Sides.FRONT_R -> {
                        val pos: Int = frontClicksR.entries.find { it.value.contains(point) }?.key ?: -1
                        setPoint(pos, side)
                    }

                    else -> {}
                }
            } else {
                when (val side = getCurrentSide(point)) {
                    Sides.TOP -> {
                        val pos: Int = topClicks.entries.find { it.value.contains(point) }?.key ?: -1
                        setPoint(pos, side)
                    }

                    Sides.BOTTOM -> {
                        val pos: Int = bottomClicks.entries.find { it.value.contains(point) }?.key ?: -1
                        setPoint(pos, side)
                    }

                    Sides.BACK -> {
                        val pos: Int = backClicks.entries.find { it.value.contains(point) }?.key ?: -1
                        setPoint(pos, side)
                    }

                    Sides.RIGHT -> {
                        val pos: Int = rightClicks.entries.find { it.value.contains(point) }?.key ?: -1
                        setPoint(pos, side)
                    }

                    Sides.LEFT -> {
                        val pos: Int = leftClicks.entries.find { it.value.contains(point) }?.key ?: -1
                        setPoint(pos, side)
                    }

                    Sides.FRONT -> {
                        val pos: Int = frontClicks.entries.find { it.value.contains(point) }?.key ?: -1
                        setPoint(pos, side)
                    }

                    else -> {}
                }
            }
        }
    }

    /**
     * Requires mainParts to hold the face already, since the !! throws otherwise. A cell missing
     * from the face also counts as a change. For example, with currentColor red, a red cell 3
     * emits nothing, while a blue cell 3 emits (FRONT, 3).
     */
    private suspend fun setPoint(pos: Int, sides: Sides) {
        if (pos != -1) {
            when (currentMode.value) {
                Mode.ERASE -> {
                    val pair = mainParts[sides]!![pos]
                    if (pair == null || pair.second?.color != MyConfig.CUBE_TRANSPARENT) {
                        posPolygon.emit(Pair(sides, pos))
                    }
                }
                else -> {
                    val pair = mainParts[sides]!![pos]
                    if (pair == null || pair.second?.color != currentColor.value) {
                        posPolygon.emit(Pair(sides, pos))
                    }
                }

            }
        }
    }

    fun getEmptyBitmap() = Bitmap.createBitmap(
        MyConfig.WIDTH_ELYTRA, MyConfig.HEIGHT_ELYTRA, Bitmap.Config.ARGB_8888
    )


    /**
     * Cuts the current mainBitmap into cells again without replacing it, then marks the model as
     * loaded so taps are accepted and signals a redraw.
     */
    fun reDrawPart() {
        viewModelScope.launch {
            if (elytraOrNot) {
                PartsCoordinator.getData(Parts.ELYTRA).forEach {
                    setupPart(
                        it.side, mainBitmap.value, it.x, it.y, it.width, it.height
                    )
                }
            } else {
                PartsCoordinator.getData(Parts.BODY).forEach {
                    setupPart(
                        it.side, mainBitmap.value, it.x, it.y, it.width, it.height
                    )
                }
            }
            currentLoads = true
            updateCube.emit(System.currentTimeMillis())
        }
    }

    /**
     * Launches Base64BitmapSetup with the string and this view model, so the call returns before
     * that work runs.
     */
    fun setupBitmapFromBase64(image: String) {

        viewModelScope.launch {
            Base64BitmapSetup(image, this@CubeViewModel)()
        }
    }

    /**
     * Launches ElytraBitmapSetup with the string and this view model, so the call returns before
     * that work runs.
     */
    fun setupBitmapElytra(image: String) {
        viewModelScope.launch {
            ElytraBitmapSetup(image, this@CubeViewModel)()
        }
    }

    /**
     * Copies the bitmap into a mutable one and paints the last undo entry's points in its colour.
     * It then pops the entry, and initBitmap publishes and re-slices the copy. An empty stack does
     * nothing.
     */
    fun makeBackward() {
        if (elytraOrNot) {
            if (listBackwardElytra.size > 0) viewModelScope.launch {
                val last = listBackwardElytra.last()
                mainBitmap.value.copy(Bitmap.Config.ARGB_8888, true).apply {
                    last.list.forEach { point ->
                        setPixel(point.x, point.y, last.color)
                    }
                }.let {
                    listBackwardElytra.removeAt(listBackwardElytra.size - 1)
                    initBitmap(it)
                }

            }
        } else {
            if (listBackwardCape.size > 0) viewModelScope.launch {
                val last = listBackwardCape.last()
                mainBitmap.value.copy(Bitmap.Config.ARGB_8888, true).apply {
                    last.list.forEach { point ->
                        setPixel(point.x, point.y, last.color)
                    }
                }.let {
                    listBackwardCape.removeAt(listBackwardCape.size - 1)
                    initBitmap(it)
                }

            }
        }

    }

    /**
     * Launches PointAction in viewModelScope for one cell of the BODY layout.
     */
    private fun setupPoint(parts: Parts, sides: Sides, point: Int, startX: Int, startY: Int) {
        viewModelScope.launch {
            PointAction(point, parts, sides, startX, startY, this@CubeViewModel)()
        }
    }

    /**
     * Launches ElytraPointAction in viewModelScope for one cell of the elytra layout.
     */
    private fun setupPointElytra(parts: Parts, sides: Sides, point: Int, startX: Int, startY: Int) {
        viewModelScope.launch {
            ElytraPointAction(point, parts, sides, startX, startY, this@CubeViewModel)()
        }
    }

    /**
     * Read-only view of mNativeAd for observers.
     */
    val nativeAd: LiveData<NativeAd>
        get() = mNativeAd
    private val mNativeAd = MutableLiveData<NativeAd>()
    val nativeAdYandex: MutableLiveData<com.yandex.mobile.ads.nativeads.NativeAd> = MutableLiveData()
    /**
     * Shared by both native loaders. Once a request starts, a new native load from either loader
     * is blocked until that request fails or clearNativeData or clearNativeYandexData runs,
     * including after a successful load.
     */
    private var isLoadingNative = false
    private var isLoadingReward = false

    private val mRewardedAd = MutableLiveData<RewardedAd>()

    private val rewardedYandexAd: MutableLiveData<com.yandex.mobile.ads.rewarded.RewardedAd> = MutableLiveData()
    fun getRewardedYandexAd(): MutableLiveData<com.yandex.mobile.ads.rewarded.RewardedAd> = rewardedYandexAd

    /**
     * Calls destroy on the Google native ad before dropping it, then clears the flag so the next
     * load can start.
     */
    fun clearNativeData() {
        isLoadingNative = false
        if (mNativeAd.value != null) {
            mNativeAd.value?.destroy()
            mNativeAd.value = null
        }
    }

    /**
     * Drops the Yandex native ad without calling any method on it and clears the shared loading
     * flag.
     */
    fun clearNativeYandexData() {
        isLoadingNative = false
        if (nativeAdYandex.value != null) {
            nativeAdYandex.value = null
        }
    }

    fun clearRewardedData() {
        isLoadingReward = false
        mRewardedAd.value = null
    }

    /**
     * The activity must not be null because of the !!. postValue delivers the result to observers
     * on the main thread later. A successful load leaves isLoadingNative set, while a failure
     * posts null and clears it.
     */
    fun loadNativeAdYandex(activity: Activity?) {
        if (!isLoadingNative) {
            isLoadingNative = true
            val context: Context = activity!!

            val mNativeAdLoader = NativeAdLoader(context)


            mNativeAdLoader.setNativeAdLoadListener(object : NativeAdLoadListener {
                override fun onAdLoaded(nativeAd: com.yandex.mobile.ads.nativeads.NativeAd) {
                    nativeAdYandex.postValue(nativeAd)
                }

                override fun onAdFailedToLoad(adRequestError: AdRequestError) {
                    nativeAdYandex.postValue(null)
                    isLoadingNative = false
                }
            })

            mNativeAdLoader.loadAd(
                NativeAdRequestConfiguration.Builder("YANDEX_NATIVE_AD_UNIT_ID")
                    .build()
            )
        }
    }


    /**
     * Keeps the last AdLoader built by loadNativeAd.
     */
    private var adLoader: AdLoader? = null
    /**
     * The activity must not be null because of the !!. A loaded ad is set directly with setValue.
     * Only a failed load clears isLoadingNative.
     */
    fun loadNativeAd(activity: Activity?) {
        if (!isLoadingNative) {
            isLoadingNative = true
            val context: Context = activity!!

            adLoader = AdLoader.Builder(
                context,
                "ADMOB_NATIVE_AD_UNIT_ID"
            )
                .forNativeAd { it ->
                    mNativeAd.value = it
                }
                .withAdListener(object : AdListener() {
                    override fun onAdFailedToLoad(error: LoadAdError) {
                        super.onAdFailedToLoad(error)
                        isLoadingNative = false
                    }
                })
                .withNativeAdOptions(
                    NativeAdOptions.Builder()
                        .setAdChoicesPlacement(1)
                        .build()
                )
                .build()
            adLoader?.loadAd(MyConfig.getAds(context))

        }
    }

    // re-schedules itself every ten minutes
    fun startAutoSave() {
        // Each call starts its own chain, so calling it twice runs two chains at once. A chain
        // ends only when viewModelScope is cancelled as the view model is cleared.
        viewModelScope.launch {
            delay(600000)
            startAutoSave()
        }
    }

    /**
     * Color.parseColor throws on a string it cannot parse. Because map finishes before addAll, a
     * failing list adds nothing.
     */
    fun addPaletteColor(arrayList: ArrayList<String>) {
        paletteColor.addAll(arrayList.map {
            Color.parseColor(it)
        })

    }

    fun clearPaletteColor() {
        paletteColor.clear()
    }

    /**
     * Starts one point action for every layout rectangle whose side matches, passing that
     * rectangle's origin so the cell index can be placed in the bitmap.
     */
    fun paintingSkin(sides: Sides, pos: Int) {
        if (elytraOrNot) PartsCoordinator.getData(Parts.ELYTRA).forEach {
            if (sides == it.side) setupPointElytra(Parts.ELYTRA, it.side, pos, it.x, it.y)
        }
        else PartsCoordinator.getData(Parts.BODY).forEach {
            if (sides == it.side) setupPoint(Parts.BODY, it.side, pos, it.x, it.y)
        }
    }

    /**
     * Slices the given image for every rectangle of the active layout, then publishes it as
     * mainBitmap and emits a new update time. currentLoads stays as it was.
     */
    suspend fun setupPart(image: Bitmap) {
        if (elytraOrNot) {
            PartsCoordinator.getData(Parts.ELYTRA).forEach {
                setupPart(it.side, image, it.x, it.y, it.width, it.height)
            }
        } else {
            PartsCoordinator.getData(Parts.BODY).forEach {
                setupPart(it.side, image, it.x, it.y, it.width, it.height)
            }
        }
        mainBitmap.emit(image)
        updateCube.emit(System.currentTimeMillis())
    }

    /**
     * Builds one paint per pixel in row-major order, so index = row × width + column. For example,
     * in a rectangle 10 wide, column 3 of row 2 becomes cell 23. Fully transparent pixels (0)
     * become CUBE_TRANSPARENT. If the rectangle does not fit inside the bitmap, createBitmap
     * throws, the exception is printed and the face keeps its previous cells.
     */
    private fun setupPart(sides: Sides, mainBitmap: Bitmap, x: Int, y: Int, width: Int, height: Int) {
        try {
            var count = -1
            Bitmap.createBitmap(mainBitmap, x, y, width, height).apply {
                val cells = hashMapOf<Int, Pair<Path, Paint>>()
                for (i in 0 until height) {
                    for (j in 0 until width) {
                        count++

                        var color = getPixel(j, i).let {
                            if (it == 0) {
                                MyConfig.CUBE_TRANSPARENT
                            } else {
                                it
                            }
                        }
                        // Anti-aliasing follows needGrid, overriding the flag passed to the
                        // constructor. When needGrid is set, each cell is also stroked 4 px wide
                        // in its own colour, so it draws past the edge of its path.
                        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                            if (needGrid) {
                                strokeWidth = 4f
                                style = Paint.Style.FILL_AND_STROKE
                            }
                            isAntiAlias = needGrid
                            this.color = color
                        }
                        cells[count] = Pair(Path(), paint)
                    }
                }
                mainParts[sides] = cells
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * A null image throws because of the !!. mainBitmap is set at once, and the emit inside
     * setupPart then repeats the same bitmap, which a StateFlow skips.
     */
    suspend fun initBitmap(myImage: Bitmap?) {
        mainBitmap.value = myImage!!
        setupPart(myImage)
    }

    fun setColor(color: Int) {
        currentColor.value = color
    }

    /**
     * The value is set right away. Because a StateFlow skips equal values, the emit that follows
     * does not notify collectors a second time.
     */
    fun setMode(mode: Mode) {
        currentMode.value = mode
        viewModelScope.launch {
            currentMode.emit(mode)
        }

    }


    private var rewardedAdLoader: RewardedAdLoader? = null

    /**
     * Shared by both rewarded loaders. It is set when a request starts and cleared on a failed
     * load or by resetRewardedAd. It stays set after a successful load, so no further request
     * starts.
     */
    private var showRewardedAd = false


    /**
     * Stores a loaded Yandex rewarded ad with setValue for getRewardedYandexAd observers and keeps
     * the loader in rewardedAdLoader.
     */
    private fun loadRewardedYandexAdExtra(activity: Activity) {
        if (!showRewardedAd) {
            showRewardedAd = true


            val mRewardedAdLoader = RewardedAdLoader(activity)

            mRewardedAdLoader.setAdLoadListener(object : RewardedAdLoadListener {


                override fun onAdLoaded(rewardedAd: com.yandex.mobile.ads.rewarded.RewardedAd) {
                    rewardedYandexAd.value = rewardedAd
                }

                override fun onAdFailedToLoad(error: AdRequestError) {
                    showRewardedAd = false
                }


            })
            rewardedAdLoader = mRewardedAdLoader


            rewardedAdLoader?.loadAd(AdRequestConfiguration.Builder("YANDEX_REWARDED_AD_UNIT_ID").build())
        }
    }


    /**
     * Stores a loaded Google rewarded ad in rewardedAd, which getRewardedAd exposes. The request
     * uses the ad settings returned by MyConfig.getAds.
     */
    fun loadRewardedAdExtra(activity: Activity) {
        if (!showRewardedAd) {
            showRewardedAd = true
            RewardedAd.load(
                activity,
                "ADMOB_REWARDED_AD_UNIT_ID",
                MyConfig.getAds(activity),
                object : RewardedAdLoadCallback() {
                    override fun onAdLoaded(rewarded: RewardedAd) {
                        rewarded.let {
                            rewardedAd.value = it
                            Log.e("rewared", "good")
                        }
                    }

                    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                        showRewardedAd = false
                    }
                })
        }
    }

    fun resetRewardedAd() {
        showRewardedAd = false
    }

    /**
     * Uses the Yandex loader when MyApp.getCheckRus() returns true and the Google loader
     * otherwise.
     */
    fun loadRewardedAds(activity: Activity) {
        if (MyApp.getCheckRus()) loadRewardedYandexAdExtra(activity) else loadRewardedAdExtra(
            activity
        )
    }


    /**
     * Although it is declared after loadRewardedAdExtra, it is set up when the view model is
     * constructed, before any load callback can write to it.
     */
    private val rewardedAd: MutableLiveData<RewardedAd> = MutableLiveData()
    fun getRewardedAd(): MutableLiveData<RewardedAd> = rewardedAd


    var needShowLoadingFragment = false
}
