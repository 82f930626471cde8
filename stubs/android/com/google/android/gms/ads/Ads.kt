// Stand-in for the AdMob SDK (com.google.android.gms.ads), which no public registry serves.
// It is not the real SDK and shows no ads: a load with a non-blank ad unit id succeeds, a blank one
// fails with a LoadAdError, and every callback is posted to the main looper as the SDK does.
// Only the members this app calls are here.
package com.google.android.gms.ads

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.FrameLayout
import com.google.android.gms.ads.initialization.AdapterStatus
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener

internal val mainHandler = Handler(Looper.getMainLooper())

/** Posts a load's outcome: [onLoaded] for a non-blank ad unit id, else an invalid-request error. */
internal fun postLoad(adUnitId: String?, onLoaded: () -> Unit, onFailed: (LoadAdError) -> Unit) {
    mainHandler.post {
        if (adUnitId.isNullOrBlank()) onFailed(LoadAdError(AdRequest.ERROR_CODE_INVALID_REQUEST, "Invalid ad unit id"))
        else onLoaded()
    }
}

object MobileAds {
    var requestConfiguration: RequestConfiguration = RequestConfiguration.Builder().build()
        private set

    @JvmStatic
    fun initialize(context: Context, listener: OnInitializationCompleteListener) {
        // This stub reports completion with an empty adapter-status map, whereas the SDK reports a
        // status for each adapter it initializes.
        mainHandler.post { listener.onInitializationComplete(InitializationStatus(emptyMap<String, AdapterStatus>())) }
    }

    @JvmStatic
    fun setRequestConfiguration(configuration: RequestConfiguration) {
        requestConfiguration = configuration
    }
}

class RequestConfiguration private constructor(val testDeviceIds: List<String>) {
    class Builder {
        private var testDeviceIds: List<String> = emptyList()
        fun setTestDeviceIds(ids: List<String>) = apply { testDeviceIds = ids }
        fun build() = RequestConfiguration(testDeviceIds)
    }
}

class AdRequest private constructor(val requestAgent: String?) {
    class Builder {
        private var requestAgent: String? = null
        fun setRequestAgent(agent: String) = apply { requestAgent = agent }
        fun build() = AdRequest(requestAgent)
    }

    companion object {
        const val ERROR_CODE_INVALID_REQUEST = 1
    }
}

open class AdError(val code: Int, val message: String)

class LoadAdError(code: Int, message: String) : AdError(code, message)

class AdSize(val width: Int, val height: Int) {
    companion object {
        @JvmField val BANNER = AdSize(320, 50)
    }
}

abstract class AdListener {
    open fun onAdLoaded() {}
    open fun onAdFailedToLoad(loadAdError: LoadAdError) {}
    open fun onAdClicked() {}
    open fun onAdImpression() {}
    open fun onAdOpened() {}
    open fun onAdClosed() {}
}

/** A banner slot: it draws nothing of its own and reports each load to its listener. */
class AdView(context: Context) : FrameLayout(context) {
    var adUnitId: String = ""
    var adSize: AdSize? = null
    var adListener: AdListener? = null
    var isPaused = false
        private set
    var isDestroyed = false
        private set

    /**
     * This stub ignores the request, makes no network call and never checks adSize, unlike the
     * SDK's AdView, which needs both an ad size and an ad unit id set before loadAd.
     */
    fun loadAd(request: AdRequest) {
        postLoad(adUnitId, {
            if (!isDestroyed) adListener?.run { onAdLoaded(); onAdImpression() }
        }, { error -> if (!isDestroyed) adListener?.onAdFailedToLoad(error) })
    }

    /**
     * pause and resume only set the flag here; in the SDK they pause and resume the AdView's extra
     * processing.
     */
    fun pause() { isPaused = true }
    fun resume() { isPaused = false }
    fun destroy() { isDestroyed = true; adListener = null }
}

abstract class FullScreenContentCallback {
    open fun onAdDismissedFullScreenContent() {}
    open fun onAdFailedToShowFullScreenContent(adError: AdError) {}
    open fun onAdShowedFullScreenContent() {}
    open fun onAdClicked() {}
    open fun onAdImpression() {}
}

/** A loaded full-screen ad: shown once (shown, impression, dismissed); a second show fails. */
abstract class FullScreenAd internal constructor(val adUnitId: String) {
    var fullScreenContentCallback: FullScreenContentCallback? = null
    private var shown = false

    fun show(activity: Activity) {
        val wasShown = shown
        shown = true
        mainHandler.post {
            val callback = fullScreenContentCallback ?: return@post
            if (wasShown) {
                callback.onAdFailedToShowFullScreenContent(AdError(ERROR_CODE_AD_REUSED, "The ad has already been shown."))
            } else {
                callback.onAdShowedFullScreenContent()
                callback.onAdImpression()
                // Here the ad is dismissed at once, with no user action, while a real full-screen
                // ad stays up until the user closes it.
                callback.onAdDismissedFullScreenContent()
            }
        }
    }

    companion object {
        const val ERROR_CODE_AD_REUSED = 1
    }
}
