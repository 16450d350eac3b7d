/*
 * Gathers static helpers that each build one Android platform object straight from their
 * arguments, plus one helper that sets a window layout field; no state is shared between calls, so
 * they can be called in any order.
 */
package androidx.work.impl.utils

import android.app.job.JobInfo
import android.media.MediaCodec
import android.media.metrics.NetworkEvent
import android.media.metrics.PlaybackErrorEvent
import android.media.metrics.PlaybackMetrics
import android.media.metrics.PlaybackStateEvent
import android.media.metrics.TrackChangeEvent
import android.net.Uri
import android.view.WindowManager
import dalvik.system.DelegateLastClassLoader

object `NetworkApi24$$ExternalSyntheticApiModelOutline0` {
    @JvmStatic
    fun m_5() {}

    @JvmStatic
    fun m(uri: Uri, flags: Int): JobInfo.TriggerContentUri {
        // The uri and flags go to the job trigger constructor unchanged, with no checking here.
        return JobInfo.TriggerContentUri(uri, flags)
    }

    @JvmStatic
    fun `m$1`() {}
    @JvmStatic
    fun m(searchPath: String, parent: ClassLoader?): DelegateLastClassLoader {
        // A null parent is accepted and forwarded as it is.
        return DelegateLastClassLoader(searchPath, parent)
    }

    @JvmStatic
    fun `m$2`() {}
    @JvmStatic
    fun m(blocksToEncrypt: Int, blocksToSkip: Int): MediaCodec.CryptoInfo.Pattern {
        return MediaCodec.CryptoInfo.Pattern(blocksToEncrypt, blocksToSkip)
    }

    @JvmStatic
    fun m(): NetworkEvent.Builder {
        // Each builder helper returns a new instance on every call.
        return NetworkEvent.Builder()
    }

    @JvmStatic
    fun m_2(): PlaybackErrorEvent.Builder {
        return PlaybackErrorEvent.Builder()
    }

    @JvmStatic
    fun m_3(): PlaybackMetrics.Builder {
        return PlaybackMetrics.Builder()
    }

    @JvmStatic
    fun m_4(): PlaybackStateEvent.Builder {
        return PlaybackStateEvent.Builder()
    }

    @JvmStatic
    fun m(trackType: Int): TrackChangeEvent.Builder {
        return TrackChangeEvent.Builder(trackType)
    }

    @JvmStatic
    fun m(layoutParams: WindowManager.LayoutParams?, layoutInDisplayCutoutMode: Int) {
        // The !! throws NullPointerException when the params are null; otherwise the caller's own
        // object is changed in place.
        layoutParams!!.layoutInDisplayCutoutMode = layoutInDisplayCutoutMode
    }
}
